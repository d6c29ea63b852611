package galravia.android.com.galravia.utils.localeutils

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

/**
 * Base activity that is locale aware: its context uses the chosen locale, its layout direction
 * follows it, and it is recreated when the locale changed while it was paused.
 */
open class LocaleAwareCompatActivity : AppCompatActivity() {

    private val localeDelegate = LocaleHelperActivityDelegateImpl()

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(localeDelegate.attachBaseContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        localeDelegate.onCreate(this)
    }

    override fun onResume() {
        super.onResume()
        localeDelegate.onResumed(this)
    }

    override fun onPause() {
        super.onPause()
        localeDelegate.onPaused()
    }
}
