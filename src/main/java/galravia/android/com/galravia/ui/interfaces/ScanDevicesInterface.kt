package galravia.android.com.galravia.ui.interfaces

/**
 * Lets the scan screen's view model start building a configuration without a device.
 */
interface ScanDevicesInterface {
    fun buildOffline()
}
