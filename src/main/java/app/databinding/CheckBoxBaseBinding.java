/*
 * Base binding for a layout whose root is a single check box, holding that view plus the protected
 * label string a subclass pushes into it.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxBaseBinding extends ViewDataBinding {
  protected String mLabel;

  public final CheckBox checkBox;

  protected CheckBoxBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
  }
}
