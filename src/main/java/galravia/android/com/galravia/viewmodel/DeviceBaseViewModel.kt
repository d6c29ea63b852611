/*
 * Relays UI actions to an EventHandling implementation, so the screen object that implements it
 * decides what each action does. Every public method is a one-line pass-through. setListener must
 * be called first, because calling any of them on the unset lateinit handler throws
 * UninitializedPropertyAccessException.
 */
package galravia.android.com.galravia.viewmodel

import android.view.View
import androidx.lifecycle.ViewModel

class DeviceBaseViewModel : ViewModel() {

  private lateinit var mEventHandler : EventHandling

  fun setListener(eventHandling: EventHandling) {
    mEventHandler = eventHandling
  }

  interface EventHandling {
    fun navigateToLanding()
    fun switchBack()
    fun openPopupMenu(view: View)
    fun saveToDB()
    fun readDeviceData()
    fun writeToDevice()
    fun handleLoad()
    fun switchToNext()
    fun shareData()
  }

  fun switchBack(){
    mEventHandler.switchBack()
  }

  fun switchToNext(){
    mEventHandler.switchToNext()
  }

  fun navigateToLanding(){
    mEventHandler.navigateToLanding()
  }

  fun openPopupMenu(view: View)
  {
    mEventHandler.openPopupMenu(view)
  }

  fun saveToDb(){
    mEventHandler.saveToDB()
  }

  fun readDeviceData(){
    mEventHandler.readDeviceData()
  }

  fun handleLoad(){
    mEventHandler.handleLoad()
  }

  fun writeToDevice(){
    mEventHandler.writeToDevice()
  }

  /**
   * Routed to shareData on the handler.
   */
  fun shareDataThroughEmail(){
    mEventHandler.shareData()
  }

}
