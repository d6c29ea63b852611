package galravia.android.com.galravia.ui.interfaces

/**
 * Receives the outcome of the 4/20 mA adjust dialog: closed, or an adjusted value for the
 * given dialog type.
 */
interface DialogDismissListener {
    fun closeDialog()
    fun getValue(adjustedValue: String, type: Int)
}
