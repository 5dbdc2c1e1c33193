/*
 * Abstract binding for a grade report screen that exposes the answer and statistics buttons, an
 * icon, the action layout, a divider view and four text views as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class GradeReportBinding extends ViewDataBinding {

    /**
     * Arguments are positional: a subclass must pass views in this exact order, since several
     * share the TextView type and a swap would still compile. The view passed as toolbar is stored
     * as infoDivider, and examResultTV as resultText.
     */
    protected GradeReportBinding(Object bindingComponent, View root, int localFieldCount, Button viewAnswersBTN, Button viewStatisticsBTN, TextView finalGrade, TextView examGradeTV, ImageView iconImage, LinearLayout actionLayout,
                                 Button shareScoreBTN, TextView newTestTV, TextView takeTestAgainTV, View toolbar,
                                 TextView infoTextOne, TextView infoTextTwo, TextView infoTextThree, TextView examResultTV){
        super(bindingComponent,root,localFieldCount);
        this.viewAnswersButton = viewAnswersBTN;
        this.viewStatisticsButton = viewStatisticsBTN;
        this.gradeIcon = iconImage;
        this.actionLayout = actionLayout;
        this.infoDivider = toolbar;
        this.infoTextOne = infoTextOne;
        this.infoTextTwo = infoTextTwo;
        this.infoTextThree = infoTextThree;
        this.resultText = examResultTV;
    }

    public final Button viewAnswersButton;

    public final Button viewStatisticsButton;

    public final ImageView gradeIcon;

    public final LinearLayout actionLayout;

    public final View infoDivider;

    public final TextView infoTextOne;

    public final TextView infoTextTwo;

    public final TextView infoTextThree;

    public final TextView resultText;
}
