/*
 * Assigns dependencies straight into a BleOperationActivity's databaseManager and bluetoothFacade
 * fields, one static method per field, so those fields must be visible within this package.
 */
package galravia.android.com.galravia.view;

import galravia.android.com.galravia.local_repository.DatabaseManager;
import galravia.android.com.galravia.system.bluetooth.facade.BluetoothFacade;

public final class BleOperationActivity_MembersInjector {
  public static void injectDatabaseManager(
      BleOperationActivity instance, DatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectBluetoothFacade(
      BleOperationActivity instance, BluetoothFacade bluetoothFacade) {
    instance.bluetoothFacade = bluetoothFacade;
  }
}
