/*
 * Room entity for a named stored configuration, with its creation date, source table name and the
 * ds_id of a DeviceScanModel row.
 */
package galravia.android.com.galravia.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity
class ExistingconfigEntity(

    @PrimaryKey(autoGenerate = true)
    val existing_id:Int = 0,

    @ColumnInfo
    val config_name:String="",

    @ColumnInfo
    val createDate: Date,

    @ColumnInfo
    val tableFrom: String,

    @ColumnInfo
    val ds_id:Long
) {

}
