/*
 * Drives sign-up end to end. A phone number is first saved as the user ID through the profile's ID
 * dialog, and the profile is reopened so it offers to complete the account. The test then fills in
 * the sign-up screen that the profile starts. A mismatched repeat password must be rejected by
 * toast. A matching one closes the screen and stores the name and password in thePrefs, and once
 * the background registration answers it sets the success flag there.
 */
package clickright.educativeApp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import clickright.educativeApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-up, offered to a user with an ID but no name or password, registers the user on the web. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    /**
     * Replaces the text of the edit field with the given id in the sign-up screen.
     */
    private static void type(SignUpActivity signUp, int id, String text) {
        ((EditText) signUp.findViewById(id)).setText(text);
    }

    @Test
    public void signUpRegistersTheUser() throws Exception {
        MainActivity main = StartTest.launch();
        // The phone depends on the clock, so each run registers an ID the server has not seen
        // before.
        String phone = "081" + System.currentTimeMillis() % 100000000;
        UserProfileActivity profile = UserProfileActivityTest.openProfile(main);
        Dialog idDialog = ShadowDialog.getLatestDialog();
        ((EditText) idDialog.findViewById(R.id.accountUserID)).setText(phone);
        idDialog.findViewById(R.id.submitUserID).performClick();
        // Closing the first profile lets the next openProfile start a new one that reads the ID
        // just saved.
        profile.finish();

        // With an ID but no name or password, the profile offers to complete it.
        profile = UserProfileActivityTest.openProfile(main);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Dear beloved user!", shadowOf(offer).getTitle().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        // Robolectric only records the started intent, so the test builds the sign-up activity
        // from it; the phone number reaches the screen through that intent.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        assertEquals(phone, ((EditText) signUp.findViewById(R.id.accountPhoneNumberET)).getText().toString());

        type(signUp, R.id.accountNameET, "Ada Obi");
        type(signUp, R.id.accountPasswordET, "secret1");
        type(signUp, R.id.accountPasswordRepeatET, "secret2");
        signUp.findViewById(R.id.button_signUp_user).performClick();
        assertEquals("The passwords do not match.", ShadowToast.getTextOfLatestToast());

        type(signUp, R.id.accountPasswordRepeatET, "secret1");
        signUp.findViewById(R.id.button_signUp_user).performClick();
        // isFinishing shows the screen closed itself after a valid submission.
        assertTrue(signUp.isFinishing());
        SharedPreferences prefs = signUp.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
        assertEquals("Ada Obi", prefs.getString("name", ""));
        assertEquals("secret1", prefs.getString("theUserPassword", ""));
        // The stand-in server answered the registration with success.
        StartTest.waitFor(() -> prefs.getBoolean("successfulWebRegTaggg", false));
    }
}
