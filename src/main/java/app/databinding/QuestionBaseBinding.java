/*
 * Base binding for the quiz question layout. One constructor takes every mapped view of that
 * screen and keeps four as public final fields: the speech icon, the question web view, the
 * monitor text and the root layout.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import uk.co.senab.photoview.PhotoView;

public abstract class QuestionBaseBinding extends ViewDataBinding {
  public final ImageView ivTTS;

  public final WebView questionTV;

  public final TextView textViewMonitorQuestion;

  public final LinearLayout theLinear;

  /**
   * Parameters run in a fixed, mostly alphabetical order rather than layout order. The subclass
   * must cast each array slot to the type at the same position. Views other than the four stored
   * fields are not kept here.
   */
  protected QuestionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button activateAppBTN, ImageView clockImage, LinearLayout fbInfo, LinearLayout headerll,
      ImageView imageDisplay, TextView infoAboutActivation, LinearLayout instructionAndImage,
      ImageView ivTTS, ImageView labelImage, RadioButton monitor, PhotoView myQuestionImage,
      Button nextBTN, ImageView notactivatedImage, RadioButton optionA, RadioButton optionB,
      RadioButton optionC, RadioButton optionD, RadioButton optionE, Button previousBTN,
      Button questImg, TextView questNO, TextView questTime, LinearLayout questionLL,
      TextView questionLabel, TextView questionNumber, ScrollView questionScrolView,
      WebView questionTV, RadioGroup radioGroup1, ImageView reFacebook, Button readEngPassage,
      TextView resultTV, TextView resultTVText, Button startBTN, TextView strip1, TextView strip2,
      TextView strip3, TextView strip4, TextView strip5, TextView strip6, TextView subjectHeader,
      Button submitButton, TextView textViewMonitorQuestion, LinearLayout theLinear,
      TextView theTimer, TextView theYear, LinearLayout timerll, LinearLayout unactivatedll,
      TextView updateInfoAtTopTV, Button viewCorrectionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTTS = ivTTS;
    this.questionTV = questionTV;
    this.textViewMonitorQuestion = textViewMonitorQuestion;
    this.theLinear = theLinear;
  }
}
