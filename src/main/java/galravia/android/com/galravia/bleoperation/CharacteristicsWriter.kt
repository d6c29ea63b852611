/*
 * Writes a payload to one fixed characteristic of one fixed GATT service through the BluetoothGatt
 * it is given.
 */
package galravia.android.com.galravia.bleoperation

import android.bluetooth.BluetoothGatt
import java.util.UUID

class CharacteristicsWriter(private val bluetoothGatt: BluetoothGatt?) {

  fun writeLoopTestMode(payload: ByteArray) {
    val service = bluetoothGatt?.getService(UUID.fromString("AE061000-D87E-4ACA-B7A5-CE577BFD2561"))
    val loopTestWrite = bluetoothGatt?.let {
      service?.getCharacteristic(UUID.fromString("AE061005-D87E-4ACA-B7A5-CE577BFD2561"))
    }
    // A null GATT, or a missing service or characteristic, ends in a NullPointerException here.
    loopTestWrite!!.value = payload
    bluetoothGatt?.writeCharacteristic(loopTestWrite)
  }
}
