/*
 * Shows and edits a flow device's application settings: four spinners filled from asset JSON
 * arrays of key/value entries (flow unit, totalizer unit, averaging, positive flow), plus
 * sensitivity, low-flow-cutoff and k-factor fields. Device values reach the screen through the
 * UpdateUIInterface callbacks of the view model, which readDeviceValues hands the raw application
 * bytes, and are converted out of the m3s resource unit into the selected flow unit. In the other
 * direction, field text is converted back with manageConversion and packed by WriteByteConverter.
 * The result goes into the shared BleOperationActivity.mDeviceScanModel on stop or on Done, is
 * queued to BluetoothLeService by writeToDevice, or is stored as a named configuration by
 * saveTemplate. mPreUnit and mPreLFRUnit record which unit each field's text is currently in, so a
 * unit change converts the numbers instead of only relabelling them; fragmentScope is created in
 * each onResume and cancelled in each onStop.
 */
package galravia.android.com.galravia.ui

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.georgfischer.configtool.R

import galravia.android.com.galravia.SignetApplication
import galravia.android.com.galravia.adapter.CustomSpinnerAdapter
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.bleutils.ValueConverter
import galravia.android.com.galravia.bleoperation.bleutils.WriteByteConverter
import galravia.android.com.galravia.databinding.ApplicationFragBinding
import galravia.android.com.galravia.db.entity.DeviceScanModel
import galravia.android.com.galravia.db.entity.SetUpApplication
import galravia.android.com.galravia.local_repository.DatabaseManager
import galravia.android.com.galravia.local_repository.SharedPreferencesManager
import galravia.android.com.galravia.logger.Logger
import galravia.android.com.galravia.model.Characteristics
import galravia.android.com.galravia.system.bluetooth.facade.BluetoothFacade
import galravia.android.com.galravia.ui.interfaces.DefaultListener
import galravia.android.com.galravia.ui.keyboard.CustomKeyboardView
import galravia.android.com.galravia.ui.model.SignificantDigitsType
import galravia.android.com.galravia.utils.delocalize
import galravia.android.com.galravia.utils.handleTouchEvent
import galravia.android.com.galravia.utils.isInvalid
import galravia.android.com.galravia.utils.showToastShort
import galravia.android.com.galravia.utils.significantDigitsFormat
import galravia.android.com.galravia.utils.Utility
import galravia.android.com.galravia.utils.VolumeConverter
import galravia.android.com.galravia.view.BleOperationActivity
import galravia.android.com.galravia.view.DeviceBaseActivity
import galravia.android.com.galravia.view.OverwriteConfigurationDialog
import galravia.android.com.galravia.view.SaveValuesDialog
import galravia.android.com.galravia.viewmodel.ApplicationViewModel
import galravia.android.com.galravia.viewmodel.DatabaseViewModel
import galravia.android.com.galravia.viewmodel.MyViewModelFactory

import java.math.BigDecimal
import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.apache.commons.lang3.math.NumberUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Application Fragment Display application related Details Read flow units,dropdown values from
 * Characteristics Handle Sensitivity ,low flow cutoff values conversion
 * **/
