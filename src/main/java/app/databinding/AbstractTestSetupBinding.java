package app.databinding;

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

/**
 * Holds the test setup screen's views as public final fields, each assigned once in the
 * constructor from the subclass's mapped views array.
 */
public abstract class AbstractTestSetupBinding extends ViewDataBinding {
  /** The info 1. */
  public final TextView info1,
  /** The info 2. */
  info2,
  /** The info 3. */
  info3,
  /** The info 4. */
  info4,
  /** The info 5. */
  info5;

  /** The info 4 im. */
  public final ImageView info4IM;
  /** The main layout. */
  public final LinearLayout mainLayout,
  /** The difficulty layout. */
  difficultyLayout,
  /** The remember me layout. */
  rememberMeLayout;

  /** The remember me check box. */
  public final CheckBox rememberMeCheckBox;
  /** The difficulty group. */
  public final RadioGroup difficultyGroup;
  /** The school spinner. */
  public final Spinner schoolSpinner,
  /** The subject spinner. */
  subjectSpinner,
  /** The exam year spinner. */
  examYearSpinner;

  /**
   * Instantiates a new Abstract test setup binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   * @param localFieldCount the local field count
   * @param proceedButton the proceed button
   * @param mainLayout the main layout
   * @param info1 the info 1
   * @param info2 the info 2
   * @param info3 the info 3
   * @param info4 the info 4
   * @param info4IM the info 4 im
   * @param info5 the info 5
   * @param difficultyLayout the difficulty layout
   * @param rbAllLevels the rb all levels
   * @param rbDifficult the rb difficult
   * @param rbEasy the rb easy
   * @param rbModerate the rb moderate
   * @param checkBox the check box
   * @param rememberLayout the remember layout
   * @param group the group
   * @param spinnerSchool the spinner school
   * @param spinnerExamYear the spinner exam year
   * @param spinnerSubject the spinner subject
   * @param rootLayout the root layout
   * @param progressBar the progress bar
   */
  protected AbstractTestSetupBinding(Object bindingComponent, View root, int localFieldCount,
      Button proceedButton,
      LinearLayout mainLayout, TextView info1, TextView info2, TextView info3, TextView info4,
      ImageView info4IM,
      TextView info5, LinearLayout difficultyLayout, RadioButton rbAllLevels,
      RadioButton rbDifficult,
      RadioButton rbEasy, RadioButton rbModerate, CheckBox checkBox, LinearLayout rememberLayout,
      RadioGroup group, Spinner spinnerSchool, Spinner spinnerExamYear, Spinner spinnerSubject,
      ScrollView rootLayout, ProgressBar progressBar) {
    super(bindingComponent, root, localFieldCount);
    // Every field is final, so each is assigned exactly once here and cannot be replaced after
    // construction.
    this.mainLayout = mainLayout;
    this.info1 = info1;
    this.info2 = info2;
    this.info3 = info3;
    this.info4 = info4;
    this.info4IM = info4IM;
    this.info5 = info5;
    this.difficultyLayout = difficultyLayout;
    // The check box and its layout are exposed under the rememberMe names; callers pass them as
    // checkBox and rememberLayout.
    this.rememberMeCheckBox = checkBox;
    this.rememberMeLayout = rememberLayout;
    // The radio group arrives as group and is kept as difficultyGroup; it sits beside the
    // difficulty layout set above.
    this.difficultyGroup = group;
    // The parameter list puts the exam year spinner before the subject spinner, unlike the field
    // order. A caller must follow the parameter order, or the two spinners end up swapped.
    this.schoolSpinner = spinnerSchool;
    this.subjectSpinner = spinnerSubject;
    this.examYearSpinner = spinnerExamYear;
  }

}
