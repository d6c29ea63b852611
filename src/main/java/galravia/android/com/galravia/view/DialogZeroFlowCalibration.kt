/*
 * Shows the device's flow rate once a second, and on request runs a zero-flow calibration and
 * reports its result. A polling loop reads the flow variable on an IO coroutine and switches to
 * the main thread to format it and write it into the binding. setFlow stops that loop, writes the
 * zero-flow command, shows a wait dialog and then polls the calibration variables every second
 * until the device state is Idle. onResume must inject logger and bluetoothFacade before the loop
 * starts. onStop cancels every child of the shared scope, and onDismiss clears the activity's
 * reference to this dialog.
 */
package galravia.android.com.galravia.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.georgfischer.configtool.R

import galravia.android.com.galravia.SignetApplication
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.bleutils.ValueConverter
import galravia.android.com.galravia.databinding.LayoutDialogZeroFlowCalibrationBinding
import galravia.android.com.galravia.db.entity.DeviceScanModel
import galravia.android.com.galravia.logger.Logger
import galravia.android.com.galravia.model.CalibrationState
import galravia.android.com.galravia.model.CalibrationStatus
import galravia.android.com.galravia.system.bluetooth.facade.BluetoothFacade
import galravia.android.com.galravia.ui.interfaces.DialogCalibrationInterface
import galravia.android.com.galravia.ui.model.SignificantDigitsType
import galravia.android.com.galravia.utils.VolumeConverter
import galravia.android.com.galravia.utils.convertToZeroFlowCalibrationInfo
import galravia.android.com.galravia.utils.localizeDecimalSymbol
import galravia.android.com.galravia.utils.significantDigitsFormat

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows the live flow rate every second and, through setFlow, sends the zero-flow command and
 * reports the result. The model defaults to the activity's, which newInstance also gets, so the
 * framework can re-create the dialog after the activity was re-created.
 */
