/*
 * Base binding for one topic score row. It exposes the root layout as container and holds the
 * TopicBreakdown that the subclass reads when it writes the row's text views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.model.TopicBreakdown;

public abstract class TopicBreakdownBaseBinding extends ViewDataBinding {
  protected TopicBreakdown mTopicBreakdown;

  public final LinearLayout container;

  protected TopicBreakdownBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
