/*
 * Maps the app's entity objects to and from seven SQLite tables through the Room persistence
 * library, as the implementation of the DatabaseDao interface. The constructor builds adapters and
 * shared statements once, and each of them holds the SQL text for one kind of write. Every write
 * method binds its arguments and runs inside a transaction that is marked successful only if the
 * statement returns without throwing. Read methods borrow a pooled RoomSQLiteQuery, run it through
 * DBUtil.query and copy each cursor row, column by column, into a new entity; the cursor and query
 * are released in finally blocks. Three reads return LiveData, which re-runs its query whenever
 * the invalidation tracker reports a change to the table it observes.
 */
package galravia.android.com.galravia.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import galravia.android.com.galravia.db.TimestampConverter;
import galravia.android.com.galravia.db.entity.DeviceScanModel;
import galravia.android.com.galravia.db.entity.ExistingconfigEntity;
import galravia.android.com.galravia.db.entity.SavedConfiguration;
import galravia.android.com.galravia.db.entity.SavedCsvEntity;
import galravia.android.com.galravia.db.entity.SavedDeviceEntity;
import galravia.android.com.galravia.db.entity.SetUpApplication;
import galravia.android.com.galravia.db.entity.UnsavedLogDb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements every DatabaseDao operation over one RoomDatabase. Writes go through the adapter and
 * statement fields built in the constructor, and reads build their queries per call. The class
 * keeps no per-call state, so its fields are set once and then only read.
 */
@SuppressWarnings("unchecked")
public final class DatabaseDao_Impl implements DatabaseDao {
  /**
   * Handle that every method uses to open transactions, run queries and reach the invalidation
   * tracker. All adapters and shared statements below are tied to this same database when they are
   * constructed.
   */
  private final RoomDatabase __db;

  /**
   * Writes a SavedDeviceEntity into device_table with INSERT OR REPLACE. It is used by
   * insertDevice, which returns the new row id.
   */
  private final EntityInsertionAdapter<SavedDeviceEntity> __insertionAdapterOfSavedDeviceEntity;

  /**
   * Holds the INSERT OR REPLACE text and the binding for saved_configuration. Like the other
   * insertion adapters, it maps one entity to one row.
   */
  private final EntityInsertionAdapter<SavedConfiguration> __insertionAdapterOfSavedConfiguration;

  /**
   * Writes a SetUpApplication row. Its created date goes through the shared timestamp converter
   * before it is bound.
   */
  private final EntityInsertionAdapter<SetUpApplication> __insertionAdapterOfSetUpApplication;

  /**
   * Writes an ExistingconfigEntity row. The entity's ds_id is bound as a plain long, so it is
   * always written and never NULL.
   */
  private final EntityInsertionAdapter<ExistingconfigEntity> __insertionAdapterOfExistingconfigEntity;

  /**
   * Writes a full DeviceScanModel row: 23 columns, most of them raw byte arrays stored as blobs.
   */
  private final EntityInsertionAdapter<DeviceScanModel> __insertionAdapterOfDeviceScanModel;

  private final EntityInsertionAdapter<SavedCsvEntity> __insertionAdapterOfSavedCsvEntity;

  /**
   * Writes an UnsavedLogDb row. It is paired with the deletion adapter below, which removes a row
   * again by its id.
   */
  private final EntityInsertionAdapter<UnsavedLogDb> __insertionAdapterOfUnsavedLogDb;

  /**
   * Deletes a device_table row that matches the entity's id. Every other field of the entity is
   * ignored when the row is matched.
   */
  private final EntityDeletionOrUpdateAdapter<SavedDeviceEntity> __deletionAdapterOfSavedDeviceEntity;

  private final EntityDeletionOrUpdateAdapter<UnsavedLogDb> __deletionAdapterOfUnsavedLogDb;

  /**
   * Rewrites every column of a device_model_table row, selecting the row by the entity's own
   * ds_id.
   */
  private final EntityDeletionOrUpdateAdapter<DeviceScanModel> __updateAdapterOfDeviceScanModel;

  /**
   * Shared statements are compiled from fixed SQL and reused across calls. Callers must acquire
   * one, bind it, execute it and release it, in that order, so that the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDevice;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExistingConfig;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSetUpApplication;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSavedBLEData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSavedCSV;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUnsavedLogs;

  /**
   * Converts between Date and the Long stored in created_date columns. It serves both writes
   * (dateToTimestamp) and reads (fromTimestamp), and this class creates its own instance rather
   * than being handed one.
   */
  private final TimestampConverter __timestampConverter = new TimestampConverter();

