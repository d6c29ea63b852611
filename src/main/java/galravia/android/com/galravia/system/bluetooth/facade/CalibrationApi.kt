/*
 * Wraps the calibration characteristics of one BLE GATT service (AE061000-…) as suspend calls that
 * each do a single read or write through BluetoothLeService. Characteristic AE061008-… acts as a
 * command register taking a one-byte opcode: 1 zero-flow calibration, 2 start volumetric, 3 stop
 * volumetric, 4 volumetric calibrate, 5 reset flow calibration, 6 reset zero flow. Float arguments
 * go to AE061009-… and AE06100A-… as four bytes. AE06100B-… is read back either parsed or raw.
 * Nothing is cached between calls, and no order of calls is enforced here.
 */
package galravia.android.com.galravia.system.bluetooth.facade

import galravia.android.com.galravia.bleoperation.BluetoothLeService
import galravia.android.com.galravia.bleoperation.bleutils.BitConverter
import galravia.android.com.galravia.model.VolumeCalibrationInfo

class CalibrationApi {

    /**
     * Sends flowRate to AE061009-… as four bytes from BitConverter.floatToFourByteArray. Returns
     * whatever writeCharacteristic reports. If the characteristic cannot be found, the safe-call
     * assignment is skipped and the !! on the write throws NullPointerException. The same happens
     * when mInstance is null.
     */
    suspend fun writeActualFlowRate(flowRate: Float): Boolean {
        val calibrationCommandUuid = "AE061009-D87E-4ACA-B7A5-CE577BFD2561"

        val data = BitConverter.floatToFourByteArray(flowRate)

        val characteristic = BluetoothLeService.retrieveCharacteristic(
            "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
            calibrationCommandUuid
        )

        characteristic?.value = data

        return BluetoothLeService.mInstance!!.writeCharacteristic(characteristic!!)
    }

    /**
     * Writes opcode 2 to the command characteristic. It shares the lookup, write and failure
     * behaviour of writeActualFlowRate, and so do the other opcode writers below.
     */
    suspend fun writeStartVolumetricCalibrationCommand(): Boolean {

        val calibrationCommandUuid = "AE061008-D87E-4ACA-B7A5-CE577BFD2561"
        val data = BitConverter.intToOneBytes(2)

        val characteristic = BluetoothLeService.retrieveCharacteristic(
            "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
            calibrationCommandUuid
        )

        characteristic?.value = data

        return BluetoothLeService.mInstance!!.writeCharacteristic(characteristic!!)
    }

    /**
     * Reads AE06100B-…, the same characteristic that readDynamicCalibrationRaw returns unparsed,
     * and decodes it into VolumeCalibrationInfo.
     */
    suspend fun readVolumeCalibrationInfo(): VolumeCalibrationInfo {
        return convertToVolumeCalibrationInfo(BluetoothLeService.mInstance!!.readByteArray(
            "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
            "AE06100B-D87E-4ACA-B7A5-CE577BFD2561"
        ).byteArray)
    }

    /**
     * Takes a single float starting at byte offset 4; bytes 0–3 are not used here.
     */
    private fun convertToVolumeCalibrationInfo(byteArray: ByteArray): VolumeCalibrationInfo {
        return VolumeCalibrationInfo(
            BitConverter.toFloat(byteArray, 4)
        )
    }


    /**
     * Writes opcode 3 to end the volumetric calibration that opcode 2 started.
     */
    suspend fun writeStopVolumetricCalibrationCommand(): Boolean {

        val calibrationCommandUuid = "AE061008-D87E-4ACA-B7A5-CE577BFD2561"
        val data = BitConverter.intToOneBytes(3)

        val characteristic = BluetoothLeService.retrieveCharacteristic(
            "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
            calibrationCommandUuid
        )

        characteristic?.value = data

        return BluetoothLeService.mInstance!!.writeCharacteristic(characteristic!!)
    }

