/*
 * Base for a title-and-value layout binding whose root is a CoordinatorLayout. It only keeps the
 * root and the two text views as public final fields, set once in the constructor, and it binds no
 * data itself.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CoordinatorTitleBaseBinding extends ViewDataBinding {

    public final CoordinatorLayout coordinatorRoot;
    public final TextView titleText;
    public final TextView valueText;

    protected CoordinatorTitleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CoordinatorLayout coordinatorRoot
        , TextView titleText
        , TextView valueText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorRoot = coordinatorRoot;
        this.titleText = titleText;
        this.valueText = valueText;
    }
}
