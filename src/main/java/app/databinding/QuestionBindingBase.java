/*
 * Declares the fields and handler contract for question screen bindings. The four option buttons,
 * subject icon and name, question counter, exam year, scroll view, toolbar and question web view
 * are public final and assigned once in the constructor. The QuestionHandler is protected so that
 * a subclass's setHandler can store it and read it during its bind pass. setHandler itself is left
 * abstract here.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.handler.QuestionHandler;

public abstract class QuestionBindingBase extends ViewDataBinding {
  public final Button buttonOptionOne;
  public final Button buttonOptionTwo;
  public final Button buttonOptionThree;
  public final Button buttonOptionFour;
  public final ImageView imageSubjectIcon;
  public final ScrollView scrollViewRoot;
  public final TextView textViewSubjectName;
  public final TextView textViewQuestionCounter;
  public final TextView textViewExamYear;
  public final View toolbar;
  public final WebView webViewQuestion;
  /**
   * Null until setHandler is called; QuestionBinding attaches no option click listeners while it
   * is null.
   */
  protected QuestionHandler handler;

  protected QuestionBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonOptionOne, Button buttonOptionTwo, Button buttonOptionThree,
      Button buttonOptionFour, LinearLayout headerll, ImageView imageSubjectIcon,
      ImageView ivTTS, LinearLayout questionLL, ScrollView scrollViewRoot,
      TextView textViewExamYear, TextView textViewQuestionCounter, TextView textViewSubjectName,
      LinearLayout theEntireQuestionLL, View toolbar, WebView webViewQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOptionOne = buttonOptionOne;
    this.buttonOptionTwo = buttonOptionTwo;
    this.buttonOptionThree = buttonOptionThree;
    this.buttonOptionFour = buttonOptionFour;
    this.imageSubjectIcon = imageSubjectIcon;
    this.scrollViewRoot = scrollViewRoot;
    this.textViewSubjectName = textViewSubjectName;
    this.textViewQuestionCounter = textViewQuestionCounter;
    this.textViewExamYear = textViewExamYear;
    this.toolbar = toolbar;
    this.webViewQuestion = webViewQuestion;
  }

  /**
   * Implementations store the handler and request a rebind so that the option buttons pick it up.
   */
  public abstract void setHandler(QuestionHandler handler);
}
