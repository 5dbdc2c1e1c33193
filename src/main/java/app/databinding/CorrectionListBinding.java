/*
 * Holds the views of the corrections screen and hands them to AbstractCorrectionListBinding; the
 * layout declares no variables, so executeBindings only clears the dirty flag, and
 * hasPendingBindings reports whether invalidateAll has run since the last pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import clickright.educativeApp.R;

public class CorrectionListBinding extends AbstractCorrectionListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each layout id maps to its slot in the seven-entry bindings array; slot 0 has no entry
    // because it is the root LinearLayout, which mapBindings finds by its binding tag.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.correctionResultTV, 2);
    sViewsWithIds.put(R.id.recycler_view, 3);
    sViewsWithIds.put(R.id.llListView, 4);
    sViewsWithIds.put(R.id.myCoretList, 5);
    sViewsWithIds.put(R.id.anotherTestLL, 6);
  }

  private long dirtyFlags = -1L;

  public CorrectionListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private CorrectionListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: slot 6 is the button, slot
    // 0 the root layout, slot 4 the inner layout, and slot 1 the toolbar comes last.
    super(bindingComponent, root, 0
        , (Button) bindings[6]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[2]
        , (LinearLayout) bindings[4]
        , (ListView) bindings[5]
        , (RecyclerView) bindings[3]
        , (View) bindings[1]);
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
