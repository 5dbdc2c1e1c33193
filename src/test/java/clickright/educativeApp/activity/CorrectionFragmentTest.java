/*
 * Runs a past-question test through QuestionFragmentTest's helpers, whose submission leaves three
 * of five questions right, and checks the correction screens built from it. The first test opens
 * all corrections, steps through the explanation dialog, has it read aloud and checks that the
 * arrows hide at the ends. The second opens only the wrong answers, files an error report and
 * polls Parse until the report is stored. The two private helpers read the dialog's title and the
 * HTML last loaded into its explanation WebView.
 */
package clickright.educativeApp.activity;

import static clickright.educativeApp.activity.QuestionFragmentTest.idle;
import static clickright.educativeApp.activity.QuestionFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clickright.educativeApp.R;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;
import java.util.UUID;

/** The corrections after a past-question test: each question with its explanation, read aloud, and a report of a wrong question. */
@RunWith(RobolectricTestRunner.class)
public class CorrectionFragmentTest {

    private static String shownHtml(Dialog dialog) {
        // Reads the HTML last passed to loadDataWithBaseURL, which is how the explanation gets
        // into the WebView.
        return shadowOf((WebView) dialog.findViewById(R.id.wvExplanation)).getLastLoadDataWithBaseURL().data;
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.textView_questionNo)).getText().toString();
    }

    @Test
    public void correctionsShowEachQuestionWithItsExplanation() throws Exception {
        MainActivity main = QuestionFragmentTest.openTest().get();
        // asked lists the questions in test order, so index 1 is the second question.
        List<JSONObject> asked = QuestionFragmentTest.answerAndSubmit(main);
        main.findViewById(R.id.correctionAllAnswers).performClick();
        idle();
        assertTrue(MainActivityTest.shown(main) instanceof CorrectionFragment);
        assertEquals("You have answered 3/5 questions correctly.", text(main, R.id.correctionResultTV));
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // Every answered question, right or wrong, gets a cell.
        assertEquals(5, grid.getAdapter().getItemCount());

        // The second question, answered wrongly.
        StartTest.tap(grid, 1);
        // Cell 1 is the second cell, so its dialog is for question 2.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Question 2", title(dialog));
        JSONObject question = asked.get(1);
        String answer = question.getString("answer");
        String html = shownHtml(dialog);
        assertTrue(html, html.contains(question.getString("question")));
        // "ABCD".indexOf(answer) turns the answer letter into its option index, e.g. "C" gives 2,
        // so the expected text is the letter in brackets followed by that option.
        assertTrue(html, html.contains("The answer is <b>(" + answer + ") "
                + question.getJSONArray("options").getString("ABCD".indexOf(answer)) + "</b>"));
        assertTrue(html, html.contains("<b><u>Explanation:</u></b><br>" + question.getString("explanation")));

        // Read aloud, once the voice data check comes back good.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        // The tap only speaks because the voice-data check that was started for a result has just
        // been answered with a pass.
        dialog.findViewById(R.id.ivExplanationTTS).performClick();
        String spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
        // Html.fromHtml strips the question's markup, since the spoken text is plain and follows
        // the "Question 2, " prefix.
        assertTrue(spoken, spoken.startsWith("Question 2, " + Html.fromHtml(question.getString("question"))));

        dialog.findViewById(R.id.llNext).performClick();
        assertEquals("Question 3", title(dialog));
        // Next changes the same dialog's content rather than opening a new dialog, so the old
        // reference still works.
        assertTrue(shownHtml(dialog).contains(asked.get(2).getString("explanation")));

        // The arrows stop at the ends, and the first question can be reported too.
        dialog.findViewById(R.id.llNext).performClick();
        // From question 3, two more steps reach question 5, the last, where Next is made
        // invisible, so it still takes up its space in the layout.
        dialog.findViewById(R.id.llNext).performClick();
        assertEquals("Question 5", title(dialog));
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.llNext).getVisibility());
        StartTest.tap(grid, 0);
        // Tapping a cell opens a new dialog, so the reference is fetched again.
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Question 1", title(dialog));
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.llPrev).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llFlagErrorRL).getVisibility());
    }

    @Test
    public void aReportFromTheWrongAnswersLandsInParse() throws Exception {
        // A random name marks this run's report, so exactly one matching log means this run's
        // report arrived.
        String name = "Reporter " + UUID.randomUUID();
        RuntimeEnvironment.getApplication().getSharedPreferences("thePrefs", Context.MODE_PRIVATE).edit()
                .putString("name", name).commit();
        MainActivity main = QuestionFragmentTest.openTest().get();
        List<JSONObject> asked = QuestionFragmentTest.answerAndSubmit(main);
        main.findViewById(R.id.correctionWrongAnswer).performClick();
        idle();
        // This screen lists only the two wrong answers.
        assertEquals("You have answered 2/5 questions wrongly.", text(main, R.id.correctionResultTV));
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());

        // The first wrong answer is the test's second question.
        StartTest.tap(grid, 0);
        assertEquals("Question 2", title(ShadowDialog.getLatestDialog()));
        // The flag opens an alert whose comment field and positive button send the report.
        ShadowDialog.getLatestDialog().findViewById(R.id.llFlagErrorRL).performClick();
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) report.findViewById(R.id.errorCommentET)).setText("Option B is also right.");
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // The report is saved in the background, so Parse is polled, and a failed count counts as
        // not yet.
        StartTest.waitFor(() -> {
            try {
                return ParseQuery.getQuery("QuestionReportLog").whereEqualTo("username", name).count() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        ParseObject logged = ParseQuery.getQuery("QuestionReportLog").whereEqualTo("username", name).getFirst();
        // The app prefixes the typed comment with "[NEW]".
        assertEquals("[NEW]Option B is also right.", logged.getString("comment"));
        // The number and year of the question reported, not of the test's first question.
        assertEquals(asked.get(1).getInt("no"), logged.getInt("questionNo"));
        // year is stored on the log as a string, while questionNo is an int.
        assertEquals(String.valueOf(asked.get(1).getInt("year")), logged.getString("year"));
        assertTrue(logged.getString("questionDetails").startsWith(asked.get(1).getString("question")));
    }
}
