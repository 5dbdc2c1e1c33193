/*
 * Abstract binding for a payment options layout that exposes three option rows, a label text and
 * two dividers, and holds a PaymentDialogs handler for the subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.handler.PaymentDialogs;

public abstract class OptionBinding extends ViewDataBinding{

    /**
     * Set through setHandler; stays null until then.
     */
    protected PaymentDialogs handler;

    /**
     * The buyAirtime row is stored as optionThree and reviewTextView as optionLabel; the dividers
     * are stored in the order passed.
     */
    protected OptionBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout optionOne,LinearLayout optionTwo,LinearLayout buyAirtime,TextView bankPaymentTV,TextView reviewTextView,View dividerOne,
                            View dividerTwo) {
        super(bindingComponent,root,localFieldCount);
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = buyAirtime;
        this.optionLabel = reviewTextView;
        this.optionDividerOne = dividerOne;
        this.optionDividerTwo = dividerTwo;
    }

    public final LinearLayout optionOne, optionTwo, optionThree;

    public final TextView optionLabel;

    public final View optionDividerOne, optionDividerTwo;

    public abstract void setHandler(PaymentDialogs handler);
}
