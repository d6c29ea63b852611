package galravia.android.com.galravia.utils.localeutils

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View

import java.util.Locale

/**
 * Keeps the language chosen in the app and applies it to contexts. Until a language is chosen,
 * contexts keep the device locale.
 */
object LocaleHelper {

    private const val SELECTED_LOCALE = "locale"

    /**
     * Returns a context whose resources use the saved locale, or the given context when no
     * locale has been saved.
     */
    fun onAttach(context: Context): Context {
        val languageTag = context.getSharedPreferences("", Context.MODE_PRIVATE)
            .getString(SELECTED_LOCALE, null) ?: return context
        return updateResources(context, Locale.forLanguageTag(languageTag))
    }

    /**
     * Saves the locale for the next contexts and applies it to this one.
     */
    fun setLocale(context: Context, locale: Locale): Context {
        context.getSharedPreferences("", Context.MODE_PRIVATE).edit()
            .putString(SELECTED_LOCALE, locale.toLanguageTag()).commit()
        return updateResources(context, locale)
    }

    fun isRTL(locale: Locale): Boolean =
        TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL

    private fun updateResources(context: Context, locale: Locale): Context {
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }
}
