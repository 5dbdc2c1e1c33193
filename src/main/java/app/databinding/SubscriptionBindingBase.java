/*
 * Exposes the active-subscription text, the unsubscribe button and the label layout of the
 * subscription screen as public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SubscriptionBindingBase extends ViewDataBinding {
  public final TextView activeSubTV;
  public final Button buttonUnsubscribe;
  public final LinearLayout subLabelLL;

  protected SubscriptionBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activeSubTV, Button buttonUnsubscribe, EditText iHaveSubVeriET,
      LinearLayout llClose, LinearLayout llSubscribe, RadioButton normalSubRB,
      TextView proceedInfo, LinearLayout subLabelLL, ScrollView subScrollView,
      CheckBox subscriptionText, LinearLayout toHideLL, TextView tvProc, Button ussdConfirmSubscription,
      LinearLayout ussdLL, Button ussdProceedBTN, RadioButton ussdRB,
      EditText ussdSubPhone1) {
    // ViewDataBinding is constructed first with the root and local field count, and then the three
    // fields are assigned once.
    super(_bindingComponent, _root, _localFieldCount);
    this.activeSubTV = activeSubTV;
    this.buttonUnsubscribe = buttonUnsubscribe;
    this.subLabelLL = subLabelLL;
  }
}
