/*
 * Declares the Room queries for saved devices, stored configurations, setup applications, saved
 * CSV entries, unsaved logs and scanned device models. Room generates the implementation, which
 * callers reach through AppRoomDatabase.databaseDao(). Methods that return LiveData emit again
 * when their table changes. The other methods run synchronously on the calling thread, which the
 * database allows even on the main thread.
 */
package galravia.android.com.galravia.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import galravia.android.com.galravia.db.entity.DeviceScanModel
import galravia.android.com.galravia.db.entity.ExistingconfigEntity
import galravia.android.com.galravia.db.entity.SavedCsvEntity
import galravia.android.com.galravia.db.entity.SavedDeviceEntity
import galravia.android.com.galravia.db.entity.SetUpApplication
import galravia.android.com.galravia.db.entity.UnsavedLogDb

@androidx.room.Dao
interface DatabaseDao  {
    @Insert
     fun insertDevice(savedDevice: SavedDeviceEntity) : Long

    @Query("select * from savedDeviceEntity")
     fun getAll() : LiveData<List<SavedDeviceEntity>>

    /**
     * Returns the whole device row, or null when no row has this uniqueId.
     */
    @Query("select * from savedDeviceEntity where uniqueId = :uid")
     fun getPassKey(uid:String) : SavedDeviceEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
     fun insertExistingConfig(existingConfig: ExistingconfigEntity):Long

    @Query("select Config_name from ExistingconfigEntity where Config_name= :name")
     fun existingConfigName(name:String):Long

    /**
     * Observable form: the LiveData emits again each time the table changes, while
     * getExistingConfig below is a one-time synchronous read.
     */
    @Query("select * from ExistingconfigEntity")
     fun getAllExistingConfig():LiveData<List<ExistingconfigEntity>>

    @Query("select * from ExistingconfigEntity")
     fun getExistingConfig():List<ExistingconfigEntity>

    /**
     * Deleting an id with no matching row changes nothing and raises no error.
     */
    @Query("DELETE FROM ExistingconfigEntity WHERE existing_id = :dbPos")
     fun deleteExistingConfig(dbPos: Int)

    @Insert
     fun insertSetUpApplication(application:SetUpApplication):Long

    @Query("select * from SetUpApplication")
     fun getSetUpApplication():LiveData<List<SetUpApplication>>

    @Query("DELETE FROM SetUpApplication WHERE setup_id = :dbPos")
     fun deleteSetUpApplication(dbPos: Int)

    @Insert
     fun insertCSV(saveCsv : SavedCsvEntity)

    /**
     * Returns null when no saved_csv row has this uid.
     */
    @Query("select * from saved_csv where uid=:name")
     fun existingCsvName(name:String):SavedCsvEntity?

    @Query("select * from saved_csv order by ID desc")
     fun getAllSavedCSV():List<SavedCsvEntity>

    @Query("select * from saved_unsaved_llogs")
     fun getAllUnsavedLogs():UnsavedLogDb

    @Query("delete from saved_unsaved_llogs")
     fun deleteAllUnsavedLogs()

    /**
     * REPLACE removes any row with the same primary key before inserting, so saving a log again
     * overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
     fun insertUnsavedLog(unsavedLog: UnsavedLogDb)

    @Delete
     fun deleteUnsavedLog(unsavedLog: UnsavedLogDb)

    /**
     * Returns the number of rows changed, so 0 means no device has this uid.
     */
    @Query("update savedDeviceEntity set passKey = :pass where uniqueId = :uid")
     fun updateDevice(pass:ByteArray,uid:String):Int

    @Query("delete from saved_csv where id=:id")
     fun deleteSavedCSV(id: Int)

    @Query("delete from savedDeviceEntity where uniqueId=:uid")
     fun deleteDevice(uid:String)

    /**
     * A DeviceScanModel.clone() result has ds_id 0, so it is inserted as a new row and the
     * returned Long is its generated id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
     fun insertDeviceScanModel(deviceScanModel: DeviceScanModel):Long

    /**
     * Finds the row by ds_id and returns how many rows changed, so an object whose ds_id is 0
     * updates nothing.
     */
    @Update()
     fun updateDeviceModel(deviceModel: DeviceScanModel):Int
    @Query("select * from DeviceScanModel where deviceUUID = :uuid and deviceLoaded = :needTOLoad")
    fun getDeviceSavedScanModel(uuid:String,needTOLoad:Int):DeviceScanModel?

    @Query("select * from DeviceScanModel")
     fun getAllDevicesStored():List<DeviceScanModel>?

    @Query("select * from DeviceScanModel where ds_id = :id")
    fun getDeviceScanModel(id:Long):DeviceScanModel

    /**
     * Returns the count of renamed rows, which is 0 for an unknown uid.
     */
    @Query("update savedDeviceEntity set deviceName = :deviceName where uniqueId = :uid")
    fun updateDeviceName(deviceName:String, uid:String):Int
}
