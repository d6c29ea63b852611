/*
 * Runs a BLE scan for the activity and turns advertisements that carry the expected manufacturer
 * id into Devices, which it hands to ScanResults. The init block builds BtleScanCallback and gives
 * it to CompatBluetoothScanner. startScan checks permissions and Bluetooth, then starts with the
 * filters from addFilterUUID, so those filters must be added first. Results from single or batch
 * reports pass through addScanResult into handleCallBackData. runHandler arms a 15-second timeout
 * that shows an error and restarts the scan unless stopHandler runs first.
 */
package galravia.android.com.galravia.bleoperation

import android.annotation.TargetApi
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.SparseArray
import com.georgfischer.configtool.R
import galravia.android.com.galravia.logger.Logger
import galravia.android.com.galravia.model.Devices
import galravia.android.com.galravia.permissionhelper.PermissionHelper
import galravia.android.com.galravia.view.DeviceBaseActivity
import javax.inject.Inject

class DeviceScanner(private val activity: Activity, private val scanResults: ScanResults, bluetoothAdapter: BluetoothAdapter,
                    private val permissionHelper: PermissionHelper) : BluetoothAdapter.LeScanCallback {

  private var mScanning: Boolean = false
  /**
   * A new map is created on each successful startScan. handleCallBackData writes to it, so results
   * must not arrive before the first start.
   */
  private lateinit var mScanResults: HashMap<String, Any>
  private val mFilters = ArrayList<ScanFilter>()
  /**
   * Keyed by device address, so a device seen again replaces its earlier entry.
   */
  private val mListScanDevices = HashMap<String, BluetoothDevice>()
  private val rangeCalculator = RangeCalculator()
  private val compatBluetoothScanner: CompatBluetoothScanner
  private var mHandler: Handler? = null
  private var mRunnable: Runnable? = null
  private var mNeedStopHandler: Boolean = false
  @Inject
  lateinit var logger: Logger

  private var mScanCallback: BtleScanCallback?

  fun startScan() {
    // Guards against starting a second scan while one is running.
    if (mScanning) return
    if (!permissionHelper.isAllPermissionsGranted()) return
    if (!permissionHelper.isBluetoothEnabled()) return

    mScanResults = HashMap()
    mScanning = true
    compatBluetoothScanner.startScanning(mFilters)
  }

  private fun toApi21(uuid: String): ScanFilter {
    val builder = ScanFilter.Builder()
    // A non-empty string becomes the device address to match. An empty one gives a filter with no
    // criteria, which matches any device.
    if (uuid.isNotEmpty()) builder.setDeviceAddress(uuid)
    return builder.build()
  }

  fun addFilterUUID(uuid: String) {
    // Filters accumulate; nothing shown removes them.
    mFilters.add(toApi21(uuid))
  }

  fun runHandler() {
    mNeedStopHandler = false
    // Handler() binds to the calling thread's Looper, so runHandler must be called on a thread
    // that has one.
    mHandler = Handler()
    mRunnable = Runnable {
      // Set by stopHandler and cleared by the next runHandler call.
      if (mNeedStopHandler)
        return@Runnable
      compatBluetoothScanner.stopScanning()
      (activity as DeviceBaseActivity).let {
        it.setDialog(false, activity.getString(R.string.loading))
        it.errorDialog(activity.getString(R.string.unable_to_connect_device))
      }
      compatBluetoothScanner.startScanning(mFilters)
    }

    // The timeout is 15000 ms, or 15 s.
    mHandler!!.postDelayed(mRunnable!!, 15000L)
  }

  fun stopHandler() {
    // removeCallbacks drops the pending run. The flag also makes any run that still happens return
    // at once.
    mNeedStopHandler = true
    if (mHandler != null && mRunnable != null)
      mHandler!!.removeCallbacks(mRunnable!!)
  }

  fun stopScan() {
    // With Bluetooth off there is no scan to stop, but the flag is cleared so a later startScan
    // starts again.
    if (!permissionHelper.isBluetoothEnabled()) {
      // With Bluetooth off there is no scan to stop, but the flag is still cleared so a later
      // startScan can start again.
      mScanning = false
      return
    }
    compatBluetoothScanner.stopScanning()
    // The scanner keeps its own reference to the callback, so a later startScan still delivers
    // results.
    mScanCallback = null
    mScanning = false
  }

  init {
    val bluetoothScanner = bluetoothAdapter.bluetoothLeScanner
    mScanCallback = BtleScanCallback()
    compatBluetoothScanner = CompatBluetoothScanner(bluetoothAdapter, bluetoothScanner, this, mScanCallback!!)
  }

  /**
   * Wraps the raw record under key 0. That key formats to "0000", so a named device from this path
   * takes the not-found branch.
   */
  override fun onLeScan(device: BluetoothDevice?, rssi: Int, scanRecord: ByteArray?) {
    device?.run {
      val record = SparseArray<ByteArray?>()
      record.put(0, scanRecord)
      handleCallBackData(device, rssi, record)
    }
  }

  private fun handleCallBackData(scanResult: BluetoothDevice, rssi: Int, array: SparseArray<ByteArray?>, deviceName: String = "") {
    // An advertisement with no manufacturer data is ignored.
    if (array.size() <= 0) return
    // The first manufacturer id becomes four hex digits; for example, key 1682 gives "0692".
    val deviceId = String.format("%04X", array.keyAt(0).toShort())
    // Both maps are updated before the name check, so every device with manufacturer data is
    // stored.
    mListScanDevices[scanResult.address] = scanResult
    mScanResults[scanResult.address] = scanResult
    if (!TextUtils.isEmpty(scanResult.name) && !TextUtils.isEmpty(scanResult.address)) {
      // Only advertisements with the expected manufacturer id are reported as devices
      if (deviceId.equals("0692", true)) {
        val device = Devices(lastUpdated = SystemClock.uptimeMillis())
        // The name comes from the scan record, not from BluetoothDevice.name. When it is missing,
        // the name is left empty.
        device.deviceName = if (TextUtils.isEmpty(deviceName)) "" else deviceName.trim()
        device.deviceUid = if (TextUtils.isEmpty(scanResult.address)) "" else scanResult.address
        // Stores a drawable id, not a distance.
        device.rangeCal = rangeCalculator.calculateRange(rssi)
        device.rss = rssi
        device.bluetoothDevice = scanResult
        scanResults.onDevicesFound(device)
      } else
        scanResults.deviceNotFoundCallback()
    }
  }

  @TargetApi(21)
  private inner class BtleScanCallback internal constructor() : ScanCallback(), BluetoothAdapter.LeScanCallback {
    override fun onLeScan(device: BluetoothDevice?, rssi: Int, scanRecord: ByteArray?) {
      logger.error("TAG", "BLE Scan Failed with code")
    }

    override fun onScanResult(callbackType: Int, result: ScanResult) {
      addScanResult(result)
    }

    override fun onBatchScanResults(results: List<ScanResult>) {
      for (result in results) addScanResult(result)
    }

    /**
     * A failed scan only shows the error dialog; it does not retry.
     */
    override fun onScanFailed(errorCode: Int) {
      (activity as DeviceBaseActivity).let {
        it.setDialog(false, activity.getString(R.string.loading))
        it.errorDialog(activity.getString(R.string.unable_to_connect_device))
      }
    }

    private fun addScanResult(result: ScanResult) {
      val device = result.device
      val scanRecord = result.scanRecord
      if (scanRecord != null) {
        // A SparseArray keyed by manufacturer id, which handleCallBackData reads.
        val array = scanRecord.manufacturerSpecificData
        if (device != null && !TextUtils.isEmpty(device.name))
          handleCallBackData(device, result.rssi, array, scanRecord.deviceName ?: "")
      }
    }

  }
}
