/*
 * Base type for a layout binding that exposes one button and one message text view as public final
 * fields, set once by the subclass constructor and then read by callers.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonTextBaseBinding extends ViewDataBinding {
  public final Button button;

  public final TextView messageText;

  protected ButtonTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, TextView successMessageText, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.messageText = messageText;
  }
}
