package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Exposes one TextView; ScrollDialogBinding passes in the view it maps from R.id.textViewCancel.
 */
public abstract class SingleTextBaseBinding extends ViewDataBinding {
  public final TextView textView10;

  protected SingleTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView10) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView10 = textView10;
  }
}
