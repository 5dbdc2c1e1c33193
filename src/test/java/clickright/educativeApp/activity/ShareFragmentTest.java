/*
 * Opens the share screen through the options menu of a freshly launched main activity and checks
 * the install count it shows and the screen name it records. It then taps the share button and
 * inspects the chooser it starts and the send intent wrapped inside it.
 */
package clickright.educativeApp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import clickright.educativeApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Share from the menu: the install count and the share text. */
@RunWith(RobolectricTestRunner.class)
public class ShareFragmentTest {

    @Test
    public void shareShowsTheInstallCountAndSharesTheApp() throws Exception {
        MainActivity main = StartTest.launch();
        shadowOf(main).clickMenuItem(R.id.action_share);
        // Runs the posted fragment work so the share screen's views exist before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("38,100", ((TextView) main.findViewById(R.id.installationCounter)).getText().toString());
        assertEquals("ShareActivity", MainActivity.currentScreen);

        main.findViewById(R.id.shareAppNow).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent as its EXTRA_INTENT extra, so subject and text
        // are read from that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("EXAMPREP", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Visit http://examprep.example to practice"));
    }
}
