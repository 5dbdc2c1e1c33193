package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the library's PhotoView (the library ships only as an AAR): a plain image view without zoom gestures. */
public class PhotoView extends android.widget.ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
