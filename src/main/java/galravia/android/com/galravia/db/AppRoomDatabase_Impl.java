/*
 * Defines the SQLite schema behind the app database and hands out its single DAO. When the
 * database is first used, the configured helper factory drives the RoomOpenHelper delegate built
 * here. A new file gets the DDL from createAllTables. An existing file is checked table by table
 * in onValidateSchema. onOpen stores the connection and starts change tracking before user
 * callbacks run. clearAllTables empties every table in one transaction and then compacts the file,
 * while databaseDao lazily builds one DatabaseDao_Impl bound to this instance and reuses it on
 * later calls.
 */
package galravia.android.com.galravia.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import galravia.android.com.galravia.db.dao.DatabaseDao;
import galravia.android.com.galravia.db.dao.DatabaseDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation for seven tables at schema version 4. The DDL in createAllTables,
 * the table lists in dropAllTables and clearAllTables, the expected TableInfo in onValidateSchema
 * and the tracked names in createInvalidationTracker all describe the same schema, so a change to
 * any table has to be made in all five places.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppRoomDatabase_Impl extends AppRoomDatabase {
  // Holds the lazily created DAO. It is volatile so the unlocked null check in databaseDao sees an
  // instance that another thread fully built and published under the lock.
  private volatile DatabaseDao _databaseDao;

  // Builds the open helper without opening the file; the schema callbacks below run only when a
  // connection is first requested, for example through getWritableDatabase in clearAllTables.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(4) fixes the schema version. When the stored version differs, RoomOpenHelper
    // applies the configured migrations or falls back to dropAllTables and then createAllTables.
    // The two strings passed after the delegate are the identity hashes checked against
    // room_master_table on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each CREATE uses IF NOT EXISTS, so a table that is already present is left untouched
        // rather than raising an error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `saved_csv_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filename` TEXT NOT NULL, `filepath` TEXT NOT NULL)");
        // device_pass is the only BLOB here and is_password_save is INTEGER. onValidateSchema
        // expects exactly these types, so changing one side without the other fails validation on
        // the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url_path` TEXT NOT NULL, `name` TEXT NOT NULL, `device_uid` TEXT NOT NULL, `device_pass` BLOB NOT NULL, `is_password_save` INTEGER NOT NULL)");
        // Every column is NOT NULL, so an insert that binds null to any of the nine columns is
        // rejected by SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `saved_configuration` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `flow_rate` REAL NOT NULL, `flow_Rate_expression` TEXT NOT NULL, `tantalizer` REAL NOT NULL, `totalizer_expression` TEXT NOT NULL, `temperature` TEXT NOT NULL, `temperature_expression` TEXT NOT NULL, `error` REAL NOT NULL, `error_expression` TEXT NOT NULL)");
        // The key column here is setup_id, not id; code that looks rows up by key must use this
        // name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `setup_application_table` (`setup_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `flow_rate_unit` TEXT NOT NULL, `totalizer_unit` TEXT NOT NULL, `temperature_unit` TEXT NOT NULL, `k_factor` TEXT NOT NULL, `averaging` TEXT NOT NULL, `sensitivity` TEXT NOT NULL, `reference_flow` TEXT NOT NULL, `low_flow_cutoff` TEXT NOT NULL, `positive_flow` TEXT NOT NULL, `device_uid` TEXT NOT NULL, `created_date` INTEGER NOT NULL, `config_name` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `existing_config_table` (`existing_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `config_name` TEXT NOT NULL, `created_date` INTEGER NOT NULL, `table_from` TEXT NOT NULL, `ds_id` INTEGER NOT NULL)");
        // The unique index makes a second row with an already stored config_name violate a
        // constraint. The index name and its single column must match the TableInfo.Index that
        // onValidateSchema expects.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_existing_config_table_config_name` ON `existing_config_table` (`config_name`)");
        // Widest table: 23 columns, of which 20 are BLOBs; only ds_id, device_uid and
        // device_loaded are not BLOB. ds_id is also a column of existing_config_table, but no
        // foreign key ties the two tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device_model_table` (`ds_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_uid` TEXT NOT NULL, `device_loaded` INTEGER NOT NULL, `user_pin` BLOB NOT NULL, `dynamic_varriable` BLOB NOT NULL, `application` BLOB NOT NULL, `loop_configuration` BLOB NOT NULL, `loop_test` BLOB NOT NULL, `information` BLOB NOT NULL, `bluetooth_configuration` BLOB NOT NULL, `calibration_command` BLOB NOT NULL, `flow_rate_cal_reference` BLOB NOT NULL, `volume_cal_reference` BLOB NOT NULL, `calibration_dynamic_variables` BLOB NOT NULL, `system_id` BLOB NOT NULL, `model_number` BLOB NOT NULL, `serial_number` BLOB NOT NULL, `firmware_revision` BLOB NOT NULL, `hardware_revision` BLOB NOT NULL, `software_revision` BLOB NOT NULL, `manufacturing_name` BLOB NOT NULL, `ieee_11073` BLOB NOT NULL, `pnp_id` BLOB NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `unsaved_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filename` TEXT NOT NULL, `filepath` TEXT NOT NULL, `deviceName` TEXT NOT NULL)");
        // room_master_table holds the identity hash that RoomOpenHelper compares on each open, so
        // schema drift is caught even when the version number is unchanged.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps exactly one row, overwriting the hash when
        // tables are recreated. The string must equal the first hash passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e2275663e304ab88873e47b098ba403f')");
      }

      // Used for destructive migration; it must name the same seven tables as createAllTables, or
      // stale tables would survive a rebuild.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping a table also drops its indexes, so index_existing_config_table_config_name
        // needs no separate DROP.
        _db.execSQL("DROP TABLE IF EXISTS `saved_csv_table`");
        _db.execSQL("DROP TABLE IF EXISTS `device_table`");
        _db.execSQL("DROP TABLE IF EXISTS `saved_configuration`");
        _db.execSQL("DROP TABLE IF EXISTS `setup_application_table`");
        _db.execSQL("DROP TABLE IF EXISTS `existing_config_table`");
        _db.execSQL("DROP TABLE IF EXISTS `device_model_table`");
        _db.execSQL("DROP TABLE IF EXISTS `unsaved_logs`");
        // mCallbacks is null when no callbacks were registered. Callbacks are told only after all
        // seven tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // RoomOpenHelper has already run createAllTables when this fires, so callbacks see a fully
      // created schema.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration and after validation.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker starts, and both before user callbacks, so that
        // a callback issuing queries finds a live, tracked connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes FTS sync triggers before migrations alter tables, so the triggers cannot fire
      // against a half-migrated schema.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is rebuilt after migration; the schema has no FTS tables, so no sync triggers need
      // recreating.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares, for each table in turn, the layout built here with the one read from the file.
      // It returns at the first mismatch, so tables after a failing one are not checked at all.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Map capacity equals the column count. In each Column, true means NOT NULL, 1 marks the
        // first primary-key column, 0 means not part of the key, and null means no default value.
        final HashMap<String, TableInfo.Column> _columnsSavedCsvTable = new HashMap<String, TableInfo.Column>(3);
        _columnsSavedCsvTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedCsvTable.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedCsvTable.put("filepath", new TableInfo.Column("filepath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedCsvTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedCsvTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavedCsvTable = new TableInfo("saved_csv_table", _columnsSavedCsvTable, _foreignKeysSavedCsvTable, _indicesSavedCsvTable);
        // TableInfo.read reads the table's actual columns, foreign keys and indices from the open
        // file.
        final TableInfo _existingSavedCsvTable = TableInfo.read(_db, "saved_csv_table");
        // equals compares the table name, the column set, the foreign keys and the indices. An
        // extra column or index present in the file fails the check just like a missing one.
        if (! _infoSavedCsvTable.equals(_existingSavedCsvTable)) {
          // The message names the table and its entity class and prints both layouts.
          // RoomOpenHelper turns a false result into an exception carrying this text, so the app
          // fails at open rather than at a later query.
          return new RoomOpenHelper.ValidationResult(false, "saved_csv_table(galravia.android.com.galravia.db.entity.SavedCsvEntity).\n"
                  + " Expected:\n" + _infoSavedCsvTable + "\n"
                  + " Found:\n" + _existingSavedCsvTable);
        }
        // Example: if device_table in the file lacked is_password_save, the maps would differ, the
        // result would name SavedDeviceEntity, and saved_configuration and the later tables would
        // never be read.
        final HashMap<String, TableInfo.Column> _columnsDeviceTable = new HashMap<String, TableInfo.Column>(6);
        _columnsDeviceTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTable.put("url_path", new TableInfo.Column("url_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTable.put("device_uid", new TableInfo.Column("device_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTable.put("device_pass", new TableInfo.Column("device_pass", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTable.put("is_password_save", new TableInfo.Column("is_password_save", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceTable = new TableInfo("device_table", _columnsDeviceTable, _foreignKeysDeviceTable, _indicesDeviceTable);
        final TableInfo _existingDeviceTable = TableInfo.read(_db, "device_table");
        if (! _infoDeviceTable.equals(_existingDeviceTable)) {
          return new RoomOpenHelper.ValidationResult(false, "device_table(galravia.android.com.galravia.db.entity.SavedDeviceEntity).\n"
                  + " Expected:\n" + _infoDeviceTable + "\n"
                  + " Found:\n" + _existingDeviceTable);
        }
        // Nine columns, matching the CREATE statement; the REAL versus TEXT types must agree
        // column for column or the check fails.
        final HashMap<String, TableInfo.Column> _columnsSavedConfiguration = new HashMap<String, TableInfo.Column>(9);
        _columnsSavedConfiguration.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedConfiguration.put("flow_rate", new TableInfo.Column("flow_rate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedConfiguration.put("flow_Rate_expression", new TableInfo.Column("flow_Rate_expression", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedConfiguration.put("tantalizer", new TableInfo.Column("tantalizer", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedConfiguration.put("totalizer_expression", new TableInfo.Column("totalizer_expression", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedConfiguration.put("temperature", new TableInfo.Column("temperature", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedConfiguration.put("temperature_expression", new TableInfo.Column("temperature_expression", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedConfiguration.put("error", new TableInfo.Column("error", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedConfiguration.put("error_expression", new TableInfo.Column("error_expression", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedConfiguration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedConfiguration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavedConfiguration = new TableInfo("saved_configuration", _columnsSavedConfiguration, _foreignKeysSavedConfiguration, _indicesSavedConfiguration);
        final TableInfo _existingSavedConfiguration = TableInfo.read(_db, "saved_configuration");
        if (! _infoSavedConfiguration.equals(_existingSavedConfiguration)) {
          return new RoomOpenHelper.ValidationResult(false, "saved_configuration(galravia.android.com.galravia.db.entity.SavedConfiguration).\n"
                  + " Expected:\n" + _infoSavedConfiguration + "\n"
                  + " Found:\n" + _existingSavedConfiguration);
        }
        // Thirteen columns with setup_id as primary key position 1; created_date is the only
        // non-key INTEGER.
        final HashMap<String, TableInfo.Column> _columnsSetupApplicationTable = new HashMap<String, TableInfo.Column>(13);
        _columnsSetupApplicationTable.put("setup_id", new TableInfo.Column("setup_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetupApplicationTable.put("flow_rate_unit", new TableInfo.Column("flow_rate_unit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetupApplicationTable.put("totalizer_unit", new TableInfo.Column("totalizer_unit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetupApplicationTable.put("temperature_unit", new TableInfo.Column("temperature_unit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetupApplicationTable.put("k_factor", new TableInfo.Column("k_factor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetupApplicationTable.put("averaging", new TableInfo.Column("averaging", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetupApplicationTable.put("sensitivity", new TableInfo.Column("sensitivity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetupApplicationTable.put("reference_flow", new TableInfo.Column("reference_flow", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetupApplicationTable.put("low_flow_cutoff", new TableInfo.Column("low_flow_cutoff", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetupApplicationTable.put("positive_flow", new TableInfo.Column("positive_flow", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetupApplicationTable.put("device_uid", new TableInfo.Column("device_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetupApplicationTable.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetupApplicationTable.put("config_name", new TableInfo.Column("config_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSetupApplicationTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSetupApplicationTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSetupApplicationTable = new TableInfo("setup_application_table", _columnsSetupApplicationTable, _foreignKeysSetupApplicationTable, _indicesSetupApplicationTable);
        final TableInfo _existingSetupApplicationTable = TableInfo.read(_db, "setup_application_table");
        if (! _infoSetupApplicationTable.equals(_existingSetupApplicationTable)) {
          return new RoomOpenHelper.ValidationResult(false, "setup_application_table(galravia.android.com.galravia.db.entity.SetUpApplication).\n"
                  + " Expected:\n" + _infoSetupApplicationTable + "\n"
                  + " Found:\n" + _existingSetupApplicationTable);
        }
        // Five columns; this is the only table whose expected layout includes an index.
        final HashMap<String, TableInfo.Column> _columnsExistingConfigTable = new HashMap<String, TableInfo.Column>(5);
        _columnsExistingConfigTable.put("existing_id", new TableInfo.Column("existing_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExistingConfigTable.put("config_name", new TableInfo.Column("config_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExistingConfigTable.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExistingConfigTable.put("table_from", new TableInfo.Column("table_from", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExistingConfigTable.put("ds_id", new TableInfo.Column("ds_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExistingConfigTable = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1 for the single unique index. Its name, uniqueness, column list and ASC order
        // all take part in equality, so a non-unique index on config_name in the file would fail
        // validation.
        final HashSet<TableInfo.Index> _indicesExistingConfigTable = new HashSet<TableInfo.Index>(1);
        _indicesExistingConfigTable.add(new TableInfo.Index("index_existing_config_table_config_name", true, Arrays.asList("config_name"), Arrays.asList("ASC")));
        final TableInfo _infoExistingConfigTable = new TableInfo("existing_config_table", _columnsExistingConfigTable, _foreignKeysExistingConfigTable, _indicesExistingConfigTable);
        final TableInfo _existingExistingConfigTable = TableInfo.read(_db, "existing_config_table");
        if (! _infoExistingConfigTable.equals(_existingExistingConfigTable)) {
          return new RoomOpenHelper.ValidationResult(false, "existing_config_table(galravia.android.com.galravia.db.entity.ExistingconfigEntity).\n"
                  + " Expected:\n" + _infoExistingConfigTable + "\n"
                  + " Found:\n" + _existingExistingConfigTable);
        }
        // 23 entries, one for each column in the CREATE statement; adding a BLOB to the entity
        // means adding it both here and in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsDeviceModelTable = new HashMap<String, TableInfo.Column>(23);
        _columnsDeviceModelTable.put("ds_id", new TableInfo.Column("ds_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("device_uid", new TableInfo.Column("device_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("device_loaded", new TableInfo.Column("device_loaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("user_pin", new TableInfo.Column("user_pin", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("dynamic_varriable", new TableInfo.Column("dynamic_varriable", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("application", new TableInfo.Column("application", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("loop_configuration", new TableInfo.Column("loop_configuration", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("loop_test", new TableInfo.Column("loop_test", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("information", new TableInfo.Column("information", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("bluetooth_configuration", new TableInfo.Column("bluetooth_configuration", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("calibration_command", new TableInfo.Column("calibration_command", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("flow_rate_cal_reference", new TableInfo.Column("flow_rate_cal_reference", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("volume_cal_reference", new TableInfo.Column("volume_cal_reference", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("calibration_dynamic_variables", new TableInfo.Column("calibration_dynamic_variables", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("system_id", new TableInfo.Column("system_id", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("model_number", new TableInfo.Column("model_number", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("serial_number", new TableInfo.Column("serial_number", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("firmware_revision", new TableInfo.Column("firmware_revision", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("hardware_revision", new TableInfo.Column("hardware_revision", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("software_revision", new TableInfo.Column("software_revision", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("manufacturing_name", new TableInfo.Column("manufacturing_name", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("ieee_11073", new TableInfo.Column("ieee_11073", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceModelTable.put("pnp_id", new TableInfo.Column("pnp_id", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceModelTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceModelTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceModelTable = new TableInfo("device_model_table", _columnsDeviceModelTable, _foreignKeysDeviceModelTable, _indicesDeviceModelTable);
        final TableInfo _existingDeviceModelTable = TableInfo.read(_db, "device_model_table");
        if (! _infoDeviceModelTable.equals(_existingDeviceModelTable)) {
          return new RoomOpenHelper.ValidationResult(false, "device_model_table(galravia.android.com.galravia.db.entity.DeviceScanModel).\n"
                  + " Expected:\n" + _infoDeviceModelTable + "\n"
                  + " Found:\n" + _existingDeviceModelTable);
        }
        // deviceName is camel case in both the DDL and here; SQLite matches column names without
        // regard to case, but TableInfo compares the names as map keys.
        final HashMap<String, TableInfo.Column> _columnsUnsavedLogs = new HashMap<String, TableInfo.Column>(4);
        _columnsUnsavedLogs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsavedLogs.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsavedLogs.put("filepath", new TableInfo.Column("filepath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnsavedLogs.put("deviceName", new TableInfo.Column("deviceName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnsavedLogs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnsavedLogs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnsavedLogs = new TableInfo("unsaved_logs", _columnsUnsavedLogs, _foreignKeysUnsavedLogs, _indicesUnsavedLogs);
        final TableInfo _existingUnsavedLogs = TableInfo.read(_db, "unsaved_logs");
        if (! _infoUnsavedLogs.equals(_existingUnsavedLogs)) {
          return new RoomOpenHelper.ValidationResult(false, "unsaved_logs(galravia.android.com.galravia.db.entity.UnsavedLogDb).\n"
                  + " Expected:\n" + _infoUnsavedLogs + "\n"
                  + " Found:\n" + _existingUnsavedLogs);
        }
        // Reached only when all seven tables matched; null means there is no error text.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e2275663e304ab88873e47b098ba403f", "f213a046feb54d68dce2902cfd2efc94");
    // The database file takes configuration.name; the Android helper treats a null name as an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so a different SQLite backend can be
    // plugged in without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Empties all seven tables while keeping their structure and the stored identity hash.
  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread, since the deletes, the checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction makes the seven deletes commit together; if any fails, endTransaction
      // rolls back all of them.
      super.beginTransaction();
      // No foreign keys link these tables, so the delete order does not matter.
      _db.execSQL("DELETE FROM `saved_csv_table`");
      _db.execSQL("DELETE FROM `device_table`");
      _db.execSQL("DELETE FROM `saved_configuration`");
      _db.execSQL("DELETE FROM `setup_application_table`");
      _db.execSQL("DELETE FROM `existing_config_table`");
      _db.execSQL("DELETE FROM `device_model_table`");
      _db.execSQL("DELETE FROM `unsaved_logs`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even after an exception; without setTransactionSuccessful having been reached, the
      // transaction ends in a rollback.
      super.endTransaction();
      // A full checkpoint copies write-ahead-log pages into the main file before VACUUM; the
      // returned cursor is closed at once because its result is not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so compaction is skipped when the caller still
      // holds an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds the tracker that records writes to the listed tables. Both maps are empty because the
  // schema has no FTS shadow tables and no views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the DDL exactly, and the list holds the same seven tables as
    // dropAllTables and clearAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "saved_csv_table","device_table","saved_configuration","setup_application_table","existing_config_table","device_model_table","unsaved_logs");
  }

  // Reports, per DAO, the type converter classes it needs, so the builder can check that each one
  // was supplied.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DatabaseDao.class, DatabaseDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set, so no auto-migration spec has to be provided to the builder.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list: any move to version 4 from an older file relies on migrations added to
  // the builder or on destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Arrays.asList over an empty array yields a fixed-size list, so callers cannot add to it.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Double-checked locking: the volatile read serves the common case without locking, and the lock
  // is taken only until the first instance exists.
  @Override
  public DatabaseDao databaseDao() {
    if (_databaseDao != null) {
      return _databaseDao;
    } else {
      // The second null check inside the lock stops two threads that both saw null from each
      // building a DAO; the second one returns the instance the first one stored.
      synchronized(this) {
        if(_databaseDao == null) {
          _databaseDao = new DatabaseDao_Impl(this);
        }
        return _databaseDao;
      }
    }
  }
}
