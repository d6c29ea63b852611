/*
 * Builds a LiveReadingVariable from two characteristics of one service. The dynamic packet and the
 * application packet are read one after the other, and then fields are decoded from fixed byte
 * offsets in each.
 */
package galravia.android.com.galravia.system.bluetooth.facade

import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.bleutils.BitConverter
import galravia.android.com.galravia.bleoperation.bleutils.ValueConverter
import galravia.android.com.galravia.model.LiveReadingVariable

class LiveReadingApi {

    suspend fun readLiveReadingVariable(): LiveReadingVariable {
        // Both reads go through the shared BluetoothLeService instance, which must already exist
        // or the !! throws.
        val dynamicVariablePacket: BluetoothLeService.BleResponse = BluetoothLeService
            .mInstance!!
            .readByteArray("AE061000-D87E-4ACA-B7A5-CE577BFD2561", "AE061002-D87E-4ACA-B7A5-CE577BFD2561")

        val applicationVariablePacket: BluetoothLeService.BleResponse = BluetoothLeService
            .mInstance!!
            .readByteArray("AE061000-D87E-4ACA-B7A5-CE577BFD2561", "AE061003-D87E-4ACA-B7A5-CE577BFD2561")

        return convertToLiveReadingVariable(dynamicVariablePacket.byteArray, applicationVariablePacket.byteArray)



    }

    private fun convertToLiveReadingVariable(
        dynamicByteArray: ByteArray,
        applicationByteArray: ByteArray
    ): LiveReadingVariable {
        // The dynamic packet is decoded at bytes 0, 2, 4, 16 and 24, and the application packet at
        // bytes 0 and 6. Byte 1 of the dynamic packet is not decoded here; it is the byte that
        // LoopConfigurationApi patches with the output mode.
        return LiveReadingVariable(
            BitConverter.toInt8(dynamicByteArray, 0),
            BitConverter.toInt16(dynamicByteArray, 2),
            ValueConverter.fetchFlowRateDynamic(dynamicByteArray, 4),
            ValueConverter.fetchFlowRateUnit(applicationByteArray, 0),
            ValueConverter.fetchTotalizer(applicationByteArray, 6),
            ValueConverter.permanentTotalizer(dynamicByteArray, 16),
            ValueConverter.resettableTotalizer(dynamicByteArray, 24)
        )
    }
}
