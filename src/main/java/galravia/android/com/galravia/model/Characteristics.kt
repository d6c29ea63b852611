/*
 * Pairs an integer key with a string value.
 */
package galravia.android.com.galravia.model

class Characteristics {
    var charKey: Int = 0
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var charValue: String
}
