package galravia.android.com.galravia.model

/**
 * Title and subtitle of a selectable language
 */
class Languages {
    /**
     * Both fields start as empty strings, never null.
     */
    var titleLang = ""
    var subTitle = ""
}
