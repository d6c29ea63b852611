package galravia.android.com.galravia.ui

import com.georgfischer.configtool.R
import galravia.android.com.galravia.view.DeviceBaseActivity

/**
 * onComplete runs even when the write failed. The dialog appears only on success.
 */
internal fun LoopFragment.finishWriteValues(writeLoopConfigurationSuccess: Boolean, onComplete: (() -> Unit)?) {
    if (writeLoopConfigurationSuccess) {
        logger.debug(logTag, "Write loop configuration success")
        (activity as DeviceBaseActivity).errorDialog(getString(R.string.write_successfully))
    }
    onComplete?.invoke()
}
