/*
 * Wraps runtime permission and Bluetooth checks for one fragment. Two result launchers are
 * registered at construction. The single-permission launcher passes a grant to the
 * PermissionListener stored by requestPermission. The multi-permission launcher sends the
 * Bluetooth and location outcome to the optional permissionsUpdated callback, which
 * isAllPermissionsGranted, and so enableBluetoothIfNeeded, also invoke.
 */
package galravia.android.com.galravia.permissionhelper

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PermissionHelper(
    private val fragment: Fragment,
    private val permissionsUpdated: ((Boolean, Boolean) -> Unit)? = null
) {
    /**
     * Looked up once at construction, so the fragment must already be attached to an activity for
     * the cast to succeed.
     */
    val bluetoothManager =
        fragment.activity?.getSystemService(Context.BLUETOOTH_SERVICE)
                as BluetoothManager
    /**
     * From API level S, Bluetooth needs the runtime scan and connect permissions; below it, the
     * set uses BLUETOOTH_ADMIN instead. Both sets add fine and coarse location.
     */
    private val appPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
    } else {
        arrayOf<String>(
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
    }

    private fun requestPermissionHandler(permission: String) {
        if (mutableListOf(permission).isNotEmpty()) {
            // The result comes back to permissionLauncher below, which tells permissionListener
            // of a grant.
            permissionLauncher.launch(permission)
        } else {
            permissionListener.permissionGranted()
        }
    }

    /**
     * Registered while the helper is built, as registerForActivityResult requires early in the
     * fragment's lifecycle, so the helper must be created then. Only a grant reaches the listener;
     * a denial is dropped.
     */
    private val permissionLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) permissionListener.permissionGranted()
    }

    private val permissionsLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val response = permissions.values.all { it }
        // True when a denied permission would show no rationale, which after a denial means the
        // system dialog may not appear again and openSettings is the way left.
        val anyDeniedWithoutRationale = permissions.entries.any {
            !it.value && !fragment.shouldShowRequestPermissionRationale(it.key)
        }
        permissionsUpdated?.invoke(response, anyDeniedWithoutRationale)
    }

    /**
     * Asks only for the permissions still missing; when none are missing, no dialog shows and
     * permissionsUpdated is not called.
     */
    fun requestPermissionIfNeeded() {
        // Use default contract to launch the permission request
        val notGrantedPermissions = appPermissions.filter { permission ->
            ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED
        }
        if (notGrantedPermissions.isNotEmpty()) {
            permissionsLauncher.launch(notGrantedPermissions.toTypedArray())
        }
    }

    /**
     * Checks without asking, yet still reports to permissionsUpdated, with the second flag false.
     */
    fun isAllPermissionsGranted(): Boolean {
        val response = appPermissions.all { permission ->
            ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED
        }
        permissionsUpdated?.invoke(response, false)
        return response
    }

    /**
     * Opens this app's details screen in system settings, where permissions can be granted by
     * hand.
     */
    fun openSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", fragment.activity?.packageName, null)
        intent.data = uri
        fragment.startActivity(intent)
    }

    /**
     * Sent through the activity with request code 0; nothing in this class reads the result.
     */
    private fun requestBluetoothEnable() {
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        fragment.activity?.startActivityForResult(enableBtIntent, 0)
    }

    /**
     * A plain check with no request and no callback, unlike isAllPermissionsGranted.
     */
    fun isPermissionGranted(permission: String): Boolean =
        PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
            fragment.requireContext(),
            permission
        )

    /**
     * Must be set by requestPermission before permissionLauncher delivers a grant, or the access
     * throws; each call replaces it, so only the latest listener hears.
     */
    private lateinit var permissionListener: PermissionListener

    fun requestPermission(permission: String, permissionListener: PermissionListener) {
        this.permissionListener = permissionListener
        requestPermissionHandler(permission)
    }

    /**
     * Does nothing unless every app permission is granted and Bluetooth is off.
     */
    fun enableBluetoothIfNeeded() {
        if (!isAllPermissionsGranted()) {
            return
        }
        if (bluetoothManager.adapter.isEnabled) {
            return
        }
        requestBluetoothEnable()
    }

    fun isBluetoothEnabled(): Boolean = bluetoothManager.adapter.isEnabled

}
