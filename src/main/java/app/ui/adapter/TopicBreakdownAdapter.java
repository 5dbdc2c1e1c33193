/*
 * Each row's view is inflated from adapter_topic_breakdown and bound once in its holder;
 * onBindViewHolder only swaps the row's TopicBreakdown into that binding.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import clickright.educativeApp.R;
import clickright.educativeApp.model.TopicBreakdown;

import app.databinding.TopicBreakdownBaseBinding;

import java.util.List;

/**
 * One adapter_topic_breakdown row per topic of a finished test: the topic, the score obtained and
 * the score obtainable, filled through data binding.
 */
public class TopicBreakdownAdapter extends RecyclerView.Adapter<TopicBreakdownAdapter.TopicBreakdownViewHolder> {

    private List<TopicBreakdown> breakdowns;

    public TopicBreakdownAdapter(List<TopicBreakdown> breakdowns) {

        this.breakdowns = breakdowns;
    }

    @Override
    public void onBindViewHolder(final TopicBreakdownAdapter.TopicBreakdownViewHolder holder, final int position) {

        // Sets the row's item as a binding variable by numeric id rather than through a typed
        // setter.
        holder.getBinding().setVariable(12, breakdowns.get(position));
        // Applies the new values now rather than on the next frame, so a recycled row never draws
        // with the previous topic's scores.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public TopicBreakdownViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.adapter_topic_breakdown, parent, false);

        return new TopicBreakdownViewHolder(itemView);
    }

    @Override
    public int getItemCount() {

        // A null list shows no rows instead of throwing.
        return breakdowns == null ? 0 : breakdowns.size();
    }

    public static class TopicBreakdownViewHolder extends RecyclerView.ViewHolder {

        public TopicBreakdownBaseBinding binding;

        public TopicBreakdownViewHolder(View view) {
            super(view);

            // Binds the row view that is already inflated; the cast holds as long as the layout's
            // generated binding is a TopicBreakdownBaseBinding.
            binding = (TopicBreakdownBaseBinding) DataBindingUtil.bind(view);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

}
