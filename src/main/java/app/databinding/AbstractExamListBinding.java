package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import clickright.educativeApp.handler.ClickHandler;

/**
 * Exam list base binding; it exposes the header and body layouts, a progress bar and the exams
 * RecyclerView. Subclasses must implement setHandler to accept a ClickHandler.
 */
public abstract class AbstractExamListBinding extends ViewDataBinding {
  /** The header layout. */
  public final LinearLayout headerLayout,
  /** The body layout. */
  bodyLayout;

  /** The progress bar. */
  public final ProgressBar progressBar;

  /** The exams list. */
  public final RecyclerView examsList;

  /**
   * Instantiates a new Abstract exam list binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   * @param localFieldCount the local field count
   * @param header the header
   * @param next the next
   * @param container the container
   * @param progressBar the progress bar
   * @param recyclerView the recycler view
   * @param subject the subject
   * @param topic the topic
   * @param textView the text view
   */
  protected AbstractExamListBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout header, ImageView next, LinearLayout container,
      ProgressBar progressBar, RecyclerView recyclerView,
      TextView subject, TextView topic, TextView textView) {
    super(bindingComponent, root, localFieldCount);
    this.headerLayout = header;
    // The container parameter is stored as bodyLayout and recyclerView as examsList, so callers
    // must match parameter positions, not names.
    this.bodyLayout = container;
    this.progressBar = progressBar;
    this.examsList = recyclerView;
  }

  /**
   * Sets handler.
   *
   * @param handler the handler
   */
  public abstract void setHandler(ClickHandler handler);
}
