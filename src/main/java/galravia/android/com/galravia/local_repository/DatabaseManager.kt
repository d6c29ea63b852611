/*
 * Wraps the Room data access object with logging and a few rules for saving device data. A saved
 * configuration is written in two steps: first a cloned scan model row, then a named config row
 * that points at it through ds_id. Bluetooth settings arrive either as text or as a raw byte
 * block. Both are turned into a SavedDeviceEntity with a byte-array passkey and passed to
 * insertOrUpdate, which updates the device by UUID or inserts it. The other methods pass straight
 * to the DAO for CSV entries, unsaved logs, configs and stored devices.
 */
package galravia.android.com.galravia.local_repository

import androidx.room.EmptyResultSetException

import galravia.android.com.galravia.bleoperation.bleutils.BitConverter
import galravia.android.com.galravia.db.dao.DatabaseDao
import galravia.android.com.galravia.db.entity.DeviceScanModel
import galravia.android.com.galravia.db.entity.ExistingconfigEntity
import galravia.android.com.galravia.db.entity.SavedCsvEntity
import galravia.android.com.galravia.db.entity.SavedDeviceEntity
import galravia.android.com.galravia.db.entity.SetUpApplication
import galravia.android.com.galravia.db.entity.UnsavedLogDb
import galravia.android.com.galravia.logger.Logger
import galravia.android.com.galravia.utils.Constants

import java.util.Calendar

class DatabaseManager(private val databaseDao: DatabaseDao, private val logger: Logger) {

    private val logTag = DatabaseManager::class.java.simpleName

    /**
     * Returns the new config row id. It returns 0 when the scan model insert gives no positive id,
     * or when the name is taken and overwrite is off; in that case handleDuplicateName is called
     * instead of inserting.
     */
    fun checkDatabaseSaved(deviceScanModel: DeviceScanModel, configName: String, shouldOverwrite: Boolean, handleDuplicateName: () -> Unit): Long {
        logger.debug(logTag, "checkDatabaseSaved invoked")

        val defaultConfig = "setup_application"
        var id: Long = 0

        val date = Calendar.getInstance().time

        //First save a copy of the device scan model
        val deviceScanModelId = insertDeviceScanModel(deviceScanModel.clone())
        // The clone is inserted before the name check, so its row exists even when the duplicate
        // callback runs.
        if (deviceScanModelId > 0) {
            // ds_id links the config to the scan model copy just saved. The name is trimmed, so
            // names that differ only by outer spaces match in the duplicate check.
            val existingConfig = ExistingconfigEntity(
                config_name = configName.trim(),
                createDate = date,
                tableFrom = defaultConfig,
                ds_id = deviceScanModelId
            )

            // With shouldOverwrite true the check is skipped and another config is inserted under
            // the same name.
            if (!shouldOverwrite && checkForExistingName(existingConfig)) {
                handleDuplicateName()
            } else {
                //insert unique name
                id = insertExistingConfig(existingConfig)
            }
        }
        return id
    }

    fun updateBluetoothConfiguration(deviceName: String, devicePasskey: String, deviceUUID: String) {
        Constants.DEVICENAME = deviceName
        // toInt throws NumberFormatException when the passkey is not a decimal integer.
        val passKey = BitConverter.intToByteArray(devicePasskey.toInt())
        val devEntity = SavedDeviceEntity(deviceName = deviceName, deviceUUID = deviceUUID, devicePass = passKey, isPasswordSave = true)
        insertOrUpdate(devEntity)
    }

    fun updateBluetoothConfiguration(bluetoothConfiguration: ByteArray, deviceUUID: String) {
        // Needs 20 name bytes plus 4 passkey bytes; shorter input is ignored and nothing is saved.
        if (bluetoothConfiguration.size < 24)
            return

        val sb = StringBuilder()
        // Each byte is mapped to a char on its own and NUL bytes are dropped, so the name is made
        // of the non-zero bytes at positions 0 to 19.
        for (i in 0..19) {
            val c = bluetoothConfiguration[i].toChar()
            if (c != '\u0000') sb.append(c)
        }
        // Reads the four bytes at offsets 20 to 23 as the passkey, which is then turned back into
        // a byte array for storage.
        val passKeyInt = BitConverter.toInt32(bluetoothConfiguration, 20)
        Constants.DEVICENAME = sb.toString()
        val passkey = BitConverter.intToByteArray(passKeyInt)

        val devEntity = SavedDeviceEntity(deviceName = sb.toString(), deviceUUID = deviceUUID, devicePass = passkey, isPasswordSave = true)
        insertOrUpdate(devEntity)
    }

    private fun insertDeviceScanModel(deviceScanModel: DeviceScanModel): Long {
        return databaseDao.insertDeviceScanModel(deviceScanModel)
    }

    private fun checkForExistingName(existingDB: ExistingconfigEntity): Boolean {
        return (databaseDao.existingConfigName(existingDB.config_name) > 0)
    }

    private fun insertExistingConfig(existingDB: ExistingconfigEntity): Long {
        return databaseDao.insertExistingConfig(existingDB)
    }

