package androidx.databinding;

/**
 * Stand-in for the data-binding runtime's DataBindingComponent (the library ships only as an AAR):
 * the type the bindings pass on; the app declares no binding adapters of its own, so it has no members.
 */
public interface DataBindingComponent {
}
