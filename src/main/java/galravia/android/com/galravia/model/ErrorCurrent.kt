/*
 * Enum that maps the error-current choices to the integer codes 0 to 2.
 */
package galravia.android.com.galravia.model

enum class ErrorCurrent(val value: Int) {
    Min(0), Max(1), None(2);

    companion object {
        /**
         * Any code outside 0 to 2 throws NoSuchElementException.
         */
        fun fromInt(value: Int) = ErrorCurrent.values().first { it.value == value }
    }
}
