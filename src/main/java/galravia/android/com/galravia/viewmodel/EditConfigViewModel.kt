/*
 * Passes offline-config save requests to an EditConfigInterface. setEditConfigInterface must be
 * called before saveOfflineConfig, or the lateinit access throws.
 */
package galravia.android.com.galravia.viewmodel

import androidx.lifecycle.ViewModel
import galravia.android.com.galravia.ui.interfaces.EditConfigInterface

class EditConfigViewModel : ViewModel() {

  private lateinit var mEditConfigInterface: EditConfigInterface

  fun setEditConfigInterface(editConfigInterface: EditConfigInterface){
    mEditConfigInterface = editConfigInterface
  }

  fun saveOfflineConfig(){
    mEditConfigInterface.saveOfflineConfig()
  }

}
