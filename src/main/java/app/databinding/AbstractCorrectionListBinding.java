package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Correction list base binding; it keeps the another-test button, the root and list layouts and
 * the RecyclerView as final fields.
 */
public abstract class AbstractCorrectionListBinding extends ViewDataBinding {
  /** The another test button. */
  public final Button anotherTestButton;

  /** The root layout. */
  public final LinearLayout rootLayout,
  /** The list layout. */
  listLayout;

  /** The recycler list. */
  public final RecyclerView recyclerList;

  /**
   * Instantiates a new Abstract correction list binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   * @param localFieldCount the local field count
   * @param btnAnotherTest the btn another test
   * @param correctionLayout the correction layout
   * @param correctionResultTV the correction result tv
   * @param correctionSublayout the correction sublayout
   * @param lv the lv
   * @param recyclerList the recycler list
   * @param toolbar the toolbar
   */
  protected AbstractCorrectionListBinding(Object bindingComponent, View root, int localFieldCount,
      Button btnAnotherTest, LinearLayout correctionLayout,
      TextView correctionResultTV, LinearLayout correctionSublayout,
      ListView lv, RecyclerView recyclerList, View toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.anotherTestButton = btnAnotherTest;
    // correctionLayout is stored as rootLayout and correctionSublayout as listLayout. The subclass
    // clears the root layout's tag through this field, so it must be set here.
    this.rootLayout = correctionLayout;
    this.listLayout = correctionSublayout;
    this.recyclerList = recyclerList;
  }

}
