/*
 * Declares an empty final class with no fields, methods or Room annotations.
 */
package galravia.android.com.galravia.db.entity

public final class `SetUpApplication$$ExternalSyntheticBackport0` {
}
