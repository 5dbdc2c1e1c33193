/*
 * Builds a weekly leaderboard from Parse in three stages. loadLeaderboard counts the matching rows
 * to fix pageCount. fetchScorePage then requests one page at a time, and each non-empty page is
 * merged on a new worker thread into three parallel lists that share index positions. The last row
 * of a page either requests the next page or calls displayWeeklyScores, which sorts the lists
 * together and copies the qualifying leaders into arrays for LeaderBoardImageAdapter. The paging
 * counters are instance state reset by loadLeaderboard, and the UI helpers post through
 * progressBar so the worker thread can call them.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.parse.CountCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import app.dialog.UserIdDialog;
import clickright.educativeApp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shows this week's top scorers from "practice_details" rows with vendor "examprep.example" created since
 * the week start. Rows are summed per serial number across pages of up to 1000. Totals are sorted
 * from highest down, and the leading run of totals of at least 20, capped at 50, is listed.
 */
public class LeaderboardFragment extends Fragment {
    /**
     * Set in onAttach and used for every findViewById, toast and adapter, so none of these work
     * before the fragment is attached.
     */
    private Activity hostActivity;
    private LinearLayout leaderBoardLayout;
    /**
     * Built in onActivityCreated; hideProgress only dismisses it as a fallback when posting to
     * progressBar throws.
     */
    private ProgressDialog progressDialog;
    private ProgressBar progressBar;

