/*
 * Checks the performance screen, which shows archived test results as points on a graph and as
 * rows in a list dialog. Each test first writes a result straight into the archive database and
 * then reaches the screen through the drawer. With two or more results, the test reads the graph's
 * info line, taps a plotted point to get its toast, and opens the list. With a single result, a
 * toast appears in place of the graph.
 */
package clickright.educativeApp.activity;

import static clickright.educativeApp.activity.QuestionFragmentTest.idle;
import static clickright.educativeApp.activity.QuestionFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import clickright.educativeApp.R;

import com.jjoe64.graphview.GraphView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Performance: the archived results of past tests as a graph and as a list. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceFragmentTest {

    /** An earlier result, as a finished test leaves it in the archive. */
    private static void archive(String title, String score) throws Exception {
        // Every archived row gets the same fixed timestamp, so only the title and the score vary.
        // The score is stored as "right/total" text.
        ArchiveDatabase.getInstance(RuntimeEnvironment.getApplication()).open().insertArchive(title, score, "01-Dec-26 10:00");
    }

    private static MainActivity openPerformance(MainActivity main) {
        MainActivityTest.openDrawer(main);
        // Position 1 of the drawer list opens the performance screen. The assertion fails the test
        // at once if any other screen opens.
        StartTest.tap(main.findViewById(R.id.drawerList), 1);
        assertTrue(MainActivityTest.shown(main) instanceof PerformanceFragment);
        return main;
    }

    /** Taps the graph's point for the result at the index, as a finger does. */
    private static void tapPoint(MainActivity main, int index, int percent) {
        GraphView graph = main.findViewById(R.id.graph);
        // The point's x is its index in the result series and its y is the percentage; both are
        // mapped to screen pixels so that the touch lands on the plotted point.
        float x = graph.toScreenX(index), y = graph.toScreenY(percent);
        long now = SystemClock.uptimeMillis();
        // A down at a spot followed 10 ms later by an up at the same spot reads as a tap, not a
        // drag. The idle afterwards runs the work the tap posts, including the toast.
        graph.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        graph.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static String row(ListView list, int position, int id) {
        // Passing a null convertView makes the adapter build a new row view, whose text field is
        // then read.
        return ((android.widget.TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void aTakenTestAppearsInTheGraphAndTheList() throws Exception {
        // This archived result plus the test taken below makes two results, which is enough for
        // the graph. PLAN scores that test 3/5, or 60%, so it sits at index 1 with y 60.
        archive("Biology (WAEC)", "1/5");
        MainActivity main = QuestionFragmentTest.openTest().get();
        QuestionFragmentTest.answerAndSubmit(main);
        openPerformance(main);
        assertEquals("Analysis of the last 2 result(s)", text(main, R.id.graphInfoTV));

        tapPoint(main, 1, 60);
        assertEquals("You had 60.0% at that point.", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.viewAnalysiss).performClick();
        idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.theQuizTopScoreList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Biology (WAEC)", row(list, 0, R.id.leaderName));
        assertEquals("Mathematics (WAEC)", row(list, 1, R.id.leaderName));
        // The counter is one-based and written with a leading space and a trailing dot.
        assertEquals(" 2.", row(list, 1, R.id.leaderCounter));
        assertEquals("3/5", row(list, 1, R.id.leaderPercent));
    }

    @Test
    public void withLessThanTwoResultsThereIsNoGraph() throws Exception {
        // With only this one result, opening the screen gives the toast checked below.
        archive("Biology (WAEC)", "1/5");
        openPerformance(StartTest.launch());
        assertEquals("You need to take some practices to view your performance analysis.", ShadowToast.getTextOfLatestToast());
    }
}
