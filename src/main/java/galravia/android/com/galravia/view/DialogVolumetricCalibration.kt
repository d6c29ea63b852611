/*
 * Runs a volumetric calibration of a BLE device through BluetoothFacade. The steps are a live
 * flow-rate display, a start/stop measured run, and entry of the actual volume, which the device
 * turns into a calibration factor. onResume starts a once-per-second IO poll of live readings, and
 * each result is pushed to the main thread. startCalibration stops that poll, writes the start
 * command, then polls the running volume total until stopCalibration cancels it and writes the
 * stop command. commandSetVolume converts the typed volume into the unit the device uses, writes
 * it, triggers calibration and shows the resulting factor. fragmentScope is replaced several times
 * and cancelled in onStop, and mFlowRateUnit from the live poll sets the unit for all later
 * conversions.
 */
package galravia.android.com.galravia.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.georgfischer.configtool.R

import galravia.android.com.galravia.SignetApplication
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.bleutils.ValueConverter
import galravia.android.com.galravia.databinding.LayoutDialogVolumetricCalibrationBinding
import galravia.android.com.galravia.db.entity.DeviceScanModel
import galravia.android.com.galravia.logger.Logger
import galravia.android.com.galravia.model.FlowRateCalibrationInfo
import galravia.android.com.galravia.model.LiveReadingVariable
import galravia.android.com.galravia.model.VolumeCalibrationInfo
import galravia.android.com.galravia.system.bluetooth.facade.BluetoothFacade
import galravia.android.com.galravia.ui.interfaces.DialogCalibrationInterface
import galravia.android.com.galravia.ui.keyboard.CustomKeyboardView
import galravia.android.com.galravia.ui.model.SignificantDigitsType
import galravia.android.com.galravia.utils.Utility
import galravia.android.com.galravia.utils.VolumeConverter
import galravia.android.com.galravia.utils.convertToCalibrationStatus
import galravia.android.com.galravia.utils.delocalize
import galravia.android.com.galravia.utils.isInvalid
import galravia.android.com.galravia.utils.localizeDecimalSymbol
import galravia.android.com.galravia.utils.showToastShort
import galravia.android.com.galravia.utils.significantDigitsFormat

import java.text.DecimalFormatSymbols

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The default is the activity's model, which newInstance also gets, so the framework can re-create
// the dialog after the activity was re-created.
class DialogVolumetricCalibration(val deviceScanModel : DeviceScanModel = BleOperationActivity.mDeviceScanModel) : DialogFragment(),DialogCalibrationInterface,TextView.OnEditorActionListener{

    companion object {
        fun newInstance(deviceScanModel: DeviceScanModel) : DialogVolumetricCalibration = DialogVolumetricCalibration(deviceScanModel)
    }

    /**
     * Only set on Samsung devices, so every use of it is null-safe.
     */
    private var keyboard: CustomKeyboardView? = null
    internal lateinit var mResourcesGray: Drawable
    internal lateinit var mResourcesBlue: Drawable
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    /**
     * While empty, handleBroadCastError ignores broadcasts. When it equals the started, stopped or
     * written message, updateLiveReading keeps the text already in liveReading.
     */
    internal var calibrationType = ""
    /**
     * Unit text whose part before "/" is used as the volume unit. It is filled by
     * updateLiveReading, so conversions done before the first live reading use an empty unit.
     */
    internal var mFlowRateUnit = ""
    private var isReadingEnabled = false
    private var isCheckState = false
    private var mIsCallDynVarRemove = false
    internal lateinit var mInterFace: DialogCalibrationInterface
    internal lateinit var mBinding: LayoutDialogVolumetricCalibrationBinding
    /**
     * onStop cancels only the scope held at that moment. Jobs launched in an earlier scope are
     * reached through liveReadingJob and calibrationJob.
     */
    private lateinit var fragmentScope: CoroutineScope
    /**
     * First holds the coroutine from startCalibration, then the total poll that
     * startLiveCalibrationReading launches. If cancelled during the one-second delay, the poll
     * never starts.
     */
    private var calibrationJob : Job? = null
    private var liveReadingJob : Job? = null
    @Inject lateinit var bluetoothFacade : BluetoothFacade
    @Inject lateinit var logger: Logger
    internal val logTag = DialogVolumetricCalibration::class.java.simpleName


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Must run before the logger call below and before any use of bluetoothFacade, as both are
        // injected here.
        SignetApplication.applicationContext()?.diComponent?.inject(this)

