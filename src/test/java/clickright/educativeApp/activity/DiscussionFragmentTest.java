/*
 * Puts one other post on the server, starts the app as a named user, asks a question on the
 * discussion screen and waits for it both in the list and on the server. It then reports the new
 * post, first with no reason ticked, which is refused, and then with one, and checks that the
 * server marks it. Coming back to the screen shows the list kept from before until refresh, which
 * drops the reported post and keeps the other one.
 */
package clickright.educativeApp.activity;

import static clickright.educativeApp.activity.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import clickright.educativeApp.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The discussion room, reached from the drawer: ask a question, see it listed, report it. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionFragmentTest {

    @Test
    public void aQuestionAskedIsListedAndASpamReportMarksIt() throws Exception {
        // The other post gives the refreshed list something to keep, so an empty list cannot pass
        // the last check.
        final String other = unique("Is the 2019 syllabus still in use? ");
        create("Discussion", new JSONObject().put("question", other).put("name", "Bola").put("date", "Jan 5, 2026")
                .put("noOfAnswer", 0).put("subject", "General").put("serialNo", unique("u")).put("spamReport", false));
        String user = unique("u");
        setUser(user, "Ada Asker");
        MainActivity app = startApp();
        openFromDrawer(app, "Discussion");
        final ListView list = app.findViewById(R.id.myDiscussionList);

        app.findViewById(R.id.whatsYourQuestionET).performClick();
        Dialog ask = latestDialog();
        final String question = unique("Which textbook covers organic chemistry best? ");
        ((EditText) ask.findViewById(R.id.disQuestionET)).setText(question);
        // The asker's id and name come from the preferences set above and are checked on the saved
        // record.
        ask.findViewById(R.id.discussionSubmitBTN).performClick();
        waitFor("the new question in the list", () -> listRow(list, question) != null);
        assertEquals("Question posted successfully", ShadowToast.getTextOfLatestToast());

        JSONArray saved = AppDriver.find("Discussion", new JSONObject().put("question", question));
        assertEquals(1, saved.length());
        assertEquals(user, saved.getJSONObject(0).getString("serialNo"));
        assertEquals("Ada Asker", saved.getJSONObject(0).getString("name"));

        // Report it: without a reason nothing is sent; with one, the post is marked.
        View row = listRow(list, question);
        // The report control is the row's reportLL; the row is built by the adapter and not taken
        // from the screen.
        row.findViewById(R.id.reportLL).performClick();
        Dialog report = latestDialog();
        report.findViewById(R.id.submitSpam).performClick();
        // Submitting with no reason ticked sends nothing and only shows this toast.
        assertEquals("Kindly select a reason.", ShadowToast.getTextOfLatestToast());
        RadioButton reason = report.findViewById(R.id.radioButtonSpam2);
        reason.performClick();
        report.findViewById(R.id.submitSpam).performClick();
        // The success toast waits on the server's answer, hence the poll.
        waitFor("the report", () -> "Report noted and will be reviewed.".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject marked = AppDriver.find("Discussion", new JSONObject().put("question", question)).getJSONObject(0);
        assertTrue(marked.getBoolean("spamReport"));
        // The ticked option's label is what is stored as the spam message.
        assertEquals(reason.getText().toString(), marked.getString("spamMessage"));

        // Coming back shows the cached list with a refresh; refreshing drops the reported post.
        openFromDrawer(app, "Home");
        // Going Home and back rebuilds the screen, which first shows the list kept from before,
        // reported post included.
        openFromDrawer(app, "Discussion");
        final ListView again = app.findViewById(R.id.myDiscussionList);
        assertTrue(listRow(again, question) != null);
        final View refresh = app.findViewById(R.id.refreshButton);
        // The refresh button is not visible at once, so the test waits until it is.
        waitFor("the refresh button", () -> refresh.getVisibility() == View.VISIBLE);
        refresh.performClick();
        // Checked right after the click: the refreshed rows already leave out the reported post.
        assertNull(listRow(again, question));
        assertTrue(listRow(again, other) != null);
    }
}
