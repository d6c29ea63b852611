package galravia.android.com.galravia.ui

import com.georgfischer.configtool.R
import galravia.android.com.galravia.view.DeviceBaseActivity

/**
 * The host activity must be a DeviceBaseActivity or the cast throws.
 */
internal fun InformationFragment.showWriteSuccess(onComplete: (() -> Unit)?) {
    (activity as DeviceBaseActivity).errorDialog(getString(R.string.write_successfully))
    onComplete?.invoke()
}
