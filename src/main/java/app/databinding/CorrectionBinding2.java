/*
 * Binds the correction screen layout. mapBindings fills a 14-slot array with the root plus
 * thirteen id'd views, and the constructor passes them to the base class in its parameter order.
 * With no variables, the binding only tracks one dirty bit, which executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;

public class CorrectionBinding2 extends CorrectionBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 13 each belong to exactly one id; slot 0 is the root, which the constructor
    // treats as parentLinearLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.correctionT1, 1);
    sViewsWithIds.put(R.id.correctionT2, 2);
    sViewsWithIds.put(R.id.correctionWebView, 3);
    sViewsWithIds.put(R.id.correctionImageView, 4);
    sViewsWithIds.put(R.id.examGrade, 5);
    sViewsWithIds.put(R.id.gradeReport, 6);
    sViewsWithIds.put(R.id.correctionScoreTV, 7);
    sViewsWithIds.put(R.id.correctionAllAnswers, 8);
    sViewsWithIds.put(R.id.correctionWrongAnswer, 9);
    sViewsWithIds.put(R.id.shareMyScore, 10);
    sViewsWithIds.put(R.id.sameTestLL, 11);
    sViewsWithIds.put(R.id.newExamLL, 12);
    sViewsWithIds.put(R.id.submitText, 13);
  }

  private long mDirtyFlags = -1L;

  public CorrectionBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private CorrectionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts pick slots by the base parameter list: correctionAllAnswers is slot 8, and the
    // root at slot 0 goes in as parentLinearLayout. A view whose type differs from its cast throws
    // ClassCastException.
    super(bindingComponent, root, 0, (Button) bindings[8], (ImageView) bindings[4],
        (TextView) bindings[7], (TextView) bindings[1], (TextView) bindings[2],
        (TextView) bindings[3], (Button) bindings[9], (TextView) bindings[5],
        (TextView) bindings[6], (LinearLayout) bindings[12], (LinearLayout) bindings[0],
        (LinearLayout) bindings[11], (Button) bindings[10], (TextView) bindings[13]);

    // Clears the root's plain tag, which mapBindings used to find the view; setRootTag then
    // records this binding on the root.
    this.parentLinearLayout.setTag(null);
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
