/*
 * Plays the fun quiz from the menu. Helpers pick WAEC Biology, store questions straight into the
 * question database, and read the question the WebView shows so they can answer right or wrong.
 * The tests cover the ten-question limit without a subscription and a subject with a single
 * question. A full round after downloading the subject covers the sounds, the score and best-score
 * dialog, the records written to Parse and the weekly top scores.
 */
package clickright.educativeApp.activity;

import static clickright.educativeApp.activity.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import clickright.educativeApp.R;
import clickright.educativeApp.model.Question;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The fun quiz from the menu: exam and subject, an update first, the instructions, then play. */
@RunWith(RobolectricTestRunner.class)
public class QuizFragmentTest {

    /**
     * The option buttons in order A to E, indexed by the letter's position in "abcde".
     */
    static final int[] OPTIONS = {R.id.quizOptA, R.id.quizOptB, R.id.quizOptC, R.id.quizOptD, R.id.quizOptE};

    /** Picks WAEC Biology on the quiz home and presses start. */
    static void startWaecBiology(MainActivity app, boolean sound) {
        shadowOf(app).clickMenuItem(R.id.action_funquiz);
        idle();
        ((Spinner) app.findViewById(R.id.theSchool)).setSelection(2);
        idle();
        Spinner subjects = app.findViewById(R.id.theExamType);
        // Index 3 of the subject spinner, after exam index 2, must be Biology, which the next
        // assertion checks.
        subjects.setSelection(3);
        idle();
        assertEquals("Biology", subjects.getSelectedItem());
        Switch soundSwitch = app.findViewById(R.id.switchQuizSound);
        assertEquals("Sound", soundSwitch.getText().toString());
        soundSwitch.setChecked(sound);
        app.findViewById(R.id.startTheQuiz).performClick();
        idle();
    }

    /** The stored answer letter of the question the quiz shows. */
    static String answerShown(MainActivity app, List<Question> stored) {
        // Reads the HTML last loaded into the WebView and takes the first stored question whose
        // text it contains. The answer letter is returned trimmed and in lower case.
        String shown = shadowOf((WebView) app.findViewById(R.id.quizQuestion)).getLastLoadDataWithBaseURL().data;
        for (Question q : stored) {
            if (shown.contains(q.getTheQuestion())) return q.getAnswer().trim().toLowerCase();
        }
        throw new AssertionError("the quiz shows no stored question: " + shown);
    }

    static void answer(MainActivity app, String letter) {
        app.findViewById(OPTIONS["abcde".indexOf(letter)]).performClick();
        idle();
    }

