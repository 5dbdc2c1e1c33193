/*
 * Exposes the pay-now button and the bank info, cancel and how-to-activate texts of the payment
 * layout as public final fields, set once by a subclass after ViewDataBinding receives the root
 * and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PaymentBindingBase extends ViewDataBinding {
  public final Button buttonPayNow;
  public final TextView textViewBankInfo;
  public final TextView textViewCancel;
  public final TextView textViewHowToActivate;

  protected PaymentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonPayNow, TextView textViewBankInfo, TextView textViewCancel,
      TextView textViewHowToActivate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonPayNow = buttonPayNow;
    this.textViewBankInfo = textViewBankInfo;
    this.textViewCancel = textViewCancel;
    this.textViewHowToActivate = textViewHowToActivate;
  }
}
