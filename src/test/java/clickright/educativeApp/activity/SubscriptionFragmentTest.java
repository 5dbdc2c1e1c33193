/*
 * Exercises subscription handling from two entry points: the drawer's subscription screen and the
 * dialog shown at the question limit. Both send a phone number through the same status check and
 * show its answer in a dialog. Further tests check that malformed phone numbers are refused by
 * toast before any request starts. They also walk each payment choice to the intent it fires: a
 * web page, a dial of a USSD code, or a prepared text message. Helpers open the screen, fill in
 * and confirm a number, and find and tap dialog controls by their text.
 */
package clickright.educativeApp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import clickright.educativeApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The subscription screen from the drawer: its status and the confirmation of a phone number. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionFragmentTest {

    /**
     * Drawer row 8 leads to the subscription screen; the assertion fails early if a different
     * fragment opened.
     */
    static MainActivity openSubscription() throws Exception {
        MainActivity main = StartTest.launch();
        MainActivityTest.openDrawer(main);
        StartTest.tap(main.findViewById(R.id.drawerList), 8);
        assertTrue(MainActivityTest.shown(main) instanceof SubscriptionFragment);
        return main;
    }

    /**
     * Writes the number and presses confirm, then drains the looper so a toast or a progress
     * dialog has appeared.
     */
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
        // The answer dialog arrives after a network round trip; the check on subTextDialog tells
        // it apart from the progress dialog that opened first.
        StartTest.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.subTextDialog) != null);
        Dialog answer = ShadowDialog.getLatestDialog();
        assertTrue(answer.isShowing());
        assertTrue(((TextView) answer.findViewById(R.id.subTextDialog)).getText().toString()
                .startsWith("The phone number you supplied has no active subscription."));

        // The support button tells how to stop a subscription.
        main.findViewById(R.id.button_unsubscribe_info).performClick();
        // The support button opens an AlertDialog whose message lists steps per network, and only
        // its opening is checked.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Airtel Subscribers\nDial *727*0# to disable the subscription."));

        // The status check left the app unsubscribed, so a test still stops at five questions.
        assertTrue(new SubscriptionManager(main).isExpired());
        // With no expiry stored, the remaining time reads as zero days.
        assertEquals("0 day", new SubscriptionManager(main).getDaysRemainingText());
    }

    @Test
    public void subscriptionDialogAtTheQuestionLimitConfirmsThroughTheSameCheck() throws Exception {
        MainActivity main = StartTest.launch();
        // Opens the limit dialog directly on the launched app, without answering questions up to
        // the limit.
        new SubscriptionManager(main).showSubscriptionDialog(main);
        Dialog limit = ShadowDialog.getLatestDialog();
        // Choosing the USSD option reveals its section, which holds the phone field and the
        // confirm button.
        limit.findViewById(R.id.ussdRB).performClick();
        assertEquals(View.VISIBLE, limit.findViewById(R.id.ussdLL).getVisibility());
        ((EditText) limit.findViewById(R.id.ussdSubPhone1)).setText("08031234567");
        limit.findViewById(R.id.ussdConfirmSubscription).performClick();
        StartTest.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.subTextDialog) != null);
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.subTextDialog).startsWith("The phone number you supplied has no active subscription."));
        assertTrue(new SubscriptionManager(main).isExpired());
    }

    @Test
    public void phoneNumberIsCheckedBeforeAsking() throws Exception {
        MainActivity main = openSubscription();
        // Counts the shown dialogs before the attempts, so any extra progress dialog would raise
        // the count.
        int dialogs = ShadowDialog.getShownDialogs().size();
        confirm(main, "");
        assertEquals("Enter your phone number", ShadowToast.getTextOfLatestToast());
        // Neither the 12 characters nor the 10 digits of this input make 11, so it fails the
        // length rule instead of passing as non-empty.
        confirm(main, "0803 123 456");
        assertEquals("Phone number must be 11 digits", ShadowToast.getTextOfLatestToast());
        // Neither asked the server: no progress dialog opened.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** Taps the control that holds the text, in the dialog shown last. */
    private static Dialog tapText(String text) {
        // Searches the latest dialog's whole view tree for a text view whose text equals the given
        // string exactly.
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // The text is often a label inside a clickable row, so the search climbs to the nearest
        // ancestor that has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns whatever dialog the tap opened, or the same dialog if it opened none.
        return ShadowDialog.getLatestDialog();
    }

    private static View find(View root, String text) {
        // contentEquals compares the characters of the CharSequence, so styled text still matches
        // a plain string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Depth-first: the first match in child order wins, and null means no view under root
        // holds the text.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Opens the payment options, picks the network and the plan, and continues. */
    private static Dialog choosePlan(MainActivity main, int logo, String phone, int plan) {
        // The normalSubRB option opens the dialog of payment choices.
        main.findViewById(R.id.normalSubRB).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // tapText returns the dialog opened by the airtime choice, and the network logo is tapped
        // inside it.
        tapText("Pay with airtime").findViewById(logo).performClick();
        // The logo tap opens the plan dialog, which becomes the latest dialog.
        Dialog planDialog = ShadowDialog.getLatestDialog();
        ((EditText) planDialog.findViewById(R.id.etPhoneNumber)).setText(phone);
        ((Spinner) planDialog.findViewById(R.id.spinnerSubPlan)).setSelection(plan);
        planDialog.findViewById(R.id.btnContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the dialog opened by Continue, or the dialog that was already latest when a
        // toast rejects the input and nothing new opens.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachPaymentOptionShowsItsInstructions() throws Exception {
        MainActivity main = openSubscription();

        // Bank transfer: the amount and validity, then the subscription page at the learning site.
        main.findViewById(R.id.normalSubRB).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog bank = tapText("Pay by bank transfer");
        assertEquals("Make a deposit or transfer of N1,000 to any of the Bank accounts for 3 months access.",
                text(bank, R.id.textView_bankInfo));
        // Pay Now starts an activity whose intent data is the subscription page address.
        bank.findViewById(R.id.buttonPayNow).performClick();
        // The address is built from the learning_base_url resource, so the test follows whatever
        // base that resource holds.
        assertEquals(main.getString(R.string.learning_base_url) + "/subscription/enter-number?from=app",
                shadowOf(main).getNextStartedActivity().getDataString());

        // Airtel: the USSD code of the daily plan, dialled.
        Dialog airtel = choosePlan(main, R.id.airtelNetwork, "", 1);
        // The code is shown as text before the dial button is used.
        assertEquals("*727*3#", text(airtel, R.id.ussdTV));
        airtel.findViewById(R.id.dialBTN).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // A bare '#' would begin a URI fragment, so the dial intent carries it escaped as %23.
        assertEquals("tel:*727*3%23", dial.getDataString());

        // MTN: a phone number is asked for, then the monthly code texted to 2708.
        Dialog noPhone = choosePlan(main, R.id.mtnNetwork, "", 3);
        assertEquals("Input an MTN phone number.", ShadowToast.getTextOfLatestToast());
        // The DND notice explains how to opt out on this network.
        noPhone.findViewById(R.id.textview_dnd_info).performClick();
        AlertDialog dnd = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("What is DND?", shadowOf(dnd).getTitle().toString());
        assertTrue(shadowOf(dnd).getMessage().toString().endsWith("To deactivate, Text ALLOW to 2442"));
        dnd.dismiss();
        // Both dialogs are closed so the second attempt starts again from the subscription screen.
        noPhone.dismiss();
        Dialog mtn = choosePlan(main, R.id.mtnNetwork, "08031234567", 3);
        assertEquals("PASSM", text(mtn, R.id.smsTV));
        assertEquals("on your MTN SIM", text(mtn, R.id.networkTV));
        mtn.findViewById(R.id.dialBTN).performClick();
        Intent sms = shadowOf(main).getNextStartedActivity();
        // The message is prepared as an sms: URI plus an sms_body extra, which messaging apps read
        // to pre-fill the text.
        assertEquals("sms:2708", sms.getDataString());
        assertEquals("PASSM", sms.getStringExtra("sms_body"));
    }
}
