package galravia.android.com.galravia.ui.interfaces

/**
 * Saves the current screen's values as a named configuration template. The save dialogs call it
 * with the name only; the overwrite dialog calls it again with shouldOverwrite = true.
 */
interface DefaultListener {
    fun saveTemplate(configName: String, shouldOverwrite: Boolean = false)
}
