/*
 * Robolectric tests that launch MainActivity through StartTest.launch and drive the Home screen.
 * They cover the exam cards, More exams, the news entry, the coupon button, the welcome text, the
 * start-up dialogs and the back key. Preferences written through thePrefs or
 * SecuredPreferencesHelper are kept across launches within one test. Some tests seed them before a
 * launch, and others wait for values the app writes. startupDialogsComeInTurn depends on its order
 * of launches, because each start reads what the previous one stored.
 */
package clickright.educativeApp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.factory.ExamModeFactory;

import clickright.educativeApp.R;
import clickright.educativeApp.presenter.SecuredPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Home screen's jobs: the exam cards, More exams, the news entry, the welcome text, the start-up dialogs and the back key. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Opened from the application context, so values seeded here are visible to activities
     * launched afterwards in the same test.
     */
    private static SharedPreferences thePrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
    }

    private static RecyclerView cards(MainActivity main) {
        return main.findViewById(R.id.recyclerView_exams);
    }

    /**
     * Idling after the back press lets the back-stack pop finish before the next card is tapped.
     */
    private static void back(MainActivity main) {
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void examCardsOpenTheirScreens() throws Exception {
        MainActivity main = StartTest.launch();
        StartTest.tap(cards(main), 0);
        assertTrue(MainActivityTest.shown(main) instanceof ExamHomeFragment);
        // examType is a static field on MainActivity, so it can be checked right after the tap
        // without holding the fragment.
        assertEquals("jamb", MainActivity.examType);

        back(main);
        // Card positions are fixed by the adapter order: 0 opens the exam home, 4 opens the quiz
        // home, and 1 opens the WAEC dialog.
        StartTest.tap(cards(main), 4);
        assertTrue(MainActivityTest.shown(main) instanceof QuizHomeFragment);

        // WAEC asks for the mode first; theory opens the theory screen.
        back(main);
        StartTest.tap(cards(main), 1);
        // Clicking the theory image in the mode dialog queues the fragment change, so the looper
        // is idled before the screen is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.imageViewTheory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivityTest.shown(main) instanceof ExamModeFactory);
        assertEquals("waec", MainActivity.examType);
    }

    @Test
    public void moreExamsPointsDownTheList() throws Exception {
        MainActivity main = StartTest.launch();
        main.findViewById(R.id.linearLayout_view_moreExams).performClick();
        assertEquals(main.getString(R.string.info_moreExamsClicked), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsOpensTheNewsScreenOrTheBlogWhenTheFeedFailed() throws Exception {
        MainActivity main = StartTest.launch();
        SecuredPreferencesHelper secured = new SecuredPreferencesHelper(main);
        // Waits until the app has stored the blogRssFeedError key. The first click then runs
        // against the recorded fetch outcome, and with that value NewsActivity is started.
        StartTest.waitFor(() -> secured.contains("blogRssFeedError"));
        main.findViewById(R.id.linearLayout_view_news).performClick();
        assertEquals(NewsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Overwriting the key with an error message makes the same entry open the blog address
        // through ACTION_VIEW instead.
        secured.putString("blogRssFeedError", "Connection refused");
        main.findViewById(R.id.linearLayout_view_news).performClick();
        Intent blog = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, blog.getAction());
        assertEquals("https://news.example/", blog.getDataString());
    }

    @Test
    public void couponButtonShowsForACouponHolderWithoutASubscriptionAndOpensTheCouponPage() throws Exception {
        // Without a stored couponCode the button is hidden, yet its click listener is already set.
        View coupon = StartTest.launch().findViewById(R.id.couponBTN);
        assertEquals(View.GONE, coupon.getVisibility());
        assertTrue(coupon.hasOnClickListeners());

        // Stored before the second launch, because the button's visibility is decided when the
        // screen is built.
        new SecuredPreferencesHelper(RuntimeEnvironment.getApplication()).putString("couponCode", "yes");
        MainActivity main = StartTest.launch();
        coupon = main.findViewById(R.id.couponBTN);
        assertEquals(View.VISIBLE, coupon.getVisibility());
        coupon.performClick();
        assertEquals("http://coupon.example/freecbt/index.php?v=1", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void welcomeTextGreetsTheUserByName() throws Exception {
        thePrefs().edit().putString("name", "Ada").commit();
        MainActivity main = StartTest.launch();
        assertEquals("Welcome Ada", ((TextView) main.findViewById(R.id.tvWelcome)).getText().toString());
    }

    /**
     * Returns null when there is no alert dialog or the latest one is no longer showing, so
     * assertNull can prove that nothing was offered.
     */
    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
    }

    @Test
    public void startupDialogsComeInTurn() throws Exception {
        // First start: the welcome, shown once, while the mock test announced on Parse is noted.
        int notice = MockTestFragmentTest.announceMock("Physics");
        // The notice number comes back from announceMock so the test can compare it with the
        // integers the app saves.
        StartTest.launch();
        assertTrue(dialogMessage().startsWith("Thanks for choosing STUDYHUB"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(thePrefs().getBoolean("onLaunchInfoo", false));
        // The notice number is saved by background work, so the test polls for it rather than
        // reading it at once.
        StartTest.waitFor(() -> thePrefs().getInt("mockTestNotification", 0) == notice);

        // The next start offers it by its subject; YES opens the mock tests, which ends the offer.
        ShadowAlertDialog.reset();
        MainActivity main = StartTest.launch();
        assertTrue(dialogMessage().startsWith("Physics Mock Test for the day is available"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivityTest.shown(main) instanceof MockTestInfoFragment);
        // Accepting copies the notice into mockTestNotificationOld, which is what stops the offer
        // on later starts.
        StartTest.waitFor(() -> thePrefs().getInt("mockTestNotificationOld", 0) == notice);

        // A newer one is offered from the start after it is noted, and NO ends the offer too.
        int next = MockTestFragmentTest.announceMock("Chemistry");
        ShadowAlertDialog.reset();
        // The launch right after a new announcement shows nothing, because the new notice is only
        // noted during that start. The launch after it is the one that offers Chemistry.
        StartTest.launch();
        assertNull(dialogMessage());
        StartTest.waitFor(() -> thePrefs().getInt("mockTestNotification", 0) == next);
        StartTest.launch();
        assertTrue(dialogMessage().startsWith("Chemistry Mock Test for the day is available"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(next, thePrefs().getInt("mockTestNotificationOld", 0));

        // After many visits without a name: the profile prompt.
        ShadowAlertDialog.reset();
        // Seeded at 13 with no name stored. This launch raises the counter to 14 and shows the
        // profile prompt.
        thePrefs().edit().putInt("homePageVisitCounter", 13).commit();
        StartTest.launch();
        assertTrue(dialogMessage().startsWith("You're yet to complete your profile."));
        assertEquals(14, thePrefs().getInt("homePageVisitCounter", 0));

        // With a name: the rating dialog instead.
        ShadowAlertDialog.reset();
        // Once a name is stored, the rating dialog appears instead. It is a custom dialog, not an
        // AlertDialog, so it is found through ShadowDialog by its yesRate view.
        thePrefs().edit().putString("name", "Ada Obi").commit();
        StartTest.launch();
        assertNull(dialogMessage());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.yesRate).isShown());
    }

    @Test
    public void firstBackAtHomeWarnsAndOpensTheDrawer() throws Exception {
        MainActivity main = StartTest.launch();
        // The key event goes to the fragment's own view, not to the activity's onBackPressed that
        // back() uses.
        MainActivityTest.shown(main).getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Press again to the exit app.", ShadowToast.getTextOfLatestToast());
        // drawerLayout and drawerView are static fields on FragmentDrawer, read here without a
        // reference to the drawer fragment.
        assertTrue(FragmentDrawer.drawerLayout.isDrawerOpen(FragmentDrawer.drawerView));
    }
}
