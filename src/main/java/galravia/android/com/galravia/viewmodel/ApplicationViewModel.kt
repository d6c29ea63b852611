/*
 * Decodes a device's application and information byte arrays into single settings and pushes each
 * one to a registered UpdateUIInterface; it also converts volume values through VolumeConverter.
 * Template saving is handed straight to the DefaultListener. Both listeners are lateinit, so each
 * setter must run before the call that uses its listener, or an
 * UninitializedPropertyAccessException is thrown. setDialogListener must precede saveToDatabase,
 * and setUpdateUIInterface must precede handleApplication.
 */
package galravia.android.com.galravia.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import galravia.android.com.galravia.SignetApplication
import galravia.android.com.galravia.bleoperation.bleutils.ValueConverter
import galravia.android.com.galravia.ui.interfaces.DefaultListener
import galravia.android.com.galravia.utils.VolumeConverter

class ApplicationViewModel(private val app: Application) : AndroidViewModel(app) {

  private lateinit var mListener : DefaultListener
  private lateinit var mUpDateUIListener:UpdateUIInterface

  /**
   * Each callback receives one decoded field. resetValues arrives before any field, and kFactor
   * arrives last, only when the information array is not empty.
   */
  interface UpdateUIInterface{
    fun flowRateUnit(flowRate:Int)
    fun lowFlowCutOff(lowFlowCutoff:Float)
    fun sensitivity(sensitivity:Float)
    fun totalizerUnit(totalizer:Int)
    fun referenceFlow(referenceFlow:Float)
    fun averaging(averaging:Int)
    fun reverseFlow(reverseFlow:Int)
    fun resetValues()
    fun kFactor(factorValue:Float)
  }

    fun setDialogListener(listener: DefaultListener) {
    mListener =  listener
  }

  fun setUpdateUIInterface(upDateUIListener: UpdateUIInterface){
    mUpDateUIListener = upDateUIListener
  }

  fun saveToDatabase(configName : String) {
    mListener.saveTemplate(configName)
  }

  /**
   * Returns whatever VolumeConverter.getConvertedValue yields for the unit, using the application
   * context; any exception it throws reaches the caller, unlike in manageConversion.
   */
  fun manageVolValues(unit:String,valueToConverted:Float):Float{
    return VolumeConverter.getConvertedValue((getApplication<SignetApplication>()).applicationContext,unit,valueToConverted)
  }

   fun manageConversion(unit:String?,valueToConverted:Float):Float{
   try {
     // A null unit makes unit!! throw a NullPointerException. That exception, like any other
     // thrown by reverseConversions, is absorbed by the catch, so the method returns 0.0f.
     return VolumeConverter.reverseConversions((getApplication<SignetApplication>()).applicationContext,unit!!,valueToConverted)
   }catch (e:Exception){

   }
    return 0.0f
  }

  /**
   * Does nothing if applicationByteArray is empty, so the UI is not reset and the k-factor is not read
   * either. setUpdateUIInterface must be called first, or the lateinit access throws.
   */
  fun handleApplication(applicationByteArray: ByteArray, informationByteArray: ByteArray) {
    if (applicationByteArray.isEmpty()) return
    // Runs before the field callbacks so that stale values are cleared before new ones arrive.
    mUpDateUIListener.resetValues()

    // Byte offsets read from applicationByteArray: flow unit 0, averaging 4, reverse flow 5, totalizer 6,
    // sensitivity 8, reference flow 12, low-flow cutoff 16.
    val flowRate = ValueConverter.fetchFlowRateUnit(applicationByteArray, 0)
    mUpDateUIListener.flowRateUnit(flowRate)

    val lowFlowCutOff = ValueConverter.fetchLowFlowCutoff(applicationByteArray, 16)
    mUpDateUIListener.lowFlowCutOff(lowFlowCutOff)

    val sensitivity = ValueConverter.fetchSensitivity(applicationByteArray, 8)
    mUpDateUIListener.sensitivity(sensitivity)

    val totalizer = ValueConverter.fetchTotalizer(applicationByteArray, 6)
    mUpDateUIListener.totalizerUnit(totalizer)

    var referenceFlow = ValueConverter.sensitivityReferenceFlow(applicationByteArray, 12)
    // fall back to a default reference flow when the device reports none
    if(referenceFlow==0.0f){
      referenceFlow = 0.0185433F
    }
    mUpDateUIListener.referenceFlow(referenceFlow)

    val averaging = ValueConverter.fetchAveraging(applicationByteArray, 4)
    mUpDateUIListener.averaging(averaging)

    val reverseFlow = ValueConverter.fetchReverseFlow(applicationByteArray, 5)
    mUpDateUIListener.reverseFlow(reverseFlow)

    // An empty information array skips only the k-factor; the application fields above have
    // already been delivered by then.
    handleInformation(informationByteArray)
  }

  private fun handleInformation(factorValue: ByteArray) {
    if (factorValue.isEmpty()) return
    val kFactor = ValueConverter.fetchKFactor(factorValue, 0)
    mUpDateUIListener.kFactor(kFactor)
  }

}
