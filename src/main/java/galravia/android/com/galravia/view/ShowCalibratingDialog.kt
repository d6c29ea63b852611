package galravia.android.com.galravia.view

import com.georgfischer.configtool.R

/**
 * The host activity must be a DeviceBaseActivity, or the cast throws.
 */
internal fun DialogVolumetricCalibration.showCalibratingDialog() {
    (activity as DeviceBaseActivity)
        .setDialog(true, activity?.getString(R.string.calibrating_please_wait)!!)
}
