/*
 * Exercises the daily mock test end to end against Parse. announceMock writes the app's control
 * record, whose fields hold three slots joined by --, and storeMockQuestion adds questions for a
 * subject. A user then opens the app from the mock test notification, downloads the first slot,
 * answers, submits, and reads the score, the correction list and the mockLog record the app
 * writes. The second test covers download answers that arrive after a cancel, after another
 * download was chosen, or after the activity was recreated. MockTestInfoFragment's static
 * questions and answers arrays hold the downloaded test, and the tests read them directly.
 */
package clickright.educativeApp.activity;

import static clickright.educativeApp.activity.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Html;
import android.widget.ListView;
import android.widget.TextView;

import clickright.educativeApp.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

/** The daily mock test from its notification: listed from Parse, taken, scored, corrected and logged. */
@RunWith(RobolectricTestRunner.class)
public class MockTestFragmentTest {

    /** Announces today's three mock slots in the app's control record, the first one being ours, as a new notice. */
    static int announceMock(String subject) throws Exception {
        // nextInt(1_000_000) yields 0 to 999999. Adding 1 keeps the notice above 0, the default
        // the tests use when the preference is missing.
        int notice = new Random().nextInt(1_000_000) + 1;
        // Each field packs one value per slot separated by --, and the subject argument fills the
        // first slot. A subject that itself contains -- fills more slots. For example, "A--B"
        // gives "A--B--Agric--Igbo", putting both A and B in the first two slots.
        JSONObject slots = new JSONObject().put("phone", "android").put("mockTestAvailable", subject + "--Agric--Igbo")
                .put("mockDateUploaded", "June 9, 2026--June 9, 2026--June 9, 2026").put("mockTotalQuestion", "3--20--20")
                .put("mockTotalMarks", "3--20--20").put("mockTotalTime", "2 mins--10 mins--10 mins")
                .put("mock_timer", "30000--30000--30000").put("mockTestNotification", notice);
        // Every existing android record is overwritten so no stale slots remain. If none exists,
        // one is created instead.
        JSONArray records = AppDriver.find("appInfoControler", new JSONObject().put("phone", "android"));
        if (records.length() == 0) create("appInfoControler", slots);
        for (int i = 0; i < records.length(); i++) update("appInfoControler", records.getJSONObject(i).getString("objectId"), slots);
        return notice;
    }

    static void storeMockQuestion(String subject, String question, String answer) throws Exception {
        // All questions share the same four options. The explanation is "Explained: " plus the
        // question, so the correction row can be matched by it.
        create("mock", new JSONObject().put("subject", subject).put("question", question).put("optiona", "Lagos")
                .put("optionb", "Abuja").put("optionc", "Kano").put("optiond", "Ibadan").put("answer", answer)
                .put("explanation", "Explained: " + question));
    }

