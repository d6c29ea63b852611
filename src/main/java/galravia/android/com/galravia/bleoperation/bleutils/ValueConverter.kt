package galravia.android.com.galravia.bleoperation.bleutils

import android.content.Context
import android.util.SparseArray

import com.georgfischer.configtool.R

import galravia.android.com.galravia.model.Characteristics
import galravia.android.com.galravia.ui.ApplicationFragment
import galravia.android.com.galravia.utils.Utility

import org.json.JSONArray
import org.json.JSONObject

object ValueConverter {

    /**
     * Convert the received byte as Float type
     */
    fun fetchKFactor(charValue: ByteArray, offSet: Int): Float {
        return BitConverter.toFloat(charValue, offSet)
    }

    /**
     * Convert the received byte as Integer type
     */
    fun fetchAveraging(charValue: ByteArray, offSet: Int): Int {
        // Sign-extends the single byte, so a raw 0xFF reads as -1, not 255.
        return charValue[offSet].toInt()
    }

    /**
     * Convert the received byte as Integer type
     */
    fun fetchReverseFlow(charValue: ByteArray, offSet: Int): Int {
        // Same signed single-byte read as averaging: 0x80 yields -128.
        return charValue[offSet].toInt()
    }

    fun fetchSensitivity(charValue: ByteArray, offSet: Int): Float {
        return BitConverter.toFloat(charValue, offSet)
    }

    fun fetchTotalizer(charValue: ByteArray, offSet: Int): Int {
        return BitConverter.toInt16(charValue, offSet)
    }

    fun fetchLowFlowCutoff(charValue: ByteArray, offSet: Int): Float {
        return BitConverter.toFloat(charValue, offSet)
    }

    fun fetchFlowRate(charValue: ByteArray, offSet: Int): Int {
        return BitConverter.toInt16(charValue, offSet)
    }

    /**
     * Convert the received byte as Float type
     */
    fun fetchFlowRateDynamic(charValue: ByteArray, offSet: Int): Float {
        return BitConverter.toFloat(charValue, offSet)
    }

    /**
     * Convert the received byte as Integer type
     */
    fun fetchFlowRateUnit(charValue: ByteArray, offSet: Int): Int {
        return BitConverter.toInt16(charValue, offSet)
    }

    /**
     * Convert the received byte as Float type
     */
    fun sensitivityReferenceFlow(charValue: ByteArray, offSet: Int): Float {
        return BitConverter.toFloat(charValue, offSet)
    }

    /**
     * Convert the received bytes as Double type
     */
    fun permanentTotalizer(charValue: ByteArray, offSet: Int): Double {
        return BitConverter.toFloatEightBytes(charValue, offSet)
    }

    /**
     * Convert the received bytes as Double type
     */
    fun resettableTotalizer(charValue: ByteArray, offSet: Int): Double {
        return BitConverter.toFloatEightBytes(charValue, offSet)
    }

    /**
     * Get the Totalizer Units from the list
     */
    fun getTotalizerUnitValue(unitKey: Int, context: Context): String {
        val convertRead = context.getString(R.string.totalizer_units_json)
        val units = readAssetJsonArray(context, convertRead) // get the Values from the JsonArray
        val size = units.length()
        for (i in 0 until size) {
            // Throws ClassCastException if an array element is not a JSON object.
            val entry = units.get(i) as JSONObject
            // Compares against the string form of unitKey, so only entries whose "key" is stored
            // as a JSON string can match; a numeric "key" never equals it. An empty string is
            // returned when nothing matches.
            if (entry.get("key") == unitKey.toString().trim()) {
                return entry.get("value") as String
            }
        }
        return ""

    }

    /**
     * @param context
     * @param value : Key
     */
    fun fetchEnum(context: Context?, value: Int): String {
        // Without a context the raw key is returned as its decimal text, e.g. 16416 for 0x4020.
        if (context != null) {
            // The asset is read and parsed on every call.
            val convertRead = context.getString(R.string.flow_units_json)
            val units = readAssetJsonArray(context, convertRead) // get the Values from the JsonArray
            val sparseArray = SparseArray<String>()
            // Temperature units are not in the asset list; they are added first, so an asset entry
            // with the same key replaces them.
            sparseArray.put(0x4020, "°C")
            sparseArray.put(0x4021, "°F")
            for (i in 0 until units.length()) {
                val entry = units.getJSONObject(i)
                sparseArray.put(entry.getInt("key"), entry.getString("value"))
            }
            // An unknown key gives null here, which becomes an empty string below.
            val unitName = sparseArray[value]

            return if (!unitName.isNullOrEmpty()) unitName else ""
        }
        return value.toString()
    }

    /**
     * Reads the asset at the given path and parses it as a JSON array
     */
    fun readAssetJsonArray(context: Context, path: String): JSONArray {
        // Throws IOException if the asset path does not exist; JSONArray throws JSONException if
        // the text is not an array.
        val inputStream = context.assets.open(path)
        val text = Utility.getAssetJsonData(inputStream)
        return JSONArray(text)
    }

    /**
     * Return the list array item
     */
    fun convertToListArray(jsonArray: JSONArray): ArrayList<Characteristics> {
        val charArray = ArrayList<Characteristics>()
        val size = jsonArray.length()
        for (i in 0 until size) {
            // getInt and getString throw JSONException when "key" or "value" is missing, so one
            // bad entry aborts the whole list.
            val entry = jsonArray.getJSONObject(i)
            val characteristics = Characteristics()
            characteristics.charKey = entry.getInt("key")
            characteristics.charValue = entry.getString("value")
            charArray.add(characteristics)
        }
        return charArray
    }

    /**
     * Finding the Position of the list
     */
    fun findPosition(jsonArray: JSONArray, value: Int): ApplicationFragment.FlowRateUnit {
        // The first entry with a matching key wins; its array index is returned alongside it.
        for (i in 0 until jsonArray.length()) {
            val key = jsonArray.getJSONObject(i)
            if (key.getInt("key") == value) {
                return ApplicationFragment.FlowRateUnit(key, i)
            }
        }
        // Not found is signalled by an empty object and index -1, which callers must check before
        // indexing.
        return ApplicationFragment.FlowRateUnit(JSONObject(), -1)
    }

    fun handleStatusBlinking(errorBit: Int): Boolean {
        val status = arrayOf(0x0002, 0x0010, 0x0020, 0x0080, 0x1000)
        // only the first four status bits trigger blinking
        for (i in 0 until 4) {
            // e.g. 0x0042 returns true through 0x0002, while 0x0041 returns false.
            if (status[i] and errorBit != 0) {
                return true
            }
        }
        return false
    }

    fun checkForEmptyPipe(errorBit: Int): Boolean {
        // e.g. 0x0042 is true; 0x0002 alone is false.
        return errorBit and 0x0040 != 0
    }
}
