/*
 * Supplies DatabaseDao to the dependency graph. On each get() it takes an AppRoomDatabase from the
 * provider given at construction and passes it to LocalRepositoryModule.providesDatabaseDao. A DAO
 * can only be as shared as that database provider and the module method make it.
 */
package galravia.android.com.galravia.local_repository;

import dagger.internal.Preconditions;

import galravia.android.com.galravia.db.AppRoomDatabase;
import galravia.android.com.galravia.db.dao.DatabaseDao;

import javax.inject.Provider;

/**
 * Provider that asks the module for a DatabaseDao on every get() call, fetching the database
 * from its provider each time. Nothing is cached here.
 */
public final class LocalRepositoryModule_ProvidesDatabaseDaoFactory
    implements Provider<DatabaseDao> {
  private final LocalRepositoryModule module;

  private final Provider<AppRoomDatabase> appRoomDatabaseProvider;

  public LocalRepositoryModule_ProvidesDatabaseDaoFactory(
      LocalRepositoryModule module, Provider<AppRoomDatabase> appRoomDatabaseProvider) {
    this.module = module;
    this.appRoomDatabaseProvider = appRoomDatabaseProvider;
  }

  @Override
  public DatabaseDao get() {
    // The database is obtained before providesDatabaseDao runs. A null DAO throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesDatabaseDao(appRoomDatabaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalRepositoryModule_ProvidesDatabaseDaoFactory create(
      LocalRepositoryModule module, Provider<AppRoomDatabase> appRoomDatabaseProvider) {
    return new LocalRepositoryModule_ProvidesDatabaseDaoFactory(module, appRoomDatabaseProvider);
  }
}
