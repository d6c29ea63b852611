package galravia.android.com.galravia.utils.localeutils

import android.content.Context

/**
 * A helper delegate class for the Application instance.
 * It will affect locale change on application level.
 */
internal class LocaleHelperApplicationDelegate {

    fun attachBaseContext(base: Context): Context {
        return LocaleHelper.onAttach(base)
    }

    /**
     * The returned context is discarded, so only the call's side effects apply.
     */
    fun onConfigurationChanged(context: Context) {
        LocaleHelper.onAttach(context)
    }
}
