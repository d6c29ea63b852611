package galravia.android.com.galravia.utils.localeutils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View

import java.util.Locale

/**
 * A delegate to facilitate changing locale at runtime without the need to inherit from a common
 * activity.
 * It will take care of ensuring recreation of activities if the locale has been changed
 */
class LocaleHelperActivityDelegateImpl : LocaleHelperActivityDelegate {
    /**
     * Default locale seen at the last pause, compared again on resume.
     */
    private var locale: Locale = Locale.getDefault()

    fun onCreate(activity: Activity) {

        // layoutDirection exists only from API 17, so older devices keep the default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.window.decorView.layoutDirection = if (LocaleHelper.isRTL(Locale.getDefault()))
                View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        }
    }

    fun attachBaseContext(newBase: Context): Context {
        return LocaleHelper.onAttach(newBase)
    }

    fun onPaused() {
        // Keep current locale
        locale = Locale.getDefault()
    }

    /**
     * Recreates only if the default locale changed while this activity was paused.
     */
    fun onResumed(activity: Activity) {
        if (locale == Locale.getDefault()) {
            return
        }
        activity.recreate()
    }
}
