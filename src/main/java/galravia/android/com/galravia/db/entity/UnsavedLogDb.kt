/*
 * Room entity that records a log file by filename and path, together with a device name.
 */
package galravia.android.com.galravia.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = DataTableNames.DATA_TABLE_UNSAVED_LOG_DATA)
data class UnsavedLogDb constructor(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = DataTableNames.TABLE_COLUMN_ID)
    val id: Int = 0,
    @ColumnInfo(name = DataTableNames.TABLE_COLUMN_FILENAME)
    val filename: String,
    @ColumnInfo(name = DataTableNames.TABLE_COLUMN_FILEPATH)
    val filepath: String,
    @ColumnInfo
    val deviceName: String
) {
}
