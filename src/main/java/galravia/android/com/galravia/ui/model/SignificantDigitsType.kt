/*
 * Holds the significant digit count that significantDigitsFormat and toDecimalString use for each
 * kind of value.
 */
package galravia.android.com.galravia.ui.model

enum class SignificantDigitsType(val value: Int) {
    FLOW_RATE(5),
    SENSITIVITY(5),
    LOW_FLOW_CUTOFF(5),
    LOOP_SETTINGS(5),
    K_FACTOR(6),
    TOTALIZER(8);
}
