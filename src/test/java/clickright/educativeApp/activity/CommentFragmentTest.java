/*
 * Puts a discussion post and the poster's points record on the server, then, as a different user,
 * opens the post from the discussion list and posts a comment until it shows under the post. The
 * server is then checked for the saved comment, the raised answer count, a notification record
 * naming poster and commenter, and the poster's raised notification tag. Going back shows the
 * count on the list row. Server checks poll because the app writes in the background.
 */
package clickright.educativeApp.activity;

import static clickright.educativeApp.activity.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import clickright.educativeApp.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A comment on a discussion: shown under it, counted, and the other participants told. */
@RunWith(RobolectricTestRunner.class)
public class CommentFragmentTest {

    @Test
    public void aCommentShowsUnderThePostRaisesItsCountAndNotifiesThePoster() throws Exception {
        // Poster and commenter get separate unique serial numbers, so the notification record can
        // be checked for each of them.
        String poster = unique("u");
        final String question = unique("How many subjects does JAMB take? ");
        // noOfAnswer starts at 0, so a single comment must take it to exactly 1.
        final String postId = create("Discussion", new JSONObject().put("question", question).put("name", "Bola")
                .put("date", "Jan 5, 2026").put("noOfAnswer", 0).put("subject", "General").put("serialNo", poster)
                .put("spamReport", false)).getString("objectId");
        // notificationTag starts at 0; the comment is expected to raise it to 1.
        final String posterPoints = create("aPassUserPoints", new JSONObject().put("serialNo", poster)
                .put("name", "Bola").put("points", 10).put("notificationTag", 0)).getString("objectId");

        String commenter = unique("u");
        setUser(commenter, "Chidi");
        MainActivity app = startApp();
        openFromDrawer(app, "Discussion");
        final ListView discussions = app.findViewById(R.id.myDiscussionList);
        // The list fills from the server asynchronously, hence the wait before tapping.
        waitFor("the post in the list", () -> listRow(discussions, question) != null);
        tapListRow(discussions, question);
        assertEquals(question, ((TextView) app.findViewById(R.id.userQUestion)).getText().toString());

        final ListView comments = app.findViewById(R.id.myCommentList);
        ((EditText) app.findViewById(R.id.commentMessage)).setText("Four, English included.");
        app.findViewById(R.id.postComment).performClick();
        waitFor("the comment under the post", () -> listRow(comments, "Four, English included.") != null);

        // Comments are tied to their post through the date field, which holds the post's objectId.
        JSONArray saved = AppDriver.find("DiscussionComment", new JSONObject().put("date", postId));
        assertEquals(1, saved.length());
        assertEquals(commenter, saved.getJSONObject(0).getString("commenterSN"));
        // The saved ACL grants public read and nothing else.
        assertEquals("{\"*\":{\"read\":true}}", saved.getJSONObject(0).getJSONObject("ACL").toString());
        waitFor("the count on the server", () ->
                AppDriver.find("Discussion", new JSONObject().put("objectId", postId)).getJSONObject(0).getInt("noOfAnswer") == 1);
        waitFor("the notification record", () ->
                AppDriver.find("DiscussionNotification", new JSONObject().put("questionID", postId)).length() == 1);
        JSONObject notification = AppDriver.find("DiscussionNotification", new JSONObject().put("questionID", postId)).getJSONObject(0);
        assertEquals(poster, notification.getString("posterSN"));
        // commentersSN holds the commenter first and then the poster, while commentersName holds
        // the commenter alone.
        assertEquals("[\"" + commenter + "\",\"" + poster + "\"]", notification.getJSONArray("commentersSN").toString());
        assertEquals("[\"Chidi\"]", notification.getJSONArray("commentersName").toString());
        waitFor("the poster's notification tag", () ->
                AppDriver.find("aPassUserPoints", new JSONObject().put("objectId", posterPoints)).getJSONObject(0).getInt("notificationTag") == 1);

        // Back on the list, the post counts its comment.
        app.onBackPressed();
        idle();
        // An exact match, so the row's count text must read "1 comment" once the screen is shown
        // again.
        assertNotNull(find(listRow(app.findViewById(R.id.myDiscussionList), question), "1 comment"));
    }
}
