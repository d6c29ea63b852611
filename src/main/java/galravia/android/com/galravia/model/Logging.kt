/*
 * A single flow-rate reading that records its unit and when it was taken. It compares by value.
 */
package galravia.android.com.galravia.model

import java.util.Date

class Logging(
    val flowRate: Float,
    val flowRateUnit: String,
    val dateTime: Date
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Logging) return false

        // Uses compareTo for the float instead of ==, which matches the bit-based Float.hashCode
        // used below.
        if (flowRate.compareTo(other.flowRate) != 0) return false
        if (flowRateUnit != other.flowRateUnit) return false
        if (dateTime != other.dateTime) return false

        return true
    }

    /**
     * Date is mutable, so changing dateTime after storing this in a hashed collection changes its
     * hash.
     */
    override fun hashCode(): Int {
        var result = flowRate.hashCode()
        result = 31 * result + flowRateUnit.hashCode()
        result = 31 * result + dateTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "Logging(flowRate=$flowRate, flowRateUnit=$flowRateUnit, dateTime=$dateTime)"
    }
}
