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

  fun manageVolValues(unit:String,valueToConverted:Float):Float{
    return VolumeConverter.getConvertedValue((getApplication<SignetApplication>()).applicationContext,unit,valueToConverted)
  }

   /**
    * A null unit or any exception during conversion returns 0.0f instead of propagating.
    */
   fun manageConversion(unit:String?,valueToConverted:Float):Float{
   try {
     return VolumeConverter.reverseConversions((getApplication<SignetApplication>()).applicationContext,unit!!,valueToConverted)
   }catch (e:Exception){

   }
    return 0.0f
  }

  /**
   * Does nothing if charCutOff is empty, so the UI is not reset and the k-factor is not read
   * either. setUpdateUIInterface must be called first, or the lateinit access throws.
   */
  fun handleApplication(charCutOff: ByteArray, informationByteArray: ByteArray) {
    if (charCutOff.isEmpty()) return
    // Reset comes first so every field below is set fresh from this packet.
    mUpDateUIListener.resetValues()

    // Byte offsets read from charCutOff: flow unit 0, averaging 4, reverse flow 5, totalizer 6,
    // sensitivity 8, reference flow 12, low-flow cutoff 16.
    val flowRate = ValueConverter.fetchFlowRateUnit(charCutOff, 0)
    mUpDateUIListener.flowRateUnit(flowRate)

    val fellowCutOff = ValueConverter.fetchLowFlowCutoff(charCutOff, 16)
    mUpDateUIListener.lowFlowCutOff(fellowCutOff)

    val sensitivity = ValueConverter.fetchSensitivity(charCutOff, 8)
    mUpDateUIListener.sensitivity(sensitivity)

    val totalizer = ValueConverter.fetchTotalizer(charCutOff, 6)
    mUpDateUIListener.totalizerUnit(totalizer)

    var reffFlow = ValueConverter.sensitivityReferenceFlow(charCutOff, 12)
    // fall back to a default reference flow when the device reports none
    if(reffFlow==0.0f){
      reffFlow = 0.0185433F
    }
    mUpDateUIListener.referenceFlow(reffFlow)

    val averaging = ValueConverter.fetchAveraging(charCutOff, 4)
    mUpDateUIListener.averaging(averaging)

    val reverseFlow = ValueConverter.fetchReverseFlow(charCutOff, 5)
    mUpDateUIListener.reverseFlow(reverseFlow)

    handleInformation(informationByteArray)
  }

  private fun handleInformation(factorValue: ByteArray) {
    // An empty array leaves the k-factor unset after the reset above.
    if (factorValue.isEmpty()) return
    val kFactor = ValueConverter.fetchKFactor(factorValue, 0)
    mUpDateUIListener.kFactor(kFactor)
  }

}
