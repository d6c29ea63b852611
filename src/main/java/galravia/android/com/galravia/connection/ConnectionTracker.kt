/*
 * Passes a device address to the shared Bluetooth LE service's connect, and does nothing when no
 * service instance exists.
 */
package galravia.android.com.galravia.connection

import galravia.android.com.galravia.bleoperation.BluetoothLeService

class ConnectionTracker() {
    fun connectToDevice(mAddress: String) {
        BluetoothLeService.mInstance?.connect(mAddress)
    }


}
