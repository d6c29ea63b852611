/*
 * Holds mutable global values shared across the process: a device name, the saved devices and an
 * address.
 */
package galravia.android.com.galravia.utils

import galravia.android.com.galravia.db.entity.SavedDeviceEntity

object Constants {
    var DEVICENAME: String = ""
    var savedDevices = mutableListOf<SavedDeviceEntity>()
    var mAddress: String = ""
}
