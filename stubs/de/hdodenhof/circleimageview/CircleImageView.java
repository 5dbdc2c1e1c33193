package de.hdodenhof.circleimageview;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the library's CircleImageView (the library ships only as an AAR): a plain image view, not clipped to a circle. */
public class CircleImageView extends android.widget.ImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
