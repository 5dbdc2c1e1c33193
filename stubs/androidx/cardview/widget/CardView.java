package androidx.cardview.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the library's CardView (the library ships only as an AAR): a plain frame. */
public class CardView extends android.widget.FrameLayout {
    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
