/*
 * Shows and edits the loop output settings of one device: the 4 mA and 20 mA set points in the
 * selected flow-rate unit, the two adjust values, the error current option and the output mode. On
 * resume it takes the DeviceScanModel from the activity and either reads all BLE services when its
 * loop_Configuration is empty or passes that configuration to the view model, whose
 * UpdateUIInterface callbacks fill the fields, converting set points from m3/s. Edits go the other
 * way: the field texts are validated, delocalized, converted back to m3/s and packed by
 * WriteByteConverter into loop_Configuration on both this fragment's model and the activity's
 * static one. writeValues sends the application, Bluetooth and loop configuration through
 * BluetoothFacade on fragmentScope, which exists only between onResume and onStop, and
 * saveTemplate stores the configuration in the database under a name. mTypeValue decides whether a
 * resume reloads the fields or keeps what the user typed.
 */
package galravia.android.com.galravia.ui

import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.georgfischer.configtool.R
import galravia.android.com.galravia.SignetApplication
import galravia.android.com.galravia.adapter.HighlightDropDownAdapter
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.bleutils.BitConverter
import galravia.android.com.galravia.bleoperation.bleutils.WriteByteConverter
import galravia.android.com.galravia.databinding.LoopFragBinding
import galravia.android.com.galravia.db.entity.DeviceScanModel
import galravia.android.com.galravia.local_repository.DatabaseManager
import galravia.android.com.galravia.logger.Logger
import galravia.android.com.galravia.model.ErrorCurrent
import galravia.android.com.galravia.model.LoopConfiguration
import galravia.android.com.galravia.model.LoopFragmentModel
import galravia.android.com.galravia.model.LoopOutputMode
import galravia.android.com.galravia.system.bluetooth.facade.BluetoothFacade
import galravia.android.com.galravia.ui.interfaces.DefaultListener
import galravia.android.com.galravia.ui.interfaces.DialogDismissListener
import galravia.android.com.galravia.ui.keyboard.CustomKeyboardView
import galravia.android.com.galravia.ui.model.SignificantDigitsType
import galravia.android.com.galravia.utils.Utility
import galravia.android.com.galravia.utils.VolumeConverter
import galravia.android.com.galravia.utils.delocalize
import galravia.android.com.galravia.utils.handleTouchEvent
import galravia.android.com.galravia.utils.isInvalid
import galravia.android.com.galravia.utils.localizeDecimalSymbol
import galravia.android.com.galravia.utils.showToastShort
import galravia.android.com.galravia.utils.significantDigitsFormat
import galravia.android.com.galravia.view.BleOperationActivity
import galravia.android.com.galravia.view.DeviceBaseActivity
import galravia.android.com.galravia.view.FourMaDialog
import galravia.android.com.galravia.view.OverwriteConfigurationDialog
import galravia.android.com.galravia.view.SaveValuesDialog
import galravia.android.com.galravia.viewmodel.LoopFragmentViewModel
import galravia.android.com.galravia.viewmodel.MyViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the view model's UI callback target, the adjust dialog's listener and the editor-action
 * listener for the four input fields, so most of its overrides are entry points called from
 * outside rather than from its own code.
 */
