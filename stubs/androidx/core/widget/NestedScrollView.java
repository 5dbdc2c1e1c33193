package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the library's NestedScrollView (the library ships only as an AAR): a plain scroll view. */
public class NestedScrollView extends android.widget.ScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
