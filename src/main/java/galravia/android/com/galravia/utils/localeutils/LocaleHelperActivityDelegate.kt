/*
 * Declares no members; LocaleHelperActivityDelegateImpl implements it and adds its own methods.
 */
package galravia.android.com.galravia.utils.localeutils

interface LocaleHelperActivityDelegate {
}
