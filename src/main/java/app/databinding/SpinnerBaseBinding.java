/*
 * Base for a screen binding with a root layout, a list view typed as a plain View, a timer spinner
 * and a selected-difficulty text. These are exposed as public final fields, set once in the
 * constructor, and the class binds no data itself.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SpinnerBaseBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final View recyclerView;
    public final Spinner timerSpinner;
    public final TextView selectedDifficultyText;

    protected SpinnerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , View recyclerView
        , Spinner timerSpinner
        , TextView topicsHeaderText
        , TextView selectedDifficultyText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.timerSpinner = timerSpinner;
        this.selectedDifficultyText = selectedDifficultyText;
    }
}
