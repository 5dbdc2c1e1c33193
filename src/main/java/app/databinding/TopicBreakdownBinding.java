/*
 * Shows one TopicBreakdown as a row of three text views. setTopicBreakdown stores the model, sets
 * dirty bit 0x1, notifies listeners and schedules a rebind. executeBindings then takes and clears
 * the flags under the lock and, if bit 0x1 or 0x2 is set, writes the topic and both scores as
 * text. With no id table, the three text views reach their slots through their tags in the layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import clickright.educativeApp.model.TopicBreakdown;

public class TopicBreakdownBinding extends TopicBreakdownBaseBinding {
  // Includes 包含
  // 这个静态final表示不允许修改
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  // 脏标志位:0x1L 表示 topicBreakdown 已改变,0x2L 表示全部失效
  private long mDirtyFlags = -1L;
  private final TextView obtainableScore;
  private final TextView obtainedScore;
  private final TextView topicName;

  public TopicBreakdownBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots: the root container at 0, and the topic, obtained and obtainable text views at 1,
    // 2 and 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private TopicBreakdownBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[0]);

    this.container.setTag(null);
    this.topicName = (TextView) bindings[1];
    this.topicName.setTag(null);
    this.obtainedScore = (TextView) bindings[2];
    this.obtainedScore.setTag(null);
    this.obtainableScore = (TextView) bindings[3];
    this.obtainableScore.setTag(null);

    setRootTag(root);
    // 这里在所有的视图已经绑定完成后通知数据绑定库发生了变化
    this.invalidateAll();
  }

  // 变量 id 12 对应 topicBreakdown
  @Override
  public boolean setVariable(int variableId, Object data) {
    boolean variableSet = true;
    if (12 == variableId) {
      // The cast fails for data that is not a TopicBreakdown; null is allowed and later shows zero
      // scores and no topic.
      setTopicBreakdown((TopicBreakdown) data);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTopicBreakdown(TopicBreakdown topicBreakdown) {
    this.mTopicBreakdown = topicBreakdown;
    synchronized (this) {
      // 数据绑定类的mDirtyFlags就是将第一位置1,之后去读取垃圾标志的时候就不为0了
      mDirtyFlags |= 0x1L;
    }
    // Id 12 is the same id setVariable accepts, so observers of that property hear about the new
    // model before the scheduled rebind runs.
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  // 取出并清空脏标志,有变化时把 topicBreakdown 的值写入三个 TextView
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    String stringValueOfobtainedScore = null;
    int obtainedScoreInt = 0;
    String stringValueOfobtainableScore = null;
    int obtainableScoreInt = 0;
    TopicBreakdown topicBreakdown = mTopicBreakdown;
    String topicBreakdownTopic = null;

    // 获取变量值(注意有变化才获取)
    if (((dirtyFlags & 0x3L) != 0)) {
      // With a null model the ints stay 0 and the topic stays null, so the row shows an empty
      // topic and 0 for both scores.
      if (topicBreakdown != null) {
        // read topicBreakdown.obtainedScore
        obtainedScoreInt = topicBreakdown.getObtainedScore();
        // read topicBreakdown.obtainableScore
        obtainableScoreInt = topicBreakdown.getObtainableScore();
        // read topicBreakdown.topic
        topicBreakdownTopic = topicBreakdown.getTopic();
      }

      // Example: obtained 7 of obtainable 10 become the strings "7" and "10".
      stringValueOfobtainedScore = String.valueOf(obtainedScoreInt);
      stringValueOfobtainableScore = String.valueOf(obtainableScoreInt);
    }
    // Uses the same mask as the read above, so the texts are written exactly when the values were
    // just read, and either bit leads to a write of all three views.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.topicName, topicBreakdownTopic);
      TextViewBindingAdapter.setText(this.obtainedScore, stringValueOfobtainedScore);
      TextViewBindingAdapter.setText(this.obtainableScore, stringValueOfobtainableScore);
    }
  }

  // mDirtyFlag不为0,需要进行变量绑定
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // 使所有绑定失效并请求重新绑定
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces any pending 0x1 with 0x2; both fall inside the 0x3 mask, so an update already
      // requested is not lost.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }


}