    /**
     * Passed as is to the adapter; it is an empty array, so the adapter receives no bitmaps.
     */
    private Bitmap[] avatars = new Bitmap[0];
    /**
     * pageCount is the number of 1000-row pages worked out from the count, pagesLoaded counts
     * pages merged so far, and skipCount is the offset of the next request; tempScore is scratch
     * space for the swaps in displayWeeklyScores.
     */
    private int pageCount = 0, pagesLoaded = 0, skipCount = 0, tempScore;
    /**
     * Scratch space for swapping names and serial numbers while sorting.
     */
    private String tempName, tempSerial;
    private LinearLayout noInternetLayout;
    /**
     * Parallel lists: index i of serialNumbers, playerNames and scores describes one player, so
     * every add and every swap must touch all three in step.
     */
    private ArrayList<String> serialNumbers = new ArrayList<>(), playerNames = new ArrayList<>();
    /**
     * Running weekly total per serial number, summed across pages by fetchScorePage.
     */
    private ArrayList<Integer> scores = new ArrayList<>();
    /**
     * Static, so it is shared by every instance; each non-empty page replaces it with a new
     * merging thread.
     */
    private static Thread dataThread;
    /**
     * Resets the paging counters so a retry starts from the first page, then counts the week's
     * rows before any page is fetched; the filters here must match fetchScorePage's, or pageCount
     * will not fit the rows that come back.
     */
    private void loadLeaderboard() {
        pageCount = 0;
        pagesLoaded = 0;
        skipCount = 0;
        progressBar.setVisibility(View.VISIBLE);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("practice_details");
        query.whereEqualTo("vendor","examprep.example");
        query.whereGreaterThanOrEqualTo("createdAt",getWeekStart());
        query.countInBackground(new CountCallback() {
            @Override
            public void done(int count, ParseException e) {
                if ( e == null ) {
                    if ( count > 0 )
                    {
                        // One more page than the full thousands: 2500 rows give 3 pages at offsets
                        // 0, 1000 and 2000. Exactly 1000 rows give 2 pages, and the empty second
                        // page reaches fetchScorePage's pagesLoaded > 0 branch, which still
                        // displays the totals.
                        pageCount = (count/1000) + 1;
                        try {
                            fetchScorePage();
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                    else {
                        // Zero rows this week: the spinner and both layouts are hidden and only a
                        // toast is shown.
                        hideProgress();
                        noInternetLayout.setVisibility(View.GONE);
                        leaderBoardLayout.setVisibility(View.GONE);
                        showMessage("No record at the moment. Try again later");
                    }
                } else {
                    // A failed count shows the no-internet layout, whose click listener set in
                    // onActivityCreated runs loadLeaderboard again.
                    hideProgress();
                    showNoInternet();
                    leaderBoardLayout.setVisibility(View.GONE);
                    showMessage("An error occurred. Check your internet or try again.");
                }
            }
        });
    }

    /**
     * Posts the hide to progressBar's UI thread because displayWeeklyScores calls this from the
     * merging worker thread. If posting throws, it falls back to dismissing progressDialog and
     * ignores any failure there.
     */
    private void hideProgress() {
        try
        {
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        progressBar.setVisibility(View.GONE);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e)
        {
            try
            {
                progressDialog.dismiss();
            }catch (Exception nnnnnnn)
            {
            }
        }
    }

    /**
     * Relies on scores already being sorted highest first, so the first total below 20 ends the
     * run. Example: totals sorted to [60, 45, 30, 20, 19] return 4, and 70 totals all above 20
     * return 50.
     */
    private int countPassingScores()
    {
        int i, count = 0;
        for (i = 0; i < 50 && i < scores.size(); i++)
            if (scores.get(i) >= 20)
                count++;
            else
                break;

        return count;
    }
    /**
     * Moves today to 00:00:00 of the most recent Sunday, today included, whatever the locale's
     * first day of the week.
     */
    private Date getWeekStart() {
        // Calendar numbers SUNDAY as 1, so on a Wednesday (DAY_OF_WEEK 4) this adds -3 days, and
        // on a Sunday it adds 0.
        Calendar d = Calendar.getInstance();
        d.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - d.get(Calendar.DAY_OF_WEEK));
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        return d.getTime();
    }

    public static LeaderboardFragment newInstance()
    {
        return new LeaderboardFragment();
    }

    /**
     * Posted through progressBar so the worker thread in displayWeeklyScores can reveal the list
     * layout on the UI thread.
     */
    private void showLeaderBoard()
    {
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                leaderBoardLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same posting as showLeaderBoard; both error paths use it to show the tap-to-retry layout.
     */
    private void showNoInternet()
    {
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Sorts the three lists together, highest total first. For each position, any later entry with
     * a larger total is swapped in, so position i holds the i-th largest total once its inner loop
     * ends. It runs on whichever thread calls it: the page-merging worker or the query callback
     * for an empty page.
     */
    private void displayWeeklyScores() {
        int playerIndex, index, count = serialNumbers.size();
        String[] namesOfWeekTopPLayers;
        String[] serialNosOfWeekTopPLayers;
        int[] scoresOfWklyTopPlayers;
        for (playerIndex = 0; playerIndex < count; playerIndex ++)
        {
            try
            {
                for (index = playerIndex + 1; index < count; index ++)
                {
                    // Swapping all three lists at the same pair of indices keeps each player's
                    // name and serial number with their score.
                    if (scores.get(playerIndex) < scores.get(index))
                    {
                        tempScore = scores.get(playerIndex);
                        scores.set(playerIndex, scores.get(index));
                        scores.set(index, tempScore);

                        tempName = playerNames.get(playerIndex);
                        playerNames.set(playerIndex, playerNames.get(index));
                        playerNames.set(index, tempName);

                        tempSerial = serialNumbers.get(playerIndex);
                        serialNumbers.set(playerIndex, serialNumbers.get(index));
                        serialNumbers.set(index, tempSerial);
                    }
                }

                //check if final loop
                if (playerIndex == count - 1)
                {
                    //We have the winners now so erase off the arraylists of any data but the obtained winners
                    hideProgress();
                    // Read only on the last outer pass, when the whole list is sorted;
                    // wklyTopPlayerCount sizes all three arrays.
                    int wklyTopPlayerCount = countPassingScores();
                    namesOfWeekTopPLayers = new String[wklyTopPlayerCount];
                    serialNosOfWeekTopPLayers = new String[wklyTopPlayerCount];
                    scoresOfWklyTopPlayers = new int[wklyTopPlayerCount];
                    for (index = 0; index < wklyTopPlayerCount; index ++)
                    {
                        // For integers, > 19 is the same test as countPassingScores' >= 20, so
                        // every slot from 0 to wklyTopPlayerCount - 1 is filled.
                        if (scores.get(index) > 19)
                        {
                            namesOfWeekTopPLayers[index] = playerNames.get(index);
                            serialNosOfWeekTopPLayers[index] = serialNumbers.get(index);
                            scoresOfWklyTopPlayers[index] = scores.get(index);
                        }

                        // The copies are taken before the lists are cleared, because the adapter
                        // receives the arrays, not the lists.
                        if (index == wklyTopPlayerCount - 1)
                        {
                            playerNames.clear();
                            scores.clear();
                            serialNumbers.clear();
                        }
                    }

                    noInternetLayout.setVisibility(View.GONE);
                    showLeaderBoard();
                    try
                    {
                        // The list view is looked up in the host activity, the last argument is a
                        // fresh array of wklyTopPlayerCount nulls, and setAdapter is posted to the
                        // UI thread. An exception while building the adapter leaves the list
                        // unchanged.
                        final LeaderBoardImageAdapter leaderAdapter = new LeaderBoardImageAdapter(hostActivity, namesOfWeekTopPLayers, scoresOfWklyTopPlayers, avatars, serialNosOfWeekTopPLayers, new String[wklyTopPlayerCount]);
                        final ListView list = (ListView) hostActivity.findViewById(R.id.weeklyScoreList);
                        progressBar.post(new Runnable() {
                            @Override
                            public void run() {
                                list.setAdapter(leaderAdapter);
                            }
                        });
                    }
                    catch (Exception e)
                    {

                    }
                }
            }
            catch (Exception ex)
            {
                // An exception at any step ends the method without showing the leaderboard.
                return;
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Records the current screen on MainActivity's static field on every resume, as onAttach
        // also does.
        MainActivity.currentScreen = "LeaderBoard";
    }

    @Override
    public void onStart() {
        super.onStart();
        App.getInstance().trackScreen("Weekly Leaderboard Screen");
    }


    /**
     * Requests one page of up to TAKE rows at offset skipCount, newest first, with the same
     * filters as loadLeaderboard. Non-empty pages are merged on a new thread, and the next page is
     * requested only after the last row of the current one, so requests go out one after another.
     */
    public void fetchScorePage() {
        final int TAKE = 1000;
        ParseQuery<ParseObject> query = ParseQuery.getQuery("practice_details");
        query.whereGreaterThanOrEqualTo("createdAt",getWeekStart());
        query.addDescendingOrder("createdAt");
        query.whereEqualTo("vendor","examprep.example");
        query.setLimit(TAKE);
        query.setSkip(skipCount);
        query.findInBackground( new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> skippedScores, ParseException e) {
                if (e == null) {
                    if ( skippedScores.size() > 0 ) {
                        dataThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Advancing skipCount before the next fetchScorePage call moves
                                // that request on by 1000 rows; pagesLoaded is then compared with
                                // pageCount at the last row.
                                skipCount = skipCount + TAKE;
                                pagesLoaded = pagesLoaded + 1;
                                String serialNo, name;
                                int score;
                                for ( int counter = 0; counter < skippedScores.size(); counter ++)
                                {
                                    ParseObject po = skippedScores.get(counter);
                                    serialNo = po.getString("serial_number");
                                    // Rows without a serial number are pooled under the key
                                    // "null", so their scores add up to a single entry.
                                    if (serialNo == null || serialNo == "null")
                                        serialNo = "null";
                                    score = po.getInt("score");
                                    name = po.getString("name");
                                    // contains uses exact equals, while the loop below adds the
                                    // score to every entry that equals serialNo ignoring case.
                                    if (serialNumbers.contains(serialNo))
                                    {
                                        //this serial Number has been scanned for before so just add the new score to its previous score
                                        try
                                        {
                                            for (int i = 0; i < serialNumbers.size(); i++)
                                            {
                                                if (serialNumbers.get(i) != null || serialNumbers.get(i) != "null")
                                                {
                                                    if (serialNumbers.get(i).equalsIgnoreCase(serialNo))
                                                    {
                                                        scores.set(i,  scores.get(i) + score);
                                                    }
                                                }
                                            }
                                        }
                                        catch (Exception exxx)
                                        {
                                            //encountered an error so do nothing and continue the loop
                                        }
                                    }
                                    else
                                    {
                                        try
                                        {
                                            //this serial number has not been encountered before so add it and its score
                                            serialNumbers.add(serialNo);
                                            scores.add(score);
                                            //put a name to show it is anonymous
                                            if (TextUtils.isEmpty(name) || name.equalsIgnoreCase("Nil") || name.equalsIgnoreCase("Nill")) {
                                                playerNames.add("Anonymous");
                                            }
                                            else {
                                                playerNames.add(name);
                                            }
                                        }
                                        catch (Exception exxx)
                                        {
                                            // the list is maybe clearing off
                                            exxx.printStackTrace();
                                        }
                                    }

                                    // Only the last row of a page triggers the next request. With
                                    // pageCount 3, pages one and two each call fetchScorePage, and
                                    // the third page, which brings pagesLoaded to 3, goes to
                                    // displayWeeklyScores instead.
                                    if (pagesLoaded < pageCount && counter == skippedScores.size() - 1) {
                                        //not the last so we have to keep going
                                        try
                                        {
                                            fetchScorePage();
                                        }
                                        catch (Exception e)
                                        {

                                        }
                                    }

                                    if (pagesLoaded == pageCount && counter == skippedScores.size() - 1) {
                                        //'ve fetched all the required data now and so display it according to total score
                                        displayWeeklyScores();
                                    }
                                }
                            }
                        });
                        dataThread.start();
                    } else {
                        // An empty page after earlier ones means the count-based page estimate ran
                        // one past the data, as with exactly 1000 rows, so the totals gathered so
                        // far are shown.
                        if (pagesLoaded > 0)
                        {
                            displayWeeklyScores();
                        }
                        else
                        {
                            // No page returned any rows, so nothing is listed and both layouts
                            // stay hidden.
                            showMessage("No record at the moment. Try again later.");
                            hideProgress();
                            noInternetLayout.setVisibility(View.GONE);
                            leaderBoardLayout.setVisibility(View.GONE);
                        }

                    }
                } else {
                    // A failed page shows the tap-to-retry layout, just as a failed count does.
                    hideProgress();
                    showNoInternet();
                    leaderBoardLayout.setVisibility(View.GONE);
                    showMessage("An error occurred. Check your internet or try again.");
                }
            }
        });
    }

