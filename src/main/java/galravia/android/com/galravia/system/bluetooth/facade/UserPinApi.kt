/*
 * Reads one characteristic of a service given by full UUID strings and returns its raw bytes;
 * mInstance must be set.
 */
package galravia.android.com.galravia.system.bluetooth.facade

import galravia.android.com.galravia.bleoperation.BluetoothLeService

class UserPinApi {
    suspend fun readUserPinCharacteristic() =
        BluetoothLeService.mInstance!!.readByteArray(
            "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
            "AE061001-D87E-4ACA-B7A5-CE577BFD2561"
        ).byteArray
}
