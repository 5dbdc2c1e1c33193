/*
 * Opens the POST-UTME hub from a notification and goes through its four entries in turn: quiz,
 * exams, leaderboard and discussions. A school saved in the "MyPref" preferences must come back on
 * the quiz home already selected, with the remember box ticked. A back press returns to the hub
 * between entries.
 */
package clickright.educativeApp.activity;

import static clickright.educativeApp.activity.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import clickright.educativeApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The POST-UTME hub from its notification and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class PutmeFragmentTest {

    @Test
    public void theHubOpensTheQuizWithTheRememberedSchoolAndItsSubjectsTheExamsTheLeaderboardAndTheDiscussions() throws Exception {
        // A school remembered on an earlier visit.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putBoolean("rememberSchool", true).putString("schoolToRemember", "Abia State University").commit();
        setUser(unique("u"), "Lanre");
        MainActivity app = openNotification("post utme");
        assertTrue(screen(app) instanceof PutmeFragment);

        app.findViewById(R.id.quizLL).performClick();
        idle();
        assertTrue(screen(app) instanceof QuizHomeFragment);
        ((Spinner) app.findViewById(R.id.theSchool)).setSelection(5);
        idle();
        Spinner schools = app.findViewById(R.id.sub1);
        assertEquals(View.VISIBLE, schools.getVisibility());
        assertEquals("Abia State University", schools.getSelectedItem());
        assertTrue(((CheckBox) app.findViewById(R.id.rememberMeCB)).isChecked());
        Spinner subjects = app.findViewById(R.id.theExamType);
        // Item 0 of the subject list is a prompt, and the real subjects start at item 1.
        assertEquals("Select Subject", subjects.getAdapter().getItem(0));
        assertEquals("Commerce", subjects.getAdapter().getItem(1));

        app.onBackPressed();
        idle();
        app.findViewById(R.id.examLL).performClick();
        idle();
        assertTrue(screen(app) instanceof ExamHomeFragment);
        // Opening the exam home from this hub sets the activity's static exam type, which other
        // screens read.
        assertEquals("putme", MainActivity.examType);

        app.onBackPressed();
        idle();
        app.findViewById(R.id.leaderBoardLL).performClick();
        // The leaderboard is a separate activity, so the check reads the started intent rather
        // than the fragment on screen.
        assertEquals(LeaderBoardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        app.findViewById(R.id.discussionLL).performClick();
        idle();
        assertTrue(screen(app) instanceof DiscussionFragment);
    }
}
