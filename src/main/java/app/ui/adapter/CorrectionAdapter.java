/*
 * Shows a list of CorrectionView items in a RecyclerView, one card_correction row each.
 * onCreateViewHolder inflates the row, and its holder creates the data-binding object once.
 * onBindViewHolder then hands the item at that position to the binding and flushes it. A null list
 * shows as empty.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import clickright.educativeApp.R;
import clickright.educativeApp.model.CorrectionView;

import app.databinding.AbstractCorrectionItemBindingBase;

import java.util.List;

public class CorrectionAdapter extends RecyclerView.Adapter<CorrectionAdapter.CorrectionViewHolder> {

    private List<CorrectionView> corrections;

    public CorrectionAdapter(List<CorrectionView> corrections) {

        this.corrections = corrections;
    }

    @Override
    public void onBindViewHolder(final CorrectionAdapter.CorrectionViewHolder holder, final int position) {

        CorrectionView correction = corrections.get(position);

        // executePendingBindings applies the new item at once, so a recycled row never draws the
        // previous item's values for a frame.
        holder.getBinding().setVariable(2, correction);
        holder.getBinding().executePendingBindings();
    }

    @Override
    public CorrectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.card_correction, parent, false);

        return new CorrectionViewHolder(itemView);
    }

    @Override
    public int getItemCount() {

        return corrections == null ? 0 : corrections.size();
    }

    public static class CorrectionViewHolder extends RecyclerView.ViewHolder {

        public AbstractCorrectionItemBindingBase binding;

        public CorrectionViewHolder(View view) {
            super(view);

            // The cast holds only if card_correction is a data-binding layout that generates this
            // binding class.
            binding = (AbstractCorrectionItemBindingBase) DataBindingUtil.bind(view);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

}
