/*
 * Drives the exam screens opened from Home's cards, against a live Parse server and the app's
 * local question databases. Static helpers open a card, pick spinner items by their text, press
 * proceed, answer the latest alert and pull the next started activity of a given class;
 * openJambTest chains them to download a JAMB subject and build its test activity. Each test
 * follows one path: missing choices and a forced update, PUTME by institution, a full timed JAMB
 * test with its reviews, a test ended by its timer, the test screen's tools, choices the bank
 * cannot serve, a WAEC update and a missing exam type. Tests that touch update prompts set the
 * Parse tags first.
 */
package clickright.educativeApp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clickright.educativeApp.R;
import clickright.educativeApp.database.AppNewDb;
import clickright.educativeApp.model.ObjectiveQuestion;
import clickright.educativeApp.newactivity.CorrectionActivity;
import clickright.educativeApp.newactivity.ExamStatisticsActivity;
import clickright.educativeApp.newactivity.ExamSummaryActivity;
import clickright.educativeApp.newactivity.ObjectiveQuestionTestActivity;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.time.Duration;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * The exam screen's jobs from Home: choosing the test, downloading the subject from the question
 * bank, the timed JAMB test with its summary, answers and statistics, and the update-tag check.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamHomeFragmentTest {

    /**
     * Runs every task already due on the main looper without moving its clock, so timers set for
     * later stay pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the exam card at the position on Home (0 JAMB, 1 WAEC with its mode dialog, 6 NECO). */
    static ExamHomeFragment openExam(MainActivity main, int card) {
        // card is the adapter position in Home's exam list; for position 1 a mode dialog opens
        // first, and its multiple-choice option must be picked before the exam screen shows.
        StartTest.tap(main.findViewById(R.id.recyclerView_exams), card);
        if (card == 1) {
            ShadowDialog.getLatestDialog().findViewById(R.id.imageViewMultipleChoice).performClick();
            idle();
        }
        // The cast fails if the tap led anywhere but the exam screen.
        return (ExamHomeFragment) MainActivityTest.shown(main);
    }

    static void select(Activity activity, int spinner, String item) {
        Spinner view = activity.findViewById(spinner);
        // Items are matched by their toString text; the spinner's listener only runs once the
        // looper does, hence idle().
        for (int i = 0; i < view.getCount(); i++) {
            if (view.getItemAtPosition(i).toString().equals(item)) {
                view.setSelection(i);
                idle();
                return;
            }
        }
        // A missing item fails the test and names the item, instead of leaving the spinner where
        // it was.
        throw new AssertionError(item + " not offered");
    }

    static void choose(Activity activity, String subject, String year) {
        // The layout's spinner_exam_year holds the subjects and subjectSpinner1 the years.
        select(activity, R.id.spinner_exam_year, subject);
        select(activity, R.id.subjectSpinner1, year);
    }

    static void proceed(Activity activity) {
        activity.findViewById(R.id.button_proceed_to_test_page).performClick();
        idle();
    }

    static String dialogMessage() {
        // Reads the message of the most recent alert dialog; callers check only how it starts.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void answerDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** The activity the screen started last of the given class. */
    static Intent started(Activity from, Class<?> type) {
        // Each call removes the intent it returns from the queue, so intents passed over while
        // searching are gone for later calls; the loop ends when the queue gives null.
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            // Intents with no explicit component, such as view or share intents, are skipped.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** From Home: the JAMB subject and year, downloaded from the question bank, then its test opened. */
    static ObjectiveQuestionTestActivity openJambTest(MainActivity main, String subject, String year) throws Exception {
        // The first proceed asks to download the subject; after the positive answer the six
        // questions are awaited in the local database, and the second proceed starts the test.
        openExam(main, 0);
        choose(main, subject, year);
        proceed(main);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        // Subjects are stored in lower case, so the spinner's label is lowered before counting.
        StartTest.waitFor(() -> jambQuestions(subject.toLowerCase(), year) == 6);
        proceed(main);
        // Robolectric only records started intents, so the intent is replayed into a new activity
        // built here.
        return Robolectric.buildActivity(ObjectiveQuestionTestActivity.class,
                started(main, ObjectiveQuestionTestActivity.class)).setup().get();
    }

    private static int jambQuestions(String subject, String year) {
        // The database is closed in finally, so a failing count still releases it.
        AppNewDb db = AppNewDb.getInstance();
        try {
            return db.appNewDao().countObjectiveQuestionsByExamSubjectYear("jamb", subject, year);
        } finally {
            db.close();
        }
    }

    /** The update tags the exam screen fetches for an exam: every subject's tag set to 1, or none. */
    static void setUpdateTags(String parseClass, String[] subjects) throws Exception {
        // Every existing object of the class is deleted first, so an empty subjects array leaves
        // the class empty.
        for (ParseObject old : ParseQuery.getQuery(parseClass).find()) {
            old.delete();
        }
        for (String subject : subjects) {
            ParseObject tag = new ParseObject(parseClass);
            tag.put("subject", subject);
            // Each tag is set to 1; the WAEC test waits for this value to arrive in the app's
            // MyPref preferences.
            tag.put("updatetag", 1);
            tag.save();
        }
    }

    private static int color(int res) {
        // Resolves a colour resource to the ARGB int that ColorDrawable.getColor returns, so the
        // two can be compared directly.
        return RuntimeEnvironment.getApplication().getColor(res);
    }

    @Test
    public void proceedingAsksForTheMissingChoiceAndHonoursTheForcedUpdate() throws Exception {
        MainActivity main = StartTest.launch();
        // With nothing chosen, proceeding asks for the subject first; the year is asked for only
        // once a subject is selected.
        openExam(main, 0);
        proceed(main);
        assertEquals("Select the subject", ShadowToast.getTextOfLatestToast());

        select(main, R.id.spinner_exam_year, "Physics");
        proceed(main);
        assertEquals("Select the year", ShadowToast.getTextOfLatestToast());

        // An app the server marks as too old offers the store instead of any test.
        main.getSharedPreferences("thePrefs", Context.MODE_PRIVATE).edit().putString("forceUpdateTag", "yes").commit();
        // With forceUpdateTag set to "yes" in thePrefs, once both subject and year are chosen the
        // store prompt takes the place of the test.
        select(main, R.id.subjectSpinner1, "2019");
        proceed(main);
        assertTrue(dialogMessage().startsWith("This version of the app is old."));
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        // Only the data URI of the intent is checked.
        assertEquals("https://play.google.com/store/apps/details?id=clickright.educativeApp",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void putmeTestIsChosenByInstitutionWhichIsRemembered() throws Exception {
        MainActivity main = StartTest.launch();
        openExam(main, 2);
        // The institution is picked before the subject, and remember is ticked so that the choice
        // outlasts this activity.
        select(main, R.id.schoolSpinner1, "University of Lagos");
        main.findViewById(R.id.rememberMeCB).performClick();
        select(main, R.id.spinner_exam_year, "English");

        proceed(main);
        assertTrue(dialogMessage().startsWith("This subject requires an update."));
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        QuestionDatabase questions = QuestionDatabase.getInstance(main).open();
        // PUTME questions are counted under a key joining the institution and subject names in
        // lower case with no spaces; twelve are expected once the download ends.
        StartTest.waitFor(() -> questions.countQuestions("putme", "putmeuniversityoflagosenglish") == 12);
        // The institutions' update-tag rows stay text (the int tag is kept for the other exams).
        idle();
        for (Object tag : main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getAll().values()) {
            assertTrue(String.valueOf(tag), !(tag instanceof Integer));
        }
        proceed(main);
        // Once downloaded, proceeding shows the question screen inside MainActivity rather than
        // starting an activity.
        assertTrue(MainActivityTest.shown(main) instanceof QuestionFragment);

        // The next start of the app begins from the remembered institution.
        MainActivity again = StartTest.launch();
        // A second launch builds a new activity within the same test, so the school spinner's
        // selection can only come from what was stored.
        openExam(again, 2);
        assertEquals("University of Lagos", ((Spinner) again.findViewById(R.id.schoolSpinner1)).getSelectedItem());
        // Looking at another institution keeps the remembered one.
        select(again, R.id.schoolSpinner1, "Covenant University");
        MainActivity third = StartTest.launch();
        openExam(third, 2);
        assertEquals("University of Lagos", ((Spinner) third.findViewById(R.id.schoolSpinner1)).getSelectedItem());
    }

    @Test
    public void jambTestFromHomeIsDownloadedTimedScoredAndReviewed() throws Exception {
        // An empty tag class on the server leaves the missing download as the only reason to
        // prompt.
        setUpdateTags("testupdatenew", new String[0]);
        // A fresh user id keeps this run's Parse records apart, and the end of the test counts
        // them.
        String userId = "u" + UUID.randomUUID();
        RuntimeEnvironment.getApplication().getSharedPreferences("thePrefs", Context.MODE_PRIVATE).edit()
                .putString("theUserID", userId).commit();

        MainActivity main = StartTest.launch();
        openExam(main, 0);
        choose(main, "Economics", "2018");

        // Nothing downloaded yet: the screen offers the update and fetches the subject.
        proceed(main);
        assertTrue(dialogMessage().startsWith("This subject requires an update."));
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        StartTest.waitFor(() -> jambQuestions("economics", "2018") == 6);

        proceed(main);
        ObjectiveQuestionTestActivity test = Robolectric.buildActivity(ObjectiveQuestionTestActivity.class,
                started(main, ObjectiveQuestionTestActivity.class)).setup().get();
        // Before the exam begins, the timer shows the default 40 minutes.
        assertEquals("40:00", ((TextView) test.findViewById(R.id.tv_timer)).getText().toString());
        test.findViewById(R.id.btn_proceed).performClick();
        idle();
        assertEquals("You have 40 minutes to answer the questions.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_instruction)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start_exam).performClick();
        idle();

        // Right, wrong, right, right, and the fifth left unanswered.
        List<ObjectiveQuestion> questions = test.mExam.theSubject.questions;
        // Radio ids in option order, so an index taken from "ABCD" picks the matching button.
        int[] options = {R.id.rb_option_a, R.id.rb_option_b, R.id.rb_option_c, R.id.rb_option_d};
        for (int i = 0; i < 4; i++) {
            int answer = "ABCD".indexOf(questions.get(i).getAnswer());
            // For question 2 (i == 1) the next option round is clicked, e.g. answer D (3) gives (3
            // + 1) % 4 = 0, option A, so it is always wrong; the others get their right option.
            test.findViewById(options[i == 1 ? (answer + 1) % 4 : answer]).performClick();
            test.findViewById(R.id.btn_next_quest).performClick();
            idle();
        }
        // Four answers and four presses of next leave question 5 of the 6 downloaded showing.
        assertEquals("Question 5 of 6", ((TextView) test.findViewById(R.id.tv_question_count)).getText().toString());

        // Without a subscription the test stops at the fifth question.
        test.findViewById(R.id.btn_next_quest).performClick();
        idle();
        // Next is refused with the limit message, and the counter stays on question 5.
        assertEquals(test.getString(R.string.question_limit_reached), ShadowToast.getTextOfLatestToast());
        assertEquals("Question 5 of 6", ((TextView) test.findViewById(R.id.tv_question_count)).getText().toString());

        test.findViewById(R.id.btn_submit_quest).performClick();
        idle();
        // Submit asks for confirmation, and only the positive answer finishes the test.
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(test.isFinishing());

        // The summary: 3 of the 5 kept questions, 60%, a C4.
        ExamSummaryActivity summary = Robolectric.buildActivity(ExamSummaryActivity.class,
                started(test, ExamSummaryActivity.class)).setup().get();
        // The unanswered fifth question counts in the total of five, while the sixth, never
        // reached, is left out.
        assertEquals("You had 3/5 correct answers.", ((TextView) summary.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("C4", ((TextView) summary.findViewById(R.id.examGrade)).getText().toString());
        assertEquals("Credit", ((TextView) summary.findViewById(R.id.gradeReport)).getText().toString());

        // The answers: one coloured button a question; a tap shows the question with its answer.
        summary.findViewById(R.id.btn_view_answers).performClick();
        CorrectionActivity answers = Robolectric.buildActivity(CorrectionActivity.class,
                started(summary, CorrectionActivity.class)).setup().get();
        assertEquals("You have answered 3/5 questions correctly.",
                ((TextView) answers.findViewById(R.id.correctionResultTV)).getText().toString());
        RecyclerView grid = answers.findViewById(R.id.recycler_view);
        // Expected colour for each kept question: green for right, red for wrong and blue for
        // unanswered, matching the answers given above.
        int[] colors = {R.color.green, R.color.red, R.color.green, R.color.green, R.color.blue};
        // getChildCount counts the cells laid out, five here.
        assertEquals(colors.length, grid.getChildCount());
        for (int i = 0; i < colors.length; i++) {
            // Each cell's background must be a plain ColorDrawable for this cast to hold.
            assertEquals(color(colors[i]), ((ColorDrawable) grid.getChildAt(i).getBackground()).getColor());
        }
        StartTest.tap(grid, 1);
        // The dialog numbers against the five kept questions, not the six downloaded.
        assertEquals("Question 2 of 5",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView_questionNo)).getText().toString());

        // The statistics: per topic, what was obtained of what could be.
        summary.findViewById(R.id.btn_view_statistics).performClick();
        ExamStatisticsActivity statistics = Robolectric.buildActivity(ExamStatisticsActivity.class,
                started(summary, ExamStatisticsActivity.class)).setup().get();
        List<String> rows = StartTest.texts(statistics.findViewById(R.id.recycler_view), true);
        for (String row : new String[]{"Basic concepts 2 2", "Demand 0 1", "Production 1 1", "Market structures 0 1"}) {
            // Splits before each space that is followed by a digit, e.g. "Demand 0 1" gives
            // ["Demand", "0", "1"], so topics of several words stay whole.
            String[] cells = row.split(" (?=\\d)");
            int at = rows.indexOf(cells[0]);
            assertTrue(row, at >= 0);
            // The two texts after the topic's own are its obtained and possible marks, in that
            // order.
            assertEquals(row, cells[1] + " " + cells[2], rows.get(at + 1) + " " + rows.get(at + 2));
        }
        // Basic concepts and Production were answered fully right, while Demand and Market
        // structures got nothing.
        assertEquals("You are strong in 2 topics out of 4",
                ((TextView) statistics.findViewById(R.id.tv_performance_conclusion)).getText().toString());

        // The score can be shared, and the same test taken again.
        summary.findViewById(R.id.shareScoreBtn).performClick();
        // The share starts an outer intent; the text sits in the intent wrapped in its
        // EXTRA_INTENT.
        Intent share = shadowOf(summary).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("You had 3/5 correct answers. Grade C4 (Credit) in ECONOMICS - JAMB 2018.",
                share.getStringExtra(Intent.EXTRA_TEXT));
        summary.findViewById(R.id.takeTestAgainTv).performClick();
        // Only the start of a new test activity is checked, and started fails if there is none.
        started(summary, ObjectiveQuestionTestActivity.class);

        // The result is kept in the archive and reported to Parse.
        ArchiveDatabase archive = ArchiveDatabase.getInstance(main);
        archive.open();
        // The finished test leaves one row in the local archive.
        assertEquals(1, archive.countRows("archivecontent"));
        // Both server writes happen in the background; count gives -1 when a query fails, so the
        // wait just goes on.
        StartTest.waitFor(() -> count("practice_details", "serial_number", userId) == 1
                && count("aPassUserPoints", "serialNo", userId) == 1);
        ParseObject report = ParseQuery.getQuery("practice_details").whereEqualTo("serial_number", userId).getFirst();
        assertEquals(3, report.getInt("score"));
        // The subject is stored as the exam and subject in lower case, joined by a space.
        assertEquals("jamb economics", report.getString("subject"));
    }

    @Test
    public void jambTestIsSubmittedWhenTheChosenTimeRunsOut() throws Exception {
        setUpdateTags("testupdatenew", new String[0]);
        // With no tags on the server, openJambTest's one positive answer is enough to fetch
        // Physics 2019.
        ObjectiveQuestionTestActivity test = openJambTest(StartTest.launch(), "Physics", "2019");
        // Choosing 10 minutes resets the shown timer before the exam starts.
        select(test, R.id.spinner_timer, "10 minutes");
        assertEquals("10:00", ((TextView) test.findViewById(R.id.tv_timer)).getText().toString());

        // Every topic starts ticked; with none ticked there is nothing to test.
        RecyclerView topics = test.findViewById(R.id.layout_topic_selection).findViewById(R.id.recycler_view);
        // The six topics each appear as a CheckBox row in the topic list.
        assertEquals(6, topics.getChildCount());
        for (int i = 0; i < topics.getChildCount(); i++) {
            CheckBox topic = (CheckBox) topics.getChildAt(i);
            assertTrue(topic.getText().toString(), topic.isChecked());
            // Clicking each ticked box unticks it, leaving none ticked.
            topic.performClick();
        }
        test.findViewById(R.id.btn_proceed).performClick();
        assertEquals("Select at least one topic.", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < topics.getChildCount(); i++) {
            CheckBox topic = (CheckBox) topics.getChildAt(i);
            // Every topic but these two is ticked again, which leaves four.
            if (!topic.getText().toString().matches("Gravitation|Waves")) {
                topic.performClick();
            }
        }
        test.findViewById(R.id.btn_proceed).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start_exam).performClick();
        idle();

        // idleFor advances the looper's clock, so nine minutes of the countdown pass at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertEquals("00:59", ((TextView) test.findViewById(R.id.tv_timer)).getText().toString());
        // The last minute ends the countdown, which submits the test by itself with no press of
        // submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("Time up!", ((TextView) test.findViewById(R.id.tv_timer)).getText().toString());
        ExamSummaryActivity summary = Robolectric.buildActivity(ExamSummaryActivity.class,
                started(test, ExamSummaryActivity.class)).setup().get();
        // Nothing was answered, so the score is 0 of the four questions from the ticked topics.
        assertEquals("You had 0/4 correct answers.", ((TextView) summary.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("F9", ((TextView) summary.findViewById(R.id.examGrade)).getText().toString());

        // Only the four ticked topics were asked.
        summary.findViewById(R.id.btn_view_statistics).performClick();
        ExamStatisticsActivity statistics = Robolectric.buildActivity(ExamStatisticsActivity.class,
                started(summary, ExamStatisticsActivity.class)).setup().get();
        List<String> rows = StartTest.texts(statistics.findViewById(R.id.recycler_view), true);
        for (String topic : new String[]{"Work and energy", "Heat transfer", "Light", "Density"}) {
            assertTrue(topic, rows.contains(topic));
        }
        assertTrue(rows.toString(), !rows.contains("Gravitation") && !rows.contains("Waves"));
    }

    private static void press(View root, String key) {
        // Only touchable views are searched, so a label that cannot be clicked does not match even
        // when its text equals the key.
        for (View view : root.getTouchables()) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(key)) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError(key);
    }

    @Test
    public void testScreenToolsProfilePromptCalculatorPassageReadAloudAndExit() throws Exception {
        setUpdateTags("testupdatenew", new String[0]);
        // English is chosen because its questions carry a passage, which is checked further down.
        ObjectiveQuestionTestActivity test = openJambTest(StartTest.launch(), "English", "2018");
        // A user without an ID is asked for it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.accountUserID) != null);
        test.findViewById(R.id.btn_proceed).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start_exam).performClick();
        idle();

        // The calculator works out what is typed.
        shadowOf(test).clickMenuItem(R.id.open_calculator);
        idle();
        View calculator = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The bracket is worked out first: 7 X (4 + 2) = 7 × 6 = 42.
        for (String key : new String[]{"7", "X", "(", "4", "+", "2", ")", "="}) {
            press(calculator, key);
        }
        assertEquals("42", ((TextView) calculator.findViewById(R.id.display)).getText().toString());
        // The dialog is dismissed so the next tool is tried from the question screen.
        ShadowDialog.getLatestDialog().dismiss();

        // An English question offers its passage.
        test.findViewById(R.id.btn_view_passage).performClick();
        assertEquals("PASSAGE", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview_passage_heading)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // Once the speech engine is there, the question is read aloud.
        Intent check = shadowOf(test).getNextStartedActivityForResult().intent;
        // The test screen checks for speech data by starting the engine's check for a result;
        // answering it with a pass turns read-aloud on.
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        shadowOf(test).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        test.findViewById(R.id.iv_TTS).performClick();
        String spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
        // The spoken text starts with the question number and names each option, e.g. " Option
        // A,".
        assertTrue(spoken, spoken.startsWith("Question 1"));
        assertTrue(spoken, spoken.contains(" Option A,"));

        // Back asks before leaving the test.
        test.onBackPressed();
        idle();
        // Back leaves only after the positive answer in the confirm dialog.
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(test.isFinishing());
    }

    @Test
    public void choicesTheBankCannotServeGetTheirMessages() throws Exception {
        setUpdateTags("testupdatenew", new String[0]);
        MainActivity main = StartTest.launch();
        openExam(main, 0);

        // A subject the question bank has nothing for: its message, and nothing stored.
        choose(main, "Accounts", "2018");
        proceed(main);
        // Agreeing to download Accounts 2018 makes the app report that the bank has nothing for
        // it.
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        // That message comes in a toast with its own view, so the wait is for a toast that has
        // one, and its text is read from toastText.
        StartTest.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        String alert = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString();
        assertTrue(alert, alert.endsWith("No questions are available for the selected subject. Try again later."));
        // Nothing was stored locally for the subject the bank could not serve.
        assertEquals(0, jambQuestions("accounts", "2018"));

        // A difficulty the downloaded year has no questions of.
        choose(main, "Economics", "2018");
        proceed(main);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        StartTest.waitFor(() -> jambQuestions("economics", "2018") == 6);
        // The difficult level leaves none of the six downloaded Economics questions.
        main.findViewById(R.id.rb_difficult).performClick();
        proceed(main);
        assertEquals("There are no questions for the selected difficulty level. Kindly select another level.",
                ShadowToast.getTextOfLatestToast());
        // No activity was started, so no test opened.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void waecUpdateFoundOnParseIsOfferedAndThePastQuestionTestFollows() throws Exception {
        MainActivity main = StartTest.launch();
        // Tags are set for every WAEC subject key the app has, so whatever key the chosen subject
        // uses has a pending update.
        setUpdateTags("testupdateWAEC", new TagRepository().getSubjectKeys("waec", main));
        try {
            ExamHomeFragment exam = openExam(main, 1);
            SharedPreferences serverTags = main.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences localTags = main.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            // Opening the exam screen fetches the server tags into MyPref; the wait makes sure the
            // fetch is done before proceeding.
            StartTest.waitFor(() -> serverTags.getInt("theArrayNameWAEC_6", 0) == 1);
            choose(main, "English", "2018");

            proceed(main);
            assertTrue(dialogMessage().startsWith("There is a new update for this subject."));
            answerDialog(AlertDialog.BUTTON_POSITIVE);
            // After the download, the app's own tag in MyPrefs matches the server's 1, which is
            // what stops further prompts.
            StartTest.waitFor(() -> localTags.getInt("arrayNameWaec_6", 0) == 1);
            // Six WAEC English questions for 2018 are now stored locally.
            assertEquals(6, QuestionDatabase.getInstance(main).open().countByYear("english", 2018, "waec"));

            // Up to date now: the test opens without asking again.
            ShadowAlertDialog.reset();
            // The alert shadows were reset just before, so a null latest alert shows that
            // proceeding raised no dialog.
            proceed(main);
            assertTrue(MainActivityTest.shown(main) instanceof QuestionFragment);
            assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            // The tags are cleared even when the test fails, so later tests find no pending WAEC
            // update.
            setUpdateTags("testupdateWAEC", new String[0]);
        }
    }

    @Test
    public void withoutAnExamTypeTheScreenGoesHome() throws Exception {
        MainActivity main = StartTest.launch();
        // examType is a static field on MainActivity; with it cleared, the exam screen put into
        // the container is expected to hand over to Home.
        MainActivity.examType = null;
        main.getFragmentManager().beginTransaction().replace(R.id.frame_container, ExamHomeFragment.newInstance()).commit();
        idle();
        assertTrue(MainActivityTest.shown(main) instanceof HomeFragment);
    }

    private static int count(String parseClass, String key, String value) {
        try {
            // Gives -1 on any query failure, which no polled condition accepts, so the poll
            // retries.
            return ParseQuery.getQuery(parseClass).whereEqualTo(key, value).count();
        } catch (Exception e) {
            return -1;
        }
    }
}
