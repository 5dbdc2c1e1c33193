/*
 * Binds the start exam screen. A ScrollView root is kept privately, while a message text, an
 * instruction text and a start button go to the button-and-text base class; no variables are
 * bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;

public class StartExamBinding extends ButtonTextBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 1 to 3 belong to these ids and slot 0 to the root, hence the array size of 4.
    sViewsWithIds.put(R.id.successMessageTextView, 1);
    sViewsWithIds.put(R.id.tv_instruction, 2);
    sViewsWithIds.put(R.id.btn_start_exam, 3);
  }

  private long mDirtyFlags = -1L;
  private final ScrollView mboundView0;

  public StartExamBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private StartExamBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 is the button, slot 1 the success message and slot 2 the instruction. The base keeps
    // the instruction as messageText and does not store the success message view.
    super(bindingComponent, root, 0, (Button) bindings[3], (TextView) bindings[1],
        (TextView) bindings[2]);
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
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object data) {
    return true;
  }
}
