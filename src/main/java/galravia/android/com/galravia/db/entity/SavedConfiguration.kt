package galravia.android.com.galravia.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SavedConfiguration(
    @PrimaryKey
    val id: Int = 0,

    @ColumnInfo
    val flowRate:Double = 0.0,

    @ColumnInfo
    val flowRateExpression:String = "",

    @ColumnInfo
    val tantalizer:Double = 0.0,

    @ColumnInfo
    val tantalizerExpression:String = "",

    @ColumnInfo
    val temperature:String = "",

    @ColumnInfo
    val temperatureExpression:String = "",

    @ColumnInfo
    val error:Double = 0.0,

    @ColumnInfo
    val errorExpression:String = ""
)
