/*
 * Converts a device configuration between JSON and the byte arrays held on
 * BleOperationActivity.mDeviceScanModel, and forwards dialog and bottom-bar events to listeners.
 * On import, setFetchJson stores the text, and manageJsonAndStore parses it, builds each byte
 * array through the fetch methods and saves it through the dialog listener. On export,
 * handleApplication, writeToJsonLoopConfiguration and blueToothConfig read fixed byte offsets into
 * a caller's JSONObject. setDialogListener must be called before manageJsonAndStore, and
 * setListener before handleLoadEvent or handleSkip.
 */
package galravia.android.com.galravia.viewmodel

import androidx.lifecycle.ViewModel

import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.bleutils.BitConverter
import galravia.android.com.galravia.bleoperation.bleutils.ValueConverter
import galravia.android.com.galravia.bleoperation.bleutils.WriteByteConverter
import galravia.android.com.galravia.model.Configurations
import galravia.android.com.galravia.ui.interfaces.BottomBanListeners
import galravia.android.com.galravia.view.BleOperationActivity

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ExistingViewModel : ViewModel() {

    lateinit var mHandler: BottomBanListeners
    private lateinit var mFetchJson: String
    private lateinit var mListener: DialogEventInterface
    /**
     * Stays -1 until setPosition is called.
     */
    private var position: Int = -1

    fun setListener(handler: BottomBanListeners) {
        mHandler = handler
    }

    fun setDialogListener(listener: DialogEventInterface) {
        mListener = listener
    }

    /**
     * Events are dropped silently while no dialog listener is set.
     */
    fun handleAllowClick(position: Int) {
        if (::mListener.isInitialized) {
            mListener.handleAllow(position)
        }
    }

    fun handleDialogDismiss() {
        if (::mListener.isInitialized) {
            mListener.handleDialogDismiss()
        }
    }

    fun getPosition(): Int {
        return position
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun clickLoad() {
        if (::mListener.isInitialized) {
            mListener.dialogLoad()
        }
    }

    fun handleLoadEvent() {
        // mHandler has no initialization check, unlike the dialog callbacks, so setListener must
        // be called first.
        mHandler.handleLoadEvent()
    }

    fun handleSkip() {
        mHandler.handleSkip()
    }

    fun setFetchJson(strJson: String) {
        mFetchJson = strJson
    }

    /**
     * Returns false if no JSON was stored, the JSON is empty or it does not parse. It returns true
     * only after all four arrays are assigned and saveToDB has been called. saveToDB runs with its
     * default of not overwriting.
     */
    fun manageJsonAndStore(storageName: String): Boolean {
        if (::mFetchJson.isInitialized && mFetchJson.isNotEmpty()) {
            val jsonObject = try {
                JSONObject(mFetchJson)
            } catch (error: JSONException) {
                return false
            }
            // Only the constructor's JSONException is caught. A key holding a non-numeric value
            // makes getDouble throw inside the fetch helpers, and that exception reaches the
            // caller.
            BleOperationActivity.mDeviceScanModel.application = fetchApplicationConfig(jsonObject)
            BleOperationActivity.mDeviceScanModel.loop_Configuration = fetchLoopConfig(jsonObject)
            BleOperationActivity.mDeviceScanModel.bluetooth_Configuration = fetchDeviceConfig(jsonObject)
            // fetchLoopOutputMode reads the current dynamic_Varriable before this assignment
            // replaces it.
            BleOperationActivity.mDeviceScanModel.dynamic_Varriable = fetchLoopOutputMode(jsonObject)

            mListener.saveToDB(storageName)
            return true
        }
        return false
    }

    fun fetchApplicationConfig(jsonObject: JSONObject): ByteArray {
        val flow = manageJsonValidation(jsonObject, "FlowUnits")
        val averaging = manageJsonValidation(jsonObject, "Averaging")
        val tUnit = manageJsonValidation(jsonObject, "TemperatureUnits")
        val revFlow = manageJsonValidation(jsonObject, "ReverseFlow")
        val totUnit1 = manageJsonValidation(jsonObject, "TotalizerUnits")
        val sensAdjust = manageJsonValidation(jsonObject, "Sensitivity")
        val sensRefFlow = manageJsonValidation(jsonObject, "SensitivityReference")
        val sensLowFlowCOff = manageJsonValidation(jsonObject, "LowFlowCutOff")

        // Each double is truncated by toInt, so 2.9 becomes 2. The converter takes temperature
        // units second and averaging third, which is not the order they are read.
        return WriteByteConverter.getApplicationConfiguration(flow.toInt(), tUnit.toInt(),
                averaging.toInt(), revFlow.toInt(),
                sensAdjust.toFloat(), sensRefFlow.toFloat(), sensLowFlowCOff.toFloat(), totUnit1.toInt())



    }

    fun fetchLoopConfig(jsonObject: JSONObject): ByteArray {
        val sp4 = manageJsonValidation(jsonObject, "SetPoint4mA")
        val sp20 = manageJsonValidation(jsonObject, "SetPoint20mA")
        val error = manageJsonValidation(jsonObject, "ErrorCurrent")
        val adjust4 = manageJsonValidation(jsonObject, "Adjust4mA")
        val adjust20 = manageJsonValidation(jsonObject, "Adjust20mA")



        // ErrorCurrent is truncated to Int, while the other four values stay floats.
        return WriteByteConverter.setDefaultLoopConfiguration(sp4.toFloat(), sp20.toFloat(), error.toInt(),
                adjust4.toFloat(), adjust20.toFloat(), )

    }


    /**
     * Starts a dynamic characteristic read when a service instance exists, then takes the array
     * cached at that moment. When that array has at least 2 bytes, only index 1 is overwritten, so
     * the cached array itself is changed. A shorter array is replaced by 32 zero bytes before the
     * write.
     */
    fun fetchLoopOutputMode(jsonObject: JSONObject): ByteArray {
        BluetoothLeService.mInstance?.readDynamicCharacteristic()
        var dynamicVariables = BleOperationActivity.mDeviceScanModel.dynamic_Varriable
        if (dynamicVariables.size < 2) {
            dynamicVariables = ByteArray(32)
        }
        val outputmode = manageJsonValidation(jsonObject, "OutputMode")
        // Only the first byte from intToOneBytes is stored as the output mode.
        dynamicVariables[1] = BitConverter.intToOneBytes(outputmode.toInt())[0]
        return dynamicVariables
    }

    fun fetchDeviceConfig(jsonObject: JSONObject): ByteArray {
        // A missing DeviceTag becomes an empty string before trim.
        val DeviceTag = manageJsonStr(jsonObject, "DeviceTag").trim()
        val DevicePasskey = manageJsonValidation(jsonObject, "DevicePasskey")
        return WriteByteConverter.writeBluetoothConfiguration(DeviceTag, DevicePasskey.toInt())
    }

    private fun manageJsonStr(jsonObject: JSONObject, s: String): String {
        return if (jsonObject.has(s)) {
            jsonObject.getString(s)
        } else ""
    }

    /**
     * A missing key yields 0.0, so a file without "Averaging" writes averaging 0.
     */
    private fun manageJsonValidation(jsonObject: JSONObject, s: String): Double {
        return if (jsonObject.has(s)) {
            jsonObject.getDouble(s)
        } else 0.0
    }

    /**
     * getString and getJSONObject throw if an entry lacks config_name, application,
     * loop_configuration or bluetooth_configuration.
     */
    fun getDefaultList(jsonArray: JSONArray): List<Configurations> {
        val mConfigList = ArrayList<Configurations>()
        val length = jsonArray.length()
        for (pos in 0 until length) {
            val listModel = Configurations()
            val jsonObject = jsonArray.getJSONObject(pos)
            listModel.deviceNames = (jsonObject.getString("config_name"))
            val application = jsonObject.getJSONObject("application")
            val loopConfig = jsonObject.getJSONObject("loop_configuration")
            val bleKey = jsonObject.getJSONObject("bluetooth_configuration")
            listModel.jsonApplication = (application)
            listModel.jsonLC = (loopConfig)
            listModel.jsonDeviceTg = (bleKey)
            mConfigList.add(listModel)
        }
        return mConfigList
    }

    /**
     * Fills and returns the same object it is given. Fields are read at byte offsets 0, 4, 5, 6,
     * 8, 12 and 16. An empty array leaves the object unchanged.
     */
    fun handleApplication(applicationByteArray: ByteArray, jsonObject: JSONObject): JSONObject {
        if (applicationByteArray.isEmpty())
            return jsonObject

        jsonObject.put("FlowUnits", ValueConverter.fetchFlowRate(applicationByteArray, 0))
        // A fixed value, not read from applicationByteArray.
        jsonObject.put("TemperatureUnits", 16416)
        jsonObject.put("Averaging", ValueConverter.fetchAveraging(applicationByteArray, 4))
        jsonObject.put("ReverseFlow", ValueConverter.fetchReverseFlow(applicationByteArray, 5))
        jsonObject.put("TotalizerUnits", ValueConverter.fetchTotalizer(applicationByteArray, 6))
        jsonObject.put("Sensitivity", ValueConverter.fetchSensitivity(applicationByteArray, 8))
        jsonObject.put("SensitivityReference", ValueConverter.sensitivityReferenceFlow(applicationByteArray, 12))
        jsonObject.put("LowFlowCutOff", ValueConverter.fetchLowFlowCutoff(applicationByteArray, 16))

        return jsonObject
    }

    /**
     * Floats are read at offsets 0, 4, 12 and 16. ErrorCurrent is the raw signed byte at offset 8.
     * OutputMode comes from the caller, not from charValue.
     */
    fun writeToJsonLoopConfiguration(charValue: ByteArray, jsonObject: JSONObject, loopOutputMode: Int): JSONObject {
        if (charValue.isEmpty())
            return jsonObject

        jsonObject.put("SetPoint4mA", BitConverter.toFloat(charValue, 0))
        jsonObject.put("SetPoint20mA", BitConverter.toFloat(charValue, 4))
        jsonObject.put("ErrorCurrent", charValue[8])
        jsonObject.put("Adjust4mA", BitConverter.toFloat(charValue, 12))
        jsonObject.put("Adjust20mA", BitConverter.toFloat(charValue, 16))
        jsonObject.put("OutputMode", loopOutputMode)

        return jsonObject
    }

    fun blueToothConfig(charVal: ByteArray, jsonObject: JSONObject): JSONObject {
        if (charVal.isEmpty())
            return jsonObject

        var nameVal = ""
        // Needs at least 24 bytes: a 20-byte name followed by a 4-byte passkey. Each byte becomes
        // one char.
        for (pos in 0 until 20) {
            nameVal += charVal[pos].toChar()
        }
        // Removes NULs anywhere in the name, so 'A','B' followed by 18 zeros gives "AB".
        jsonObject.put("DeviceTag", nameVal.replace("\u0000", ""))
        jsonObject.put("DevicePasskey", BitConverter.toInt32(charVal, 20))

        return jsonObject
    }


    /**
     * saveToDB defaults shouldOverwrite to false.
     */
    interface DialogEventInterface {
        fun handleDialogDismiss()
        fun handleAllow(position: Int)
        fun saveToDB(configName: String, shouldOverwrite: Boolean = false)
        fun dialogLoad()
    }
}
