/*
 * Packs configuration values into fixed-size byte arrays for writing to the device, filling a
 * zeroed buffer field by field in a fixed order. A running position walks the buffer as each
 * value's converted bytes from BitConverter are copied in, so every field's offset follows from
 * the byte counts those helpers return. Each while loop is expected to run its body once: after
 * the last field, the position equals or passes the buffer size and the guard exits. Two methods
 * produce the same 20-byte application layout, and one builds a 24-byte name-plus-passkey block.
 */
package galravia.android.com.galravia.bleoperation.bleutils

object WriteByteConverter {
    /**
     * Layout of the 20 bytes: fourMaSetPoint at 0..3, twentyMaSetPoint at 4..7, the single byte of
     * errorCurrent at 8, bytes 9..11 left zero, fourMaAdjust at 12..15 and twentyMaAdjust at
     * 16..19.
     */
    fun setDefaultLoopConfiguration(fourMaSetPoint: Float, twentyMaSetPoint: Float, errorCurrent: Int, fourMaAdjust: Float, twentyMaAdjust: Float): ByteArray {
        val value = ByteArray(20)
        var position = 0
        while (position <= 19) {
            var temp = BitConverter.floatToFourByteArray(fourMaSetPoint)
            for (byte: Byte in temp) {
                value[position] = byte
                position += 1
            }
            temp = BitConverter.floatToFourByteArray(twentyMaSetPoint)
            for (byte: Byte in temp) {
                value[position] = byte
                position += 1
            }
            temp = BitConverter.intToOneBytes(errorCurrent)
            // Only the first byte from intToOneBytes is copied, whatever length the helper
            // returns.
            for (index in 0 until 1) {
                value[position] = temp[index]
                position += 1
            }
            // Skips three padding bytes so the adjust floats start at offset 12; those bytes stay
            // zero because a new ByteArray is zero-filled.
            position += 3
            temp = BitConverter.floatToFourByteArray(fourMaAdjust)
            for (byte: Byte in temp) {
                value[position] = byte
                position += 1
            }
            temp = BitConverter.floatToFourByteArray(twentyMaAdjust)
            for (byte: Byte in temp) {
                value[position] = byte
                position += 1
            }
            // After twentyMaAdjust the position is 20, and this extra step makes it 21; either
            // value ends the loop.
            position += 1
        }
        return value
    }

    /**
     * Writes flowRate at 0..1, temperatureUnit at 2..3, averaging at 4, reverseFlow at 5 and
     * totalizer at 6..7, then sensitivity, sensitivityReference and lowFlowCutoff at 8..11, 12..15
     * and 16..19, given two-byte enum and four-byte float conversions: 2+2+1+1+2+4+4+4 = 20.
     */
    fun getApplicationConfiguration(flowRate: Int, temperatureUnit: Int, averaging: Int, reverseFlow: Int,
                                    sensitivity: Float, sensitivityReference: Float, lowFlowCutoff: Float, totalizer: Int): ByteArray {
        val value = ByteArray(20)
        var position = 0
        while (position <= 19) {
            var temp = BitConverter.intToByteArraytwoByteEnum(flowRate)

            for (index in temp.indices) {
                value[position] = temp[index]
                position += 1
            }
            temp = BitConverter.intToByteArraytwoByteEnum(temperatureUnit)
            for (index in temp.indices) {
                value[position] = temp[index]
                position += 1
            }
            temp = BitConverter.intToOneBytes(averaging)
            for (index in temp.indices) {
                value[position] = temp[index]
                position += 1
            }
            temp = BitConverter.intToOneBytes(reverseFlow)
            for (index in temp.indices) {
                value[position] = temp[index]
                position += 1
            }
            // totalizer is written here, before the floats, even though it is the last parameter,
            // so the byte order differs from the argument order.
            temp = BitConverter.intToByteArraytwoByteEnum(totalizer)
            for (index in temp.indices) {
                value[position] = temp[index]
                position += 1
            }
            temp = BitConverter.floatToFourByteArray(sensitivity)
            for (index in temp.indices) {
                value[position] = temp[index]
                position += 1
            }
            temp = BitConverter.floatToFourByteArray(sensitivityReference)
            for (index in temp.indices) {
                value[position] = temp[index]
                position += 1
            }
            temp = BitConverter.floatToFourByteArray(lowFlowCutoff)
            for (index in temp.indices) {
                value[position] = temp[index]
                position += 1
            }
        }
        return value
    }

    /**
     * Build the Bluetooth configuration bytes: device name followed by the passkey
     *
     * @param deviceName
     * @param passkey
     */
    fun writeBluetoothConfiguration(deviceName: String, passkey: Int): ByteArray {

        val value = ByteArray(24)
        var position = 0
        while (position <= 23) {
            // The name is converted to a 20-byte block at offsets 0..19, then the passkey fills
            // 20..23, which brings the position to 24 and ends the loop after one pass.
            var temp = BitConverter.stringToTwentyByteArray(deviceName)
            for (index in temp.indices) {
                value[position] = temp[index]
                position += 1
            }
            temp = BitConverter.intToByteArray(passkey)
            for (index in temp.indices) {
                value[position] = temp[index]
                position += 1
            }
        }
        return value
    }

    /**
     * Build the application configuration bytes
     *
     * @param flowRate
     * @param temperatureUnit
     * @param averaging
     * @param reverseFlow
     * @param sensitivity
     * @param sensitivityReference
     * @param lowFlowCutoff
     * @param totalize
     */
    fun writeApplication(flowRate: Int, temperatureUnit: Int, averaging: Int, reverseFlow: Int,
                         sensitivity: Float, sensitivityReference: Float, lowFlowCutoff: Float, totalize: Int): ByteArray {
        // Uses the same calls and order as getApplicationConfiguration, with totalize at 6..7
        // between reverseFlow and the three floats, so the two methods return equal bytes for
        // equal arguments.
        val value = ByteArray(20)
        var position = 0
        while (position <= 19) {
            var temp = BitConverter.intToByteArraytwoByteEnum(flowRate)

            for (index in temp.indices) {
                value[position] = temp[index]
                position += 1
            }
            temp = BitConverter.intToByteArraytwoByteEnum(temperatureUnit)
            for (index in temp.indices) {
                value[position] = temp[index]
                position += 1
            }
            temp = BitConverter.intToOneBytes(averaging)
            for (byte in temp) {
                value[position] = byte
                position += 1
            }
            temp = BitConverter.intToOneBytes(reverseFlow)
            for (byte in temp) {
                value[position] = byte
                position += 1
            }
            temp = BitConverter.intToByteArraytwoByteEnum(totalize)
            for (byte in temp) {
                value[position] = byte
                position += 1
            }
            temp = BitConverter.floatToFourByteArray(sensitivity)
            for (index in temp.indices) {
                value[position] = temp[index]
                position += 1
            }
            temp = BitConverter.floatToFourByteArray(sensitivityReference)
            for (byte in temp) {
                value[position] = byte
                position += 1
            }
            temp = BitConverter.floatToFourByteArray(lowFlowCutoff)
            for (byte in temp) {
                value[position] = byte
                position += 1
            }
        }
        return value
    }
}
