package galravia.android.com.galravia.ui.interfaces

/**
 * Receives the offline save of an edited configuration.
 */
interface EditConfigInterface {
    fun saveOfflineConfig()
}
