package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.model.CorrectionView;

/**
 * Base for the correction item binding; the subclass writes the correction field in its setter and
 * reads it in executeBindings.
 */
public abstract class AbstractCorrectionItemBindingBase extends ViewDataBinding {
  /** The correction. */
  protected CorrectionView correction;

  /**
   * Instantiates a new Abstract correction item binding base.
   *
   * @param bindingComponent the binding component
   * @param root the root
   * @param localFieldCount the local field count
   */
  protected AbstractCorrectionItemBindingBase(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

}
