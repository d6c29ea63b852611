/*
 * Scans for Bluetooth LE devices, lists them, and reacts to pairing and GATT connection events for
 * the selected one. DeviceScanner reports each result through onDevicesFound, which stores it in
 * LandingViewModel; SearchListAdapterDiff then draws the list from that view model. A broadcast
 * receiver is registered in onStart and removed in onStop. It updates each row's connected flag,
 * starts a connection once a bond completes, and starts reading services once they are discovered.
 * Permission results go from PermissionHelper into ScanDeviceViewModel, and a flow carries them
 * back to the binding. Setup order matters: permissionHelper is built in onCreate, and
 * onCreateView needs it before initAdapter can run.
 */
package galravia.android.com.galravia.ui

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.georgfischer.configtool.R

import galravia.android.com.galravia.SignetApplication
import galravia.android.com.galravia.adapter.SearchListAdapterDiff
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.DeviceScanner
import galravia.android.com.galravia.bleoperation.ScanResults
import galravia.android.com.galravia.databinding.ScanDeviceFragBinding
import galravia.android.com.galravia.db.entity.DeviceScanModel
import galravia.android.com.galravia.db.entity.SavedDeviceEntity
import galravia.android.com.galravia.local_repository.DatabaseManager
import galravia.android.com.galravia.logger.Logger
import galravia.android.com.galravia.model.Devices
import galravia.android.com.galravia.permissionhelper.PermissionHelper
import galravia.android.com.galravia.ui.interfaces.ScanDevicesInterface
import galravia.android.com.galravia.use_case.SaveUnsavedLogsUseCase
import galravia.android.com.galravia.view.BleOperationActivity
import galravia.android.com.galravia.view.ConfirmationDialog
import galravia.android.com.galravia.view.DeviceBaseActivity
import galravia.android.com.galravia.viewmodel.LandingViewModel
import galravia.android.com.galravia.viewmodel.PermissionsState
import galravia.android.com.galravia.viewmodel.ScanDeviceViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * A subclass of [Fragment], responsible for device scanning, listing the found devices
 * and handling bond and connection events for them.
 *
 * Uses [ViewModelProviders.of] to obtain the [LandingViewModel] holding the found devices.
 */
