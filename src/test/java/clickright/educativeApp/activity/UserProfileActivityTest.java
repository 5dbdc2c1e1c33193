/*
 * Covers the profile screen opened from the drawer header. The test seeds practice totals and
 * checks the figures and rate shown. The ID dialog must refuse empty and non-numeric input before
 * it accepts a number unique to the run. The test then edits the details and feeds back a camera
 * picture as the activity result. Reopening the profile shows that the name, ID, school, course,
 * state and photo were all kept.
 */
package clickright.educativeApp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import clickright.educativeApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile from the drawer header: the user ID, the details edited and kept, the photo taken. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    /** Taps the drawer header and opens the profile screen it starts. */
    static UserProfileActivity openProfile(MainActivity main) {
        // Under Robolectric the header tap only records an intent, so the test checks its target
        // and builds the activity from it.
        main.findViewById(R.id.nav_header_container).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        // Drains the looper so dialogs posted at start, such as the ID prompt, are showing.
        shadowOf(Looper.getMainLooper()).idle();
        return profile;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileEditedAndPhotoTakenShowAgainAfterReopening() throws Exception {
        // Totals left by earlier tests: 7 of 9 answered right.
        RuntimeEnvironment.getApplication().getSharedPreferences("thePrefs", 0).edit()
                .putInt("profileTotalQuestions", 9).putInt("profileTotalSCore", 7).commit();
        MainActivity main = StartTest.launch();
        UserProfileActivity profile = openProfile(main);
        assertEquals("9", text(profile, R.id.profileNoOfQuestionPracticed));
        assertEquals("7", text(profile, R.id.profileNoOfCorrectAnswer));
        // 7 of 9 is 77.777...%, and the screen shows 77.77, cutting to two decimals rather than
        // rounding up to 77.78.
        assertEquals("77.77%", text(profile, R.id.profileRate));

        // No user ID yet: the profile asks for the phone number first.
        Dialog idDialog = ShadowDialog.getLatestDialog();
        idDialog.findViewById(R.id.submitUserID).performClick();
        assertEquals("Phone number can not be empty.", ShadowToast.getTextOfLatestToast());
        ((EditText) idDialog.findViewById(R.id.accountUserID)).setText("my phone");
        idDialog.findViewById(R.id.submitUserID).performClick();
        assertEquals("Invalid phone number.", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after a rejected number so the user can correct it.
        assertTrue(idDialog.isShowing());
        // Clock-based digits give each run a different ID.
        String phone = "080" + System.currentTimeMillis() % 100000000;
        ((EditText) idDialog.findViewById(R.id.accountUserID)).setText(phone);
        idDialog.findViewById(R.id.submitUserID).performClick();
        assertTrue(!idDialog.isShowing());

        profile.findViewById(R.id.textView_editDetails).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.theProfileName)).setText("Ada Obi");
        ((EditText) edit.findViewById(R.id.theProfileVarsity)).setText("University of Lagos");
        ((EditText) edit.findViewById(R.id.theProfileCourse)).setText("Medicine");
        Spinner states = edit.findViewById(R.id.theProfileState);
        states.setSelection(1);
        // The profile shows the chosen state with " State" appended, so the expected text is built
        // from the spinner's item at index 1.
        String state = states.getSelectedItem() + " State";
        edit.findViewById(R.id.btn_submit_name).performClick();
        // Saving the details makes the name the action bar title of the profile.
        assertEquals("Ada Obi", profile.getActionBar().getTitle());

        // The camera returns its picture; it becomes the profile photo.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Robolectric's package manager resolves no camera by default, and this entry makes the
        // capture intent resolve to an activity.
        shadowOf(profile.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        profile.findViewById(R.id.imageView_pictureUpload).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Bitmap picture = Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        // ACTION_IMAGE_CAPTURE with no output file returns a thumbnail Bitmap in the data extra,
        // and that is what this fake result supplies.
        shadowOf(profile).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        // Finishing lets openProfile build a fresh profile, which must read everything back from
        // storage.
        profile.finish();

        UserProfileActivity reopened = openProfile(main);
        assertEquals("Ada Obi", reopened.getActionBar().getTitle());
        assertEquals(phone, text(reopened, R.id.profileUserID));
        assertEquals("University of Lagos", text(reopened, R.id.profileSchool));
        assertEquals("Medicine", text(reopened, R.id.profileCourse));
        assertEquals(state, text(reopened, R.id.profileState));
        // No subscription is stored, so the remaining days read as zero.
        assertEquals("0 day", text(reopened, R.id.profileSubDays));
        Bitmap shown = ((BitmapDrawable) ((ImageView) reopened.findViewById(R.id.profileImage)).getDrawable()).getBitmap();
        // The width of 24 and the pixel colour show that the captured bitmap itself became the
        // profile image, kept at its width.
        assertEquals(24, shown.getWidth());
        assertEquals(0xFF3366CC, shown.getPixel(3, 3));
    }
}
