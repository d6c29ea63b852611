/*
 * Room entity that stores one saved CSV file as a row holding its filename and file path.
 */
package galravia.android.com.galravia.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * When a row is inserted with the default id of 0, Room generates the key.
 */
@Entity(tableName = DataTableNames.DATA_TABLE_SAVED_CSV_NAME)
class SavedCsvEntity constructor(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = DataTableNames.TABLE_COLUMN_ID)
    val id: Int = 0,
    @ColumnInfo(name = DataTableNames.TABLE_COLUMN_FILENAME)
    val filename: String,
    @ColumnInfo(name = DataTableNames.TABLE_COLUMN_FILEPATH)
    val filePath: String,
)
