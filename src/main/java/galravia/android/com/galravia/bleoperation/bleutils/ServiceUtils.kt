/*
 * Holds the device information service UUID, built once from the 16-bit value 0x180A.
 */
package galravia.android.com.galravia.bleoperation.bleutils

import java.util.UUID

object ServiceUtils {
    val DEVICE_INFORMATION_SERVICE: UUID = UUIDHelper.convertFromInteger(0x180A)!!
}
