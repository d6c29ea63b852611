/*
 * Supplies the single Logger instance that the rest of the app receives.
 */
package galravia.android.com.galravia.logger

import javax.inject.Singleton

class LoggerModule {
    @Singleton
    fun provideLogcatLogger(): Logger {
        return FileOutputLogger()
    }
}
