/*
 * Checks the storage write permission for a fragment and asks for it through PermissionHelper when
 * it is missing. isPermissionGranted returns at once, so the caller acts now on true. On false the
 * callback runs later, and only if the user grants the request.
 */
package galravia.android.com.galravia.permissionhelper

import android.Manifest
import androidx.fragment.app.Fragment

class FileHandlingPermission(fragment: Fragment) {

    private val permissionHelper = PermissionHelper(fragment)

    fun isPermissionGranted(callback: () -> Unit) = if (!permissionHelper.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        requestStoragePermission(callback)
        false
    } else {
        true
    }

    private fun requestStoragePermission(callback: () -> Unit) {
        permissionHelper.requestPermission(permission = Manifest.permission.WRITE_EXTERNAL_STORAGE,
            object : PermissionListener {
                override fun permissionGranted() {
                    callback()
                }
            }
        )
    }
}
