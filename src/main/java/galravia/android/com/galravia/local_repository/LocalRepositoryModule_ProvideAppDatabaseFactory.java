/*
 * Supplies AppRoomDatabase to the dependency graph. Each get() calls
 * LocalRepositoryModule.provideAppDatabase, so whether callers share one database depends entirely
 * on that method.
 */
package galravia.android.com.galravia.local_repository;

import dagger.internal.Preconditions;

import galravia.android.com.galravia.db.AppRoomDatabase;

import javax.inject.Provider;

/**
 * Provider that asks the module for the AppRoomDatabase on every get() call. Nothing is cached
 * here.
 */
public final class LocalRepositoryModule_ProvideAppDatabaseFactory
    implements Provider<AppRoomDatabase> {
  private final LocalRepositoryModule module;

  public LocalRepositoryModule_ProvideAppDatabaseFactory(LocalRepositoryModule module) {
    this.module = module;
  }

  @Override
  public AppRoomDatabase get() {
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // get() never hands null to a caller.
    return Preconditions.checkNotNull(
        module.provideAppDatabase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalRepositoryModule_ProvideAppDatabaseFactory create(
      LocalRepositoryModule module) {
    return new LocalRepositoryModule_ProvideAppDatabaseFactory(module);
  }
}
