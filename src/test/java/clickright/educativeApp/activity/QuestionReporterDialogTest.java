/*
 * Takes a JAMB Physics 2019 test through to its answer review and reports the first question from
 * there, then finds the report in Parse. Each screen after the test is built from the intent its
 * predecessor started, because Robolectric does not launch started activities by itself. A random
 * reporter name keeps this run's log row apart from others.
 */
package clickright.educativeApp.activity;

import static clickright.educativeApp.activity.ExamHomeFragmentTest.started;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import clickright.educativeApp.R;
import clickright.educativeApp.model.ObjectiveQuestion;
import clickright.educativeApp.newactivity.CorrectionActivity;
import clickright.educativeApp.newactivity.ExamSummaryActivity;
import clickright.educativeApp.newactivity.ObjectiveQuestionTestActivity;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

/** A wrong question reported from the answers of a JAMB test (app.dialog.QuestionReporterDialog). */
@RunWith(RobolectricTestRunner.class)
public class QuestionReporterDialogTest {

    @Test
    public void aReportFromTheAnswersLandsInParse() throws Exception {
        String name = "Reporter " + UUID.randomUUID();
        // The name and phone number stored here are what the report carries; the phone number is
        // checked at the end.
        RuntimeEnvironment.getApplication().getSharedPreferences("thePrefs", Context.MODE_PRIVATE).edit()
                .putString("name", name).putString("theUserID", "08031234567").commit();
        ExamHomeFragmentTest.setUpdateTags("testupdatenew", new String[0]);
        ObjectiveQuestionTestActivity test = ExamHomeFragmentTest.openJambTest(StartTest.launch(), "Physics", "2019");
        test.findViewById(R.id.btn_proceed).performClick();
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start_exam).performClick();
        AppDriver.idle();
        // The first question is kept before submitting, because the report must carry its id.
        ObjectiveQuestion first = test.mExam.theSubject.questions.get(0);
        // The test is submitted with nothing answered, and the positive button of the dialog
        // confirms it.
        test.findViewById(R.id.btn_submit_quest).performClick();
        AppDriver.idle();
        ExamHomeFragmentTest.answerDialog(AlertDialog.BUTTON_POSITIVE);
        // The summary screen is built from the intent the test activity started.
        ExamSummaryActivity summary = Robolectric.buildActivity(ExamSummaryActivity.class,
                started(test, ExamSummaryActivity.class)).setup().get();
        summary.findViewById(R.id.btn_view_answers).performClick();
        CorrectionActivity answers = Robolectric.buildActivity(CorrectionActivity.class,
                started(summary, CorrectionActivity.class)).setup().get();

        // Tapping the first answer row opens a dialog. Its flag entry then opens the alert dialog
        // where the comment is typed.
        StartTest.tap(answers.findViewById(R.id.recycler_view), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.llFlagErrorRL).performClick();
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) report.findViewById(R.id.errorCommentET)).setText("The answer should be C.");
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();

        // Polls until exactly one log row has this name. An exception from the query counts as not
        // yet, so the wait goes on instead of failing.
        StartTest.waitFor(() -> {
            try {
                return ParseQuery.getQuery("NewQuestionReportLog").whereEqualTo("username", name).count() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        // Once the count is 1, getFirst reads that single row.
        ParseObject logged = ParseQuery.getQuery("NewQuestionReportLog").whereEqualTo("username", name).getFirst();
        assertEquals(first.getId(), logged.getString("questionId"));
        assertEquals("The answer should be C.", logged.getString("comment"));
        assertEquals("08031234567", logged.getString("phoneNo"));
    }
}
