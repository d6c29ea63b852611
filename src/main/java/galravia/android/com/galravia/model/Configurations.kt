/*
 * Groups three JSON objects with a position, an id and device names.
 */
package galravia.android.com.galravia.model

import org.json.JSONObject

class Configurations {
    var jsonApplication: JSONObject = JSONObject()
    var jsonDeviceTg: JSONObject = JSONObject()
    var jsonLC: JSONObject = JSONObject()
    /**
     * -1 marks the position and id as unset until they are assigned.
     */
    var dbPosition: Int = -1
    var dsId: Long = -1L
    /**
     * Must be assigned before it is read, or reading it throws.
     */
    lateinit var deviceNames: String
}
