package androidx.lifecycle.runtime;

/**
 * Must match the resource table entry; changing it here alone breaks lookups by this id.
 */
public final class R$id {
  public static final int view_tree_lifecycle_owner = 2131362222;

}
