/*
 * Each static method assigns one of a LoggingFragment's four fields (database manager, Bluetooth
 * facade, logger and SaveUnsavedLogsUseCase), with no checks. The methods do not depend on each
 * other, so their order is free, and repeating a call overwrites the field.
 */
package galravia.android.com.galravia.ui;

import galravia.android.com.galravia.local_repository.DatabaseManager;
import galravia.android.com.galravia.logger.Logger;
import galravia.android.com.galravia.system.bluetooth.facade.BluetoothFacade;
import galravia.android.com.galravia.use_case.SaveUnsavedLogsUseCase;

/**
 * Writes the fields directly, so they must not be private. They stay unset until these methods
 * run.
 */
public final class LoggingFragment_MembersInjector {
  public static void injectDatabaseManager(
      LoggingFragment instance, DatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectBluetoothFacade(
      LoggingFragment instance, BluetoothFacade bluetoothFacade) {
    instance.bluetoothFacade = bluetoothFacade;
  }

  public static void injectLogger(LoggingFragment instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectSaveUnsavedLogsUseCase(
      LoggingFragment instance, SaveUnsavedLogsUseCase saveUnsavedLogsUseCase) {
    // Stored by reference as given, null included.
    instance.saveUnsavedLogsUseCase = saveUnsavedLogsUseCase;
  }
}
