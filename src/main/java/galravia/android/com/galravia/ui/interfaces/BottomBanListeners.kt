package galravia.android.com.galravia.ui.interfaces

/**
 * Receives the load and skip buttons of the saved-configurations screen.
 */
interface BottomBanListeners {
    fun handleLoadEvent()
    fun handleSkip()
}
