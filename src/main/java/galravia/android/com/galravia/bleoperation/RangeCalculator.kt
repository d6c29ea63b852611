/*
 * Maps an RSSI in dBm to one of five signal-strength drawable ids.
 */
package galravia.android.com.galravia.bleoperation

import com.georgfischer.configtool.R

class RangeCalculator {
  internal fun calculateRange(rssi: Int): Int {
    val rssiV = rssi.toFloat()
    // For example, -70 falls into SIGNAL3. Zero or any positive value, and anything at or below
    // -100, gives NOSIGNAL.
    return when {
      rssiV < 0 && rssiV >= -60 -> ImageRes.SIGNAL4.imageRes
      rssiV < -60 && rssiV >= -75 -> ImageRes.SIGNAL3.imageRes
      rssiV < -75 && rssiV >= -85 -> ImageRes.SIGNAL2.imageRes
      rssiV < -85 && rssiV > -100 -> ImageRes.SIGNAL1.imageRes
      else -> ImageRes.NOSIGNAL.imageRes
    }
  }

  internal enum class ImageRes(val imageRes: Int) {
    NOSIGNAL(R.drawable.ic_wifi_empty),
    SIGNAL1(R.drawable.ic_wifi_2),
    SIGNAL2(R.drawable.ic_wifi_3),
    SIGNAL3(R.drawable.ic_wifi_4),
    SIGNAL4(R.drawable.ic_wifi_5)
  }

}
