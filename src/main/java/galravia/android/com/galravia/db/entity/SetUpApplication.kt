/*
 * Room entity that holds one named setup for a device, keyed by the device UID and stamped with a
 * creation date. Every setting, including the units and the flow thresholds, is kept as a string,
 * with no parsing or range check here.
 */
package galravia.android.com.galravia.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Room cannot store java.util.Date by itself, so createdDate needs a type converter registered on
 * the database.
 */
@Entity(
    tableName = DataTableNames.TABLE_SET_UP_APP_NAME
)
/**
 * As a data class, its equality covers setupId too, so two setups with identical settings but
 * different keys compare unequal. temperatureUnit is the only setting with a default.
 */
data class SetUpApplication(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "setup_id")
    val setupId: Long = 0,
    @ColumnInfo(name = DataTableNames.FLOWRATE_UNIT)
    val flowRateUnit: String,
    @ColumnInfo(name = DataTableNames.TOTALISER_UNIT)
    val totalizerUnit: String,
    @ColumnInfo(name = DataTableNames.TEMPERATURE_UNIT)
    val temperatureUnit: String ="16416",
    @ColumnInfo(name = DataTableNames.TABLE_COLUMN_KFACTOR)
    val kFactor: String,
    @ColumnInfo(name = DataTableNames.TABLE_COLUMN_AVERAGING)
    val averaging: String,
    @ColumnInfo(name = DataTableNames.TABLE_COLUMN_SENSITIVITY)
    val sensitivity: String,
    @ColumnInfo(name = DataTableNames.TABLE_COLUMN_REFERENCE_FLOW)
    val referenceFlow: String,
    @ColumnInfo(name = DataTableNames.TABLE_COLUMN_LOW_FLOW_CUTOFF)
    val lowFlowCutOff: String,
    @ColumnInfo(name = DataTableNames.TABLE_COLUMN_POSITIVE_FLOW)
    val positiveFlow: String,
    @ColumnInfo(name = DataTableNames.TABLE_COLUMN_DEVICE_UID)
    val deviceUID: String,
    @ColumnInfo(name = DataTableNames.TABLE_COLUMN_CREATED_DATE)
    val createdDate: Date,
    @ColumnInfo(name = DataTableNames.TABLE_COLUMN_CONFIG_NAME)
    val configName: String
) {
}
