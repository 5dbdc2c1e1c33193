package androidx.recyclerview.widget;

/** Stand-in for the library's DefaultItemAnimator (the library ships only as an AAR): item changes are not animated. */
public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
