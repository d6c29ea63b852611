/*
 * Reads and writes the dynamic-variables characteristic AE061002-… of the same GATT service. Reads
 * either decode two totalizer values from fixed offsets or return the bytes untouched. The raw
 * read and raw write use the same characteristic, so bytes read here can be written back as they
 * are.
 */
package galravia.android.com.galravia.system.bluetooth.facade

import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.bleutils.ValueConverter
import galravia.android.com.galravia.model.DynamicVariables

import java.util.UUID

class DynamicVariablesApi {

    /**
     * The totalizers are decoded from byte offsets 16 and 24; all other bytes are dropped.
     */
    suspend fun readDynamicVariables(): DynamicVariables {
        return convertToDynamicVariable(
            BluetoothLeService.mInstance!!.readByteArray(
                "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
                "AE061002-D87E-4ACA-B7A5-CE577BFD2561"
            ).byteArray
        )
    }

    suspend fun readDynamicVariableRaw(): ByteArray {
        return BluetoothLeService.mInstance!!.readByteArray(
            "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
            "AE061002-D87E-4ACA-B7A5-CE577BFD2561"
        ).byteArray
    }

    /**
     * Looks the characteristic up directly on mBluetoothGatt. If there is no connection, or the
     * service has not been discovered, this throws before anything is written. The bytes are sent
     * unchecked, so their length and layout are the caller's responsibility.
     */
    suspend fun writeDynamicVariableRaw(dynamicVariables: ByteArray): Boolean {

        val dynamicVariablesCharacteristic = BluetoothLeService.mBluetoothGatt!!
            .getService(UUID.fromString("AE061000-D87E-4ACA-B7A5-CE577BFD2561"))
            .getCharacteristic(UUID.fromString("AE061002-D87E-4ACA-B7A5-CE577BFD2561"))

        dynamicVariablesCharacteristic.value = dynamicVariables

        return BluetoothLeService.mInstance!!.writeCharacteristic(dynamicVariablesCharacteristic)
    }


    private fun convertToDynamicVariable(byteArray: ByteArray): DynamicVariables {

        val permanentTotalizer = ValueConverter.permanentTotalizer(byteArray, 16)

        val resettableTotalizer = ValueConverter.resettableTotalizer(byteArray, 24)

        return DynamicVariables(permanentTotalizer, resettableTotalizer)
    }
}
