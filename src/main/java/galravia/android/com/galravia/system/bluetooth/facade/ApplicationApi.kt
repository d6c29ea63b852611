/*
 * Reads and writes the raw bytes of characteristic AE061003 under service AE061000, through the
 * static BluetoothLeService instance and its GATT handle. Both methods need these set before they
 * are called, since the !! calls throw otherwise.
 */
package galravia.android.com.galravia.system.bluetooth.facade

import galravia.android.com.galravia.bleoperation.BluetoothLeService
import java.util.UUID

class ApplicationApi {
    suspend fun readApplicationRaw(): ByteArray {
        return BluetoothLeService.mInstance!!.readByteArray(
            "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
            "AE061003-D87E-4ACA-B7A5-CE577BFD2561").byteArray
    }

    suspend fun writeRawApplication(applicationCharacteristic: ByteArray) : Boolean {
        val characteristic = BluetoothLeService.mBluetoothGatt!!.getService(UUID.fromString("AE061000-D87E-4ACA-B7A5-CE577BFD2561"))
            .getCharacteristic(UUID.fromString("AE061003-D87E-4ACA-B7A5-CE577BFD2561"))
        // The bytes are staged on the characteristic object and are sent only by the
        // writeCharacteristic call.
        characteristic.value  = applicationCharacteristic
        return BluetoothLeService.mInstance!!.writeCharacteristic(characteristic)
    }
}
