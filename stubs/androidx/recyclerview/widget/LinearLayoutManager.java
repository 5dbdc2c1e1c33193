package androidx.recyclerview.widget;

import android.content.Context;

/** Stand-in for the library's LinearLayoutManager (the library ships only as an AAR): one item view a row. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
        super(1);
    }
}
