/*
 * Creates a SaveUnsavedLogsUseCase around the given DatabaseManager, and each direct call builds a
 * new instance.
 */
package galravia.android.com.galravia.use_case

import galravia.android.com.galravia.local_repository.DatabaseManager
import javax.inject.Singleton

class UseCaseModule {
    @Singleton
    fun provideSaveUnsavedLogsUseCase(databaseManager: DatabaseManager) =
        SaveUnsavedLogsUseCase(databaseManager)
}