class DialogZeroFlowCalibration(val deviceScanModel: DeviceScanModel = BleOperationActivity.mDeviceScanModel) : DialogFragment(),
    DialogCalibrationInterface {

    /**
     * Owned by this dialog; cancelling its jobs in onStop stops both the live reading and
     * calibration jobs, and the scope stays usable for the next resume.
     */
    private val setZeroFlowScope = CoroutineScope(Dispatchers.IO)

    /**
     * Inflated in onCreateView; the layout's handler variable points at this dialog, and both
     * polling paths write the flow text into it from the main thread.
     */
    private lateinit var mBinding: LayoutDialogZeroFlowCalibrationBinding

    /**
     * Screen width in pixels, filled by displayScreenSize on each resume.
     */
    private var mWidth: Int = 0

    /**
     * Screen height in pixels, filled together with mWidth.
     */
    private var mHeight: Int = 0

    /**
     * Set to this dialog in onCreateView and handed to the activity's result dialog, which can
     * call manageUIDismiss to close this dialog.
     */
    private lateinit var mInterFace: DialogCalibrationInterface
    /**
     * Filled in onResume through the application's DI component; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var  logger: Logger
    @Inject
    lateinit var bluetoothFacade: BluetoothFacade

    /**
     * Handle for the coroutine started by setFlow; onStop cancels it along with the scope's other
     * children.
     */
    private var calibrationJob: Job? = null

    /**
     * setFlow cancels this job and waits for it to finish before writing the command, so no live
     * read is still running when the command goes out.
     */
    private var liveReadingJob: Job? = null

    private val logTag = DialogZeroFlowCalibration::class.java.simpleName
    companion object {

        /**
         * Passes the model explicitly instead of relying on the constructor's default.
         */
        fun newInstance(deviceScanModel: DeviceScanModel): DialogZeroFlowCalibration {
            return DialogZeroFlowCalibration(deviceScanModel)
        }
    }

    /**
     * Binds the layout and sets mInterFace. Running or starting the loop is left to onResume.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.layout_dialog_zero_flow_calibration, container, false)

        mBinding.handler = this
        mInterFace = this
        return mBinding.root
    }

    /**
     * Injection comes first because startLiveReading uses the lateinit logger and bluetoothFacade.
     * The reading type is switched to Calibration before the first live read is made.
     */
    override fun onResume() {
        super.onResume()

        (SignetApplication.applicationContext()?.diComponent)?.inject(this)
        (activity as BleOperationActivity).handleDialogFragment(this)

        displayScreenSize()

        BluetoothLeService.setTypeOfReading(BluetoothLeService.Companion.TypeOfReading.Calibration)
        startLiveReading()
    }

    private fun startLiveReading() {
        // A resume after a pause without a stop finds the previous loop still running.
        liveReadingJob?.cancel()
        liveReadingJob = setZeroFlowScope.launch {
            // With a one-second delay each round, Int.MAX_VALUE rounds never run out in practice,
            // so only cancellation ends the loop; delay is where the cancellation takes effect.
            repeat(Int.MAX_VALUE) {
                logger.debug(logTag, "Live reading started")
                fetchAndShowLiveReadingData()
                delay(1000L)
            }
        }
    }

    /**
     * The Bluetooth read runs on the caller's dispatcher (IO), and only the formatting and the
     * view update run on Main. The raw rate is converted to the reported unit, formatted to
     * flow-rate significant digits and shown as "<value> <unit>".
     */
    private suspend fun fetchAndShowLiveReadingData() {
        val signetV6LiveReadingDynamicVariable = bluetoothFacade.fetchLiveReadingVariable()

        withContext(Dispatchers.Main){
            val flowRateUnit = ValueConverter.fetchEnum(
                context,
                signetV6LiveReadingDynamicVariable.flowRateUnit
            )
            val flowRateString =
                getConvertedFlowRate(flowRateUnit, signetV6LiveReadingDynamicVariable.flowRate)
                    .toDouble().significantDigitsFormat(SignificantDigitsType.FLOW_RATE)
            logger.debug(logTag, "flowRateUnit: $flowRateUnit")
            logger.debug(logTag, "flow rate: $flowRateString")

            val liveReading = "$flowRateString $flowRateUnit"
            mBinding.liveReading.text = liveReading
        }
    }

    fun setFlow() {
        calibrationJob = setZeroFlowScope.launch {
            liveReadingJob?.cancelAndJoin()
            // Leaves a 100 ms gap between the end of the last live read and the calibration
            // command.
            delay(100)
            val isCalibrationCommandSendSuccessfully = bluetoothFacade.writeSetZeroFlowCommand()
            // If the write fails, no wait dialog is shown and the live loop stays stopped until
            // the next onResume restarts it.
            if (!isCalibrationCommandSendSuccessfully) {
                return@launch
            }
            // show dialog after send command and start reading calibration value
            withContext(Dispatchers.Main){
                (activity as DeviceBaseActivity).setDialog(true, getString(R.string.calibrating_please_wait))
            }


            readCalibrationInfo()
        }
    }

    /**
     * Each call reads the raw calibration variables, refreshes the flow text once and decodes the
     * state and status. A non-Idle state waits one second and calls this method again, so polling
     * ends only on Idle or on cancellation.
     */
    private suspend fun readCalibrationInfo() {
        val calibrationDynamicRawVariable = bluetoothFacade.readCalibrationDynamicVariablesRaw()

        // refresh the live reading once, since the live reading loop has been cancelled
        fetchAndShowLiveReadingData()
        val calibrationInfo = calibrationDynamicRawVariable.convertToZeroFlowCalibrationInfo()

        withContext(Dispatchers.Main) {

            // Idle means the device has finished. Statuses other than Pass or Fail show nothing,
            // so the wait dialog is not replaced by a result dialog.
            if (calibrationInfo.calibrationState == CalibrationState.Idle) {
                logger.debug(
                    logTag,
                    "Calibration state name: ${calibrationInfo.calibrationState.name} ordinal: ${calibrationInfo.calibrationState.ordinal}"
                )
                when (calibrationInfo.calibrationStatus) {
                    CalibrationStatus.Pass -> {
                        logger.debug(
                            logTag,
                            "Calibration status name: ${calibrationInfo.calibrationStatus.name} ordinal: ${calibrationInfo.calibrationStatus.ordinal}"
                        )

                        val zeroOffset = calibrationInfo.zeroOffset
                        // The offset is rounded to two decimals before the decimal symbol is
                        // localized and the meter-per-second unit is appended; for example, 0.0346
                        // becomes 0.03.
                        val dialogText = String.format("%.2f", zeroOffset).localizeDecimalSymbol(context, true) + " " + getString(R.string.meter_per_second)

                        // show success calibration dialog
                        (activity as DeviceBaseActivity).calibrationSuccessDialog(true,
                            getString(R.string.previous_zero_offset_adjusted),  dialogText, mInterFace)


                        // The model keeps the new raw calibration variables only after a Pass.
                        deviceScanModel.calibration_Dynamic_Variables = calibrationDynamicRawVariable
                    }
                    CalibrationStatus.Fail -> {
                        logger.debug(
                            logTag,
                            "Calibration status ${calibrationInfo.calibrationStatus.name} ordinal: ${calibrationInfo.calibrationStatus.ordinal}"
                        )

                        (activity as DeviceBaseActivity).calibrationSuccessDialog(false,
                            context?.resources?.getString( R.string.calibration_error)!!, "", mInterFace)
                    }
                    else -> {
                    }
                }
            } else {
                logger.debug(
                    logTag,
                    "Calibration state name: ${calibrationInfo.calibrationState.name} ordinal: ${calibrationInfo.calibrationState.ordinal}"
                )

                // keep polling until the device has finished calibrating
                withContext(Dispatchers.IO) {
                    delay(1000L)
                    readCalibrationInfo()
                }
            }
        }
    }

    private fun displayScreenSize() {
        // activity!! throws if the dialog is detached from its activity when this is called.
        val wm = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        mWidth = outMetrics.widthPixels
        mHeight = outMetrics.heightPixels
    }

    override fun onStop() {
        super.onStop()
        // cancelChildren stops the live loop and any calibration polling but leaves the scope
        // active, so onResume can launch into it again.
        setZeroFlowScope.coroutineContext.cancelChildren()
    }

    fun cancelDialog() {
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The activity can already be gone when the dialog is dismissed, so its reference is
        // cleared only while the activity is still attached.
        if (activity != null) {
            (activity as BleOperationActivity).handleDialogFragment(null)
        }
    }

    /**
     * Called through DialogCalibrationInterface by the result dialog the activity shows.
     */
    override fun manageUIDismiss() {
        cancelDialog()
    }

    /**
     * Delegates to VolumeConverter with this dialog's context, the unit string and the raw rate.
     */
    private fun getConvertedFlowRate(unit: String, valueToConverted: Float): Float {
        return VolumeConverter.getConvertedValue(context, unit, valueToConverted)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
