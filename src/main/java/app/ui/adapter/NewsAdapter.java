/*
 * Shows News items in adapter_news rows. Each holder binds its view through data binding once,
 * when it is created. onBindViewHolder sets the News at that position on the binding and flushes
 * it at once, so a reused row redraws with the new item. A null list shows no rows.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import clickright.educativeApp.R;
import clickright.educativeApp.model.News;

import app.databinding.NewsBaseBinding;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    private List<News> newsList;

    public NewsAdapter(List<News> newsList) {

        this.newsList = newsList;
    }

    @Override
    public void onBindViewHolder(final NewsAdapter.NewsViewHolder holder, final int position) {

        News news = newsList.get(position);

        // If id 5 is not a variable of adapter_news, setVariable returns false and the row is left
        // unset.
        holder.getBinding().setVariable(5, news);
        holder.getBinding().executePendingBindings();
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.adapter_news, parent, false);

        return new NewsViewHolder(itemView);
    }

    @Override
    public int getItemCount() {

        return newsList == null ? 0 : newsList.size();
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {

        public NewsBaseBinding binding;

        public NewsViewHolder(View view) {
            super(view);

            // The cast requires adapter_news to be a data-binding layout whose generated class is
            // NewsBaseBinding.
            binding = (NewsBaseBinding) DataBindingUtil.bind(view);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

}
