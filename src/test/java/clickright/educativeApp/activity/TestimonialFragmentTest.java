/*
 * Seeds two testimonials on the server, one without a name, then opens the testimonial screen for
 * a named user. The screen first lists what it cached and refreshes that cache from the server, so
 * the test leaves and returns before checking the rows. It then sends the user's own testimonial
 * and expects it stored on the server under the user's name. The add button must stay hidden on
 * later visits.
 */
package clickright.educativeApp.activity;

import static clickright.educativeApp.activity.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import clickright.educativeApp.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Testimonials from the menu: the app's testimonials are listed, and a user sends one, once. */
@RunWith(RobolectricTestRunner.class)
public class TestimonialFragmentTest {

    @Test
    public void testimonialsAreListedAndOneIsSavedOnce() throws Exception {
        // unique gives each run its own texts, so server records left from earlier runs cannot
        // match.
        String message = unique("The quiz made revision fun. ");
        create("passNGtestimonial", new JSONObject().put("platform", "app").put("name", "Grace Obi").put("message", message));
        String unnamed = unique("Passed my exams at one sitting. ");
        create("passNGtestimonial", new JSONObject().put("platform", "app").put("message", unnamed));

        setUser(unique("u"), "Funmi");
        MainActivity app = startApp();
        shadowOf(app).clickMenuItem(R.id.action_testimony);
        idle();
        // The list shows the cached testimonials; the fetch refreshes the cache for the next visit.
        waitFor("the fetched testimonials", () -> unnamed.equals(app.getSharedPreferences("MyPref", 0).getString("theTestimonialMessa_0", "")));
        // Going to Home and back rebuilds the screen, so it reads the refreshed cache.
        openFromDrawer(app, "Home");
        shadowOf(app).clickMenuItem(R.id.action_testimony);
        idle();
        ListView list = app.findViewById(R.id.myTestimonialList);
        assertNotNull(find(listRow(list, message), "Grace Obi"));
        // A testimonial saved without a name is listed with placeholder text.
        assertNotNull(find(listRow(list, unnamed), "Name not available"));

        View add = app.findViewById(R.id.addTestimonial);
        add.performClick();
        Dialog form = latestDialog();
        // The form comes filled with the name given to setUser.
        assertEquals("Funmi", ((EditText) form.findViewById(R.id.theTestimonialName)).getText().toString());
        form.findViewById(R.id.sendTestimonial).performClick();
        assertEquals("Kindly input the testimonial", ShadowToast.getTextOfLatestToast());
        final String mine = unique("Great app for JAMB. ");
        ((EditText) form.findViewById(R.id.theTestimonialMessage)).setText(mine);
        form.findViewById(R.id.sendTestimonial).performClick();
        assertEquals("Testimonial sent. Thanks!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.getVisibility());
        // The server is searched by message text and exactly one match is required, so a duplicate
        // send would fail here.
        waitFor("the saved testimonial", () -> AppDriver.find("passNGtestimonial", new JSONObject().put("message", mine)).length() == 1);
        JSONObject saved = AppDriver.find("passNGtestimonial", new JSONObject().put("message", mine)).getJSONObject(0);
        assertEquals("Funmi", saved.getString("name"));
        // Testimonials sent from the form are stored with platform NotApp, unlike the seeded ones
        // marked app.
        assertEquals("NotApp", saved.getString("platform"));

        // Once sent, the screen offers no second one.
        openFromDrawer(app, "Home");
        shadowOf(app).clickMenuItem(R.id.action_testimony);
        idle();
        assertEquals(View.GONE, app.findViewById(R.id.addTestimonial).getVisibility());
    }
}
