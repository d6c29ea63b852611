/*
 * Gives the app one entry point onto the device's Bluetooth characteristics by handing each
 * request to a per-area API object held in a private field and returning that object's result
 * unchanged. readAllCharacteristics calls many of these objects one after another and copies their
 * raw results into a new DeviceScanModel, while the remaining methods each forward to a single
 * call. Most methods write a debug line through the injected Logger before delegating. The API
 * objects are created with the facade and reused by all of its calls, and writes report their
 * outcome as the Boolean returned by the API object.
 */
package galravia.android.com.galravia.system.bluetooth.facade

import galravia.android.com.galravia.db.entity.DeviceScanModel
import galravia.android.com.galravia.logger.Logger
import galravia.android.com.galravia.model.BluetoothConfiguration
import galravia.android.com.galravia.model.DynamicVariables
import galravia.android.com.galravia.model.LiveReadingVariable
import galravia.android.com.galravia.model.LoopConfiguration
import galravia.android.com.galravia.model.VolumeCalibrationInfo

/**
 * Only the Logger is supplied from outside; every API object is built in the field initializers,
 * so a new facade comes with its own set of them.
 */
class BluetoothFacade(private val logger: Logger) {
    private val applicationApi = ApplicationApi()
    private val informationApi = InformationApi()
    private val standardServiceApi = StandardServiceApi()
    private val dynamicVariablesApi = DynamicVariablesApi()
    private val bluetoothConfigurationApi = BluetoothConfigurationApi()
    private val liveReadingApi = LiveReadingApi()
    private val calibrationApi = CalibrationApi()
    /**
     * Resolves to the simple class name, so every debug line from this class is tagged
     * "BluetoothFacade".
     */
    private val logTag = BluetoothFacade::class.java.simpleName
    private val loopConfigurationApi = LoopConfigurationApi()
    private val loopTestApi = LoopTestApi()
    private val userPinApi = UserPinApi()

