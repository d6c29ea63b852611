package galravia.android.com.galravia.logger

import android.util.Log

/**
 * Logger given by LoggerModule.provideLogcatLogger: nothing in the app reads a log file, so each
 * message goes to Logcat under its tag.
 */
class FileOutputLogger : Logger {
    override fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    override fun error(tag: String, message: String) {
        Log.e(tag, message)
    }

    override fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
