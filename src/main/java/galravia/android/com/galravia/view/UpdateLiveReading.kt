package galravia.android.com.galravia.view

import com.georgfischer.configtool.R
import galravia.android.com.galravia.bleoperation.bleutils.ValueConverter
import galravia.android.com.galravia.model.LiveReadingVariable
import galravia.android.com.galravia.ui.model.SignificantDigitsType
import galravia.android.com.galravia.utils.significantDigitsFormat

internal fun DialogVolumetricCalibration.updateLiveReading(liveReading: LiveReadingVariable) {
    val flowRateUnit = liveReading.flowRateUnit
    // Unit codes of zero or below are ignored, so the last fetched unit stays in use.
    if (flowRateUnit > 0) {
        mFlowRateUnit = ValueConverter.fetchEnum(context, flowRateUnit)
    }
    logger.debug(logTag, "FlowRate unit: $mFlowRateUnit")
    mBinding.textLiveReading.text =
            activity?.getString(R.string.live_reading)
    val flowRateData = liveReading.flowRate
    logger.debug(logTag, "flow rate from device: $flowRateData")
    val convertedFlowRate = getConvertedFlowRate(mFlowRateUnit, flowRateData)
    val formattedFlowRate = significantDigitsFormat(convertedFlowRate.toDouble(), SignificantDigitsType.FLOW_RATE)
    val flowRate = "$formattedFlowRate $mFlowRateUnit"
    logger.debug(logTag, "Flow Rate: $flowRate")
    // A unit without "/" is used whole for the label.
    val flowRateUnit1 = mFlowRateUnit.split("/")
    mBinding.tvFlowDataUnits.text = flowRateUnit1[0].trim()
    // While calibration is started, stopped or written, the live field keeps its total rather than
    // showing flow rate.
    when {
        calibrationType == activity?.getString(R.string.msg_started) -> {}
        calibrationType == activity?.getString(R.string.msg_stopped) -> {}
        calibrationType == activity?.getString(R.string.msg_written) -> {}
        else -> mBinding.liveReading.text = flowRate
    }
}
