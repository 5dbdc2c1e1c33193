/*
 * Runs tutorial centre searches through the drawer screen against the local server. A matching
 * query opens a results dialog, and its rows open a details dialog with share and call actions. A
 * query with no match shows a toast and is recorded in the server's tutorialCentresNeeded class,
 * which the test reads back over the Parse REST API.
 */
package clickright.educativeApp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import clickright.educativeApp.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Tutorial centres from the drawer: a search on the stand-in server, the centre's details, share and call. */
@RunWith(RobolectricTestRunner.class)
public class TutorialSearchFragmentTest {

    /**
     * Drawer row 7 opens the search screen. The query is typed and submitted, and the caller waits
     * for the outcome.
     */
    private static MainActivity search(String query) throws Exception {
        MainActivity main = StartTest.launch();
        MainActivityTest.openDrawer(main);
        StartTest.tap(main.findViewById(R.id.drawerList), 7);
        assertTrue(MainActivityTest.shown(main) instanceof TutorialSearchFragment);
        ((EditText) main.findViewById(R.id.tutorialQueryET)).setText(query);
        main.findViewById(R.id.tutorialSearchBTN).performClick();
        return main;
    }

    @Test
    public void searchFindsTheMatchingCentresAndShowsOne() throws Exception {
        MainActivity main = search("Lagos");
        // The results dialog uses the myTestimonialList id for its list, and that id tells it
        // apart from any progress dialog.
        StartTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.myTestimonialList) != null);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.myTestimonialList);
        // Two centres are expected to match the query.
        assertEquals(2, list.getCount());
        assertEquals("Bright Minds Tutorial Centre", list.getItemAtPosition(0));

        shadowOf(list).performItemClick(0);
        Dialog details = ShadowDialog.getLatestDialog();
        // With all set, texts returns the address whether or not the view is on screen, and its
        // first entry is the address itself.
        assertEquals("12 Herbert Macaulay Way, Yaba, Lagos", StartTest.texts(details.findViewById(R.id.addressTV), true).get(0));
        details.findViewById(R.id.shareTutotial).performClick();
        // Sharing goes through a chooser, whose EXTRA_INTENT holds the send intent.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        details.findViewById(R.id.callTutorial).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:08000000101"), call.getData());
    }

    @Test
    public void anUnmatchedSearchIsRecordedInParse() throws Exception {
        // A random UUID makes the place unique, so a record found later can only come from this
        // search.
        String place = "Nowhere " + UUID.randomUUID();
        search(place);
        StartTest.waitFor(() -> "There is are no results for the searched exam/location".equals(ShadowToast.getTextOfLatestToast()));
        // A Parse where clause is a JSON query, here an exact match on exam_centre, URL-encoded
        // for the query string.
        String where = Uri.encode("{\"exam_centre\":\"" + place + "\"}");
        StartTest.waitFor(() -> parse("tutorialCentresNeeded?where=" + where).contains(place));
    }

    /** Reads a class from the local Parse Server with the master key. */
    static String parse(String path) {
        try {
            // The REST classes endpoint returns the class's objects as JSON; the master key header
            // lets the read through regardless of class permissions.
            HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:1337/parse/classes/" + path).openConnection();
            connection.setRequestProperty("X-Parse-Application-Id", "examprep-app");
            connection.setRequestProperty("X-Parse-Master-Key", "examprep-master");
            // try-with-resources closes the stream after the whole body is read as UTF-8.
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Any failure, such as a refused connection or an error status, yields an empty
            // string, so waitFor keeps polling instead of throwing.
            return "";
        }
    }
}
