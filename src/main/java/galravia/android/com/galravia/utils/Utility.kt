package galravia.android.com.galravia.utils

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.util.Log
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.nio.charset.Charset
import kotlin.math.pow
import kotlin.math.roundToLong
import org.apache.commons.lang3.math.NumberUtils
import org.json.JSONArray

import galravia.android.com.galravia.model.Languages

object Utility {

    /**
     * Converts the InputStream data to a String
     * @param assetsStr json file data in form of a InputStream
     * @return converted String
     */
    fun getAssetJsonData(assetsStr: InputStream): String? {
        val json: String
        try {
            val size: Int = assetsStr.available()
            val buffer = ByteArray(size)
            assetsStr.read(buffer)
            assetsStr.close()
            val charset: Charset = charset("UTF-8")
            json = String(buffer, charset)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return json
    }

    /**
     * Checks if the passed string is in scientific notation
     * @param numberString string to check
     * @return TRUE if string is in scientific notation, FALSE if not
     */
    private fun isScientificNotation(numberString: String): Boolean {
        // Check if the string is a valid number
        try {
            BigDecimal(numberString)
        } catch (e: NumberFormatException) {
            // If it's not a valid number, return false
            return false
        }

        // Only reached for strings BigDecimal accepts, so an "E" here can only be the exponent
        // marker.
        return numberString.uppercase().contains("E")
    }

    /**
     * Converts string to a 3 decimal value string
     * @param value String to convert
     * @return converted String
     */
    fun decimalConversion(value: String): String {
        // Scientific-notation strings are returned unchanged, without rounding.
        if (isScientificNotation(value)) {
            return value
        }
        // Rounds to three decimals: "2.34567" becomes 2345.67, then 2346, then "2.346".
        return (((value.toDouble() * 10.0.pow(3)).roundToLong()) / 10.0.pow(3)).toString()
    }

    /**
     * Checks to see if [str] is a numeric value
     * @param str string to check
     * @return TRUE if str is numeric value, FALSE if not
     */
    fun isNumeric(str: String?): Boolean {
        return NumberUtils.isCreatable(str)
    }

    /**
     * Create superscript for cubic units
     * @param text text whose first "3" is converted to superscript
     * @return SpannableStringBuilder value
     */
    fun handleSuperScript(text: String): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(text)
        try {
            // With no "3" in text, indexOf returns -1 and setSpan throws; the catch below returns
            // the text unstyled.
            spannableString.setSpan(
                SuperscriptSpan(), text.indexOf("3"), text.indexOf("3") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                RelativeSizeSpan(0.5f), text.indexOf("3"), text.indexOf("3") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            Log.e("handleSuperScript", "Exception: $e")
        }
        return spannableString
    }

    /**
     * Converts value to percentage value, using (value - 1) * 100
     * @param value value to convert
     * @return percentage value of [value]
     */
    fun convertToPercent(value: Float): Float {
        // A value of 1.25 gives 25.0, and a value of 1 gives 0.
        return (value - 1) * 100
    }

    /**
     * Reads the language list asset, an array of {"key": title, "value": subtitle} objects
     * @param jsonData content of the language asset
     * @return the languages in asset order
     */
    fun listLanguages(jsonData: String): ArrayList<Languages> {
        val languages = ArrayList<Languages>()
        val jsonArray = JSONArray(jsonData)
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            val language = Languages()
            language.titleLang = jsonObject.getString("key")
            language.subTitle = jsonObject.getString("value")
            languages.add(language)
        }
        return languages
    }
}