  /**
   * Only defines SQL text and binding code. Nothing touches the database until one of the DAO
   * methods runs an adapter or acquires a statement.
   */
  public DatabaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSavedDeviceEntity = new EntityInsertionAdapter<SavedDeviceEntity>(__db) {
      @Override
      public String createQuery() {
        // The nullif(?, 0) wrapper turns an id of 0 into NULL and keeps any other id as it is. A
        // new entity with id 0 is therefore inserted with a NULL id. An entity with id 7 is
        // written with id 7, and OR REPLACE then removes any existing row that conflicts with it
        // before inserting.
        return "INSERT OR REPLACE INTO `device_table` (`id`,`url_path`,`name`,`device_uid`,`device_pass`,`is_password_save`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SavedDeviceEntity value) {
        // Parameter positions must match the column order in the INSERT text exactly: id is 1,
        // url_path is 2, name is 3, device_uid is 4, device_pass is 5 and is_password_save is 6.
        stmt.bindLong(1, value.getId());
        // Each nullable object field is bound as SQL NULL when it is null. Binding a null through
        // bindString would not store NULL, so the explicit branch is needed.
        if (value.getImagePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImagePath());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeviceName());
        }
        if (value.getDeviceUUID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceUUID());
        }
        if (value.getDevicePass() == null) {
          stmt.bindNull(5);
        } else {
          // The device password is a byte array and is stored as a blob, unchanged. getAll and
          // getPassKey read it back with getBlob.
          stmt.bindBlob(5, value.getDevicePass());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers turn any
        // nonzero value back into true.
        _tmp = value.isPasswordSave() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__insertionAdapterOfSavedConfiguration = new EntityInsertionAdapter<SavedConfiguration>(__db) {
      @Override
      public String createQuery() {
        // The column list has nine entries and the VALUES list has nine placeholders. Positions 2,
        // 4 and 8 receive doubles and the others receive the id or strings.
        return "INSERT OR REPLACE INTO `saved_configuration` (`id`,`flow_rate`,`flow_Rate_expression`,`tantalizer`,`totalizer_expression`,`temperature`,`temperature_expression`,`error`,`error_expression`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SavedConfiguration value) {
        stmt.bindLong(1, value.getId());
        // Flow rate, the tantalizer value and error come from primitive getters and are bound with
        // bindDouble with no null check, so these three columns always get a number.
        stmt.bindDouble(2, value.getFlowRate());
        if (value.getFlowRateExpression() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFlowRateExpression());
        }
        // Position 4 fills the column named tantalizer in the INSERT text, and position 5 fills
        // totalizer_expression from getTantalizerExpression.
        stmt.bindDouble(4, value.getTantalizer());
        if (value.getTantalizerExpression() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTantalizerExpression());
        }
        if (value.getTemperature() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTemperature());
        }
        if (value.getTemperatureExpression() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTemperatureExpression());
        }
        stmt.bindDouble(8, value.getError());
        if (value.getErrorExpression() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getErrorExpression());
        }
      }
    };
    this.__insertionAdapterOfSetUpApplication = new EntityInsertionAdapter<SetUpApplication>(__db) {
      @Override
      public String createQuery() {
        // setup_id is the key here, and nullif(?, 0) maps a setup id of 0 to NULL just as it does
        // for the other tables.
        return "INSERT OR REPLACE INTO `setup_application_table` (`setup_id`,`flow_rate_unit`,`totalizer_unit`,`temperature_unit`,`k_factor`,`averaging`,`sensitivity`,`reference_flow`,`low_flow_cutoff`,`positive_flow`,`device_uid`,`created_date`,`config_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SetUpApplication value) {
        // setup_id is bound from a long getter and so is never NULL itself. Only the nullif in the
        // SQL can turn it into NULL.
        stmt.bindLong(1, value.getSetupId());
        if (value.getFlowRateUnit() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFlowRateUnit());
        }
        if (value.getTotalizerUnit() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTotalizerUnit());
        }
        if (value.getTemperatureUnit() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTemperatureUnit());
        }
        if (value.getKFactor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getKFactor());
        }
        if (value.getAveraging() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAveraging());
        }
        if (value.getSensitivity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSensitivity());
        }
        if (value.getReferenceFlow() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReferenceFlow());
        }
        if (value.getLowFlowCutOff() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLowFlowCutOff());
        }
        if (value.getPositiveFlow() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPositiveFlow());
        }
        if (value.getDeviceUID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeviceUID());
        }
        final Long _tmp;
        // The Date is converted to a Long before binding. When the converter returns null,
        // position 12 is bound as NULL so that created_date stays empty.
        _tmp = __timestampConverter.dateToTimestamp(value.getCreatedDate());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        if (value.getConfigName() == null) {
          stmt.bindNull(13);
        } else {
          // config_name is the last of the 13 parameters, matching its place at the end of the
          // column list.
          stmt.bindString(13, value.getConfigName());
        }
      }
    };
    this.__insertionAdapterOfExistingconfigEntity = new EntityInsertionAdapter<ExistingconfigEntity>(__db) {
      @Override
      public String createQuery() {
        // existing_config_table holds five columns. created_date is stored as a number produced by
        // the timestamp converter, and ds_id links to a value of the same name in
        // device_model_table.
        return "INSERT OR REPLACE INTO `existing_config_table` (`existing_id`,`config_name`,`created_date`,`table_from`,`ds_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExistingconfigEntity value) {
        stmt.bindLong(1, value.getExisting_id());
        if (value.getConfig_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConfig_name());
        }
        final Long _tmp;
        // The created date uses the same Date to Long conversion as setup_application_table, so
        // both tables store their dates in one format.
        _tmp = __timestampConverter.dateToTimestamp(value.getCreateDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getTableFrom() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTableFrom());
        }
        // ds_id is a primitive long, so position 5 is always a number. A value of 0 is stored as 0
        // here, because only position 1 goes through nullif.
        stmt.bindLong(5, value.getDs_id());
      }
    };
    this.__insertionAdapterOfDeviceScanModel = new EntityInsertionAdapter<DeviceScanModel>(__db) {
      @Override
      public String createQuery() {
        // There are 23 columns and 23 placeholders. Apart from ds_id, device_uid and
        // device_loaded, every column is filled from a byte array and stored as a blob.
        return "INSERT OR REPLACE INTO `device_model_table` (`ds_id`,`device_uid`,`device_loaded`,`user_pin`,`dynamic_varriable`,`application`,`loop_configuration`,`loop_test`,`information`,`bluetooth_configuration`,`calibration_command`,`flow_rate_cal_reference`,`volume_cal_reference`,`calibration_dynamic_variables`,`system_id`,`model_number`,`serial_number`,`firmware_revision`,`hardware_revision`,`software_revision`,`manufacturing_name`,`ieee_11073`,`pnp_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceScanModel value) {
        // ds_id goes through nullif(?, 0) in the SQL. A fresh model with ds_id 0 therefore gets a
        // NULL key, while a model whose ds_id is already set replaces the row with that key.
        stmt.bindLong(1, value.getDs_id());
        if (value.getDeviceUUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceUUID());
        }
        // device_loaded is an int and is always bound. getDeviceSavedScanModel filters on this
        // column, so the value stored here decides whether that lookup finds the row.
        stmt.bindLong(3, value.getDeviceLoaded());
        if (value.getUser_Pin() == null) {
          stmt.bindNull(4);
        } else {
          // Each byte array from here through position 23 follows the same rule: a null array
          // becomes SQL NULL, and any other array is stored as a blob holding the same bytes.
          stmt.bindBlob(4, value.getUser_Pin());
        }
        if (value.getDynamic_Varriable() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.getDynamic_Varriable());
        }
        if (value.getApplication() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, value.getApplication());
        }
        if (value.getLoop_Configuration() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, value.getLoop_Configuration());
        }
        if (value.getLoop_Test() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindBlob(8, value.getLoop_Test());
        }
        if (value.getInformation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, value.getInformation());
        }
        if (value.getBluetooth_Configuration() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindBlob(10, value.getBluetooth_Configuration());
        }
        if (value.getCalibration_Command() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindBlob(11, value.getCalibration_Command());
        }
        if (value.getFlow_Rate_Cal_Reference() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindBlob(12, value.getFlow_Rate_Cal_Reference());
        }
        if (value.getVolume_Cal_Reference() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindBlob(13, value.getVolume_Cal_Reference());
        }
        if (value.getCalibration_Dynamic_Variables() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindBlob(14, value.getCalibration_Dynamic_Variables());
        }
        if (value.getSystem_ID() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindBlob(15, value.getSystem_ID());
        }
        if (value.getModel_Number() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindBlob(16, value.getModel_Number());
        }
        if (value.getSerial_Number() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindBlob(17, value.getSerial_Number());
        }
        if (value.getFirmware_Revision() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindBlob(18, value.getFirmware_Revision());
        }
        if (value.getHardware_Revision() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindBlob(19, value.getHardware_Revision());
        }
        if (value.getSoftware_Revision() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindBlob(20, value.getSoftware_Revision());
        }
        if (value.getManufacturing_Name() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindBlob(21, value.getManufacturing_Name());
        }
        // The getter with the long name fills the column that is named ieee_11073 in the SQL text.
        if (value.getIEEE_11073_2601_Regulatory_Certification_Data_List() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindBlob(22, value.getIEEE_11073_2601_Regulatory_Certification_Data_List());
        }
        if (value.getPnP_ID() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindBlob(23, value.getPnP_ID());
        }
      }
    };
    this.__insertionAdapterOfSavedCsvEntity = new EntityInsertionAdapter<SavedCsvEntity>(__db) {
      @Override
      public String createQuery() {
        // A saved CSV row has only an id, a filename and a filepath. existingCsvName later looks
        // rows up by filename.
        return "INSERT OR REPLACE INTO `saved_csv_table` (`id`,`filename`,`filepath`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SavedCsvEntity value) {
        // An id of 0 becomes NULL through nullif, so new CSV records are inserted without an
        // explicit key.
        stmt.bindLong(1, value.getId());
        if (value.getFilename() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilename());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilePath());
        }
      }
    };
    this.__insertionAdapterOfUnsavedLogDb = new EntityInsertionAdapter<UnsavedLogDb>(__db) {
      @Override
      public String createQuery() {
        // The deviceName column keeps its mixed-case name here, and getAllUnsavedLogs reads it
        // back under the same name.
        return "INSERT OR REPLACE INTO `unsaved_logs` (`id`,`filename`,`filepath`,`deviceName`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnsavedLogDb value) {
        stmt.bindLong(1, value.getId());
        if (value.getFilename() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilename());
        }
        if (value.getFilepath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilepath());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceName());
        }
      }
    };
    this.__deletionAdapterOfSavedDeviceEntity = new EntityDeletionOrUpdateAdapter<SavedDeviceEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the primary id is used to find the row. Deleting an entity whose id matches no row
        // changes nothing and does not fail.
        return "DELETE FROM `device_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SavedDeviceEntity value) {
        // The sole parameter is the entity id. The rest of the SavedDeviceEntity is never read
        // during a delete.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfUnsavedLogDb = new EntityDeletionOrUpdateAdapter<UnsavedLogDb>(__db) {
      @Override
      public String createQuery() {
        // Removes one unsaved_logs row by id. deleteAllUnsavedLogs clears the whole table instead.
        return "DELETE FROM `unsaved_logs` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnsavedLogDb value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDeviceScanModel = new EntityDeletionOrUpdateAdapter<DeviceScanModel>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation fail the statement, and the exception then
        // skips setTransactionSuccessful in updateDeviceModel. ds_id appears both in SET and in
        // WHERE.
        return "UPDATE OR ABORT `device_model_table` SET `ds_id` = ?,`device_uid` = ?,`device_loaded` = ?,`user_pin` = ?,`dynamic_varriable` = ?,`application` = ?,`loop_configuration` = ?,`loop_test` = ?,`information` = ?,`bluetooth_configuration` = ?,`calibration_command` = ?,`flow_rate_cal_reference` = ?,`volume_cal_reference` = ?,`calibration_dynamic_variables` = ?,`system_id` = ?,`model_number` = ?,`serial_number` = ?,`firmware_revision` = ?,`hardware_revision` = ?,`software_revision` = ?,`manufacturing_name` = ?,`ieee_11073` = ?,`pnp_id` = ? WHERE `ds_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceScanModel value) {
        // The 23 SET parameters use the same positions and null rules as the insertion adapter for
        // DeviceScanModel, so the two binding blocks must be changed together.
        stmt.bindLong(1, value.getDs_id());
        if (value.getDeviceUUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceUUID());
        }
        stmt.bindLong(3, value.getDeviceLoaded());
        if (value.getUser_Pin() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getUser_Pin());
        }
        if (value.getDynamic_Varriable() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.getDynamic_Varriable());
        }
        if (value.getApplication() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, value.getApplication());
        }
        if (value.getLoop_Configuration() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, value.getLoop_Configuration());
        }
        if (value.getLoop_Test() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindBlob(8, value.getLoop_Test());
        }
        if (value.getInformation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, value.getInformation());
        }
        if (value.getBluetooth_Configuration() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindBlob(10, value.getBluetooth_Configuration());
        }
        if (value.getCalibration_Command() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindBlob(11, value.getCalibration_Command());
        }
        if (value.getFlow_Rate_Cal_Reference() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindBlob(12, value.getFlow_Rate_Cal_Reference());
        }
        if (value.getVolume_Cal_Reference() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindBlob(13, value.getVolume_Cal_Reference());
        }
        if (value.getCalibration_Dynamic_Variables() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindBlob(14, value.getCalibration_Dynamic_Variables());
        }
        if (value.getSystem_ID() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindBlob(15, value.getSystem_ID());
        }
        if (value.getModel_Number() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindBlob(16, value.getModel_Number());
        }
        if (value.getSerial_Number() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindBlob(17, value.getSerial_Number());
        }
        if (value.getFirmware_Revision() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindBlob(18, value.getFirmware_Revision());
        }
        if (value.getHardware_Revision() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindBlob(19, value.getHardware_Revision());
        }
        if (value.getSoftware_Revision() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindBlob(20, value.getSoftware_Revision());
        }
        if (value.getManufacturing_Name() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindBlob(21, value.getManufacturing_Name());
        }
        if (value.getIEEE_11073_2601_Regulatory_Certification_Data_List() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindBlob(22, value.getIEEE_11073_2601_Regulatory_Certification_Data_List());
        }
        if (value.getPnP_ID() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindBlob(23, value.getPnP_ID());
        }
        // Parameter 24 feeds the WHERE clause. Because it is the same ds_id that position 1
        // writes, the row is found by its current key and that key is rewritten with the same
        // value. A model with ds_id 5 updates only the row whose ds_id is 5.
        stmt.bindLong(24, value.getDs_id());
      }
    };
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every device_table row with the given device_uid. If several rows share that
        // uid, all of them are removed in one statement.
        final String _query = "DELETE FROM device_table where device_uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Replaces only device_pass, leaving name, url_path and the save flag as they were, for
        // every row with the given uid.
        final String _query = "UPDATE device_table SET device_pass = ? where device_uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeviceName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Renames the device by uid. Like the password update, it affects every row whose
        // device_uid matches.
        final String _query = "UPDATE device_table SET name = ? where device_uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteExistingConfig = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes an existing-config row by its existing_id, which deleteExistingConfig receives
        // as an int.
        final String _query = "DELETE FROM existing_config_table where existing_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSetUpApplication = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes a setup row by setup_id. deleteSetUpApplication binds its int argument here as a
        // long.
        final String _query = "DELETE FROM setup_application_table where setup_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSavedBLEData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes one device_model_table row by ds_id. The key is the same one that
        // getDeviceScanModel reads by.
        final String _query = "DELETE FROM device_model_table where ds_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSavedCSV = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM saved_csv_table where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllUnsavedLogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no parameters and removes every row in unsaved_logs, so there is nothing to bind
        // before it is executed.
        final String _query = "DELETE FROM unsaved_logs";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one device and returns the row id that the insertion adapter reports. The
   * insert runs in its own transaction, which is committed only if setTransactionSuccessful is
   * reached.
   */
  @Override
  public long insertDevice(final SavedDeviceEntity savedDevice) {
    // Checks before any work starts that the caller is not inside a suspending (coroutine)
    // transaction, where this blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the entity with the adapter's bind method and executes the INSERT
      // OR REPLACE. For a new device saved with id 0, the returned number is the row id the
      // database assigned.
      long _result = __insertionAdapterOfSavedDeviceEntity.insertAndReturnId(savedDevice);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs even when the insert throws. Without the success mark the transaction
      // rolls back, and the exception still reaches the caller.
      __db.endTransaction();
    }
  }

  /**
   * Stores one setup record and returns its row id. When getSetupId is 0, nullif lets the database
   * choose the key, and the returned id is the one to use for later deleteSetUpApplication calls.
   */
  @Override
  public long insertSetUpApplication(final SetUpApplication application) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSetUpApplication.insertAndReturnId(application);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores one existing-config record and returns its row id. It follows the same transaction
   * pattern as insertDevice.
   */
  @Override
  public long insertExistingConfig(final ExistingconfigEntity existingConfig) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfExistingconfigEntity.insertAndReturnId(existingConfig);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores a DeviceScanModel and returns its row id. A model with ds_id 0 gets a new key from the
   * database, and that key is what getDeviceScanModel later takes as its argument.
   */
  @Override
  public long insertDeviceScanModel(final DeviceScanModel deviceScanModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDeviceScanModel.insertAndReturnId(deviceScanModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces a CSV record. insert, unlike insertAndReturnId, gives back no id, so
   * callers that need the key must look the row up again, for example with existingCsvName.
   */
  @Override
  public void insertCSV(final SavedCsvEntity saveCsv) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSavedCsvEntity.insert(saveCsv);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Adds one unsaved log row and returns nothing. A nonzero id that already exists is overwritten
   * through OR REPLACE.
   */
  @Override
  public void insertUnsavedLog(final UnsavedLogDb unsavedLog) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnsavedLogDb.insert(unsavedLog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose id equals unsavedLog's id. handle returns the number of rows deleted,
   * but this method discards that count.
   */
  @Override
  public void deleteUnsavedLog(final UnsavedLogDb unsavedLog) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUnsavedLogDb.handle(unsavedLog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates one stored device model and returns how many rows changed. The result is 1 when a row
   * with the model's ds_id exists and 0 when none does, for example if the model was never
   * inserted.
   */
  @Override
  public int updateDeviceModel(final DeviceScanModel deviceModel) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The running total starts at 0 and receives handle's count of affected rows, which is then
      // returned once the transaction is marked successful.
      _total +=__updateAdapterOfDeviceScanModel.handle(deviceModel);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all device rows for one uid. The argument is bound before the transaction opens, so
   * the shared statement is ready when executeUpdateDelete runs.
   */
  @Override
  public void deleteDevice(final String uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
    int _argIndex = 1;
    // A null uid is bound as NULL. In SQL, device_uid = NULL is never true, so that call deletes
    // no rows instead of deleting rows whose uid is null.
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction has ended. Releasing it lets the next
      // caller reuse the same compiled statement, and skipping the release would make later calls
      // compile a new one each time.
      __preparedStmtOfDeleteDevice.release(_stmt);
    }
  }

  /**
   * Sets the stored password blob for every row with the given uid and returns the number of rows
   * changed. The result is 0 when no row has that uid.
   */
  @Override
  public int updateDevice(final byte[] pass, final String uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDevice.acquire();
    int _argIndex = 1;
    // A null pass is bound as NULL, which clears device_pass instead of leaving the old value in
    // place.
    if (pass == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, pass);
    }
    // The uid goes to position 2 because the WHERE placeholder comes after the SET placeholder in
    // the SQL text.
    _argIndex = 2;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDevice.release(_stmt);
    }
  }

  /**
   * Renames the device for a uid and returns the number of rows changed. Binding order follows the
   * SQL: the new name first, then the uid.
   */
  @Override
  public int updateDeviceName(final String deviceName, final String uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceName.acquire();
    int _argIndex = 1;
    if (deviceName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceName);
    }
    _argIndex = 2;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDeviceName.release(_stmt);
    }
  }

  /**
   * Deletes the existing-config row whose existing_id equals dbPos. The int is widened to a long
   * for binding, and an id that matches nothing changes no rows.
   */
  @Override
  public void deleteExistingConfig(final int dbPos) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExistingConfig.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, dbPos);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteExistingConfig.release(_stmt);
    }
  }

  /**
   * Deletes the setup row whose setup_id equals dbPos, using the same acquire, bind, execute and
   * release sequence as the other shared deletes.
   */
  @Override
  public void deleteSetUpApplication(final int dbPos) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSetUpApplication.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, dbPos);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSetUpApplication.release(_stmt);
    }
  }

  /**
   * Deletes the saved CSV row with the given id. The number of rows removed is not returned.
   */
  @Override
  public void deleteSavedCSV(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSavedCSV.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSavedCSV.release(_stmt);
    }
  }

  /**
   * Empties unsaved_logs in one statement inside a transaction. No argument is bound because the
   * SQL has no placeholder.
   */
  @Override
  public void deleteAllUnsavedLogs() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUnsavedLogs.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllUnsavedLogs.release(_stmt);
    }
  }

  /**
   * Returns a LiveData list of all devices. The query is acquired once here and reused by the
   * callable each time the data is recomputed.
   */
  @Override
  public LiveData<List<SavedDeviceEntity>> getAll() {
    final String _sql = "SELECT * FROM device_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells the invalidation tracker to re-run the callable after any write to
    // device_table. The false flag means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"device_table"}, false, new Callable<List<SavedDeviceEntity>>() {
      @Override
      public List<SavedDeviceEntity> call() throws Exception {
        // The callable runs the same acquired statement on every recompute. The false flag asks
        // DBUtil for the cursor as it is rather than a copy.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run. getColumnIndexOrThrow throws if a
          // column is missing, so a schema that lacks any of these six columns fails here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "url_path");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uid");
          final int _cursorIndexOfDevicePass = CursorUtil.getColumnIndexOrThrow(_cursor, "device_pass");
          final int _cursorIndexOfIsPasswordSave = CursorUtil.getColumnIndexOrThrow(_cursor, "is_password_save");
          // The list is sized from the row count up front, so an empty table gives an empty list,
          // never null.
          final List<SavedDeviceEntity> _result = new ArrayList<SavedDeviceEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SavedDeviceEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpImagePath;
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpImagePath = null;
            } else {
              _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            final String _tmpDeviceName;
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _tmpDeviceName = null;
            } else {
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }
            final String _tmpDeviceUUID;
            if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
              _tmpDeviceUUID = null;
            } else {
              _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
            }
            final byte[] _tmpDevicePass;
            if (_cursor.isNull(_cursorIndexOfDevicePass)) {
              _tmpDevicePass = null;
            } else {
              _tmpDevicePass = _cursor.getBlob(_cursorIndexOfDevicePass);
            }
            final boolean _tmpIsPasswordSave;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPasswordSave);
            // Any nonzero stored value reads back as true. For example, 1 gives true, 0 gives
            // false, and a stray 2 would also give true.
            _tmpIsPasswordSave = _tmp != 0;
            // The values are passed to the constructor in the order id, url_path, name,
            // device_uid, device_pass, is_password_save, which matches the insertion adapter.
            _item = new SavedDeviceEntity(_tmpId,_tmpImagePath,_tmpDeviceName,_tmpDeviceUUID,_tmpDevicePass,_tmpIsPasswordSave);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query cannot be released after a single run because LiveData may recompute many
      // times. It goes back to the pool only when this callable object is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up the device row with the given uid and returns the first match, or null when there is
   * none. Despite the name, it returns the whole entity, password blob included.
   */
  @Override
  public SavedDeviceEntity getPassKey(final String uid) {
    final String _sql = "SELECT * FROM device_table where device_uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The check runs after binding but before the query, so a misuse fails before any cursor is
    // opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "url_path");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uid");
      final int _cursorIndexOfDevicePass = CursorUtil.getColumnIndexOrThrow(_cursor, "device_pass");
      final int _cursorIndexOfIsPasswordSave = CursorUtil.getColumnIndexOrThrow(_cursor, "is_password_save");
      final SavedDeviceEntity _result;
      // Only the first row is read. If several rows share the uid, the others are ignored, and
      // which one comes first is not fixed by the query.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpImagePath;
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _tmpImagePath = null;
        } else {
          _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        final String _tmpDeviceUUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
          _tmpDeviceUUID = null;
        } else {
          _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        }
        final byte[] _tmpDevicePass;
        if (_cursor.isNull(_cursorIndexOfDevicePass)) {
          _tmpDevicePass = null;
        } else {
          _tmpDevicePass = _cursor.getBlob(_cursorIndexOfDevicePass);
        }
        final boolean _tmpIsPasswordSave;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPasswordSave);
        _tmpIsPasswordSave = _tmp != 0;
        _result = new SavedDeviceEntity(_tmpId,_tmpImagePath,_tmpDeviceName,_tmpDeviceUUID,_tmpDevicePass,_tmpIsPasswordSave);
      } else {
        // No matching row, or a null uid, which matches nothing, gives a null result. Callers must
        // check for null before reading the password.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the pooled query goes back to the pool, and both steps run
      // even if reading a column throws.
      _statement.release();
    }
  }

  /**
   * Runs SELECT * for rows whose config_name equals the argument and returns the value in the
   * first result column of the first matching row, read as a long. The result is 0 when no row
   * matches.
   */
  @Override
  public long existingConfigName(final String name) {
    final String _sql = "SELECT * FROM existing_config_table where config_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // getLong(0) takes the first column of the SELECT * result, so this method depends on the
        // table's column order rather than on a column name.
        _result = _cursor.getLong(0);
      } else {
        // 0 is returned when there is no match, so a stored value of 0 in that column cannot be
        // told apart from a missing row.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData holding every existing-config row. It refreshes whenever
   * existing_config_table changes, using the same acquire-once and release-in-finalize scheme as
   * getAll.
   */
  @Override
  public LiveData<List<ExistingconfigEntity>> getAllExistingConfig() {
    final String _sql = "SELECT * FROM existing_config_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"existing_config_table"}, false, new Callable<List<ExistingconfigEntity>>() {
      @Override
      public List<ExistingconfigEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfExistingId = CursorUtil.getColumnIndexOrThrow(_cursor, "existing_id");
          final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "config_name");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
          final int _cursorIndexOfTableFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "table_from");
          final int _cursorIndexOfDsId = CursorUtil.getColumnIndexOrThrow(_cursor, "ds_id");
          final List<ExistingconfigEntity> _result = new ArrayList<ExistingconfigEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ExistingconfigEntity _item;
            final int _tmpExisting_id;
            _tmpExisting_id = _cursor.getInt(_cursorIndexOfExistingId);
            final String _tmpConfig_name;
            if (_cursor.isNull(_cursorIndexOfConfigName)) {
              _tmpConfig_name = null;
            } else {
              _tmpConfig_name = _cursor.getString(_cursorIndexOfConfigName);
            }
            final Date _tmpCreateDate;
            final Long _tmp;
            // A NULL created_date is passed to the converter as a null Long, and the stored number
            // is passed as is otherwise. The Date in the entity is whatever fromTimestamp returns
            // for that value.
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreateDate);
            }
            _tmpCreateDate = __timestampConverter.fromTimestamp(_tmp);
            final String _tmpTableFrom;
            if (_cursor.isNull(_cursorIndexOfTableFrom)) {
              _tmpTableFrom = null;
            } else {
              _tmpTableFrom = _cursor.getString(_cursorIndexOfTableFrom);
            }
            final long _tmpDs_id;
            // ds_id is read as a long with no null check. A NULL stored there would come back as
            // 0, because Cursor.getLong returns 0 for NULL.
            _tmpDs_id = _cursor.getLong(_cursorIndexOfDsId);
            // The constructor takes, in order, existing_id, config_name, the converted date,
            // table_from and ds_id.
            _item = new ExistingconfigEntity(_tmpExisting_id,_tmpConfig_name,_tmpCreateDate,_tmpTableFrom,_tmpDs_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the same rows and mapping as getAllExistingConfig, but runs once on the calling thread
   * and returns a plain list. The query is released as soon as the cursor is done.
   */
  @Override
  public List<ExistingconfigEntity> getExistingConfig() {
    final String _sql = "SELECT * FROM existing_config_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfExistingId = CursorUtil.getColumnIndexOrThrow(_cursor, "existing_id");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "config_name");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfTableFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "table_from");
      final int _cursorIndexOfDsId = CursorUtil.getColumnIndexOrThrow(_cursor, "ds_id");
      final List<ExistingconfigEntity> _result = new ArrayList<ExistingconfigEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExistingconfigEntity _item;
        final int _tmpExisting_id;
        _tmpExisting_id = _cursor.getInt(_cursorIndexOfExistingId);
        final String _tmpConfig_name;
        if (_cursor.isNull(_cursorIndexOfConfigName)) {
          _tmpConfig_name = null;
        } else {
          _tmpConfig_name = _cursor.getString(_cursorIndexOfConfigName);
        }
        final Date _tmpCreateDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        // The timestamp conversion matches the LiveData variant, so both reads produce the same
        // Date for a given stored number.
        _tmpCreateDate = __timestampConverter.fromTimestamp(_tmp);
        final String _tmpTableFrom;
        if (_cursor.isNull(_cursorIndexOfTableFrom)) {
          _tmpTableFrom = null;
        } else {
          _tmpTableFrom = _cursor.getString(_cursorIndexOfTableFrom);
        }
        final long _tmpDs_id;
        _tmpDs_id = _cursor.getLong(_cursorIndexOfDsId);
        _item = new ExistingconfigEntity(_tmpExisting_id,_tmpConfig_name,_tmpCreateDate,_tmpTableFrom,_tmpDs_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData with every setup row, re-queried whenever setup_application_table is written.
   * All 13 columns are read by name before the loop starts.
   */
  @Override
  public LiveData<List<SetUpApplication>> getSetUpApplication() {
    final String _sql = "SELECT * FROM setup_application_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"setup_application_table"}, false, new Callable<List<SetUpApplication>>() {
      @Override
      public List<SetUpApplication> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSetupId = CursorUtil.getColumnIndexOrThrow(_cursor, "setup_id");
          final int _cursorIndexOfFlowRateUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_rate_unit");
          final int _cursorIndexOfTotalizerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "totalizer_unit");
          final int _cursorIndexOfTemperatureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature_unit");
          final int _cursorIndexOfKFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "k_factor");
          final int _cursorIndexOfAveraging = CursorUtil.getColumnIndexOrThrow(_cursor, "averaging");
          final int _cursorIndexOfSensitivity = CursorUtil.getColumnIndexOrThrow(_cursor, "sensitivity");
          final int _cursorIndexOfReferenceFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_flow");
          final int _cursorIndexOfLowFlowCutOff = CursorUtil.getColumnIndexOrThrow(_cursor, "low_flow_cutoff");
          final int _cursorIndexOfPositiveFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "positive_flow");
          final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uid");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
          final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "config_name");
          final List<SetUpApplication> _result = new ArrayList<SetUpApplication>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SetUpApplication _item;
            final long _tmpSetupId;
            // setup_id is read as a long, while the delete method takes an int. Keys above the int
            // range could be read here but could not be passed to deleteSetUpApplication.
            _tmpSetupId = _cursor.getLong(_cursorIndexOfSetupId);
            final String _tmpFlowRateUnit;
            if (_cursor.isNull(_cursorIndexOfFlowRateUnit)) {
              _tmpFlowRateUnit = null;
            } else {
              _tmpFlowRateUnit = _cursor.getString(_cursorIndexOfFlowRateUnit);
            }
            final String _tmpTotalizerUnit;
            if (_cursor.isNull(_cursorIndexOfTotalizerUnit)) {
              _tmpTotalizerUnit = null;
            } else {
              _tmpTotalizerUnit = _cursor.getString(_cursorIndexOfTotalizerUnit);
            }
            final String _tmpTemperatureUnit;
            if (_cursor.isNull(_cursorIndexOfTemperatureUnit)) {
              _tmpTemperatureUnit = null;
            } else {
              _tmpTemperatureUnit = _cursor.getString(_cursorIndexOfTemperatureUnit);
            }
            final String _tmpKFactor;
            if (_cursor.isNull(_cursorIndexOfKFactor)) {
              _tmpKFactor = null;
            } else {
              _tmpKFactor = _cursor.getString(_cursorIndexOfKFactor);
            }
            final String _tmpAveraging;
            if (_cursor.isNull(_cursorIndexOfAveraging)) {
              _tmpAveraging = null;
            } else {
              _tmpAveraging = _cursor.getString(_cursorIndexOfAveraging);
            }
            final String _tmpSensitivity;
            if (_cursor.isNull(_cursorIndexOfSensitivity)) {
              _tmpSensitivity = null;
            } else {
              _tmpSensitivity = _cursor.getString(_cursorIndexOfSensitivity);
            }
            final String _tmpReferenceFlow;
            if (_cursor.isNull(_cursorIndexOfReferenceFlow)) {
              _tmpReferenceFlow = null;
            } else {
              _tmpReferenceFlow = _cursor.getString(_cursorIndexOfReferenceFlow);
            }
            final String _tmpLowFlowCutOff;
            if (_cursor.isNull(_cursorIndexOfLowFlowCutOff)) {
              _tmpLowFlowCutOff = null;
            } else {
              _tmpLowFlowCutOff = _cursor.getString(_cursorIndexOfLowFlowCutOff);
            }
            final String _tmpPositiveFlow;
            if (_cursor.isNull(_cursorIndexOfPositiveFlow)) {
              _tmpPositiveFlow = null;
            } else {
              _tmpPositiveFlow = _cursor.getString(_cursorIndexOfPositiveFlow);
            }
            final String _tmpDeviceUID;
            if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
              _tmpDeviceUID = null;
            } else {
              _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
            }
            final Date _tmpCreatedDate;
            final Long _tmp;
            // created_date goes through the same null check and timestamp conversion as in the
            // existing-config reads.
            if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
            }
            _tmpCreatedDate = __timestampConverter.fromTimestamp(_tmp);
            final String _tmpConfigName;
            if (_cursor.isNull(_cursorIndexOfConfigName)) {
              _tmpConfigName = null;
            } else {
              _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
            }
            // The 13 constructor arguments follow the column order used in the INSERT for
            // setup_application_table. Adding a column means changing both places the same way.
            _item = new SetUpApplication(_tmpSetupId,_tmpFlowRateUnit,_tmpTotalizerUnit,_tmpTemperatureUnit,_tmpKFactor,_tmpAveraging,_tmpSensitivity,_tmpReferenceFlow,_tmpLowFlowCutOff,_tmpPositiveFlow,_tmpDeviceUID,_tmpCreatedDate,_tmpConfigName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As with the other LiveData reads, the pooled query is returned only when the callable is
      // finalized, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Loads the device model whose ds_id equals id, or returns null when there is no such row. The
   * object is created empty and filled through setters, one column at a time.
   */
  @Override
  public DeviceScanModel getDeviceScanModel(final long id) {
    final String _sql = "SELECT * FROM device_model_table where ds_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 23 column positions are resolved before the first row is read. A missing column throws
      // before any object is built.
      final int _cursorIndexOfDsId = CursorUtil.getColumnIndexOrThrow(_cursor, "ds_id");
      final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uid");
      final int _cursorIndexOfDeviceLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "device_loaded");
      final int _cursorIndexOfUserPin = CursorUtil.getColumnIndexOrThrow(_cursor, "user_pin");
      final int _cursorIndexOfDynamicVarriable = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_varriable");
      final int _cursorIndexOfApplication = CursorUtil.getColumnIndexOrThrow(_cursor, "application");
      final int _cursorIndexOfLoopConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "loop_configuration");
      final int _cursorIndexOfLoopTest = CursorUtil.getColumnIndexOrThrow(_cursor, "loop_test");
      final int _cursorIndexOfInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "information");
      final int _cursorIndexOfBluetoothConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_configuration");
      final int _cursorIndexOfCalibrationCommand = CursorUtil.getColumnIndexOrThrow(_cursor, "calibration_command");
      final int _cursorIndexOfFlowRateCalReference = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_rate_cal_reference");
      final int _cursorIndexOfVolumeCalReference = CursorUtil.getColumnIndexOrThrow(_cursor, "volume_cal_reference");
      final int _cursorIndexOfCalibrationDynamicVariables = CursorUtil.getColumnIndexOrThrow(_cursor, "calibration_dynamic_variables");
      final int _cursorIndexOfSystemID = CursorUtil.getColumnIndexOrThrow(_cursor, "system_id");
      final int _cursorIndexOfModelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "model_number");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
      final int _cursorIndexOfFirmwareRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_revision");
      final int _cursorIndexOfHardwareRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_revision");
      final int _cursorIndexOfSoftwareRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "software_revision");
      final int _cursorIndexOfManufacturingName = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturing_name");
      final int _cursorIndexOfIEEE116732601RegulatoryCertificationDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "ieee_11073");
      final int _cursorIndexOfPnPID = CursorUtil.getColumnIndexOrThrow(_cursor, "pnp_id");
      final DeviceScanModel _result;
      if(_cursor.moveToFirst()) {
        // The model is built with its no-argument constructor, so any field that is not set below
        // keeps that constructor's default.
        _result = new DeviceScanModel();
        final long _tmpDs_id;
        _tmpDs_id = _cursor.getLong(_cursorIndexOfDsId);
        _result.setDs_id(_tmpDs_id);
        final String _tmpDeviceUUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
          _tmpDeviceUUID = null;
        } else {
          _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        }
        _result.setDeviceUUID(_tmpDeviceUUID);
        final int _tmpDeviceLoaded;
        // device_loaded is read with getInt and has no null branch, so a NULL stored there becomes
        // 0.
        _tmpDeviceLoaded = _cursor.getInt(_cursorIndexOfDeviceLoaded);
        _result.setDeviceLoaded(_tmpDeviceLoaded);
        final byte[] _tmpUser_Pin;
        // Each blob column is checked for NULL first, so a missing value reaches the setter as
        // null rather than as an empty array.
        if (_cursor.isNull(_cursorIndexOfUserPin)) {
          _tmpUser_Pin = null;
        } else {
          _tmpUser_Pin = _cursor.getBlob(_cursorIndexOfUserPin);
        }
        _result.setUser_Pin(_tmpUser_Pin);
        final byte[] _tmpDynamic_Varriable;
        if (_cursor.isNull(_cursorIndexOfDynamicVarriable)) {
          _tmpDynamic_Varriable = null;
        } else {
          _tmpDynamic_Varriable = _cursor.getBlob(_cursorIndexOfDynamicVarriable);
        }
        _result.setDynamic_Varriable(_tmpDynamic_Varriable);
        final byte[] _tmpApplication;
        if (_cursor.isNull(_cursorIndexOfApplication)) {
          _tmpApplication = null;
        } else {
          _tmpApplication = _cursor.getBlob(_cursorIndexOfApplication);
        }
        _result.setApplication(_tmpApplication);
        final byte[] _tmpLoop_Configuration;
        if (_cursor.isNull(_cursorIndexOfLoopConfiguration)) {
          _tmpLoop_Configuration = null;
        } else {
          _tmpLoop_Configuration = _cursor.getBlob(_cursorIndexOfLoopConfiguration);
        }
        _result.setLoop_Configuration(_tmpLoop_Configuration);
        final byte[] _tmpLoop_Test;
        if (_cursor.isNull(_cursorIndexOfLoopTest)) {
          _tmpLoop_Test = null;
        } else {
          _tmpLoop_Test = _cursor.getBlob(_cursorIndexOfLoopTest);
        }
        _result.setLoop_Test(_tmpLoop_Test);
        final byte[] _tmpInformation;
        if (_cursor.isNull(_cursorIndexOfInformation)) {
          _tmpInformation = null;
        } else {
          _tmpInformation = _cursor.getBlob(_cursorIndexOfInformation);
        }
        _result.setInformation(_tmpInformation);
        final byte[] _tmpBluetooth_Configuration;
        if (_cursor.isNull(_cursorIndexOfBluetoothConfiguration)) {
          _tmpBluetooth_Configuration = null;
        } else {
          _tmpBluetooth_Configuration = _cursor.getBlob(_cursorIndexOfBluetoothConfiguration);
        }
        _result.setBluetooth_Configuration(_tmpBluetooth_Configuration);
        final byte[] _tmpCalibration_Command;
        if (_cursor.isNull(_cursorIndexOfCalibrationCommand)) {
          _tmpCalibration_Command = null;
        } else {
          _tmpCalibration_Command = _cursor.getBlob(_cursorIndexOfCalibrationCommand);
        }
        _result.setCalibration_Command(_tmpCalibration_Command);
        final byte[] _tmpFlow_Rate_Cal_Reference;
        if (_cursor.isNull(_cursorIndexOfFlowRateCalReference)) {
          _tmpFlow_Rate_Cal_Reference = null;
        } else {
          _tmpFlow_Rate_Cal_Reference = _cursor.getBlob(_cursorIndexOfFlowRateCalReference);
        }
        _result.setFlow_Rate_Cal_Reference(_tmpFlow_Rate_Cal_Reference);
        final byte[] _tmpVolume_Cal_Reference;
        if (_cursor.isNull(_cursorIndexOfVolumeCalReference)) {
          _tmpVolume_Cal_Reference = null;
        } else {
          _tmpVolume_Cal_Reference = _cursor.getBlob(_cursorIndexOfVolumeCalReference);
        }
        _result.setVolume_Cal_Reference(_tmpVolume_Cal_Reference);
        final byte[] _tmpCalibration_Dynamic_Variables;
        if (_cursor.isNull(_cursorIndexOfCalibrationDynamicVariables)) {
          _tmpCalibration_Dynamic_Variables = null;
        } else {
          _tmpCalibration_Dynamic_Variables = _cursor.getBlob(_cursorIndexOfCalibrationDynamicVariables);
        }
        _result.setCalibration_Dynamic_Variables(_tmpCalibration_Dynamic_Variables);
        final byte[] _tmpSystem_ID;
        if (_cursor.isNull(_cursorIndexOfSystemID)) {
          _tmpSystem_ID = null;
        } else {
          _tmpSystem_ID = _cursor.getBlob(_cursorIndexOfSystemID);
        }
        _result.setSystem_ID(_tmpSystem_ID);
        final byte[] _tmpModel_Number;
        if (_cursor.isNull(_cursorIndexOfModelNumber)) {
          _tmpModel_Number = null;
        } else {
          _tmpModel_Number = _cursor.getBlob(_cursorIndexOfModelNumber);
        }
        _result.setModel_Number(_tmpModel_Number);
        final byte[] _tmpSerial_Number;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerial_Number = null;
        } else {
          _tmpSerial_Number = _cursor.getBlob(_cursorIndexOfSerialNumber);
        }
        _result.setSerial_Number(_tmpSerial_Number);
        final byte[] _tmpFirmware_Revision;
        if (_cursor.isNull(_cursorIndexOfFirmwareRevision)) {
          _tmpFirmware_Revision = null;
        } else {
          _tmpFirmware_Revision = _cursor.getBlob(_cursorIndexOfFirmwareRevision);
        }
        _result.setFirmware_Revision(_tmpFirmware_Revision);
        final byte[] _tmpHardware_Revision;
        if (_cursor.isNull(_cursorIndexOfHardwareRevision)) {
          _tmpHardware_Revision = null;
        } else {
          _tmpHardware_Revision = _cursor.getBlob(_cursorIndexOfHardwareRevision);
        }
        _result.setHardware_Revision(_tmpHardware_Revision);
        final byte[] _tmpSoftware_Revision;
        if (_cursor.isNull(_cursorIndexOfSoftwareRevision)) {
          _tmpSoftware_Revision = null;
        } else {
          _tmpSoftware_Revision = _cursor.getBlob(_cursorIndexOfSoftwareRevision);
        }
        _result.setSoftware_Revision(_tmpSoftware_Revision);
        final byte[] _tmpManufacturing_Name;
        if (_cursor.isNull(_cursorIndexOfManufacturingName)) {
          _tmpManufacturing_Name = null;
        } else {
          _tmpManufacturing_Name = _cursor.getBlob(_cursorIndexOfManufacturingName);
        }
        _result.setManufacturing_Name(_tmpManufacturing_Name);
        final byte[] _tmpIEEE_11073_2601_Regulatory_Certification_Data_List;
        if (_cursor.isNull(_cursorIndexOfIEEE116732601RegulatoryCertificationDataList)) {
          _tmpIEEE_11073_2601_Regulatory_Certification_Data_List = null;
        } else {
          _tmpIEEE_11073_2601_Regulatory_Certification_Data_List = _cursor.getBlob(_cursorIndexOfIEEE116732601RegulatoryCertificationDataList);
        }
        _result.setIEEE_11073_2601_Regulatory_Certification_Data_List(_tmpIEEE_11073_2601_Regulatory_Certification_Data_List);
        final byte[] _tmpPnP_ID;
        if (_cursor.isNull(_cursorIndexOfPnPID)) {
          _tmpPnP_ID = null;
        } else {
          _tmpPnP_ID = _cursor.getBlob(_cursorIndexOfPnPID);
        }
        _result.setPnP_ID(_tmpPnP_ID);
      } else {
        // No row with that ds_id gives null, so callers must handle a missing model.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the stored model for a device uid that also has the given device_loaded value. Both
   * conditions must hold, and only the first matching row is returned.
   */
  @Override
  public DeviceScanModel getDeviceSavedScanModel(final String uuid, final int needTOLoad) {
    final String _sql = "SELECT * FROM device_model_table where device_uid = ? and device_loaded = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null uuid binds NULL, and device_uid = NULL never matches, so the method then returns
    // null.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    _argIndex = 2;
    // needTOLoad is compared for equality with device_loaded. A row saved with device_loaded 1 is
    // found only when 1 is passed here.
    _statement.bindLong(_argIndex, needTOLoad);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDsId = CursorUtil.getColumnIndexOrThrow(_cursor, "ds_id");
      final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uid");
      final int _cursorIndexOfDeviceLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "device_loaded");
      final int _cursorIndexOfUserPin = CursorUtil.getColumnIndexOrThrow(_cursor, "user_pin");
      final int _cursorIndexOfDynamicVarriable = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_varriable");
      final int _cursorIndexOfApplication = CursorUtil.getColumnIndexOrThrow(_cursor, "application");
      final int _cursorIndexOfLoopConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "loop_configuration");
      final int _cursorIndexOfLoopTest = CursorUtil.getColumnIndexOrThrow(_cursor, "loop_test");
      final int _cursorIndexOfInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "information");
      final int _cursorIndexOfBluetoothConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_configuration");
      final int _cursorIndexOfCalibrationCommand = CursorUtil.getColumnIndexOrThrow(_cursor, "calibration_command");
      final int _cursorIndexOfFlowRateCalReference = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_rate_cal_reference");
      final int _cursorIndexOfVolumeCalReference = CursorUtil.getColumnIndexOrThrow(_cursor, "volume_cal_reference");
      final int _cursorIndexOfCalibrationDynamicVariables = CursorUtil.getColumnIndexOrThrow(_cursor, "calibration_dynamic_variables");
      final int _cursorIndexOfSystemID = CursorUtil.getColumnIndexOrThrow(_cursor, "system_id");
      final int _cursorIndexOfModelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "model_number");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
      final int _cursorIndexOfFirmwareRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_revision");
      final int _cursorIndexOfHardwareRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_revision");
      final int _cursorIndexOfSoftwareRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "software_revision");
      final int _cursorIndexOfManufacturingName = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturing_name");
      final int _cursorIndexOfIEEE116732601RegulatoryCertificationDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "ieee_11073");
      final int _cursorIndexOfPnPID = CursorUtil.getColumnIndexOrThrow(_cursor, "pnp_id");
      final DeviceScanModel _result;
      // If several rows match both conditions, only the first one the cursor returns is mapped and
      // the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new DeviceScanModel();
        final long _tmpDs_id;
        _tmpDs_id = _cursor.getLong(_cursorIndexOfDsId);
        _result.setDs_id(_tmpDs_id);
        final String _tmpDeviceUUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
          _tmpDeviceUUID = null;
        } else {
          _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        }
        _result.setDeviceUUID(_tmpDeviceUUID);
        final int _tmpDeviceLoaded;
        _tmpDeviceLoaded = _cursor.getInt(_cursorIndexOfDeviceLoaded);
        _result.setDeviceLoaded(_tmpDeviceLoaded);
        final byte[] _tmpUser_Pin;
        if (_cursor.isNull(_cursorIndexOfUserPin)) {
          _tmpUser_Pin = null;
        } else {
          _tmpUser_Pin = _cursor.getBlob(_cursorIndexOfUserPin);
        }
        _result.setUser_Pin(_tmpUser_Pin);
        final byte[] _tmpDynamic_Varriable;
        if (_cursor.isNull(_cursorIndexOfDynamicVarriable)) {
          _tmpDynamic_Varriable = null;
        } else {
          _tmpDynamic_Varriable = _cursor.getBlob(_cursorIndexOfDynamicVarriable);
        }
        _result.setDynamic_Varriable(_tmpDynamic_Varriable);
        final byte[] _tmpApplication;
        if (_cursor.isNull(_cursorIndexOfApplication)) {
          _tmpApplication = null;
        } else {
          _tmpApplication = _cursor.getBlob(_cursorIndexOfApplication);
        }
        _result.setApplication(_tmpApplication);
        final byte[] _tmpLoop_Configuration;
        if (_cursor.isNull(_cursorIndexOfLoopConfiguration)) {
          _tmpLoop_Configuration = null;
        } else {
          _tmpLoop_Configuration = _cursor.getBlob(_cursorIndexOfLoopConfiguration);
        }
        _result.setLoop_Configuration(_tmpLoop_Configuration);
        final byte[] _tmpLoop_Test;
        if (_cursor.isNull(_cursorIndexOfLoopTest)) {
          _tmpLoop_Test = null;
        } else {
          _tmpLoop_Test = _cursor.getBlob(_cursorIndexOfLoopTest);
        }
        _result.setLoop_Test(_tmpLoop_Test);
        final byte[] _tmpInformation;
        if (_cursor.isNull(_cursorIndexOfInformation)) {
          _tmpInformation = null;
        } else {
          _tmpInformation = _cursor.getBlob(_cursorIndexOfInformation);
        }
        _result.setInformation(_tmpInformation);
        final byte[] _tmpBluetooth_Configuration;
        if (_cursor.isNull(_cursorIndexOfBluetoothConfiguration)) {
          _tmpBluetooth_Configuration = null;
        } else {
          _tmpBluetooth_Configuration = _cursor.getBlob(_cursorIndexOfBluetoothConfiguration);
        }
        _result.setBluetooth_Configuration(_tmpBluetooth_Configuration);
        final byte[] _tmpCalibration_Command;
        if (_cursor.isNull(_cursorIndexOfCalibrationCommand)) {
          _tmpCalibration_Command = null;
        } else {
          _tmpCalibration_Command = _cursor.getBlob(_cursorIndexOfCalibrationCommand);
        }
        _result.setCalibration_Command(_tmpCalibration_Command);
        final byte[] _tmpFlow_Rate_Cal_Reference;
        if (_cursor.isNull(_cursorIndexOfFlowRateCalReference)) {
          _tmpFlow_Rate_Cal_Reference = null;
        } else {
          _tmpFlow_Rate_Cal_Reference = _cursor.getBlob(_cursorIndexOfFlowRateCalReference);
        }
        _result.setFlow_Rate_Cal_Reference(_tmpFlow_Rate_Cal_Reference);
        final byte[] _tmpVolume_Cal_Reference;
        if (_cursor.isNull(_cursorIndexOfVolumeCalReference)) {
          _tmpVolume_Cal_Reference = null;
        } else {
          _tmpVolume_Cal_Reference = _cursor.getBlob(_cursorIndexOfVolumeCalReference);
        }
        _result.setVolume_Cal_Reference(_tmpVolume_Cal_Reference);
        final byte[] _tmpCalibration_Dynamic_Variables;
        if (_cursor.isNull(_cursorIndexOfCalibrationDynamicVariables)) {
          _tmpCalibration_Dynamic_Variables = null;
        } else {
          _tmpCalibration_Dynamic_Variables = _cursor.getBlob(_cursorIndexOfCalibrationDynamicVariables);
        }
        _result.setCalibration_Dynamic_Variables(_tmpCalibration_Dynamic_Variables);
        final byte[] _tmpSystem_ID;
        if (_cursor.isNull(_cursorIndexOfSystemID)) {
          _tmpSystem_ID = null;
        } else {
          _tmpSystem_ID = _cursor.getBlob(_cursorIndexOfSystemID);
        }
        _result.setSystem_ID(_tmpSystem_ID);
        final byte[] _tmpModel_Number;
        if (_cursor.isNull(_cursorIndexOfModelNumber)) {
          _tmpModel_Number = null;
        } else {
          _tmpModel_Number = _cursor.getBlob(_cursorIndexOfModelNumber);
        }
        _result.setModel_Number(_tmpModel_Number);
        final byte[] _tmpSerial_Number;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerial_Number = null;
        } else {
          _tmpSerial_Number = _cursor.getBlob(_cursorIndexOfSerialNumber);
        }
        _result.setSerial_Number(_tmpSerial_Number);
        final byte[] _tmpFirmware_Revision;
        if (_cursor.isNull(_cursorIndexOfFirmwareRevision)) {
          _tmpFirmware_Revision = null;
        } else {
          _tmpFirmware_Revision = _cursor.getBlob(_cursorIndexOfFirmwareRevision);
        }
        _result.setFirmware_Revision(_tmpFirmware_Revision);
        final byte[] _tmpHardware_Revision;
        if (_cursor.isNull(_cursorIndexOfHardwareRevision)) {
          _tmpHardware_Revision = null;
        } else {
          _tmpHardware_Revision = _cursor.getBlob(_cursorIndexOfHardwareRevision);
        }
        _result.setHardware_Revision(_tmpHardware_Revision);
        final byte[] _tmpSoftware_Revision;
        if (_cursor.isNull(_cursorIndexOfSoftwareRevision)) {
          _tmpSoftware_Revision = null;
        } else {
          _tmpSoftware_Revision = _cursor.getBlob(_cursorIndexOfSoftwareRevision);
        }
        _result.setSoftware_Revision(_tmpSoftware_Revision);
        final byte[] _tmpManufacturing_Name;
        if (_cursor.isNull(_cursorIndexOfManufacturingName)) {
          _tmpManufacturing_Name = null;
        } else {
          _tmpManufacturing_Name = _cursor.getBlob(_cursorIndexOfManufacturingName);
        }
        _result.setManufacturing_Name(_tmpManufacturing_Name);
        final byte[] _tmpIEEE_11073_2601_Regulatory_Certification_Data_List;
        if (_cursor.isNull(_cursorIndexOfIEEE116732601RegulatoryCertificationDataList)) {
          _tmpIEEE_11073_2601_Regulatory_Certification_Data_List = null;
        } else {
          _tmpIEEE_11073_2601_Regulatory_Certification_Data_List = _cursor.getBlob(_cursorIndexOfIEEE116732601RegulatoryCertificationDataList);
        }
        _result.setIEEE_11073_2601_Regulatory_Certification_Data_List(_tmpIEEE_11073_2601_Regulatory_Certification_Data_List);
        final byte[] _tmpPnP_ID;
        if (_cursor.isNull(_cursorIndexOfPnPID)) {
          _tmpPnP_ID = null;
        } else {
          _tmpPnP_ID = _cursor.getBlob(_cursorIndexOfPnPID);
        }
        _result.setPnP_ID(_tmpPnP_ID);
      } else {
        // No row matching both the uid and the loaded flag gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every stored device model as a list, loading all blob columns of every row into
   * memory. The read runs once on the calling thread.
   */
  @Override
  public List<DeviceScanModel> getAllDevicesStored() {
    final String _sql = "SELECT * FROM device_model_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDsId = CursorUtil.getColumnIndexOrThrow(_cursor, "ds_id");
      final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uid");
      final int _cursorIndexOfDeviceLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "device_loaded");
      final int _cursorIndexOfUserPin = CursorUtil.getColumnIndexOrThrow(_cursor, "user_pin");
      final int _cursorIndexOfDynamicVarriable = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_varriable");
      final int _cursorIndexOfApplication = CursorUtil.getColumnIndexOrThrow(_cursor, "application");
      final int _cursorIndexOfLoopConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "loop_configuration");
      final int _cursorIndexOfLoopTest = CursorUtil.getColumnIndexOrThrow(_cursor, "loop_test");
      final int _cursorIndexOfInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "information");
      final int _cursorIndexOfBluetoothConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_configuration");
      final int _cursorIndexOfCalibrationCommand = CursorUtil.getColumnIndexOrThrow(_cursor, "calibration_command");
      final int _cursorIndexOfFlowRateCalReference = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_rate_cal_reference");
      final int _cursorIndexOfVolumeCalReference = CursorUtil.getColumnIndexOrThrow(_cursor, "volume_cal_reference");
      final int _cursorIndexOfCalibrationDynamicVariables = CursorUtil.getColumnIndexOrThrow(_cursor, "calibration_dynamic_variables");
      final int _cursorIndexOfSystemID = CursorUtil.getColumnIndexOrThrow(_cursor, "system_id");
      final int _cursorIndexOfModelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "model_number");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
      final int _cursorIndexOfFirmwareRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_revision");
      final int _cursorIndexOfHardwareRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_revision");
      final int _cursorIndexOfSoftwareRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "software_revision");
      final int _cursorIndexOfManufacturingName = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturing_name");
      final int _cursorIndexOfIEEE116732601RegulatoryCertificationDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "ieee_11073");
      final int _cursorIndexOfPnPID = CursorUtil.getColumnIndexOrThrow(_cursor, "pnp_id");
      // The list is sized from the cursor's row count. An empty table yields an empty list, not
      // null.
      final List<DeviceScanModel> _result = new ArrayList<DeviceScanModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceScanModel _item;
        // A new model is created for each row, so no object is shared between entries in the
        // returned list.
        _item = new DeviceScanModel();
        final long _tmpDs_id;
        _tmpDs_id = _cursor.getLong(_cursorIndexOfDsId);
        _item.setDs_id(_tmpDs_id);
        final String _tmpDeviceUUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
          _tmpDeviceUUID = null;
        } else {
          _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        }
        _item.setDeviceUUID(_tmpDeviceUUID);
        final int _tmpDeviceLoaded;
        _tmpDeviceLoaded = _cursor.getInt(_cursorIndexOfDeviceLoaded);
        _item.setDeviceLoaded(_tmpDeviceLoaded);
        final byte[] _tmpUser_Pin;
        if (_cursor.isNull(_cursorIndexOfUserPin)) {
          _tmpUser_Pin = null;
        } else {
          _tmpUser_Pin = _cursor.getBlob(_cursorIndexOfUserPin);
        }
        _item.setUser_Pin(_tmpUser_Pin);
        final byte[] _tmpDynamic_Varriable;
        if (_cursor.isNull(_cursorIndexOfDynamicVarriable)) {
          _tmpDynamic_Varriable = null;
        } else {
          _tmpDynamic_Varriable = _cursor.getBlob(_cursorIndexOfDynamicVarriable);
        }
        _item.setDynamic_Varriable(_tmpDynamic_Varriable);
        final byte[] _tmpApplication;
        if (_cursor.isNull(_cursorIndexOfApplication)) {
          _tmpApplication = null;
        } else {
          _tmpApplication = _cursor.getBlob(_cursorIndexOfApplication);
        }
        _item.setApplication(_tmpApplication);
        final byte[] _tmpLoop_Configuration;
        if (_cursor.isNull(_cursorIndexOfLoopConfiguration)) {
          _tmpLoop_Configuration = null;
        } else {
          _tmpLoop_Configuration = _cursor.getBlob(_cursorIndexOfLoopConfiguration);
        }
        _item.setLoop_Configuration(_tmpLoop_Configuration);
        final byte[] _tmpLoop_Test;
        if (_cursor.isNull(_cursorIndexOfLoopTest)) {
          _tmpLoop_Test = null;
        } else {
          _tmpLoop_Test = _cursor.getBlob(_cursorIndexOfLoopTest);
        }
        _item.setLoop_Test(_tmpLoop_Test);
        final byte[] _tmpInformation;
        if (_cursor.isNull(_cursorIndexOfInformation)) {
          _tmpInformation = null;
        } else {
          _tmpInformation = _cursor.getBlob(_cursorIndexOfInformation);
        }
        _item.setInformation(_tmpInformation);
        final byte[] _tmpBluetooth_Configuration;
        if (_cursor.isNull(_cursorIndexOfBluetoothConfiguration)) {
          _tmpBluetooth_Configuration = null;
        } else {
          _tmpBluetooth_Configuration = _cursor.getBlob(_cursorIndexOfBluetoothConfiguration);
        }
        _item.setBluetooth_Configuration(_tmpBluetooth_Configuration);
        final byte[] _tmpCalibration_Command;
        if (_cursor.isNull(_cursorIndexOfCalibrationCommand)) {
          _tmpCalibration_Command = null;
        } else {
          _tmpCalibration_Command = _cursor.getBlob(_cursorIndexOfCalibrationCommand);
        }
        _item.setCalibration_Command(_tmpCalibration_Command);
        final byte[] _tmpFlow_Rate_Cal_Reference;
        if (_cursor.isNull(_cursorIndexOfFlowRateCalReference)) {
          _tmpFlow_Rate_Cal_Reference = null;
        } else {
          _tmpFlow_Rate_Cal_Reference = _cursor.getBlob(_cursorIndexOfFlowRateCalReference);
        }
        _item.setFlow_Rate_Cal_Reference(_tmpFlow_Rate_Cal_Reference);
        final byte[] _tmpVolume_Cal_Reference;
        if (_cursor.isNull(_cursorIndexOfVolumeCalReference)) {
          _tmpVolume_Cal_Reference = null;
        } else {
          _tmpVolume_Cal_Reference = _cursor.getBlob(_cursorIndexOfVolumeCalReference);
        }
        _item.setVolume_Cal_Reference(_tmpVolume_Cal_Reference);
        final byte[] _tmpCalibration_Dynamic_Variables;
        if (_cursor.isNull(_cursorIndexOfCalibrationDynamicVariables)) {
          _tmpCalibration_Dynamic_Variables = null;
        } else {
          _tmpCalibration_Dynamic_Variables = _cursor.getBlob(_cursorIndexOfCalibrationDynamicVariables);
        }
        _item.setCalibration_Dynamic_Variables(_tmpCalibration_Dynamic_Variables);
        final byte[] _tmpSystem_ID;
        if (_cursor.isNull(_cursorIndexOfSystemID)) {
          _tmpSystem_ID = null;
        } else {
          _tmpSystem_ID = _cursor.getBlob(_cursorIndexOfSystemID);
        }
        _item.setSystem_ID(_tmpSystem_ID);
        final byte[] _tmpModel_Number;
        if (_cursor.isNull(_cursorIndexOfModelNumber)) {
          _tmpModel_Number = null;
        } else {
          _tmpModel_Number = _cursor.getBlob(_cursorIndexOfModelNumber);
        }
        _item.setModel_Number(_tmpModel_Number);
        final byte[] _tmpSerial_Number;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerial_Number = null;
        } else {
          _tmpSerial_Number = _cursor.getBlob(_cursorIndexOfSerialNumber);
        }
        _item.setSerial_Number(_tmpSerial_Number);
        final byte[] _tmpFirmware_Revision;
        if (_cursor.isNull(_cursorIndexOfFirmwareRevision)) {
          _tmpFirmware_Revision = null;
        } else {
          _tmpFirmware_Revision = _cursor.getBlob(_cursorIndexOfFirmwareRevision);
        }
        _item.setFirmware_Revision(_tmpFirmware_Revision);
        final byte[] _tmpHardware_Revision;
        if (_cursor.isNull(_cursorIndexOfHardwareRevision)) {
          _tmpHardware_Revision = null;
        } else {
          _tmpHardware_Revision = _cursor.getBlob(_cursorIndexOfHardwareRevision);
        }
        _item.setHardware_Revision(_tmpHardware_Revision);
        final byte[] _tmpSoftware_Revision;
        if (_cursor.isNull(_cursorIndexOfSoftwareRevision)) {
          _tmpSoftware_Revision = null;
        } else {
          _tmpSoftware_Revision = _cursor.getBlob(_cursorIndexOfSoftwareRevision);
        }
        _item.setSoftware_Revision(_tmpSoftware_Revision);
        final byte[] _tmpManufacturing_Name;
        if (_cursor.isNull(_cursorIndexOfManufacturingName)) {
          _tmpManufacturing_Name = null;
        } else {
          _tmpManufacturing_Name = _cursor.getBlob(_cursorIndexOfManufacturingName);
        }
        _item.setManufacturing_Name(_tmpManufacturing_Name);
        final byte[] _tmpIEEE_11073_2601_Regulatory_Certification_Data_List;
        if (_cursor.isNull(_cursorIndexOfIEEE116732601RegulatoryCertificationDataList)) {
          _tmpIEEE_11073_2601_Regulatory_Certification_Data_List = null;
        } else {
          _tmpIEEE_11073_2601_Regulatory_Certification_Data_List = _cursor.getBlob(_cursorIndexOfIEEE116732601RegulatoryCertificationDataList);
        }
        _item.setIEEE_11073_2601_Regulatory_Certification_Data_List(_tmpIEEE_11073_2601_Regulatory_Certification_Data_List);
        final byte[] _tmpPnP_ID;
        if (_cursor.isNull(_cursorIndexOfPnPID)) {
          _tmpPnP_ID = null;
        } else {
          _tmpPnP_ID = _cursor.getBlob(_cursorIndexOfPnPID);
        }
        _item.setPnP_ID(_tmpPnP_ID);
        // Each fully filled model is added in cursor order. The query has no ORDER BY, so that
        // order is not guaranteed.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all saved CSV records at once, each holding its id, filename and filepath. Nullable
   * text columns come back as null, never as empty strings.
   */
  @Override
  public List<SavedCsvEntity> getAllSavedCSV() {
    final String _sql = "SELECT * FROM saved_csv_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
      final List<SavedCsvEntity> _result = new ArrayList<SavedCsvEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SavedCsvEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        // The constructor order is id, filename, filepath, the same order in which the insertion
        // adapter binds them.
        _item = new SavedCsvEntity(_tmpId,_tmpFilename,_tmpFilePath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a CSV record by exact filename and returns the first match, or null when none exists.
   * A null name matches nothing.
   */
  @Override
  public SavedCsvEntity existingCsvName(final String name) {
    final String _sql = "SELECT * FROM saved_csv_table where filename = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
      final SavedCsvEntity _result;
      // Only the first row is mapped. Duplicate filenames are possible because the insert does not
      // check them, and in that case only one record comes back.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _result = new SavedCsvEntity(_tmpId,_tmpFilename,_tmpFilePath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The query carries LIMIT 1, so it returns at most one unsaved log, or null when the table is
   * empty. Despite the name, callers get a single object, never a list.
   */
  @Override
  public UnsavedLogDb getAllUnsavedLogs() {
    final String _sql = "SELECT * FROM unsaved_logs LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
      // The column is looked up as deviceName, exactly as spelled in the insertion SQL. A change
      // of case in either place would make this lookup throw.
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final UnsavedLogDb _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        final String _tmpFilepath;
        if (_cursor.isNull(_cursorIndexOfFilepath)) {
          _tmpFilepath = null;
        } else {
          _tmpFilepath = _cursor.getString(_cursorIndexOfFilepath);
        }
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        // The constructor receives id, filename, filepath and deviceName in that order, and the
        // result can be passed straight back to deleteUnsavedLog, which matches by id.
        _result = new UnsavedLogDb(_tmpId,_tmpFilename,_tmpFilepath,_tmpDeviceName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list. The one converter this class uses, TimestampConverter, is created here
   * as a field rather than supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
