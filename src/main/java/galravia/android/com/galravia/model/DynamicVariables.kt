/*
 * Carries the permanent and resettable totalizer values together.
 */
package galravia.android.com.galravia.model

class DynamicVariables(
    val permanentTotalizer: Double,
    val resettableTotalizer: Double
) {
}
