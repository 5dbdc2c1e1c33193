/*
 * Wraps the news screen, which has a root LinearLayout, a toolbar view and a news RecyclerView and
 * no bound variables, so executeBindings only clears the flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import clickright.educativeApp.R;

public class NewsBinding extends AbstractNewsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 1 and 2 of the three-slot array come from these ids; slot 0 is the root LinearLayout,
    // found by its binding tag and kept in this class rather than in the superclass.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.recyclerView_news, 2);
  }

  // views
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  /**
   * Instantiates a new News binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   */
  public NewsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  /**
   * Instantiates a new News binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   * @param bindings the bindings
   */
  private NewsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The RecyclerView at slot 2 goes before the toolbar at slot 1 to match the superclass
    // parameter order.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[2]
        , (View) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Returns true for any variable id without storing it.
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
