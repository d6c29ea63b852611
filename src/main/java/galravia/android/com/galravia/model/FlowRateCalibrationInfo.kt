/*
 * Groups a calibration's status, its state and its float factor.
 */
package galravia.android.com.galravia.model

class FlowRateCalibrationInfo(
    val calibrationStatus: CalibrationStatus,
    val calibrationState: CalibrationState,
    val calibrationFactor: Float
) {
}
