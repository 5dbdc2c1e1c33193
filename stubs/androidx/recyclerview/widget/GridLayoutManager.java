package androidx.recyclerview.widget;

import android.content.Context;

/** Stand-in for the library's GridLayoutManager (the library ships only as an AAR): spanCount item views a row. */
public class GridLayoutManager extends RecyclerView.LayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(spanCount);
    }
}
