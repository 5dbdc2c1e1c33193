package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

/** Stand-in for the data-binding library's converters (the library ships only as an AAR). */
public class Converters {

    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
