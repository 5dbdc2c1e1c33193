package app.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.model.Exam;

/**
 * Base for the exam item binding; the subclass sets the exam field and reads it when binding the
 * card's views.
 */
public abstract class AbstractExamItemBinding extends ViewDataBinding {
  /** The exam. */
  protected Exam exam;

  /**
   * Instantiates a new Abstract exam item binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   * @param localFieldCount the local field count
   * @param cardView the card view
   */
  protected AbstractExamItemBinding(Object bindingComponent, View root, int localFieldCount,
      CardView cardView) {
    super(bindingComponent, root, localFieldCount);
  }

}
