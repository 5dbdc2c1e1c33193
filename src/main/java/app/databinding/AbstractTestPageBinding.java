package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

/**
 * Test page base binding. Besides its views, it holds two included layout bindings: the test
 * header and the topic selection.
 */
public abstract class AbstractTestPageBinding extends ViewDataBinding {
  /** The next button. */
  public final Button nextButton,
  /** The previous button. */
  previousButton,
  /** The proceed button. */
  proceedButton,
  /** The submit button. */
  submitButton;

  /** The tts image. */
  public final ImageView ttsImage;

  /** The navigation layout. */
  public final LinearLayout navigationLayout;
  /** The test header. */
  public final QuestionHeaderBinding testHeader;
  /** The topic selection. */
  public final TopicsBinding topicSelection;

  /** The question preview. */
  public final View questionPreview,
  /** The toolbar view. */
  toolbarView;

  /** The scroll root. */
  public final ScrollView scrollRoot;

  /**
   * Instantiates a new Abstract test page binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   * @param localFieldCount the local field count
   * @param nextButton the next button
   * @param previousButton the previous button
   * @param proceedButton the proceed button
   * @param submitButton the submit button
   * @param ttsImage the tts image
   * @param navigationLayout the navigation layout
   * @param testHeader the test header
   * @param questionPreview the question preview
   * @param topicSelection the topic selection
   * @param scrollRoot the scroll root
   * @param toolbarView the toolbar view
   */
  protected AbstractTestPageBinding(Object bindingComponent, View root, int localFieldCount,
      Button nextButton, Button previousButton,

      Button proceedButton,
      Button submitButton, ImageView ttsImage, LinearLayout navigationLayout,
      QuestionHeaderBinding testHeader, View questionPreview,
      TopicsBinding topicSelection, ScrollView scrollRoot,
      View toolbarView) {
    super(bindingComponent, root, localFieldCount);
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.proceedButton = proceedButton;
    this.submitButton = submitButton;
    this.ttsImage = ttsImage;
    this.navigationLayout = navigationLayout;
    this.testHeader = testHeader;
    // Registers the header as contained in this binding, after the field is assigned. The subclass
    // then runs, checks and invalidates the header's bindings along with its own.
    setContainedBinding(this.testHeader);
    this.questionPreview = questionPreview;
    this.topicSelection = topicSelection;
    // Same registration for the topic selection binding; both included bindings must be non-null
    // by the time the subclass invalidates them.
    setContainedBinding(this.topicSelection);
    this.scrollRoot = scrollRoot;
    this.toolbarView = toolbarView;
  }

}
