/*
 * Opens the novel from the options menu, waits for its five chapter rows to load from Parse, and
 * opens a chapter by clicking a row's number. A chapter opens in a dialog with a title and a
 * WebView body, and the dialog's next arrow moves to the following chapter. Without a
 * subscription, opening the fourth row or pressing next from the third chapter shows a subscribe
 * alert instead.
 */
package clickright.educativeApp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clickright.educativeApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The novel, read by chapter: its chapters come from Parse (EnglishNovel). */
@RunWith(RobolectricTestRunner.class)
public class NovelFragmentTest {

    private static RecyclerView openNovel(MainActivity main) throws Exception {
        shadowOf(main).clickMenuItem(R.id.read_novel);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivityTest.shown(main) instanceof NovelFragment);
        RecyclerView chapters = main.findViewById(R.id.recycler_view);
        // Rows load in the background, so the wait polls until all five are bound.
        StartTest.waitFor(() -> chapters.getChildCount() == 5);
        return chapters;
    }

    private static void openChapter(RecyclerView chapters, int position) {
        // Positions count from 0 while row labels count from 1, so position 0 is clicked on its
        // text "1".
        WaecTheoryTest.click(chapters.getChildAt(position), String.valueOf(position + 1));
    }

    private static boolean subscribeAsked() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns true when the latest alert is showing and its message starts with the subscribe
        // text. It expects some alert to have been shown already.
        return dialog.isShowing() && shadowOf(dialog).getMessage().toString().startsWith("You need to subscribe to read other summaries.");
    }

    @Test
    public void novelListsItsChaptersAndOpensOne() throws Exception {
        RecyclerView chapters = openNovel(StartTest.launch());
        openChapter(chapters, 0);
        // The chapter is the latest dialog. Its body reaches the WebView through
        // loadDataWithBaseURL, so the check reads the data last loaded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.chapterNumberTextView);
        WebView body = dialog.findViewById(R.id.chapterBodyWebView);
        assertEquals("CHAPTER 1", title.getText().toString());
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Ada was the first in her family"));

        dialog.findViewById(R.id.imageViewNext).performClick();
        assertEquals("CHAPTER 2", title.getText().toString());
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("The rains came early"));
    }

    @Test
    public void chaptersPastTheThirdNeedASubscription() throws Exception {
        RecyclerView chapters = openNovel(StartTest.launch());
        // Position 3 is the fourth chapter, the first one past the free three.
        openChapter(chapters, 3);
        assertTrue(subscribeAsked());

        // From the third chapter, the next arrow asks too.
        openChapter(chapters, 2);
        Dialog chapter = ShadowDialog.getLatestDialog();
        // Next from chapter 3 asks for a subscription and leaves the dialog on CHAPTER 3.
        chapter.findViewById(R.id.imageViewNext).performClick();
        assertTrue(subscribeAsked());
        assertEquals("CHAPTER 3", ((TextView) chapter.findViewById(R.id.chapterNumberTextView)).getText().toString());
    }
}
