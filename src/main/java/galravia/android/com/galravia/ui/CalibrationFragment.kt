/*
 * Runs a calibration screen for one device. It opens the flow-rate, volumetric and zero-flow
 * calibration dialogs, resets flow or zero-flow calibration over Bluetooth after the user
 * approves, writes device settings, and saves the device model as a named configuration. Each
 * device action first checks the live BluetoothLeService connection. Resets run on an IO coroutine
 * scope that onResume recreates and onStop cancels, read the calibration dynamic variables back
 * into mDeviceScanModel, then switch to the main thread for feedback. mDeviceScanModel is lateinit
 * and is filled in handleUIUpdates, so it must be set before any button, write or save uses it.
 */
package galravia.android.com.galravia.ui

import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders

import com.georgfischer.configtool.R

import galravia.android.com.galravia.SignetApplication
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.BluetoothLeService.Companion.TypeOfReading
import galravia.android.com.galravia.databinding.FragmentCalibrationBinding
import galravia.android.com.galravia.db.entity.DeviceScanModel
import galravia.android.com.galravia.local_repository.DatabaseManager
import galravia.android.com.galravia.logger.Logger
import galravia.android.com.galravia.system.bluetooth.facade.BluetoothFacade
import galravia.android.com.galravia.ui.interfaces.DefaultListener
import galravia.android.com.galravia.utils.handleTouchEvent
import galravia.android.com.galravia.utils.showToastShort
import galravia.android.com.galravia.view.ApproveDialog
import galravia.android.com.galravia.view.BleOperationActivity
import galravia.android.com.galravia.view.DeviceBaseActivity
import galravia.android.com.galravia.view.DialogFlowRateCalibration
import galravia.android.com.galravia.view.DialogVolumetricCalibration
import galravia.android.com.galravia.view.DialogZeroFlowCalibration
import galravia.android.com.galravia.view.OverwriteConfigurationDialog
import galravia.android.com.galravia.view.SaveValuesDialog
import galravia.android.com.galravia.viewmodel.CalibrationViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CalibrationFragment : BaseFragment(), DefaultListener {
    private lateinit var mBinding: FragmentCalibrationBinding
    private lateinit var mViewModel: CalibrationViewModel

    /**
     * Device state shared with the calibration dialogs through newInstance, refreshed after each
     * successful reset, and cloned when a configuration is saved.
     */
    lateinit var mDeviceScanModel: DeviceScanModel

    @Inject
    lateinit var databaseManager: DatabaseManager

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var bluetoothFacade: BluetoothFacade

    /**
     * Kept between touch events so handleTouchEvent can compare the new position with the previous
     * one; its result replaces this value on every event.
     */
    private var downX = 0f
    /**
     * Set by writeToDevice and run by writeCompleted; each write replaces the previous callback.
     */
    private var onWriteCompleted: (() -> Unit)? = null
    /**
     * Keeps the last "title" argument, so a resume without that key shows the previous title, or
     * an empty one at first.
     */
    private var mTitle: String = ""

    val logTag: String = CalibrationFragment::class.java.simpleName
    override fun readDeviceData() {

    }

    /**
     * Cancelled in onStop and recreated in onResume, because a cancelled scope no longer runs new
     * launches.
     */
    var fragmentScope = CoroutineScope(Dispatchers.IO)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated before the listeners are attached, because handleListener and
        // handleSwipeGesture read its views.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_calibration, container, false)
        val application = SignetApplication.applicationContext()
        // Fills databaseManager, logger and bluetoothFacade; if the application or its component
        // is null, they stay uninitialized and the first use throws
        // UninitializedPropertyAccessException.
        application?.diComponent?.inject(this)

        mViewModel = ViewModelProviders.of(this).get(CalibrationViewModel::class.java)
        // Registers this fragment as the view model's dialog listener, so dialogs the view model
        // raises report back here.
        mViewModel.setDialogListener(this)
        handleBackStack()
        handleListener()
        handleSwipeGesture()
        return mBinding.root
    }

    private fun handleSwipeGesture() {
        // Both views send their touches to handleEvent, so a swipe on either one can open the
        // drawer.
        mBinding.interactionView.setOnTouchListener { _, event ->
            handleEvent(event)
        }
        mBinding.scrollContainer.setOnTouchListener { _, event ->
            handleEvent(event)
        }
    }

    /**
     * Always returns true, which marks every touch on these views as consumed.
     */
    private fun handleEvent(event: MotionEvent): Boolean {
        downX = event.handleTouchEvent(
            downX
        ) {
            (activity as DeviceBaseActivity).openingDrawer()
        }
        return true
    }

    private fun handleListener() {

        // region Flow Rate Start on Physical Device

        mBinding.tvStartFlowRate.setOnClickListener {
            // When the device is not connected, manageOfflineDevice has already shown an error, so
            // the dialog is not opened.
            if (!manageOfflineDevice()) return@setOnClickListener
            val dialog: DialogFragment =
                DialogFlowRateCalibration.newInstance(mDeviceScanModel)
            val transaction = fragmentManager!!.beginTransaction()
            // Adding the dialog to the back stack lets Back pop the transaction and dismiss it.
            transaction.addToBackStack(null)
            dialog.show(transaction, "flow_rate_callibration_dialog")
        }

        // endregion

        // region Volumetric Callibration Start on Physical Device

        mBinding.tvStartVolumetricCallibration.setOnClickListener {
            if (!manageOfflineDevice()) return@setOnClickListener
            val dialog: DialogFragment =
                DialogVolumetricCalibration.newInstance(mDeviceScanModel)
            val transaction = fragmentManager!!.beginTransaction()
            transaction.addToBackStack(null)
            // Not cancelable, so Back or a touch outside the dialog cannot close it while a
            // calibration runs.
            dialog.isCancelable = false
            dialog.show(transaction, "volumetric_callibration_dialog")
        }

        // endregion

        // region Zero Flow Callibration Start on Physical Device

        mBinding.tvStartZeroFlow.setOnClickListener {
            if (!manageOfflineDevice()) return@setOnClickListener
            val dialog: DialogFragment = DialogZeroFlowCalibration.newInstance(mDeviceScanModel)
            val transaction = fragmentManager!!.beginTransaction()
            transaction.addToBackStack(null)
            dialog.isCancelable = false
            dialog.show(transaction, "zero_flow_callibration_dialog")
        }
        // endregion

        mBinding.btnResetFlow.setOnClickListener {
            val transaction = activity!!
                .supportFragmentManager
                .beginTransaction()
            var fragmentDialog = activity!!
                .supportFragmentManager
                .findFragmentByTag("customDialog")
            // Any dialog already shown under "customDialog" is removed in the same transaction, so
            // only one dialog with that tag is shown.
            if (fragmentDialog != null) {
                transaction.remove(fragmentDialog)
            }

            fragmentDialog = ApproveDialog(R.string.reset_flow_calibration_dialog) {
                // The connection is checked again on approval, because it may have dropped while
                // the dialog was open.
                if (!manageOfflineDevice()) return@ApproveDialog
                fragmentScope.launch {
                    logger.debug(logTag, "Reset Flow Rate calibration clicked")
                    // Runs on an IO thread of fragmentScope, so the Bluetooth call does not block
                    // the UI.
                    val success = bluetoothFacade.resetFlowCalibration()

                    if (!success) {
                        logger.debug(logTag, "Reset Flow Rate calibration failed")
                        // A failure is only logged; the user gets no dialog or toast.
                        return@launch
                    }

                    logger.debug(logTag, "Reset flow calibration successful")
                    // Reads the calibration dynamic variables from the device into the model, so
                    // later writes and saves use the values after the reset.
                    mDeviceScanModel.calibration_Dynamic_Variables =
                        bluetoothFacade.readCalibrationDynamicVariablesRaw()

                    // The dialog and toast must run on the main thread, so the coroutine switches
                    // there after the Bluetooth work.
                    withContext(Dispatchers.Main) {
                        resetComplete()
                        Toast.makeText(
                            context,
                            getString(R.string.reset_complete),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            transaction.addToBackStack(null)
            fragmentDialog!!.show(transaction, "customDialog")
        }

        mBinding.btnRestZero.setOnClickListener {
            val transaction = activity!!
                .supportFragmentManager
                .beginTransaction()
            var fragmentDialog = activity!!
                .supportFragmentManager
                .findFragmentByTag("customDialog")
            if (fragmentDialog != null) {
                transaction.remove(fragmentDialog)
            }

            fragmentDialog = ApproveDialog(R.string.reset_zero_flow_dialog) {
                if (!manageOfflineDevice()) return@ApproveDialog
                // Same flow as the flow-rate reset: reset, on success re-read the calibration
                // variables, then show feedback on the main thread.
                fragmentScope.launch {
                    logger.debug(logTag, "Reset Zero Flow Rate calibration clicked")
                    val success = bluetoothFacade.resetZeroFlowCalibration()

                    if (!success) {
                        logger.debug(logTag, "Reset Flow Rate calibration failed")
                        return@launch
                    }

                    logger.debug(logTag, "Reset zero flow calibration successful")
                    mDeviceScanModel.calibration_Dynamic_Variables =
                        bluetoothFacade.readCalibrationDynamicVariablesRaw()

                    withContext(Dispatchers.Main) {
                        resetComplete()
                        Toast.makeText(
                            context,
                            getString(R.string.reset_complete),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            transaction.addToBackStack(null)
            fragmentDialog!!.show(transaction, "customDialog")
        }
    }

    /**
     * Returns true only when a service instance exists and its state is STATE_CONNECTED; otherwise
     * it shows an error dialog and returns false.
     */
    fun manageOfflineDevice(): Boolean {
        // connection state 2 means connected
        if (BluetoothLeService.mInstance == null || BluetoothLeService.mInstance!!.mConnectionState != BluetoothProfile.STATE_CONNECTED) {
            (activity as DeviceBaseActivity).errorDialog(getString(R.string.please_connect_to_device))
            return false
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // A new scope replaces the one onStop cancelled, so resets launched after returning to the
        // screen still run.
        fragmentScope = CoroutineScope(Dispatchers.IO)

        (activity as BleOperationActivity).handleDialogFragment(null)
        (activity as DeviceBaseActivity).handleBottomActionTab()

        val bundle = arguments
        (activity as BleOperationActivity).handleBackBtn(View.VISIBLE)

        // Only a bundle that has the key changes mTitle; a null bundle keeps the stored title.
        if (bundle?.containsKey("title") == true) {
            mTitle = bundle.getString("title", "")
        }
        (activity as DeviceBaseActivity).updateTitle(mTitle)
    }

    /**
     * Shows the activity's calibration success dialog with the reset-complete message and no extra
     * text or callback.
     */
    fun resetComplete() {
        (activity as DeviceBaseActivity).calibrationSuccessDialog(
            true,
            getString(R.string.reset_complete), "", null
        )
    }

    /**
     * Stores the callback first. With no service instance the callback runs at once and nothing is
     * written. Otherwise the application, loop and Bluetooth configurations are queued and then
     * sent by performWriteOperation, and the callback waits for writeCompleted.
     */
    override fun writeToDevice(onComplete: (() -> Unit)?) {
        onWriteCompleted = onComplete
        if (BluetoothLeService.mInstance == null) {
            onComplete?.invoke()
            return
        }

        BluetoothLeService.mInstance!!.needQueuing()
        BluetoothLeService.mInstance!!.writeApplicationCharacteristic(
            mDeviceScanModel.application
        )
        BluetoothLeService.mInstance!!.writeLoopCharacteristic(
            mDeviceScanModel.loop_Configuration
        )
        BluetoothLeService.mInstance!!.writeBluetoothConfigurationCharacteristics(
            mDeviceScanModel.bluetooth_Configuration
        )
        BluetoothLeService.mInstance!!.performWriteOperation()
    }

    /**
     * The callback is not cleared here, so a second call runs it again.
     */
    fun writeCompleted() {
        onWriteCompleted?.invoke()
    }

    /**
     * Opens SaveValuesDialog with action "save_device" and the view model as its listener,
     * replacing any dialog under "customDialog".
     */
    fun saveToDB() {
        val transaction = fragmentManager!!
            .beginTransaction()

        var fragmentDialog = fragmentManager!!
            .findFragmentByTag("customDialog")
        if (fragmentDialog != null) {
            transaction.remove(fragmentDialog)
        }

        fragmentDialog = SaveValuesDialog()
        fragmentDialog.handleListener(mViewModel)

        val bundle = Bundle()
        bundle.putString("action_perform", "save_device")
        fragmentDialog.setArguments(bundle)

        transaction.addToBackStack(null)
        fragmentDialog.show(transaction, "customDialog")
    }

    fun handleUIUpdates() {
        (activity as DeviceBaseActivity).updateTitle(getString(R.string.calibration))
        // Sets the service's reading type to Calibration while this screen is shown.
        BluetoothLeService.Companion.typeOfReading = TypeOfReading.Calibration
        // Loads the device model from the activity; the buttons, writeToDevice and saveTemplate
        // depend on this assignment.
        mDeviceScanModel = (activity as BleOperationActivity).getDeviceScanModel()
        // The Write and Save row stays shown, as onResume set it (bottomLogoVisibility would hide it).
        (activity as DeviceBaseActivity).handleBottomActionTab()
        (activity as DeviceBaseActivity).handleNavTitle(getString(R.string.done))
        BluetoothLeService.Companion.mNoNeedToShowDialog = false

        val imm =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard left open by a previous screen; if the fragment has no view yet,
        // the window token passed is null.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    companion object {

        fun newInstance(): CalibrationFragment {
            return CalibrationFragment()
        }
    }

    /**
     * Sets deviceLoaded to 1 before cloning, so the saved copy carries the flag. The name is
     * trimmed first, so "  Tank A " is saved as "Tank A". If checkDatabaseSaved invokes its
     * lambda, the overwrite dialog opens, and accepting it calls saveTemplate again with
     * shouldOverwrite true. A result above 0 shows the saved toast.
     */
    override fun saveTemplate(configName: String, shouldOverwrite: Boolean) {
        mDeviceScanModel.deviceLoaded = 1
        val trimmedName = configName.trim()
        val isSaved = databaseManager.checkDatabaseSaved(mDeviceScanModel.clone(), trimmedName, shouldOverwrite) {
            openOverwriteDialog(trimmedName)
        }
        if (isSaved > 0) {
            context?.showToastShort(getString(R.string.data_saved))
        }
    }

    /**
     * Unlike the other dialogs, this one does not remove an existing "customDialog" first.
     */
    private fun openOverwriteDialog(configName: String) {
        val transaction = fragmentManager!!.beginTransaction()
        val dialog = OverwriteConfigurationDialog()
        dialog.setListener(object : OverwriteConfigurationDialog.OverwriteConfigurationDialogListener {
            override fun onOverwriteClicked() {
                saveTemplate(configName, true)
            }
        })

        transaction.addToBackStack(null)
        dialog.show(transaction, "customDialog")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        // Cancels any reset still running, so results that arrive after the screen stops are not
        // applied or shown.
        fragmentScope.cancel()
    }
}
