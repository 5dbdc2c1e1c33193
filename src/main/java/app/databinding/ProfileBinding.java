/*
 * Maps the seventeen views of the profile screen into an array: an app bar, a collapsing toolbar,
 * a profile image, an upload image and a set of TextViews. Fifteen of them go to
 * AbstractProfileBinding, and the class keeps the CoordinatorLayout root and an inner LinearLayout
 * itself. No variables are bound, so a pass only clears the flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileBinding extends AbstractProfileBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Ids fill slots 2 to 16; slots 0 and 1, the root and the content layout, have no entry and
    // are found by their binding tags.
    sViewsWithIds.put(R.id.app_bar, 2);
    sViewsWithIds.put(R.id.toolbar_layout, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.profileImage, 5);
    sViewsWithIds.put(R.id.imageView_pictureUpload, 6);
    sViewsWithIds.put(R.id.generalLL, 7);
    sViewsWithIds.put(R.id.profileSubDays, 8);
    sViewsWithIds.put(R.id.profileNoOfQuestionPracticed, 9);
    sViewsWithIds.put(R.id.profileNoOfCorrectAnswer, 10);
    sViewsWithIds.put(R.id.textView_editDetails, 11);
    sViewsWithIds.put(R.id.profileUserID, 12);
    sViewsWithIds.put(R.id.profileRate, 13);
    sViewsWithIds.put(R.id.profileCourse, 14);
    sViewsWithIds.put(R.id.profileSchool, 15);
    sViewsWithIds.put(R.id.profileState, 16);
  }

  // views
  private final CoordinatorLayout coordinatorRoot;

  private final LinearLayout contentLayout;
  private long dirtyFlags = -1L;

  public ProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private ProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, so slots appear out of sequence; slot 7
    // (generalLL) is passed as a NestedScrollView, and slot 14 (profileCourse) comes before the
    // image at slot 5.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[2]
        , (NestedScrollView) bindings[7]
        , (ImageView) bindings[6]
        , (TextView) bindings[14]
        , (CircleImageView) bindings[5]
        , (TextView) bindings[10]
        , (TextView) bindings[9]
        , (TextView) bindings[13]
        , (TextView) bindings[15]
        , (TextView) bindings[16]
        , (TextView) bindings[8]
        , (TextView) bindings[12]
        , (TextView) bindings[11]
        , (Toolbar) bindings[4]
        , (CollapsingToolbarLayout) bindings[3]);
    this.coordinatorRoot = (CoordinatorLayout) bindings[0];
    // The binding tags of the two tag-found views are cleared; setRootTag then tags the root with
    // this binding instead.
    this.coordinatorRoot.setTag(null);
    this.contentLayout = (LinearLayout) bindings[1];
    this.contentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Accepts any id and stores nothing, since the layout declares no variables.
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }

  }

  @Override
  public boolean hasPendingBindings() {
    // True only between invalidateAll and the next executeBindings.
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

}
