/*
 * Launches the main screen with a user id and an app id stored, opens the drawer's tenth entry and
 * checks that the About screen shows both ids. It then answers the rating dialog and presses each
 * contact button, reading each intent from the activity's started-activity queue in click order.
 * It ends by checking that the share button brings in the share screen.
 */
package clickright.educativeApp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import clickright.educativeApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** About from the drawer: the ids, the rating dialog, and the links, call and mail. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Test
    public void aboutShowsTheIdsAndItsButtonsFireTheirIntents() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes at once, so both ids are stored before the About screen reads them.
        app.getSharedPreferences("thePrefs", 0).edit().putString("theUserID", "08031234567").putString("appId", "app-42").commit();
        MainActivity main = StartTest.launch();
        MainActivityTest.openDrawer(main);
        // Positions are zero-based, so 9 is the drawer's tenth row.
        StartTest.tap(main.findViewById(R.id.drawerList), 9);
        assertEquals("08031234567", ((TextView) main.findViewById(R.id.userID)).getText().toString());
        assertEquals("app-42", ((TextView) main.findViewById(R.id.appID)).getText().toString());

        // The rating dialog, until it is answered.
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.yesRate).performClick();
        // The Yes button both starts the store intent and records the answer under the MyPref flag
        // checked on the next line.
        assertEquals("market://details?id=clickright.educativeApp", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(app.getSharedPreferences("MyPref", 0).getBoolean("myRateAppMonitorr", false));

        main.findViewById(R.id.passTwitter).performClick();
        assertEquals("https://twitter.com/quizhub", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.aboutPhone).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the intent
        // started by the click just before it.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+2347000000000", dial.getDataString());
        main.findViewById(R.id.aboutEmail).performClick();
        // The mail button starts an outer intent; the mail intent itself sits in its EXTRA_INTENT
        // extra, and the address is the first entry of EXTRA_EMAIL.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("info@quizhub.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        main.findViewById(R.id.passFBshare).performClick();
        // The share screen arrives through a fragment transaction posted to the main looper, so
        // the looper must run before the shown fragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivityTest.shown(main) instanceof ShareFragment);
    }
}
