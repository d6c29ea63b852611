/*
 * Fills a DialogFlowRateCalibration's bluetoothFacade and logger fields by direct assignment with
 * no null checks, so a passed null stays in the field until reassigned.
 */
package galravia.android.com.galravia.view;

import galravia.android.com.galravia.logger.Logger;
import galravia.android.com.galravia.system.bluetooth.facade.BluetoothFacade;

public final class DialogFlowRateCalibration_MembersInjector {
  public static void injectBluetoothFacade(
      DialogFlowRateCalibration instance, BluetoothFacade bluetoothFacade) {
    instance.bluetoothFacade = bluetoothFacade;
  }

  public static void injectLogger(DialogFlowRateCalibration instance, Logger logger) {
    instance.logger = logger;
  }
}
