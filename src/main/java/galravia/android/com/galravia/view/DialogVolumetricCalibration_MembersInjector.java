/*
 * Writes logger and bluetoothFacade into a DialogVolumetricCalibration by plain field assignment;
 * the two methods are independent, so either may run first or alone.
 */
package galravia.android.com.galravia.view;

import galravia.android.com.galravia.logger.Logger;
import galravia.android.com.galravia.system.bluetooth.facade.BluetoothFacade;

public final class DialogVolumetricCalibration_MembersInjector {
  public static void injectLogger(DialogVolumetricCalibration instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectBluetoothFacade(
      DialogVolumetricCalibration instance, BluetoothFacade bluetoothFacade) {
    instance.bluetoothFacade = bluetoothFacade;
  }
}
