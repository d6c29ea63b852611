/*
 * Describes one Bluetooth device entry and its state, from name and uid to signal strength,
 * connection flags, passkey and timestamp. Every field except lastUpdated is mutable.
 */
package galravia.android.com.galravia.model

import android.bluetooth.BluetoothDevice

data class Devices(
    var deviceName: String = "",
    var deviceUid: String = "",
    var rangeCal: Int = 0,
    var rss: Int = -103, //signal strength
    var isConnected: Boolean = false,
    var isPassSaved: Boolean = false,
    var isDisabled: Boolean = false,
    var passkey: ByteArray? = null,
    var bluetoothDevice: BluetoothDevice? = null,
    val lastUpdated: Long
) {
    /**
     * Written by hand because a data class compares ByteArray fields by reference. This version
     * compares passkey bytes by content, so two devices with equal passkey bytes can be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Devices

        if (deviceName != other.deviceName) return false
        if (deviceUid != other.deviceUid) return false
        if (rangeCal != other.rangeCal) return false
        if (rss != other.rss) return false
        if (isConnected != other.isConnected) return false
        if (isPassSaved != other.isPassSaved) return false
        if (isDisabled != other.isDisabled) return false
        // contentEquals on nullable arrays treats two null passkeys as equal, and a null passkey
        // as different from a non-null one.
        if (!(passkey.contentEquals(other.passkey))) return false
        if (bluetoothDevice != other.bluetoothDevice) return false
        if (lastUpdated != other.lastUpdated) return false

        return true
    }

    /**
     * Follows equals field by field, so equal devices hash the same. Changing any var alters the
     * hash, so a device used as a set element or a map key must not be changed in place.
     */
    override fun hashCode(): Int {
        var result = deviceName.hashCode()
        result = 31 * result + deviceUid.hashCode()
        result = 31 * result + rangeCal
        result = 31 * result + rss
        result = 31 * result + isConnected.hashCode()
        result = 31 * result + isPassSaved.hashCode()
        result = 31 * result + isDisabled.hashCode()
        // A null passkey adds 0. Otherwise the hash is taken from the byte contents.
        result = 31 * result + (passkey?.contentHashCode() ?: 0)
        result = 31 * result + (bluetoothDevice?.hashCode() ?: 0)
        result = 31 * result + lastUpdated.hashCode()
        return result
    }

}
