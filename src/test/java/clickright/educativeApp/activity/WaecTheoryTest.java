/*
 * Drives the flow through Robolectric by looking up views by their visible text, clicking them and
 * then running the main looper until idle, so each posted step finishes before the next assertion.
 * chooseTheory and choose fill the theory screen, download confirms the prompt, and shownHtml
 * reads what a WebView was handed. The first test checks the started TheoryTestActivity, the
 * stored questions, paging, the answer dialog and a second Proceed; the second test checks the
 * toasts when a download opens no test.
 */
package clickright.educativeApp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import app.ui.factory.ExamModeFactory;

import clickright.educativeApp.R;
import clickright.educativeApp.database.AppRoomDb;
import clickright.educativeApp.model.TheoryQuestion;
import clickright.educativeApp.newactivity.TheoryTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** WAEC theory from the app's start: Home's WAEC card, theory, a subject and year, the download and the test. */
@RunWith(RobolectricTestRunner.class)
public class WaecTheoryTest {

    /**
     * Searches depth-first in child order and returns the first TextView whose text matches;
     * Buttons are TextViews, so they are found by their labels. contentEquals compares against any
     * CharSequence, including spanned text. Gives null when nothing matches, which makes click
     * throw a NullPointerException.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(View root, String text) {
        find(root, text).performClick();
        // Running the looper lets work the click posted, such as dialogs or fragment changes, take
        // effect before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // String.equals only matches items that are Strings, so the spinner's adapter has to
            // hold the shown text itself; an item that is not offered fails the test by name.
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    /** Opens the theory screen from Home and chooses the subject and year. */
    private static View chooseTheory(MainActivity main, String subject, String year) {
        // Position 1 of the exam list is the WAEC card, and the theory choice is taken from the
        // latest dialog ShadowDialog saw.
        StartTest.tap(main.findViewById(R.id.recyclerView_exams), 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.imageViewTheory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The spinners live in the view of the fragment now shown, so that view is what the later
        // steps search.
        View screen = MainActivityTest.shown(main).getView();
        choose(screen, subject, year);
        return screen;
    }

    private static void choose(View screen, String subject, String year) {
        select(screen.findViewById(R.id.spinner_exam_subject), subject);
        select(screen.findViewById(R.id.spinner_exam_year), year);
    }

    /** Proceeds, and downloads when asked to. */
    private static void download(View screen) {
        click(screen, "Proceed");
        // Confirming the prompt starts the download, which finishes later; that is why callers
        // wait for its result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static String shownHtml(WebView view) {
        // Robolectric's WebView shadow records the last HTML string passed to loadDataWithBaseURL;
        // nothing is rendered, so only that string is checked.
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void theoryQuestionsDownloadPageAndAnswerThenComeFromTheStore() throws Exception {
        MainActivity main = StartTest.launch();
        View screen = chooseTheory(main, "Mathematics", "2018");
        assertTrue(MainActivityTest.shown(main) instanceof ExamModeFactory);

        download(screen);
        // The prompt stays the latest alert dialog after its button is clicked, so its message can
        // still be read here.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("You need to download Mathematics theory questions."));
        // The download finishes asynchronously, so the test polls until an activity start is
        // recorded.
        StartTest.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TheoryTestActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Mathematics", started.getStringExtra("KEY_SUBJECT_NAME"));
        // The year chosen as the text 2018 reaches the activity as the int 2018; 0 is the fallback
        // if the extra were missing.
        assertEquals(2018, started.getIntExtra("KEY_EXAM_YEAR", 0));

        // Stored encoded, read through the model's own decoding.
        List<TheoryQuestion> stored = AppRoomDb.getInstance().theoryQuestionDao().getQuestions("waec", "Mathematics", 2018);
        assertEquals(3, stored.size());
        // The plain question field stays null; only the encoded bytes are filled, and they lack
        // the word that getDecryptedQuestion brings back.
        assertNull(stored.get(0).question);
        assertFalse(new String(stored.get(2).encryptedQuestion).contains("triangle"));
        assertTrue(stored.get(2).getDecryptedQuestion().startsWith("Find the area of a triangle"));

        // Built from the captured intent, the activity gets the same extras as a real start.
        TheoryTestActivity test = Robolectric.buildActivity(TheoryTestActivity.class, started).setup().get();
        View page = test.findViewById(android.R.id.content);
        TextView counter = test.findViewById(R.id.text_view_question_counter);
        WebView question = test.findViewById(R.id.web_view_question);
        assertEquals("Mathematics", ((TextView) test.findViewById(R.id.text_view_subject_name)).getText().toString());
        assertEquals("Question 1 of 3", counter.getText().toString());
        assertTrue(shownHtml(question).startsWith("Solve the simultaneous equations"));

        click(page, "Next");
        click(page, "Next");
        // Three Next clicks from question 1 go to 2, then 3, then stay on 3, so Next does not move
        // past the last question.
        click(page, "Next");
        assertEquals("Question 3 of 3", counter.getText().toString());
        assertTrue(shownHtml(question).startsWith("Find the area of a triangle"));
        click(page, "Previous");
        assertEquals("Question 2 of 3", counter.getText().toString());

        // The answer dialog belongs to question 2, the current one after Previous.
        click(page, "Answer");
        Dialog answer = ShadowDialog.getLatestDialog();
        assertTrue(shownHtml(answer.findViewById(R.id.web_view_answer)).startsWith("Interest = PRT/100"));
        answer.findViewById(R.id.text_view_close_dialog).performClick();
        assertFalse(answer.isShowing());

        click(page, "Finish");
        assertTrue(test.isFinishing());

        // Asking again opens the stored questions at once, with no download.
        click(screen, "Proceed");
        // The first start was already taken off the queue by getNextStartedActivity, so a result
        // here is a new start, read with no wait.
        started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TheoryTestActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aDownloadThatOpensNoTestSaysWhy() throws Exception {
        MainActivity main = StartTest.launch();
        View screen = chooseTheory(main, "Biology", "2017");
        download(screen);
        StartTest.waitFor(() -> "There are no questions for year 2017 at the moment.".equals(ShadowToast.getTextOfLatestToast()));
        // Biology 2017 opens no test, yet 3 Biology questions for 2018 end up stored, so the
        // download keeps the subject's other years.
        assertEquals(3, AppRoomDb.getInstance().theoryQuestionDao().getQuestions("waec", "Biology", 2018).size());

        choose(screen, "Physics", "2019");
        download(screen);
        StartTest.waitFor(() -> "There are no theory questions for this subject at the moment.".equals(ShadowToast.getTextOfLatestToast()));
        // Neither download recorded an activity start, so the queue is empty.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
