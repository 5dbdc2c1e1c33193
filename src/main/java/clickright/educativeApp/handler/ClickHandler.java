/*
 * All the work is in the constructor: it shows the spinner and starts one background query, and
 * the reply either fills the list through a NovelChapterAdapter or shows the error panel. Nothing
 * is kept afterwards, so building the object is what starts the load.
 */
package clickright.educativeApp.handler;

import android.app.Activity;
import android.view.View;

import app.databinding.AbstractExamListBinding;
import app.ui.adapter.NovelChapterAdapter;
import app.weldatro.ToolbarHelper;

import clickright.educativeApp.model.NovelChapter;

import com.parse.ParseObject;
import com.parse.ParseQuery;

/**
 * Lists the novel's chapters (Parse class EnglishNovel, by chapter number) on fragment_novel; a
 * failed load shows the no-internet panel.
 */
public class ClickHandler {

    public ClickHandler(final AbstractExamListBinding binding, final Activity activity) {
        binding.progressBar.setVisibility(View.VISIBLE);
        // Registered before the typed query so that Parse hands back NovelChapter objects.
        ParseObject.registerSubclass(NovelChapter.class);
        ParseQuery<NovelChapter> query = ParseQuery.getQuery(NovelChapter.class);
        query.orderByAscending("chapterNo");
        query.findInBackground((chapters, e) -> {
            binding.progressBar.setVisibility(View.GONE);
            if (e != null) {
                binding.bodyLayout.setVisibility(View.VISIBLE);
                return;
            }
            new ToolbarHelper(activity).setup(binding.examsList, new NovelChapterAdapter(chapters, activity));
        });
    }
}
