/*
 * Keeps the list of scanned BLE devices for the landing screen and hands UI actions to an
 * EventHandling listener. The listener field is lateinit, so setListener must run before any
 * method that calls it. Once healthDeviceCheck is started, a main-thread Handler reruns it every
 * five seconds. Each run marks devices that stopped reporting as unreachable and reports the
 * changed indexes. onCleared cancels that loop. All index-based accessors work on the same backing
 * list that devices() returns.
 */
package galravia.android.com.galravia.viewmodel

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.RangeCalculator
import galravia.android.com.galravia.model.Devices

/**
 * Scanner view model that will have the persistent state of the scanned devices.
 */
class LandingViewModel() : ViewModel() {

    lateinit var bleDevice: BluetoothDevice


    /**
     * Callbacks supplied by the hosting UI; the methods below only pass calls through to them.
     */
    interface EventHandling{
        fun stopHandler()
        fun runService(uuid :String)
        fun removeAndRefreshList(position: Int, devices: Devices)
        fun fragmentNavigation(fragment: Fragment, name:String)
        fun setPairingRequested(isPairing : Boolean)
        fun devicesUpdated(devices: List<Devices>, indexes : List<Int>)
    }

    private lateinit var mEventHandler : LandingViewModel.EventHandling
    /**
     * devices() hands out this same instance, so callers see and can change it directly.
     */
    private  val mListArray:ArrayList<Devices> =ArrayList()
    var passKey = byteArrayOf()
    var macAddress: String = ""
    var deviceName = ""
    var position = -1
    /**
     * Placeholder selection stamped with the current uptime until saveDeviceAt replaces it.
     */
    var device = Devices(
        lastUpdated = SystemClock.uptimeMillis()
    )

    /**
     * Posts to the main looper, so health checks run on the UI thread alongside list changes made
     * there.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Milliseconds of uptime; serves both as the staleness threshold and as the reschedule period.
     */
    private val healthCheckInterval = 5000L

    fun healthDeviceCheck(){
        // Example: at uptime 20000 the cutoff is 15000, so a device last updated at 14000 counts
        // as stale.
        val maxSyncInterval = SystemClock.uptimeMillis() - healthCheckInterval
        val outOfSyncList = ArrayList<Devices>()
        val modifiedIndexes = ArrayList<Int>()
        // Skips connected devices and those already at rss 0, so a device is marked only once
        // until a fresh reading changes its rss.
        outOfSyncList.addAll(mListArray.toTypedArray().filter { it.lastUpdated < maxSyncInterval && !it.isConnected && it.rss != 0 })

        if(outOfSyncList.isNotEmpty()){
            // mark devices that stopped reporting as unreachable
            for (device in outOfSyncList){
                // Looks up the live index because the stale list is a separate filtered copy.
                val index = mListArray.indexOf(device)
                mListArray[index].rangeCal =RangeCalculator().calculateRange(0)
                mListArray[index].rss = 0
                mListArray[index].isDisabled = true
                modifiedIndexes.add(index)
            }
            // Notifies only when something changed, passing the full list plus the touched
            // indexes.
            mEventHandler.devicesUpdated(mListArray,modifiedIndexes)
        }
        // Schedules the next run on every pass, whether or not anything was stale.
        handler.postAtTime(::healthDeviceCheck, SystemClock.uptimeMillis() + healthCheckInterval)
    }

    override fun onCleared() {
        super.onCleared()
        // A null token removes every pending callback, which stops the periodic health check.
        handler.removeCallbacksAndMessages(null)
    }

    fun setPairingRequested(isPairing : Boolean){
        mEventHandler.setPairingRequested(isPairing)
    }

    fun devices():ArrayList<Devices>{
        return mListArray
    }

    fun deviceAt(position:Int) : Devices{
        return mListArray[position]
    }
    fun removeAt(position:Int) : Devices{
        return mListArray.removeAt(position)
    }

    /**
     * Notifies the listener with just this single index.
     */
    fun updateConnectedAt(connected : Boolean, position :Int){
        mListArray[position].isConnected = connected
        mEventHandler.devicesUpdated(mListArray,listOf(position))
    }

    /**
     * Replaces the entry without notifying the listener.
     */
    fun updateDeviceAt(devices: Devices, position: Int) {
        mListArray[position] = devices
    }

    fun refreshConnected(){
        // Only entries whose deviceUid matches the service's connected MAC become connected;
        // TextUtils.equals treats two nulls as equal.
        mListArray.forEach { it.isConnected = TextUtils.equals(BluetoothLeService.mConnectedMac , it.deviceUid)}
    }

    /**
     * Matches on deviceUid alone, not on whole-object equality, and stops at the first hit.
     */
    fun checkForExistence(bleDevice: Devices): Boolean {
        mListArray.forEachIndexed { index, element ->
            if (element.deviceUid == bleDevice.deviceUid) {
                return true
            }
        }
        return false
    }

    fun addDevice(device: Devices): Boolean {
        return mListArray.add(device)
    }

    fun clearDevices(){
        this.mListArray.clear()
    }

    fun setListener(eventHandling: EventHandling){
        this.mEventHandler = eventHandling
    }

    fun runService(uuid: String){
        mEventHandler.runService(uuid)
    }
    fun stopScannerHandler(){
        mEventHandler.stopHandler()
    }

    fun fragmentNavigation(fragment: Fragment){
        mEventHandler.fragmentNavigation(fragment,deviceName)
    }


    /**
     * Indexes at or beyond the list size leave the current selection unchanged.
     */
    fun saveDeviceAt(position: Int) {
        if(position>=mListArray.size){
            return
        }
        device = mListArray[position]
    }

    fun removeAndRefresh(position: Int, devices: Devices) {
        mEventHandler.removeAndRefreshList(position,devices)
    }
}
