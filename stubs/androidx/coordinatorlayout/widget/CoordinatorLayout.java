package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the library's CoordinatorLayout (the library ships only as an AAR): a plain frame that stacks its children. */
public class CoordinatorLayout extends android.widget.FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