    /**
     * The reads run strictly in sequence, each awaited before the next starts, and the model is
     * built only after all of them return. If any read throws, the exception leaves this method
     * and no model is returned. Because each "successful" log follows its read, the last such line
     * in the log shows which read was the final one to complete.
     */
    suspend fun readAllCharacteristics(): DeviceScanModel {
        logger.debug(logTag, "readAllCharacteristics invoked")
        val userPin = userPinApi.readUserPinCharacteristic()
        logger.debug(logTag, "read userPin successful")

        val dynamicVariable = dynamicVariablesApi.readDynamicVariableRaw()
        logger.debug(logTag, "read dynamicVariable successful")

        val application = applicationApi.readApplicationRaw()
        logger.debug(logTag, "read application successful")

        val loopConfiguration = loopConfigurationApi.readLoopConfigurationRaw()
        logger.debug(logTag, "read loopConfiguration successful")

        val loopTest = loopTestApi.readLoopTestRaw()
        logger.debug(logTag, "read loopTest successful")

        val information = informationApi.readInformationRaw()
        logger.debug(logTag, "read information successful")

        val bluetoothConfiguration = bluetoothConfigurationApi.readBluetoothConfigurationRaw()
        logger.debug(logTag, "read bluetoothConfiguration successful")

        // Four separate calibration reads go through the same calibrationApi instance, one after
        // another.
        val calibrationCommand = calibrationApi.readCalibrationCommandRaw()
        logger.debug(logTag, "read calibrationCommand successful")

        val flowRate = calibrationApi.readFlowRateRaw()
        logger.debug(logTag, "read flowRate successful")

        val volumeCalibration = calibrationApi.readVolumeCalibrationRaw()
        logger.debug(logTag, "read volumeCalibration successful")

        val dynamicCalibration = calibrationApi.readDynamicCalibrationRaw()
        logger.debug(logTag, "read dynamicCalibration successful")

        // A single system read supplies two model fields: its address becomes deviceUUID and its
        // byteArray becomes system_ID.
        val response = standardServiceApi.readSystemRaw()
        logger.debug(logTag, "read system successful")

        val modelNumber = standardServiceApi.readModelNumberRaw()
        logger.debug(logTag, "read modelNumber successful")

        val serialNumber = standardServiceApi.readSerialNumberRaw()
        logger.debug(logTag, "read serialNumber successful")

        val firmwareRevision = standardServiceApi.readFirmwareRevision()
        logger.debug(logTag, "read firmwareRevision successful")

        val hardwareRevision = standardServiceApi.readHardwareRevision()
        logger.debug(logTag, "read hardwareRevision successful")

        val softwareRevision = standardServiceApi.readSoftwareRevision()
        logger.debug(logTag, "read softwareRevision successful")

        val manufacturingName = standardServiceApi.readManufacturingName()
        logger.debug(logTag, "read manufacturingName successful")

        val ieee = standardServiceApi.readIEEE()
        logger.debug(logTag, "read ieee successful")

        val pnp = standardServiceApi.readPnp()
        logger.debug(logTag, "read pnp successful")

        // The model is filled field by field from the values read above. Each value is assigned as
        // returned, with no conversion or check.
        val model = DeviceScanModel()

        model.deviceUUID = response.address
        model.user_Pin = userPin
        model.dynamic_Varriable = dynamicVariable
        model.application = application
        model.loop_Configuration = loopConfiguration
        model.loop_Test = loopTest
        model.information = information
        model.bluetooth_Configuration = bluetoothConfiguration
        model.calibration_Command = calibrationCommand
        model.flow_Rate_Cal_Reference = flowRate
        model.volume_Cal_Reference = volumeCalibration
        model.calibration_Dynamic_Variables = dynamicCalibration
        model.system_ID = response.byteArray
        model.model_Number = modelNumber
        model.serial_Number = serialNumber
        model.firmware_Revision = firmwareRevision
        model.hardware_Revision = hardwareRevision
        model.software_Revision = softwareRevision
        model.manufacturing_Name = manufacturingName
        model.iEEE_11073_2601_Regulatory_Certification_Data_List = ieee
        model.pnP_ID = pnp


        return model
    }

    /**
     * Returns the typed DynamicVariables from the API. readAllCharacteristics stores the raw form
     * of the same area instead.
     */
    suspend fun readDynamicVariables(): DynamicVariables {

        logger.debug(logTag, "readDynamicVariables invoked")
        return dynamicVariablesApi.readDynamicVariables()
    }


    /**
     * Passes the live reading straight through and, unlike most methods here, writes no debug
     * line.
     */
    suspend fun fetchLiveReadingVariable(): LiveReadingVariable {
        return liveReadingApi.readLiveReadingVariable()
    }

    /**
     * The float is logged and forwarded unchanged. The facade does not check its range or sign.
     */
    suspend fun writeActualFlowRateCalibration(flowRate: Float): Boolean {
        logger.debug(logTag, "Flow rate calibrated -> actual flow rate: $flowRate")

        return calibrationApi.writeActualFlowRate(flowRate)
    }

    /**
     * The facade keeps no calibration state between the start command, readVolumeCalibrationInfo
     * and the stop command. The order of these calls is left to the caller.
     */
    suspend fun writeStartVolumeCalibrationCommand(): Boolean {
        logger.debug(logTag,"writeStartCalibrationCommand invoked")
        return calibrationApi.writeStartVolumetricCalibrationCommand()
    }

    suspend fun readVolumeCalibrationInfo(): VolumeCalibrationInfo {
        logger.debug(logTag, "readVolumeCalibrationInfo invoked")
        return calibrationApi.readVolumeCalibrationInfo()
    }

    suspend fun writeStopVolumeCalibrationCommand(): Boolean {
        logger.debug(logTag,"writeStopCalibrationCommand invoked")
        return calibrationApi.writeStopVolumetricCalibrationCommand()
    }

