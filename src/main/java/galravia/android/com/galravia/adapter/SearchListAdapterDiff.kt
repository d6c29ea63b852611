/*
 * Shows scanned Bluetooth devices in a RecyclerView and starts connection or bonding when a row is
 * tapped. A DiffUtil callback matches rows by uid and reports which tracked fields changed, and
 * the adapter rebinds a whole row whenever any change is reported. The list is first taken from
 * LandingViewModel at construction. updateBleDevice writes a device back into the view model and
 * resubmits a fresh copy. A tap on a device that is not connected stores the address in Constants
 * and the view model, then either runs the view model's service or goes through updateBleDevice,
 * which binds the service when the device is bonded and otherwise requests bonding. Those paths
 * cast the activity to DeviceBaseActivity.
 */
package galravia.android.com.galravia.adapter

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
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
 * Identity rests on deviceUid alone, so a renamed or newly connected device stays the same row and
 * is animated as a change rather than a removal plus an insertion.
 */
val sourceUiModelDiff = object : DiffUtil.ItemCallback<Devices>() {
    override fun areItemsTheSame(oldItem: Devices, newItem: Devices): Boolean {
        return oldItem.deviceUid == newItem.deviceUid
    }

    override fun areContentsTheSame(oldItem: Devices, newItem: Devices): Boolean {
        // Only uid, name, connection, rangeCal and disabled state are compared, so a change in any
        // other Devices field causes no rebind.
        return (oldItem.deviceUid == newItem.deviceUid
                && oldItem.deviceName == newItem.deviceName
                && oldItem.isConnected == newItem.isConnected
                && oldItem.rangeCal == newItem.rangeCal
                && oldItem.isDisabled == newItem.isDisabled)
    }

    // Returns the codes of the changed fields: for example, a change in both rangeCal and
    // isConnected gives [1, 3]. It returns null when none of the four fields differ.
    override fun getChangePayload(oldItem: Devices, newItem: Devices): Any? {
        // Payload codes: 1 rssi, 2 name, 3 connected state, 4 enabled state
        val diff =  mutableListOf<Int>()
        if (oldItem.rangeCal != newItem.rangeCal) diff.add(1)
        if (oldItem.deviceName != newItem.deviceName) diff.add(2)
        if (oldItem.isConnected != newItem.isConnected) diff.add(3)
        if (oldItem.isDisabled != newItem.isDisabled) diff.add(4)
        // if any of these changes were found we will return them as payload
        return if (diff.isEmpty()) null else diff
    }
}

