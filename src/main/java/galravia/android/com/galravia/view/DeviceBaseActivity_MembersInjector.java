/*
 * Sets a DeviceBaseActivity's logger and sharedPreferencesManager fields by direct assignment;
 * each method overwrites whatever the field held and they may run in any order.
 */
package galravia.android.com.galravia.view;

import galravia.android.com.galravia.local_repository.SharedPreferencesManager;
import galravia.android.com.galravia.logger.Logger;

public final class DeviceBaseActivity_MembersInjector {
  public static void injectLogger(DeviceBaseActivity instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectSharedPreferencesManager(
      DeviceBaseActivity instance, SharedPreferencesManager sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }
}
