/*
 * Base binding for a layout made of one LinearLayout root, which it exposes as the public final
 * container field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SingleLayoutBaseBinding extends ViewDataBinding {
  public final LinearLayout container;

  protected SingleLayoutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
