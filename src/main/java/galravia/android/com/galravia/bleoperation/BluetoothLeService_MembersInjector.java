/*
 * Fills the two injected fields of a BluetoothLeService, one static method per field, each
 * assigning the given object straight to the field.
 */
package galravia.android.com.galravia.bleoperation;

import galravia.android.com.galravia.local_repository.DatabaseManager;
import galravia.android.com.galravia.logger.Logger;

public final class BluetoothLeService_MembersInjector {
  public static void injectLogger(BluetoothLeService instance, Logger logger) {
    // Overwrites any earlier value; the service's GATT callbacks log through this field.
    instance.logger = logger;
  }

  public static void injectDatabaseManager(
      BluetoothLeService instance, DatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }
}
