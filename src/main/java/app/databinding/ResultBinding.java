/*
 * Abstract binding for a result screen that exposes five included title bindings, a list view, a
 * details layout, a toolbar view and a performance conclusion text as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ResultBinding extends ViewDataBinding {

    /**
     * Each included title binding is registered with setContainedBinding as soon as it is stored,
     * linking it to this binding as its container.
     */
    protected ResultBinding(Object bindingComponent, View root, int localFieldCount, TextView correctionText, CoordinatorTitleBaseBinding titleOne, CoordinatorTitleBaseBinding titleTwo, CoordinatorTitleBaseBinding titleThree, CoordinatorTitleBaseBinding titleFour, CoordinatorTitleBaseBinding titleFive, View recyclerView, LinearLayout ll_details, View toolbar, TextView performanceConclusion){
        super(bindingComponent,root,localFieldCount);
        this.titleOne = titleOne;
        setContainedBinding(titleOne);
        this.titleTwo = titleTwo;
        setContainedBinding(titleTwo);
        this.titleThree = titleThree;
        setContainedBinding(titleThree);
        this.titleFour = titleFour;
        setContainedBinding(titleFour);
        this.titleFive = titleFive;
        setContainedBinding(titleFive);
        this.recyclerView = recyclerView;
        this.ll_details = ll_details;
        this.toolbar = toolbar;
        this.performanceConclusion = performanceConclusion;
    }
    public final CoordinatorTitleBaseBinding titleOne;
    public final CoordinatorTitleBaseBinding titleTwo;
    public final CoordinatorTitleBaseBinding titleThree;
    public final CoordinatorTitleBaseBinding titleFour;
    public final CoordinatorTitleBaseBinding titleFive;
    /**
     * Held as a plain View rather than a list type.
     */
    public final  View recyclerView;

    public final LinearLayout ll_details;

    public final View toolbar;

    public final TextView performanceConclusion;
}
