/*
 * Loads the stored news list once and shows it through NewsAdapter in a vertical list, under a
 * toolbar with no up arrow. A tapped row's links are handed to LinkOpener.
 */
package clickright.educativeApp.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import app.databinding.AbstractNewsBinding;
import app.ui.adapter.NewsAdapter;
import app.weldatro.ToolbarHelper;

import clickright.educativeApp.R;
import clickright.educativeApp.model.News;
import clickright.educativeApp.presenter.LinkOpener;
import clickright.educativeApp.presenter.NewsFeed;
import clickright.educativeApp.presenter.RecyclerItemClickListener;

import java.util.List;

/**
 * Lists the news items NewsFeed keeps from the blog's feed; a tapped item opens in the browser.
 */
public class NewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AbstractNewsBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_news);
        // One list backs both the adapter and the tap handler, so a tapped row's position indexes
        // the same item it shows.
        final List<News> newsList = new NewsFeed(this).getNews();

        ToolbarHelper toolbarHelper = new ToolbarHelper(this);
        toolbarHelper.setup((Toolbar) findViewById(R.id.toolbar), "News", false);
        toolbarHelper.setup(binding.newsList, new NewsAdapter(newsList));
        binding.newsList.addOnItemTouchListener(new RecyclerItemClickListener(this, binding.newsList,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        new LinkOpener(NewsActivity.this).openLink(newsList.get(position).getLinks());
                    }

                    // Long presses do nothing.
                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));
    }
}
