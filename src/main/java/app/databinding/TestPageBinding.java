/*
 * Binds the test page, which nests two included layouts, a test header and a topic selection, each
 * with its own binding. invalidateAll marks this binding and invalidates both children.
 * executeBindings clears this binding's flag and then runs both children's pending bindings, and
 * hasPendingBindings is true if this binding or either child has work. The other views (buttons,
 * TTS image, scroll view, toolbar and preview) are only passed to AbstractTestPageBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;

/**
 * The type Test page binding.
 */
public class TestPageBinding extends AbstractTestPageBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    // Both includes sit inside the view at slot 1, and their bindings are stored at slots 4 and 5
    // of the thirteen-slot array, which the constructor casts to QuestionHeaderBinding and
    // TopicsBinding.
    sIncludes.setIncludes(1, new String[]{"layout_test_header", "layout_topic_selection"},
        new int[]{4, 5},
        new int[]{R.layout.layout_test_header, R.layout.layout_topic_selection});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.layout_question_preview, 3);
    sViewsWithIds.put(R.id.scroll_view_root, 6);
    sViewsWithIds.put(R.id.btn_proceed, 7);
    sViewsWithIds.put(R.id.layout_btn_navigation, 8);
    sViewsWithIds.put(R.id.iv_TTS, 9);
    sViewsWithIds.put(R.id.btn_prev_quest, 10);
    sViewsWithIds.put(R.id.btn_submit_quest, 11);
    sViewsWithIds.put(R.id.btn_next_quest, 12);
  }

  // views
  private final CoordinatorLayout coordinatorRoot;

  private final LinearLayout contentLayout;
  private long dirtyFlags = -1L;

  public TestPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private TestPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 2 as localFieldCount rather than 0; the superclass constructor then calls
    // setContainedBinding on the header and topic bindings from slots 4 and 5.
    super(bindingComponent, root, 2
        , (Button) bindings[12]
        , (Button) bindings[10]
        , (Button) bindings[7]
        , (Button) bindings[11]
        , (ImageView) bindings[9]
        , (LinearLayout) bindings[8]
        , (QuestionHeaderBinding) bindings[4]
        , (View) bindings[3]
        , (TopicsBinding) bindings[5]
        , (ScrollView) bindings[6]
        , (View) bindings[2]);
    this.coordinatorRoot = (CoordinatorLayout) bindings[0];
    this.coordinatorRoot.setTag(null);
    this.contentLayout = (LinearLayout) bindings[1];
    this.contentLayout.setTag(null);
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
    // The children run after this binding's flag is cleared, so a parent pass also flushes both
    // included layouts.
    ViewDataBinding.executeBindingsOn(testHeader);
    ViewDataBinding.executeBindingsOn(topicSelection);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (testHeader.hasPendingBindings()) {
      return true;
    }
    if (topicSelection.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x4L;
    }
    // The children are invalidated before the rebind request, so the coming pass finds their
    // pending work too.
    testHeader.invalidateAll();
    topicSelection.invalidateAll();
    requestRebind();
  }

}