class ApplicationFragment : BaseFragment(), DefaultListener,
    ApplicationViewModel.UpdateUIInterface, TextView.OnEditorActionListener {
    /**
     * Filled by the inject call at the start of onCreateView; reading any of these four before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    @Inject
    lateinit var databaseManager: DatabaseManager

    @Inject
    lateinit var bluetoothFacade: BluetoothFacade
    // Variables related to Class

    private val TAG = ApplicationFragment::class.java.simpleName
    /**
     * Inflated from application_frag in onCreateView; every listener and callback below reads or
     * writes its views.
     */
    private lateinit var mBinding: ApplicationFragBinding

    //Variables of Array
    private lateinit var mArrayFlowRate: JSONArray
    /**
     * Each array is reread from an asset file by initSpinnerAdapters and holds objects with "key"
     * and "value"; a spinner's selected position indexes straight into its array, so adapter rows
     * and array entries must stay in the same order.
     */
    private lateinit var mArrayAverage: JSONArray
    private lateinit var mArrayPositiveFlows: JSONArray
    private lateinit var mArrayTotalizer: JSONArray


    private lateinit var mViewModel: ApplicationViewModel
    /**
     * Set by writeToDevice; invoked there when no service instance exists or the input is invalid,
     * otherwise later by writeCompleted.
     */
    private var onWriteCompleted: (()->Unit)? =null

    /**
     * These Int fields hold the "key" of the selected entry of the matching spinner and are packed
     * as-is into the application bytes; the totalizer key is also mirrored to shared preferences.
     */
    private var flowRate = 0
    private var averaging = 0
    private var reverseFlowUnit = 0
    private var mTotalizerUnitKey = 0
    /**
     * Set only by the kFactor callback; updateKFactorUnit shows it only while it is above zero.
     */
    private var mKfactor = 0.0f
    /**
     * Comes from the referenceFlow callback and is passed unchanged into the byte packing and the
     * database row; updateDeviceScanModel replaces a zero here with a fixed constant before
     * packing.
     */
    private var mSensitivityReference = 0.0f
    /**
     * Current flow unit text, from the spinner or the flowRateUnit callback; handleDbConversion
     * converts out of it and the device callbacks convert into it.
     */
    private var mUnitValue = ""
    /**
     * Unit the sensitivity text is currently expressed in. Null (after refreshUnitValues) makes
     * the next conversion treat the text as a base-unit value, and a value equal to the new unit
     * makes the conversion a no-op.
     */
    private var mPreUnit: String? = null
    /**
     * Set only when the manufacturer check in onCreateView matches; it is the activity's
     * CustomKeyboardView, so its return handler is replaced each time this view is created.
     */
    private var keyboard: CustomKeyboardView? = null
    /**
     * Same role as mPreUnit, for the low-flow-cutoff field.
     */
    private var mPreLFRUnit: String? = null

    /**
     * Assigned by loadDbValues or readDeviceValues; writeToDevice and writeCompleted read it
     * without an isInitialized check, while saveTemplate checks first.
     */
    private lateinit var mDeviceScanModel: DeviceScanModel
    private var mkFactorBaseUnit: String? = null

    companion object {
        fun newInstance(): ApplicationFragment {
            return ApplicationFragment()
        }
    }

    /**
     * Recreated in each onResume on the IO dispatcher and cancelled in each onStop, so a read
     * launched by readDeviceData belongs to one visible period.
     */
    private lateinit var fragmentScope:CoroutineScope

        /**
         * Start x of the current touch as returned by handleTouchEvent, kept between events.
         */
        private var downX =0F

    /**
     * Injection and the view model come first because the spinner listeners and the keyboard hook
     * use the logger and the view model; the view model receives this fragment both as dialog
     * listener and as UpdateUIInterface.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        SignetApplication.applicationContext()?.diComponent?.inject(this)
        mBinding = DataBindingUtil.inflate(inflater, R.layout.application_frag, container, false)
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives
        // configuration changes but is not shared with the activity.
        mViewModel = ViewModelProviders.of(this, MyViewModelFactory(requireActivity().application))
                .get(ApplicationViewModel::class.java)
        mViewModel.setDialogListener(this)
        mViewModel.setUpdateUIInterface(this)
        // All three start at the m3s resource unit, the one for which the device callbacks and the
        // conversions skip manageVolValues, so a fresh screen needs no conversion.
        mUnitValue = getString(R.string.m3s)
        mPreUnit = getString(R.string.m3s)
        mPreLFRUnit = getString(R.string.m3s)
        getDBLiveData()
        handleBackStack()
        initSpinnerAdapters()
        // Pressing Done in either field reaches onEditorAction, which stores the fields into the
        // shared model.
        mBinding.sensitivityValue.setOnEditorActionListener(this)
        mBinding.lowFlowCutoffValue.setOnEditorActionListener(this)

        // On devices matching this manufacturer check, the activity's custom keyboard serves both
        // fields, and its return key stores the fields the same way Done does.
        if (Build.MANUFACTURER == "samsung") {
            keyboard = (requireActivity() as DeviceBaseActivity).keyboard
            keyboard?.setReturnPressed { updateDeviceScanModel() }
            keyboard?.registerEditText(mBinding.sensitivityValue)
            keyboard?.registerEditText(mBinding.lowFlowCutoffValue)
        }

        initSwipeGesture()

        return mBinding.root
    }


    private fun initSwipeGesture() {
        // Every touch on interactionView is passed to handleEvent.
        mBinding.interactionView.setOnTouchListener { v, event -> handleEvent(event) }

    }

    /**
     * handleTouchEvent receives the stored start x and returns the value to keep; the lambda opens
     * the activity's drawer when that helper calls it. Returning true consumes each event, which
     * Android needs after ACTION_DOWN for the view to keep receiving the rest of the gesture.
     */
    private fun handleEvent(event: MotionEvent): Boolean {

       downX = event.handleTouchEvent(
            downX
        ) { (requireActivity() as DeviceBaseActivity).openingDrawer() }
        return true
    }


    /**
     * A fresh scope is needed because onStop cancelled the previous one, and launches in a
     * cancelled scope do not run; the spinner adapters are rebuilt after the stored values are
     * loaded.
     */
    override fun onResume() {
        super.onResume()
        fragmentScope= CoroutineScope(Dispatchers.IO)
        handleUIUpdates()
        loadDbValues()
        initSpinnerAdapters()
    }

    /**
     * Rebuilds all four adapters and listeners; it runs from onCreateView and again from each
     * onResume, so the arrays and adapters are replaced each time.
     */
    private fun initSpinnerAdapters() {
        setFlowUnitAdapter()
        setTotalizerAdapter()
        setAveragingAdapter()
        setPositiveFlowAdapter()

    }

    /**
     * Selecting a unit stores its key, trims its text into mUnitValue, relabels the unit texts,
     * converts both fields from their previous unit into the new one, and tells the activity the
     * new unit.
     */
    private fun setFlowUnitAdapter() {
        mArrayFlowRate = ValueConverter.readAssetJsonArray(
                requireActivity(),
                getString(R.string.flow_units_json)
        )
        mBinding.flowUnitSpinner.adapter = CustomSpinnerAdapter(
                context as Activity, ValueConverter.convertToListArray(mArrayFlowRate)
        )
        mBinding.flowUnitSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (position >= 0) {
                    val jsonObject = mArrayFlowRate[position] as JSONObject
                    if (jsonObject.has("key")) {
                        flowRate = jsonObject.getInt("key")
                        logger.debug(TAG, "$flowRate")
                    }
                    if (jsonObject.has("value")) {
                        mUnitValue = jsonObject.getString("value")
                        mUnitValue = mUnitValue.trim()
                        // The two conversions compare against mPreUnit and mPreLFRUnit and then
                        // update them, so selecting the unit the text is already in leaves the
                        // numbers untouched.
                        handleSensitivityUnit(mUnitValue)
                        updateTextUnit(mUnitValue)
                        sensitivityConversion(mUnitValue)
                        lowFlowCutoffConversion(mUnitValue)
                        (requireActivity() as DeviceBaseActivity).setFlowRateUnit(mUnitValue)
                        logger.debug(TAG, "selected flowRate unit: $mUnitValue")
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    // Totalizer Unit
    private fun setTotalizerAdapter() {
        // Selecting a totalizer unit stores its key, writes it to shared preferences under
        // "selectedTotalizerUnit" for saveTemplate to read, and passes the unit text to the
        // activity.
        mArrayTotalizer = ValueConverter.readAssetJsonArray(
                requireActivity(),
                getString(R.string.totalizer_units_json)
        )
        mBinding.totalizerUnitSpinner.adapter = CustomSpinnerAdapter(
                context as Activity, ValueConverter.convertToListArray(mArrayTotalizer)
        )
        mBinding.totalizerUnitSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (position >= 0) {
                    val jsonObject = mArrayTotalizer[position] as JSONObject

                    if (jsonObject.has("key")) {
                        mTotalizerUnitKey = jsonObject.getInt("key")
                        sharedPreferencesManager.writeInt("selectedTotalizerUnit", mTotalizerUnitKey)
                    }
                    if (jsonObject.has("value")) {
                        val totalizerUnit = jsonObject.getString("value")
                        // Unlike the flow unit, which is only trimmed, every whitespace character
                        // is removed here, so "m 3" would become "m3".
                        var totalizerUnitValue = totalizerUnit.replace("\\s".toRegex(), "")
                        logger.debug(TAG, "totalizerUnit selected: $totalizerUnitValue")
                        (requireActivity() as DeviceBaseActivity).setTotalizerUnit(totalizerUnitValue)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    /**
     * Device callback: findPosition maps the totalizer key to a row, which is then selected; a
     * negative position leaves the spinner as it was.
     */
    override fun totalizerUnit(totalizer: Int) {
        logger.debug(TAG, "totalizerUnit invoked $totalizer")
        val reversePosition = ValueConverter.findPosition(mArrayTotalizer, totalizer)
        if (reversePosition.position >= 0) {
            mBinding.totalizerUnitSpinner.setSelection(reversePosition.position)
        }
    }

    /**
     * Turns the two fields into application bytes on the shared model. Text is delocalized and
     * converted from mUnitValue to the base unit by handleDbConversion. A zero sensitivity,
     * low-flow cutoff or reference is replaced by a fixed non-zero constant, and the values are
     * packed with the current spinner keys and the fixed 0x4020 argument. Invalid text stores
     * nothing and shows a toast. Runs from onStop, Done and the custom keyboard's return key.
     */
    private fun updateDeviceScanModel() {
        logger.debug(TAG, "update model save invoked")
        val sensitivityValue = mBinding.sensitivityValue.text.toString()
        val lowFlowCutoffValue = mBinding.lowFlowCutoffValue.text.toString()
        if (!isInvalid(sensitivityValue) && !isInvalid(lowFlowCutoffValue)) {
            val sensitivityVal = delocalize(sensitivityValue, context)
            val lowFlowCutoffVal = delocalize(lowFlowCutoffValue, context)

            val sensitivityConverted = handleDbConversion(sensitivityVal).toFloat()
            val lowFlowCutOffProgress = handleDbConversion(lowFlowCutoffVal).toFloat()

            if (mSensitivityReference == 0.0f) {
                mSensitivityReference = 0.0185433f
            }
            // For example, text "0" comes back from handleDbConversion as "0", becomes 0.0f, and
            // is sent as the fixed minimum instead.
            val sens = if (sensitivityConverted == 0.0f) 0.000927165f else sensitivityConverted
            val lowFlow = if (lowFlowCutOffProgress == 0.0f) 3.70866e-5f else lowFlowCutOffProgress

            logger.debug(TAG, "sensitivity converted: $sens")
            logger.debug(TAG, "lowFlowCutoff converted: $lowFlow")
            val obtainedBytes = WriteByteConverter.writeApplication(
                    flowRate, 0x4020, averaging, reverseFlowUnit,
                    sens, mSensitivityReference,
                    lowFlow, mTotalizerUnitKey
            )
            updateApplicationModel(obtainedBytes)
        } else {
            logger.debug(TAG, "invalid input: sensitivity: $sensitivityValue, lowFlotCutoff: $lowFlowCutoffValue")
            context?.showToastShort(R.string.valid_number)
        }
    }

    /**
     * A null result from the packer leaves the previous bytes in place.
     */
    private fun updateApplicationModel(obtainedBytes: ByteArray?) {
        if (obtainedBytes != null) {
            BleOperationActivity.mDeviceScanModel.application = obtainedBytes
        }
    }

    /**
     * The selected entry's key goes into reverseFlowUnit, which both packers read; the reverseFlow
     * callback sets this spinner from device data.
     */
    private fun setPositiveFlowAdapter() {
        mArrayPositiveFlows = ValueConverter.readAssetJsonArray(
            requireActivity(),
            getString(R.string.reverse_flow_json)
        )
        mBinding.spConstPFlow.adapter = CustomSpinnerAdapter(
            context as Activity,
            ValueConverter.convertToListArray(mArrayPositiveFlows)
        )
        mBinding.spConstPFlow.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (position >= 0) {
                    val jsonObject = mArrayPositiveFlows[position] as JSONObject
                    reverseFlowUnit = jsonObject.getInt("key")
                    logger.debug("TAG", "Positive flow selected: $reverseFlowUnit")
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    /**
     * The selected entry's key goes into averaging for the packers; the averaging callback sets
     * this spinner from device data.
     */
    private fun setAveragingAdapter() {
        mArrayAverage = ValueConverter.readAssetJsonArray(
                requireActivity(),
                getString(R.string.averaging_json)
        )
        mBinding.spAveraging.adapter = CustomSpinnerAdapter(
                context as Activity, ValueConverter.convertToListArray(mArrayAverage)
        )
        mBinding.spAveraging.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (position >= 0) {
                    val jsonObject = mArrayAverage[position] as JSONObject
                    averaging = jsonObject.getInt("key")
                    logger.debug(TAG, "averaging selected: $averaging")
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    /**
     * An empty application array on the shared model means nothing has been read yet, so only the
     * activity's model is taken; otherwise the stored bytes are decoded into the screen.
     */
    fun loadDbValues() {
        if (0 == BleOperationActivity.mDeviceScanModel.application.size) {
            mDeviceScanModel = (requireActivity() as BleOperationActivity).getDeviceScanModel()
        } else {
            readDeviceValues(BleOperationActivity.mDeviceScanModel)
        }
    }

    /**
     * Shows the loading dialog, then runs readAllServices on the IO dispatcher; readDeviceValues
     * hides the dialog again.
     */
    override fun readDeviceData() {
        logger.debug(TAG, "Read Clicked")

        (requireActivity()as DeviceBaseActivity).setDialog(true,getString(R.string.loading))

        fragmentScope.launch {
            (requireActivity()as BleOperationActivity).readAllServices()
        }
    }

    /**
     * Sets up the activity's toolbar and navigation, with the next action leading to LoopFragment,
     * and hides the soft keyboard.
     */
    fun handleUIUpdates(){
        (requireActivity() as DeviceBaseActivity).apply {


            nextFragment(this@ApplicationFragment, LoopFragment.newInstance(),getString(R.string.loop),
                getString(R.string.loop)
            )
            hamburgerIcon(true)
            handleNextButton()
            handleBackBtn(View.VISIBLE)
            updateTitle(getString(R.string.application))
            handleBottomActionTab()
            manageReadWriteAccess()
            handleNavTitle(getString(R.string.next))
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }
        // Shown again with the load-existing screen closed: onStop stores the fields once more.
        // Checked two messages on, after the commit of a load that replaces this screen (whose
        // stop still skips the store).
        Handler().post { Handler().post {
            // findFragmentById returns the most recently added fragment in the container, so while
            // a load-existing screen sits on top this comparison fails and the flag stays set.
            if (fragmentManager?.findFragmentById(R.id.container) == this) mManageLoadExisting = false
        } }
    }

    // Save Data in Database
    fun saveToDB() {
        // Shows SaveValuesDialog with action "save_device" and the view model as its listener; any
        // dialog already under the tag "customDialog" is removed in the same transaction, so only
        // one is shown.
        mIsDialog = true
        val ft = fragmentManager!!.beginTransaction()
        val prev = fragmentManager!!.findFragmentByTag("customDialog")
        if (prev != null) {
            ft.remove(prev)
        }
        val saveFragment = SaveValuesDialog()
        saveFragment.handleListener(mViewModel)
        val dataBundle = Bundle()
        dataBundle.putString("action_perform", "save_device")
        saveFragment.arguments = dataBundle
        ft.addToBackStack("customDialog")
        saveFragment.show(ft, "customDialog")
    }

    // Write data on connectedDevice
    override fun writeToDevice(onComplete: (() -> Unit)?) {
        // Queues the application write, then the loop, dynamic-variable and bluetooth
        // configuration writes from mDeviceScanModel, and starts them with performWriteOperation.
        // Sensitivity and low-flow cutoff are converted from the unit each field is shown in
        // (mPreUnit, mPreLFRUnit), not from mUnitValue. The completion callback runs at once when
        // no BluetoothLeService instance exists or the text is invalid; otherwise it waits for
        // writeCompleted.
        this.onWriteCompleted = onComplete
        val bleService = BluetoothLeService.mInstance
        if (bleService == null) {
            this.onWriteCompleted?.invoke()
            return
        }
        bleService.needQueuing()
        val sensitivityValue = mBinding.sensitivityValue.text.toString()
        val lowFlowCutoffValue = mBinding.lowFlowCutoffValue.text.toString()
        if (!isInvalid(sensitivityValue) && !isInvalid(lowFlowCutoffValue)) {
            val sensitivityVal = delocalize(sensitivityValue, context)
            val lowFlowCutoffVal = delocalize(lowFlowCutoffValue, context)
            val sensitivity = mViewModel.manageConversion(mPreUnit, sensitivityVal.toFloat())
            val lowFlowCutoff = mViewModel.manageConversion(mPreLFRUnit, lowFlowCutoffVal.toFloat())
            bleService.writeApplication(
                flowRate, averaging, reverseFlowUnit, sensitivity, mSensitivityReference, lowFlowCutoff,
                mTotalizerUnitKey
            )
            // Calling for other writes


                bleService.writeLoopCharacteristic(mDeviceScanModel.loop_Configuration)
                 bleService.writeDynamicVariablesCharacteristic(mDeviceScanModel.dynamic_Varriable)
                bleService.writeBluetoothConfigurationCharacteristics(mDeviceScanModel.bluetooth_Configuration)


            bleService.performWriteOperation()
        } else {
            Toast.makeText(requireActivity(), getString(R.string.valid_number), Toast.LENGTH_SHORT).show()
            this.onWriteCompleted?.invoke()
        }
    }

    /**
     * The caller's callback runs before the bluetooth configuration is persisted under the device
     * UUID; both values come from mDeviceScanModel.
     */
    fun writeCompleted() {

        onWriteCompleted?.invoke()

        databaseManager.updateBluetoothConfiguration(
            mDeviceScanModel.bluetooth_Configuration,
            mDeviceScanModel.deviceUUID
        )
    }

    // Load Existing Details from Database
    fun loadExistingData() {

        // popBackStackImmediate with flags 0 pops the entries above "loadexistingdevices" and
        // keeps that entry; only when it returns false is a new LoadExistingFragment added on top
        // of this one, with this fragment as target and request code 100. Setting
        // mManageLoadExisting stops onStop from storing the fields while that screen is open.
        mIsDialog = false

        var loadExistingDevice = activity!!
                .supportFragmentManager
                .popBackStackImmediate("loadexistingdevices", 0)
        if (!loadExistingDevice) {
            val loadExistingFragment: Fragment = LoadExistingFragment.newInstance()
            loadExistingFragment.setTargetFragment(this, 100)

            val transaction = requireActivity().supportFragmentManager
                    .beginTransaction()

            val loadBundle = Bundle()
            loadBundle.putString("title", getString(R.string.existing_config))
            loadExistingFragment.arguments = loadBundle
            transaction.add(R.id.container, loadExistingFragment)
            transaction.addToBackStack("loadexistingdevices")
            transaction.commit()
            mManageLoadExisting = true
        }
    }

    // Save data to Database

    override fun saveTemplate(configName: String, shouldOverwrite: Boolean) {
        // Stores the current screen as a named configuration, and does nothing unless the flow,
        // averaging and positive-flow arrays and mDeviceScanModel are initialized. Spinner keys,
        // k-factor text and converted field values are packed into the model's application bytes,
        // and the model is marked loaded. checkDatabaseSaved then receives a clone with the
        // trimmed name and the overwrite flag, and its lambda opens the overwrite dialog. Only a
        // positive returned id leads to the SetUpApplication row and the saved toast.
        logger.debug(TAG, "moveDataToDb invoked")

        if (
            ::mArrayFlowRate.isInitialized
            &&::mArrayAverage.isInitialized
            &&::mArrayPositiveFlows.isInitialized
            &&::mDeviceScanModel.isInitialized
        ) {
            val updatedConfig=configName.trim()

            // Selected positions index the arrays directly; the "key" values are read as strings,
            // parsed with toInt for packing, and stored as strings in the database row.
            val flowRateJsonObj = mArrayFlowRate[mBinding.flowUnitSpinner.selectedItemPosition] as JSONObject
            val averagingJsonObj = mArrayAverage[mBinding.spAveraging.selectedItemPosition] as JSONObject
            val positiveFlowsJsonObj = mArrayPositiveFlows[mBinding.spConstPFlow.selectedItemPosition] as JSONObject
            val flowRateUnit = flowRateJsonObj.getString("key")
            val averagingUnit = averagingJsonObj.getString("key")
            val positiveFlowUnit = positiveFlowsJsonObj.getString("key")
            var kFactor: String? = mBinding.kFactorValue.text.toString()
            if (kFactor!!.isNotEmpty()) {
                kFactor = delocalize(kFactor, context)
            }
            val kFactorReference = mSensitivityReference.toString()
            val sensitivity = mBinding.sensitivityValue.text.toString()
            val lowFlowCutoff = mBinding.lowFlowCutoffValue.text.toString()
            if (!isInvalid(sensitivity) && !isInvalid(lowFlowCutoff)) {
                val sensitivityVal = delocalize(sensitivity, context)
                val lowFlowCutoffVal = delocalize(lowFlowCutoff, context)
                // Unlike updateDeviceScanModel, zero values are packed here without the fixed
                // substitutes.
                val sensitivityConverted = handleDbConversion(sensitivityVal)
                val lowFlowCutOffProgress = handleDbConversion(lowFlowCutoffVal)
                // Get Concatenated bytes for particular Fragment
                val byteValues = WriteByteConverter.getApplicationConfiguration(flowRateUnit.toInt(), 0x4020, averagingUnit.toInt(),
                        positiveFlowUnit.toInt(), sensitivityConverted.toFloat(), mSensitivityReference, lowFlowCutOffProgress.toFloat(), mTotalizerUnitKey)
                mDeviceScanModel.application = byteValues
                //Update device save bit
                mDeviceScanModel.deviceLoaded = 1

                //Creating Current date
                val cal = Calendar.getInstance()
                val currentDate= cal.time

                //Move Device data to DB
                val deviceId=databaseManager.checkDatabaseSaved(mDeviceScanModel.clone(), updatedConfig,shouldOverwrite) {
                    openOverwriteDialog(updatedConfig)
                }

                if(deviceId>0) {
                    // The totalizer key for the row comes from shared preferences, written by the
                    // totalizer spinner, while the bytes above carry mTotalizerUnitKey.
                    val totalizerUnit = sharedPreferencesManager.readInt("selectedTotalizerUnit").toString()
                    //Setup application move to DB
                    // Keyed by the configuration's id, which Load existing hands to this screen.
                    val setUpApplication = SetUpApplication(
                        deviceId,
                        flowRateUnit, totalizerUnit, 0x4020.toString(), kFactor,
                        averagingUnit, sensitivityConverted, kFactorReference, lowFlowCutOffProgress,
                        positiveFlowUnit, mDeviceScanModel.deviceUUID,currentDate , updatedConfig
                    )
                    databaseManager.insertSetUpApplication(setUpApplication)

                    context?.showToastShort(getString(R.string.data_saved))
                }

            } else {
                context?.showToastShort(R.string.valid_number)
            }

        }
    }

    /**
     * A confirmed overwrite re-enters saveTemplate with shouldOverwrite true and the same trimmed
     * name.
     */
    private fun openOverwriteDialog(configName:String){
        val ft = fragmentManager!!.beginTransaction()
        val overwriteDialog=OverwriteConfigurationDialog()
        overwriteDialog.setListener(object : OverwriteConfigurationDialog.OverwriteConfigurationDialogListener{
            override fun onOverwriteClicked() {
                saveTemplate(configName,true)
            }
        })

        ft.addToBackStack(null)
        overwriteDialog.show(ft,"customDialog")
    }

    // Reset Data on Unit change
    override fun resetValues() {
        // With both fields empty, the next unit change only records the unit in mPreUnit and
        // mPreLFRUnit.
        mBinding.sensitivityValue.setText("")
        mBinding.lowFlowCutoffValue.setText("")
    }

    private fun updateTextUnit(unit: String) {
        updateKFactorUnit()
        handleSensitivityUnit(unit)
    }

    /**
     * The part before "/" labels the k-factor, so "l/min" gives the pulses_per text followed by
     * "l". Units containing "3" go through Utility.handleSuperScript for both field labels, and
     * others are shown as they are.
     */
    private fun handleSensitivityUnit(unit: String) {
        val perSecond = unit.split("/").toTypedArray()
        mBinding.kFactorUnit.text = "${getString(R.string.pulses_per)} ${perSecond[0]}"
        if (unit.isNotEmpty() && unit.contains("3")) {
            mBinding.tvSenstivityUnit.text = Utility.handleSuperScript(unit)
        } else {
            mBinding.tvSenstivityUnit.text = unit
        }
        if (unit.isNotEmpty() && unit.contains("3")) {
            mBinding.tvLFCutofUnits.text = Utility.handleSuperScript(unit)
        } else {
            mBinding.tvLFCutofUnits.text = unit
        }
        (requireActivity() as DeviceBaseActivity).setFlowRateUnit(unit)
    }

    /**
     * Shows mKfactor converted for display while it is above zero and a flow unit is set. The
     * target unit is the volume part of mUnitValue joined by "/" to the s resource, so "l/min"
     * yields "l/" plus that resource, and VolumeConverter.reverseConversions maps the value into
     * it.
     */
    private fun updateKFactorUnit() {
        if (!(mKfactor <= 0)) {
            if (!mUnitValue.isEmpty()) {
                var kFactorVal = mKfactor
                val srcUnit = mUnitValue.split("/").toTypedArray()
                if (srcUnit.size > 0) {
                    val destUnit = srcUnit[0] + "/" + getString(R.string.s)
                    kFactorVal = VolumeConverter.reverseConversions(context, destUnit, kFactorVal)
                }
                mBinding.kFactorValue.setText(significantDigitsFormat(kFactorVal.toDouble(), SignificantDigitsType.K_FACTOR))
            }
        }
    }

    /**
     * Re-expresses the sensitivity text after a flow unit change. Empty text only records the
     * unit. Otherwise the text is delocalized and rounded to sensitivity digits unless it is in
     * exponent form, and nothing changes if mPreUnit already equals the new unit. With a known
     * mPreUnit the value goes to the base with manageConversion, then to the new unit with
     * manageVolValues unless that unit is m3s; a null mPreUnit means the text is taken as a base
     * value.
     */
    fun sensitivityConversion(currentUnit: String) {
        logger.debug(TAG, "before delocalizing " + mBinding.sensitivityValue.text)
        var temp = mBinding.sensitivityValue.text.toString()
        if(temp.isEmpty()){
            // Nothing to convert; a value typed next is in the new unit.
            mPreUnit = currentUnit
            return
        }
        temp = delocalize(temp, context)

        logger.debug(TAG, "after delocalizing $temp")
        // Text containing "E", such as "1.2E-5", is passed on without rounding.
        if (!temp.contains("E")) {
            temp=significantDigitsFormat(temp.toDouble(), SignificantDigitsType.SENSITIVITY)
        }
        logger.debug(TAG, "after converting $temp")
        if (temp.isNotEmpty()) {
            if (mPreUnit == currentUnit) {
                return
            }
            var conversion:Float?=null
            if (mPreUnit == null) {
                conversion=mViewModel.manageVolValues(currentUnit,delocalize(temp, context).toFloat())
            } else {
                conversion=mViewModel.manageConversion(mPreUnit,delocalize(temp, context).toFloat())
                if(currentUnit!=getString(R.string.m3s)){
                    conversion=mViewModel.manageVolValues(currentUnit,conversion)
                }
            }
            mPreUnit = currentUnit
            mBinding.sensitivityValue.setText(significantDigitsFormat(conversion.toDouble(),SignificantDigitsType.SENSITIVITY))
        }
    }

    /**
     * Mirrors sensitivityConversion for the low-flow-cutoff field, tracking mPreLFRUnit and
     * rounding with LOW_FLOW_CUTOFF digits.
     */
    private fun lowFlowCutoffConversion(unit: String) {
        var temp = mBinding.lowFlowCutoffValue.text.toString()
        if(temp.isEmpty()){
            mPreLFRUnit = unit
            return
        }

        temp = delocalize(temp,context)
        if (!temp.contains("E")) {
            temp=significantDigitsFormat(temp.toDouble(), SignificantDigitsType.LOW_FLOW_CUTOFF)
        }
        if (temp.isNotEmpty()) {
            if (mPreLFRUnit == unit) {
                return
            }
            var conversion:Float?=null
            if(mPreLFRUnit==null){
                conversion=mViewModel.manageVolValues(unit,delocalize(temp, context).toFloat())
            }
            else {
                conversion=mViewModel.manageConversion(mPreLFRUnit,delocalize(temp,context).toFloat())
                if(unit!=getString(R.string.m3s)){
                    conversion=mViewModel.manageVolValues(unit,conversion)
                }
            }
            mPreLFRUnit = unit
            mBinding.lowFlowCutoffValue.setText(significantDigitsFormat(conversion.toDouble(),SignificantDigitsType.LOW_FLOW_CUTOFF))
        }
    }

    /**
     * Device callback; the k-factor field is refreshed at once in the current unit.
     */
    override fun kFactor(factorValue: Float) {
        logger.debug(TAG, "kFactor invoked $factorValue")
            mKfactor = factorValue
            updateKFactorUnit()
    }

    /**
     * Device callback for the flow unit, ignored until the flow array exists. The spinner moves
     * without animation, mUnitValue gets the unit text with all whitespace removed, and both
     * fields are marked as already in this unit, so later conversions to the same unit return
     * early.
     */
    override fun flowRateUnit(flowRate: Int) {
        if(::mArrayFlowRate.isInitialized){

        logger.debug(TAG, "flowRate invoked $flowRate")
        val unitPosition = ValueConverter.findPosition(mArrayFlowRate, flowRate)
        val jsonObject=unitPosition.jsonObject
        if (jsonObject.has("key") && unitPosition.position >= 0) {
            mBinding.flowUnitSpinner.setSelection(unitPosition.position, false)
        }
        if (jsonObject.has("value")) {
         val    unit = jsonObject.getString("value")

            mUnitValue =
                unit.replace("\\s".toRegex(), "") // Removing Extra Whitespace in the String
          mPreLFRUnit=mUnitValue
            mPreUnit=mUnitValue
        }
        }
    }

    /**
     * The device value is converted into mUnitValue for display, skipped when that is the m3s
     * unit; mPreUnit then records that the text is in mUnitValue.
     */
    override fun sensitivity(sensitivity: Float) {
        logger.debug(TAG, "sensitivity invoked $sensitivity")
        var conversion=sensitivity
        if(mUnitValue!=getString(R.string.m3s)){
            conversion=mViewModel.manageVolValues(mUnitValue,conversion)
        }
        mPreUnit = mUnitValue
        mBinding.sensitivityValue.setText(significantDigitsFormat(conversion.toDouble(),SignificantDigitsType.SENSITIVITY))
    }

    /**
     * Same steps as sensitivity, for the low-flow cutoff and mPreLFRUnit.
     */
    override fun lowFlowCutOff(lowFlowCutoff: Float) {
        var conversion=lowFlowCutoff
        if(mUnitValue!=getString(R.string.m3s)){
            conversion=mViewModel.manageVolValues(mUnitValue,conversion)
        }
        mPreLFRUnit=mUnitValue
        mBinding.lowFlowCutoffValue.setText(
            significantDigitsFormat(conversion.toDouble()
                ,SignificantDigitsType.LOW_FLOW_CUTOFF)
        )
    }

    /**
     * Only stored, for the byte packers and saveTemplate; nothing on screen shows it.
     */
    override fun referenceFlow(referenceFlow: Float) {
        mSensitivityReference = referenceFlow
    }

    /**
     * Selects the averaging row matching the device key; ignored before the array exists or when
     * no row matches.
     */
    override fun averaging(averaging: Int) {
        if(::mArrayAverage.isInitialized) {
            val reversePosition = ValueConverter.findPosition(mArrayAverage, averaging)
            val jsonObject = reversePosition.jsonObject
            if (jsonObject.has("key") && reversePosition.position >= 0) {
                mBinding.spAveraging.setSelection(reversePosition.position)
            }
        }
    }

    /**
     * Selects the positive-flow row matching the device key; ignored before the array exists or
     * when no row matches.
     */
    override fun reverseFlow(reverseFlow: Int) {
        if(::mArrayPositiveFlows.isInitialized) {
            val reversePosition = ValueConverter.findPosition(mArrayPositiveFlows, reverseFlow)
            val jsonObject = reversePosition.jsonObject
            if (jsonObject.has("key") && reversePosition.position >= 0) {
                mBinding.spConstPFlow.setSelection(reversePosition.position)
            }
        }
    }

    // Read the Device values and set to UI
    fun readDeviceValues(deviceScanModel: DeviceScanModel) {
        // Clearing the remembered units first means a conversion made before the device callbacks
        // set them treats field text as base values. The loading dialog is hidden, and the bytes
        // are decoded in a later message on this thread's looper through a Handler.
        refreshUnitValues()
        mDeviceScanModel = deviceScanModel


        (requireActivity()as DeviceBaseActivity).setDialog(false, getString(R.string.loading))


        val handler = Handler()
        handler.post { mViewModel.handleApplication(deviceScanModel.application, deviceScanModel.information) }
    }

    private fun refreshUnitValues() {
        mkFactorBaseUnit = null
        mPreUnit = null
        mPreLFRUnit = null
    }

    // Manage states of the UI in OnStop
    private var mManageLoadExisting = false

    override fun onStop() {
        super.onStop()
        // Pairs with the scope created in onResume; coroutines still running in it are cancelled.
        fragmentScope.cancel()

        // mManageLoadExisting is set in loadExistingData once the load-existing screen has been
        // added, and cleared by handleUIUpdates once this screen is shown again.
        if (!mManageLoadExisting) {
            updateDeviceScanModel()
        }
    }

    /**
     * Converts field text from mUnitValue to the base unit and returns it as a string. Text that
     * is not numeric, is exactly "0" or cannot be parsed by NumberUtils comes back unchanged, as
     * does any text while mUnitValue is empty; for example, "0" stays "0".
     */
    private fun handleDbConversion(etValue: String): String {
        var value = etValue
        if (Utility.isNumeric(etValue) && !TextUtils.equals(etValue, "0")) {
            if (mUnitValue.isNotEmpty() && NumberUtils.isCreatable(etValue)) {
                val rate = BigDecimal(etValue)
                value = mViewModel.manageConversion(mUnitValue, rate.toFloat()).toString()
            }
        }
        return value
    }

    /**
     * Pairs a JSON entry with its row index in a spinner array.
     */
    data class FlowRateUnit(val jsonObject: JSONObject, val position: Int)

    /**
     * Restores spinner selections and the k-factor text from a saved configuration, observing
     * DatabaseViewModel's setUpAppData with this fragment as lifecycle owner. The id comes from
     * the "SetupAppData" argument (default -1), and only an id above zero is looked up. One
     * Characteristics object is reused as the search key for each adapter's getItemPosition; a
     * blank stored key searches for 0, and a negative position leaves that spinner unchanged.
     */
    private fun getDBLiveData() {
                ViewModelProviders.of(this).get(DatabaseViewModel::class.java).setUpAppData.observe(this) { dataList ->
                    if(dataList==null){
                        return@observe
                    }
                    if(dataList.size()==0){
                        return@observe
                    }
                    val databaseDataPos= arguments?.getLong("SetupAppData",-1) ?:return@observe
                        if (databaseDataPos > 0) {
                            val currentList=dataList[databaseDataPos]?:return@observe
                            val characteristics=Characteristics()
                            characteristics.charKey=if(currentList.flowRateUnit.isNotBlank())
                                currentList.flowRateUnit.toInt() else 0
                            characteristics.charValue=""
                            val flowRate=(mBinding.flowUnitSpinner.adapter as CustomSpinnerAdapter).getItemPosition(characteristics)
                            if (flowRate >= 0) {
                                mBinding.flowUnitSpinner.setSelection(flowRate)
                            }
                            characteristics.charKey=if(currentList.totalizerUnit.isNotBlank())
                                currentList.totalizerUnit.toInt() else 0
                            val totalizerUnit=(mBinding.totalizerUnitSpinner.adapter as CustomSpinnerAdapter).getItemPosition(characteristics)
                            if (totalizerUnit >= 0) {
                                mBinding.totalizerUnitSpinner.setSelection(totalizerUnit)
                            }
                            mBinding.kFactorValue.setText(
                                when {
                                    // A blank or "0" k-factor empties the field; any other value
                                    // is delocalized and rounded to K_FACTOR digits.
                                    currentList.kFactor.isNotBlank() && currentList.kFactor != "0"-> significantDigitsFormat(delocalize(currentList.kFactor,
                                            context).toDouble(),SignificantDigitsType.K_FACTOR)

                                    else -> ""
                                }
                            )
                            characteristics.charKey=if(currentList.averaging.isNotBlank()) currentList.averaging.toInt() else 0
                            val averaging=(mBinding.spAveraging.adapter as CustomSpinnerAdapter).getItemPosition(characteristics)
                            if (averaging >= 0) {
                                mBinding.spAveraging.setSelection(averaging)
                            }
                            characteristics.charKey=if(currentList.positiveFlow.isNotBlank()) currentList.positiveFlow.toInt() else 0
                            val pFlow=(mBinding.spConstPFlow.adapter as CustomSpinnerAdapter).getItemPosition(characteristics)
                            if (pFlow >= 0) {
                                mBinding.spConstPFlow.setSelection(pFlow)
                            }



                    }
                }
            }

    /**
     * Only Done is handled: the keyboard is hidden, the fields are stored, and true consumes the
     * action; other actions return false so the default handling runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
            updateDeviceScanModel()
            return true
        }
        return false
    }

    override fun onDestroyView()  {
        super.onDestroyView()
    }

}
