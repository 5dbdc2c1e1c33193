/*
 * A single UserDataProcessor, made before any write, sees each later change to thePrefs, so it
 * reads the preferences on every call. With no ID, or with the placeholder Nill, it gives a fixed
 * default ID; a real ID comes back trimmed, and the name anonymous counts as invalid.
 */
package clickright.educativeApp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user ID and name the notifications screen and Home go by; placeholders count as none. */
@RunWith(RobolectricTestRunner.class)
public class UserDataProcessorTest {

    @Test
    public void placeholdersCountAsNoUser() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences thePrefs = app.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
        UserDataProcessor user = new UserDataProcessor(app);
        assertEquals("tyaWEdgTTQscbens", user.getUserID());
        assertFalse(user.isUserNameValid());

        // The spaces around Nill do not hide it, so the ID is trimmed before it is compared with
        // the placeholder.
        thePrefs.edit().putString("theUserID", " Nill ").putString("name", "anonymous").commit();
        assertEquals("tyaWEdgTTQscbens", user.getUserID());
        assertFalse(user.isUserNameValid());

        thePrefs.edit().putString("theUserID", "08031234567 ").putString("name", "Ada Obi").commit();
        // The trailing space of the stored ID is dropped.
        assertEquals("08031234567", user.getUserID());
        assertTrue(user.isUserNameValid());
    }
}
