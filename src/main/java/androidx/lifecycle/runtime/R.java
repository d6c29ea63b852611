package androidx.lifecycle.runtime;

public final class R {
  /**
   * Must match the resource table entry; changing it here alone breaks lookups by this id.
   */
  public static final class id {
    public static final int view_tree_lifecycle_owner = 2131362222;

  }
}
