/*
 * Maps the 21 views of the test setup screen: info TextViews; school, subject and exam-year
 * spinners; a difficulty RadioGroup with four RadioButtons; a remember-me CheckBox; a progress
 * bar; and a proceed button. All of them go to AbstractTestSetupBinding. No variables are bound,
 * so executeBindings only clears the flag that invalidateAll sets, and hasPendingBindings reports
 * it. The private constructor, declared last, does the mapping from slots to parameters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;

public class TestSetupBinding extends AbstractTestSetupBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Ids fill slots 1 to 20; slot 0 is the root LinearLayout, located by its binding tag and
    // later exposed as mainLayout.
    sViewsWithIds.put(R.id.tab1, 1);
    sViewsWithIds.put(R.id.testProgressBar, 2);
    sViewsWithIds.put(R.id.info4IM, 3);
    sViewsWithIds.put(R.id.info5, 4);
    sViewsWithIds.put(R.id.info1, 5);
    sViewsWithIds.put(R.id.info2, 6);
    sViewsWithIds.put(R.id.info4, 7);
    sViewsWithIds.put(R.id.info3, 8);
    sViewsWithIds.put(R.id.schoolSpinner1, 9);
    sViewsWithIds.put(R.id.subjectSpinner1, 10);
    sViewsWithIds.put(R.id.spinner_exam_year, 11);
    sViewsWithIds.put(R.id.layout_difficulty, 12);
    sViewsWithIds.put(R.id.rg_difficulty, 13);
    sViewsWithIds.put(R.id.rb_all_levels, 14);
    sViewsWithIds.put(R.id.rb_difficult, 15);
    sViewsWithIds.put(R.id.rb_moderate, 16);
    sViewsWithIds.put(R.id.rb_easy, 17);
    sViewsWithIds.put(R.id.rememberMeLL, 18);
    sViewsWithIds.put(R.id.rememberMeCB, 19);
    sViewsWithIds.put(R.id.button_proceed_to_test_page, 20);
  }

  private long dirtyFlags = -1L;

  /**
   * Instantiates a new Test setup binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   */
  public TestSetupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Builds the 21-slot array and hands it to the private constructor at the end of the class.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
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

  /**
   * Instantiates a new Test setup binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   * @param bindings the bindings
   */
  private TestSetupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Parameter order differs from slot order, so each slot is placed by the superclass signature:
    // info3 is slot 8 and info4 slot 7, rb_easy (17) comes before rb_moderate (16), and the
    // exam-year spinner at 11 precedes the subject spinner at 10.
    super(bindingComponent, root, 0
        , (Button) bindings[20]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[8]
        , (TextView) bindings[7]
        , (ImageView) bindings[3]
        , (TextView) bindings[4]
        , (LinearLayout) bindings[12]
        , (RadioButton) bindings[14]
        , (RadioButton) bindings[15]
        , (RadioButton) bindings[17]
        , (RadioButton) bindings[16]
        , (CheckBox) bindings[19]
        , (LinearLayout) bindings[18]
        , (RadioGroup) bindings[13]
        , (Spinner) bindings[9]
        , (Spinner) bindings[11]
        , (Spinner) bindings[10]
        , (ScrollView) bindings[1]
        , (ProgressBar) bindings[2]);
    // Only the root's binding tag is cleared here, since slot 0 is the only view not found by id;
    // setRootTag then tags it with this binding.
    this.mainLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