    /**
     * Posts the toast to the UI thread because the worker thread is among the callers; if posting
     * throws, the toast is shown directly on the calling thread.
     */
    private void showMessage(final String message)
    {
        try {
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    showToast(message);
                }
            });
        }catch (Exception ee) {
            showToast(message);
        }
    }

    /**
     * Views are found through hostActivity here, after onCreateView has inflated
     * weekly_leader_board. Both layouts stay hidden until a load decides which one to show. Any
     * exception in this setup is swallowed and leaves the screen without a load.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            UserIdDialog profileDialog = new UserIdDialog(hostActivity, true);
            profileDialog.checkProfile();

            progressDialog = new ProgressDialog(hostActivity);
            progressDialog.setMessage("Loading.......");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            leaderBoardLayout = (LinearLayout) hostActivity.findViewById(R.id.leaderBoardLL);
            leaderBoardLayout.setVisibility(View.GONE);
            progressBar = (ProgressBar) hostActivity.findViewById(R.id.progressBar);

            noInternetLayout = hostActivity.findViewById(R.id.noInternetLL);
            noInternetLayout.setVisibility(View.GONE);
            // Tapping the no-internet layout hides it and reruns the whole load from the count
            // query.
            noInternetLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noInternetLayout.setVisibility(View.GONE);
                    loadLeaderboard();
                }
            });

            loadLeaderboard();
        }catch (Exception e) {}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.weekly_leader_board, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
        MainActivity.currentScreen = "LeaderBoard";
    }

    /**
     * A NullPointerException is printed and swallowed, while any other exception reaches the
     * caller.
     */
    private void showToast(String message)
    {
        try
        {
            Toast.makeText(hostActivity, message, Toast.LENGTH_LONG).show();
        }
        catch (NullPointerException ee)
        {
            ee.printStackTrace();
        }
    }
}
