package galravia.android.com.galravia;

/**
 * Ids of the binding variables, numbered in name order with _all as 0. The binding classes pass
 * these to setVariable and notifyPropertyChanged. Ids 2 and 3 are not used by any layout here.
 */
public class BR {
  public static final int _all = 0;

  public static final int allGranted = 1;

  public static final int devices = 4;

  public static final int deviceviewmodel = 5;

  public static final int editConfig = 6;

  public static final int handleclick = 7;

  public static final int handler = 8;

  public static final int listener = 9;

  public static final int mHandler = 10;

  public static final int values = 11;
}
