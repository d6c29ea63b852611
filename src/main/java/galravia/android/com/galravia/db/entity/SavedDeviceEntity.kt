/*
 * Room entity that stores one device's identity and image path, its password as raw bytes, and a
 * flag saying whether that password is kept.
 */
package galravia.android.com.galravia.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = DataTableNames.DATA_TABLE_DEVICE_NAME)
class SavedDeviceEntity constructor(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = DataTableNames.TABLE_COLUMN_ID)
    val id: Int = 0,
    @ColumnInfo(name = DataTableNames.DATA_COLUMN_IMAGE_PATH)
    val imagePath: String = "",
    deviceName: String = "",
    @ColumnInfo(name = DataTableNames.TABLE_COLUMN_UUID)
    val deviceUUID: String = "",
    @ColumnInfo(name = DataTableNames.TABLE_COLUMN_PASSWORD)
    val devicePass: ByteArray,
    @ColumnInfo(name = DataTableNames.TABLE_COLUMN_ISPASSWORDSAVE)
    val isPasswordSave: Boolean,
) {
    /**
     * The property is declared in the body so that its setter can be private, and the constructor
     * parameter of the same name only gives its starting value.
     */
    @ColumnInfo(name = DataTableNames.TABLE_COLUMN_DEVICE_NAME)
    var deviceName: String = deviceName
        private set
}
