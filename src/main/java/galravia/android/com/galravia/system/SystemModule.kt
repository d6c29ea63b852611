/*
 * Builds the BluetoothFacade around the supplied Logger, and the provider carries the @Singleton
 * scope annotation.
 */
package galravia.android.com.galravia.system

import galravia.android.com.galravia.logger.Logger
import galravia.android.com.galravia.system.bluetooth.facade.BluetoothFacade
import javax.inject.Singleton

class SystemModule {
    @Singleton
    fun provideBluetoothFacade(logger: Logger): BluetoothFacade {
        return BluetoothFacade(logger)
    }
}
