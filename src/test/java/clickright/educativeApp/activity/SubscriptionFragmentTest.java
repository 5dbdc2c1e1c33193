package clickright.educativeApp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import clickright.educativeApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The subscription screen from the drawer: its status and the confirmation of a phone number. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionFragmentTest {

    static MainActivity openSubscription() throws Exception {
        MainActivity main = StartTest.launch();
        MainActivityTest.openDrawer(main);
        StartTest.tap(main.findViewById(R.id.drawerList), 8);
        assertTrue(MainActivityTest.shown(main) instanceof SubscriptionFragment);
        return main;
    }

    private static void confirm(MainActivity main, String phone) {
        ((EditText) main.findViewById(R.id.ussdSubPhone1)).setText(phone);
        main.findViewById(R.id.ussdConfirmSubscription).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmingAPhoneNumberAnswersNotSubscribed() throws Exception {
        MainActivity main = openSubscription();
        assertEquals("SUBSCRIPTION", main.getTitle().toString());
        // Not subscribed: the ways to subscribe show, the active notice does not.
        assertEquals(View.VISIBLE, main.findViewById(R.id.subScrollView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.activeSubTV).getVisibility());

        confirm(main, "08031234567");
        StartTest.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.subTextDialog) != null);
        Dialog answer = ShadowDialog.getLatestDialog();
        assertTrue(answer.isShowing());
        assertTrue(((TextView) answer.findViewById(R.id.subTextDialog)).getText().toString()
                .startsWith("The phone number you supplied has no active subscription."));

        // The status check left the app unsubscribed, so a test still stops at five questions.
        assertTrue(new SubscriptionManager(main).isExpired());
        assertEquals("0 day", new SubscriptionManager(main).getDaysRemainingText());
    }

    @Test
    public void phoneNumberIsCheckedBeforeAsking() throws Exception {
        MainActivity main = openSubscription();
        int dialogs = ShadowDialog.getShownDialogs().size();
        confirm(main, "");
        assertEquals("Enter your phone number", ShadowToast.getTextOfLatestToast());
        confirm(main, "0803 123 456");
        assertEquals("Phone number must be 11 digits", ShadowToast.getTextOfLatestToast());
        // Neither asked the server: no progress dialog opened.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
