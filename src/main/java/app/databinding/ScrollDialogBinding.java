/*
 * Binds a dialog whose root is a ScrollView holding a cancel text view. The root stays private to
 * this class, the cancel view goes to the base class, and no variables are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;

public class ScrollDialogBinding extends SingleTextBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The cancel view takes slot 1, and slot 0 is the scroll view root, giving the array size of
    // 2.
    sViewsWithIds.put(R.id.textViewCancel, 1);
  }

  private long mDirtyFlags = -1L;
  private final ScrollView mboundView0;

  public ScrollDialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ScrollDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // textViewCancel
    super(bindingComponent, root, 0, (TextView) bindings[1]);
    // scrollView
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // batch finished
    synchronized (this) {
      this.mDirtyFlags = 0;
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
      // 0x1 is the only bit used; any non-zero value counts as pending.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object data) {
    // Any id returns true and the value is ignored, since this class keeps no variable fields.
    return true;
  }
}
