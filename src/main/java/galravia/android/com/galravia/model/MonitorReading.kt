/*
 * One monitor reading kept as text: flow rate, its unit and a timestamp, each empty by default.
 */
package galravia.android.com.galravia.model

data class MonitorReading(
    var flowRate: String= "",
    var flowRateUnit: String="",
    var dateTime: String = ""){

}