        mBinding = DataBindingUtil.inflate(
            inflater, R.layout.layout_dialog_volumetric_calibration,
            container, false
        )

        mBinding.handler = this

        // Handed to the activity's success dialog in showPreviousCalibrationDialog, whose
        // manageUIDismiss here closes this dialog.
        mInterFace = this
        // The !! throws if the drawable is missing, and the cast needs an attached activity.
        mResourcesGray = ContextCompat.getDrawable(activity as Context, R.drawable.btn_drawable_grey)!!
        mResourcesBlue = ContextCompat.getDrawable(activity as Context, R.drawable.btn_drawable_blue)!!
        logger.debug(logTag, "onCreateView")


        mBinding.volumetricCalibration.setOnEditorActionListener(this)
        if (Build.MANUFACTURER == "samsung") {
            keyboard = mBinding.dialogKeyboard
            keyboard!!.setReturnPressed { keyboard?.translateLayout() }
            keyboard?.registerEditText(mBinding.volumetricCalibration)
            // When the custom keyboard expands, the scroll view jumps to its bottom.
            keyboard?.setExpanded {
                mBinding.scroll.fullScroll(View.FOCUS_DOWN)
            }
        }
        // Stays disabled until stopCalibration enables it, so an actual volume can only be typed
        // after a run was stopped.
        mBinding.volumetricCalibration.isEnabled = false