class ScanDeviceFragment : BaseFragment(), ScanResults, ScanDevicesInterface,
    LandingViewModel.EventHandling,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Null until initAdapter runs. Updates use safe calls, so they do nothing while it is null,
     * and onDevicesFound builds the adapter if it is still missing.
     */
    private var mAdapter: SearchListAdapterDiff? = null
    /**
     * Scoped to this fragment and set in onCreateView. It holds the device list and the selected
     * device's macAddress, position, bleDevice and deviceName, which the receiver and navigation
     * read.
     */
    private lateinit var mViewModel: LandingViewModel

    @Inject
    lateinit var databaseManager: DatabaseManager

    @Inject
    lateinit var logger: Logger
    private val logTag = ScanDeviceFragment::class.java.simpleName
    private val scanDeviceViewModel: ScanDeviceViewModel by viewModels()
    @Inject
    lateinit var saveUnsavedLogsUseCase: SaveUnsavedLogsUseCase
    /**
     * Set through setPairingRequested. A BONDING-to-BONDED broadcast starts a connection only
     * while this is true, and it is reset right there, so a repeated broadcast for the same bond
     * does nothing.
     */
    private var isPairingInProgress = false
    internal lateinit var mBinding: ScanDeviceFragBinding
    lateinit var permissionHelper: PermissionHelper
    /**
     * Stays empty until a GATT-connected broadcast carries device_name or readDeviceValues copies
     * the view model's name. The receiver handles connect and disconnect broadcasts only while
     * this is empty.
     */
    private var mDeviceName: String = ""
    /**
     * Property [DeviceScanner] represents the device scanner
     *
     */
    private lateinit var mDeviceScanner: DeviceScanner
    /**
     * Taken from permissionHelper in onCreateView; initAdapter reads its adapter to build the
     * DeviceScanner.
     */
    private lateinit var bluetoothManager: BluetoothManager


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every permission result is forwarded to the view model. When the helper says settings
        // are needed, an information dialog is shown whose action opens the settings screen.
        permissionHelper = PermissionHelper(this) { isAllGranted, shouldGoToSettings ->
            scanDeviceViewModel.allPermissions(isAllGranted)
            if (shouldGoToSettings) {
                (activity as DeviceBaseActivity).informationDialogMessage {
                    permissionHelper.openSettings()
                }
            }
        }
        // Collects only while the fragment is at least STARTED, so it pauses in onStop and resumes
        // in onStart. STARTED comes after onCreateView, so mBinding is already set when it is
        // written. Any state other than Denied counts as granted.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                scanDeviceViewModel.permissionsStateFlow.collect { permissionState ->
                    mBinding.apply {
                        allGranted = permissionState != PermissionsState.Denied
                    }
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        (SignetApplication.applicationContext())?.diComponent?.inject(this)
        // Valid only because onCreate has already created permissionHelper. The injection above
        // must also run first, since initAdapter passes databaseManager and logger on.
        bluetoothManager = permissionHelper.bluetoothManager
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.scan_device_frag, container, false
        )
        // ViewModelProviders.of(this) scopes the view model to this fragment, not to the activity.
        mViewModel =
            ViewModelProviders.of(this).get(LandingViewModel::class.java)
        mViewModel.setListener(this)
        mBinding.setDeviceviewmodel(scanDeviceViewModel)
        scanDeviceViewModel.callBack = this
        mBinding.swipeContainer.setOnRefreshListener(this)
        // Only warns the user with a dialog. The view is still built and scanning still runs later
        // even when location is off.
        if (!isLocationEnabled(activity!!)) {
            // notify user
            (activity as DeviceBaseActivity).errorDialogMessage(
                getString(R.string.pls_turn_on_location),
                getString(R.string.dismiss)
            )
        }

        // Must come after mViewModel and bluetoothManager are assigned, because it passes both
        // into the scanner and the adapter.
        initAdapter()

        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Registered on every start and unregistered in onStop.
        registerReceiver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created. Results come back through the callback set up in
        // onCreate.
        permissionHelper.requestPermissionIfNeeded()
        permissionHelper.enableBluetoothIfNeeded()
    }

    /*
                    Initialize Adapter
                          with Supplied listener
                          */
    private fun initAdapter() {
        val bluetoothAdapter = bluetoothManager.adapter
        // Initializes list view adapter.
        mDeviceScanner = DeviceScanner(activity!!, this, bluetoothAdapter,permissionHelper)
        mAdapter = SearchListAdapterDiff(
            this,
            false,
            activity!!,
            mViewModel, true, databaseManager, logger
        )
        mBinding.rvScanDevices.adapter = mAdapter
    }

    /* To check location is enabled or not */
    private fun isLocationEnabled(context: Context): Boolean {
        // API 28 and above ask LocationManager directly. Older versions read the secure
        // LOCATION_MODE setting, which defaults to OFF when it is missing, so any other mode
        // counts as enabled.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val locationManager = context.getSystemService(
                Context.LOCATION_SERVICE
            ) as LocationManager
            locationManager.isLocationEnabled
        } else {
            val mode = Settings.Secure.getInt(
                context.contentResolver, Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF
            )
            mode != Settings.Secure.LOCATION_MODE_OFF
        }
    }

    override fun setPairingRequested(isPairing: Boolean) {
        // Called before a bond is started so that the receiver's BONDING-to-BONDED branch knows
        // the pairing began from this screen.
        isPairingInProgress = isPairing
    }

    /**
     * On Resume update the title and trigger scan
     */
    override fun onResume() {
        super.onResume()
        (activity as DeviceBaseActivity).hideRightNavigation()
        val bundle = arguments
        (activity as BleOperationActivity).handleBackBtn(View.VISIBLE)
        // The fragment must be created with arguments, or the `!!` throws here. The title changes
        // only when a "title" key is present.
        if (bundle!!.containsKey("title")) {
            val title = bundle.getString("title", "")
            (activity as DeviceBaseActivity).updateTitle(title)
        }
        // Every resume clears the list and restarts the scan.
        triggerScan()
        // The list was just cleared, so unless a result has already arrived, this shows the
        // no-device layout until onDevicesFound hides it.
        deviceNotFoundCallback()
    }

    /*
             * Register Receiver with an Intent action to be listener
             * */
    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        // Three custom GATT action strings plus the system bond-state action. The receiver tells
        // them apart by action text.
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED")
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED")
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED")
        // From Android 13 (TIRAMISU), registration must declare whether the receiver is exported.
        // RECEIVER_NOT_EXPORTED limits it to this app's broadcasts, while system broadcasts such
        // as bond changes are still delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity!!.registerReceiver(
                mGattUpdateReceiver,
                intentFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            activity!!.registerReceiver(mGattUpdateReceiver, intentFilter)
        }
    }

    /**
     * On Stop Un Register Receiver
     */
    override fun onStop() {
        super.onStop()
        // unregisterReceiver throws when the receiver is not registered; that exception is printed
        // and ignored.
        try {
            // Registration used the activity, so unregistering must use the activity as well.
            activity!!.unregisterReceiver(mGattUpdateReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Receiver for Bluetooth and device events
     * BOND_STATE_CHANGED event for bond state changes
     * ACTION_GATT_CONNECTED to know whether the device connected
     * ACTION_GATT_DISCONNECTED to know whether the device disconnected
     * ACTION_GATT_SERVICES_DISCOVERED to start reading the services
     */
    private val mGattUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            val action = intent.action
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED == action) {
                // Both bond extras default to ERROR when missing, and then none of the branches
                // below match.
                val state = intent.getIntExtra(
                    BluetoothDevice.EXTRA_BOND_STATE,
                    BluetoothDevice.ERROR
                )
                val prevState = intent.getIntExtra(
                    BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE,
                    BluetoothDevice.ERROR
                )
                // A pairing has just completed. The activity gets the view model's mac address and
                // position, shows the connecting dialog, and binds the BLE service for that list
                // position.
                if (state == BluetoothDevice.BOND_BONDED && prevState == BluetoothDevice.BOND_BONDING) {
                    if (!isPairingInProgress) return
                    isPairingInProgress = false
                    Toast.makeText(
                        activity, getString(R.string.making_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                    logger.debug("DebugDuplicated", "Called from scan bond")
                    (activity as DeviceBaseActivity)
                        .setAddress(mViewModel.macAddress)
                    (activity as DeviceBaseActivity)
                        .setDialog(true, getString(R.string.making_connection))
                    (activity as DeviceBaseActivity)
                        .bindBLEService(mViewModel.position)
                } else if (state == BluetoothDevice.BOND_NONE && prevState == BluetoothDevice.BOND_BONDED) {
                    // Stays false when no service instance exists. For example, with a connected
                    // service the toast reads the unpaired text followed by " true".
                    var isConnected = false
                    val bleService: BluetoothLeService? = BluetoothLeService.mInstance
                    if (bleService != null) {
                        isConnected =
                            bleService.mConnectionState == BluetoothProfile.STATE_CONNECTED
                    }
                    Toast.makeText(
                        activity, getString(R.string.unpaired_successfully)
                                + " " + isConnected,
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (state == BluetoothDevice.BOND_NONE && prevState == BluetoothDevice.BOND_BONDING) {
                    // A bonding attempt that fell back to NONE has failed, so the bond on the view
                    // model's bleDevice is removed.
                    unpairDevice()
                }
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED" == intent.action) {
                logger.debug(logTag, "Services discovered")
                // Reading starts only if the service is still connected; see handleBroadCast.
                handleBroadCast()
            } else if (mDeviceName.isEmpty()) {
                // Missing extras give an empty address and position -1, so the bounds check below
                // skips the event. For example, with 3 devices, position 2 passes and position 3
                // fails.
                val address = if (intent.hasExtra("mac_address"))
                    "${intent.getStringExtra("mac_address")}" else ""
                val position = if (intent.hasExtra("listPosition"))
                    intent.getIntExtra("listPosition", -1)
                else -1
                if (address.isNotEmpty() && mViewModel.devices().size > position && position >= 0) {
                    if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED" == action) {
                        // Marks the row connected and remembers the reported device name. Because
                        // mDeviceName is then non-empty, later connect and disconnect broadcasts
                        // skip this block.
                        mViewModel.updateConnectedAt(true, position)
                        if (intent.hasExtra("device_name")) {
                            mDeviceName = "${intent.getStringExtra("device_name")}"
                        }
                        // A fresh copy is submitted each time, so the adapter always receives a
                        // new list instance to compare.
                        mAdapter?.submitList(mViewModel.devices().toList())
                    } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED" == action) {
                        // Marks the row disconnected. The need_dialog extra adds an error dialog
                        // on top of the disconnecting dialog shown next.
                        mViewModel.updateConnectedAt(false, position)
                        if (intent.hasExtra("need_dialog")
                            && intent.getBooleanExtra("need_dialog", false)
                        ) {
                            (activity as DeviceBaseActivity)
                                .errorDialog(getString(R.string.unable_to_connect_device))
                        }
                        ( activity as DeviceBaseActivity).setDialog(
                            true,
                            getString(R.string.disconnecting)
                        )
                        logger.debug(
                            logTag,
                            "Showing disconnecting dialog"
                        )
                        // Handler() binds to the current thread's looper, the main one inside
                        // onReceive; 3000 ms later the disconnecting dialog is hidden (unless the
                        // screen has left its activity by then) and the list is submitted again.
                        Handler().postDelayed({
                            (activity as DeviceBaseActivity?)?.setDialog(false, "")
                            mAdapter?.submitList(mViewModel.devices().toList())
                        }, 3000)
                        // The list is submitted now so the row updates at once, and again when the
                        // delayed task runs.
                        mAdapter?.submitList(mViewModel.devices().toList())
                    }
                }
            }
        }
    }

    /**
     * Removes the bond of the selected device via reflection
     */
    fun unpairDevice() {
        try {
            // removeBond is found by reflection and its Boolean result is discarded. Any
            // exception, including one from a null bleDevice, is printed and swallowed.
            val removeBondMethod = Class.forName("android.bluetooth.BluetoothDevice").getMethod("removeBond")
            removeBondMethod.invoke(mViewModel.bleDevice) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the activity's container with the load-configuration screen under a named
     * back-stack entry. commitAllowingStateLoss lets this commit even after the activity state has
     * been saved.
     */
    private fun navigateToLoadExisting() {
        val fragment = LoadExistingFragment.newInstance()
        val bundle = Bundle()
        bundle.putString("title", getString(R.string.load_configuration))
        bundle.putString("navigate_from", "ScanDeviceFragment")
        fragment.arguments = bundle
        val ft = activity!!.supportFragmentManager.beginTransaction()
        ft.replace(R.id.container, fragment)
        ft.addToBackStack("nodevice_search_frag")
        ft.commitAllowingStateLoss()
    }

    override fun buildOffline() {
        // Route taken when the user chooses to build a configuration without a device.
        navigateToLoadExisting()
    }

    /**
     * Starts scanning and clears the device list
     */
    private fun triggerScan() {
        // The scan starts before the list is cleared, and an empty list is then pushed to the
        // adapter.
        mDeviceScanner.startScan()
        mViewModel.clearDevices()
        mAdapter?.submitList(mViewModel.devices().toList())
    }

    override fun onDevicesFound(bleDevice: Devices) {
        // Any result hides the empty-state layout and shows the list.
        mBinding.rlNodeviceFound.visibility = View.GONE
        mBinding.rvScanDevices.visibility = View.VISIBLE
        mBinding.swipeContainer.visibility = View.VISIBLE
        // Only devices the view model does not already hold are added, so repeated scan results do
        // not duplicate rows.
        if (!mViewModel.checkForExistence(bleDevice)) {
            mViewModel.addDevice(bleDevice)
        }
        if (mAdapter != null) {
            mAdapter?.updateBleDevice(bleDevice)
        } else {
            // Fallback when no adapter exists yet: the list is reset to just this device before
            // the adapter is built around it.
            mViewModel.clearDevices()
            mViewModel.addDevice(bleDevice)
            initAdapter()
        }
    }

    /**
     * When user clicks on the Connect Button
     * shows the confirmation dialog for saving the device
     */
    fun onConnectClick(devices: Devices) {
        // Any existing "customDialog" is removed in the same transaction, so at most one
        // confirmation shows. addToBackStack lets Back pop it.
        val ft = fragmentManager!!.beginTransaction()
        val prev =
            fragmentManager!!.findFragmentByTag("customDialog")
        if (prev != null) {
            ft.remove(prev)
        }
        val dialogFragment = ConfirmationDialog()
        // The dialog gets the shared view model plus action and message arguments, so it can act
        // on the selected device.
        dialogFragment.setViewModel(mViewModel)
        val bundle = Bundle()
        bundle.putString(
            "action_perform",
            "save_device"
        )
        bundle.putString("message", getString(R.string.verify_disconnect))
        dialogFragment.arguments = bundle
        ft.addToBackStack(null)
        dialogFragment.show(ft, "customDialog")
    }

    /**
     * When user clicks on list View Row data
     */
    fun inRowClick(devices: Devices) {
        navigateToStartUp()
    }

    private fun navigateToStartUp() {
    }

    override fun devicesUpdated(devices: List<Devices>, indexes: List<Int>) {
        // Does nothing while the adapter is null. Otherwise the caller's copied list is submitted
        // and each listed index is redrawn.
        if (mAdapter != null) {
            mAdapter?.submitList(devices.toList())
            indexes.forEach {
                mAdapter?.notifyItemChanged(it)
            }
        }
    }

    /**
     * The new fragment's arguments are replaced with a bundle holding only the title.
     */
    override fun fragmentNavigation(fragment: Fragment, name: String) {
        val bundle = Bundle()
        bundle.putString("title", name)
        fragment.arguments = bundle
        try {
            // This screen's back-stack entry is popped before the activity shows the new fragment.
            // If any step throws, the error is logged and the remaining steps are skipped,
            // including stopScan.
            fragmentManager!!.popBackStack()
            (activity as DeviceBaseActivity).applyFragmentTrans(
                fragment,
                "ScanDeviceFragment"
            )
            (activity as DeviceBaseActivity).setDialog(
                false,
                getString(R.string.loading)
            )
            mDeviceScanner.stopScan()
        } catch (e: Exception) {
            logger.error(logTag, e.localizedMessage)
        }
    }

    override fun runService(uuid: String) {
        // Any call restarts the scan and clears the list, whatever uuid is passed.
        triggerScan()
    }

    override fun stopHandler() {
    }

    override fun onRefresh() {
        triggerScan()
        // The spinner is cleared right away, because triggerScan returns as soon as scanning has
        // started.
        mBinding.swipeContainer.isRefreshing = false
    }

    override fun deviceNotFoundCallback() {
        // Only ever shows the empty state; onDevicesFound is what hides it again.
        if (mViewModel.devices().isEmpty()) {
            mBinding.rlNodeviceFound.visibility = View.VISIBLE
            mBinding.rvScanDevices.visibility = View.GONE
            mBinding.swipeContainer.visibility = View.GONE
        }
    }

    private fun handleBroadCast() {
        val bleService: BluetoothLeService? = BluetoothLeService.mInstance
        // Acts only when the service singleton exists, reports STATE_CONNECTED, and the fragment
        // is still attached.
        if (bleService != null && bleService.mConnectionState == BluetoothProfile.STATE_CONNECTED) {
            if (activity != null) {
                BluetoothLeService.typeOfReading =
                    BluetoothLeService.Companion.TypeOfReading.Normal
                // runBlocking runs on a new thread so readAllServices does not block the main
                // thread. The loading dialog is shown right after the thread starts.
                Thread {
                    runBlocking {
                        (activity as BleOperationActivity).readAllServices()
                    }
                }.start()
                (activity as DeviceBaseActivity).setDialog(
                    true,
                    getString(R.string.loading)
                )
            }
        }
    }

    override fun writeToDevice(onComplete: (() -> Unit)?) {
    }

    override fun readDeviceData() {

    }

    fun readDeviceValues(deviceScanModel: DeviceScanModel) {
        (activity as DeviceBaseActivity).setDialog(false,
            getString(R.string.loading)
        )
        // The selected device is stored under the view model's mac address with an empty password
        // byte array and isPasswordSave true. This happens before moving to live reading.
        val savedModel = SavedDeviceEntity(deviceName = mViewModel.deviceName,
            deviceUUID = mViewModel.macAddress, devicePass = byteArrayOf(), isPasswordSave = true)
        databaseManager.insertOrUpdate(savedModel)
        val fragment = LiveReadingFragment.newInstance()
        // The name from the connect broadcast takes priority; the view model's name is used only
        // if none arrived.
        if (mDeviceName.isEmpty()) {
            mDeviceName = mViewModel.deviceName
        }
        fragmentNavigation(fragment, mDeviceName)

    }

    override fun removeAndRefreshList(position: Int, devices: Devices) {
    }

    companion object {
        /**
         * Creates a new instance of [ScanDeviceFragment]
         *
         * @return instance of [ScanDeviceFragment]
         */
        fun newInstance(): ScanDeviceFragment {
            // Takes no arguments, but onResume still requires arguments to be set before the
            // fragment is shown.
            return ScanDeviceFragment()
        }
    }

}
