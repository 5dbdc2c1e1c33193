/*
 * Checks MainActivity's navigation and start-up work. Drawer and menu entries replace the fragment
 * in frame_container, and a running test blocks drawer navigation. The drawer header shows profile
 * values read from the thePrefs preferences, and a pause and resume compares the device clock with
 * a fetched server time. The start also retries web registration, prefetches news, and handles
 * opened notifications. Launching goes through StartTest, and results written by background work
 * are awaited with StartTest.waitFor. One test shifts the default time zone, so the field zone
 * keeps the original and restoreClock puts it back after every test.
 */
package clickright.educativeApp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import clickright.educativeApp.R;
import clickright.educativeApp.handler.NotificationOpenedHandler;
import clickright.educativeApp.presenter.SecuredPreferencesHelper;

import com.onesignal.OneSignal;
import com.parse.ParseFile;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** MainActivity's jobs from the app's start: the drawer, the menu, the header and the on-start network work. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new instance for each test, so this captures the default zone before that
     * test changes anything.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreClock() {
        TimeZone.setDefault(zone);
    }

    /**
     * Returns the fragment currently held in the container. The activity uses the platform
     * FragmentManager, not the support one.
     */
    static Fragment shown(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Taps the toolbar's drawer button. */
    static void openDrawer(MainActivity main) {
        // Every ImageButton child of the toolbar is clicked, which includes the navigation button.
        // Idling the main looper afterwards lets the drawer finish opening before the caller
        // checks it.
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SecuredPreferencesHelper secured() {
        return new SecuredPreferencesHelper(RuntimeEnvironment.getApplication());
    }

    private static android.content.SharedPreferences thePrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
    }

    @Test
    public void drawerEntryOpensItsScreen() throws Exception {
        MainActivity main = StartTest.launch();
        openDrawer(main);
        // FragmentDrawer keeps its layout and drawer view in static fields, so the test reads the
        // drawer's state from them directly.
        assertTrue(FragmentDrawer.drawerLayout.isDrawerOpen(FragmentDrawer.drawerView));

        // Position 9 in the drawer list opens About. Choosing it also sets the action bar title
        // and closes the drawer.
        StartTest.tap(main.findViewById(R.id.drawerList), 9);
        assertTrue(shown(main) instanceof AboutFragment);
        assertEquals("About", main.getActionBar().getTitle());
        assertFalse(FragmentDrawer.drawerLayout.isDrawerOpen(FragmentDrawer.drawerView));

        // Back pops the screen and shows Home again.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void menuItemOpensItsScreen() throws Exception {
        MainActivity main = StartTest.launch();
        shadowOf(main).clickMenuItem(R.id.action_faq);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof FaqFragment);
        assertEquals("FAQ", main.getActionBar().getTitle());
    }

    @Test
    public void aRunningTestKeepsTheDrawerFromLeavingIt() throws Exception {
        MainActivity main = StartTest.launch();
        // Setting the static currentScreen to the question screen's name makes the drawer refuse
        // to navigate. The tap at position 9 leaves Home shown, and a toast explains why.
        MainActivity.currentScreen = "TheQuestionActivity";
        openDrawer(main);
        StartTest.tap(main.findViewById(R.id.drawerList), 9);
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals("You need to submit your test before you can leave this page.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerHeaderShowsTheProfile() throws Exception {
        // The user's photo, a 24-pixel image, is kept as a file on the Parse server.
        ParseFile photo = new ParseFile("photo.png", Files.readAllBytes(Paths.get("src/main/res/drawable/ic_nav_home.png")));
        // Saving uploads the bytes, which gives the file a URL the header can load.
        photo.save();
        // The header reads the name, question count, score and photo URL from thePrefs. The count
        // 1234 is shown grouped as 1,234, while 56 is shown unchanged.
        thePrefs().edit().putString("name", "Ada Obi").putInt("profileTotalQuestions", 1234).putInt("profileTotalSCore", 56)
                .putString("photoUrl", photo.getUrl()).commit();
        MainActivity main = StartTest.launch();
        ImageView picture = main.findViewById(R.id.userProfile);
        // The photo loads in the background, so the wait polls until the drawable is a bitmap 24
        // pixels wide, the size of the saved file.
        StartTest.waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 24);
        assertEquals("Ada Obi", ((TextView) main.findViewById(R.id.sliderUserName)).getText().toString());
        assertEquals("1,234", ((TextView) main.findViewById(R.id.sliderNoOfQuestionPracticed)).getText().toString());
        assertEquals("56", ((TextView) main.findViewById(R.id.sliderNoOfCorrectAnswer)).getText().toString());
        // With no subscription stored, the days left show as "0 day" and the subscribe banner
        // stays visible.
        assertEquals("0 day", ((TextView) main.findViewById(R.id.sliderSubDays)).getText().toString());
        // Not subscribed: the subscribe banner shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.sliderSubLL).getVisibility());

        // A placeholder name shows as a stranger.
        thePrefs().edit().putString("name", "NIL").commit();
        // Choosing entry 0 again refreshes the header, which now shows the greeting in place of
        // the placeholder name NIL.
        openDrawer(main);
        StartTest.tap(main.findViewById(R.id.drawerList), 0);
        assertEquals("Hey Stranger!", ((TextView) main.findViewById(R.id.sliderUserName)).getText().toString());
    }

    /** The clock warning, if it is the dialog last shown. */
    private static AlertDialog clockWarning() {
        // Returns the latest dialog only while it is showing the exact warning message. An older
        // or dismissed dialog counts as no warning, and so does a null one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        boolean warning = dialog != null && dialog.isShowing()
                && "Your device's date and time are incorrect".equals(shadowOf(dialog).getMessage().toString());
        return warning ? dialog : null;
    }

    @Test
    public void clockCheckWarnsWhenTheDeviceClockIsBehindTheServer() throws Exception {
        // StartTest.start hands back the controller, so the test can drive pause and resume
        // itself.
        ActivityController<MainActivity> controller = StartTest.start();
        MainActivity main = controller.get();
        // The start fetched the server's time from the local server; the device clock agrees with it.
        StartTest.waitFor(() -> secured().contains("serverTime"));
        // The clock check runs on resume, once serverTime is stored. With matching clocks, no
        // warning shows.
        controller.pause().resume();
        assertNull(clockWarning());

        // The device clock set three hours back: on return to the app the warning shows.
        TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) - 3 * 3600 * 1000, "behind"));
        controller.pause().resume();
        // The warning's positive button must start the system's date settings screen.
        clockWarning().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_DATE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void startRetriesTheWebRegistration() throws Exception {
        // The number is "080" followed by the current milliseconds modulo 100000000, which is at
        // most eight digits, so runs seldom reuse a number.
        String phone = "080" + System.currentTimeMillis() % 100000000;
        thePrefs().edit().putString("theUserID", phone).putString("theUserPassword", "secret").putString("name", "Ada Obi").commit();
        StartTest.launch();
        // Stored credentials without the success flag make the start try the registration again.
        // The flag turning true shows that the attempt went through.
        StartTest.waitFor(() -> thePrefs().getBoolean("successfulWebRegTaggg", false));
    }

    @Test
    public void startPrefetchesTheNews() throws Exception {
        StartTest.launch();
        Context app = RuntimeEnvironment.getApplication();
        StartTest.waitFor(() -> secured().contains(app.getString(R.string.news_headline)));
        // An empty blogRssFeedError means the fetch recorded no error. The headline value holds
        // fields joined by @@@, with the title first.
        assertEquals("", secured().getString("blogRssFeedError"));
        assertTrue(secured().getString(app.getString(R.string.news_headline)).startsWith("UTME registration opens for the new admission session@@@"));
    }

    @Test
    public void openedNotificationOpensTheApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JSONObject data = new JSONObject().put(app.getString(R.string.notification_extra_data), "faq")
                .put(app.getString(R.string.notification_tag), app.getString(R.string.notification_tag_value_one));
        // The payload goes through OneSignal's received and opened calls. The checks then expect
        // MainActivity started with the payload's extra data and the handler's static flag set.
        OneSignal.notificationOpened(OneSignal.notificationReceived(data), null);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("faq", opened.getStringExtra(app.getString(R.string.notification_extra_data)));
        assertTrue(NotificationOpenedHandler.appOpenedFromNotification);
    }
}
