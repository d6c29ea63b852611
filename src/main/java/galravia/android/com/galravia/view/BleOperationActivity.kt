/*
 * Runs the Bluetooth LE screens of the app and moves device data between the BLE service, the
 * local database and whichever fragment sits in the container. On creation it injects its
 * dependencies and starts an IO coroutine. That coroutine registers one broadcast receiver and, if
 * the service instance exists, reads every characteristic through the facade. The result goes into
 * the shared companion model and is then pushed on the main thread by sendReadData. The receiver
 * routes connect, data, write and error broadcasts to the visible fragment, or to the calibration
 * dialog recorded through handleDialogFragment. onDestroy cancels the scope, drops the receiver
 * and releases the service.
 */
package galravia.android.com.galravia.view

import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.georgfischer.configtool.R
import galravia.android.com.galravia.SignetApplication
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.bleutils.UUIDHelper
import galravia.android.com.galravia.bleoperation.bleutils.ValueConverter
import galravia.android.com.galravia.db.entity.DeviceScanModel
import galravia.android.com.galravia.local_repository.DatabaseManager
import galravia.android.com.galravia.system.bluetooth.facade.BluetoothFacade
import galravia.android.com.galravia.ui.ApplicationFragment
import galravia.android.com.galravia.ui.CalibrationFragment
import galravia.android.com.galravia.ui.InformationFragment
import galravia.android.com.galravia.ui.LandingFragment
import galravia.android.com.galravia.ui.LiveReadingFragment
import galravia.android.com.galravia.ui.LoopFragment
import galravia.android.com.galravia.ui.ScanDeviceFragment
import galravia.android.com.galravia.utils.Constants
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BleOperationActivity : DeviceBaseActivity() {

    @Inject
    lateinit var bluetoothFacade: BluetoothFacade

    @Inject
    lateinit var databaseManager: DatabaseManager

    /**
     * Set only through handleDialogFragment. When the current screen is a CalibrationFragment, the
     * receiver checks its type, and three dialog types stop write and error broadcasts from
     * reaching the default dialogs.
     */
    var mDialogFragment: Fragment? = null
        private set

    /**
     * Created in onCreate on Dispatchers.IO and cancelled in onDestroy.
     */
    private lateinit var scope: CoroutineScope

    fun handleDialogFragment(fragment: Fragment?) {
        mDialogFragment = fragment
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops a pending readAllServices at its withContext switch, so it cannot
        // push data into a destroyed activity.
        scope.cancel()
        unRegisterBroadCast()
        // Disconnect and unbind happen only when the base class holds a service reference.
        if (mBluetoothLeService != null) {
            disconnectDevice()
            unbindBLEService()
        }
    }

    /**
     * Uses the runtime class, so subclasses log under their own name.
     */
    private val TAG = this::class.java.simpleName

    companion object {
        /**
         * Shared by all instances and kept across activity recreation. getData and sendReadData
         * both read and write it, so the last read wins.
         */
        var mDeviceScanModel: DeviceScanModel = DeviceScanModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SignetApplication.applicationContext()?.diComponent?.inject(this)
        // Keeps the characteristic read off the main thread; only sendReadData is switched back to
        // Main.
        scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            readAllServices()
        }
        updateTitle(getString(R.string.devices))
    }

    suspend fun readAllServices() {
        // Unregistering first stops a repeated call from registering the same receiver twice.
        // unRegisterBroadCast logs and swallows the exception thrown when nothing is registered
        // yet.
        unRegisterBroadCast()
        // RECEIVER_NOT_EXPORTED delivers only broadcasts sent from this app.
        ContextCompat.registerReceiver(
            this,
            mGattUpdateReceiver,
            makeGattUpdateIntentFilter(),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // The receiver stays registered even when the service is absent, so later broadcasts are
        // still handled.
        if (BluetoothLeService.mInstance == null) return
        val deviceScanModel = bluetoothFacade.readAllCharacteristics()
        // Stored before the switch to the main thread, so getData already sees the new model.
        mDeviceScanModel = deviceScanModel
        // sendReadData touches fragments and must run on the main thread.
        withContext(Dispatchers.Main) {
            sendReadData(deviceScanModel)
        }
    }

    private fun unRegisterBroadCast() {
        try {
            unregisterReceiver(mGattUpdateReceiver)
        } catch (e: Exception) {
            logger.error("unRegisterBroadCast", "Exception: $e")
        }
    }

    private val mGattUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Dispatches on the action string, and any action without a branch is ignored.
            when (intent.action) {
                "com.example.bluetooth.le.ACTION_GATT_CONNECTED" -> {
                    logger.debug("Broadcast -> OnReceive", "Action Gatt connected")
                    manageReadWriteAccess()
                }
                "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED" -> {
                    logger.debug("Broadcast -> OnReceive", "Action Gatt disconnected")
                    // The disconnecting dialog stays up for a fixed 4000 ms. manageReadWriteAccess
                    // below runs at once, not after the delay.
                    setDialog(true, getString(R.string.disconnecting))
                    logger.debug(TAG, "Disconnecting dialog shown")
                    Handler().postDelayed({
                        setDialog(false, getString(R.string.disconnecting))
                        // The fragment is looked up when the delay expires, not when the broadcast
                        // arrived. Only a LandingFragment is refreshed.
                        when (val currentFragment =
                            supportFragmentManager.findFragmentById(mBinding.container.id)) {
                            is LandingFragment -> {
                                currentFragment.refreshDataset()
                            }
                        }
                    }, 4000)
                    manageReadWriteAccess()
                }
                "com.example.bluetooth.le.EXTRA_DATA" -> {
                    logger.debug("Broadcast -> OnReceive", "Broadcast extra data")
                    val characteristicID = intent.getStringExtra("Characteristic_Id")
                    // Both the id and the byte array extras are needed; if either is missing, the
                    // broadcast is dropped silently.
                    if (characteristicID != null) {
                        val byteArray = intent.getByteArrayExtra("Byte_Array")
                        if (byteArray != null) {
                            getData(characteristicID, byteArray)
                        }
                    }
                }
                "com.example.bluetooth.le.write" -> {
                    // Set only on the information screen for characteristic ...1008, and it
                    // suppresses the write-success dialog below.
                    var isStepEntryComplete = false
                    val message = intent.getStringExtra("message")
                    // A missing or empty message makes the whole write broadcast a no-op.
                    if (!TextUtils.isEmpty(message)) {
                        val currentFragment =
                            supportFragmentManager.findFragmentById(mBinding.container.id)
                        if (currentFragment is InformationFragment) {
                            if (intent.hasExtra("Characteristic_Id")) {
                                // The nullable equals with ignoreCase returns false for a missing
                                // id and ignores case otherwise.
                                if (intent.getStringExtra("Characteristic_Id")
                                        .equals("AE061008-D87E-4ACA-B7A5-CE577BFD2561", true)
                                ) {
                                    isStepEntryComplete = true
                                    currentFragment.resetTotalizerComplete()
                                }
                            }
                            // Runs for every write while the information screen is shown, reset or
                            // not.
                            currentFragment.updateDeviceInformation()
                        } else if (currentFragment is CalibrationFragment) {
                            // With one of the three dialog types recorded, the broadcast ends
                            // here. A null or other dialog falls through.
                            if (mDialogFragment != null) {
                                if (mDialogFragment is DialogFlowRateCalibration) {
                                    return
                                } else if (mDialogFragment is DialogVolumetricCalibration) {
                                    logger.debug(TAG, "Broadcast success")
                                    logger.debug(
                                        TAG,
                                        "handleBroadcast success invoked"
                                    )
                                    return
                                } else if (mDialogFragment is DialogZeroFlowCalibration) {
                                    return
                                }
                            }
                            // Only a write of the command characteristic ...1008 is a reset; the
                            // screen's own settings writes go on to the write-success dialog below.
                            if (intent.getStringExtra("Characteristic_Id")
                                    .equals("AE061008-D87E-4ACA-B7A5-CE577BFD2561", true)
                            ) {
                                currentFragment.resetComplete()
                                return
                            }
                        }
                        // A message of exactly "Success Dialog" shows nothing. Any other message
                        // on a calibration screen, with an id other than ...1008, calls
                        // writeCompleted and then shows write_successfully.
                        if (!TextUtils.equals(
                                message,
                                "Success Dialog"
                            )
                        ) {
                            if (!isStepEntryComplete) {
                                when (val fragment =
                                    supportFragmentManager.findFragmentById(mBinding.container.id)) {
                                    is CalibrationFragment -> {
                                        fragment.writeCompleted()
                                    }
                                    is ApplicationFragment -> {
                                        fragment.writeCompleted()
                                    }
                                }
                                // The write-success text is shown through errorDialog.
                                errorDialog(getString(R.string.write_successfully))
                            }
                        }
                    }
                }
                "com.example.bluetooth.error" -> {
                    // Hides any progress dialog before deciding what to show.
                    setDialog(false, "Error")
                    val currentFragment =
                        supportFragmentManager.findFragmentById(mBinding.container.id)
                    val service = BluetoothLeService.mInstance
                    // A live-reading screen is handled only when the service exists and reports
                    // STATE_DISCONNECTED. Otherwise it falls through to the write-failed dialog.
                    if (currentFragment is LiveReadingFragment && service != null && service.mConnectionState == BluetoothProfile.STATE_DISCONNECTED) {
                        currentFragment.handleStatus()
                    } else if (currentFragment is LandingFragment) {
                        // The return skips the write-failed dialog and manageReadWriteAccess.
                        setDialog(false, getString(R.string.unable_to_connect))
                        errorDialog(getString(R.string.unable_to_connect))
                        return
                    } else if (currentFragment is ScanDeviceFragment) {
                        // The scan screen unpairs and still gets the write-failed dialog
                        // afterwards.
                        currentFragment.unpairDevice()
                    } else if (currentFragment is CalibrationFragment) {
                        if (mDialogFragment != null) {
                            if (mDialogFragment is DialogFlowRateCalibration) {
                                return
                            } else if (mDialogFragment is DialogVolumetricCalibration) {
                                (mDialogFragment as DialogVolumetricCalibration).handleBroadCastError(
                                    intent
                                )
                                return
                            } else if (mDialogFragment is DialogZeroFlowCalibration) {
                                return
                            }
                        }
                    }
                    // Reached for every screen except the Devices screen and a calibration screen
                    // with one of the three dialogs open.
                    errorDialog(getString(R.string.write_failed))
                    manageReadWriteAccess()
                }
                else -> {
                }
            }
        }
    }

    /**
     * These actions must match the string branches in onReceive. An action added here without a
     * branch lands in the empty else.
     */
    private fun makeGattUpdateIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED")
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED")
        intentFilter.addAction("com.example.bluetooth.le.EXTRA_DATA")
        intentFilter.addAction("com.example.bluetooth.le.write")
        intentFilter.addAction("com.example.bluetooth.error")
        return intentFilter
    }

    private fun getData(uuid: String, characteristic: ByteArray) {
        logger.debug(TAG, "getData invoked")
        // Uppercasing lets lowercase UUID strings from the service match the uppercase constants.
        when (uuid.uppercase()) {
            "AE061007-D87E-4ACA-B7A5-CE577BFD2561" -> {
                (supportFragmentManager.findFragmentById(mBinding.container.id) as? LandingFragment)?.apply {
                    readDevicePin(characteristic)
                } ?: run {
                    mDeviceScanModel.bluetooth_Configuration = characteristic
                }
            }
            // 10832 = 0x2A50, the PnP ID characteristic
            UUIDHelper.convertFromInteger(10832).toString().uppercase() -> {
                // Only this branch triggers sendReadData; a configuration read just updates the
                // model.
                mDeviceScanModel.pnP_ID = characteristic
                sendReadData(mDeviceScanModel)
            }
        }
    }

    /**
     * Returns the shared companion model itself.
     */
    fun getDeviceScanModel(): DeviceScanModel {
        return mDeviceScanModel
    }

    fun sendReadData(deviceScanModel: DeviceScanModel) {
        val currentFragment = supportFragmentManager.findFragmentById(mBinding.container.id)
        // Units are updated before any fragment reads the values.
        updateGlobalUnits(deviceScanModel)
        val readModel = deviceScanModel.clone()
        // The database copy is marked as loaded with deviceLoaded = 1.
        readModel.deviceLoaded = 1
        databaseManager.updateDeviceScanModel(readModel)
        // Reads the companion model, not the parameter. Each shown caller passes that same model.
        databaseManager.updateBluetoothConfiguration(
            mDeviceScanModel.bluetooth_Configuration,
            mDeviceScanModel.deviceUUID
        )
        // At least 24 bytes are required even though only the first 20 are read; a shorter array
        // leaves Constants.DEVICENAME unchanged.
        if (mDeviceScanModel.bluetooth_Configuration.size >= 24) {
            // The device tag is held in the first 20 bytes, padded with zeros
            val deviceTag = StringBuilder()
            for (i in 0 until 20) {
                // Zero bytes are skipped wherever they fall, so 'A', 0, 'B' gives "AB". Bytes are
                // signed, so a value above 0x7F becomes a char in the U+FF80 to U+FFFF range.
                val c = mDeviceScanModel.bluetooth_Configuration[i].toInt().toChar()
                if (c != '\u0000') {
                    deviceTag.append(c)
                }
            }
            Constants.DEVICENAME = deviceTag.toString()
        }
        // A landing, calibration or live-reading screen receives nothing here.
        when (currentFragment) {
            is ApplicationFragment -> {
                currentFragment.readDeviceValues(deviceScanModel)
            }
            is InformationFragment -> {
                currentFragment.readDeviceValues(deviceScanModel)
            }
            is LoopFragment -> {
                currentFragment.readDeviceValues(deviceScanModel)
            }
            is ScanDeviceFragment -> {
                currentFragment.readDeviceValues(deviceScanModel)
            }
        }
    }

    private fun updateGlobalUnits(deviceScanModel: DeviceScanModel) {
        // Both units are taken from the model's application data.
        val flowrateValue = ValueConverter.fetchFlowRate(deviceScanModel.application, 0)
        val totalizerEnum = ValueConverter.fetchTotalizer(deviceScanModel.application, 6)
        setFlowRateUnit(ValueConverter.fetchEnum(this, flowrateValue))
        setTotalizerUnit(ValueConverter.getTotalizerUnitValue(totalizerEnum, this))
    }
}
