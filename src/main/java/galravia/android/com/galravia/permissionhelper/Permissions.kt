package galravia.android.com.galravia.permissionhelper

import android.Manifest

/**
 * This object holds the names of the permissions used by the app
 */
object Permissions {
    /**
     * These alias the framework permission names, so callers need no Manifest import.
     */
    val WRITE_EXTERNAL_STORAGE: String = Manifest.permission.WRITE_EXTERNAL_STORAGE
    val ACCESS_FINE_LOCATION: String = Manifest.permission.ACCESS_FINE_LOCATION
}
