/*
 * Abstract binding for a subscription plan form exposing a continue button, phone number input,
 * network icon and its layout, a plan spinner and five text views as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PlanSelectBinding extends ViewDataBinding {

    public final Button continueButton;

    public final EditText phoneNumberInput;

    public final RelativeLayout iconLayout;

    public final ImageView networkIcon;

    public final Spinner subPlanSpinner;

    public final TextView dailyPriceText, weeklyPriceText, monthlyPriceText, labelText, dndInfoText;

    /**
     * Parameters are positional and the prices arrive daily, monthly, weekly, unlike the field
     * order; since all are TextViews, a swapped argument compiles but shows the wrong price.
     */
    protected PlanSelectBinding(Object bindingComponent, View root, int localFieldCount, Button continueButton, EditText phoneNumberInput, RelativeLayout iconLayout, LinearLayout rootLayout, ImageView networkIcon, Spinner subPlanSpinner, TextView dndInfo, TextView labelText, TextView dailyPriceText, TextView montlyPriceText, TextView weeklyPriceText) {
        super(bindingComponent,root,localFieldCount);
        this.continueButton = continueButton;
        this.phoneNumberInput = phoneNumberInput;
        this.iconLayout = iconLayout;
        this.networkIcon = networkIcon;
        this.subPlanSpinner = subPlanSpinner;
        this.dailyPriceText = dailyPriceText;
        this.weeklyPriceText = weeklyPriceText;
        this.monthlyPriceText = montlyPriceText;
        this.labelText = labelText;
        this.dndInfoText = dndInfo;
    }
}
