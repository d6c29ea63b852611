package androidx.databinding;

/**
 * Holds the binding adapters that are instance methods. The app declares none, so the interface
 * has no members and bindings receive null for it.
 */
public interface DataBindingComponent {
}
