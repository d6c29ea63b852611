package galravia.android.com.galravia.viewmodel

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.AndroidViewModel

import com.georgfischer.configtool.R

import galravia.android.com.galravia.bleoperation.bleutils.BitConverter
import galravia.android.com.galravia.ui.interfaces.DefaultListener
import galravia.android.com.galravia.utils.Utility
import galravia.android.com.galravia.utils.VolumeConverter

import java.text.DecimalFormatSymbols

/**
 * Turns raw characteristic bytes into strings and passes them to UpdateUIInterface.
 * setUpdateUIInterface must be called before any handler runs.
 */
class InformationViewModel(private val app: Application) : AndroidViewModel(app) {

    private lateinit var mListener: DefaultListener
    private lateinit var mUpDateUIListener: UpdateUIInterface

    fun setDialogListener(listener: DefaultListener) {
        mListener = listener
    }

    /**
     * handle information characteristic
     * @param charVal received value for information characteristic
     */
    fun handleInformation(charVal: ByteArray) {

        if (charVal.isEmpty())
            return

        var sensorOrderNumber = ""
        var bodySize = ""
        var bodyMaterial = ""

        if (charVal.size > 12) {
            // Sensor order number
            for (i in 4..12) {
                sensorOrderNumber += charVal[i].toChar()
            }
        }
        if (charVal.size > 19) {
            // Body material/type
            for (i in 14..19) {
                bodyMaterial += charVal[i].toChar()
            }

        }
        if (charVal.size > 39) {
            // Body size
            for (i in 20..39) {
                bodySize += charVal[i].toChar()
            }

        }

        // A field whose bytes were not read is sent as an empty string. NUL bytes are kept here.
        mUpDateUIListener.bodySize(bodySize)
        mUpDateUIListener.bodyMaterial(bodyMaterial)
        mUpDateUIListener.sensorOrderNumber(sensorOrderNumber)

    }

    /**
     * update previous cal factor to UI
     * @param charVal value received from characteristic
     */
    fun handlePreviousCalFactor(charVal: ByteArray) {
        val calibrationFactor = BitConverter.toFloat(charVal, 12)
        val calibrationFac = Utility.convertToPercent(calibrationFactor)
        // One decimal place. With a comma separator, 98.46 shows as "98,5".
        var calibration = String.format("%.1f", calibrationFac)
        calibration = calibration.replace('.', DecimalFormatSymbols().decimalSeparator)
        mUpDateUIListener.previousCalFactor(calibration)
    }

    /**
     * update previous Zero offset to UI
     * @param charVal value received from characteristic
     */
    fun handlePreviousZeroOffset(charVal: ByteArray) {
        val zeroOffsetFactor = BitConverter.toFloat(charVal, 16)
        // Two decimals, so 0.125 gives "0.13", or "0,13" with a comma separator.
        var zeroOffset = String.format("%.2f", zeroOffsetFactor)
        zeroOffset = zeroOffset.replace('.', DecimalFormatSymbols().decimalSeparator)
        mUpDateUIListener.previousZeroOffset(zeroOffset)
    }

    /**
     * handle save to database
     */
    fun saveToDatabase(configName: String) {
        mListener.saveTemplate(configName)
    }

    /**
     * handle BLE configuration
     * @param charVal value received from characteristic
     */
    fun blueToothConfig(charVal: ByteArray) {
        if (charVal.isEmpty())
            return

        var name = ""
        // Only bytes 0 to 19 form the tag, and NUL bytes are skipped wherever they occur. The
        // passkey at offset 20 requires at least 24 bytes.
        for (i in 0..19) {
            val c = charVal[i].toChar()
            if (c != '\u0000') {
                name += c
            }
        }
        mUpDateUIListener.deviceTag(name)

        val devicePasskey = BitConverter.toInt32(charVal, 20)
        mUpDateUIListener.devicePasskey("" + devicePasskey)
    }

    fun handleSerialNumber(charVal: ByteArray) {
        if (charVal.isEmpty())
            return
        // Every result starts with this space. All bytes are appended, including any NULs.
        var serialNumber = " "
        for (i in charVal.indices) {
            serialNumber+=charVal[i].toChar()
        }
        mUpDateUIListener.serialNumber(serialNumber)
    }

    /**
     * Handle part number characteristic value
     * @param charVal value received from characteristic
     */
    fun handlePartNumber(charVal: ByteArray) {
        val partNumber = BitConverter.partNumberPayloadToString(charVal)
        mUpDateUIListener.partNumberUpdate(partNumber)
    }

    /**
     * set update UI listener
     * @param upDateUIListener UI update listener
     */
    fun setUpdateUIInterface(upDateUIListener: UpdateUIInterface) {
        mUpDateUIListener = upDateUIListener
    }

    /**
     * convert flow rate based on different units
     * @param value flow value received from sensor
     * @param unit volume unit of the flow
     * @return converted flow rate
     */
    fun handleConversion(value: String, unit: String): String {
        // Builds a per-second unit such as "L/" followed by the R.string.s text. "Imp gal" always
        // gets the literal "Imp gal/s".
        var perSecondUnit = "$unit/${app.applicationContext.getString(R.string.s)}"
        if(TextUtils.equals(unit, "Imp gal")){
            perSecondUnit = "Imp gal/s"
        }

        // value must parse with toFloat, so "1,5" throws NumberFormatException.
        return VolumeConverter.getConvertedValue(
            app.applicationContext,
            perSecondUnit,
            value.toFloat()
        ).toString()
    }

    interface UpdateUIInterface {
        fun sensorOrderNumber(sensorOrderNumber: String)
        fun bodySize(bodySize: String)
        fun bodyMaterial(bodyMaterial: String)
        fun devicePasskey(devicePasskey: String)
        fun deviceTag(deviceTag: String)
        fun previousZeroOffset(zeroOffset: String)
        fun previousCalFactor(calFactor: String)
        fun partNumberUpdate(partNumber: String)
        fun serialNumber(serialNumber: String)
    }
}
