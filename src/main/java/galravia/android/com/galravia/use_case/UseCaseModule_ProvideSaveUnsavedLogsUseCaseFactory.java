/*
 * Supplies SaveUnsavedLogsUseCase instances to Dagger by taking a DatabaseManager from its
 * provider, passing it to the module's provider method and refusing a null result.
 */
package galravia.android.com.galravia.use_case;

import dagger.internal.Preconditions;

import galravia.android.com.galravia.local_repository.DatabaseManager;

import javax.inject.Provider;

public final class UseCaseModule_ProvideSaveUnsavedLogsUseCaseFactory
    implements Provider<SaveUnsavedLogsUseCase> {
  private final UseCaseModule module;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public UseCaseModule_ProvideSaveUnsavedLogsUseCaseFactory(
      UseCaseModule module, Provider<DatabaseManager> databaseManagerProvider) {
    this.module = module;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  /**
   * Nothing is cached, so each call runs the module method again with a freshly requested
   * DatabaseManager; a null from the module throws with the given message.
   */
  @Override
  public SaveUnsavedLogsUseCase get() {
    return Preconditions.checkNotNull(
        module.provideSaveUnsavedLogsUseCase(databaseManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, with no argument checks.
   */
  public static UseCaseModule_ProvideSaveUnsavedLogsUseCaseFactory create(
      UseCaseModule module, Provider<DatabaseManager> databaseManagerProvider) {
    return new UseCaseModule_ProvideSaveUnsavedLogsUseCaseFactory(module, databaseManagerProvider);
  }
}
