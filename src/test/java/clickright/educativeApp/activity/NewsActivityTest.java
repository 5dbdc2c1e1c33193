/*
 * Starts the app and waits until the start has stored the news headline in the secured
 * preferences. It then taps Home's news entry, builds NewsActivity from the captured intent, and
 * checks the listed rows and the link a row opens. The list is only checked after that wait,
 * because the headline key marks the feed as fetched.
 */
package clickright.educativeApp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import clickright.educativeApp.R;
import clickright.educativeApp.presenter.SecuredPreferencesHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** News from Home: the stand-in's RSS feed, fetched at the start, listed and opened in the browser. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Test
    public void newsListsTheFeedsItemsAndOpensOne() throws Exception {
        MainActivity main = StartTest.launch();
        SecuredPreferencesHelper secured = new SecuredPreferencesHelper(main);
        StartTest.waitFor(() -> secured.contains(main.getString(R.string.news_headline)));
        main.findViewById(R.id.linearLayout_view_news).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();

        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, open).setup().get();
        RecyclerView list = news.findViewById(R.id.recyclerView_news);
        // The feed gives five rows. The first row shows its date, with a trailing space, and its
        // title.
        assertEquals(5, list.getChildCount());
        assertEquals(Arrays.asList("Mon, 14 Jan 2019 ", "UTME registration opens for the new admission session"),
                StartTest.texts(list.getChildAt(0), true));

        // Tapping row 2 must start a VIEW intent for that item's link.
        StartTest.tap(list, 2);
        Intent link = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://portal.example/blog/waec-may-june-timetable", link.getDataString());
    }
}
