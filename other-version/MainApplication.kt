/*
 * Application class that stores itself in a static slot when constructed, so any code can reach
 * the Room database through getDatabaseDao. On start it turns on vector drawables from resources
 * and starts an analytics session with logging enabled.
 */
package galravia.android.com.galravia

import android.content.Context
import android.support.multidex.MultiDex
import android.support.v7.app.AppCompatDelegate

import com.flurry.android.FlurryAgent

import galravia.android.com.galravia.db.AppRoomDatabase
import galravia.android.com.galravia.db.dao.DatabaseDao
import galravia.android.com.galravia.utils.Constants
import galravia.android.com.galravia.utils.localeutils.LocaleAwareApplication

class MainApplication : LocaleAwareApplication() {
    init {
        // Set in the constructor, which runs before onCreate, so applicationContext() is null only
        // before the application object exists.
        instance = this
    }

    companion object {
        private var instance: MainApplication? = null
        fun applicationContext(): MainApplication? {
            return instance
        }
    }

    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        val flurrySessionBuilder =
            FlurryAgent.Builder().withLogEnabled(true)
        flurrySessionBuilder.build(this, Constants.FLURRYKEY)
    }

    fun getDatabaseInstance(): AppRoomDatabase {
        return AppRoomDatabase.getDatabase(this)
    }

    fun getDatabaseDao(): DatabaseDao {
        // Uses the static instance rather than this; the !! throws if no MainApplication has been
        // constructed yet.
        val application = MainApplication.applicationContext()!!
        return application.getDatabaseInstance().databaseDao()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed in attachBaseContext so that classes in secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this)
    }
}