        mBinding.volumetricCalibration.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            // The set button is enabled exactly when the field has text; whether the text is a
            // number is checked later in commandSetVolume. When the fragment is detached, the
            // button is left unchanged.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.isNotEmpty()) {
                    context?.let {
                        mBinding.setFlowButton.background = ContextCompat.getDrawable(it, R.drawable.btn_drawable_blue)
                        mBinding.setFlowButton.isEnabled = true
                    }
                } else {
                    context?.let {
                        mBinding.setFlowButton.background = ContextCompat.getDrawable(it, R.drawable.btn_drawable_grey)
                        mBinding.setFlowButton.isEnabled = false
                    }
                }
            }

        })

        return mBinding.root
    }


    override fun onResume() {
        super.onResume()
        // A new scope is needed because onStop cancelled the previous one, and a cancelled scope
        // starts no new coroutines.
        fragmentScope = CoroutineScope(Dispatchers.IO)
        (activity as BleOperationActivity).handleDialogFragment(this)
        displayScreenSize()
        // A value on the service's companion, so it is shared by every user of BluetoothLeService,
        // not just this dialog.
        BluetoothLeService.typeOfReading = BluetoothLeService.Companion.TypeOfReading.Calibration
        isReadingEnabled = true
        mIsCallDynVarRemove = true
        startReadingLiveData()
        // Greying everything first leaves the start button as the only highlighted one.
        makeAllButtonsGray()
        mBinding.startCalibration.background = mResourcesBlue
    }

    private fun startReadingLiveData() {
        fragmentScope = CoroutineScope(Dispatchers.IO)
        liveReadingJob = fragmentScope.launch {
            // Acts as an endless loop until cancelled; ensureActive and delay are both points
            // where cancellation ends it.
            repeat(Int.MAX_VALUE) {
                ensureActive()
               val liveReadingVariable = bluetoothFacade.fetchLiveReadingVariable()
                // Views may only be touched on the main thread, while the fetch runs on IO.
                withContext(Dispatchers.Main){
                    updateLiveReading(liveReadingVariable)
                }
                delay(1000L)
            }
        }
    }

    fun startCalibration() {
        logger.debug(logTag,"Start calibration pressed")
        fragmentScope = CoroutineScope(Dispatchers.IO)
        calibrationJob =  fragmentScope.launch {
            // Waits until the live poll has fully finished, so none of its reads or display
            // updates overlap the calibration commands.
            liveReadingJob?.cancelAndJoin()
            // On failure the live poll stays stopped and the buttons keep their state.
            if (!bluetoothFacade.writeStartVolumeCalibrationCommand()) {
                logger.debug(logTag,"Write calibration command error")
                return@launch
            }
            withContext(Dispatchers.Main){
                updateCalibrationButtons()
            }
            delay(1000L)
            startLiveCalibrationReading()

        }
    }



    fun stopCalibration() {
            // Afterwards the start and stop buttons are disabled and grey. The set button turns
            // blue once the text watcher sees input.
            mBinding.startCalibration.background = mResourcesGray
            mBinding.stopCalibration.background = mResourcesGray
            mBinding.setFlowButton.background = mResourcesGray
            mBinding.startCalibration.isEnabled = false
            mBinding.stopCalibration.isEnabled = false
            mBinding.volumetricCalibration.isEnabled = true

            logger.debug(logTag,"Stop calibration invoked")
            // Not a child of fragmentScope: the stop command still goes out when the dialog is
            // dismissed and onStop cancels the scope.
            fragmentScope.launch(NonCancellable) {
                // Waits for the total poll to end, so the final total read below is the last value
                // shown.
                calibrationJob?.cancelAndJoin()
                if (bluetoothFacade.writeStopVolumeCalibrationCommand()) {
                    logger.debug(logTag,"writeStopVolumeCalibrationCommandSuccess success")
                    val volumeCalibrationInfo = bluetoothFacade.readVolumeCalibrationInfo()
                    showVolumeCalibrationTotalOnUI(volumeCalibrationInfo)
                }

            }
    }



   @SuppressLint("SetTextI18n")
    private suspend fun startLiveCalibrationReading() {
        logger.debug(logTag,"startLiveCalibrationReadingInvoked")
        // Launched in fragmentScope rather than as a child of the caller, so it outlives the
        // startCalibration coroutine and is stopped only through calibrationJob or the scope.
        calibrationJob = fragmentScope.launch {
            repeat(Int.MAX_VALUE) {
                ensureActive()
                val volumeCalibrationInfo = bluetoothFacade.readVolumeCalibrationInfo()
                showVolumeCalibrationTotalOnUI(volumeCalibrationInfo)
                delay(1000L)
            }
        }
    }

    private suspend fun showVolumeCalibrationTotalOnUI(volumeCalibration: VolumeCalibrationInfo) {
        withContext(Dispatchers.Main) {
            logger.debug(logTag,"volume calibration total: ${volumeCalibration.volumeCalibrationTotal}")
            mBinding.textLiveReading.text = activity?.getString(R.string.vol_cal_total)
            // split always returns at least one element, so [0] is safe. For "L/min" this gives
            // "L", and the total is converted as "L/" followed by the s string.
            val unitFirstHalf = mFlowRateUnit.split("/")[0].trim()
            val unitString = "$unitFirstHalf/${activity?.getString(R.string.s)}"
            val actualFlowRate = VolumeConverter.getConvertedValue(context, unitString, volumeCalibration.volumeCalibrationTotal)
            // The converted number is formatted to the flow-rate significant digits, then given
            // the locale's decimal symbol, and finally given the short unit.
            val localisedTotalLiveReading = "${significantDigitsFormat(actualFlowRate.toString().toDouble(), SignificantDigitsType.FLOW_RATE).localizeDecimalSymbol(context)} $unitFirstHalf"
            logger.debug(logTag,"converted value: $actualFlowRate")
            mBinding.liveReading.text = localisedTotalLiveReading
        }
    }

    /**
     * Order: validate the text, delocalize it, convert it to the device unit, write the actual
     * volume, show the waiting dialog, write the calibrate command, then read back the result.
     */
    fun commandSetVolume() {
        logger.debug(logTag,"commandSetVolume invoked")
        val actualFlow = mBinding.volumetricCalibration.text.toString()
        if (actualFlow.isInvalid()){
            logger.debug(logTag,"invalid input: $actualFlow")
            // Invalid text only produces a toast; nothing is written.
            context?.showToastShort(R.string.valid_number)
            return
        }
        val actualFlowDataDelocalized = actualFlow.delocalize(context)
        logger.debug(logTag,"actualFlowDataDelocalized: $actualFlow")
        if (actualFlowDataDelocalized.isNotEmpty()) {
            fragmentScope.launch {
                // The entered value is taken to be in the same first-half unit shown for the
                // total, and reverseConversions maps it back to the device's unit.
                val convertedFlowRate = VolumeConverter.reverseConversions(context, splitConvertedUnits(), actualFlowDataDelocalized.toFloat())
                logger.debug(logTag,"convertedFlowRate: $convertedFlowRate")
                // If this write fails, no waiting dialog is shown and no calibrate command is
                // sent.
                if (!bluetoothFacade.writeActualVolumetricCalibration(convertedFlowRate)) {
                    return@launch
                }
                 withContext(Dispatchers.Main){
                        showCalibratingDialog()
                    }
                // The calibration result is read only when the calibrate command was written
                // successfully.
                if(bluetoothFacade.writeVolumetricCalibrate()){
                    readCalibrationInfo()
                }
            }
        } else  showToast(activity?.getString(R.string.please_wait)!!)
    }

    /**
     * Builds the same unit string as showVolumeCalibrationTotalOnUI; for "gal/min" it returns
     * "gal/" followed by the s string.
     */
    private fun splitConvertedUnits() :String{
        val unitFirstHalfList= mFlowRateUnit.split("/")
        return if(unitFirstHalfList.isNotEmpty()) {
            val unitFirstHalf=unitFirstHalfList[0].trim()
            "${unitFirstHalf}/${activity?.getString(R.string.s)}"
        }else mFlowRateUnit
    }

    private suspend fun readCalibrationInfo() {
        logger.debug(logTag,"readCalibrationInfo invoked")
        // The raw bytes are decoded for display and are also stored unchanged in the device model
        // by showPreviousCalibrationDialog.
        val calibrationDynamicVariablesRaw = bluetoothFacade.readCalibrationDynamicVariablesRaw()
        val calibrationInfoFromBytes =
            calibrationDynamicVariablesRaw.convertToCalibrationStatus()
        withContext(Dispatchers.Main){
            showPreviousCalibrationDialog(calibrationInfoFromBytes, calibrationDynamicVariablesRaw)
        }
    }

    fun dismissDialog() {
        // Stopping first sends the stop command before the dialog goes away. Its coroutine is not
        // cancelled by onStop, so the command is sent after the dialog has gone.
        stopCalibration()
        logger.debug(logTag,"")
        dismiss()
    }

    /**
     * Stopping the dialog ends both polls, so no BLE reads continue while it is not visible.
     */
    override fun onStop() {
        super.onStop()
        liveReadingJob?.cancel()
        // Cancelling the scope also cancels every job launched in it, including the jobs cancelled
        // on the lines around it, but not stopCalibration's stop command.
        fragmentScope.cancel()
        calibrationJob?.cancel()
    }

    /**
     * Stores the pixel width and height of the default display in mWidth and mHeight.
     */
    private fun displayScreenSize() {
        val windowManager = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        mWidth =  outMetrics.widthPixels
        mHeight = outMetrics.heightPixels
    }

    fun handleBroadCastError(intent: Intent) {
        if (calibrationType.isEmpty())
            return

        // The failure toast appears when the ID matches either of the two characteristic IDs,
        // ignoring case. A missing ID string matches neither.
        if (intent.hasExtra("Characteristic_Id")) {
            val characteristicId = intent.getStringExtra("Characteristic_Id")
            if (characteristicId.equals("AE061008-D87E-4ACA-B7A5-CE577BFD2561", true)) {
                showToast(activity?.getString(R.string.unable_to_write_cmd, calibrationType)!!)
            }
            if (characteristicId.equals("AE06100A-D87E-4ACA-B7A5-CE577BFD2561", true)) {
                showToast(activity?.getString(R.string.unable_to_write_cmd, calibrationType)!!)
            }
            if (isCheckState) {
                isCheckState = false
            }
        }
    }


    private fun makeAllButtonsGray() {
        mBinding.startCalibration.background = mResourcesGray
        mBinding.stopCalibration.background = mResourcesGray
        mBinding.setFlowButton.background = mResourcesGray
    }

    /**
     * Does nothing when the fragment is detached.
     */
    private fun showToast(message:String){
        context?.let {
            Toast.makeText(it,message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Goes through dismissDialog, so closing from the success dialog also sends the stop command.
     */
    override fun manageUIDismiss() {
       dismissDialog()
    }

    /**
     * Converts a value from the device into the given unit for display.
     */
    internal fun getConvertedFlowRate(unit : String ,valueToConverted : Float)
            = VolumeConverter.getConvertedValue(context, unit, valueToConverted)

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Done hides the soft keyboard and consumes the action. Other actions return false, so the
        // default handling applies.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(this.view?.windowToken, 0)

            return true
        }
        return false
    }


    override fun onDestroyView() {

        super.onDestroyView()

    }

    /**
     * The cast requires the host activity to be a DeviceBaseActivity.
     */
    internal fun showCalibratingDialog() {
        (activity as DeviceBaseActivity)
            .setDialog(true, activity?.getString(R.string.calibrating_please_wait)!!)
    }

    /**
     * Called on the main thread from startCalibration after the start command succeeded; the total
     * display restarts at "0.0" in the short unit.
     */
    internal fun updateCalibrationButtons() {
        mBinding.startCalibration.isEnabled = false                   // lock start button
        val flowRateUnit = mFlowRateUnit.split("/")[0].trim()
        mBinding.liveReading.text = "0.0 $flowRateUnit"
        mBinding.textLiveReading.text = activity?.getString(R.string.vol_cal_total)
        mBinding.startCalibration.background = mResourcesGray         // lock start button
        mBinding.stopCalibration.background = mResourcesBlue
        mBinding.setFlowButton.background = mResourcesGray
        mBinding.stopCalibration.isEnabled = true                   //unlock stop button
        logger.debug(logTag, "Write calibration command success")
    }

    internal fun showPreviousCalibrationDialog(
            calibrationInfo: FlowRateCalibrationInfo,
            calibrationDynamicVariablesRaw: ByteArray
    ) {
        val calibrationFactor = calibrationInfo.calibrationFactor
        logger.debug(logTag, "calibrationFactor: $calibrationFactor")
        val calibrationFactorPercent = Utility.convertToPercent(calibrationFactor)
        logger.debug(logTag, "calibrationFactorPercent: $calibrationFactorPercent")
        // Formats to one decimal in the default locale. For example, a percent of 102.34 gives
        // "102.3", '.' is then swapped for the default locale's separator, and "%" is appended
        // after localizing.
        val formatString = String.format("%.1f", calibrationFactorPercent)
        val calibrationFactorLocalized = formatString.
                replace('.', DecimalFormatSymbols().decimalSeparator).
                localizeDecimalSymbol(context, true)
        logger.debug(logTag, "calibrationFactorLocalized: $calibrationFactorLocalized")
        val calibrationFactorToShow = "$calibrationFactorLocalized%"
        (activity as DeviceBaseActivity).calibrationSuccessDialog(true,
                activity?.getString(R.string.previous_cal_adjusted)!!,
                calibrationFactorToShow, mInterFace)
        // Stored after the dialog is requested, so the model holds the bytes of the calibration
        // just made.
        deviceScanModel.calibration_Dynamic_Variables = calibrationDynamicVariablesRaw
    }

    internal fun updateLiveReading(liveReading: LiveReadingVariable) {
        val flowRateUnit = liveReading.flowRateUnit
        // A unit code of 0 or less keeps the previous unit. For example, a code of 0 leaves an
        // earlier unit in place, and the value is converted with that unit.
        if (flowRateUnit > 0) {
            mFlowRateUnit = ValueConverter.fetchEnum(context, flowRateUnit)
        }
        logger.debug(logTag, "FlowRate unit: $mFlowRateUnit")
        // The label is switched to live reading on every update, even when the value below is not
        // shown.
        mBinding.textLiveReading.text =
                activity?.getString(R.string.live_reading)
        val flowRateData = liveReading.flowRate
        logger.debug(logTag, "flow rate from device: $flowRateData")
        val convertedFlowRate = getConvertedFlowRate(mFlowRateUnit, flowRateData)
        val formattedFlowRate = significantDigitsFormat(convertedFlowRate.toDouble(), SignificantDigitsType.FLOW_RATE)
        val flowRate = "$formattedFlowRate $mFlowRateUnit"
        logger.debug(logTag, "Flow Rate: $flowRate")
        val flowRateUnitParts = mFlowRateUnit.split("/")
        mBinding.tvFlowDataUnits.text = flowRateUnitParts[0].trim()
        // If the activity is detached, getString yields null, which never equals calibrationType,
        // so the live value is shown.
        when {
            calibrationType == activity?.getString(R.string.msg_started) -> {}
            calibrationType == activity?.getString(R.string.msg_stopped) -> {}
            calibrationType == activity?.getString(R.string.msg_written) -> {}
            else -> mBinding.liveReading.text = flowRate
        }
    }
}
