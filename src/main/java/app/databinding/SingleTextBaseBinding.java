/*
 * Base binding that exposes one cancel text view as a public final field, set once by the subclass
 * constructor from its mapped views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBaseBinding extends ViewDataBinding {
  public final TextView textViewCancel;

  protected SingleTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textViewCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewCancel = textViewCancel;
  }
}
