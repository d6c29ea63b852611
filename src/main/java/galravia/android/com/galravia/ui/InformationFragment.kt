/*
 * Drives a connected device's information screen: identity fields from a DeviceScanModel, two live
 * totalizer readings, an editable device tag and six-digit passkey, and a reset-totalizer action.
 * On resume it either asks the activity to read every service (when the model has no information
 * yet and a link is open) or replays the stored model fields through InformationViewModel, which
 * calls back into the UpdateUIInterface overrides here to fill the views. A coroutine in
 * fragmentScope then polls the dynamic variables once a second until onStop cancels the scope. Tag
 * and passkey edits are checked and written into both the local model and the activity's static
 * BleOperationActivity.mDeviceScanModel on IME done, on stop, and after a device write.
 */
package galravia.android.com.galravia.ui

import android.content.Context
import android.content.Intent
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
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.georgfischer.configtool.R
import com.google.common.base.CharMatcher

import galravia.android.com.galravia.SignetApplication
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.bleutils.WriteByteConverter
import galravia.android.com.galravia.databinding.InformationFragBinding
import galravia.android.com.galravia.db.entity.DeviceScanModel
import galravia.android.com.galravia.local_repository.DatabaseManager
import galravia.android.com.galravia.logger.Logger
import galravia.android.com.galravia.model.BluetoothConfiguration
import galravia.android.com.galravia.model.DynamicVariables
import galravia.android.com.galravia.system.bluetooth.facade.BluetoothFacade
import galravia.android.com.galravia.ui.interfaces.DefaultListener
import galravia.android.com.galravia.ui.model.SignificantDigitsType
import galravia.android.com.galravia.utils.Constants
import galravia.android.com.galravia.utils.Utility
import galravia.android.com.galravia.utils.handleTouchEvent
import galravia.android.com.galravia.utils.localizeDecimalSymbol
import galravia.android.com.galravia.utils.showToastShort
import galravia.android.com.galravia.utils.significantDigitsFormat
import galravia.android.com.galravia.view.ApproveDialog
import galravia.android.com.galravia.view.BleOperationActivity
import galravia.android.com.galravia.view.DeviceBaseActivity
import galravia.android.com.galravia.view.OverwriteConfigurationDialog
import galravia.android.com.galravia.view.SaveValuesDialog
import galravia.android.com.galravia.viewmodel.InformationViewModel
import galravia.android.com.galravia.viewmodel.MyViewModelFactory

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serves as the view model's UI callback target and dialog listener, and as the editor-action
 * listener of the tag and passkey fields. The host activity must be both a DeviceBaseActivity and
 * a BleOperationActivity, because both casts are used.
 */
