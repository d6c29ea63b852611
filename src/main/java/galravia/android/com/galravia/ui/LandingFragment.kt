/*
 * Runs the landing screen, which lists the devices saved in the database, scans for them over
 * Bluetooth LE and reacts to bonding and GATT broadcasts by marking rows connected, saving the
 * device and moving to the live reading screen. onResume drives the main path: initData gets the
 * view model, observes the stored devices (each emission rebuilds the list model and the adapter),
 * then a scan starts whose results come back through onDevicesFound. The view model calls back
 * through EventHandling for removal, pairing flags, scanner control and navigation. The fields
 * mDeviceName, refreshStateIsAllowed, shouldReadDevice and isPairingInProgress are shared between
 * the receiver, the click handlers and those callbacks. Order matters: permissionHelper is built
 * in onCreate before onCreateView reads its bluetoothManager, and mViewModel and fragmentScope
 * exist only after the first onResume.
 */
package galravia.android.com.galravia.ui

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.georgfischer.configtool.R

import galravia.android.com.galravia.SignetApplication
import galravia.android.com.galravia.adapter.SearchListAdapterDiff
import galravia.android.com.galravia.adapter.SwipeToDeleteCallback
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.DeviceScanner
import galravia.android.com.galravia.bleoperation.RangeCalculator
import galravia.android.com.galravia.bleoperation.ScanResults
import galravia.android.com.galravia.databinding.LandingViewBinding
import galravia.android.com.galravia.db.entity.SavedDeviceEntity
import galravia.android.com.galravia.local_repository.DatabaseManager
import galravia.android.com.galravia.logger.Logger
import galravia.android.com.galravia.model.Devices
import galravia.android.com.galravia.permissionhelper.PermissionHelper
import galravia.android.com.galravia.use_case.SaveUnsavedLogsUseCase
import galravia.android.com.galravia.utils.Constants
import galravia.android.com.galravia.view.BleOperationActivity
import galravia.android.com.galravia.view.ConfirmationDialog
import galravia.android.com.galravia.view.DeviceBaseActivity
import galravia.android.com.galravia.viewmodel.DatabaseViewModel
import galravia.android.com.galravia.viewmodel.LandingViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LandingFragment : Fragment(), ScanResults, LandingViewModel.EventHandling {

    private lateinit var mBinding: LandingViewBinding
    val logTag: String = LandingFragment::class.java.simpleName

    @Inject
    lateinit var databaseManager: DatabaseManager
    @Inject
    lateinit var saveUnsavedLogsUseCase: SaveUnsavedLogsUseCase

    @Inject
    lateinit var logger: Logger

    lateinit var mViewModel: LandingViewModel
    lateinit var mAdapter: SearchListAdapterDiff
    lateinit var permissionHelper: PermissionHelper
    private lateinit var bluetoothManager: BluetoothManager
    /**
     * An empty value means no GATT connection has been recorded by this screen yet. The receiver
     * handles connect and disconnect broadcasts only while it is empty. It is later used as the
     * navigation title and copied into the view model by readDevicePin.
     */
    private var mDeviceName = ""
    private lateinit var mHandler: Handler
    private lateinit var mRunnable: Runnable
    /**
     * Each startScan replaces this with a new scanner, so addFilterUUID in the database observer
     * reaches only the current one.
     */
    private lateinit var deviceScanner: DeviceScanner

    companion object {
        fun newInstance() = LandingFragment()
    }

    /**
     * A new scope is built in every onResume because onStop cancels it and a cancelled scope
     * starts no further coroutines.
     */
    private lateinit var fragmentScope: CoroutineScope

    /**
     * receiver for bond state changes and GATT connection events.
     */
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // Asserts the intent is non-null, so a null intent throws NullPointerException here.
            intent!!
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED == intent.action) {
                val bondState = intent.getIntExtra(
                        BluetoothDevice.EXTRA_BOND_STATE,
                        BluetoothDevice.ERROR
                )
                val prevBondState = intent.getIntExtra(
                        BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE,
                        BluetoothDevice.ERROR
                )
                // Only a BONDING to BONDED transition leads to a connection, and only when the
                // view model has flagged a pairing through setPairingRequested. The flag is
                // cleared before binding, so a repeated broadcast does not bind the service twice.
                if (bondState == BluetoothDevice.BOND_BONDED && prevBondState == BluetoothDevice.BOND_BONDING) {
                    if (!isPairingInProgress) return
                    isPairingInProgress = false
                    Toast.makeText(
                            activity,
                            getString(R.string.making_connection),
                            Toast.LENGTH_SHORT
                    ).show()
                    logger.debug("DebugDuplicated", "Called from landing bond")
                    (activity as DeviceBaseActivity).setAddress(mViewModel.macAddress)
                    (activity as DeviceBaseActivity).setDialog(
                            true,
                            getString(R.string.making_connection)
                    )
                    (activity as DeviceBaseActivity).bindBLEService(mViewModel.position)
                } else if (bondState == BluetoothDevice.BOND_NONE && prevBondState == BluetoothDevice.BOND_BONDED) {
                    unpairedDevice()
                    Toast.makeText(
                            activity,
                            getString(R.string.unpaired_successfully),
                            Toast.LENGTH_SHORT
                    ).show()
                } else if (bondState == BluetoothDevice.BOND_NONE && prevBondState == BluetoothDevice.BOND_BONDING) {
                    unpairedDevice()
                    (activity as DeviceBaseActivity).errorDialog(getString(R.string.error_pair_with_device))
                }
            } else if (intent.action == "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED") {
                // Navigation waits 1000 ms after service discovery, using whatever name
                // mDeviceName holds at that moment as the title.
                val handler = Handler()
                handler.postDelayed({
                    fragmentNavigation(
                            LiveReadingFragment.newInstance(),
                            mDeviceName
                    )
                }, 1000)
            } else if (TextUtils.isEmpty(mDeviceName)) {
                val action = intent.action
                val address =
                        if (intent.hasExtra("mac_address")) intent.getStringExtra(
                                "mac_address"
                        ).toString() else ""
                // Stays -1 when the broadcast has no list position. -1 always passes the size
                // check below.
                var position = -1
                if (intent.hasExtra("listPosition")) {
                    position = intent.getIntExtra("listPosition", -1)
                }
                // Needs a non-empty address and a position inside the list. With three devices,
                // position 2 passes and position 3 is ignored.
                if (!TextUtils.isEmpty(address) && mViewModel.devices().size > position) {
                    if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED" == action) {
                        if (intent.hasExtra("device_name")) {
                            mDeviceName = intent.getStringExtra(
                                    "device_name"
                            ).toString()
                        }
                        mViewModel.updateConnectedAt(true, position)
                        // The stored entry takes its name and MAC from the view model, not from
                        // the broadcast, with an empty image path and empty password bytes.
                        val savedDevice = SavedDeviceEntity(
                                imagePath = "",
                                deviceName = mViewModel.deviceName,
                                deviceUUID = mViewModel.macAddress,
                                devicePass = byteArrayOf(),
                                isPasswordSave = true
                        )
                        val responseCode = databaseManager.insertOrUpdate(savedDevice)
                        if (responseCode > 0) {
                            logger.error("isSaved..", "Saved")
                        }
                        // The adapter exists only after the database observer has emitted once, so
                        // early broadcasts update only the model.
                        if (::mAdapter.isInitialized) {
                            mAdapter.submitList(mViewModel.devices().toList())
                        }
                    } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED" == action) {
                        mViewModel.updateConnectedAt(false, position)
                        if (intent.hasExtra("need_dialog")) {
                            val isDialog = intent.getBooleanExtra("need_dialog", false)
                            if (isDialog) {
                                (activity as DeviceBaseActivity).errorDialog(
                                        getString(
                                                R.string.unable_to_connect_device
                                        )
                                )
                            }
                        }
                        (activity as DeviceBaseActivity).setDialog(
                            true,
                            getString(R.string.disconnecting)
                        )
                        logger.debug(logTag, "Showing disconnecting dialog")
                        val handler = Handler()
                        handler.postDelayed({
                            (activity as DeviceBaseActivity).setDialog(
                                false,
                                ""
                            )
                        }, 3000)
                    }
                }
            }
        }
    }
    /**
     * When true, fragmentNavigation reads all services before navigating. inRowClick clears it for
     * a single navigation, and it is set back to true afterwards.
     */
    private var shouldReadDevice = true
    /**
     * Set true in onResume and false by onConnectClick and runService. It gates the refresh that
     * the database observer does after rebuilding the list.
     */
    private var refreshStateIsAllowed = false

    /**
     * Set by the view model through setPairingRequested and consumed by the first matching bond
     * broadcast.
     */
    private var isPairingInProgress = false

    /**
     * refresh dataset
     */

    fun refreshDataset() {
        // Asks the view model to recompute connected flags, then submits a copy of its device list
        // to the adapter if the adapter has been created.
        logger.debug(logTag, "refreshDataset invoked")
        mViewModel.refreshConnected()
        if (::mAdapter.isInitialized) {
            mAdapter.submitList(mViewModel.devices().toList())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The permission result is acted on only when a rationale should be shown. In that case a
        // dialog offers to open the app settings.
        permissionHelper = PermissionHelper(this) { _, showRationale ->
            if (showRationale) {
                (activity as DeviceBaseActivity).informationDialogMessage { permissionHelper.openSettings() }
            }
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Dependencies are injected here, so the injected fields cannot be used in onCreate.
        SignetApplication.applicationContext()?.diComponent?.inject(this)
        mBinding = DataBindingUtil.inflate(inflater, R.layout.landing_view, container, false)
        // Depends on permissionHelper from onCreate, so onCreate must run first.
        bluetoothManager = permissionHelper.bluetoothManager
        // Registered per view and unregistered in onDestroyView, so a fragment on the back stack
        // receives no broadcasts and a recreated view registers it once.
        registerReceiver()
        // Lets the layout's data-binding click expressions call this fragment's public methods,
        // such as onClickSearchDevice and navToConfigNewDevices.
        mBinding.handler = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        permissionHelper.requestPermissionIfNeeded()
        permissionHelper.enableBluetoothIfNeeded()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun unRegisterBroadcast() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is caught and printed here.
        try {
            activity?.unregisterReceiver(mBroadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses a one-shot global layout listener so the margins are applied once, after the first
     * layout pass, when layoutParams is populated.
     */
    private fun updateLayoutMargin() {
        mBinding.layoutParent.viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Remove listener
                        mBinding.layoutParent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        (mBinding.layoutParent.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            setMargin(this)
                        }

                    }
                })
    }

    private fun setMargin(params: ViewGroup.LayoutParams) {
        // only while the fragment is added to its activity
        if (isAdded) {
            val scale = resources.displayMetrics.density
            // Converts 16 dp to pixels, rounding half up. At density 2.0 this gives 16*2+0.5=32.5,
            // which becomes 32. At density 1.5 it gives 24.5, which becomes 24.
            val pixels = (16 * scale + 0.5f).toInt()
            val marginLayoutParams = params as ViewGroup.MarginLayoutParams
            // Left, top and right margins are 16 dp each, and the bottom margin is zero.
            marginLayoutParams.setMargins(pixels, pixels, pixels, 0)
            mBinding.layoutParent.layoutParams = marginLayoutParams
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels coroutines started by fragmentNavigation that have not finished. The cancelled
        // scope is replaced on the next onResume.
        fragmentScope.cancel()
        if (::mHandler.isInitialized && ::mRunnable.isInitialized) mHandler.removeCallbacks(mRunnable)
        stopScanning()
    }

    private fun stopScanning() {
        if (::deviceScanner.isInitialized) {
            logger.debug(logTag, "stopScanning invoked")
            deviceScanner.stopScan()
        }
    }

    private fun initData() {

        // A disabled location service only shows a dialog. Initialisation continues regardless.
        if (!isLocationEnabled(activity as Context)) {
            (activity as DeviceBaseActivity).errorDialogMessage(
                getString(R.string.pls_turn_on_location),
                getString(R.string.dismiss)
            )
        }
        // The provider returns the same view model instance for this fragment on every resume, so
        // list state survives between resumes.
        mViewModel = ViewModelProviders.of(this).get(LandingViewModel::class.java)
        mViewModel.setListener(this)

        //To observe DB data
        databaseObserver()
        //To set swipe gesture
        var swipeHandler = object : SwipeToDeleteCallback(context as Activity) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The swiped position and device are stored in the view model. notifyItemChanged
                // redraws the swiped row back in place, and the confirmation dialog then decides
                // whether it is removed.
                val position = viewHolder.adapterPosition
                logger.debug(logTag, "device ${mViewModel.deviceAt(position)} removed from landing screen")
                mViewModel.position = position
                mViewModel.saveDeviceAt(position)
                mAdapter.notifyItemChanged(position)
                handleRemoveDialog()
            }
        }
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(mBinding.recyclerView)
    }

    /**
     * Check if the location is enabled or not
     *
     * @param context context
     * @return true/false
     */
    private fun isLocationEnabled(context: Context): Boolean {
        val locationMode: Int
        // From API 28 the LocationManager flag is used. On older versions the secure LOCATION_MODE
        // setting is read, and a missing setting counts as off.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationManager.isLocationEnabled
        } else {
            locationMode = Settings.Secure.getInt(
                context.contentResolver,
                Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF
            )
            locationMode != Settings.Secure.LOCATION_MODE_OFF
        }
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED")
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED")
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED")
        // Registered as not exported, so only broadcasts sent from inside this app reach the
        // receiver.
        ContextCompat.registerReceiver(requireActivity(), mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * initData runs before startScan, so mViewModel exists before scan results or view model
     * callbacks arrive.
     */
    override fun onResume() {
        super.onResume()
        refreshStateIsAllowed = true
        logger.debug(logTag, "onResume")
        initData()
        fragmentScope = CoroutineScope(Dispatchers.IO)
        if (activity is DeviceBaseActivity) {
            val bundle = arguments
            // Without arguments or a title the title is left as it is.
            if (bundle?.containsKey("title") == true) {
                val titleName: String = bundle.getString("title", "")
                (activity as DeviceBaseActivity).updateTitle(titleName)
            }
            (activity as DeviceBaseActivity).bottomLogoVisibility(View.VISIBLE)

            (activity as DeviceBaseActivity).hamburgerIcon(false)
            (activity as DeviceBaseActivity).hideRightNavigation()
        }
        // An empty uuid starts a scan without a device filter.
        startScan("")
        deleteUnsavedLogsIfTheyExist()
    }

    private fun deleteUnsavedLogsIfTheyExist() {
        logger.debug(logTag, "deleteUnsavedLogs invoked")
        saveUnsavedLogsUseCase.deleteAllUnsavedLogs()
    }

    /**
     * restart scanning after a device is unpaired
     */
    fun unpairedDevice() {
        startScan("")
    }

    /**
     * for navigation
     */
    override fun fragmentNavigation(fragment: Fragment, name: String) {
        stopScanning()
        val savedDevices = databaseManager.getAllDevicesStored()
        if (!savedDevices.isNullOrEmpty()) {
            fragmentScope.launch {
                if (shouldReadDevice) {
                    (activity as BleOperationActivity).readAllServices()
                }
                shouldReadDevice = true
                withContext(Dispatchers.Main) {
                    (activity as DeviceBaseActivity).setDialog(false, getString(R.string.loading))
                    val bundle = Bundle().apply { putString("title", name) }
                    fragment.arguments = bundle
                    (activity as DeviceBaseActivity).applyFragmentTrans(fragment, "ScanDeviceFragment")
                }
            }
        }
    }

    /**
     * it is use to show search result
     *
     */
    fun onClickSearchDevice() {
        stopScanning()
        logger.debug(logTag, "Search nearby devices clicked")
        val scanDeviceFragment = ScanDeviceFragment.newInstance()
        val bundle = Bundle().apply { putString("title", getString(R.string.search_result)) }
        scanDeviceFragment.arguments = bundle
        (activity as DeviceBaseActivity).applyFragmentTrans(scanDeviceFragment, "devicescanfragment")
        // The receiver is unregistered here, so the later unregister in onDestroyView throws
        // IllegalArgumentException, which unRegisterBroadcast catches.
        unRegisterBroadcast()
    }

    /**
     * it has used navigate to configure new devices
     *
     */
    fun navToConfigNewDevices() {
        stopScanning()
        val loadExistingFragment = LoadExistingFragment.newInstance()
        val fm = requireActivity().supportFragmentManager
        val transaction = fm.beginTransaction()
        val bundle = Bundle()
        bundle.putString("title", getString(R.string.existing_config))
        bundle.putString("navigate_from", "LandingFragment")
        loadExistingFragment.arguments = bundle
        transaction.replace(R.id.container, loadExistingFragment)
        transaction.addToBackStack("loadexistingdevices")
        transaction.commitAllowingStateLoss()
    }


    /**
     * fetching all the saved devices information from data base
     */
    private fun databaseObserver() {
        ViewModelProviders.of(this).get(DatabaseViewModel::class.java).listDevices.observe(
            this,
            {
                Constants.savedDevices = it.toMutableList()
                mViewModel.clearDevices()
                for (i in it.indices) {
                    val devices = Devices(
                            lastUpdated = SystemClock.uptimeMillis()
                    )
                    devices.deviceName = it[i].deviceName
                    devices.deviceUid = it[i].deviceUUID
                    devices.isPassSaved = it[i].isPasswordSave
                    devices.passkey = it[i].devicePass

                    if (::deviceScanner.isInitialized) {
                        deviceScanner.addFilterUUID(devices.deviceUid)
                    }
                    devices.isDisabled = true
                    devices.rangeCal = RangeCalculator().calculateRange(0)
                    devices.rss = 0
                    mViewModel.addDevice(devices)
                }

                initListAdapter()

                // refresh only while allowed
                logger.debug(logTag, "refresh state allowed: $refreshStateIsAllowed")
                if (refreshStateIsAllowed) refreshDataset()
            })
    }

    /**
     * creating adapter for searchListAdapter
     */
    private fun initListAdapter() {
        // requireArguments throws IllegalStateException when the fragment has no arguments. A
        // display_type key hides the search, offline and heading sections and shows the back
        // button.
        val isDisplayTypeAvailable = requireArguments().containsKey("display_type")
        if (isDisplayTypeAvailable) {
            mBinding.cVSearchNearby.visibility = View.GONE
            mBinding.cVBuildOffline.visibility = View.GONE
            mBinding.tvExistingDevices.visibility = View.GONE
            (activity as DeviceBaseActivity).handleBackBtn(View.VISIBLE)
        } else {
            // Without display_type, the 16 dp margins are applied after layout and the back button
            // is hidden.
            updateLayoutMargin()
            (activity as DeviceBaseActivity).handleBackBtn(View.GONE)
        }

        mAdapter = SearchListAdapterDiff(
            this,
            isDisplayTypeAvailable,
            activity as Activity,
            mViewModel,
            false,
                databaseManager,
            logger
        )
        val mLayoutManager = LinearLayoutManager(activity)
        mBinding.recyclerView.layoutManager = mLayoutManager
        ViewCompat.setNestedScrollingEnabled(mBinding.recyclerView, false)
        mBinding.recyclerView.adapter = mAdapter
    }

    /**
     * Handle OnClick action of button item
     *
     * @param devices current device info
     */
    fun onConnectClick(devices: Devices) {
        // Turns off observer-driven refresh before the confirmation dialog, so a database change
        // does not recompute connection flags while the user decides.
        refreshStateIsAllowed = false
        logger.debug(logTag, "connect clicked, refresh state: $refreshStateIsAllowed")
        val ft1: FragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
        // Any dialog already tagged customDialog is removed in the same transaction, so at most
        // one is shown.
        val prev: Fragment? = activity!!
            .supportFragmentManager.findFragmentByTag("customDialog")
        if (prev != null) {
            ft1.remove(prev)
        }
        val newFragment: ConfirmationDialog = ConfirmationDialog()
        newFragment.setViewModel(mViewModel)
        val bundle = Bundle()
        bundle.putString(
            "action_perform",
            "save_device"
        )
        bundle.putString(
            "message",
            getString(R.string.verify_disconnect)
        )
        newFragment.arguments = bundle
        ft1.addToBackStack(null)
        newFragment.show(ft1, "customDialog")
    }

    /**
     * when any row will click on this method is executed
     */

    fun inRowClick(devices: Devices) {
        // A non-empty connected MAC on the service means a link exists. Services are then not
        // re-read before showing live readings.
        if (BluetoothLeService.mConnectedMac.isNotEmpty()) {
            shouldReadDevice = false
            fragmentNavigation(LiveReadingFragment.newInstance(), devices.deviceName)
        } else {
            Toast.makeText(
                    activity,
                    getString(R.string.please_connect_first),
                    Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Start to scan bluetooth devices
     *
     * @param uuid saved device uuid or mac address pass empty for public scan
     */
    fun startScan(uuid: String) {
        // Nothing happens when the fragment is detached or when the BluetoothManager has no
        // adapter, which is the case on devices without Bluetooth.
        if (activity != null) {
            if (bluetoothManager.adapter != null) {
                deviceScanner = DeviceScanner(
                        requireActivity(),this,
                        bluetoothManager.adapter, permissionHelper
                )
                //To add filter and pass uuid
                deviceScanner.addFilterUUID(uuid)
                //To initialize and start scan
                deviceScanner.startScan()
                logger.debug("DeviceScanner", "startScan invoked")
            }
        }
    }

    /**
     * Callback for scan results
     *
     * @param bleDevice new scanned result
     */
    override fun onDevicesFound(bleDevice: Devices) {
        // Results that arrive before the database observer has built the adapter are dropped.
        if (::mAdapter.isInitialized) {
            mAdapter.updateBleDevice(bleDevice)
        }
    }

    /**
     * Run the scanner handler for the given uuid, or start a new scan when it is empty
     *
     * @param uuid device uuid or mac address
     */
    override fun runService(uuid: String) {
        // A non-empty uuid reuses the existing scanner's handler, so a scanner must have been
        // created by an earlier startScan. An empty uuid starts a fresh open scan.
        refreshStateIsAllowed = false
        if (uuid.isNotEmpty()) {
            deviceScanner.runHandler()
            logger.debug(logTag, "runService invoked")
        } else {
            startScan(uuid)
        }
    }

    /**
     * Read device pin after successful connection and update into model
     *
     * @param byteArray pin available here
     */
    fun readDevicePin(byteArray: ByteArray) {
        // Pairs the pin with the device name recorded from the connect broadcast.
        mViewModel.passKey = byteArray
        mViewModel.deviceName = mDeviceName
    }

    /**
     * Update the list result if any result change
     *
     * @param devices updated model data
     * @param indexes any index updated
     */
    override fun devicesUpdated(devices: List<Devices>, indexes: List<Int>) {
        if (::mAdapter.isInitialized) {
            // A copy is submitted, and then each changed index is notified, so those rows redraw
            // even when the list diff reports no difference.
            mAdapter.submitList(devices.toList())

            for (i in indexes) {
                mAdapter.notifyItemChanged(i)
            }
        }
    }

    /**
     * Handling the long press event: shows the remove dialog and keeps the device and its position.
     *
     * @param devices device object
     * @param position device position
     **/
    fun handleLongPress(devices: Devices, position: Int) {
        // The device and its position are kept in the view model, which the remove dialog shares
        // through setViewModel.
        handleRemoveDialog()
        mViewModel.position = position
        mViewModel.device = devices
    }

    /**
     * remove data from list as well as using deviceUUID or macAddress remove from db too
     *
     * @param position my devices list position
     */
    override fun removeAndRefreshList(position: Int, devices: Devices) {
        // Ignores -1 and any position past the end. With two devices, position 2 does nothing.
        // Removal updates the list before deleting the row by device ID from the database.
        if(position != -1) {
            if (mViewModel.devices().size > position ) {
                mViewModel.removeAt(position)
                mAdapter.submitList(mViewModel.devices().toList())
                databaseManager.deleteDevice(devices.deviceUid)
            }
        }
    }

    /**
     * create dialog to confirm remove current element from list and db
     */
    fun handleRemoveDialog() {

        // Builds the same single-instance customDialog as onConnectClick, but with the
        // remove_device action.
        val ft1: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
        val prev: Fragment? = requireActivity().supportFragmentManager.findFragmentByTag("customDialog")
        if (prev != null) {
            ft1.remove(prev)
        }
        val newFragment: ConfirmationDialog = ConfirmationDialog()
        newFragment.setViewModel(mViewModel)

        val bundle = Bundle()
        bundle.putString("action_perform", "remove_device")
        bundle.putString("message", getString(R.string.are_you_want_to_delete_this_device))
        newFragment.arguments = bundle
        ft1.addToBackStack(null)
        newFragment.show(ft1, "customDialog")
    }

    /**
     * Stop the scan handler
     */
    override fun stopHandler() {
        // Calls the scanner directly, so a scanner must exist.
        deviceScanner.stopHandler()
        logger.debug(logTag, "stopHandler invoked")
    }

    override fun setPairingRequested(isPairing: Boolean) {
        isPairingInProgress = isPairing
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with registerReceiver in onCreateView.
        unRegisterBroadcast()
    }

    override fun deviceNotFoundCallback() {
    }
}