class SearchListAdapterDiff(private val mLandingFragment: Fragment,
                            private val mNeedPadding: Boolean,
                            private val activity: Activity,
                            private val mViewModel: LandingViewModel,
                            alreadyScanned: Boolean,
                            private val databaseManager: DatabaseManager,
                            private val logger: Logger) :
        ListAdapter<Devices, SearchListAdapterDiff.MyViewHolder>(sourceUiModelDiff) {

    private val logTag = SearchListAdapterDiff::class.java.simpleName
    /**
     * Last uid chosen for connection, mirrored into Constants.mAddress.
     */
    private var mAddress: String = ""
    /**
     * Uid that updateBleDevice waits for before bonding. manageDevicePairing resets it, so later
     * updates for the same uid do not start pairing again.
     */
    private var mUUIDToConnect: String = ""
    /**
     * When false, a connection runs the view model's service. When true, the adapter goes to
     * bonding at once through updateBleDevice.
     */
    private var mAlreadyScanned = alreadyScanned

    init {
        // toList hands ListAdapter a separate snapshot. Submitting the same list instance again
        // would be ignored and no diff would run.
        submitList(mViewModel.devices().toList())
        mViewModel.healthDeviceCheck()
    }

    private fun setUUIDToConnect(idString: String) {
        mUUIDToConnect = idString
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = DataBindingUtil.inflate<AdapterCellBinding>(LayoutInflater.from(parent.context), R.layout.adapter_cell, parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(viewholder: MyViewHolder, position: Int) {
        if (mNeedPadding)
            // These values are raw pixels, not density-independent units.
            viewholder.mBinding.viewForeground.setPadding(24, 0, 16, 0)

        val devices = getItem(position)

        viewholder.mBinding.setDevices(devices)
        // The tag carries this row's Devices to the listener, and the view id is set to the
        // adapter position, which is later stored as mViewModel.position.
        viewholder.mBinding.btnConnect.tag = devices
        viewholder.mBinding.btnConnect.id = position
        viewholder.mBinding.tvDeviceName.text = devices.deviceName
        logger.debug(logTag, devices.deviceName+" found")

        viewholder.mBinding.btnConnect.setOnClickListener{
            val tagDevices = it.tag as Devices

            // A device that is already connected goes straight to the hosting fragment's
            // onConnectClick. If the host is neither fragment type, only the view model fields are
            // updated.
            if (tagDevices.isConnected) {
                mAddress = tagDevices.deviceUid
                Constants.mAddress = mAddress
                mViewModel.deviceName = devices.deviceName
                mViewModel.macAddress = devices.deviceUid
                mViewModel.position = it.id

                logger.debug(logTag, "Trying to connect to " + devices.deviceName)

                if (mLandingFragment is ScanDeviceFragment) {
                    mLandingFragment.onConnectClick(it.tag as Devices)
                }
                else if(mLandingFragment is LandingFragment) {
                    mLandingFragment.onConnectClick(it.tag as Devices)
                }
            } else {
                connectToDevice(tagDevices, devices, it)
            }
        }

        viewholder.mBinding.tvDeviceName.tag = devices
        viewholder.mBinding.tvDeviceName.id = position
        // A tap on the name and a tap on the foreground share one rule: a connected device opens
        // through handleCellClick, and any other device tries to connect.
        viewholder.mBinding.tvDeviceName.setOnClickListener {
            logger.debug(logTag, "deviceName clicked")

            val tagDevices = it.tag as Devices

            if (tagDevices.isConnected) {
                handleCellClick(tagDevices)
            } else {
                connectToDevice(tagDevices, devices, it)
            }
        }

        viewholder.mBinding.viewForeground.tag = devices
        viewholder.mBinding.viewForeground.id = position
        viewholder.mBinding.viewForeground.setOnClickListener {
            logger.debug(logTag, "foreground clicked")

            val tagDevices = it.tag as Devices

            if (tagDevices.isConnected) {
                handleCellClick(tagDevices)
            } else {
                connectToDevice(tagDevices, devices, it)
            }
        }

        updateSignalImage(position, viewholder) // initially setting rssi signal image

        // Setup long click callback
        viewholder.mBinding.viewForeground.setOnLongClickListener {
            if (mLandingFragment is LandingFragment) {
                mLandingFragment.handleLongPress(it.tag as Devices, it.id)
            }
            true
        }

    }

    private fun handleCellClick(tagDeviceData: Devices) {
        // Every shown caller passes a connected device, so this condition holds for those calls.
        if (!tagDeviceData.isDisabled || tagDeviceData.isConnected) {
            mViewModel.macAddress = tagDeviceData.deviceUid
            when (mLandingFragment) {
                is LandingFragment -> mLandingFragment
                        .inRowClick(tagDeviceData)
                is ScanDeviceFragment -> mLandingFragment
                        .inRowClick(tagDeviceData)
            }
        }
    }

    private fun connectToDevice(tagDevices: Devices, devices: Devices, foregroundView: View) {

        // A disabled row ignores the tap without any message.
        if (!tagDevices.isDisabled) {
            // Check whether a device is already connected (state 2).
            if (BluetoothLeService.mInstance != null && BluetoothLeService.mInstance!!.mConnectionState == BluetoothProfile.STATE_CONNECTED) {
                // Only one connection is allowed at a time. The toast and early return leave the
                // adapter and view model unchanged.
                Toast.makeText(activity, activity.getString(R.string.please_disconnect_previous_device)
                        , Toast.LENGTH_LONG).show()
                return
            }
            mAddress = tagDevices.deviceUid
            Constants.mAddress = mAddress
            mViewModel.deviceName = devices.deviceName
            mViewModel.macAddress = devices.deviceUid
            mViewModel.position = foregroundView.id

            logger.debug(logTag, "Trying to connect to " + devices.deviceName)
            setUUIDToConnect(tagDevices.deviceUid)

            // Before a scan has completed, the service does the connecting while a connecting
            // dialog is shown.
            if (!mAlreadyScanned) {
                (activity as DeviceBaseActivity).setDialog(true, activity.getString(R.string.connecting))
                // Start the service to connect to the device
                mViewModel.runService(tagDevices.deviceUid)
            } else {
                // updateBleDevice then finds this uid pending and goes straight to bonding with
                // the scanned data.
                mUUIDToConnect = tagDevices.deviceUid
                updateBleDevice(tagDevices)
            }
        }
    }

    /**
     * Any non-empty payload leads to a full rebind, which resets the listeners, tags and signal
     * image. An empty payload takes the default path into the two-argument overload.
     */
    override fun onBindViewHolder(viewholder: MyViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) onBindViewHolder(viewholder, position)
        else super.onBindViewHolder(viewholder, position, payloads)
    }

    inner class MyViewHolder(binding: AdapterCellBinding) : RecyclerView.ViewHolder(binding.root) {
        val mBinding: AdapterCellBinding = binding
    }

    /**
     * Called from onBindViewHolder to update respective rssi image.
     * @param position position of the view holder.
     * @param viewHolder viewHolder instance to update the views.
     */
    private fun updateSignalImage(position: Int, viewHolder: MyViewHolder) {
        val devices = getItem(position)
        when {
            // A rangeCal above zero is used directly as a drawable resource id. Zero or a negative
            // value shows the no-signal image.
            devices.rangeCal > 0 -> viewHolder.mBinding.ivIconSignal
                    .setImageResource(devices.rangeCal)
            else -> viewHolder.mBinding.ivIconSignal
                    .setImageResource(RangeCalculator.ImageRes.NOSIGNAL.imageRes) // out of range
        }
    }

    /**
     * Merges a device update into the list. If the update's uid is the one waiting to connect,
     * scanning stops and pairing begins before the list is touched. A uid that is not in the list
     * leaves the list unchanged.
     */
    fun updateBleDevice(devices: Devices) {
        if (devices.deviceUid == mUUIDToConnect) {
            mViewModel.stopScannerHandler()
            // Without a BluetoothDevice in the update, the adapter's device for this uid is the one
            // bonded, never an earlier selection.
            mViewModel.bleDevice = devices.bluetoothDevice ?: BluetoothAdapter.getDefaultAdapter().getRemoteDevice(devices.deviceUid)
            manageDevicePairing(devices)
        }
        val size = mViewModel.devices().size
        // This is a linear search, and only the first entry with a matching uid is replaced.
        for (i in 0 until size) {
            if (devices.deviceUid == mViewModel.deviceAt(i).deviceUid) {
                mViewModel.updateDeviceAt(devices, i)
                // A new copy is submitted so that the diff sees a different list instance.
                submitList(mViewModel.devices().toList())
                break
            }
        }

    }

    /**
     * The bond check reads devicesData.bluetoothDevice, not mViewModel.bleDevice. An update
     * without a BluetoothDevice therefore always takes the bonding branch.
     */
    private fun manageDevicePairing(devicesData: Devices) {
        val pairedDevice: BluetoothDevice? = devicesData.bluetoothDevice

        if ((pairedDevice != null && pairedDevice.bondState == BluetoothDevice.BOND_BONDED)) {
            logger.debug("Search List Adapter", "device is bonded and it's all fine")
            // The pending uid is cleared first, so the list refresh and later scan results do not
            // repeat this step.
            setUUIDToConnect("")
            mViewModel.setPairingRequested(false)
            (activity as DeviceBaseActivity).setAddress(devicesData.deviceUid)// Set the address.
            (activity as DeviceBaseActivity).setDialog(true, activity.getString(R.string.connecting))
            (activity as DeviceBaseActivity).bindBLEService(mViewModel.position)
            // The saved record takes its uid and name from the view model fields set in
            // connectToDevice, so it describes the last selected device.
            val deviceData = SavedDeviceEntity(imagePath = "",
                    deviceUUID = mViewModel.macAddress,
                    deviceName = mViewModel.deviceName,
                    devicePass = byteArrayOf(),
                    isPasswordSave = true)
            databaseManager.insertOrUpdate(deviceData)
        } else {
            logger.debug("Search List Adapter", "device is not bonded, initiating the bonding process")
            setUUIDToConnect("")
            (activity as DeviceBaseActivity).setDialog(false, activity.getString(R.string.connecting))
            mViewModel.setPairingRequested(true)
            pairDevice()
        }
    }

    /**
     * Calls createBond on mViewModel.bleDevice through reflection. It returns that call's result,
     * or false if any exception is thrown, for example when bleDevice is null. manageDevicePairing
     * ignores the returned value.
     */
    private fun pairDevice(): Boolean {
        var mReturnValue: Boolean
        try {
            val deviceClass = Class.forName("android.bluetooth.BluetoothDevice")
            val method = deviceClass.getMethod("createBond")
            logger.debug(logTag, "Bonding to: " + mViewModel.bleDevice)
            mReturnValue = method.invoke(mViewModel.bleDevice) as Boolean
        } catch (e: Exception) {
            logger.error("pairDevice", "Exception: $e")
            mReturnValue = false
        }
        return mReturnValue
    }

    companion object

}
