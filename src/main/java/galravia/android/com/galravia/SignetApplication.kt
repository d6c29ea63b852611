/*
 * Creates the app-wide Dagger component at startup and exposes the application object through a
 * static accessor.
 */
package galravia.android.com.galravia

import android.app.Application

import androidx.appcompat.app.AppCompatDelegate

import galravia.android.com.galravia.local_repository.LocalRepositoryModule
import galravia.android.com.galravia.logger.LoggerModule
import galravia.android.com.galravia.system.SystemModule
import galravia.android.com.galravia.use_case.UseCaseModule

class SignetApplication : Application() {

    lateinit var diComponent: DiComponent

    /**
     * Set at construction, before onCreate, so applicationContext() is non-null once the app
     * object exists. diComponent stays unset until onCreate runs, and reading it earlier throws.
     */
    init {
        instance = this
    }

    companion object {
        private var instance: SignetApplication? = null
        fun applicationContext() : SignetApplication? {
            return instance
        }
    }

    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Built once here, with LocalRepositoryModule receiving this application instance.
        diComponent = DaggerDiComponent.builder()
            .localRepositoryModule(LocalRepositoryModule(this))
            .loggerModule(LoggerModule())
            .useCaseModule(UseCaseModule())
            .systemModule(SystemModule())
            .build()
        diComponent.inject(this)
    }
}
