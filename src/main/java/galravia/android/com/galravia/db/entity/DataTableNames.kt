/*
 * Keeps table and column names as compile-time constants, which Kotlin allows inside annotation
 * arguments. Room copies these values into the schema, so changing one changes the table or column
 * name the database uses.
 */
package galravia.android.com.galravia.db.entity

/**
 * Table and column names used by the entity annotations. The values are the names the schema in
 * AppRoomDatabase_Impl creates.
 */
object DataTableNames {
    const val DATA_TABLE_DEVICE_NAME = "device_table"
    const val DATA_TABLE_SAVED_CSV_NAME = "saved_csv_table"
    const val DATA_TABLE_UNSAVED_LOG_DATA = "unsaved_logs"
    const val TABLE_SET_UP_APP_NAME = "setup_application_table"

    const val TABLE_COLUMN_ID = "id"
    const val TABLE_COLUMN_FILENAME = "filename"
    const val TABLE_COLUMN_FILEPATH = "filepath"

    const val DATA_COLUMN_IMAGE_PATH = "url_path"
    const val TABLE_COLUMN_DEVICE_NAME = "name"
    const val TABLE_COLUMN_UUID = "device_uid"
    const val TABLE_COLUMN_PASSWORD = "device_pass"
    const val TABLE_COLUMN_ISPASSWORDSAVE = "is_password_save"

    const val FLOWRATE_UNIT = "flow_rate_unit"
    const val TOTALISER_UNIT = "totalizer_unit"
    const val TEMPERATURE_UNIT = "temperature_unit"
    const val TABLE_COLUMN_KFACTOR = "k_factor"
    const val TABLE_COLUMN_AVERAGING = "averaging"
    const val TABLE_COLUMN_SENSITIVITY = "sensitivity"
    const val TABLE_COLUMN_REFERENCE_FLOW = "reference_flow"
    const val TABLE_COLUMN_LOW_FLOW_CUTOFF = "low_flow_cutoff"
    const val TABLE_COLUMN_POSITIVE_FLOW = "positive_flow"
    /**
     * This holds the same value as TABLE_COLUMN_UUID, so both constants name the same column.
     */
    const val TABLE_COLUMN_DEVICE_UID = "device_uid"
    const val TABLE_COLUMN_CREATED_DATE = "created_date"
    const val TABLE_COLUMN_CONFIG_NAME = "config_name"
}
