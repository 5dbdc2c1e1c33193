/*
 * Base for a two-image choice layout binding. It holds the multiple-choice and theory image views
 * as public final fields, set once at construction, and binds no data.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageChoiceBaseBinding extends ViewDataBinding {

    public final ImageView imageMultipleChoice;
    public final ImageView imageTheory;

    protected ImageChoiceBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageMultipleChoice
        , ImageView imageTheory
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageMultipleChoice = imageMultipleChoice;
        this.imageTheory = imageTheory;
    }
}
