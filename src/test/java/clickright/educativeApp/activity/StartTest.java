/*
 * Shared launch and UI helpers for the other tests, plus one smoke test of the home screen. start
 * resolves whichever activity the manifest marks as launcher and runs it. It takes the intent that
 * activity starts next, builds MainActivity from it, and drains the main looper so queued fragment
 * work has run. waitFor, tap and texts let tests wait on background network results, tap list rows
 * by touch and collect the texts on screen.
 */
package clickright.educativeApp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clickright.educativeApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start: Robolectric starts the manifest's LAUNCHER activity and the activity it opens, and
 * the test prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the app as the launcher does and returns the screen it opens. */
    static MainActivity launch() throws Exception {
        // get() hands over the activity that setup() has already created, started and resumed.
        return start().get();
    }

    static ActivityController<MainActivity> start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first resolved launcher activity is used, and its class is loaded by name, so the
        // test needs no compile-time link to it.
        String name = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        Activity splash = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup().get();
        // The launcher screen only records the intent it starts, and building MainActivity from
        // that same intent keeps any extras it passed.
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the main looper until the condition holds, while background work (network) goes on. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds of sleeping. Each round idles the looper
        // so results posted from background threads are delivered before the condition is checked
        // again.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last check after the loop, so a condition that turned true on the final round still
        // passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Taps the list's item at the position, as a finger does. */
    static void tap(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt indexes the rows currently laid out, so position counts from the first
        // visible row, not from the adapter.
        View item = list.getChildAt(position);
        // This is the centre of the row; for example, left 0 and width 720 gives x = 360.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows the down by 10 ms, short enough to count as a tap rather than a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the views under root; only those on screen unless all is set. */
    static List<String> texts(View root, boolean all) {
        List<String> texts = new ArrayList<>();
        // A hidden view is skipped together with all its children.
        if (!all && !root.isShown()) {
            return texts;
        }
        // Views with empty text add nothing, and the list is built in depth-first order.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i), all));
            }
        }
        return texts;
    }

    @Test
    public void launcherReachesHome() throws Exception {
        MainActivity main = launch();
        List<String> drawer = texts(main.findViewById(R.id.drawerList), true);
        System.out.println("Title: " + main.getActionBar().getTitle());
        System.out.println("Drawer: " + String.join(" | ", drawer));
        System.out.println("Screen: " + String.join(" | ", texts(main.getWindow().getDecorView(), false)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + String.join(" | ", texts(dialog.getWindow().getDecorView(), false)));
        }

        assertEquals("Home", main.getActionBar().getTitle());
        // Nine rows are expected to be laid out in the exams list.
        assertEquals(9, ((RecyclerView) main.findViewById(R.id.recyclerView_exams)).getChildCount());
        assertEquals(String.join(" | ", main.getResources().getStringArray(R.array.nav_drawer_labels)), String.join(" | ", drawer));
    }
}
