/*
 * Binds the full quiz question screen. A static table gives each of 48 view ids a slot,
 * mapBindings fills a 49-slot array with those views plus the root, and the constructor casts the
 * slots into the base class parameters. No variables are bound, so the dirty flag only marks that
 * a first pass is pending until executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;

import uk.co.senab.photoview.PhotoView;

public class QuizQuestionBinding extends QuestionBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots follow the order views are listed here, 1 to 48 with none repeated. Slot 0 stays free
    // for the root, which is why the size passed to mapBindings is 49. Adding a view means a new
    // slot, a larger size and a new constructor argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.updateInfoAtTopTV, 1);
    sViewsWithIds.put(R.id.questionScrolView, 2);
    sViewsWithIds.put(R.id.headerll, 3);
    sViewsWithIds.put(R.id.labelImage, 4);
    sViewsWithIds.put(R.id.questionLabel, 5);
    sViewsWithIds.put(R.id.questionNumber, 6);
    sViewsWithIds.put(R.id.timerll, 7);
    sViewsWithIds.put(R.id.clockImage, 8);
    sViewsWithIds.put(R.id.theTimer, 9);
    sViewsWithIds.put(R.id.questionLL, 10);
    sViewsWithIds.put(R.id.theYear, 11);
    sViewsWithIds.put(R.id.textViewMonitorQuestion, 12);
    sViewsWithIds.put(R.id.questionTV, 13);
    sViewsWithIds.put(R.id.myQuestionImage, 14);
    sViewsWithIds.put(R.id.readEngPassage, 15);
    sViewsWithIds.put(R.id.questImg, 16);
    sViewsWithIds.put(R.id.radioGroup1, 17);
    sViewsWithIds.put(R.id.strip1, 18);
    sViewsWithIds.put(R.id.optionA, 19);
    sViewsWithIds.put(R.id.strip2, 20);
    sViewsWithIds.put(R.id.optionB, 21);
    sViewsWithIds.put(R.id.strip3, 22);
    sViewsWithIds.put(R.id.optionC, 23);
    sViewsWithIds.put(R.id.strip4, 24);
    sViewsWithIds.put(R.id.optionD, 25);
    sViewsWithIds.put(R.id.strip5, 26);
    sViewsWithIds.put(R.id.optionE, 27);
    sViewsWithIds.put(R.id.strip6, 28);
    sViewsWithIds.put(R.id.monitor, 29);
    sViewsWithIds.put(R.id.instruction_and_image, 30);
    sViewsWithIds.put(R.id.imageDisplay, 31);
    sViewsWithIds.put(R.id.questNO, 32);
    sViewsWithIds.put(R.id.questTime, 33);
    sViewsWithIds.put(R.id.startBTN, 34);
    sViewsWithIds.put(R.id.resultTVText, 35);
    sViewsWithIds.put(R.id.resultTV, 36);
    sViewsWithIds.put(R.id.unactivatedll, 37);
    sViewsWithIds.put(R.id.infoAboutActivation, 38);
    sViewsWithIds.put(R.id.subjectHeader, 39);
    sViewsWithIds.put(R.id.notactivatedImage, 40);
    sViewsWithIds.put(R.id.fbInfo, 41);
    sViewsWithIds.put(R.id.reFacebook, 42);
    sViewsWithIds.put(R.id.activateAppBTN, 43);
    sViewsWithIds.put(R.id.viewCorrectionButton, 44);
    sViewsWithIds.put(R.id.ivTTS, 45);
    sViewsWithIds.put(R.id.previousBTN, 46);
    sViewsWithIds.put(R.id.submitButton, 47);
    sViewsWithIds.put(R.id.nextBTN, 48);
  }

  private long mDirtyFlags = -1L;

  public QuizQuestionBinding(DataBindingComponent bindingComponent, View root) {
    // An id from the table that the inflated layout lacks leaves its slot null, and casting a null
    // slot raises no error.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
  }

  private QuizQuestionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to the type at the same position in the base parameter list, not taken in
    // slot order. activateAppBTN is slot 43 and goes first, ivTTS is slot 45 in eighth place,
    // questionTV is slot 13, and root slot 0 becomes theLinear. Swapping two arguments of the same
    // type compiles but wires the wrong view.
    super(bindingComponent, root, 0, (Button) bindings[43], (ImageView) bindings[8],
        (LinearLayout) bindings[41], (LinearLayout) bindings[3], (ImageView) bindings[31],
        (TextView) bindings[38], (LinearLayout) bindings[30], (ImageView) bindings[45],
        (ImageView) bindings[4], (RadioButton) bindings[29], (PhotoView) bindings[14],
        (Button) bindings[48], (ImageView) bindings[40], (RadioButton) bindings[19],
        (RadioButton) bindings[21], (RadioButton) bindings[23], (RadioButton) bindings[25],
        (RadioButton) bindings[27], (Button) bindings[46], (Button) bindings[16],
        (TextView) bindings[32], (TextView) bindings[33], (LinearLayout) bindings[10],
        (TextView) bindings[5], (TextView) bindings[6], (ScrollView) bindings[2],
        (WebView) bindings[13], (RadioGroup) bindings[17], (ImageView) bindings[42],
        (Button) bindings[15], (TextView) bindings[36], (TextView) bindings[35],
        (Button) bindings[34], (TextView) bindings[18], (TextView) bindings[20],
        (TextView) bindings[22], (TextView) bindings[24], (TextView) bindings[26],
        (TextView) bindings[28], (TextView) bindings[39], (Button) bindings[47],
        (TextView) bindings[12], (LinearLayout) bindings[0], (TextView) bindings[9],
        (TextView) bindings[11], (LinearLayout) bindings[7], (LinearLayout) bindings[37],
        (TextView) bindings[1], (Button) bindings[44]);
    // The root's plain tag is cleared once mapBindings has used it; setRootTag then records this
    // binding on the root so it can be looked up from the view.
    this.theLinear.setTag(null);
    setRootTag(root);
    // Starts with flag 0x1, so hasPendingBindings is true until the scheduled rebind runs.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // batch finished
    synchronized (this) {
      // Only resets the flag; there are no expressions here to evaluate again.
      this.mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // The flag is read under the same lock that invalidateAll and executeBindings use to write it.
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
    // Accepts any id and ignores the value, so setting a variable never changes what the screen
    // shows.
    return true;
  }
}
