/*
 * Collects the home screen views, namely a welcome TextView, an exams RecyclerView, layouts and
 * buttons, and passes them to AbstractHomeBinding. The layout has no variables: setVariable
 * accepts any id, executeBindings just clears the single dirty bit that invalidateAll sets, and
 * hasPendingBindings reports that bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import clickright.educativeApp.R;

public class HomeBinding extends AbstractHomeBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Ids map to slots 1 through 7 of the eight-slot array built in the public constructor; slot 0
    // is the root LinearLayout, found by its binding tag.
    sViewsWithIds.put(R.id.tvWelcome, 1);
    sViewsWithIds.put(R.id.recyclerView_exams, 2);
    sViewsWithIds.put(R.id.linearLayout_view_news, 3);
    sViewsWithIds.put(R.id.linearLayout_view_moreExams, 4);
    sViewsWithIds.put(R.id.textView6, 5);
    sViewsWithIds.put(R.id.couponBTN, 6);
    sViewsWithIds.put(R.id.addMoreExamBTN, 7);
  }

  private long dirtyFlags = -1L;

  /**
   * Instantiates a new Home binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   */
  public HomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  /**
   * Instantiates a new Home binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   * @param bindings the bindings
   */
  private HomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Order follows the superclass parameters: slot 7 (addMoreExamBTN) comes first, then slot 6
    // (couponBTN), and slot 0 becomes rootLayout, whose tag is cleared next.
    super(bindingComponent, root, 0
        , (Button) bindings[7]
        , (Button) bindings[6]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[3]
        , (RecyclerView) bindings[2]
        , (TextView) bindings[5]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[1]);
    this.rootLayout.setTag(null);
    // Tags the root view with this binding so the binding can be retrieved from the view later.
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
