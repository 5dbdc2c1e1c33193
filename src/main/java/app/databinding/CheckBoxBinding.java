/*
 * Shows a label string on a check box. setLabel stores the text, marks bit 0x1 dirty and schedules
 * a rebind, and executeBindings later copies the stored label onto the check box.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CheckBoxBinding extends CheckBoxBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;

  public CheckBoxBinding(DataBindingComponent bindingComponent, View root) {
    // With no id table, the one-slot array holds only the root view, which is the check box
    // itself.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private CheckBoxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (CheckBox) bindings[0]);

    this.checkBox.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    java.lang.String data = mLabel;

    // Mask 0x3 covers both the label bit 0x1 and the invalidate bit 0x2, so a fresh binding also
    // writes the label, even while it is still null.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.checkBox, data);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  // 变量 id 11 对应 label
  @Override
  public boolean setVariable(int variableId, Object data) {
    boolean variableSet = true;
    // Any other id returns false, so the caller knows this binding has no such variable; a
    // non-String value for id 11 fails the cast.
    if (11 == variableId) {
      setLabel((String) data);
      variableSet = true;
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setLabel(String label) {
    this.mLabel = label;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

}
