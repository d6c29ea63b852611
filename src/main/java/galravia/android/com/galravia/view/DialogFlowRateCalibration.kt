/*
 * Shows a device's live flow rate, refreshed every three seconds, and lets the user enter the
 * actual flow rate to calibrate against. onResume injects dependencies, sets the reading type to
 * Calibration and starts a polling coroutine on fragmentScope; onPause and dismiss cancel it.
 * Submitting the value stops polling, converts it to the device's base unit and writes it on
 * calibrationScope. It then reads the calibration state once a second until it is Idle, and
 * reports pass or fail through the host activity. flowRateUnit is filled by each live read and is
 * also used to convert the typed value back.
 */
package galravia.android.com.galravia.view

import android.content.Context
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
import galravia.android.com.galravia.bleoperation.BluetoothLeService.Companion.TypeOfReading
import galravia.android.com.galravia.bleoperation.bleutils.ValueConverter
import galravia.android.com.galravia.databinding.LayoutDialogFlowRateBinding
import galravia.android.com.galravia.db.entity.DeviceScanModel
import galravia.android.com.galravia.logger.Logger
import galravia.android.com.galravia.model.CalibrationState
import galravia.android.com.galravia.model.CalibrationStatus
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
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The default is the activity's model, which newInstance also gets, so the framework can re-create
// the dialog after the activity was re-created.
class DialogFlowRateCalibration(val deviceScanModel: DeviceScanModel = BleOperationActivity.mDeviceScanModel) : DialogFragment(),
    DialogCalibrationInterface, TextView.OnEditorActionListener {

    val TAG: String = DialogFlowRateCalibration::class.java.simpleName
    private var mWidth = 0
    private var mHeight = 0
    lateinit var mBinding: LayoutDialogFlowRateBinding
    /**
     * Set to this fragment in onCreateView and handed to calibrationSuccessDialog, so the activity
     * can call manageUIDismiss back on this dialog.
     */
    lateinit var mInterFace: DialogCalibrationInterface
    private var keyboard: CustomKeyboardView? = null
    /**
     * Recreated by each resumeLiveReading call. The cancel paths need resumeLiveReading to have
     * run at least once, because reading an uninitialised lateinit throws.
     */
    private lateinit var fragmentScope: CoroutineScope
    /**
     * Created only when a write starts, so onDestroyView checks isInitialized before cancelling
     * it.
     */
    private lateinit var calibrationScope: CoroutineScope

    /**
     * Injected in onResume, not at construction, so logger and bluetoothFacade can only be used
     * after the first onResume.
     */
    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var bluetoothFacade: BluetoothFacade

    /**
     * Holds the unit string from the last live read and is empty before the first one.
     * setActualFlowRate relies on it to convert the typed value back to the base unit.
     */
    var flowRateUnit: String = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_dialog_flow_rate,
            container,
            false
        )
        // Exposes this fragment to the layout's binding expressions.
        mBinding.handler = this
        mInterFace = this
        // Back press and outside touches do not close the dialog, so it closes only through
        // dismissDialog, manageUIDismiss or dismiss, and all of these cancel polling.
        isCancelable = false
        mBinding.flowRateCalibration.setOnEditorActionListener(this)

        // The check is an exact, case-sensitive match on the manufacturer string. Only then is the
        // keyboard embedded in the layout attached to the input field; other devices use the
        // system input method.
        if (Build.MANUFACTURER.equals("samsung")) {
            keyboard = mBinding.dialogKeyboard
            keyboard?.setReturnPressed { keyboard?.translateLayout() }
            keyboard?.registerEditText(mBinding.flowRateCalibration, true)
        }
        mBinding.flowRateCalibration.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // The set button is enabled and blue only while the field has text, and grey and
            // disabled when it is empty. Both branches do nothing while context is null.
            override fun onTextChanged(word: CharSequence?, start: Int, before: Int, count: Int) {
                if (word!!.isNotEmpty()) {
                    context?.let {
                        mBinding.setFlowButton.background =
                            ContextCompat.getDrawable(
                                it,
                                R.drawable.btn_drawable_blue
                            )
                        mBinding.setFlowButton.isEnabled = true
                    }
                } else {

                    context?.let {
                        mBinding.setFlowButton.background =
                            ContextCompat.getDrawable(
                                it,
                                R.drawable.btn_drawable_grey
                            )
                        mBinding.setFlowButton.isEnabled = false
                    }
                }
            }

        })
        return mBinding.root
    }

    fun resumeLiveReading() {

        // This replaces the reference without cancelling the old scope, so a running loop must be
        // stopped with pauseLiveReading before this is called again.
        fragmentScope = CoroutineScope(Dispatchers.IO)
        fragmentScope.launch {
            // Int.MAX_VALUE makes this loop effectively endless. ensureActive and delay both exit
            // with cancellation once the scope is cancelled, so one BLE read happens every 3000 ms
            // plus the read time.
            repeat(Int.MAX_VALUE) {
                ensureActive()
                fetchAndShowLiveReadingVariable()
                delay(3000)
            }
        }

    }

    /**
     * Injection must come before resumeLiveReading, because the first fetch uses bluetoothFacade
     * and logger. The cast requires the host to be a BleOperationActivity.
     */
    override fun onResume() {
        super.onResume()
        (SignetApplication.applicationContext()?.diComponent)?.inject(this)
        (activity as BleOperationActivity).handleDialogFragment(this)
        displayScreenSize()
        BluetoothLeService.setTypeOfReading(TypeOfReading.Calibration)
        resumeLiveReading()
    }

    override fun onPause() {
        super.onPause()
        pauseLiveReading()
    }

    private suspend fun fetchAndShowLiveReadingVariable() {
        val liveReadingVariable = bluetoothFacade.fetchLiveReadingVariable()
        val flowRateData = liveReadingVariable.flowRate
        flowRateUnit =
            ValueConverter.fetchEnum(context, liveReadingVariable.flowRateUnit)
        logger.debug(TAG, "flow rate from device: $flowRateData")
        val flowRate =
            getConvertedFlowRate(flowRateUnit, flowRateData).toString().toDouble()
                .significantDigitsFormat(SignificantDigitsType.FLOW_RATE) + " " + flowRateUnit
        withContext(Dispatchers.Main) {
            logger.debug(TAG, "flowRate: $flowRate")
            logger.debug(TAG, "flowRateUnit: $flowRateUnit")
            mBinding.flowRateValue.text = flowRate
            mBinding.tvFlUnit.text = flowRateUnit
        }
    }

    /**
     * Stores the default display's pixel width and height. The !! throws if the fragment is
     * detached.
     */
    private fun displayScreenSize() {
        val wm = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        mWidth = outMetrics.widthPixels
        mHeight = outMetrics.heightPixels
    }

    /**
     * Bad input shows a toast and sends nothing. delocalize is applied before toFloat, which only
     * accepts '.' as the decimal point. The value is then converted from the displayed unit back
     * to the device's base unit.
     */
    fun setActualFlowRate() {
        val flowRate = mBinding.flowRateCalibration.text.toString()
        if (flowRate.isInvalid()) {
            logger.debug(TAG, "invalid input: $flowRate")
            context?.showToastShort(R.string.valid_number)
            return
        }
        val validFlowRate = flowRate.delocalize(context).toFloat()
        writeActualFlowRateCalibration(
            VolumeConverter.reverseConversions(
                context,
                flowRateUnit,
                validFlowRate
            )
        )

    }


    /*flowRate is in base unit of device*/
    private fun writeActualFlowRateCalibration(flowRate: Float) {
        // Stops live polling so that no periodic read runs alongside the write and the calibration
        // reads that follow it.
        pauseLiveReading()
        calibrationScope = CoroutineScope(Dispatchers.IO)
        calibrationScope.launch {
            delay(100)
            val status = bluetoothFacade.writeActualFlowRateCalibration(flowRate)
            // On success, the activity's progress dialog is shown before polling begins. On
            // failure, a toast is shown and the progress dialog is closed.
            if (status) {
                withContext(Dispatchers.Main) {
                    (activity as DeviceBaseActivity).setDialog(true,
                        context?.resources?.getString(R.string.calibrating_please_wait)!!)
                }
                logger.debug(TAG, "Writing actual flow rate successful :)")
                readCalibrationInfo()

            } else {
                logger.debug(TAG, "Writing actual flow rate failed :(")
                withContext(Dispatchers.Main) {
                    val msg = getString(R.string.unable_to_write)
                    showToast(msg)
                    (activity as DeviceBaseActivity).setDialog(false,
                        getString(R.string.calibrating_please_wait))
                }
            }
        }

    }

    /**
     * Reads the raw calibration variables and refreshes the live display once. While the state is
     * not Idle, it waits 1000 ms and calls itself again, nesting one level per poll. In Idle, Pass
     * shows the new factor, stores the raw variables and restarts polling. Fail shows an error and
     * leaves polling stopped. Any other status does nothing, and the progress dialog stays open.
     */
    suspend fun  readCalibrationInfo(){

        val calibrationDynamicVariablesRaw = bluetoothFacade.readCalibrationDynamicVariablesRaw()
         fetchAndShowLiveReadingVariable()

        val calibrationStateInfo = calibrationDynamicVariablesRaw.convertToCalibrationStatus()

        withContext(Dispatchers.Main) {

          when(calibrationStateInfo.calibrationState){
              CalibrationState.Idle -> {

                  logger.debug(TAG,"Calibration state name: "+calibrationStateInfo?.calibrationState?.name
                          +" ordinal: "+calibrationStateInfo?.calibrationState?.ordinal)

                  when (calibrationStateInfo.calibrationStatus) {
                      CalibrationStatus.Pass -> {
                          logger.debug(TAG,"Calibration status name: "+calibrationStateInfo?.calibrationStatus?.name
                                  +" ordinal: "+calibrationStateInfo?.calibrationStatus?.ordinal)

                          (activity as DeviceBaseActivity).setDialog(false,
                                  context?.resources?.getString(R.string.calibrating_please_wait)!!)
                          // The toast text is built from the status ordinal, not its name.
                          val msg = getString(R.string.calibration_status, calibrationStateInfo?.calibrationStatus?.ordinal)
                          showToast(msg)

                          /*update cal factor*/
                          val newCalibrationFactor = Utility.convertToPercent( calibrationStateInfo.calibrationFactor)
                          // String.format uses the default locale. If newCalibrationFactor is
                          // 98.76, "%.1f" gives "98.8" in a locale that uses '.'. The text then
                          // goes through localizeDecimalSymbol and ends with "%".
                          val roundOfCal =String.format("%.1f", newCalibrationFactor).replace('.', DecimalFormatSymbols().decimalSeparator)
                          val calibrationFactor = roundOfCal.localizeDecimalSymbol(context,true).plus("%")

                          logger.debug(TAG,"New cal factor: "+newCalibrationFactor)
                          (activity as DeviceBaseActivity).calibrationSuccessDialog(true,
                                  context?.resources?.getString(R.string.previous_cal_adjusted)!!,
                              calibrationFactor,
                                  mInterFace
                             )
                          // The model is updated only after a passed calibration.
                          deviceScanModel.calibration_Dynamic_Variables = calibrationDynamicVariablesRaw
                          resumeLiveReading()
                      }

                      CalibrationStatus.Fail -> {
                          logger.debug(TAG,"Calibration status ${calibrationStateInfo.calibrationStatus.name} ordinal: ${calibrationStateInfo.calibrationStatus.ordinal}")
                          (activity as DeviceBaseActivity).setDialog(false,
                                  context!!.resources.getString(R.string.calibrating_please_wait))
                          (activity as DeviceBaseActivity).calibrationSuccessDialog(false,
                                  context!!.resources.getString(R.string.calibration_error),
                                  "",
                                  mInterFace
                          )
                      }

                      else -> {}

                  }
              }

              else -> {
                  logger.debug(TAG,"Calibration state name: "+calibrationStateInfo?.calibrationState?.name
                          +" ordinal: "+calibrationStateInfo?.calibrationState?.ordinal)

                  // The retry runs on IO so the one-second wait does not occupy the main thread.
                  // It then re-enters this function, which switches back to Main for its UI work.
                  withContext(Dispatchers.IO) {
                      delay(1000)
                      readCalibrationInfo()
                  }
              }
          }


        }


    }



    /**
     * A cancelled scope cannot launch again, which is why resumeLiveReading builds a new one.
     */
    private fun pauseLiveReading() {
        fragmentScope.cancel()
    }

    fun showToast(message:String){
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun manageUIDismiss() {
        dismissDialog()
    }

    /**
     * dismiss cancels the scope again. Cancelling an already cancelled scope has no effect.
     */
    fun dismissDialog(){
        pauseLiveReading()
        this.dismiss()
    }


    /**
     * Converts a device base-unit value into the named display unit.
     */
    private fun getConvertedFlowRate(unit: String, value: Float): Float {
        return VolumeConverter.getConvertedValue(
            context,
            unit,
            value
        )
    }

    companion object {
        /**
         * Passes the model to the constructor, the same as constructing the dialog directly.
         */
        fun newInstance(deviceScanModel: DeviceScanModel): DialogFlowRateCalibration {
            return DialogFlowRateCalibration(deviceScanModel)
        }
    }

    /**
     * Also stops polling for callers that call dismiss directly instead of dismissDialog.
     */
    override fun dismiss() {
        super.dismiss()
        fragmentScope.cancel()
    }

    /**
     * Done hides the soft keyboard and consumes the event. Other actions return false and are left
     * to default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard()
            return true
        }
        return false
    }

    private fun hideKeyboard() {
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Cancels a pending write or calibration poll, since their later steps use the activity and
     * the views. The live-reading scope is already cancelled in onPause.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (::calibrationScope.isInitialized) calibrationScope.cancel()
    }
}
