/*
 * Declares the Room database over six entity tables at schema version 1, and hands out one lazily
 * built instance through getDatabase, whose one DAO serves every query. Destructive migration is
 * enabled, so raising the version without a migration drops and recreates the stored tables.
 * Main-thread queries are allowed, so DAO calls may run on the UI thread.
 */
package galravia.android.com.galravia.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import galravia.android.com.galravia.db.dao.DatabaseDao
import galravia.android.com.galravia.db.entity.DeviceScanModel
import galravia.android.com.galravia.db.entity.ExistingconfigEntity
import galravia.android.com.galravia.db.entity.SavedCsvEntity
import galravia.android.com.galravia.db.entity.SavedDeviceEntity
import galravia.android.com.galravia.db.entity.SetUpApplication
import galravia.android.com.galravia.db.entity.UnsavedLogDb

@Database(
    entities =
    [
        SavedDeviceEntity::class,
        ExistingconfigEntity::class,
        SetUpApplication::class,
        SavedCsvEntity::class,
        UnsavedLogDb::class,
        DeviceScanModel::class],
    version = 1,
    exportSchema = false
)
abstract class AppRoomDatabase : RoomDatabase() {
    companion object {
        /**
         * Cached instance, built on the first call and returned to every later caller.
         */
        private var dateBase: AppRoomDatabase? = null

        fun getDatabase(context: Context): AppRoomDatabase {
            if (dateBase == null) {
                // Uses the application context so the cached instance does not hold an Activity.
                // The database file is named gf_db.
                dateBase = Room.databaseBuilder(context.applicationContext,
                    AppRoomDatabase::class.java, "gf_db")
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build()
            }
            return dateBase!!
        }
    }
    abstract fun databaseDao(): DatabaseDao
}
