package galravia.android.com.galravia.model

/**This class should only contain variables that change and only changing variables should be embedded here */

class LiveReadingVariable(
    val errorCode: Int,
    val systemErrorBits: Int,
    val flowRate: Float,
    val flowRateUnit: Int,
    val totalizerUnit: Int,
    val permanentTotalizer: Double,
    val resettableTotalizer: Double
) {
}
