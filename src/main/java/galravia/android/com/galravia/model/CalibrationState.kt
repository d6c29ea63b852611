/*
 * Enum of calibration steps, each tied to a fixed integer code.
 */
package galravia.android.com.galravia.model

enum class CalibrationState(val value: Int) {
    Idle(0), Initialize(1), Sample(2), End(3);

    companion object {
        /**
         * Finds the constant whose code matches the given integer. For example, fromInt(2) gives
         * Sample. An unknown code such as 4 throws NoSuchElementException.
         */
        fun fromInt(value: Int) = CalibrationState.values().first { it.value == value }
    }
}
