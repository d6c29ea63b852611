/*
 * Sets a FourMaDialog's logger field to the passed Logger by direct assignment.
 */
package galravia.android.com.galravia.view;

import galravia.android.com.galravia.logger.Logger;

public final class FourMaDialog_MembersInjector {
  public static void injectLogger(FourMaDialog instance, Logger logger) {
    instance.logger = logger;
  }
}
