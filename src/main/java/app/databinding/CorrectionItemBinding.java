/*
 * Binds one correction row: a root LinearLayout and a Button whose background color and text come
 * from a CorrectionView. Setting the correction marks bit 0x1 and requests a rebind, while
 * invalidateAll marks bit 0x2. executeBindings snapshots and clears those bits under the object
 * lock, then copies the color and serial number onto the button.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.model.CorrectionView;

public class CorrectionItemBinding extends AbstractCorrectionItemBindingBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final Button snButton;

  private final LinearLayout itemLayout;

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2 before any
   * pass runs.
   */
  private long dirtyFlags = -1L;

  /**
   * Instantiates a new Correction item binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   */
  public CorrectionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // With no id table, both views are found by their binding tags: slot 0 holds the root layout
    // and slot 1 the button.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  /**
   * Instantiates a new Correction item binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   * @param bindings the bindings
   */
  private CorrectionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.itemLayout = (LinearLayout) bindings[0];
    this.itemLayout.setTag(null);
    this.snButton = (Button) bindings[1];
    this.snButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 2 is the id of the correction variable
    if (2 == variableId) {
      setCorrection((CorrectionView) variable);
    }
    else {
      // Any other id is ignored and reported as not set.
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Sets correction.
   *
   * @param correction the correction
   */
  public void setCorrection(CorrectionView correction) {
    this.correction = correction;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // Because the flags are cleared under the lock, a setCorrection that arrives during a pass
      // sets a fresh bit and triggers another pass instead of being dropped.
      this.dirtyFlags = 0;
    }
    CorrectionView correction = this.correction;
    int correctionColor = 0;
    int correctionSn = 0;
    java.lang.String correctionSnJavaLangString = null;

    // 0x1: correction changed, 0x2: everything invalidated
    if ((dirtyFlags & 0x3L) != 0) {

      // A null correction gives color 0, which is a transparent ColorDrawable, and serial 0, so
      // the button shows "0"; a correction with serial 7 shows "7".
      correctionColor = ((correction) != null) ? correction.getColor() : 0;
      correctionSn = (correction != null) ? correction.getSn() : 0;
      correctionSnJavaLangString = java.lang.String.valueOf(correctionSn);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.snButton,
          androidx.databinding.adapters.Converters.convertColorToDrawable(correctionColor));
      androidx.databinding.adapters.TextViewBindingAdapter.setText(snButton, correctionSnJavaLangString);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
