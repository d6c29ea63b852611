/*
 * Forwards save and cancel actions to a DialogFragListener. setListener must run before save or
 * cancel because the listener is lateinit.
 */
package galravia.android.com.galravia.viewmodel

import androidx.lifecycle.ViewModel

class DialogViewModel : ViewModel() {

  private lateinit var mDialogListener : DialogFragListener

  fun setListener(listener: DialogFragListener) {
    mDialogListener =  listener
  }

  interface DialogFragListener {
    fun handleSave()
    fun handleCancel()
  }

  fun save(){
    mDialogListener.handleSave()
  }

  fun cancel(){
    mDialogListener.handleCancel()
  }

}
