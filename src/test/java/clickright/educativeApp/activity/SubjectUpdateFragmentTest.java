/*
 * Checks the drawer's subject update flow for one exam. With the exam's update tags set on the
 * server for every subject key, choosing the exam opens the subject list, which fetches and stores
 * the server tags. Tapping a subject's UPDATE button then downloads its questions, records the new
 * local tag and relabels the button.
 */
package clickright.educativeApp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import clickright.educativeApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The drawer's Subject Update: pick an exam, then update a subject the server has news for. */
@RunWith(RobolectricTestRunner.class)
public class SubjectUpdateFragmentTest {

    @Test
    public void necoSubjectWithANewerTagIsUpdatedFromTheList() throws Exception {
        MainActivity main = StartTest.launch();
        // Sets a server tag for every subject key of the exam; the finally block resets them to an
        // empty array so later tests start with no pending updates.
        ExamHomeFragmentTest.setUpdateTags("testupdateNECO", new TagRepository().getSubjectKeys("neco", main));
        try {
            // A fresh install: the exam screen has stored no update tags.
            MainActivityTest.openDrawer(main);
            // Drawer row 3 opens the exam selection for updates.
            StartTest.tap(main.findViewById(R.id.drawerList), 3);
            main.findViewById(R.id.updateSelectionProceed).performClick();
            assertEquals("You need to select an Exam", ShadowToast.getTextOfLatestToast());
            ExamHomeFragmentTest.select(main, R.id.examTypeSpinner, "NECO");
            main.findViewById(R.id.updateSelectionProceed).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(MainActivityTest.shown(main) instanceof SubjectUpdateFragment2);
            // The list fetches NECO's update tags and keeps them.
            SharedPreferences serverTags = main.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            // Server tags go to the MyPref file, while the local tags checked below go to MyPrefs,
            // so the two file names differ by one letter.
            StartTest.waitFor(() -> serverTags.getInt("theArrayNameNECO_15", 0) == 1);
            shadowOf(Looper.getMainLooper()).idle();

            ListView subjects = main.findViewById(R.id.subjectUpdateList);
            // Row 15 matches the _15 suffix of the stored keys. getView with a null convertView
            // builds a fresh row, and its button is clicked directly.
            Button mathematics = subjects.getAdapter().getView(15, null, subjects).findViewById(R.id.btnUpdateButton);
            assertEquals("UPDATE", mathematics.getText().toString());
            mathematics.performClick();
            SharedPreferences localTags = main.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            StartTest.waitFor(() -> localTags.getInt("arrayNameNeco_15", 0) == 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("UPDATED", mathematics.getText().toString());
            // After the update, 12 questions for that subject and exam are expected in the local
            // database.
            assertEquals(12, QuestionDatabase.getInstance(main).open().countQuestions("mathematics", "neco"));
        } finally {
            ExamHomeFragmentTest.setUpdateTags("testupdateNECO", new String[0]);
        }
    }
}
