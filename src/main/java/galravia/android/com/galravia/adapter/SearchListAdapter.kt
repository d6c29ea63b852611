/*
 * Shows a list of Bluetooth LE devices in a RecyclerView and turns taps on each row into connect,
 * pairing or row-selection actions. onBindViewHolder stores each Devices item in the tag of the
 * row's views and the bind position in their ids, so the listeners read both back from the tapped
 * view. Connecting a device that is not connected records its uid in mUUIDToConnect, then either
 * starts the view model's service or calls updateBleDevice at once. updateBleDevice matches
 * incoming updates against that uid and hands off to manageDevicePairing, which either binds the
 * service and saves the device or starts bonding.
 */
package galravia.android.com.galravia.adapter

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.georgfischer.configtool.R
import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.RangeCalculator
import galravia.android.com.galravia.databinding.AdapterCellBinding
import galravia.android.com.galravia.db.entity.SavedDeviceEntity
import galravia.android.com.galravia.local_repository.DatabaseManager
import galravia.android.com.galravia.logger.Logger
import galravia.android.com.galravia.model.Devices
import galravia.android.com.galravia.ui.LandingFragment
import galravia.android.com.galravia.ui.ScanDeviceFragment
import galravia.android.com.galravia.utils.Constants
import galravia.android.com.galravia.view.DeviceBaseActivity
import galravia.android.com.galravia.viewmodel.LandingViewModel

/**
 * Callbacks reach only a ScanDeviceFragment or LandingFragment, and other fragments get none;
 * activity is cast to DeviceBaseActivity on connect and pairing paths, so any other Activity
 * throws ClassCastException there.
 */
