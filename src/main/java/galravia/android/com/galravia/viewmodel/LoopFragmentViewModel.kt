/*
 * Decodes the loop configuration characteristic into strings for a UI listener and tracks the
 * selected loop output mode as LiveData. The mode is synced with byte 1 of a device's dynamic
 * variable array. updateLoopOutputMode reads that byte into the LiveData, the dropdown changes it,
 * and writeDynamicVariablesToDb writes it back. Both listeners are lateinit, so they must be set
 * before getLoopConfiguration or saveToDatabase runs.
 */
package galravia.android.com.galravia.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import galravia.android.com.galravia.SignetApplication
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.bleutils.BitConverter
import galravia.android.com.galravia.db.entity.DeviceScanModel
import galravia.android.com.galravia.model.LoopFragmentModel
import galravia.android.com.galravia.ui.interfaces.DefaultListener
import galravia.android.com.galravia.utils.VolumeConverter

class LoopFragmentViewModel(private val app: Application) : AndroidViewModel(app) {

    private lateinit var mUpDateUIListener: UpdateUIInterface
    private lateinit var mListener : DefaultListener


    private val mLoopFragmentModel = LoopFragmentModel()


    interface UpdateUIInterface {
        fun fourMaSetPoint(fourMaSetPoint: String)
        fun twentyMaSetPoint(twentyMaSetPoint: String)
        fun errorCurrent(errorCurrent: String)
        fun fourMaAdjust(fourMaAdjust: String)
        fun twentyMaAdjust(twentyMaAdjust: String)
    }

    fun setUpdateUIInterface(upDateUIListener: UpdateUIInterface) {
        mUpDateUIListener = upDateUIListener
    }


    fun setDialogListener(listener: DefaultListener){
        mListener = listener
    }




    /**
     * Layout read: floats at offsets 0, 4, 12 and 16, plus a single byte at 8; bytes 9 to 11 are
     * not used. Empty input returns without calling the listener.
     */
    fun getLoopConfiguration(charValue: ByteArray) {
        if (charValue.isEmpty()) return

        val fourMaSetPointValue = "" + BitConverter.toFloat(charValue, 0)
        val twentyMaSetPointValue = "" + BitConverter.toFloat(charValue, 4)
        // Byte.toInt is signed, so a stored 0xFF is shown as "-1".
        val errorCurrentValue = "" + charValue[8].toInt()
        val fourMaAdjustValue = "" + BitConverter.toFloat(charValue, 12)
        val twentyMaAdjustValue = "" + BitConverter.toFloat(charValue, 16)

        mUpDateUIListener.fourMaSetPoint(fourMaSetPointValue)
        mUpDateUIListener.twentyMaSetPoint(twentyMaSetPointValue)
        mUpDateUIListener.errorCurrent(errorCurrentValue)
        mUpDateUIListener.fourMaAdjust(fourMaAdjustValue)
        mUpDateUIListener.twentyMaAdjust(twentyMaAdjustValue)
    }

    fun convertToBaseUnit(unit: String?, valueToConverted: Float): Float {
        // The unit must not be null; the !! throws otherwise.
        return VolumeConverter.reverseConversions((getApplication() as SignetApplication).applicationContext,unit!!,valueToConverted)
    }

    fun saveToDatabase(configName : String){
        mListener.saveTemplate(configName)
    }


    /**
     * Read-only view of the model's mutable LiveData.
     */
    val loopOutputSelected: LiveData<LoopFragmentModel.LoopOutputMode> get() = mLoopFragmentModel.mLoopOutputSelected

    fun onLoopOutputDropDownClick(dropdownIndex: Int) {
        val loopOutput = mLoopFragmentModel.getLoopOutputModeFromInt(dropdownIndex)
        mLoopFragmentModel.mLoopOutputSelected.value = loopOutput
    }

    fun writeDynamicVariablesToDb(deviceScanModel: DeviceScanModel) {
        // An empty array only triggers a read request, and only if the service instance exists;
        // this call does not fill the array.
        if(deviceScanModel.dynamic_Varriable.isEmpty()){
            BluetoothLeService.mInstance?.readDynamicCharacteristic()
        }
        // Writes only when the array already holds more than two bytes; a null selection falls
        // back to ordinal 1.
        if (deviceScanModel.dynamic_Varriable.size > 2) {
            val selectMode = mLoopFragmentModel.mLoopOutputSelected.value
            val outputModeBytes = BitConverter.intToOneBytes(selectMode?.ordinal ?: 1)
            deviceScanModel.dynamic_Varriable[1] = outputModeBytes[0]
        }
    }

    fun updateLoopOutputMode(deviceScanModel: DeviceScanModel) {
        if (deviceScanModel.dynamic_Varriable.isNotEmpty()) {
            // The signed byte at index 1 is used directly as an ordinal into LoopOutputMode.
            val loopOutputModeAsInt = BitConverter.toInt8(deviceScanModel.dynamic_Varriable, 1)
            // setValue must run on the main thread.
            mLoopFragmentModel.mLoopOutputSelected.value = LoopFragmentModel.LoopOutputMode.values()[loopOutputModeAsInt]
        }
    }
}
