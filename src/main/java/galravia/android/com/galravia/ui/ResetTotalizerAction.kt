/*
 * Resets the device totalizer when invoked, pausing the information fragment's live reading around
 * the Bluetooth reset.
 */
package galravia.android.com.galravia.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ResetTotalizerAction(private val fragment: InformationFragment) : () -> Unit {

    override fun invoke() {
        with(fragment) {
            fragmentScope.launch {
                // Waits until the live reading job has finished, so its reads cannot overlap the
                // reset.
                liveReadingJob?.cancelAndJoin()
                val isResetSuccess = bluetoothFacade.resetTotalizer()
                if (isResetSuccess)
                    withContext(Dispatchers.Main) {
                        resetTotalizerComplete()
                    }
                // Live reading restarts even when the reset failed.
                runLiveReading()
            }
        }
    }
}
