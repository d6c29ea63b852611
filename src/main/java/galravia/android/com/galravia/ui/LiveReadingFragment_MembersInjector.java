/*
 * Copies the Bluetooth facade and the logger into a LiveReadingFragment's package-visible fields.
 * Each call is independent, and a null argument is stored unchanged.
 */
package galravia.android.com.galravia.ui;

import galravia.android.com.galravia.logger.Logger;
import galravia.android.com.galravia.system.bluetooth.facade.BluetoothFacade;

public final class LiveReadingFragment_MembersInjector {
  public static void injectBluetoothFacade(
      LiveReadingFragment instance, BluetoothFacade bluetoothFacade) {
    instance.bluetoothFacade = bluetoothFacade;
  }

  public static void injectLogger(LiveReadingFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
