/*
 * Contract for logging: every call takes a tag that names the source and a message, at one of
 * three levels: info, error or debug.
 */
package galravia.android.com.galravia.logger

/**
 * Implementations decide where the output goes, so callers depend only on this interface.
 */
interface Logger {
    fun info(tag: String, message: String)
    fun error(tag: String, message: String)
    fun debug(tag: String, message: String)
}
