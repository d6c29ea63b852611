/*
 * Copies the database manager and the logger into a LoadExistingFragment's fields by direct
 * assignment. No check is made, so a null argument is stored.
 */
package galravia.android.com.galravia.ui;

import galravia.android.com.galravia.local_repository.DatabaseManager;
import galravia.android.com.galravia.logger.Logger;

public final class LoadExistingFragment_MembersInjector {
  public static void injectDatabaseManager(
      LoadExistingFragment instance, DatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectLogger(LoadExistingFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
