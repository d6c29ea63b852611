package galravia.android.com.galravia.permissionhelper

/**
 * This interface is used to get the permission result as following
 * [permissionGranted] callback will notify us once permission is granted
 */
interface PermissionResult {
    /**
     * Reports a grant only; there is no callback for denial.
     */
    fun permissionGranted()
}
