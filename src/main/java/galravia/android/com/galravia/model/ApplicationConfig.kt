/*
 * Defines a class whose single read-only string property has a custom getter.
 */
package galravia.android.com.galravia.model

class ApplicationConfig {
    val title: String
        get() = throw NullPointerException()
}
