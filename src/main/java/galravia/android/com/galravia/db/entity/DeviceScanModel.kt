package galravia.android.com.galravia.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class DeviceScanModel {
    /**
     * With autoGenerate, a ds_id of 0 counts as unset, so SQLite assigns the next id on insert.
     * updateDeviceModel uses this key to find the row it changes.
     */
    @PrimaryKey(autoGenerate = true)
    var ds_id:Long = 0

    /**
     * The schema does not make this column unique, so several rows may share one UUID.
     * getDeviceSavedScanModel tells them apart by also matching deviceLoaded.
     */
    @ColumnInfo
    var deviceUUID:String = ""

    // Copies every field except the primary key
    fun clone():DeviceScanModel{
        // ds_id stays at its default 0 here, which is why inserting the copy generates a new key.
        var deviceModel = DeviceScanModel()
        deviceModel.deviceUUID = deviceUUID
        deviceModel.deviceLoaded = deviceLoaded
        // Arrays are assigned by reference, not copied. Changing bytes in place on the clone
        // therefore also changes the original until one side is given a new array.
        deviceModel.user_Pin = user_Pin
        deviceModel.dynamic_Varriable = dynamic_Varriable
        deviceModel.application = application
        deviceModel.loop_Configuration = loop_Configuration
        deviceModel.loop_Test = loop_Test
        deviceModel.information = information
        deviceModel.bluetooth_Configuration = bluetooth_Configuration
        deviceModel.calibration_Command = calibration_Command
        deviceModel.flow_Rate_Cal_Reference = flow_Rate_Cal_Reference
        deviceModel.volume_Cal_Reference = volume_Cal_Reference
        deviceModel.calibration_Dynamic_Variables = calibration_Dynamic_Variables
        deviceModel.system_ID = system_ID
        deviceModel.model_Number = model_Number
        deviceModel.serial_Number = serial_Number
        deviceModel.firmware_Revision = firmware_Revision
        deviceModel.hardware_Revision = hardware_Revision
        deviceModel.software_Revision = software_Revision
        deviceModel.manufacturing_Name = manufacturing_Name
        deviceModel.iEEE_11073_2601_Regulatory_Certification_Data_List = iEEE_11073_2601_Regulatory_Certification_Data_List
        deviceModel.pnP_ID = pnP_ID

        return deviceModel
    }

    var deviceLoaded:Int = 0
    /**
     * Room stores ByteArray fields as BLOB columns.
     */
    @ColumnInfo
    var user_Pin = ByteArray(0)
    @ColumnInfo
    var dynamic_Varriable = ByteArray(0)
    @ColumnInfo
    var application = ByteArray(0)
    @ColumnInfo
    var loop_Configuration = ByteArray(0)
    @ColumnInfo
    var loop_Test = ByteArray(0)
    @ColumnInfo
    var information = ByteArray(0)
    @ColumnInfo
    var bluetooth_Configuration = ByteArray(0)
    @ColumnInfo
    var calibration_Command = ByteArray(0)
    @ColumnInfo
    var flow_Rate_Cal_Reference = ByteArray(0)
    @ColumnInfo
    var volume_Cal_Reference = ByteArray(0)
    @ColumnInfo
    var calibration_Dynamic_Variables = ByteArray(0)

    // Device information
    @ColumnInfo
    var system_ID = ByteArray(0)
    @ColumnInfo
    var model_Number = ByteArray(0)
    @ColumnInfo
    var serial_Number = ByteArray(0)
    @ColumnInfo
    var firmware_Revision = ByteArray(0)
    @ColumnInfo
    var hardware_Revision = ByteArray(0)
    @ColumnInfo
    var software_Revision = ByteArray(0)
    @ColumnInfo
    var manufacturing_Name = ByteArray(0)
    @ColumnInfo
    var iEEE_11073_2601_Regulatory_Certification_Data_List = ByteArray(0)
    @ColumnInfo
    var pnP_ID = ByteArray(0)

    /**
     * contentToString renders an array holding 1 and 2 as [1, 2], where the default array toString
     * would show only a type tag and a hash.
     */
    override fun toString(): String {
        return "DeviceScanModel(ds_id=$ds_id, deviceUUID='$deviceUUID', deviceLoaded=$deviceLoaded, user_Pin=${user_Pin.contentToString()}, dynamic_Varriable=${dynamic_Varriable.contentToString()}, application=${application.contentToString()}, loop_Configuration=${loop_Configuration.contentToString()}, loop_Test=${loop_Test.contentToString()}, information=${information.contentToString()}, bluetooth_Configuration=${bluetooth_Configuration.contentToString()}, calibration_Command=${calibration_Command.contentToString()}, flow_Rate_Cal_Reference=${flow_Rate_Cal_Reference.contentToString()}, volume_Cal_Reference=${volume_Cal_Reference.contentToString()}, calibration_Dynamic_Variables=${calibration_Dynamic_Variables.contentToString()}, system_ID=${system_ID.contentToString()}, model_Number=${model_Number.contentToString()}, serial_Number=${serial_Number.contentToString()}, firmware_Revision=${firmware_Revision.contentToString()}, hardware_Revision=${hardware_Revision.contentToString()}, software_Revision=${software_Revision.contentToString()}, manufacturing_Name=${manufacturing_Name.contentToString()}, iEEE_11073_2601_Regulatory_Certification_Data_List=${iEEE_11073_2601_Regulatory_Certification_Data_List.contentToString()}, pnP_ID=${pnP_ID.contentToString()})"
    }


}
