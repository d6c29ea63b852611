package galravia.android.com.galravia.db.entity

/**
 * Declares an empty class with no fields, members or behavior.
 */
class SavedConfigurationExternalSyntheticBackport0
