/*
 * Static setters for a ScanDeviceFragment's database manager, logger and saved-logs use case. Each
 * call is a plain field write with no checks.
 */
package galravia.android.com.galravia.ui;

import galravia.android.com.galravia.local_repository.DatabaseManager;
import galravia.android.com.galravia.logger.Logger;
import galravia.android.com.galravia.use_case.SaveUnsavedLogsUseCase;

public final class ScanDeviceFragment_MembersInjector {
  public static void injectDatabaseManager(
      ScanDeviceFragment instance, DatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectLogger(ScanDeviceFragment instance, Logger logger) {
    instance.logger = logger;
  }

  /**
   * The direct assignment requires saveUnsavedLogsUseCase to be a non-private, non-final field
   * visible in this package.
   */
  public static void injectSaveUnsavedLogsUseCase(
      ScanDeviceFragment instance, SaveUnsavedLogsUseCase saveUnsavedLogsUseCase) {
    instance.saveUnsavedLogsUseCase = saveUnsavedLogsUseCase;
  }
}
