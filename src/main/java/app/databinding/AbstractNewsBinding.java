package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the news screen binding; it exposes only the news RecyclerView, which the subclass
 * passes from its mapped views array.
 */
public abstract class AbstractNewsBinding extends ViewDataBinding {
  /** The news list. */
  public final RecyclerView newsList;

  /**
   * Instantiates a new Abstract news binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   * @param localFieldCount the local field count
   * @param newsList the news list
   * @param toolbar the toolbar
   */
  protected AbstractNewsBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView newsList, View toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.newsList = newsList;
  }

}
