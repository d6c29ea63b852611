/*
 * Assigns the given Logger directly to a FileBrowserDialog's logger field.
 */
package galravia.android.com.galravia.view;

import galravia.android.com.galravia.logger.Logger;

public final class FileBrowserDialog_MembersInjector {
  public static void injectLogger(FileBrowserDialog instance, Logger logger) {
    instance.logger = logger;
  }
}
