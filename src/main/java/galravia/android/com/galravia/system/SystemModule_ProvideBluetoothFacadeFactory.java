package galravia.android.com.galravia.system;

import dagger.internal.Preconditions;

import galravia.android.com.galravia.logger.Logger;
import galravia.android.com.galravia.system.bluetooth.facade.BluetoothFacade;

import javax.inject.Provider;

/**
 * Provider that makes a new BluetoothFacade through the module on every get() call, fetching the
 * logger from its provider each time. Nothing is cached here.
 */
public final class SystemModule_ProvideBluetoothFacadeFactory
    implements Provider<BluetoothFacade> {
  private final SystemModule module;

  private final Provider<Logger> loggerProvider;

  public SystemModule_ProvideBluetoothFacadeFactory(
      SystemModule module, Provider<Logger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public BluetoothFacade get() {
    return Preconditions.checkNotNull(
        module.provideBluetoothFacade(loggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SystemModule_ProvideBluetoothFacadeFactory create(
      SystemModule module, Provider<Logger> loggerProvider) {
    return new SystemModule_ProvideBluetoothFacadeFactory(module, loggerProvider);
  }
}
