/*
 * Shows a checkbox per topic and tracks the ticked ones in the public selectedTopics list, which
 * starts with every topic selected. Binding sets the row's text through data binding and restores
 * the tick from selectedTopics. It then attaches a listener that adds or removes that topic as the
 * user toggles it.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import clickright.educativeApp.R;

import app.databinding.CheckBoxBaseBinding;

import java.util.ArrayList;
import java.util.List;

public class TopicsSelectionAdapter extends RecyclerView.Adapter<TopicsSelectionAdapter.TopicsViewHolder> {

    private List<String> topics;
    /**
     * Public and mutable. Because it holds plain strings, with duplicate topics a row's tick shows
     * whether any equal entry is still present, and remove drops only the first match.
     */
    public List<String> selectedTopics;


    public TopicsSelectionAdapter(List<String> topics) {

        this.topics = topics;
        // Separate copy so unchecking a topic does not remove it from the displayed list
        this.selectedTopics = topics == null ? null : new ArrayList<>(topics);
    }

    @Override
    public void onBindViewHolder(final TopicsSelectionAdapter.TopicsViewHolder holder, final int position) {

        String topic = topics.get(position);

        holder.getBinding().setVariable(11, topic);
        holder.getBinding().executePendingBindings();
        // The old listener is cleared first; on a recycled row, setChecked would otherwise fire it
        // and change selectedTopics for the topic the row showed before.
        holder.binding.checkBox.setOnCheckedChangeListener(null);
        holder.binding.checkBox.setChecked(selectedTopics.contains(topic));
        setCheckListener(holder.binding.checkBox, topic);
    }

    @Override
    public TopicsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.adapter_topics_selection, parent, false);

        return new TopicsViewHolder(itemView);
    }

    private void setCheckListener(CheckBox chk, String topic) {

        // The listener captures this row's topic, so the next bind must replace it, which
        // onBindViewHolder does.
        chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    selectedTopics.add(topic);
                } else {
                    selectedTopics.remove(topic);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        // The topics list must be non-null here, since its size is read without a check.
        return topics.size();
    }

    public static class TopicsViewHolder extends RecyclerView.ViewHolder {

        public CheckBoxBaseBinding binding;

        public TopicsViewHolder(View view) {
            super(view);

            binding = (CheckBoxBaseBinding) DataBindingUtil.bind(view);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

}
