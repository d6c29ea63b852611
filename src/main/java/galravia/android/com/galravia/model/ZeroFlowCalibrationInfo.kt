/*
 * Bundles a zero-flow calibration's status, state and zero offset as immutable values.
 */
package galravia.android.com.galravia.model

class ZeroFlowCalibrationInfo(val calibrationStatus:CalibrationStatus, val calibrationState: CalibrationState, val zeroOffset:Float)
