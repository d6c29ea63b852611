package galravia.android.com.galravia.ui.interfaces

/**
 * Lets the calibration result dialog close the calibration dialog that opened it.
 */
interface DialogCalibrationInterface {
    fun manageUIDismiss()
}