    static String wrong(String letter) {
        // "a" maps to "b" and any other letter maps to "a", so the result always differs from the
        // right answer.
        return letter.equals("a") ? "b" : "a";
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Stores WAEC Biology questions as the subject update stores them, each answered by A. */
    static void storeQuestions(int count) {
        QuestionDatabase questions = QuestionDatabase.getInstance(RuntimeEnvironment.getApplication());
        questions.open();
        for (int i = 1; i <= count; i++) {
            // Every stored question has "A" as its answer, so answering "a" is always correct, and
            // the numbers run from 1 to count.
            questions.insertQuestion(2018, "biology", "biology", i, "Stored question " + i, "right", "wrong", "wrong",
                    "wrong!!!!!nil", "", "A", "Because.@@@@@@@@@@", "waec", "Cells");
        }
    }

    static String questionShown(MainActivity app) {
        return shadowOf((WebView) app.findViewById(R.id.quizQuestion)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void withoutASubscriptionTheQuizStopsAfterTenQuestions() {
        storeQuestions(12);
        setUser(unique("u"), "Jide");
        MainActivity app = startApp();
        startWaecBiology(app, false);
        app.findViewById(R.id.quizPlay).performClick();
        idle();
        // Ten correct answers are given. After the tenth next, the subscription offer appears and
        // the counter stays at 10, so an eleventh question is never shown.
        for (int i = 1; i <= 10; i++) {
            assertEquals("Question " + i, ((TextView) app.findViewById(R.id.questionNumber)).getText().toString());
            answer(app, "a");
            assertEquals("CORRECT!", text(latestDialog(), R.id.statusText));
            latestDialog().findViewById(R.id.quiz_next).performClick();
            idle();
        }
        assertNotNull("the subscription offer", latestDialog().findViewById(R.id.llSubscribe));
        assertEquals("Question 10", ((TextView) app.findViewById(R.id.questionNumber)).getText().toString());
    }

    @Test
    public void aSubjectWithOneQuestionAsksItThenEndsTheRound() {
        storeQuestions(1);
        setUser(unique("u"), "Jide");
        MainActivity app = startApp();
        startWaecBiology(app, false);
        app.findViewById(R.id.quizPlay).performClick();
        idle();
        assertTrue(questionShown(app).contains("Stored question 1"));
        answer(app, "a");
        assertEquals("CORRECT!", text(latestDialog(), R.id.statusText));
        // With only one stored question, the next button ends the round, and the score is 1.
        latestDialog().findViewById(R.id.quiz_next).performClick();
        idle();
        assertEquals("You had 1 point(s)", text(latestDialog(), R.id.performanceMessage));
    }

    @Test
    public void aQuizPlayedToItsEndShowsTheScoreAndTheBestScore() throws Exception {
        final List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // Every MediaPlayer created records its shadow, so the test can check the latest sound
        // played.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        for (int sound : new int[]{R.raw.the_right, R.raw.the_wrong}) {
            // Both raw sounds get 500 ms of media info, so their shadow players can prepare and
            // start.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://clickright.educativeApp/" + sound),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        String user = unique("u"), name = unique("Ife ");
        setUser(user, name);
        // Where the week starts on Monday, this week's scores still count from its Sunday.
        Locale.setDefault(Locale.UK);
        MainActivity app = startApp();

        // No questions yet: the quiz home offers the update and downloads the subject.
        startWaecBiology(app, true);
        Dialog offer = latestDialog();
        assertEquals("Alert!", shadowOf(offer).getTitle());
        ((AlertDialog) offer).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final QuestionDatabase questions = QuestionDatabase.getInstance(app);
        questions.open();
        waitFor("the downloaded subject", () -> !latestDialog().isShowing() && questions.countRecords("biology", "waec") == 12);
        List<Question> stored = questions.getQuestions("biology", "waec");

        // With questions now stored, starting again goes to the instructions screen.
        startWaecBiology(app, true);
        assertTrue(screen(app) instanceof QuizInstructionFragment);
        app.findViewById(R.id.quizPlay).performClick();
        idle();
        assertTrue(screen(app) instanceof QuizFragment);

        for (int i = 1; i <= 3; i++) {
            assertEquals("Question " + i, ((TextView) app.findViewById(R.id.questionNumber)).getText().toString());
            answer(app, answerShown(app, stored));
            Dialog result = latestDialog();
            assertEquals("CORRECT!", text(result, R.id.statusText));
            ShadowMediaPlayer sound = sounds.get(sounds.size() - 1);
            assertEquals(R.raw.the_right, sound.getSourceResId());
            assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
            result.findViewById(R.id.quiz_next).performClick();
            idle();
        }
        // Three right answers and then one wrong answer end the round. The score is 3 against a
        // previous best of 0, so the message is "Congratulations!".
        answer(app, wrong(answerShown(app, stored)));
        assertEquals("WRONG!", text(latestDialog(), R.id.statusText));
        latestDialog().findViewById(R.id.quiz_next).performClick();
        idle();
        Dialog rank = latestDialog();
        assertEquals("You had 3 point(s)", text(rank, R.id.performanceMessage));
        assertEquals("Your last best score was 0 point(s).", text(rank, R.id.lastPerformanceMessage));
        assertEquals("Congratulations!", text(rank, R.id.rankMessage));

        // The score and each answer go to Parse.
        waitFor("the score in Parse", () -> AppDriver.find("passQuizLog", new JSONObject().put("serialNumber", user)).length() == 1);
        assertEquals(3, AppDriver.find("passQuizLog", new JSONObject().put("serialNumber", user)).getJSONObject(0).getInt("point"));
        waitFor("the answers in Parse", () -> AppDriver.find("quiz_questions_practiced", new JSONObject().put("serialNo", user)).length() == 4);
        assertEquals(3, AppDriver.find("quiz_questions_practiced", new JSONObject().put("serialNo", user).put("status", true)).length());
        assertEquals("{}", AppDriver.find("quiz_questions_practiced", new JSONObject().put("serialNo", user)).getJSONObject(0).getJSONObject("ACL").toString());
        // "Start quiz" plays the same subject again; its best score is now 3.
        rank.findViewById(R.id.startQUiz).performClick();
        idle();
        assertTrue(screen(app) instanceof QuizFragment);
        assertEquals("Question 1", ((TextView) app.findViewById(R.id.questionNumber)).getText().toString());
        answer(app, wrong(answerShown(app, stored)));
        assertEquals(R.raw.the_wrong, sounds.get(sounds.size() - 1).getSourceResId());
        latestDialog().findViewById(R.id.quiz_next).performClick();
        idle();
        rank = latestDialog();
        assertEquals("You had 0 point(s)", text(rank, R.id.performanceMessage));
        assertEquals("Your last best score was 3 point(s).", text(rank, R.id.lastPerformanceMessage));
        assertEquals("Oops!", text(rank, R.id.rankMessage));

        // This week's top scores, fetched once the first score was in Parse, list the player.
        rank.findViewById(R.id.bestPlayerMessageBTN).performClick();
        final Dialog[] top = new Dialog[1];
        // The list arrives later, so the wait keeps checking. The list and its adapter are checked
        // for null before any row is read. The array lets the lambda hand the dialog out.
        waitFor("the top scores", () -> {
            top[0] = latestDialog();
            ListView list = top[0].findViewById(R.id.theQuizTopScoreList);
            return list != null && list.getAdapter() != null && listRow(list, name) != null;
        });
        ListView topScores = top[0].findViewById(R.id.theQuizTopScoreList);
        // The player's row shows 3 XP, the first round's score, not the later 0.
        assertNotNull(find(listRow(topScores, name), "3 XP"));
    }
}