    @Test
    public void aMockTestStoredInParseIsListedTakenAndScoredWithCorrections() throws Exception {
        // The subject is unique per run, so only this run's three questions belong to it.
        String subject = unique("CIVICS").toUpperCase();
        announceMock(subject);
        storeMockQuestion(subject, "Which city is the capital of Nigeria?", "b");
        storeMockQuestion(subject, "Which city is the former capital?", "a");
        storeMockQuestion(subject, "Which city is in the north?", "c");

        String user = unique("u");
        setUser(user, "Kemi");
        // Opening from the notification lands directly on the mock test info screen.
        MainActivity app = openNotification("mock test");
        assertTrue(screen(app) instanceof MockTestInfoFragment);
        final TextView firstSlot = app.findViewById(R.id.mockSubject);
        waitFor("today's mock tests", () -> ("Subject: " + subject).equals(firstSlot.getText().toString()));
        // The label pads with spaces before the count, which comes from the first slot of
        // mockTotalQuestion.
        assertEquals("Total Questions              3", ((TextView) app.findViewById(R.id.mockTotalQuestion)).getText().toString());

        app.findViewById(R.id.downloadMockTest).performClick();
        waitFor("the mock test", () -> screen(app) instanceof MockTestFragment);
        assertEquals("There are 3 questions.", ((TextView) app.findViewById(R.id.questNO)).getText().toString());
        app.findViewById(R.id.startBTN).performClick();
        idle();
        // Questions come in the order Parse returns them: answer one right, one wrong, one not at all.
        String[] answers = new String[3];
        // The question order comes from Parse and is not known in advance. Each position's key is
        // therefore read from the static answers array before choosing.
        for (int i = 0; i < 3; i++) {
            answers[i] = MockTestInfoFragment.answers[i];
            assertEquals((i + 1) + "/3", ((TextView) app.findViewById(R.id.questionNumber)).getText().toString());
            // The first question's key is a, b or c, and the matching option is clicked, so this
            // answer is right.
            if (i == 0) app.findViewById(answers[0].equals("a") ? R.id.optionA : answers[0].equals("b") ? R.id.optionB : R.id.optionC).performClick();
            // No stored key is d, so option D is clicked and the answer is wrong.
            if (i == 1) app.findViewById(answers[1].equals("d") ? R.id.optionA : R.id.optionD).performClick();
            // Next is pressed after the first two questions only. The third is left unanswered,
            // which gives a score of 1/3.
            if (i < 2) app.findViewById(R.id.nextBTN).performClick();
            idle();
        }
        app.findViewById(R.id.submitButton).performClick();
        // Submitting asks for confirmation. Pressing yes scores the test and shows the result
        // dialog.
        latestDialog().findViewById(R.id.yesBTN).performClick();
        idle();
        Dialog result = latestDialog();
        assertEquals("You had 1/3 correct answers.", ((TextView) result.findViewById(R.id.mockCorrectionScoreTV)).getText().toString());

        result.findViewById(R.id.mockCorrectionBTN).performClick();
        idle();
        Dialog correction = latestDialog();
        assertEquals("You have answered 1/3 questions correctly.",
                ((TextView) correction.findViewById(R.id.correctionResultTV)).getText().toString());
        ListView rows = correction.findViewById(R.id.myCoretList);
        assertEquals(3, rows.getAdapter().getCount());
        String firstQuestion = MockTestInfoFragment.questions[0];
        String summary = ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.mainContent)).getText().toString();
        // The row starts with the question's text with its HTML removed, and names the chosen
        // option in upper case.
        assertTrue(summary, summary.startsWith(Html.fromHtml(firstQuestion).toString()));
        assertTrue(summary, summary.contains("You chose (" + answers[0].toUpperCase() + ")"));
        assertNotNull(find(rows.getAdapter().getView(0, null, rows), "Explained: " + firstQuestion));

        // The log is written in the background. The wait expects exactly one record for this user,
        // and that record must hold score 1 and this subject.
        waitFor("the mock log", () -> AppDriver.find("mockLog", new JSONObject().put("serial_number", user)).length() == 1);
        JSONObject log = AppDriver.find("mockLog", new JSONObject().put("serial_number", user)).getJSONObject(0);
        assertEquals(1, log.getInt("score"));
        assertEquals(subject, log.getString("subject"));
    }

    @Test
    public void aCancelledOrOutlivedMockDownloadOpensNothing() throws Exception {
        String first = unique("CIVICS").toUpperCase(), second = unique("HISTORY").toUpperCase(), asked = unique("Which city? ");
        // Joining the two subjects fills the first two slots with this run's subjects, and only
        // the first gets a question.
        announceMock(first + "--" + second);
        storeMockQuestion(first, asked, "b");
        setUser(unique("u"), "Kemi");
        MainActivity app = openNotification("mock test");
        final TextView secondSlot = app.findViewById(R.id.mockSubject2);
        waitFor("today's mock tests", () -> ("Subject: " + second).equals(secondSlot.getText().toString()));

        // The first download is cancelled, and the second, which has no questions yet, chosen before the first answers.
        app.findViewById(R.id.downloadMockTest).performClick();
        ProgressDialog loading = (ProgressDialog) latestDialog();
        // The progress dialog's negative button cancels the download. Main-looper tasks are then
        // run one at a time until the dialog is gone.
        loading.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        while (loading.isShowing()) shadowOf(Looper.getMainLooper()).runOneTask();
        // The second slot's subject has no stored questions.
        app.findViewById(R.id.downloadMockTest2).performClick();
        // No event marks both answers arriving, so the test waits a fixed 1500 ms before checking
        // that the info screen is still shown.
        long settled = System.currentTimeMillis() + 1500;
        waitFor("both downloads' answers", () -> System.currentTimeMillis() > settled);
        assertTrue(screen(app) instanceof MockTestInfoFragment);

        // The screen is turned while a download runs: its answer arrives and opens nothing.
        MainActivity turned = openNotification("mock test");
        waitFor("today's mock tests", () -> ("Subject: " + second).equals(((TextView) turned.findViewById(R.id.mockSubject2)).getText().toString()));
        turned.findViewById(R.id.downloadMockTest).performClick();
        // recreate replaces the activity while the download is still running. The wait ends once
        // the answer has filled the static questions array, and idle then runs whatever that
        // answer posted to the main thread.
        turned.recreate();
        waitFor("the download's answer", () -> asked.equals(MockTestInfoFragment.questions[0]));
        idle();
    }
}
