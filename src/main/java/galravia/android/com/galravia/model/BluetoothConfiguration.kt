/*
 * Holds a device tag together with the passkey that goes with it.
 */
package galravia.android.com.galravia.model

class BluetoothConfiguration(val deviceTag: String, val devicePasskey: String) {
}