class InformationFragment : BaseFragment(), InformationViewModel.UpdateUIInterface,
    DefaultListener,
    TextView.OnEditorActionListener {
    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var bluetoothFacade: BluetoothFacade
    @Inject
    lateinit var databaseManager: DatabaseManager

    val logTag = InformationFragment::class.java.simpleName
    private var mTitle: String = ""
    private var mBinding: InformationFragBinding? = null
    /**
     * Exact length the typed passkey must have before it is zero-padded with %06d, so "12345" is
     * rejected even though padding would turn it into "012345".
     */
    private val devicePasskeyLength = 6
    /**
     * X position carried between touch events; each call to handleTouchEvent returns the value to
     * keep for the next event.
     */
    private var downX = 0f
    /**
     * Assigned in onResume before any reading starts there; the totalizer formatting methods read
     * it, so they need at least one resume first.
     */
    private lateinit var mTotalizerUnit: String
    private lateinit var zeroOffsetUnit: String
    /**
     * Model being shown and edited; taken from the activity on each resume and replaced whenever
     * readDeviceValues is given a model.
     */
    private var mDeviceScanModel: DeviceScanModel? = null

    // Saving state when moving to next fragment or some other dialog is opened.
    // For case of loading existing configuration that case is handled in another place
    private var shouldSaveState = true

    // Scope to cancel our coroutine when we exit from fragment
    lateinit var fragmentScope: CoroutineScope
    /**
     * The once-a-second polling loop; readDeviceData cancels and awaits it so polling has stopped
     * before a full read begins.
     */
    var liveReadingJob: Job? = null

    private lateinit var informationViewModel: InformationViewModel

    companion object {
        fun newInstance(): InformationFragment {
            return InformationFragment()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.information_frag, container, false
        );
        // Injection has to happen before logger is used at the end of this method and before the
        // other injected lateinit fields are touched.
        SignetApplication.applicationContext()?.diComponent?.inject(this)

        // ViewModelProviders.of(this, ...) scopes the view model to this fragment, and both
        // listeners are registered on it before any data is fed in.
        informationViewModel = ViewModelProviders
            .of(this, MyViewModelFactory(activity!!.application)).get(
                InformationViewModel::class.java
            )
        informationViewModel.setDialogListener(this)
        informationViewModel.setUpdateUIInterface(this)
        mBinding!!.etdeviceTag.setOnEditorActionListener(this)
        mBinding!!.etDevicePasskey.setOnEditorActionListener(this)
        handleBackStack()
        setResetTotalizerListener()
        initSwipeGesture()
        logger.debug(logTag, "onCreateView")
        return mBinding!!.root;
    }

    private fun initSwipeGesture() {
        // Returning true consumes every touch on the interaction view, so nothing beneath it
        // receives these events.
        mBinding!!.interactionView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                handleEvent(event)
                return true
            }
        })
    }


    private fun handleEvent(event: MotionEvent): Boolean {
        // The extension receives the drawer opening as its action and returns the x value to keep
        // for the next event.
        downX = event.handleTouchEvent(downX) {
            (activity as DeviceBaseActivity).openingDrawer()
        }
        return true
    }


    override fun onResume() {
        super.onResume()
        // A fresh IO scope is made on every resume because onStop cancels the previous one, and a
        // cancelled scope cannot start new coroutines.
        fragmentScope = CoroutineScope(Dispatchers.IO)
        handleUIUpdates()
        mTotalizerUnit = (activity as DeviceBaseActivity).getTotalizerUnit()
        zeroOffsetUnit = getString(R.string.meter_per_second)

        mDeviceScanModel = (activity as BleOperationActivity).getDeviceScanModel()
        if (zeroOffsetUnit.isNotEmpty()) {
            mBinding!!.tvZeroOffsetUnit.text = Utility.handleSuperScript(zeroOffsetUnit)
        }
        // A full read runs only when the model has no information yet and a device is connected;
        // otherwise the cached values are replayed, and that path itself stops early without a
        // connection.
        if (mDeviceScanModel!!.information.isEmpty() && BluetoothLeService.mConnectedMac.isNotEmpty()) {
            readDeviceData()
        } else {
            readDeviceValues(mDeviceScanModel!!)
        }

        // Both flags are static on BluetoothLeService and shared with other screens, so they are
        // reset each time this screen comes back.
        BluetoothLeService.mNoNeedToShowDialog = false
        BluetoothLeService.typeOfReading = BluetoothLeService.Companion.TypeOfReading.Normal
    }

    /**
     * Replays a stored model into the view. The bluetooth configuration is decoded even with no
     * connection, while information, serial number, model number, calibration values and the
     * polling loop need mConnectedMac to be set; each part is skipped when its string is empty.
     * Called from onResume and onActivityResult.
     */
    fun readDeviceValues(deviceScanModel: DeviceScanModel) {
        mDeviceScanModel = deviceScanModel
        (activity as DeviceBaseActivity).setDialog(false, getString(R.string.loading))
        if (deviceScanModel.bluetooth_Configuration.isNotEmpty()) {
            informationViewModel.blueToothConfig(deviceScanModel.bluetooth_Configuration)
        }
        if (BluetoothLeService.mConnectedMac.isEmpty()) {
            return
        }
        if (deviceScanModel.information.isNotEmpty()) {
            informationViewModel.handleInformation(deviceScanModel.information)
        }
        if (deviceScanModel.serial_Number.isNotEmpty()) {
            informationViewModel.handleSerialNumber(deviceScanModel.serial_Number)
        }
        if (deviceScanModel.model_Number.isNotEmpty()) {
            informationViewModel.handlePartNumber(deviceScanModel.model_Number)
        }
        if (deviceScanModel.calibration_Dynamic_Variables.isNotEmpty()) {
            // The previous calibration factor and the previous zero offset are both taken from the
            // same calibration dynamic-variables string.
            informationViewModel.handlePreviousCalFactor(deviceScanModel.calibration_Dynamic_Variables)
            informationViewModel.handlePreviousZeroOffset(
                deviceScanModel.calibration_Dynamic_Variables
            )
        }


        // Polling starts only when a service instance exists.
        if (BluetoothLeService.mInstance != null) {
            runLiveReading()
        }
    }


    /**
     * Shows the reset-complete message through the activity's calibration success dialog, with an
     * empty second text and no action.
     */
    fun resetTotalizerComplete() {
        (activity as DeviceBaseActivity).calibrationSuccessDialog(
            true, getString(
                R.string.reset_complete
            ), "", null
        )
    }

    override fun serialNumber(serialNumber: String) {
        mBinding!!.tvSerialNumber.text = serialNumber
    }

    override fun partNumberUpdate(partNumber: String) {
        mBinding!!.tvSerialPartNumber.text = partNumber
    }

    override fun previousCalFactor(calFactor: String) {
        // The factor is localized to the device's decimal symbol and then placed into the percent
        // template string.
        mBinding!!.tvCalFactor.text =
            getString(
                R.string.cal_factor_percent_template,
                calFactor.localizeDecimalSymbol(context, true)
            )
    }

    override fun previousZeroOffset(zeroOffset: String) {
        mBinding!!.tvZeroOffsetValue.text =
            zeroOffset.localizeDecimalSymbol(context, true)
    }


    override fun sensorOrderNumber(sensorOrderNumber: String) {
        mBinding!!.tvSerialOrderNumber.text = sensorOrderNumber
    }

    override fun bodyMaterial(bodyMaterial: String) {
        logger.debug(logTag, "Body material set: $bodyMaterial")
        mBinding!!.tvBodyMaterial.text = bodyMaterial
    }

    override fun bodySize(bodySize: String) {
        logger.debug(logTag, "Body size set: $bodySize")
        mBinding!!.tvBodySize.text = bodySize
    }


    override fun deviceTag(deviceTag: String) {
        mBinding!!.etdeviceTag.setText(deviceTag)
    }

    override fun devicePasskey(devicePasskey: String) {
        // Pads to six digits, so "4521" is shown as "004521"; the text must be a decimal integer,
        // because toInt throws NumberFormatException otherwise.
        mBinding!!.etDevicePasskey.setText(String.format("%06d", devicePasskey.toInt()))
    }

    /**
     * Green background, white text and clickable; disableTotalizer sets the disabled drawable,
     * dark text and turns off clicks.
     */
    fun enableTotalizer() {
        mBinding!!.btnResetTotalizer.background =
            ContextCompat.getDrawable(activity!!, R.drawable.btn_drawable_green)
        mBinding!!.btnResetTotalizer.setTextColor(ContextCompat.getColor(context!!, R.color.white))
        mBinding!!.btnResetTotalizer.setClickable(true)
    }

    fun disableTotalizer() {
        mBinding!!.btnResetTotalizer.background =
            ContextCompat.getDrawable(activity!!, R.drawable.btn_drawable_green_diasbled)
        mBinding!!.btnResetTotalizer.setTextColor(ContextCompat.getColor(context!!, R.color.b_black_comb))
        mBinding!!.btnResetTotalizer.setClickable(false)
    }

    /**
     * On Done in either field, the typed values are committed to the models and the keyboard is
     * hidden; returning true consumes the action, while any other action returns false so the
     * default handling runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            updateDeviceScanModel()
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v?.windowToken, 0)
            return true
        }
        return false
    }


    /**
     * Checks the tag (getDeviceTag shows its own error) and then the passkey length, encodes both
     * with WriteByteConverter, and copies the result into the local model and the activity's
     * static model. The application and loop configuration are copied as well so the shared model
     * matches the local one. Nothing is sent to the device here.
     */
    private fun updateDeviceScanModel() {
        val devicePasskey = mBinding!!.etDevicePasskey.text.toString().trim()
        val deviceTag = getDeviceTag()
        if (deviceTag == null || deviceTag.isEmpty()) {
            return
        } else {
            if (devicePasskey.length != devicePasskeyLength) {
                (activity as DeviceBaseActivity).errorDialogMessage(
                    getString(R.string.device_passkey_length),
                    getString(R.string.okay)
                )
                return
            }
            // With exactly six characters, padding changes nothing: "000123" becomes 123 and
            // formats back to "000123", so the converter receives the integer 123.
            val finalDevicePasskey = String.format("%06d", devicePasskey.toInt())
            val bluetoothConfig = WriteByteConverter.writeBluetoothConfiguration(
                deviceTag, finalDevicePasskey.toInt()
            )
            mDeviceScanModel!!.bluetooth_Configuration = bluetoothConfig
            BleOperationActivity.mDeviceScanModel.bluetooth_Configuration =
                mDeviceScanModel!!.bluetooth_Configuration
            BleOperationActivity.mDeviceScanModel.application = mDeviceScanModel!!.application
            BleOperationActivity.mDeviceScanModel.loop_Configuration =
                mDeviceScanModel!!.loop_Configuration
        }
    }

    /**
     * Returns the trimmed tag only when it is non-empty and every character is ASCII (code points
     * 0 to 127, per Guava's CharMatcher); otherwise it shows an error dialog and returns null. For
     * example "Pump-7" passes and "Pumpé" fails, so callers only need to stop on null.
     */
    private fun getDeviceTag() : String? {
        val deviceTag = mBinding!!.etdeviceTag.text.toString().trim()
        val isOnlyASCII = CharMatcher.ascii().matchesAllOf(deviceTag)
        if (deviceTag.isEmpty() || !isOnlyASCII) {
            (activity as DeviceBaseActivity).errorDialogMessage(
                getString(R.string.device_passkey_valid),
                getString(R.string.okay)
            )
            return null
        }
        return deviceTag
    }

    /**
     * Sets up the host activity for this screen on every resume: bottom tab, hamburger icon, back
     * button, title, CalibrationFragment as the next target, and the next-button label.
     */
    fun handleUIUpdates() {
        (activity as DeviceBaseActivity).handleBottomActionTab()
        (activity as DeviceBaseActivity).hamburgerIcon(true)
        // The title is optional, and mTitle keeps its last value when it or the arguments are
        // missing.
        val bundle = arguments
        (activity as DeviceBaseActivity).handleBackBtn(View.VISIBLE)
        if (bundle?.containsKey("title") == true) {
            mTitle = arguments!!.getString("title", "")
        }
        (activity as DeviceBaseActivity).updateTitle(mTitle)
        (activity as DeviceBaseActivity).nextFragment(
            this,
            CalibrationFragment.newInstance(),
            getString(R.string.calibration), getString(R.string.calibration)
        )
        (activity as DeviceBaseActivity).handleNextButton()
        (activity as DeviceBaseActivity).manageReadWriteAccess()
        (activity as DeviceBaseActivity).handleNavTitle(getString(R.string.next))
        // Both totalizer rows show the same unit, read again from the activity on each call.
        val totalizerUnit = (activity as DeviceBaseActivity).getTotalizerUnit()
        mBinding!!.tvPtTotalizerUnit.text = totalizerUnit
        mBinding!!.tvRtTotalizerUnit.text = totalizerUnit

        // The keyboard is hidden in case an edit field still had focus when the screen came back.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(getView()?.windowToken, 0)
        // Shown again with the saved-configurations screen closed: onStop saves the fields again.
        // Checked two messages on, after the commit of a load that replaces this screen (whose
        // stop still skips the save).
        Handler().post { Handler().post {
            if (fragmentManager?.findFragmentById(R.id.container) == this) shouldSaveState = true
        } }
    }

    /**
     * After the tag passes its check, replaces any dialog tagged "customDialog" with a
     * SaveValuesDialog carrying action "save_device". The view model is the dialog's listener, so
     * the save flow continues there.
     */
    fun saveToDB() {
        val deviceTag = getDeviceTag()
        if (deviceTag == null || deviceTag.isEmpty()) {
            return
        } else {
            mIsDialog = true
            val ft = fragmentManager!!.beginTransaction()
            val prev = fragmentManager!!.findFragmentByTag("customDialog")
            if (prev != null) {
                ft.remove(prev)
            }
            val newFragment = SaveValuesDialog()
            newFragment.handleListener(informationViewModel)
            val bundle = Bundle()
            bundle.putString("action_perform", "save_device")
            newFragment.arguments = bundle
            ft.addToBackStack(null)
            newFragment.show(ft, "customDialog")
        }
    }


    /**
     * The loading dialog is shown first; then, on the IO scope, polling is cancelled and awaited
     * before readAllServices so the two reads do not interleave. readAllServices therefore runs on
     * an IO thread.
     */
    override fun readDeviceData() {
        logger.debug(logTag, "Read clicked")
        (activity as DeviceBaseActivity).setDialog(true, getString(R.string.loading))
        fragmentScope.launch {
            liveReadingJob?.cancelAndJoin()
            (activity as BleOperationActivity).readAllServices()
        }
    }

    /**
     * Does nothing when no service instance exists, and in that case onComplete is not invoked.
     * Every validation failure below calls onComplete before returning, so the caller's
     * continuation runs whether or not anything was written.
     */
    override fun writeToDevice(onComplete: (() -> Unit)?) {
        if (null != BluetoothLeService.mInstance) {
            BluetoothLeService.mInstance!!.needQueuing()
            val deviceTag = getDeviceTag()
            val devicePasskey = mBinding!!.etDevicePasskey.text.toString().trim()
            if (deviceTag == null || deviceTag.isEmpty()) {
                onComplete?.invoke()
                return
            } else {
                // An empty passkey gets a short toast, while a wrong length gets the error dialog.
                if (devicePasskey.isEmpty()) {
                    Toast.makeText(
                        activity!!,
                        getString(R.string.device_passkey_valid),
                        Toast.LENGTH_SHORT
                    ).show()
                    onComplete?.invoke()
                    return
                } else {
                    if (devicePasskey.length != devicePasskeyLength) {
                        (activity as DeviceBaseActivity).errorDialogMessage(
                            getString(R.string.device_passkey_length),
                            getString(R.string.okay)
                        )
                        onComplete?.invoke()
                        return
                    }
                    val finalDevicePasskey = String.format("%06d", devicePasskey.toInt())
                    // These three fields are read on the main thread before the coroutine starts,
                    // so the writes use the values present at the time of the call.
                    val loopCharacteristic = mDeviceScanModel!!.loop_Configuration
                    val applicationConfig = mDeviceScanModel!!.application
                    val dynamicVariables = mDeviceScanModel!!.dynamic_Varriable

                    // The four facade calls run one after another in this coroutine, in this
                    // order: bluetooth configuration, application, loop configuration, dynamic
                    // variables.
                    fragmentScope.launch {

                        with(bluetoothFacade) {
                            writeBluetoothConfiguration(BluetoothConfiguration(deviceTag, finalDevicePasskey))
                            writeApplicationCharacteristicRaw(applicationConfig)
                            writeLoopConfigurationRaw(loopCharacteristic)
                            writeDynamicVariablesRaw(dynamicVariables)
                        }
                        // The write dialog shows and onComplete runs on the main thread once all
                        // writes have returned, and before the database update below.
                        withContext(Dispatchers.Main) {
                            showWriteSuccess(onComplete)
                        }
                        // The global device name and the stored record follow the new tag only
                        // after the writes; the record is matched by the model's deviceUUID.
                        Constants.DEVICENAME = deviceTag
                        databaseManager.updateBluetoothConfiguration(
                            deviceTag,
                            finalDevicePasskey,
                            mDeviceScanModel!!.deviceUUID
                        )
                        // The fields are read and any error dialog shown on the main thread.
                        withContext(Dispatchers.Main) { updateDeviceScanModel() }
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancelling the scope stops the polling loop and any write coroutine still running in it.
        fragmentScope.cancel()
        liveReadingJob?.cancel()

        // loadExistingData sets this to false, so leaving for the saved-configurations screen does
        // not write the current fields back into the model; handleUIUpdates sets it back.
        if (shouldSaveState) {
            updateDeviceScanModel()
        }
    }

    /**
     * If a back-stack entry named "loadexistingdevices" exists, it is popped back to. Otherwise a
     * LoadExistingFragment is added on top of this screen, with this fragment as target and
     * request code 100, and the save on stop is turned off.
     */
    fun loadExistingData() {
        mIsDialog = false
        val popped =
            activity?.supportFragmentManager?.popBackStackImmediate(
                "loadexistingdevices", 0
            )
        if (!popped!!) {
            //create fragment which you want to display
            val fragment = LoadExistingFragment.newInstance()
            // onActivityResult checks for 100 as the result code, so the code LoadExistingFragment
            // returns has to match this number.
            fragment.setTargetFragment(this, 100)

            //create fragment manager object
            val fm = activity!!.supportFragmentManager

            //create fragment transaction object
            val fragmentTransaction = fm.beginTransaction()

            val bundle = Bundle()
            bundle.putString(
                "title",
                getString(R.string.existing_config)
            )

            //setting fragment page model to show its title
            fragment.setArguments(bundle)
            fragmentTransaction.add(R.id.container, fragment)
            fragmentTransaction.addToBackStack("loadexistingdevices")
            fragmentTransaction.commit()
            shouldSaveState = false
        }
    }

    /**
     * Renames the stored device, matched by deviceUUID, using the raw field text, without the trim
     * and ASCII check that getDeviceTag applies.
     */
    fun updateDeviceInformation() {
        if (!TextUtils.isEmpty(mBinding!!.etdeviceTag.text.toString())) {
            val deviceTag = mBinding!!.etdeviceTag.text.toString()
            databaseManager.updateDeviceName(deviceTag, mDeviceScanModel!!.deviceUUID)
        }
    }


    /**
     * Replaces any "customDialog" with an ApproveDialog; only when the user approves is a
     * ResetTotalizerAction built for this fragment and invoked.
     */
    private fun setResetTotalizerListener() {
        mBinding!!.btnResetTotalizer.setOnClickListener {
            val ft = activity!!.supportFragmentManager.beginTransaction()
            val prev = activity!!.supportFragmentManager.findFragmentByTag("customDialog")
            if (prev != null) {
                ft.remove(prev)
            }

            val newFragment =
                ApproveDialog(
                    R.string.reset_totalizer_dialog
                ) {
                    ResetTotalizerAction(this@InformationFragment)()
                }
            ft.addToBackStack(null)
            newFragment.show(ft, "customDialog")
        }
    }

    /**
     * Each pass first checks for cancellation, reads on the IO thread and updates the views on
     * Main, then waits one second. Int.MAX_VALUE passes at one second each is about 68 years, so
     * in practice the loop runs until it is cancelled; delay is also a cancellation point.
     */
    internal fun runLiveReading() {
        // A later call (another resume or read) replaces the running loop instead of adding one.
        liveReadingJob?.cancel()
        liveReadingJob = fragmentScope.launch {
            for (i in 0 until Integer.MAX_VALUE) {
                ensureActive()
                val variables = bluetoothFacade.readDynamicVariables()
                withContext(Dispatchers.Main) {
                    updateTotalizers(variables)
                }
                delay(1000)
            }
        }
    }

    /**
     * Converts the raw value into mTotalizerUnit through the view model, parses it as a Double and
     * formats it with the totalizer significant-digit rule; an empty string leaves the previous
     * text in place.
     */
    internal fun permanentTotalizer(permanentTotalizer: String) {
        if (permanentTotalizer.isNotEmpty()) {
            val calculatedValue =
                informationViewModel.handleConversion(permanentTotalizer, mTotalizerUnit)
            mBinding!!.permanentTotalizerValue.text = calculatedValue.toDouble().significantDigitsFormat(
                SignificantDigitsType.TOTALIZER
            )
        }
    }

    /**
     * Same conversion and formatting as permanentTotalizer, written to the resettable row.
     */
    internal fun resettableTotalizer(resettableTotalizer: String) {
        if (resettableTotalizer.isNotEmpty()) {
            val calculatedValue =
                informationViewModel.handleConversion(resettableTotalizer, mTotalizerUnit)
            mBinding!!.resettableTotalizerValue.text = calculatedValue.toDouble().significantDigitsFormat(
                SignificantDigitsType.TOTALIZER
            )
        }
    }

    /**
     * Saves the edited model as a named profile. The tag must pass its check and the passkey must
     * be non-empty with six characters (the length is checked on the untrimmed text). The model is
     * marked loaded before a clone of it is handed to the database. If a profile with that name
     * exists, the callback opens the overwrite dialog, which calls this method again with
     * shouldOverwrite true.
     */
    override fun saveTemplate(configName: String, shouldOverwrite: Boolean) {
        val deviceTag = getDeviceTag()
        if (deviceTag == null || deviceTag.isEmpty()) {
            return
        } else {
            if (mDeviceScanModel != null) {
                if (mBinding!!.etDevicePasskey.text.toString().isNotEmpty()) {
                    if (mBinding!!.etDevicePasskey.text.toString().length != devicePasskeyLength) {
                        (activity as DeviceBaseActivity).errorDialogMessage(
                            getString(R.string.device_passkey_length),
                            getString(R.string.okay)
                        )
                        return
                    }
                    // Surrounding spaces are dropped, so " Line A " is saved as "Line A".
                    val profile = configName.trim()
                    val finalDevicePasskey = String.format(
                        "%06d",
                        mBinding!!.etDevicePasskey.text.toString().trim().toInt()
                    )
                    val bluetoothConfig = WriteByteConverter.writeBluetoothConfiguration(
                        deviceTag, finalDevicePasskey.toInt()
                    )
                    mDeviceScanModel!!.bluetooth_Configuration = bluetoothConfig
                    mDeviceScanModel!!.deviceLoaded = 1

                    val isSaved = databaseManager.checkDatabaseSaved(
                        mDeviceScanModel!!.clone(),
                        profile,
                        shouldOverwrite
                    ) {
                        openOverwriteDialog(profile)
                    }
                    // The saved toast appears only for a positive result; the overwrite prompt
                    // path shows no toast here.
                    if (isSaved > 0) {
                        context?.showToastShort(getString(R.string.data_saved))
                    }

                } else {
                    context?.showToastShort(getString(R.string.please_enter_all_fields))
                }
            } else {
                context?.showToastShort(getString(R.string.please_enter_all_fields))
            }
        }
    }

    /**
     * The dialog's only action retries the save for the same profile with overwriting allowed;
     * closing it saves nothing.
     */
    private fun openOverwriteDialog(
        profile: String
    ) {
        val ft = fragmentManager!!.beginTransaction()
        val newFragment = OverwriteConfigurationDialog().apply {
            setListener(object : OverwriteConfigurationDialog.OverwriteConfigurationDialogListener {
                override fun onOverwriteClicked() {
                    saveTemplate(profile, true)
                }

            })
        }
        ft.addToBackStack(null)
        newFragment.show(ft, "customDialog")
    }

    /**
     * A result code of 100, the same number loadExistingData uses as its request code, replays
     * BleOperationActivity.mDeviceScanModel into the view and restarts polling when a service
     * exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 100) {
            readDeviceValues(BleOperationActivity.mDeviceScanModel)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called on the main thread from writeToDevice; the success dialog is shown before the
     * caller's callback runs.
     */
    internal fun showWriteSuccess(onComplete: (() -> Unit)?) {
        (activity as DeviceBaseActivity).errorDialog(getString(R.string.write_successfully))
        onComplete?.invoke()
    }

    /**
     * Runs on the main thread once per polling pass; both numeric totalizer fields are turned into
     * strings for the conversion and formatting above.
     */
    internal fun updateTotalizers(totalizer: DynamicVariables) {
        permanentTotalizer(totalizer.permanentTotalizer.toString())
        resettableTotalizer(totalizer.resettableTotalizer.toString())
        logger.debug(
            logTag,
            "Permanent totalizer: ${totalizer.permanentTotalizer}"
        )
        logger.debug(
            logTag,
            "Resettable totalizer: ${totalizer.resettableTotalizer} \n"
        )
    }
}
