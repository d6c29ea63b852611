package galravia.android.com.galravia.view

import com.georgfischer.configtool.R
import galravia.android.com.galravia.model.FlowRateCalibrationInfo
import galravia.android.com.galravia.utils.Utility
import galravia.android.com.galravia.utils.localizeDecimalSymbol
import java.text.DecimalFormatSymbols

internal fun DialogVolumetricCalibration.showPreviousCalibrationDialog(
        calibrationInfo: FlowRateCalibrationInfo,
        calibrationDynamicVariablesRaw: ByteArray
) {
    val calibrationFactor = calibrationInfo.calibrationFactor
    logger.debug(logTag, "calibrationFactor: $calibrationFactor")
    val calibrationFactorPercent = Utility.convertToPercent(calibrationFactor)
    logger.debug(logTag, "calibrationFactorPercent: $calibrationFactorPercent")
    // Rounds to one decimal place, e.g. 12.345 becomes "12.3", then "12,3" in a comma locale after
    // the replace below.
    val formatString = String.format("%.1f", calibrationFactorPercent)
    val calibrationFactorLocalized = formatString.
            replace('.', DecimalFormatSymbols().decimalSeparator).
            localizeDecimalSymbol(context, true)
    logger.debug(logTag, "calibrationFactorLocalized: $calibrationFactorLocalized")
    val calibrationFactorToShow = "$calibrationFactorLocalized%"
    (activity as DeviceBaseActivity).calibrationSuccessDialog(true,
            activity?.getString(R.string.previous_cal_adjusted)!!,
            calibrationFactorToShow, mInterFace)
    // The raw variables are kept on the scan model as bytes, not as the decoded info.
    deviceScanModel.calibration_Dynamic_Variables = calibrationDynamicVariablesRaw
}
