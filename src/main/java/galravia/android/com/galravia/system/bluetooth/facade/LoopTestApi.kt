/*
 * Reads the loop test characteristic as raw bytes, and writes bytes supplied by the caller,
 * unchanged, to a characteristic through the shared GATT connection.
 */
package galravia.android.com.galravia.system.bluetooth.facade

import galravia.android.com.galravia.bleoperation.BluetoothLeService
import java.util.UUID

class LoopTestApi {

    // TEST LOOP CURRENT
    suspend fun readLoopTestRaw(): ByteArray {
        return BluetoothLeService
                .mInstance!!
                .readByteArray("AE061000-D87E-4ACA-B7A5-CE577BFD2561", "AE061005-D87E-4ACA-B7A5-CE577BFD2561")
                .byteArray
    }

    suspend fun writeRawLoop(loopCharacteristic: ByteArray): Boolean {
        // Targets the same characteristic as LoopConfigurationApi's 20-byte write and raw read,
        // not the one that readLoopTestRaw reads.
        val characteristic = BluetoothLeService.mBluetoothGatt!!
            .getService(UUID.fromString("AE061000-D87E-4ACA-B7A5-CE577BFD2561"))
            .getCharacteristic(UUID.fromString("AE061004-D87E-4ACA-B7A5-CE577BFD2561")).apply {
                value = loopCharacteristic
            }
        return BluetoothLeService.mInstance!!.writeCharacteristic(characteristic)
    }

}
