/*
 * Receives either a matching device or notice of a non-matching advertisement.
 */
package galravia.android.com.galravia.bleoperation

import galravia.android.com.galravia.model.Devices

interface ScanResults {

  fun onDevicesFound(bleDevice: Devices)

  fun deviceNotFoundCallback()
}
