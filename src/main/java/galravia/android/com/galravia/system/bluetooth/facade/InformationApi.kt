/*
 * Exposes two operations on one GATT service of the shared BluetoothLeService: a raw read of one
 * characteristic, and a one-byte command write to another characteristic that resets the
 * totalizer.
 */
package galravia.android.com.galravia.system.bluetooth.facade

import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.bleutils.BitConverter

class InformationApi {



    suspend fun readInformationRaw(): ByteArray {

        return BluetoothLeService
            .mInstance!!
            .readByteArray(
                "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
                "AE061006-D87E-4ACA-B7A5-CE577BFD2561"
            )
            .byteArray
    }

    suspend fun resetTotalizer(): Boolean {

        // Prepare the value
        val bytesData: ByteArray = BitConverter.intToOneBytes(7)
        // retrieveCharacteristic can return null, so the value is set only on a characteristic
        // that was found, and the !! below throws if none was found.
        val characteristic = BluetoothLeService.retrieveCharacteristic(
            "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
            "AE061008-D87E-4ACA-B7A5-CE577BFD2561"
        )?.apply {
            value = bytesData
        }
        return BluetoothLeService.mInstance!!.writeCharacteristic(characteristic!!)
    }

    companion object
}
