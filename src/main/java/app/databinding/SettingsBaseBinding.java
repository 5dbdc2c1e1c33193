/*
 * Base binding for the exam settings screen. It exposes the root layout, the remember-me check box
 * and its row, the start button, three spinners and the sound switch as public final fields, set
 * once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsBaseBinding extends ViewDataBinding {
  public final CheckBox checkboxRememberMe;

  public final LinearLayout linearLayout;

  public final Button startTheQuiz;

  public final Spinner subjectSpinner;

  public final Switch switchQuizSound;

  public final Spinner theExamType;

  public final Spinner theSchool;

  public final LinearLayout thesettings;

  /**
   * The progress bar arrives as a parameter but has no field here, so callers reach only the eight
   * views stored below. The parameter order must match the casts in the subclass.
   */
  protected SettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout thesettings, CheckBox checkboxRememberMe, LinearLayout linearLayout,
      Button startTheQuiz, Spinner subjectSpinner, Switch switchQuizSound,
      ProgressBar testProgressBar, Spinner theExamType, Spinner theSchool) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thesettings = thesettings;
    this.checkboxRememberMe = checkboxRememberMe;
    this.linearLayout = linearLayout;
    this.startTheQuiz = startTheQuiz;
    this.subjectSpinner = subjectSpinner;
    this.switchQuizSound = switchQuizSound;
    this.theExamType = theExamType;
    this.theSchool = theSchool;
  }
}
