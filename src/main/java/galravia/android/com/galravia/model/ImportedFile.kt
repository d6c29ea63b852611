/*
 * Describes an imported file by its name and size. It gives equality based on those values.
 */
package galravia.android.com.galravia.model

import galravia.android.com.galravia.utils.getFileExtension

class ImportedFile(
    val name: String,
    val size: Int
) {
    /**
     * Computes the extension from name on every call, so nothing is cached.
     */
    fun extension(): String {
        return name.getFileExtension()
    }
    /**
     * Two files are equal when both name and size match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImportedFile) return false

        if (name != other.name) return false
        if (size != other.size) return false

        return true
    }

    /**
     * Built from the same two fields as equals, so the two stay consistent.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + size
        return result
    }

    override fun toString(): String {
        return "ImportedFile(name=$name, size=$size)"
    }
}
