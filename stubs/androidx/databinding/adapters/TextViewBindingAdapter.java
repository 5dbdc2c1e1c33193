package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Stand-in for the data-binding library's text adapter (the library ships only as an AAR): sets the
 * text unless the view already shows the same characters, so an unchanged rebind leaves it alone.
 */
public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence shown = view.getText();
        if (TextUtils.isEmpty(text) ? TextUtils.isEmpty(shown) : TextUtils.equals(text, shown)) {
            return;
        }
        view.setText(text);
    }
}