    /**
     * Same four-byte float encoding as writeActualFlowRate, but the value goes to AE06100A-…,
     * which readVolumeCalibrationRaw reads back.
     */
    suspend fun calibrateVolumetricFlowRate(flowRate: Float): Boolean {
        val calibrationCommandUuid = "AE06100A-D87E-4ACA-B7A5-CE577BFD2561"

        val data = BitConverter.floatToFourByteArray(flowRate)

        val characteristic = BluetoothLeService.retrieveCharacteristic(
            "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
            calibrationCommandUuid
        )

        characteristic?.value = data

        return BluetoothLeService.mInstance!!.writeCharacteristic(characteristic!!)
    }

    /**
     * Writes opcode 4.
     */
    suspend fun writeVolumetricCalibrate(): Boolean {

        val calibrationCommandUuid = "AE061008-D87E-4ACA-B7A5-CE577BFD2561"
        val data = BitConverter.intToOneBytes(4)

        val characteristic = BluetoothLeService.retrieveCharacteristic(
            "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
            calibrationCommandUuid
        )

        characteristic?.value = data

        return BluetoothLeService.mInstance!!.writeCharacteristic(characteristic!!)
    }

    /**
     * Writes opcode 1; resetZeroFlowCalibration sends opcode 6 to the same characteristic.
     */
    suspend fun writeZeroFlowCalibration(): Boolean{
        val calibrationCommandUuid = "AE061008-D87E-4ACA-B7A5-CE577BFD2561"
        val data = BitConverter.intToOneBytes(1)

        val characteristic = BluetoothLeService.retrieveCharacteristic(
            "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
            calibrationCommandUuid
        )

        characteristic?.value = data

        return BluetoothLeService.mInstance!!.writeCharacteristic(characteristic!!)
    }

    /**
     * Writes opcode 5.
     */
    suspend fun resetFlowCalibration(): Boolean{
        val calibrationCommandUuid = "AE061008-D87E-4ACA-B7A5-CE577BFD2561"
        val data = BitConverter.intToOneBytes(5)


        val characteristic = BluetoothLeService.retrieveCharacteristic(
            "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
            calibrationCommandUuid
        )

        characteristic?.value = data

        return BluetoothLeService.mInstance!!.writeCharacteristic(characteristic!!)
    }

    suspend fun resetZeroFlowCalibration(): Boolean {
        val calibrationCommandUuid = "AE061008-D87E-4ACA-B7A5-CE577BFD2561"
        val data = BitConverter.intToOneBytes(6)


        val characteristic = BluetoothLeService.retrieveCharacteristic(
            "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
            calibrationCommandUuid
        )

        characteristic?.value = data

        return BluetoothLeService.mInstance!!.writeCharacteristic(characteristic!!)
    }

    /**
     * Returns the current bytes of the command characteristic without decoding them.
     */
    suspend fun readCalibrationCommandRaw(): ByteArray {
        return BluetoothLeService.mInstance!!.readByteArray(
            "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
            "AE061008-D87E-4ACA-B7A5-CE577BFD2561"
        ).byteArray
    }

    /**
     * Returns the bytes of AE061009-…, the characteristic that writeActualFlowRate fills.
     */
    suspend fun readFlowRateRaw(): ByteArray {
        return BluetoothLeService.mInstance!!.readByteArray(
            "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
            "AE061009-D87E-4ACA-B7A5-CE577BFD2561"
        ).byteArray
    }

    suspend fun readVolumeCalibrationRaw(): ByteArray {
        return BluetoothLeService.mInstance!!.readByteArray(
            "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
            "AE06100A-D87E-4ACA-B7A5-CE577BFD2561"
        ).byteArray
    }

    suspend fun readDynamicCalibrationRaw(): ByteArray {
        return BluetoothLeService.mInstance!!.readByteArray(
            "AE061000-D87E-4ACA-B7A5-CE577BFD2561",
            "AE06100B-D87E-4ACA-B7A5-CE577BFD2561"
        ).byteArray
    }

    companion object{

    }

}
