/*
 * Enum for a calibration result, mapped to the integer codes 0 and 1.
 */
package galravia.android.com.galravia.model

enum class CalibrationStatus(val value: Int) {
    Pass(0), Fail(1);

    companion object {
        /**
         * Looks up a constant by its code. Any code other than 0 or 1 throws
         * NoSuchElementException.
         */
        fun fromInt(value: Int) = CalibrationStatus.values().first { it.value == value }
    }
}
