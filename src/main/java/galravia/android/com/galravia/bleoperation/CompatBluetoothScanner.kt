/*
 * Starts and stops a BLE scan through the given BluetoothLeScanner, reporting results to the given
 * ScanCallback. Each scan uses the filters passed at start and default ScanSettings. If the
 * scanner is null, both calls do nothing.
 */
package galravia.android.com.galravia.bleoperation

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings

class CompatBluetoothScanner(bluetoothAdapter: BluetoothAdapter,
                             private val bluetoothScanner: BluetoothLeScanner?,
                             lowEnergyScanCallback: BluetoothAdapter.LeScanCallback,
                             highEnergyScanCallback: ScanCallback) {
  /**
   * Kept because stopScan must receive the same callback instance that startScan registered.
   */
  private val highEnergyScanCallback: ScanCallback = highEnergyScanCallback
  private val lowEnergyScanCallback: BluetoothAdapter.LeScanCallback = lowEnergyScanCallback
  private val bluetoothAdapter: BluetoothAdapter = bluetoothAdapter

  @SuppressLint("ObsoleteSdkInt") fun startScanning(filters: List<ScanFilter>) {
    // The filter list is read only here, so filters added after this call do not apply until the
    // next start.
    bluetoothScanner?.startScan(filters, ScanSettings.Builder().build(), highEnergyScanCallback)
  }

  @SuppressLint("ObsoleteSdkInt") fun stopScanning() {
    bluetoothScanner?.stopScan(highEnergyScanCallback)
  }
}
