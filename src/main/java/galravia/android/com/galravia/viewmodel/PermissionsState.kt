package galravia.android.com.galravia.viewmodel

/**
 * Closed set of three permission outcomes, so when checks are exhaustive.
 */
sealed class PermissionsState {
    object Granted : PermissionsState()
    object NotDetermined : PermissionsState()
    object Denied : PermissionsState()
}
