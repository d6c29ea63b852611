/*
 * Supplies SharedPreferencesManager to the dependency graph.
 * LocalRepositoryModule.provideSharedPreferences decides what each get() returns, and create is a
 * static shortcut for the constructor.
 */
package galravia.android.com.galravia.local_repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider that asks the module for a new SharedPreferencesManager on every get() call. Nothing
 * is cached here.
 */
public final class LocalRepositoryModule_ProvideSharedPreferencesFactory
    implements Provider<SharedPreferencesManager> {
  private final LocalRepositoryModule module;

  public LocalRepositoryModule_ProvideSharedPreferencesFactory(LocalRepositoryModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferencesManager get() {
    // A null from the module becomes a NullPointerException carrying this message, so get() never
    // returns null.
    return Preconditions.checkNotNull(
        module.provideSharedPreferences(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalRepositoryModule_ProvideSharedPreferencesFactory create(
      LocalRepositoryModule module) {
    return new LocalRepositoryModule_ProvideSharedPreferencesFactory(module);
  }
}
