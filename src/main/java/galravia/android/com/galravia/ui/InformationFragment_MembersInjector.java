/*
 * Each method assigns one dependency to an InformationFragment field with no checks. The three are
 * independent, so their call order does not matter.
 */
package galravia.android.com.galravia.ui;

import galravia.android.com.galravia.local_repository.DatabaseManager;
import galravia.android.com.galravia.logger.Logger;
import galravia.android.com.galravia.system.bluetooth.facade.BluetoothFacade;

public final class InformationFragment_MembersInjector {
  /**
   * A later call replaces the previous value; a null argument is stored as is.
   */
  public static void injectDatabaseManager(
      InformationFragment instance, DatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectBluetoothFacade(
      InformationFragment instance, BluetoothFacade bluetoothFacade) {
    instance.bluetoothFacade = bluetoothFacade;
  }

  public static void injectLogger(InformationFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
