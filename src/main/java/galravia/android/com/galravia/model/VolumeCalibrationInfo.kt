/*
 * Carries the total from a volume calibration as a single immutable float.
 */
package galravia.android.com.galravia.model

class VolumeCalibrationInfo(
    val volumeCalibrationTotal:Float
)
