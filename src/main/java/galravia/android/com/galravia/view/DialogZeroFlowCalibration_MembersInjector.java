/*
 * Injects a DialogZeroFlowCalibration's logger and bluetoothFacade by assigning the
 * package-visible fields directly, storing the passed references without validating them.
 */
package galravia.android.com.galravia.view;

import galravia.android.com.galravia.logger.Logger;
import galravia.android.com.galravia.system.bluetooth.facade.BluetoothFacade;

public final class DialogZeroFlowCalibration_MembersInjector {
  public static void injectLogger(DialogZeroFlowCalibration instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectBluetoothFacade(
      DialogZeroFlowCalibration instance, BluetoothFacade bluetoothFacade) {
    instance.bluetoothFacade = bluetoothFacade;
  }
}
