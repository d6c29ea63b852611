package galravia.android.com.galravia.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Each characteristic is stored as raw bytes, and an empty array stands for "not read".
 */
@Entity
class DeviceScanModel {
    /**
     * A ds_id of 0 tells Room to assign a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var ds_id:Long = 0

    @ColumnInfo
    var deviceUUID:String = ""

    // Copies every field except the primary key
    fun clone():DeviceScanModel{
        // The copy keeps ds_id at 0, so inserting it adds a new row instead of overwriting this
        // one.
        var deviceModel = DeviceScanModel()
        // The arrays are shared, not copied. Changing a byte in the clone also changes it in the
        // original.
        deviceModel.deviceUUID = deviceUUID
        deviceModel.deviceLoaded = deviceLoaded
        deviceModel.User_Pin = User_Pin
        deviceModel.Dynamic_Varriable = Dynamic_Varriable
        deviceModel.Application = Application
        deviceModel.Loop_Configuration = Loop_Configuration
        deviceModel.Loop_Test = Loop_Test
        deviceModel.Information = Information
        deviceModel.Bluetooth_Configuration = Bluetooth_Configuration
        deviceModel.Calibration_Command = Calibration_Command
        deviceModel.Flow_Rate_Cal_Reference = Flow_Rate_Cal_Reference
        deviceModel.Volume_Cal_Reference = Volume_Cal_Reference
        deviceModel.Calibration_Dynamic_Variables = Calibration_Dynamic_Variables
        deviceModel.System_ID = System_ID
        deviceModel.Model_Number = Model_Number
        deviceModel.Serial_Number = Serial_Number
        deviceModel.Firmware_Revision = Firmware_Revision
        deviceModel.Hardware_Revision = Hardware_Revision
        deviceModel.Software_Revision = Software_Revision
        deviceModel.Manufacturing_Name = Manufacturing_Name
        deviceModel.IEEE_11073_2601_Regulatory_Certification_Data_List = IEEE_11073_2601_Regulatory_Certification_Data_List
        deviceModel.PnP_ID = PnP_ID

        return deviceModel
    }

    var deviceLoaded:Int = 0
    @ColumnInfo
    var User_Pin = ByteArray(0)
    @ColumnInfo
    var Dynamic_Varriable = ByteArray(0)
    @ColumnInfo
    var Application = ByteArray(0)
    @ColumnInfo
    var Loop_Configuration = ByteArray(0)
    @ColumnInfo
    var Loop_Test = ByteArray(0)
    @ColumnInfo
    var Information = ByteArray(0)
    @ColumnInfo
    var Bluetooth_Configuration = ByteArray(0)
    @ColumnInfo
    var Calibration_Command = ByteArray(0)
    @ColumnInfo
    var Flow_Rate_Cal_Reference = ByteArray(0)
    @ColumnInfo
    var Volume_Cal_Reference = ByteArray(0)
    @ColumnInfo
    var Calibration_Dynamic_Variables = ByteArray(0)

    // Device Information
    @ColumnInfo
    var System_ID = ByteArray(0)
    @ColumnInfo
    var Model_Number = ByteArray(0)
    @ColumnInfo
    var Serial_Number = ByteArray(0)
    @ColumnInfo
    var Firmware_Revision = ByteArray(0)
    @ColumnInfo
    var Hardware_Revision = ByteArray(0)
    @ColumnInfo
    var Software_Revision = ByteArray(0)
    @ColumnInfo
    var Manufacturing_Name = ByteArray(0)
    @ColumnInfo
    var IEEE_11073_2601_Regulatory_Certification_Data_List = ByteArray(0)
    @ColumnInfo
    var PnP_ID = ByteArray(0)

    /**
     * contentToString prints array contents, for example [1, 2], rather than an object reference.
     */
    override fun toString(): String {
        return "DeviceScanModel(ds_id=$ds_id, deviceUUID='$deviceUUID', deviceLoaded=$deviceLoaded, User_Pin=${User_Pin.contentToString()}, Dynamic_Varriable=${Dynamic_Varriable.contentToString()}, Application=${Application.contentToString()}, Loop_Configuration=${Loop_Configuration.contentToString()}, Loop_Test=${Loop_Test.contentToString()}, Information=${Information.contentToString()}, Bluetooth_Configuration=${Bluetooth_Configuration.contentToString()}, Calibration_Command=${Calibration_Command.contentToString()}, Flow_Rate_Cal_Reference=${Flow_Rate_Cal_Reference.contentToString()}, Volume_Cal_Reference=${Volume_Cal_Reference.contentToString()}, Calibration_Dynamic_Variables=${Calibration_Dynamic_Variables.contentToString()}, System_ID=${System_ID.contentToString()}, Model_Number=${Model_Number.contentToString()}, Serial_Number=${Serial_Number.contentToString()}, Firmware_Revision=${Firmware_Revision.contentToString()}, Hardware_Revision=${Hardware_Revision.contentToString()}, Software_Revision=${Software_Revision.contentToString()}, Manufacturing_Name=${Manufacturing_Name.contentToString()}, IEEE_11073_2601_Regulatory_Certification_Data_List=${IEEE_11073_2601_Regulatory_Certification_Data_List.contentToString()}, PnP_ID=${PnP_ID.contentToString()})"
    }


}
