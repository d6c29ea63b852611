/*
 * Holds a DefaultListener and forwards template saves to it. setDialogListener must run before
 * saveToDatabase because the listener is lateinit.
 */
package galravia.android.com.galravia.viewmodel

import androidx.lifecycle.ViewModel
import galravia.android.com.galravia.ui.interfaces.DefaultListener

class CalibrationViewModel  : ViewModel() {

  private lateinit var mListener : DefaultListener

  fun setDialogListener(listener: DefaultListener) {
    mListener =  listener
  }

  fun saveToDatabase(configName : String) {
    mListener.saveTemplate(configName)
  }

}
