/*
 * Wraps suspending GATT reads on the shared BluetoothLeService instance, with one method per
 * characteristic of the Device Information service. Each method turns the service and
 * characteristic UUIDs into strings and awaits readByteArray. Callers must run these methods from
 * a coroutine after mInstance has been set, or the !! throws NullPointerException. Nothing is
 * cached, so every call reads the device again.
 */
package galravia.android.com.galravia.system.bluetooth.facade

import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.bleutils.ServiceUtils
import galravia.android.com.galravia.bleoperation.bleutils.UUIDHelper

// Reads characteristics of the standard Device Information service, addressed by their 16-bit UUIDs.
class StandardServiceApi {

    /**
     * Returns only the byteArray field of the read result, as do all the methods here except
     * readSystemRaw.
     */
    suspend fun readSerialNumberRaw() =
        BluetoothLeService.mInstance!!.readByteArray(
            ServiceUtils.DEVICE_INFORMATION_SERVICE.toString(),
            UUIDHelper.convertFromInteger(0x2A25).toString()
        ).byteArray

    suspend fun readModelNumberRaw() =
        BluetoothLeService.mInstance!!.readByteArray(
            ServiceUtils.DEVICE_INFORMATION_SERVICE.toString(),
            UUIDHelper.convertFromInteger(0x2A24).toString()
        ).byteArray

    /**
     * Returns the whole readByteArray result rather than its byteArray field, so callers unwrap
     * the bytes themselves.
     */
    suspend fun readSystemRaw() =
        BluetoothLeService.mInstance!!.readByteArray(
            ServiceUtils.DEVICE_INFORMATION_SERVICE.toString(),
            UUIDHelper.convertFromInteger(0x2A23).toString()
        )

    suspend fun readFirmwareRevision() =
        BluetoothLeService.mInstance!!.readByteArray(
            ServiceUtils.DEVICE_INFORMATION_SERVICE.toString(),
            UUIDHelper.convertFromInteger(0x2A26).toString()
        ).byteArray

    suspend fun readHardwareRevision() =
        BluetoothLeService.mInstance!!.readByteArray(
            ServiceUtils.DEVICE_INFORMATION_SERVICE.toString(),
            UUIDHelper.convertFromInteger(0x2A27).toString()
        ).byteArray

    suspend fun readSoftwareRevision() =
        BluetoothLeService.mInstance!!.readByteArray(
            ServiceUtils.DEVICE_INFORMATION_SERVICE.toString(),
            UUIDHelper.convertFromInteger(0x2A28).toString()
        ).byteArray

    suspend fun readManufacturingName() =
        BluetoothLeService.mInstance!!.readByteArray(
            ServiceUtils.DEVICE_INFORMATION_SERVICE.toString(),
            UUIDHelper.convertFromInteger(0x2A29).toString()
        ).byteArray

    suspend fun readIEEE() =
        BluetoothLeService.mInstance!!.readByteArray(
            ServiceUtils.DEVICE_INFORMATION_SERVICE.toString(),
            UUIDHelper.convertFromInteger(0x2A2A).toString()
        ).byteArray

    suspend fun readPnp() =
        BluetoothLeService.mInstance!!.readByteArray(
            ServiceUtils.DEVICE_INFORMATION_SERVICE.toString(),
            UUIDHelper.convertFromInteger(0x2A50).toString()
        ).byteArray
}
