/*
 * Callback for a single permission request; PermissionHelper invokes it only when the user grants
 * it.
 */
package galravia.android.com.galravia.permissionhelper

interface PermissionListener {
    fun permissionGranted()
}
