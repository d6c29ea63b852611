/*
 * Reads and writes the device configuration held in characteristic AE061007 of service AE061000,
 * either as raw bytes or as a BluetoothConfiguration. The typed write packs the tag from
 * BitConverter into the first 20 bytes and the passkey into the last 4 bytes of a 24-byte array.
 * The typed read reverses this and drops zero bytes from the tag. Every call goes through the
 * static BluetoothLeService instance and GATT handle, which must already be set.
 */
package galravia.android.com.galravia.system.bluetooth.facade

import android.bluetooth.BluetoothGattCharacteristic
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.bleutils.BitConverter
import galravia.android.com.galravia.model.BluetoothConfiguration
import java.util.UUID

class BluetoothConfigurationApi {
    /**
     * Returns the bytes unparsed, and readBluetoothConfiguration decodes the same characteristic.
     */
    suspend fun readBluetoothConfigurationRaw(): ByteArray {
        return BluetoothLeService.mInstance!!.readByteArray (
            "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
            "AE061007-D87E-4ACA-B7A5-CE577BFD2561"
        ).byteArray
    }

    suspend fun writeBluetoothConfiguration(bluetoothConfiguration: BluetoothConfiguration): Boolean {
        val characteristic = convertToWriteCharacteristic(bluetoothConfiguration);

        return BluetoothLeService.mInstance!!.writeCharacteristic(characteristic)
    }

    private fun convertToWriteCharacteristic(bluetoothConfiguration: BluetoothConfiguration)
            : BluetoothGattCharacteristic {
        var pos = 0;
        val completeByteArray = ByteArray(24)
        // One pass fills all 24 slots only when the tag array is 20 bytes and the passkey array is
        // 4 bytes, since pos then ends at 24 and the loop exits.
        while (pos <= 23) {
            //Writing DeviceTag to first 20 Bytes
            var arrayDeviceTag = BitConverter.stringToTwentyByteArray(bluetoothConfiguration.deviceTag);
            for (i in arrayDeviceTag.indices) {
                completeByteArray[pos] = arrayDeviceTag[i]
                pos++;
            }
            //Writing DevicePasskey to last 4 Bytes
            var arrayDevicePasskey = BitConverter.intToByteArray(bluetoothConfiguration.devicePasskey.toInt());
            for (i in arrayDevicePasskey.indices) {
                completeByteArray[pos] = arrayDevicePasskey[i]
                pos++
            }
        }

        val mCharWriteBTConfig =
            BluetoothLeService.mBluetoothGatt!!.getService(UUID.fromString("AE061000-D87E-4ACA-B7A5-CE577BFD2561"))
                .getCharacteristic(UUID.fromString("AE061007-D87E-4ACA-B7A5-CE577BFD2561"))
        mCharWriteBTConfig.value = completeByteArray
        return mCharWriteBTConfig
    }

    /**
     * Sends the caller's bytes unchanged, skipping the 24-byte packing done by the typed write.
     */
    suspend fun writeBluetoothConfigurationRaw(bluetoothConfiguration: ByteArray) : Boolean {
        val characteristic =
            BluetoothLeService.mBluetoothGatt!!.getService(UUID.fromString("AE061000-D87E-4ACA-B7A5-CE577BFD2561"))
                .getCharacteristic(UUID.fromString("AE061007-D87E-4ACA-B7A5-CE577BFD2561"))
        characteristic.value = bluetoothConfiguration
        return BluetoothLeService.mInstance!!.writeCharacteristic(characteristic)
    }

    suspend fun readBluetoothConfiguration(): BluetoothConfiguration {
        val response = BluetoothLeService.mInstance!!.readByteArray(
            "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
            "AE061007-D87E-4ACA-B7A5-CE577BFD2561"
        )
        return convertToBluetoothConfiguration(response.byteArray);
    }

    private fun convertToBluetoothConfiguration(byteArray: ByteArray): BluetoothConfiguration {
        var stringBuilder = StringBuilder();
        // Each of the first 20 bytes becomes a char, and zero bytes are skipped, so "AB" followed
        // by 18 zero bytes reads back as "AB".
        for (i in 0..19){
            val char = byteArray[i].toChar()
            if (char != 0.toChar())
                stringBuilder.append(char);
        }
        val deviceTag = stringBuilder.toString();
        // The passkey is decoded by BitConverter.toInt32 from offset 20, just past the tag, then
        // stored as a decimal string to match the model field.
        val devicePasskey = BitConverter.toInt32(byteArray, 20).toString();
        return BluetoothConfiguration(deviceTag, devicePasskey)
    }

}
