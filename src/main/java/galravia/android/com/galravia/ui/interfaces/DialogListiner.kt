package galravia.android.com.galravia.ui.interfaces

import android.view.View

/**
 * Click handlers bound by the pin and permission-request dialog layouts.
 */
interface DialogListiner {
    fun savePassword(view: View)
    fun doneDialog(view: View)
    fun dismissDialog(view: View)
    fun allowPermission(view: View)
    fun denyPermission(view: View)
}