    fun insertSetUpApplication(setUpApplication: SetUpApplication): Long {
        logger.debug(logTag, "insertSetupApplication invoked")
        return databaseDao.insertSetUpApplication(setUpApplication)
    }

    /**
     * Returns -1 when the name or UUID is empty, 1 after both updates of an existing device
     * changed a row, 0 when either update changed none, and otherwise the insert id of a new
     * device.
     */
    fun insertOrUpdate(savedDeviceEntity: SavedDeviceEntity): Long {
        logger.debug(logTag, "insertOrUpdate invoked")
        var id: Long = -1
        if (!savedDeviceEntity.deviceName.isEmpty() && !savedDeviceEntity.deviceUUID.isEmpty()) {
            // A stored passkey for the UUID is taken as the sign that the device row exists.
            val devicePass = databaseDao.getPassKey(savedDeviceEntity.deviceUUID)
            if (devicePass != null) {
                id = 0
                val updatePass = databaseDao.updateDevice(savedDeviceEntity.devicePass, savedDeviceEntity.deviceUUID)
                val updateName = databaseDao.updateDeviceName(savedDeviceEntity.deviceName, savedDeviceEntity.deviceUUID)
                if (updatePass > 0 && updateName > 0)
                    id = 1
            } else {
                id = databaseDao.insertDevice(savedDeviceEntity)
            }
        }

        return id
    }

    fun getExistingConfig(): List<ExistingconfigEntity> {
        logger.debug(logTag, "getExistingConfig invoked")
        return databaseDao.getExistingConfig()
    }

    fun deleteExistingConfig(existingDbPosition: Int) {
        logger.debug(logTag, "deleteExistingConfig invoked")
        databaseDao.deleteExistingConfig(existingDbPosition)
    }

    fun deleteSetUpApplication(existingDbPosition: Int) {
        logger.debug(logTag, "deleteSetupApplication invoked")
        databaseDao.deleteSetUpApplication(existingDbPosition)
    }

    fun getDeviceScanModel(deviceScanModelId: Long): DeviceScanModel {
        logger.debug(logTag, "getDeviceScanModel invoked")
        return databaseDao.getDeviceScanModel(deviceScanModelId)
    }

    fun updateDeviceScanModel(deviceScanModel: DeviceScanModel) {
        logger.debug(logTag, "updateDeviceScanModel invoked")
        // Only models with deviceLoaded equal to 1 are stored; all others are ignored.
        if (deviceScanModel.deviceLoaded == 1) {
            // Looks up a stored row by UUID and loaded flag to choose between update and insert.
            val deviceScanModelDb = databaseDao.getDeviceSavedScanModel(deviceScanModel.deviceUUID, deviceScanModel.deviceLoaded)
            if (deviceScanModelDb != null) {
                databaseDao.updateDeviceModel(deviceScanModel)
            } else {
                databaseDao.insertDeviceScanModel(deviceScanModel)
            }
        }
    }

    fun getAllSavedCSV(): List<SavedCsvEntity> {
        logger.debug(logTag, "getAllSavedCSV invoked")
        return databaseDao.getAllSavedCSV()
    }

    fun deleteSavedCSV(csvId: Int) {
        logger.debug(logTag, "deleteSavedCSV invoked")
        databaseDao.deleteSavedCSV(csvId)
    }


    fun updateDeviceName(deviceName: String, deviceUUID: String) {
        logger.debug(logTag, "updateDeviceName invoked")
        databaseDao.updateDeviceName(deviceName, deviceUUID)
    }

    fun getAllDevicesStored(): List<DeviceScanModel>? {
        logger.debug(logTag, "getAllDevicesStored invoked")
        return databaseDao.getAllDevicesStored()
    }

    fun deleteDevice(deviceUid: String) {
        logger.debug(logTag, "deleteDevice invoked")
        databaseDao.deleteDevice(deviceUid)
    }


    fun insertCSV(csvEntity: SavedCsvEntity) {
        logger.debug(logTag, "insertCSV invoked")
        databaseDao.insertCSV(csvEntity)
    }

    /**
     * Overload for CSV files: true when the DAO finds a record with the same filename.
     */
    fun checkForExistingName(csvEntity: SavedCsvEntity): Boolean {
        return databaseDao.existingCsvName(csvEntity.filename) != null
    }

    fun insertUnsavedLog(unsavedLog: UnsavedLogDb) {
        logger.debug(logTag, "insertUnsavedLog invoked")
        databaseDao.insertUnsavedLog(unsavedLog)
    }

    fun deleteUnsavedLog(unsavedLog: UnsavedLogDb) {
        logger.debug(logTag, "deleteUnsavedLogInvoked")
        databaseDao.deleteUnsavedLog(unsavedLog)
    }

    fun getUnsavedLogs(): UnsavedLogDb? {
        logger.debug(logTag, "getUnsavedLogs invoked")
        // Room raises EmptyResultSetException when a single-result query finds no row; that case
        // is returned as null.
        return try {
            databaseDao.getAllUnsavedLogs()
        } catch (e: EmptyResultSetException) {
            logger.debug(logTag, "unsaved Log doesn't exists")
            null
        }
    }

    fun deleteAllUnsavedLogs() {
        databaseDao.deleteAllUnsavedLogs()
    }
}
