/*
 * Writes and reads the loop configuration over BLE. A write first patches the output mode into
 * byte 1 of the dynamic characteristic and writes that characteristic back. After a 100 ms pause,
 * it packs the remaining settings into a 20-byte packet for the loop configuration characteristic.
 * The read returns that characteristic's bytes undecoded.
 */
package galravia.android.com.galravia.system.bluetooth.facade

import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.bleutils.BitConverter
import galravia.android.com.galravia.model.LoopConfiguration
import java.util.UUID
import kotlinx.coroutines.delay

class LoopConfigurationApi {

    // LOOP CONFIGURATION -------------------------------------------------------

    suspend fun writeLoopConfiguration(loopConfiguration: LoopConfiguration): Boolean {
        // The enum ordinal becomes the wire value, so reordering the output mode constants changes
        // what is sent.
        val outputModeRaw = BitConverter.intToOneBytes(loopConfiguration.loopOutputMode.ordinal)
        // Patch the output mode byte into the cached value of the dynamic characteristic
        val outputModeCharacteristic = BluetoothLeService.mBluetoothGatt!!
            .getService(UUID.fromString("AE061000-D87E-4ACA-B7A5-CE577BFD2561"))
            .getCharacteristic(UUID.fromString("AE061002-D87E-4ACA-B7A5-CE577BFD2561")).apply {
                // Only the cached value is edited, so it must already hold at least two bytes. Its
                // other bytes are sent back unchanged.
                value[1] = outputModeRaw[0]
            }
        BluetoothLeService.mInstance!!.writeCharacteristic(outputModeCharacteristic)
        delay(100)
        val characteristic = BluetoothLeService.mBluetoothGatt!!
            .getService(UUID.fromString("AE061000-D87E-4ACA-B7A5-CE577BFD2561"))
            .getCharacteristic(UUID.fromString("AE061004-D87E-4ACA-B7A5-CE577BFD2561")).apply {
                value = convertToRawLoopConfiguration(loopConfiguration)
            }
        return BluetoothLeService.mInstance!!.writeCharacteristic(characteristic)
    }

    /*
   Float
   Float
   UInt8
   Padding 3 bytes
   Float
   Float
     */
    private fun convertToRawLoopConfiguration(loopConfiguration: LoopConfiguration): ByteArray {
        // Layout: bytes 0-3 hold the four mA set point, 4-7 the twenty mA set point, 8 the error
        // current ordinal, 9-11 stay as zero padding, 12-15 the low adjust and 16-19 the high
        // adjust.
        val rawPacket = ByteArray(20)
        var pointer = 0
        // One pass advances pointer by 4+4+1+3+4+4 = 20, so the loop body runs exactly once.
        while (pointer <= 19) {
            // Set the 4 ma value
            var floatBytes = BitConverter.floatToFourByteArray(loopConfiguration.fourMaSetPoint)
            for (byte in floatBytes) {
                rawPacket[pointer] = byte
                pointer++
            }
            // Set the 20ma value
            floatBytes = BitConverter.floatToFourByteArray(loopConfiguration.twentyMaSetPoint)
            for (byte in floatBytes) {
                rawPacket[pointer] = byte
                pointer++
            }
            // Set the error current value
            val intRaw: ByteArray = BitConverter.intToOneBytes(loopConfiguration.errorCurrent.ordinal)
            // Only the first byte produced by intToOneBytes is copied.
            for (i in 0..0) {
                rawPacket[pointer] = intRaw[i]
                pointer++
            }
            // Skip 3 bytes padding
            pointer += 3

            // set low adjust
            floatBytes = BitConverter.floatToFourByteArray(loopConfiguration.lowAdjust)
            for (byte in floatBytes) {
                rawPacket[pointer] = byte
                pointer++
            }
            // set high adjust
            floatBytes = BitConverter.floatToFourByteArray(loopConfiguration.highAdjust)
            for (byte in floatBytes) {
                rawPacket[pointer] = byte
                pointer++
            }
        }

        return rawPacket
    }


    /**
     * Reads back the same characteristic that writeLoopConfiguration fills, as raw bytes.
     */
    suspend fun readLoopConfigurationRaw(): ByteArray {
        return BluetoothLeService
                .mInstance!!
                .readByteArray("AE061000-D87E-4ACA-B7A5-CE577BFD2561", "AE061004-D87E-4ACA-B7A5-CE577BFD2561")
                .byteArray
    }

}
