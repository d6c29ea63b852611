/*
 * Builds view models that take the Application in their constructor, matching modelClass exactly.
 * Any other class is passed to NewInstanceFactory, which needs a no-argument constructor.
 */
package galravia.android.com.galravia.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MyViewModelFactory(
    private val mApplication: Application
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The cast holds because each branch builds the exact class it compared against.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        when {
            ApplicationViewModel::class.java == modelClass -> ApplicationViewModel(mApplication) as T
            InformationViewModel::class.java == modelClass -> InformationViewModel(mApplication) as T
            LoopFragmentViewModel::class.java == modelClass -> LoopFragmentViewModel(mApplication) as T
            InformationViewModel::class.java == modelClass -> InformationViewModel(mApplication) as T
            else -> super.create(modelClass)
        }
}