    /**
     * Forwards the given value to calibrateVolumetricFlowRate. The Boolean that comes back is the
     * only sign of success.
     */
    suspend fun writeActualVolumetricCalibration(flowRate: Float): Boolean {
        logger.debug(logTag,"writeActualVolumetricCalibration, value: $flowRate")
        return calibrationApi.calibrateVolumetricFlowRate(flowRate)
    }

    suspend fun writeVolumetricCalibrate(): Boolean {
        logger.debug(logTag,"writeVolumetricCalibrate invoked")
        return calibrationApi.writeVolumetricCalibrate()
    }

    /**
     * The zero-flow command and the two reset methods below all forward to calibrationApi with no
     * arguments.
     */
    suspend fun writeSetZeroFlowCommand(): Boolean {
        logger.debug(logTag,"writeZeroFlow invoked")
        return calibrationApi.writeZeroFlowCalibration()
    }

    suspend fun resetFlowCalibration(): Boolean {
        logger.debug(logTag,"resetFlowCalibration invoked")
        return calibrationApi.resetFlowCalibration()
    }

    suspend fun resetZeroFlowCalibration(): Boolean {
        logger.debug(logTag,"resetZeroFlowCalibration invoked")
        return calibrationApi.resetZeroFlowCalibration()
    }

    /**
     * The totalizer reset goes through informationApi, not calibrationApi.
     */
    suspend fun resetTotalizer(): Boolean {
        logger.debug(logTag, "reset totalizer invoked")
        return informationApi.resetTotalizer()
    }

    suspend fun writeBluetoothConfiguration(bluetoothConfiguration : BluetoothConfiguration): Boolean {
        logger.debug(logTag, "writeBluetoothConfiguration invoked")
        return bluetoothConfigurationApi.writeBluetoothConfiguration(bluetoothConfiguration)
    }

    /**
     * This raw write and the three after it pass the caller's byte array straight to the API, with
     * no logging and no length or content check.
     */
    suspend fun writeApplicationCharacteristicRaw(applicationCharacteristic: ByteArray): Boolean {
       return applicationApi.writeRawApplication(applicationCharacteristic)
    }

    suspend fun writeLoopConfigurationRaw(loopCharacteristic: ByteArray): Boolean {
       return loopTestApi.writeRawLoop(loopCharacteristic)
    }

    suspend fun writeDynamicVariablesRaw(dynamicVariables: ByteArray): Boolean {
      return dynamicVariablesApi.writeDynamicVariableRaw(dynamicVariables)
    }

    suspend fun writeBluetoothConfigurationRaw(bluetoothConfiguration: ByteArray): Boolean {
      return bluetoothConfigurationApi.writeBluetoothConfigurationRaw(bluetoothConfiguration)
    }

    /**
     * The typed counterpart of the raw loop write above. Here the LoopConfiguration object goes to
     * loopConfigurationApi.
     */
    suspend fun writeLoopConfiguration(loopConfiguration: LoopConfiguration): Boolean {
        logger.debug(logTag, "writeLoopConfiguration invoked")
        return loopConfigurationApi.writeLoopConfiguration(loopConfiguration)
    }
    /**
     * Makes the same call readAllCharacteristics uses to fill calibration_Dynamic_Variables, so a
     * caller can read that one area again without a full scan.
     */
    suspend fun readCalibrationDynamicVariablesRaw(): ByteArray {
        return calibrationApi.readDynamicCalibrationRaw()
    }

    /**
     * Returns the typed BluetoothConfiguration, the counterpart of writeBluetoothConfiguration.
     * The full scan stores only the raw form.
     */
    suspend fun readBluetoothConfiguration(): BluetoothConfiguration {
      logger.debug(logTag, "readBluetoothConfiguration invoked")
      return   bluetoothConfigurationApi.readBluetoothConfiguration()
    }
}
