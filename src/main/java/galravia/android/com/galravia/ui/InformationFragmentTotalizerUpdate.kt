package galravia.android.com.galravia.ui

import galravia.android.com.galravia.model.DynamicVariables

/**
 * Both values are shown as their toString text and then logged.
 */
internal fun InformationFragment.updateTotalizers(totalizer: DynamicVariables) {
    permanentTotalizer(totalizer.permanentTotalizer.toString())
    resettableTotalizer(totalizer.resettableTotalizer.toString())
    logger.debug(
        logTag,
        "Permanent totalizer: ${totalizer.permanentTotalizer}"
    )
    logger.debug(
        logTag,
        "Resettable totalizer: ${totalizer.resettableTotalizer} \n"
    )
}
