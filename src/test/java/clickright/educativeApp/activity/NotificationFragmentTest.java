/*
 * Seeds Parse with two Discussion posts, a DiscussionNotification record, and a points record
 * whose notificationTag is 1, then signs in as the poster. At start, the app reacts to the tag
 * with a toast and marks the notification menu item as new. Opening the notifications lists the
 * comment, and a tap opens its thread. A reply posted there raises only that post's comment count.
 * Returning Home after the inbox is read puts the plain menu title back.
 */
package clickright.educativeApp.activity;

import static clickright.educativeApp.activity.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import clickright.educativeApp.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The poster's notifications: another user's comment is listed and opens the thread. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    /**
     * Stores a post with no answers under the given serial and returns the created record. Its
     * objectId links a notification to the post.
     */
    private static JSONObject post(String question, String serial) throws Exception {
        return create("Discussion", new JSONObject().put("question", question).put("name", "Bola").put("date", "Jan 5, 2026")
                .put("noOfAnswer", 0).put("subject", "General").put("serialNo", serial).put("spamReport", false));
    }

    /**
     * Reads the notification item's title from the platform toolbar menu. The title carries
     * "(new)" while a notice is unread.
     */
    private static String notificationMenu(MainActivity app) {
        Toolbar toolbar = app.findViewById(R.id.toolbar);
        return String.valueOf(toolbar.getMenu().findItem(R.id.action_notification).getTitle());
    }

    @Test
    public void aCommentOnMyPostIsListedAndOpensItsThreadWhereMyReplyCountsOnThatPost() throws Exception {
        String poster = unique("u"), commenter = unique("u");
        String question = unique("Where can I buy past questions? ");
        String postId = post(question, poster).getString("objectId");
        String newer = unique("Any tips for the essay paper? ");
        // A second post by another serial confirms that the reply is not counted on it.
        post(newer, unique("u"));
        // The record CommentFragment writes when another user comments on the post.
        create("DiscussionNotification", new JSONObject().put("question", question)
                .put("time", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date())).put("questionID", postId)
                .put("posterName", "Bola").put("posterSN", poster).put("commentersName", new JSONArray().put("Chidi"))
                .put("commentersSN", new JSONArray().put(commenter).put(poster)).put("status", "user").put("theDate", "Jan 5, 2026"));

        // The count CommentFragment raises in the poster's points record.
        create("aPassUserPoints", new JSONObject().put("serialNo", poster).put("name", "Bola").put("notificationTag", 1));

        // Signing in with the poster's serial makes the seeded notificationTag of 1 apply to this
        // user.
        setUser(poster, "Bola");
        MainActivity app = startApp();
        waitFor("the new-notification menu", () -> "Notifications (new)".equals(notificationMenu(app)));
        assertEquals("You have a new notification.", ShadowToast.getTextOfLatestToast());
        openFromDrawer(app, "Discussion");
        final ListView discussions = app.findViewById(R.id.myDiscussionList);
        // Both posts must be listed before moving on, since the count checks later read this same
        // list.
        waitFor("both posts", () -> listRow(discussions, question) != null && listRow(discussions, newer) != null);

        shadowOf(app).clickMenuItem(R.id.action_notification);
        idle();
        final ListView notifications = app.findViewById(R.id.theNotificationList);
        waitFor("the notification", () -> listRow(notifications, "Chidi commented on your post") != null);
        // The row's text pairs the commenter's name with "commented on your post", and tapping it
        // opens the post's thread.
        tapListRow(notifications, "Chidi commented on your post");
        assertEquals(question, ((TextView) app.findViewById(R.id.userQUestion)).getText().toString());

        final ListView comments = app.findViewById(R.id.myCommentList);
        ((EditText) app.findViewById(R.id.commentMessage)).setText("Thanks, found them.");
        // The reply is saved and shown under the post, so the wait polls the comment list for it.
        app.findViewById(R.id.postComment).performClick();
        waitFor("the reply under the post", () -> listRow(comments, "Thanks, found them.") != null);

        // Back to the discussion list: the reply counts on the post it was made on.
        app.onBackPressed();
        idle();
        app.onBackPressed();
        idle();
        ListView list = app.findViewById(R.id.myDiscussionList);
        // The reply counts as 1 comment on its own post, while the newer post stays at 0.
        assertNotNull(find(listRow(list, question), "1 comment"));
        assertNotNull(find(listRow(list, newer), "0 comment"));

        // The inbox has been read: back at Home the plain menu returns.
        app.onBackPressed();
        // A third back returns to Home. With the notice read, the title loses "(new)".
        idle();
        waitFor("the plain menu", () -> "Notifications".equals(notificationMenu(app)));
    }
}
