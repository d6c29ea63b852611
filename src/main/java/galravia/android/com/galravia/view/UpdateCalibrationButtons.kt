package galravia.android.com.galravia.view

import com.georgfischer.configtool.R

internal fun DialogVolumetricCalibration.updateCalibrationButtons() {
    mBinding.startCalibration.isEnabled = false                   // lock start button
    // Keeps only the part before "/", e.g. "L/min" becomes "L", because the field now shows a
    // total counting up from zero.
    val flowRateUnit = mFlowRateUnit.split("/")[0].trim()
    mBinding.liveReading.text = "0.0 $flowRateUnit"
    mBinding.textLiveReading.text = activity?.getString(R.string.vol_cal_total)
    mBinding.startCalibration.background = mResourcesGray         // lock start button
    mBinding.stopCalibration.background = mResourcesBlue
    mBinding.setFlowButton.background = mResourcesGray
    mBinding.stopCalibration.isEnabled = true                   //unlock stop button
    logger.debug(logTag, "Write calibration command success")
}
