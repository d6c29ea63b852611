package galravia.android.com.galravia.viewmodel

import androidx.lifecycle.ViewModel

import galravia.android.com.galravia.ui.interfaces.ScanDevicesInterface

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the permission state of the scan screen and forwards the offline-configuration button
 * to the screen.
 */
class ScanDeviceViewModel : ViewModel() {

    var callBack: ScanDevicesInterface? = null

    private val mPermissionsState = MutableStateFlow<PermissionsState>(PermissionsState.NotDetermined)
    val permissionsStateFlow: StateFlow<PermissionsState> = mPermissionsState

    fun allPermissions(granted: Boolean) {
        mPermissionsState.value = if (granted) PermissionsState.Granted else PermissionsState.Denied
    }

    fun buildOfflineConfig() {
        callBack?.buildOffline()
    }
}
