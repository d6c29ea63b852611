package galravia.android.com.galravia.permissionhelper

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

open class PermissionHelperActivity(val activity: Activity) {

    private val REQUEST_PERMISSION = 123
    private var permissionRequestSingle: String? = null

    private var permissionResult: PermissionResult? = null

    /**
     * Check for [permission] is granted or not
     */
    fun isPermissionGranted(context: Context, permission: String): Boolean {

        // Below API 23 permissions are granted at install time, so they count as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED

    }

    //request the given permission from the user
    private fun requestPermissionHandler(permission: String) {
        val permissionList = mutableListOf(permission)
        if (permissionList.isEmpty()) {
            this.permissionResult?.permissionGranted()
        } else {
            // The user's answer arrives in the activity's onRequestPermissionsResult with
            // REQUEST_PERMISSION as the request code; the activity passes it to
            // onRequestPermissionsResult below.
            ActivityCompat.requestPermissions(
                activity, permissionList.toTypedArray(),
                REQUEST_PERMISSION
            )
        }
    }

    /**
     * Request [permission] and listen callback on [permissionResult]
     */
    fun requestPermission(permission: String, permissionResult: PermissionResult) {
        this.permissionRequestSingle = permission
        // Only one callback is kept; a new request replaces the previous one.
        this.permissionResult = permissionResult
        this.requestPermissionHandler(permission)
    }

    /**
     * Call from the activity's onRequestPermissionsResult; runs the stored callback when the
     * requested permission was granted.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == REQUEST_PERMISSION && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
            this.permissionResult?.permissionGranted()
    }
}
