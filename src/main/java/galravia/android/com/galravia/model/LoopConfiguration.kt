/*
 * A loop-output setup: the 4 mA and 20 mA set points, the error-current choice, the low and high
 * adjust values and the output mode. Equality, hashing and text output are all based on values.
 */
package galravia.android.com.galravia.model

class LoopConfiguration(
    val fourMaSetPoint: Float,
    val twentyMaSetPoint: Float,
    val errorCurrent: ErrorCurrent,
    val lowAdjust: Float,
    val highAdjust: Float,
    val loopOutputMode: LoopOutputMode
) {
    /**
     * Compares all six fields. The four floats are compared with compareTo so that the result
     * agrees with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoopConfiguration) return false

        if (fourMaSetPoint.compareTo(other.fourMaSetPoint) != 0) return false
        if (twentyMaSetPoint.compareTo(other.twentyMaSetPoint) != 0) return false
        if (errorCurrent != other.errorCurrent) return false
        if (lowAdjust.compareTo(other.lowAdjust) != 0) return false
        if (highAdjust.compareTo(other.highAdjust) != 0) return false
        if (loopOutputMode != other.loopOutputMode) return false

        return true
    }

    /**
     * Mixes the six fields in the same order that equals checks them.
     */
    override fun hashCode(): Int {
        var result = fourMaSetPoint.hashCode()
        result = 31 * result + twentyMaSetPoint.hashCode()
        result = 31 * result + errorCurrent.hashCode()
        result = 31 * result + lowAdjust.hashCode()
        result = 31 * result + highAdjust.hashCode()
        result = 31 * result + loopOutputMode.hashCode()
        return result
    }

    /**
     * Lists every field by name for readable log output.
     */
    override fun toString(): String {
        return "LoopConfiguration(fourMaSetPoint=$fourMaSetPoint, twentyMaSetPoint=$twentyMaSetPoint, errorCurrent=$errorCurrent, lowAdjust=$lowAdjust, highAdjust=$highAdjust, loopOutputMode=$loopOutputMode)"
    }
}
