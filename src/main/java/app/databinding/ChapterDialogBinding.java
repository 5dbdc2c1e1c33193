/*
 * Binds the chapter dialog layout. mapBindings finds the root LinearLayout and five id'd views,
 * and the constructor hands the five to the base class. No variables are bound, so executeBindings
 * only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;

public class ChapterDialogBinding extends ChapterDialogBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the array mapBindings returns; slot 0 is kept for the root,
   * so the size of 6 is five ids plus the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.chapterNumberTextView, 1);
    sViewsWithIds.put(R.id.chapterBodyWebView, 2);
    sViewsWithIds.put(R.id.closeDialogTextView, 3);
    sViewsWithIds.put(R.id.imageViewPrev, 4);
    sViewsWithIds.put(R.id.imageViewNext, 5);
  }

  private long mDirtyFlags = -1L;
  private final LinearLayout container;

  public ChapterDialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ChapterDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order: slot 2 is the web view, slot
    // 5 goes in as next and slot 4 as previous.
    super(bindingComponent, root, 0, (WebView) bindings[2], (TextView) bindings[1],
        (TextView) bindings[3], (ImageView) bindings[5], (ImageView) bindings[4]);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    // Sets the flag, so hasPendingBindings reports true until the first executeBindings clears it.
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
