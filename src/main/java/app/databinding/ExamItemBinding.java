/*
 * Binds one exam card: a colored LinearLayout, name and description TextViews, and a logo
 * ImageView, all filled from an Exam. setExam sets bit 0x1 and invalidateAll sets bit 0x2; either
 * one makes executeBindings read the name, color, logo and short description and push them to the
 * views. The public constructor maps six views; the private one keeps five and passes the card
 * view to AbstractExamItemBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;
import clickright.educativeApp.model.Exam;

public class ExamItemBinding extends AbstractExamItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the card view is found by id, at slot 5; slots 0 to 4 are found by the binding tags in
    // the layout.
    sViewsWithIds.put(R.id.card_view, 5);
  }

  // views
  private final LinearLayout rootLayout;

  private final LinearLayout colorLayout;

  private final TextView nameText;

  private final ImageView examLogo;

  private final TextView examDescription;

  private long dirtyFlags = -1L;

  /**
   * Instantiates a new Exam item binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   */
  public ExamItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  /**
   * Instantiates a new Exam item binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   * @param bindings the bindings
   */
  private ExamItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CardView) bindings[5]);
    this.rootLayout = (LinearLayout) bindings[0];
    // Each view's binding tag is cleared once the view is captured; setRootTag below then tags the
    // root with this binding.
    this.rootLayout.setTag(null);
    this.colorLayout = (LinearLayout) bindings[1];
    this.colorLayout.setTag(null);
    this.nameText = (TextView) bindings[2];
    this.nameText.setTag(null);
    this.examLogo = (ImageView) bindings[3];
    this.examLogo.setTag(null);
    this.examDescription = (TextView) bindings[4];
    this.examDescription.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 3 is the id of the exam variable
    if (3 == variableId) {
      setExam((Exam) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Sets exam.
   *
   * @param exam the exam
   */
  public void setExam(Exam exam) {
    this.exam = exam;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    // Observers of variable id 3 are told at once, but the views themselves change only when the
    // requested rebind runs.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // The field is read once, so the whole pass uses the same exam even if setExam runs during it.
    Exam exam = this.exam;
    java.lang.String examName = null;
    int examColor = 0;
    android.graphics.drawable.Drawable examLogo = null;
    java.lang.String examShortDescription = null;

    // 0x1: exam changed, 0x2: everything invalidated
    if ((dirtyFlags & 0x3L) != 0) {

      // With a null exam, every value keeps its default: name, description and logo stay null and
      // color stays 0.
      if (exam != null) {
        examName = exam.getName();
        examColor = exam.getColor();
        examLogo = exam.getLogo();
        examShortDescription = exam.getShortDescription();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // A color of 0, as from a null exam, becomes a transparent ColorDrawable.
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.colorLayout,
          androidx.databinding.adapters.Converters.convertColorToDrawable(examColor));
      androidx.databinding.adapters.TextViewBindingAdapter.setText(nameText, examName);
      // this.examLogo is the ImageView field; the bare examLogo is the local drawable, which
      // shadows the field.
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.examLogo, examLogo);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(examDescription, examShortDescription);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
