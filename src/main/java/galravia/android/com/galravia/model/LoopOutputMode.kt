/*
 * Loop output modes with explicit integer codes; fromInt scans for a matching code, so 1 gives
 * FREQUENCY_PASSIVE and an unknown code throws.
 */
package galravia.android.com.galravia.model

enum class LoopOutputMode(val value: Int) {
    S3L_PASSIVE(0),
    FREQUENCY_PASSIVE(1),
    S3L_ACTIVE(2),
    FREQUENCY_ACTIVE(3);
    companion object {
        fun fromInt(value: Int) = LoopOutputMode.values().first { it.value == value }
    }
}
