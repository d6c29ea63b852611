/*
 * Assigns a ShareCsvFragment's databaseManager and logger fields directly; the methods share no
 * state and replace any value already held in those fields.
 */
package galravia.android.com.galravia.view;

import galravia.android.com.galravia.local_repository.DatabaseManager;
import galravia.android.com.galravia.logger.Logger;

public final class ShareCsvFragment_MembersInjector {
  public static void injectDatabaseManager(
      ShareCsvFragment instance, DatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectLogger(ShareCsvFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
