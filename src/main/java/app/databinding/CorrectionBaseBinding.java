/*
 * Base type for the correction screen binding; the constructor takes every mapped view of that
 * screen but keeps only the root layout as a field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CorrectionBaseBinding extends ViewDataBinding {
  public final LinearLayout parentLinearLayout;

  /**
   * Of the fourteen views passed in, only parentLinearLayout is kept, so it is the one view
   * callers can reach through this type.
   */
  protected CorrectionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button correctionAllAnswers, ImageView correctionImageView, TextView correctionScoreTV,
      TextView correctionT1, TextView correctionT2, TextView correctionWebView,
      Button correctionWrongAnswer, TextView examGrade, TextView gradeReport,
      LinearLayout newExamLL, LinearLayout parentLinearLayout, LinearLayout sameTestLL,
      Button shareMyScore, TextView submitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parentLinearLayout = parentLinearLayout;
  }
}
