/*
 * Runs past-question tests from the app's start to the result screen. It also holds helpers that
 * the other tests reuse: idle, text, openTest and answerAndSubmit. openTest goes through the exam
 * home and waits until the download has stored 12 questions of the subject. answerAndSubmit
 * answers according to a plan, submits and confirms, then waits until the server holds the
 * result's points. To find the right answers, the test reads the same questions JSON that the app
 * downloads and matches each question by its text.
 */
package clickright.educativeApp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.widget.TextView;

import clickright.educativeApp.R;
import clickright.educativeApp.presenter.SecuredPreferencesHelper;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The past-question test over the local question store, from Home to its result. */
@RunWith(RobolectricTestRunner.class)
public class QuestionFragmentTest {

    /** How the test answers its five graded questions: right, wrong, right, right, none. */
    static final int[] PLAN = {1, 0, 1, 1, -1};

    static void idle() {
        // Runs every task queued on the main looper, so the work that clicks post is done before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The WAEC Mathematics questions of the stand-in question bank, as served to the app. */
    static List<JSONObject> bank() throws Exception {
        // The path is relative to the working directory, so these tests must run from the
        // directory that contains it.
        JSONArray papers = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/questions.json")), "UTF-8"))
                .getJSONArray("papers");
        List<JSONObject> questions = new ArrayList<>();
        for (int p = 0; p < papers.length(); p++) {
            JSONObject paper = papers.getJSONObject(p);
            // Only WAEC Mathematics papers count, of every year. Each question gets its one-based
            // number within its paper and the paper's year as an int, so a test can check the year
            // later.
            if (paper.getString("exam").equals("waec") && paper.getString("subject").equals("Mathematics")) {
                for (int q = 0; q < paper.getJSONArray("questions").length(); q++) {
                    questions.add(paper.getJSONArray("questions").getJSONObject(q)
                            .put("no", q + 1).put("year", Integer.parseInt(paper.getString("year"))));
                }
            }
        }
        return questions;
    }

    /** The bank's entry for the question on screen. */
    static JSONObject shownQuestion(MainActivity main) throws Exception {
        // Question HTML is reduced to plain text with Html.fromHtml and trimmed before comparing.
        // If two questions have the same text, the first one wins, and a question not in the file
        // fails with an AssertionError.
        String shown = text(main, R.id.textViewMonitorQuestion).trim();
        for (JSONObject question : bank()) {
            if (Html.fromHtml(question.getString("question")).toString().trim().equals(shown)) {
                return question;
            }
        }
        throw new AssertionError("not in the bank: " + shown);
    }

    static ActivityController<MainActivity> openTest() throws Exception {
        return openTest("Mathematics");
    }

    /** From the app's start: WAEC objective, the subject's 2018 paper, downloaded from the question bank, then opened. */
    static ActivityController<MainActivity> openTest(String subject) throws Exception {
        // No update tags: the downloaded subject counts as up to date.
        ExamHomeFragmentTest.setUpdateTags("testupdateWAEC", new String[0]);
        // answerAndSubmit later reads this user id back to find this run's points on the server.
        RuntimeEnvironment.getApplication().getSharedPreferences("thePrefs", Context.MODE_PRIVATE).edit()
                .putString("theUserID", AppDriver.unique("0803")).commit();
        ActivityController<MainActivity> controller = StartTest.start();
        MainActivity main = controller.get();
        ExamHomeFragmentTest.openExam(main, 1);
        ExamHomeFragmentTest.choose(main, subject, "2018");
        ExamHomeFragmentTest.proceed(main);
        // Accepting the dialog starts the download. waitFor then blocks until 12 questions are
        // stored under the lower-case subject and "waec".
        ExamHomeFragmentTest.answerDialog(AlertDialog.BUTTON_POSITIVE);
        StartTest.waitFor(() -> QuestionDatabase.getInstance(main).countQuestions(subject.toLowerCase(), "waec") == 12);
        // The second proceed, now that the paper is stored, opens the question screen.
        ExamHomeFragmentTest.proceed(main);
        assertTrue(MainActivityTest.shown(main) instanceof QuestionFragment);
        return controller;
    }

    /** Answers the five questions a test without a subscription grades, as PLAN says; returns them in order. */
    static List<JSONObject> answerAndSubmit(MainActivity main) throws Exception {
        return answerAndSubmit(main, PLAN);
    }

    /** Answers each question as the plan says (1 right, 0 wrong, -1 none), then submits. */
    static List<JSONObject> answerAndSubmit(MainActivity main, int... plan) throws Exception {
        int[] options = {R.id.optionA, R.id.optionB, R.id.optionC, R.id.optionD};
        List<JSONObject> asked = new ArrayList<>();
        main.findViewById(R.id.startBTN).performClick();
        idle();
        for (int i = 0; i < plan.length; i++) {
            JSONObject question = shownQuestion(main);
            asked.add(question);
            // The answer letter becomes an index from 0 to 3. A planned wrong answer picks the
            // next option round the list, so answer C (2) gives D (3) and answer D (3) gives A
            // (0). A plan entry of -1 clicks nothing.
            int answer = "ABCD".indexOf(question.getString("answer"));
            if (plan[i] >= 0) {
                main.findViewById(options[plan[i] == 1 ? answer : (answer + 1) % 4]).performClick();
            }
            // Next is pressed even when nothing was chosen, so skipped questions still move the
            // test on.
            main.findViewById(R.id.nextBTN).performClick();
            idle();
        }
        main.findViewById(R.id.submitButton).performClick();
        idle();
        // Submitting asks for confirmation, and the yes button of that dialog ends the test.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesBTN).performClick();
        idle();
        // The result reaches the points table before the test goes on.
        String userId = MainActivity.getUserId(main);
        // Waits until the aPassUserPoints query for this user returns a row, so callers see the
        // stored result.
        AppDriver.waitFor("the result's points", () ->
                AppDriver.find("aPassUserPoints", new JSONObject().put("serialNo", userId)).length() > 0);
        return asked;
    }

    @Test
    public void aPastQuestionTestIsTakenAndScoredWithItsGrade() throws Exception {
        MainActivity main = openTest().get();
        assertEquals("There are 12 questions.", text(main, R.id.questNO));
        assertEquals("You have 9 minutes.", text(main, R.id.questTime));

        List<JSONObject> asked = answerAndSubmit(main);
        // Without a subscription the test stops at the fifth question and grades those five.
        assertEquals("Questions limit reached. You may need to subscribe to access more questions!", ShadowToast.getTextOfLatestToast());
        Fragment result = MainActivityTest.shown(main);
        assertTrue(result instanceof ResultCorrectionFragment);
        assertEquals("Congratulations!", text(main, R.id.correctionT1));
        // PLAN answers right, wrong, right, right and none, which gives 3 of 5.
        assertEquals("You had 3/5 correct answers", text(main, R.id.correctionScoreTV));
        assertEquals("MATHEMATICS (random) - WAEC", text(main, R.id.correctionWebView));
        // 60% on the WAEC scale.
        assertEquals("C4", text(main, R.id.examGrade));
        assertEquals("Credit", text(main, R.id.gradeReport));
        assertEquals(5, asked.size());
    }

    @Test
    public void aSubscriberHasEveryQuestionOfTheChosenYearGraded() throws Exception {
        // Paid as a confirmed payment leaves it; written by the test alone.
        RuntimeEnvironment.getApplication().getSharedPreferences("thePrefs", Context.MODE_PRIVATE).edit()
                .putString("newLogicMonitor", "yes").commit();
        // The expiry is set one day ahead in the secured preferences. Together with the flag
        // above, this makes the app treat the user as subscribed.
        new SecuredPreferencesHelper(RuntimeEnvironment.getApplication())
                .putString("expiryTimeStamp", String.valueOf(System.currentTimeMillis() + 24 * 3600 * 1000L));
        MainActivity main = openTest().get();
        assertEquals("There are 6 questions.", text(main, R.id.questNO));

        // Five right and one wrong over the six questions gives 5/6, which shows as A1.
        List<JSONObject> asked = answerAndSubmit(main, 1, 1, 1, 1, 0, 1);
        for (JSONObject question : asked) {
            assertEquals(2018, question.getInt("year"));
        }
        assertEquals("You had 5/6 correct answers", text(main, R.id.correctionScoreTV));
        assertEquals("MATHEMATICS (2018) - WAEC", text(main, R.id.correctionWebView));
        assertEquals("A1", text(main, R.id.examGrade));
    }

    @Test
    public void theQuestionAndItsPassageAreReadAloud() throws Exception {
        MainActivity main = openTest("English").get();
        main.findViewById(R.id.startBTN).performClick();
        idle();
        // The voice data check the screen asked for comes back good.
        Intent check = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        shadowOf(main).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        idle();

        main.findViewById(R.id.ivTTS).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        String spoken = shadowOf(tts).getLastSpokenText();
        // The spoken text begins with "Question 1" joined directly to the question text, followed
        // by ", Option A, ".
        assertTrue(spoken, spoken.startsWith("Question 1" + text(main, R.id.textViewMonitorQuestion) + ", Option A, "));

        // English questions offer their passage; the bank keeps none for WAEC.
        main.findViewById(R.id.readEngPassage).performClick();
        Dialog passage = ShadowDialog.getLatestDialog();
        assertEquals("ENGLISH PASSAGE", ((TextView) passage.findViewById(R.id.textview_passage_heading)).getText().toString());
        assertEquals("No passage", ((TextView) passage.findViewById(R.id.customtextView1)).getText().toString());
        passage.findViewById(R.id.ivPassageTTS).performClick();
        // The passage button in the dialog reads the passage text, here "No passage".
        assertEquals("No passage", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void pausingTheTestKeepsItsTimeLeft() throws Exception {
        ActivityController<MainActivity> controller = openTest();
        MainActivity main = controller.get();
        main.findViewById(R.id.startBTN).performClick();
        // The timer is started and 30 seconds are run on the main looper before its display is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("09:06", text(main, R.id.theTimer));

        // After a pause and a resume, the display must still show the same value as before the
        // pause. The idle runs anything the resume posts.
        controller.pause().resume();
        idle();
        assertEquals("09:06", text(main, R.id.theTimer));
    }
}