class LoopFragment : BaseFragment(), DefaultListener,
    LoopFragmentViewModel.UpdateUIInterface, DialogDismissListener,
    TextView.OnEditorActionListener {

    private lateinit var mBinding: LoopFragBinding
    /**
     * Created in onCreateView with the fragment as owner, so it is retained across configuration
     * changes and can deliver a loop output mode before onResume has run again.
     */
    internal lateinit var mViewModel: LoopFragmentViewModel
    internal val logTag = LoopFragment::class.java.simpleName

    /**
     * Assigned in onResume (only when mTypeValue is -1) or by the loop output observer;
     * saveTemplate checks that it is initialized, while writeValues and updateDeviceScanModel read
     * it directly.
     */
    private lateinit var mDeviceScanModel: DeviceScanModel
    /**
     * Filled from the "title" argument in handleUIUpdates and passed to the activity's
     * updateTitle.
     */
    private var mTitle = ""
    /**
     * Only set on devices whose Build.MANUFACTURER matches the string checked in onCreateView; it
     * stays null elsewhere, so every use goes through a null check.
     */
    private var keyboard: CustomKeyboardView? = null
    /**
     * Last value returned by handleTouchEvent, carried from one touch event to the next so a
     * horizontal swipe can be measured.
     */
    private var downX = 0f
    /**
     * -1 means the next onResume reloads the fields from the device model. getValue sets it to the
     * adjust dialog's type (1 or 2), so returning from that dialog keeps the edited text;
     * saveToDB, writeValues and loadExistingData reset it to -1.
     */
    private var mTypeValue = -1

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var bluetoothFacade: BluetoothFacade

    @Inject
    lateinit var databaseManager: DatabaseManager

    /**
     * Created in onResume and cancelled in onStop, so coroutines launched here are cancelled when
     * the fragment stops; reading it before the first onResume throws because it is lateinit.
     */
    private lateinit var fragmentScope: CoroutineScope


    companion object {
        /**
         * Sets no arguments; handleUIUpdates needs a non-null arguments bundle, so callers must
         * supply one.
         */
        fun newInstance(): LoopFragment {
            return LoopFragment()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run before any @Inject field is touched; logger is used a few lines below.
        SignetApplication.applicationContext()?.diComponent?.inject(this)

        // Inflated without attaching to the container; the root is returned at the end of this
        // method.
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.loop_frag, container, false
        )
        // activity!! throws if the fragment is not attached; the factory gets the application for
        // the view model.
        mViewModel = ViewModelProviders.of(
            this,
            activity!!.application.let { MyViewModelFactory(it) }
        )[LoopFragmentViewModel::class.java]
        // Registers this fragment as the target of the view model's field callbacks
        // (fourMaSetPoint, errorCurrent and the others).
        mViewModel.setUpdateUIInterface(this)
        mViewModel.setDialogListener(this)

        handleClickEvent()

        // Pressing Done on any of the four fields reaches onEditorAction, which revalidates and
        // syncs the model.
        this.mBinding.fourSetPoint.setOnEditorActionListener(this)
        mBinding.twentySetPoint.setOnEditorActionListener(this)
        mBinding.fourAdjust.setOnEditorActionListener(this)
        mBinding.twentyAdjust.setOnEditorActionListener(this)

        setupDropDowns(mBinding.dropdownLoopOutputMode, R.array.dropdown_loop_output)
        // Runs after the spinner has its adapter, so the observer's setSelection has items to
        // select.
        setupObserves()
        handleBackStack()

        // Only on this manufacturer the activity's CustomKeyboardView is used; its return key
        // calls updateModel, the role that onEditorAction plays for the system keyboard.
        if (Build.MANUFACTURER == "samsung") {
            logger.debug(logTag,Build.MANUFACTURER)
            keyboard = (this.activity as DeviceBaseActivity).keyboard
            keyboard?.setReturnPressed {
                updateModel()
            }

            // Only the two set point fields are registered with the custom keyboard; the adjust
            // fields keep the system input.
            keyboard?.registerEditText(mBinding.fourSetPoint,true)
            keyboard?.registerEditText(mBinding.twentySetPoint,true)
        }
        initHorizontalGesture()
        return mBinding.root
    }

    private fun initHorizontalGesture() {
        // Both views send their touches to the same handler, so a swipe can open the drawer from
        // either one.
        mBinding.interactionView.setOnTouchListener { _, event -> handleEvent(event) }
        mBinding.cardContainer.setOnTouchListener{ _, event -> handleEvent(event) }
    }

    /**
     * handleTouchEvent receives the previous downX and returns the value for the next event,
     * calling the lambda to open the drawer when it detects the gesture.
     */
    private fun handleEvent(event: MotionEvent): Boolean {
        downX = event.handleTouchEvent(downX) {
            (activity as DeviceBaseActivity).openingDrawer()
        }
        // Returning true consumes every touch on these views.
        return true
    }

    override fun onStop() {
        super.onStop()
        // Cancels any read or write still running on the scope before the fields are synced into
        // the model.
        fragmentScope.cancel()
        // loadExistingData sets this to false, so moving on to a loaded configuration does not
        // push the current field texts over the model.
        if (shouldSaveState) {
            updateDeviceScanModel()
        }
    }

    override fun closeDialog() {
        // Clears the flag set by getValue and saveToDB.
        mIsDialog = false
    }

    /**
     * Called by FourMaDialog; type is the DialogType put in the bundle by handleClickEvent, 1 for
     * the 4 mA adjust and 2 for the 20 mA adjust. Any other type changes no field but still runs
     * updateModel.
     */
    override fun getValue(adjustedValue: String, type: Int) {
        mIsDialog = true
        // Keeps the next onResume from reloading the fields over the value just entered.
        mTypeValue = type
        when (type) {
            1 -> mBinding.fourAdjust.setText(adjustedValue.localizeDecimalSymbol(context))
            2 -> mBinding.twentyAdjust.setText(adjustedValue.localizeDecimalSymbol(context))
            else -> {
                //Do nothing
            }
        }
        // Revalidates all four fields and, when all are valid, writes them into the device model.
        updateModel()
    }

    /**
     * Sets the new value to the EditText, converted to the selected flow rate unit.
     * @param fourMaSetPoint the value in the flow rate unit at which 4 mA will be output.
     */
    override fun fourMaSetPoint(fourMaSetPoint: String) {
        // updateUnitFactor converts from m3/s to the selected unit; with "m3/s" selected, "0.5"
        // stays 0.5f and becomes "0.5". An empty input becomes "0.0" here because updateUnitFactor
        // maps it to 0.0f.
        var value = updateUnitFactor(fourMaSetPoint).toString()

        if (value.isEmpty()) {
            return
        }

        // Reformats to the significant digits used for loop settings before it is shown.
        value = value.toDouble().significantDigitsFormat(SignificantDigitsType.LOOP_SETTINGS)

        logger.debug(
            logTag,
            "fourSetPoint: $value"
        )
        mBinding.fourSetPoint.setText(value)
    }

    /**
     * Sets the new value to the EditText, converted to the selected flow rate unit.
     * @param twentyMaSetPoint the value in the flow rate unit at which 20 mA will be output.
     */
    override fun twentyMaSetPoint(twentyMaSetPoint: String) {
        // Same path as fourMaSetPoint: convert from m3/s to the selected unit, then format to the
        // loop settings digits.
        var value = updateUnitFactor(twentyMaSetPoint).toString()

        if (value.isEmpty()) {
            return
        }

        value = value.toDouble().significantDigitsFormat(SignificantDigitsType.LOOP_SETTINGS)

        logger.debug(
            logTag,
            "twentyMaSetPoint: $value"
        )
        mBinding.twentySetPoint.setText(value)
    }

    /**
     * Returns and updated value with respect to flow rate unit.
     * @param value the current loop output value
     */
    private fun updateUnitFactor(value: String): Float {

        // Returns 0.0f rather than letting toFloat throw NumberFormatException on empty text.
        if (value.isEmpty()) {
            return 0.0f
        }

        val unit = (activity as DeviceBaseActivity).selectedFlowRateUnit

        // m3/s is the base unit the device values are kept in, so no conversion is done.
        if (unit == "m3/s") {
            return value.toFloat()
        }

        // Non-numeric text makes toFloat throw NumberFormatException here.
        return VolumeConverter.getConvertedValue(context,unit, value.toFloat())
    }

    /**
     * Sets the new error current value to the currently selected option.
     * @param errorCurrent the device error current, can be 0 - none, 1 or 2 - 20 mA
     */
    override fun errorCurrent(errorCurrent: String) {

        // Maps "0", "1" and "2" to the three radio buttons; any other string leaves the current
        // selection unchanged. fetchErrorCurrent performs the reverse mapping.
        when (errorCurrent) {
            "0" -> {
                mBinding.radioNone.isChecked = true
                logger.debug(
                    logTag,
                    "Error current: $errorCurrent"
                )
            }
            "1" -> {
                mBinding.errorCurrentThree.isChecked = true
                logger.debug(
                    logTag,
                    "Error current: $errorCurrent"
                )
            }
            "2" -> {
                mBinding.radioTwentyMa.isChecked = true
                logger.debug(
                    logTag,
                    "Error current: $errorCurrent"
                )
            }
        }
    }

    /** Set the new 4 mA value, checks the current localization
     * @param fourMaAdjust the new 4 mA adjust value
     */
    override fun fourMaAdjust(fourMaAdjust: String) {
        // Empty input leaves the field as it is.
        if (fourMaAdjust.isEmpty()) {
            return
        }

        var value = Utility.decimalConversion(fourMaAdjust)

        // The field shows the locale's decimal symbol; the text is delocalized again before it is
        // parsed in saveTemplate, writeValues and the dialog bundle.
        value = value.localizeDecimalSymbol(context)
        logger.debug(
            logTag,
            "fourAdjust: $value"
        )
        mBinding.fourAdjust.setText(value)
    }

    override fun twentyMaAdjust(twentyMaAdjust: String) {
        // Same steps as fourMaAdjust for the 20 mA field.
        if (twentyMaAdjust.isEmpty()){
            return
        }
        var value = Utility.decimalConversion(twentyMaAdjust)
        value = value.localizeDecimalSymbol(context)
        logger.debug(
            logTag,
            "twentyMaAdjust: $value"
        )
        mBinding.twentyAdjust.setText(value)
    }

    /**
     * Unit labels are refreshed first so the set points filled in by the callbacks appear next to
     * the right unit. setDialog is called with false here and with true before a full service
     * read.
     */
    fun readDeviceValues(deviceScanModel: DeviceScanModel) {
        updateTextUnit()
        (activity as DeviceBaseActivity).setDialog(false, getString(R.string.loading))
        // Hands the stored loop configuration to the view model, which reports the field values
        // back through the UpdateUIInterface overrides.
        mViewModel.getLoopConfiguration(deviceScanModel.loop_Configuration)
        mViewModel.updateLoopOutputMode(deviceScanModel)
    }

    /**
     * Only runs the read when the service instance exists and is connected; otherwise nothing
     * happens and the fields keep their current text.
     */
    private fun handleBroadCast() {
        // connection state 2 means connected
        if (BluetoothLeService.mInstance?.mConnectionState == BluetoothProfile.STATE_CONNECTED
        ) {
            // The reading type is set before the read is launched so readAllServices runs as a
            // normal read.
            BluetoothLeService.typeOfReading =
                BluetoothLeService.Companion.TypeOfReading.Normal
            (activity as DeviceBaseActivity).setDialog(true, getString(R.string.loading))
            // Runs on fragmentScope (IO), so the read is cancelled if the fragment stops first.
            fragmentScope.launch {
                (activity as BleOperationActivity).readAllServices()
            }
        }
    }

    /**
     * Each adjust row opens FourMaDialog with the delocalized current adjust text and a DialogType
     * that comes back as the type in getValue.
     */
    private fun handleClickEvent() {
        mBinding.linearLayout.setOnClickListener {
            // Only the 4 mA row moves the layout back when the custom keyboard is expanded.
            if (keyboard != null && keyboard!!.isExpanded) {
                keyboard?.translateLayout()
            }
            // fragmentManager!! throws if the fragment is detached when the row is clicked.
            val transaction = fragmentManager!!.beginTransaction()
            val fourMaDialog = FourMaDialog()
            fourMaDialog.setListener(this)
            val bundle = Bundle()
            bundle.putString(
                "FourmAAdjust",
                mBinding.fourAdjust.text.toString().delocalize(context)
            )
            bundle.putInt("DialogType", 1)
            fourMaDialog.arguments = bundle
            // Both dialogs go on the back stack, so Back dismisses them; they share the tag
            // "LOOP_DIALOG".
            transaction.addToBackStack(null)
            fourMaDialog.show(transaction, "LOOP_DIALOG")
        }
        mBinding.layoutParentTwenty.setOnClickListener {
            val transaction = fragmentManager!!.beginTransaction()
            val fourMaDialog = FourMaDialog()
            fourMaDialog.setListener(this)
            val bundle = Bundle()
            bundle.putString(
                "FourmAAdjust",
                mBinding.twentyAdjust.text.toString().delocalize(context)
            )
            bundle.putInt("DialogType", 2)
            fourMaDialog.arguments = bundle
            transaction.addToBackStack(null)
            fourMaDialog.show(transaction, "LOOP_DIALOG")
        }
    }

    /**
     * Read by onStop; only loadExistingData changes it.
     */
    private var shouldSaveState = true

    override fun onResume() {
        super.onResume()
        // A new scope is needed on each resume because onStop cancelled the previous one, and a
        // cancelled scope cannot run new coroutines.
        fragmentScope = CoroutineScope(Dispatchers.IO)
        handleUIUpdates()

        // Skips the reload after the adjust dialog (mTypeValue 1 or 2) so the user's edits are
        // kept.
        if (mTypeValue == -1) {
            updateTextUnit()
            mDeviceScanModel = (activity as BleOperationActivity).getDeviceScanModel()
            // An empty configuration means nothing has been read yet, so all services are read
            // from the device; otherwise the stored bytes are shown.
            if (mDeviceScanModel.loop_Configuration.isEmpty()) {
                handleBroadCast()
            } else {
                readDeviceValues(mDeviceScanModel)
            }
        }
        // Resets the BLE service flags on every resume, whether or not a reload happened.
        BluetoothLeService.mNoNeedToShowDialog = false
        BluetoothLeService.typeOfReading = BluetoothLeService.Companion.TypeOfReading.Normal
    }

    private fun updateTextUnit() {
        val unit = (activity as DeviceBaseActivity).selectedFlowRateUnit

        // Units containing "3" (for example "m3/s") are shown with a superscript via
        // Utility.handleSuperScript; other and empty units are set as plain text. Both labels
        // always get the same text.
        if (!TextUtils.isEmpty(unit) && unit.contains("3")) {
            mBinding.tvFourmaUnits.text = Utility.handleSuperScript(unit)
        } else {
            mBinding.tvFourmaUnits.text = unit
        }

        if (!TextUtils.isEmpty(unit) && unit.contains("3")) {
            mBinding.tvTensetpointUnits.text = Utility.handleSuperScript(unit)
        } else {
            mBinding.tvTensetpointUnits.text = unit
        }
    }

    /**
     * Sets the information fragment as the next fragment and updates
     * the title, navigation and bottom bar of the activity.
     */
    fun handleUIUpdates() {
        (activity as DeviceBaseActivity).nextFragment(
            this,
            InformationFragment.newInstance(),
            getString(R.string.information),
            getString(R.string.information)
        )
        (activity as DeviceBaseActivity).handleBottomActionTab()
        // The bundle must not be null: the !! below throws otherwise. When it has no "title" key,
        // mTitle keeps its previous value.
        val bundle = arguments
        (activity as BleOperationActivity).handleBackBtn(View.VISIBLE)
        if (bundle?.containsKey("title")!!) {
            mTitle = bundle.getString("title", "")
        }

        (activity as DeviceBaseActivity).updateTitle(mTitle)
        (activity as DeviceBaseActivity).handleNextButton()
        (activity as DeviceBaseActivity).manageReadWriteAccess()
        (activity as DeviceBaseActivity).handleNavTitle(getString(R.string.next))
        // Hides the soft keyboard that may still be open for this fragment's view.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Returns the code of the first checked radio in the order none, error current three, twenty
     * mA: 0, 1 or 2, or -1 when none is checked.
     */
    private fun fetchErrorCurrent(): Int {
        when {
            mBinding.radioNone.isChecked -> {
                logger.debug(
                    logTag,
                    "Error current is now: 0"
                )
                return 0
            }
            mBinding.errorCurrentThree.isChecked -> {
                logger.debug(
                    logTag,
                    "Error current is now: 1"
                )
                return 1
            }
            mBinding.radioTwentyMa.isChecked -> {
                logger.debug(
                    logTag,
                    "Error current is now: 2"
                )
                return 2
            }
            else -> return -1
        }
    }

    /**
     * Opens a SaveValuesDialog
     */
    fun saveToDB() {
        // mTypeValue is reset so the next resume reloads from the model after the dialog closes.
        mIsDialog = true
        mTypeValue = -1
        val fm = fragmentManager
        val ft = fm!!.beginTransaction()
        // Removes any dialog already shown under "customDialog" (SaveValuesDialog or the overwrite
        // dialog) in the same transaction, so only one is shown.
        val prev = fm.findFragmentByTag("customDialog")
        if (prev != null) {
            ft.remove(prev)
        }
        val saveFragment = SaveValuesDialog()
        // The dialog reports the entered name to the view model, not to this fragment.
        saveFragment.handleListener(mViewModel)
        val bundle = Bundle()
        bundle.putString("action_perform", "save_device")
        saveFragment.arguments = bundle
        ft.addToBackStack(null)
        saveFragment.show(ft, "customDialog")

    }

    /**
     * Saves entered configuration to the database.
     * @param configName the configuration name
     * @param shouldOverwrite boolean to check if the user overwrites a current configuration
     */
    override fun saveTemplate(configName: String, shouldOverwrite: Boolean) {
        // Before onResume or the observer has set the model there is nothing to save.
        if (!this::mDeviceScanModel.isInitialized) {
            return
        }
        // Set before the field checks below.
        mDeviceScanModel.deviceLoaded = 1
        val name = configName.trim()
        val valueFourSetPoint = mBinding.fourSetPoint.text.toString()
        val valueTwentySetPoint = mBinding.twentySetPoint.text.toString()
        val valueFourAdjust = mBinding.fourAdjust.text.toString()
        val valueTwentyAdjust = mBinding.twentyAdjust.text.toString()

        // Fields are checked in order and the first invalid one ends the save with a single toast.
        if (valueFourSetPoint.isInvalid()) {
            context?.let { showToastShort(it,R.string.valid_number) }
            logger.debug(
                logTag,
                "invalid input: valueFourSetPoint: $valueFourSetPoint"
            )
            return
        } else if (valueTwentySetPoint.isInvalid()) {
            context?.let { showToastShort(it,R.string.valid_number) }
            logger.debug(
                logTag,
                "invalid input: valueTwentySetPoint: $valueTwentySetPoint"
            )
            return
        } else if (valueFourAdjust.isInvalid()) {
            context?.let { showToastShort(it,R.string.valid_number) }
            logger.debug(
                logTag,
                "invalid input: valueFourAdjust: $valueFourAdjust"
            )
            return
        } else if (valueTwentyAdjust.isInvalid()) {
            context?.let { showToastShort(it,R.string.valid_number) }
            logger.debug(
                logTag,
                "invalid input: valueTwentyAdjust: $valueTwentyAdjust"
            )
            return
        }

        // Set points are stored in m3/s; with "m3/s" selected, "2.0" stays "2.0" and becomes 2.0f.
        // Adjust values are parsed without any unit conversion.
        val fourSetPointConverted =
            handleDbConversion(valueFourSetPoint.delocalize(context)).toFloat()
        logger.debug(
            logTag,
            "fourSetPointConverted: $fourSetPointConverted"
        )

        val twentySetPointConverted =
            handleDbConversion(valueTwentySetPoint.delocalize(context)).toFloat()
        logger.debug(
            logTag,
            "twentySetPointConverted: $twentySetPointConverted"
        )

        val errorCurrent = fetchErrorCurrent()
        logger.debug(
            logTag,
            "errorCurrent: $errorCurrent"
        )
        val fourAdjustConverted =
            valueFourAdjust.delocalize(context).toFloat()
        logger.debug(
            logTag,
            "fourAdjustConverted: $fourAdjustConverted"
        )
        val twentyAdjustConverted =
            valueTwentyAdjust.delocalize(context).toFloat()
        logger.debug(
            logTag,
            "twentyAdjustConverted: $twentyAdjustConverted"
        )
        // Packs the five values into the loop_Configuration value stored on the model; the output
        // mode is not among them because the observer keeps it in dynamic_Varriable.
        val loopConfiguration = WriteByteConverter.setDefaultLoopConfiguration(
            fourSetPointConverted,
            twentySetPointConverted,
            errorCurrent,
            fourAdjustConverted,
            twentyAdjustConverted
        )

        mDeviceScanModel.loop_Configuration = loopConfiguration

        // shouldOverwrite comes from the caller; openOverwriteDialog calls back in with true once
        // the user confirms.
        val insertId =
            databaseManager.checkDatabaseSaved(mDeviceScanModel.clone(), name, shouldOverwrite) {
                //Overwrite dialog if config name exists
                openOverwriteDialog(name)
            }
        // A positive id means the row was written; then the dynamic variables are saved too and
        // the activity's static model gets the same loop configuration.
        if (insertId > 0) {

            context?.let { showToastShort(it,getString(R.string.data_saved)) }
            mViewModel.writeDynamicVariablesToDb(this.mDeviceScanModel)
            BleOperationActivity.mDeviceScanModel.loop_Configuration = loopConfiguration
        }
    }

    /**
     * Confirming calls saveTemplate again with the same name and overwrite set, reading the field
     * texts as they are at that time.
     */
    private fun openOverwriteDialog(configName: String) {
        val fm = fragmentManager
        val ft = fm!!.beginTransaction()
        val dialog = OverwriteConfigurationDialog()
        dialog.setListener(object :
            OverwriteConfigurationDialog.OverwriteConfigurationDialogListener {
            override fun onOverwriteClicked() {
                saveTemplate(configName,true)
            }
        })
        ft.addToBackStack(null)
        // Uses the same tag as SaveValuesDialog, so saveToDB's lookup removes it as well.
        dialog.show(ft, "customDialog")
    }

    /**
     * Unlike handleBroadCast, reads without checking the connection state first.
     */
    override fun readDeviceData() {
        logger.debug(
            logTag,
            "Read Clicked"
        )
        (activity as DeviceBaseActivity).setDialog(true, getString(R.string.loading))
        fragmentScope.launch {
            (activity as BleOperationActivity).readAllServices()
        }
    }

    override fun writeToDevice(onComplete: (() -> Unit)?) {
        writeValues(onComplete)
    }

    /**
     * Converts the displayed values to the base unit and writes them to the device.
     */
    private fun writeValues(onComplete: (() -> Unit)?) {
        // Every exit path calls onComplete exactly once, so a caller that waits for it is never
        // left hanging: on a missing service, on invalid set points or adjusts, or on the main
        // thread once the loop write has finished.
        val errorCurrent = fetchErrorCurrent()

        // Returns before touching any field or flag when the BLE service is not running.
        if (BluetoothLeService.mInstance == null) {
            onComplete?.invoke()
            return
        }
        BluetoothLeService.mNoNeedToShowDialog = false

        // The next onResume reloads the fields from the model.
        mTypeValue = -1
        val fourSetPointText = mBinding.fourSetPoint.text.toString()
        val twentySetPointText = mBinding.twentySetPoint.text.toString()
        val fourAdjustText = mBinding.fourAdjust.text.toString()
        val twentyAdjustText = mBinding.twentyAdjust.text.toString()

        // One check for all four fields, logging all four texts and showing one toast.
        if (fourSetPointText.isInvalid() || twentySetPointText.isInvalid() || fourAdjustText.isInvalid() || twentyAdjustText.isInvalid()) {
            logger.debug(
                logTag,
                "invalid input: fourMaSetPoint: $fourSetPointText twentyMaSetPoint: $twentySetPointText " +
                        "fourMaAdjust: $fourAdjustText twentyMaAdjust: $twentyAdjustText"
            )
            context?.let { showToastShort(it, R.string.valid_number) }
            onComplete?.invoke()
            return
        }

        val fourMaSetPoint = fourSetPointText.delocalize(context)
        val twentyMaSetPoint = twentySetPointText.delocalize(context)
        // Set points are converted to m3/s for the device; adjust values are sent as typed, only
        // delocalized.
        val fourMaSetPointConverted = handleDbConversion(fourMaSetPoint).toFloat()
        val twentyMaSetPointConverted = handleDbConversion(twentyMaSetPoint).toFloat()
        val fourMaAdjust = fourAdjustText.delocalize(context).toFloat()
        val twentyMaAdjust = twentyAdjustText.delocalize(context).toFloat()
        // With no mode delivered yet, S3L_PASSIVE is written.
        val loopOutputSelected =
            mViewModel.loopOutputSelected.value ?: LoopFragmentModel.LoopOutputMode.S3L_PASSIVE

        // Read on the calling thread, before the coroutine starts.
        val writeCharacteristicApplication = mDeviceScanModel.application
        val writeCharacteristicBleConfig = mDeviceScanModel.bluetooth_Configuration
        // The three writes are called in this order: application, Bluetooth configuration, then
        // the loop configuration whose result is checked.
        fragmentScope.launch {
            bluetoothFacade.writeApplicationCharacteristicRaw(writeCharacteristicApplication)
            logger.debug(logTag, "writeApplicationCharacterstic invoked")
            bluetoothFacade.writeBluetoothConfigurationRaw(writeCharacteristicBleConfig)
            logger.debug(logTag, "writeBluetoothConfiguration invoked")
            // The error current and output mode are turned into their model enums from their
            // integer codes; the mode uses its ordinal, the same value the spinner position uses.
            val loopConfiguration = LoopConfiguration(
                fourMaSetPointConverted, twentyMaSetPointConverted,
                ErrorCurrent.fromInt(errorCurrent), fourMaAdjust, twentyMaAdjust,
                LoopOutputMode.fromInt(
                    loopOutputSelected.ordinal
                )
            )
            logger.debug(logTag, "Writing $loopConfiguration")

            val result = bluetoothFacade.writeLoopConfiguration(loopConfiguration)
            // onComplete runs whether or not the loop write succeeded; a failure is only logged,
            // a success also shows the write dialog. The database update runs after it, on the IO
            // scope.
            withContext(Dispatchers.Main) {
                if (!result) {
                    logger.debug(logTag, "writeLoopConfiguration failed")
                }
                finishWriteValues(result, onComplete)
            }
            // Stores the model's Bluetooth configuration for this device UUID once the main-thread
            // step has finished.
            databaseManager.updateBluetoothConfiguration(mDeviceScanModel.bluetooth_Configuration,
                mDeviceScanModel.deviceUUID)
        }
    }

    /**
     * Opens the load existing data fragment
     */
    fun loadExistingData() {
        mIsDialog = false
        mTypeValue = -1
        // If a "loadexistingdevices" entry is already on the back stack, the stack is popped back
        // to it (flag 0 keeps that entry) and nothing else is done.
        if (!this.activity!!.supportFragmentManager.popBackStackImmediate(
                "loadexistingdevices",
                0
            )
        ) {
            val loadExisting =
                LoadExistingFragment.newInstance()
            // Request code 100 ties the result to this fragment; onActivityResult checks the
            // result code 100.
            loadExisting.setTargetFragment(this, 100)
            val transaction = this.activity!!.supportFragmentManager.beginTransaction()
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.existing_config))
            loadExisting.arguments = bundle
            // Added over this fragment rather than replacing it.
            transaction.add(R.id.container, loadExisting)
            transaction.addToBackStack("loadexistingdevices")
            transaction.commit()
            // Keeps onStop from writing the current fields into the model while a stored
            // configuration is being chosen.
            shouldSaveState = false
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 100 reloads, using the activity's static model rather than
        // mDeviceScanModel.
        if (resultCode == 100) {
            readDeviceValues(BleOperationActivity.mDeviceScanModel)
            handleUIUpdates()
        }
    }

    /**
     * Updates the (existing) [mDeviceScanModel] with the data currently displayed
     * in the UI. This is used to make sure that the object used for writing to
     * bluetooth is synced with the currently displayed data.
     */
    private fun updateDeviceScanModel() {
        logger.debug(logTag, "updateDeviceScanModel invoked")
        val valueFourSetPoint = mBinding.fourSetPoint.text.toString()
        val valueTwentySetPoint = mBinding.twentySetPoint.text.toString()
        val valueFourAdjust = mBinding.fourAdjust.text.toString()
        val valueTwentyAdjust = mBinding.twentyAdjust.text.toString()

        // Same checks as saveTemplate: the first invalid field ends the sync with a toast and
        // leaves both models unchanged.
        if (valueFourSetPoint.isInvalid()) {
            context?.let { showToastShort(it,R.string.valid_number) }
            logger.debug(
                logTag,
                "invalid input: valueFourSetPoint: $valueFourSetPoint"
            )
            return
        } else if (valueTwentySetPoint.isInvalid()) {
            context?.let { showToastShort(it,R.string.valid_number) }
            logger.debug(
                logTag,
                "invalid input: valueTwentySetPoint: $valueTwentySetPoint"
            )
            return
        } else if (valueFourAdjust.isInvalid()) {
            context?.let { showToastShort(it,R.string.valid_number) }
            logger.debug(
                logTag,
                "invalid input: valueFourAdjust: $valueFourAdjust"
            )
            return
        } else if (valueTwentyAdjust.isInvalid()) {
            context?.let { showToastShort(it,R.string.valid_number) }
            logger.debug(
                logTag,
                "invalid input: valueTwentyAdjust: $valueTwentyAdjust"
            )
            return
        }

        // Set points go back to m3/s before packing; with "m3/s" selected the text is parsed
        // unchanged.
        val fourSetPointConverted = handleDbConversion(valueFourSetPoint.delocalize(context)).toFloat()
        logger.debug(logTag, "fourSetPointConverted: $fourSetPointConverted")

        val twentySetPointConverted = handleDbConversion(valueTwentySetPoint.delocalize(context)).toFloat()
        logger.debug(logTag, "twentySetPointConverted: $twentySetPointConverted")

        val errorCurrent = fetchErrorCurrent()
        logger.debug(logTag, "errorCurrent: $errorCurrent")
        val fourAdjustConverted = valueFourAdjust.delocalize(context).toFloat()
        logger.debug(logTag, "fourAdjustConverted: $fourAdjustConverted")
        val twentyAdjustConverted = valueTwentyAdjust.delocalize(context).toFloat()
        logger.debug(logTag, "twentyAdjustConverted: $twentyAdjustConverted")
        val loopConfiguration = WriteByteConverter.setDefaultLoopConfiguration(
            fourSetPointConverted,
            twentySetPointConverted,
            errorCurrent,
            fourAdjustConverted,
            twentyAdjustConverted
        )

        // Both the fragment's model and the activity's static model receive the new configuration.
        mDeviceScanModel.loop_Configuration = loopConfiguration
        BleOperationActivity.mDeviceScanModel.loop_Configuration = loopConfiguration
    }

    /**
     * Converts the displayed value to the base unit (m3/s) if another flow rate unit is selected.
     */
    private fun handleDbConversion(etValue: String): String {
        var value = etValue
        val unit = (activity as DeviceBaseActivity).selectedFlowRateUnit
        // Empty text and text already in m3/s are returned unchanged; any other unit goes through
        // the view model's convertToBaseUnit and back to a string.
        if (value.isNotEmpty() && unit != "m3/s") {
            value = mViewModel.convertToBaseUnit(
                unit, value.toFloat()
            ).toString()
        }
        return value
    }


    /**
     * Validates the entered values and updates the device scan model with them.
     */
    private fun updateModel() {
        // Runs the same checks updateDeviceScanModel runs again, so an invalid field gives one
        // toast and stops here.
        val valueFourSetPoint = mBinding.fourSetPoint.text.toString()
        val valueTwentySetPoint = mBinding.twentySetPoint.text.toString()
        val valueFourAdjust = mBinding.fourAdjust.text.toString()
        val valueTwentyAdjust = mBinding.twentyAdjust.text.toString()

        if (valueFourSetPoint.isInvalid()) {
            context?.let { showToastShort(it,R.string.valid_number) }
            logger.debug(
                logTag,
                "invalid input: valueFourSetPoint: $valueFourSetPoint"
            )
            return
        } else if (valueTwentySetPoint.isInvalid()) {
            context?.let { showToastShort(it, R.string.valid_number) }
            logger.debug(
                logTag,
                "invalid input: valueTwentySetPoint: $valueTwentySetPoint"
            )
            return
        } else if (valueFourAdjust.isInvalid()) {
            context?.let { showToastShort(it,R.string.valid_number) }
            logger.debug(
                logTag,
                "invalid input: valueFourAdjust: $valueFourAdjust"
            )
            return
        } else if (valueTwentyAdjust.isInvalid()) {
            context?.let { showToastShort(it,R.string.valid_number) }
            logger.debug(
                logTag,
                "invalid input: valueTwentyAdjust: $valueTwentyAdjust"
            )
            return
        }

        updateDeviceScanModel()
    }

    /**
     * Set up all necessary dropdowns for the UI.
     * @param spinner the drop down member
     * @param choicesInStringXml the res id whereas the options are saved
     */

    private fun setupDropDowns(spinner: Spinner, choicesInStringXml: Int) {
        // Without a context the spinner gets no adapter and no selection listener.
        context?.let {
            val options: List<String> = it.resources.getStringArray(choicesInStringXml)
                .toCollection(ArrayList())

            val adapter = HighlightDropDownAdapter(
                it,
                android.R.layout.simple_spinner_item,
                options
            )

            spinner.adapter = adapter
            // Selections made by the user go to LoopFragmentDropDownListener with this adapter.
            spinner.onItemSelectedListener = LoopFragmentDropDownListener(adapter, this)
        }
    }

    private fun setupObserves() {

        // Byte 1 of dynamic_Varriable holds the loop output mode, taken from element [0] of
        // BitConverter.intToByteArray(ordinal). A value delivered before onResume (the retained
        // view model after the activity is recreated) takes the model from the activity first.
        mViewModel.loopOutputSelected.observe(this) { loopOutputMode ->
            if (!this::mDeviceScanModel.isInitialized) {
                // The observer can fire before onResume, so the model is fetched here when it is
                // still unset.
                mDeviceScanModel = (activity as BleOperationActivity).getDeviceScanModel()
            }

            logger.debug(
                logTag,
                "loop output selected: ${loopOutputMode.ordinal}"
            )
            val mode = loopOutputMode.ordinal

            mDeviceScanModel.dynamic_Varriable[1] = BitConverter.intToByteArray(loopOutputMode.ordinal)[0]
            // Keeps the activity's static model on the same dynamic variables as this fragment's
            // model.
            BleOperationActivity.mDeviceScanModel.dynamic_Varriable = mDeviceScanModel.dynamic_Varriable

            // Avoids calling setSelection when the spinner already shows the mode.
            if (mode != mBinding.dropdownLoopOutputMode.selectedItemPosition) {
                mBinding.dropdownLoopOutputMode.setSelection(mode)
            }
        }

    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only Done is handled: it syncs the model, hides the keyboard and consumes the action.
        // Other actions return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            updateModel()

            val imm =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v?.windowToken, 0)

            return true
        }
        return false
    }

    /**
     * Called on the main thread from writeValues; a successful write shows the success text
     * through the activity's errorDialog, and onComplete runs in both cases.
     */
    internal fun finishWriteValues(writeLoopConfigurationSuccess: Boolean, onComplete: (() -> Unit)?) {
        if (writeLoopConfigurationSuccess) {
            logger.debug(logTag, "Write loop configuration success")
            (activity as DeviceBaseActivity).errorDialog(getString(R.string.write_successfully))
        }
        onComplete?.invoke()
    }
}
