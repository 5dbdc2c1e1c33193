/*
 * Binds the exam settings layout. mapBindings fills nine slots from the root and eight id'd views,
 * and the constructor routes them into the base class fields. Since setVariable stores no data, a
 * rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;

public class ExamSettingsBinding extends SettingsBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.testProgressBar, 1);
    sViewsWithIds.put(R.id.theExamType, 2);
    sViewsWithIds.put(R.id.theSchool, 3);
    sViewsWithIds.put(R.id.sub1, 4);
    sViewsWithIds.put(R.id.rememberMeLL, 5);
    sViewsWithIds.put(R.id.rememberMeCB, 6);
    sViewsWithIds.put(R.id.switchQuizSound, 7);
    sViewsWithIds.put(R.id.startTheQuiz, 8);
  }

  private long mDirtyFlags = -1L;

  public ExamSettingsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ExamSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go in base parameter order: 6 is the remember-me check box, 5 its row layout, 8 the
    // start button, 4 the subject spinner and 1 the progress bar.
    super(bindingComponent, root, 0, (LinearLayout) bindings[0], (CheckBox) bindings[6],
        (LinearLayout) bindings[5], (Button) bindings[8], (Spinner) bindings[4],
        (Switch) bindings[7], (ProgressBar) bindings[1], (Spinner) bindings[2],
        (Spinner) bindings[3]);

    // Root slot 0 becomes thesettings, whose tag is cleared once mapBindings has located it.
    this.thesettings.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  // 本类中定义的变量值改变时调用的方法
  @Override
  public boolean setVariable(int variableId, Object data) {
    // Returns true for any id without storing the value, so callers see every variable as
    // accepted.
    return true;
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
      // mDirtyFlags = 0x1L代表执行数据绑定
      mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings, which resets the flag to zero so that hasPendingBindings turns
    // false.
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // 让mDirtyFlags内容为0
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
