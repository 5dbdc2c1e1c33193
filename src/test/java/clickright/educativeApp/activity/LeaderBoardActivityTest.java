/*
 * Seeds Parse with two all-time points records and three weekly practice records, signs a user in,
 * opens the leaderboard from the drawer and checks that both lists order players by their totals.
 * The records are created through AppDriver before startApp. The lists fill in the background, so
 * each check first uses waitFor until both seeded names appear, and only then compares their
 * positions. The helper rank finds a player's position by rendering each adapter row and searching
 * it for the name's text.
 */
package clickright.educativeApp.activity;

import static clickright.educativeApp.activity.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import clickright.educativeApp.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The leaderboards, opened from the drawer: players ranked from their practice data in Parse. */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardActivityTest {

    /**
     * Returns the first row index whose rendered view contains the name, or -1 when no row
     * matches. A null adapter ends the loop at once instead of throwing, so polling can start
     * before the list is filled. Each row is built fresh with a null convertView, so the index
     * follows the adapter's order rather than what is scrolled into view.
     */
    private static int rank(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (find(adapter.getView(i, null, list), name) != null) return i;
        }
        return -1;
    }

    @Test
    public void bothBoardsRankPlayersFromTheirPracticeData() throws Exception {
        // unique gives every run its own names, so rows left in Parse by earlier runs cannot be
        // mistaken for these players.
        final String first = unique("Ada "), second = unique("Bayo ");
        // The second player gets 2147480000 points and the first gets 2147481000. The first is
        // 1000 higher and so must rank above on the all-time board.
        create("aPassUserPoints", new JSONObject().put("name", second).put("points", 2147480000).put("serialNo", unique("u"))
                .put("university", "University of Lagos").put("course", "Law").put("state", "Lagos"));
        create("aPassUserPoints", new JSONObject().put("name", first).put("points", 2147481000).put("serialNo", unique("u"))
                .put("university", "University of Ibadan").put("course", "Medicine").put("state", "Oyo"));
        // This week's practice: the first player's two tests add up above the second's one.
        String firstSerial = unique("u"), secondSerial = unique("u");
        // The weekly names differ from the all-time names, so a weekly row cannot be matched by an
        // all-time record.
        final String weeklyFirst = unique("Chidi "), weeklySecond = unique("Dayo ");
        // Two records share firstSerial, giving 300000 + 250000 = 550000. That beats
        // secondSerial's single 400000, so the first player can only win if the board sums scores
        // per serial number.
        create("practice_details", new JSONObject().put("vendor", "examprep.example").put("serial_number", firstSerial)
                .put("name", weeklyFirst).put("score", 300000).put("subject", "Physics"));
        create("practice_details", new JSONObject().put("vendor", "examprep.example").put("serial_number", firstSerial)
                .put("name", weeklyFirst).put("score", 250000).put("subject", "Biology"));
        create("practice_details", new JSONObject().put("vendor", "examprep.example").put("serial_number", secondSerial)
                .put("name", weeklySecond).put("score", 400000).put("subject", "English"));

        setUser(unique("u"), "Eze");
        MainActivity app = startApp();
        openFromDrawer(app, "Leaderboard");
        // The drawer entry starts a separate activity instead of swapping a fragment. The started
        // intent is captured and the activity is built from it by hand.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LeaderBoardActivity.class.getName(), started.getComponent().getClassName());
        LeaderBoardActivity boards = Robolectric.buildActivity(LeaderBoardActivity.class, started).setup().get();

        final ListView overall = boards.findViewById(R.id.theAllTimeTopScoreList);
        waitFor("the overall board", () -> rank(overall, first) >= 0 && rank(overall, second) >= 0);
        assertTrue(rank(overall, first) < rank(overall, second));
        // Clicking the first player's row opens a profile dialog filled from that player's points
        // record. The state value is shown inside a sentence, so the stored state becomes
        // "Practising from Oyo State".
        overall.performItemClick(null, rank(overall, first), 0);
        Dialog profile = latestDialog();
        assertEquals(first, ((TextView) profile.findViewById(R.id.leaderName)).getText().toString());
        assertEquals("University of Ibadan", ((TextView) profile.findViewById(R.id.leaderUniversity)).getText().toString());
        assertEquals("Practising from Oyo State", ((TextView) profile.findViewById(R.id.leaderState)).getText().toString());
        profile.dismiss();

        // The weekly tab fills a different list. idle runs the tab's posted work before the wait
        // begins.
        boards.findViewById(R.id.weeklyBoardTab).performClick();
        idle();
        final ListView weekly = boards.findViewById(R.id.weeklyScoreList);
        waitFor("the weekly board", () -> rank(weekly, weeklyFirst) >= 0 && rank(weekly, weeklySecond) >= 0);
        assertTrue(rank(weekly, weeklyFirst) < rank(weekly, weeklySecond));
        // The summed 550000 is shown abbreviated as 550.0K in the first player's row.
        assertNotNull(find(weekly.getAdapter().getView(rank(weekly, weeklyFirst), null, weekly), "550.0K"));
    }
}
