/*
 * Application base class that passes its base context through LocaleHelperApplicationDelegate to
 * LocaleHelper.onAttach, and calls onAttach again on itself after every configuration change.
 */
package galravia.android.com.galravia.utils.localeutils

import android.app.Application
import android.content.Context
import android.content.res.Configuration

/**
 * Base Application class that is locale aware.
 */
open class LocaleAwareApplication : Application() {

    private val localeAppDelegate = LocaleHelperApplicationDelegate()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(localeAppDelegate.attachBaseContext(base))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        localeAppDelegate.onConfigurationChanged(this)
    }
}
