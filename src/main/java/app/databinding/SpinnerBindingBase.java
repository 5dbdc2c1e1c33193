/*
 * Base for a binding that exposes a submit button and two spinners as public final fields, set
 * once in the constructor after ViewDataBinding receives the root and local field count. The
 * protected TheoryExamSelectionFragmentHandler field is for a subclass's setHandler to store and
 * use.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.handler.TheoryExamSelectionFragmentHandler;

public abstract class SpinnerBindingBase extends ViewDataBinding {
  public final Button buttonSubmit;
  public final Spinner spinnerFirst;
  public final Spinner spinnerSecond;
  protected TheoryExamSelectionFragmentHandler handler;

  protected SpinnerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonSubmit, ImageView actIconIcon, ProgressBar progressBar, Spinner spinnerFirst,
      Spinner spinnerSecond, TextView textViewDropdownOne, TextView textViewDropdownTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSubmit = buttonSubmit;
    this.spinnerFirst = spinnerFirst;
    this.spinnerSecond = spinnerSecond;
  }

  /**
   * Left abstract so each layout binding decides how the handler reaches its views.
   */
  public abstract void setHandler(TheoryExamSelectionFragmentHandler handler);
}
