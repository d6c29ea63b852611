/*
 * Builds the local storage objects from one Context: the preferences manager, the Room database,
 * its DAO, and a DatabaseManager pairing that DAO with a logger. Each provider takes the previous
 * object as input, so the database comes before the DAO and the DAO before the manager.
 */
package galravia.android.com.galravia.local_repository

import android.content.Context

import galravia.android.com.galravia.db.AppRoomDatabase
import galravia.android.com.galravia.db.dao.DatabaseDao
import galravia.android.com.galravia.logger.Logger

import javax.inject.Singleton

class LocalRepositoryModule(private val context: Context) {
    
    @Singleton
    fun provideSharedPreferences(): SharedPreferencesManager {
        return SharedPreferencesManager(context)
    }


    @Singleton
    fun provideAppDatabase(): AppRoomDatabase {
        return AppRoomDatabase.getDatabase(context)
    }

    @Singleton
    fun providesDatabaseDao(appRoomDatabase: AppRoomDatabase): DatabaseDao {
        return appRoomDatabase.databaseDao()
    }

    @Singleton
    fun provideDatabaseManager(databaseDao: DatabaseDao, logger: Logger): DatabaseManager {
        return DatabaseManager(databaseDao, logger)
    }

}
