/*
 * Supplies DatabaseManager to the dependency graph. LocalRepositoryModule.provideDatabaseManager
 * does the building; this class only wires in the DatabaseDao and Logger providers given to create
 * or the constructor, and checks the result. Whether a DatabaseManager is shared depends on that
 * module method and those providers.
 */
package galravia.android.com.galravia.local_repository;

import dagger.internal.Preconditions;

import galravia.android.com.galravia.db.dao.DatabaseDao;
import galravia.android.com.galravia.logger.Logger;

import javax.inject.Provider;

/**
 * Provider that makes a new DatabaseManager through the module on every get() call, fetching the
 * DAO and logger from their providers each time. Nothing is cached here.
 */
public final class LocalRepositoryModule_ProvideDatabaseManagerFactory
    implements Provider<DatabaseManager> {
  private final LocalRepositoryModule module;

  private final Provider<DatabaseDao> databaseDaoProvider;

  private final Provider<Logger> loggerProvider;

  public LocalRepositoryModule_ProvideDatabaseManagerFactory(
      LocalRepositoryModule module,
      Provider<DatabaseDao> databaseDaoProvider,
      Provider<Logger> loggerProvider) {
    this.module = module;
    this.databaseDaoProvider = databaseDaoProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DatabaseManager get() {
    // The DAO is fetched before the logger, and both before the module call. A null
    // DatabaseManager throws NullPointerException with the message below instead of reaching
    // callers.
    return Preconditions.checkNotNull(
        module.provideDatabaseManager(databaseDaoProvider.get(), loggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalRepositoryModule_ProvideDatabaseManagerFactory create(
      LocalRepositoryModule module,
      Provider<DatabaseDao> databaseDaoProvider,
      Provider<Logger> loggerProvider) {
    return new LocalRepositoryModule_ProvideDatabaseManagerFactory(
        module, databaseDaoProvider, loggerProvider);
  }
}
