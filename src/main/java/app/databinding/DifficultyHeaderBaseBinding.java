/*
 * Base for a question header binding. It exposes the subject icon, the difficulty layout, the
 * question count, the subject text and the timer text as public final views, each set once by the
 * constructor from the views a subclass maps.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DifficultyHeaderBaseBinding extends ViewDataBinding {

    public final ImageView subjectIcon;
    public final LinearLayout difficultyLayout;
    public final TextView questionCount;
    public final TextView subjectText;
    public final TextView timerText;

    /**
     * The parameters come in the order in which the subclass passes its cast bindings slots, so
     * the argument order there must match this list exactly.
     */
    protected DifficultyHeaderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView subjectIcon
        , LinearLayout difficultyLayout
        , LinearLayout difficultyDetailsLayout
        , LinearLayout timerLayout
        , TextView difficultyTitle
        , TextView difficultyValue
        , TextView questionCount
        , TextView subjectText
        , TextView timerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subjectIcon = subjectIcon;
        this.difficultyLayout = difficultyLayout;
        this.questionCount = questionCount;
        this.subjectText = subjectText;
        this.timerText = timerText;
    }
}