class SearchListAdapter(
        private val mLandingFragment: Fragment,
        private var mListArray: ArrayList<Devices>,
        private val mNeedPadding: Boolean,
        private val activity: Activity,
        val mViewModel: LandingViewModel,
        alreadyScanned: Boolean,
        private val databaseManager: DatabaseManager,
        private val logger: Logger
) : RecyclerView.Adapter<SearchListAdapter.MyViewHolder>() {
    /**
     * Uid of the last device whose connect button was tapped, also copied into the shared
     * Constants.mAddress.
     */
    private var mAddress: String = ""
    private val logTag: String = SearchListAdapter::class.java.simpleName
    /**
     * Uid awaiting a connection; updateBleDevice starts pairing only for an update with this uid,
     * and manageDevicePairing clears it on both of its paths.
     */
    private var mUUIDToConnect: String? = null
    /**
     * Chooses the connect path: false starts the view model's service, true calls updateBleDevice
     * with the tapped item.
     */
    private var mAlreadyScanned: Boolean = alreadyScanned


    init {
        mAddress = ""
        mUUIDToConnect = ""
    }

    private fun setUUIDToConnect(mUUIDToConnect: String) {
        this.mUUIDToConnect = mUUIDToConnect
    }


    override fun getItemCount(): Int {

        return mListArray.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val mBinding = DataBindingUtil
                .inflate<AdapterCellBinding>(LayoutInflater.from(parent.context), R.layout.adapter_cell, parent, false)
        return MyViewHolder(mBinding)
    }


    override fun onBindViewHolder(viewholder: MyViewHolder, position: Int) {

        //extra padding for the cell when requested

        if (mNeedPadding) {
            // Values are pixels; the flag is fixed per adapter, so every recycled holder gets the
            // same padding.
            viewholder.mBinding.viewForeground.setPadding(24, 0, 16, 0)
        }

        val devicesData = mListArray[position]
        viewholder.mBinding.devices = devicesData
        viewholder.mBinding.btnConnect.tag = devicesData

        // The position kept as the view id is read back by the listeners as mViewModel.position
        // and the long-press index.
        viewholder.mBinding.btnConnect.id = position
        viewholder.mBinding.tvDeviceName.text = devicesData.deviceName
        logger.debug(logTag, devicesData.deviceName + " found")


        //Handel connect button click
        viewholder.mBinding.btnConnect.setOnClickListener { view ->
            val tagDeviceData = view.tag as Devices

            // Handel connected button click

            if (tagDeviceData.isConnected) {
                mAddress = tagDeviceData.deviceUid
                Constants.mAddress = mAddress

                //saving value in view model

                mViewModel.deviceName = devicesData.deviceName
                mViewModel.macAddress = devicesData.deviceUid
                mViewModel.position = view.id



                logger.debug(logTag, "Trying to connect to " + devicesData.deviceName)

                // Already connected: the click is only forwarded to the fragment, with no pairing
                // or service start here.
                if (mLandingFragment is ScanDeviceFragment) {
                    //scanner fragment
                    mLandingFragment.onConnectClick(view.tag as Devices)
                } else if (mLandingFragment is LandingFragment) {
                    mLandingFragment.onConnectClick(view.tag as Devices)
                }

            } else {
                // With no service instance there is no active link, so the connect goes ahead.
                if (BluetoothLeService.mInstance != null) {
                    if (BluetoothLeService.mInstance!!.mConnectionState == BluetoothProfile.STATE_CONNECTED) {

                        Toast.makeText(activity, activity.getString(R.string.please_disconnect_previous_device), Toast.LENGTH_LONG).show()
                        return@setOnClickListener
                    }
                }

                mAddress = tagDeviceData.deviceUid
                Constants.mAddress = mAddress
                mViewModel.deviceName = devicesData.deviceName
                mViewModel.macAddress = devicesData.deviceUid
                mViewModel.position = view.id

                logger.debug(logTag, "Trying to connect to " + devicesData.deviceName)
                setUUIDToConnect(tagDeviceData.deviceUid)

                // Checking if we just have scanned the device or we loaded the saved devices after the scan result
                if (!mAlreadyScanned) {

                    //show the connecting dialog and start the service

                    (activity as DeviceBaseActivity).setDialog(true, activity.getString(R.string.connecting))
                    // mUUIDToConnect already holds this uid, so a later updateBleDevice call
                    // carrying it triggers pairing.
                    mViewModel.runService(tagDeviceData.deviceUid)


                } else {

                    // The tapped item is passed straight on, so its uid matches and pairing begins
                    // in the same click.
                    mUUIDToConnect = tagDeviceData.deviceUid
                    // if we have properly loaded the saved devices than we are initiating the connection

                    updateBleDevice(tagDeviceData)

                }

            }


        }
        viewholder.mBinding.tvDeviceName.tag = devicesData

        viewholder.mBinding.tvDeviceName.id = position
        // Name and foreground taps act only on connected devices; taps on others are ignored.
        viewholder.mBinding.tvDeviceName.setOnClickListener { view ->
            logger.debug(logTag, "deviceName clicked")
            val tagDeviceData = view.tag as Devices
            if (tagDeviceData.isConnected)
                handleCellClick(tagDeviceData)
        }
        viewholder.mBinding.viewForeground.tag = devicesData
        viewholder.mBinding.viewForeground.id = position
        viewholder.mBinding.viewForeground.setOnClickListener { view ->
            logger.debug(logTag, "foreground clicked")
            val tagDeviceData = view.tag as Devices
            if (tagDeviceData.isConnected)
                handleCellClick(tagDeviceData)
        }

        // setting RSSI Image

        if (mListArray[position].rangeCal > 0) {

            // rangeCal is used directly as a drawable resource id; 0 or less falls back to the
            // no-signal icon.
            viewholder.mBinding.ivIconSignal.setImageResource(mListArray[position].rangeCal)

        } else {
            viewholder.mBinding.ivIconSignal.setImageResource(RangeCalculator.ImageRes.NOSIGNAL.imageRes)
        }


        //open panel when click for long time
        viewholder.mBinding.viewForeground.setOnLongClickListener { view ->
            if (mLandingFragment is LandingFragment) {
                val tagDeviceData = view.tag as Devices
                mLandingFragment.handleLongPress(tagDeviceData, view.id)

            }

            // Returning true consumes the long press so no ordinary click follows it.
            true
        }
    }

    /**
     * Unlike the connect button, this stores only the mac address, leaving Constants.mAddress and
     * the position untouched.
     */
    private fun handleCellClick(tagDeviceData: Devices) {
        mViewModel.macAddress = tagDeviceData.deviceUid
        if (mLandingFragment is LandingFragment) {
            mLandingFragment.inRowClick(tagDeviceData)

        } else if (mLandingFragment is ScanDeviceFragment) {
            mLandingFragment.inRowClick(tagDeviceData)
        }

    }

    /**
     * Refreshes a list row with new device data and, for the uid awaiting connection, stops
     * scanning and pairs.
     */
    fun updateBleDevice(devices: Devices) {

        //setting up the pairing request
        if (devices.deviceUid == mUUIDToConnect) {
            // Scanning is stopped before bonding or binding starts.
            mViewModel.stopScannerHandler()

            // An update without a BluetoothDevice takes the adapter's device for this uid, so an
            // earlier selection is never the one bonded.
            mViewModel.bleDevice = devices.bluetoothDevice ?: BluetoothAdapter.getDefaultAdapter().getRemoteDevice(devices.deviceUid)
            manageDevicePairing(devices)
        }

        // Linear search by uid: only the first match is replaced and the whole list rebound; an
        // unknown uid leaves the list unchanged and sends no notification.
        for (i in 0 until mListArray.size) {
            if (devices.deviceUid == mListArray[i].deviceUid) {
                mListArray[i] = devices
                notifyDataSetChanged()
                break
            }
        }


    }

    /**
     * Binds the BLE service and saves the device when it is already bonded, otherwise requests
     * bonding.
     */
    private fun manageDevicePairing(devicesData: Devices) {

        // A Devices without its own BluetoothDevice takes the not-bonded path even if the
        // adapter's device is bonded; pairDevice then bonds mViewModel.bleDevice.
        val deviceBleDevice = devicesData.bluetoothDevice
        if (deviceBleDevice != null)
            if (deviceBleDevice.bondState == BluetoothDevice.BOND_BONDED) {
                logger.debug("Search List Adapter", "device is bonded and it's all fine")
                setUUIDToConnect("")
                mViewModel.setPairingRequested(false)
                (activity as DeviceBaseActivity).setAddress(devicesData.deviceUid)
                (activity as DeviceBaseActivity).setDialog(true, activity.getString(R.string.connecting))


                (activity as DeviceBaseActivity).bindBLEService(mViewModel.position)
                //save the device in the saved devices list


                val savedDevice = SavedDeviceEntity(0, "", mViewModel.deviceName, mViewModel.macAddress, ByteArray(0), true)

                // Name and address come from the view model values set at click time, not from
                // devicesData.
                databaseManager.insertOrUpdate(savedDevice)


                // Skips the bonding steps below.
                return
            }
        //device is not bonded at this point

        logger.debug("Search List Adapter", "device is not bonded, initiating the bonding process")
        // Cleared so later updates for this uid do not request bonding again until the button is
        // tapped.
        setUUIDToConnect("")
        (activity as DeviceBaseActivity).setDialog(false, activity.getString(R.string.connecting))
        // Marks the pairing request in the view model before createBond is invoked.
        mViewModel.setPairingRequested(true)
        pairDevice()
    }

    fun removeAt(position: Int) {

        notifyItemRemoved(position)
    }

    private fun pairDevice(): Boolean {
        try {
            // createBond is called by reflection on mViewModel.bleDevice, the device updateBleDevice
            // chose. Any exception gives false, and the caller ignores the result.
            val c = Class.forName("android.bluetooth.BluetoothDevice")
            val m = c.getMethod("createBond")
            logger.debug(logTag, "Bonding to: " + mViewModel.bleDevice)
            return m.invoke(mViewModel.bleDevice) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }

    /**
     * Keeps the binding so onBindViewHolder reaches the cell's views directly.
     */
    inner class MyViewHolder(val mBinding: AdapterCellBinding) : RecyclerView.ViewHolder(mBinding.root)

}
