/*
 * Shows the user's discussion notifications and opens a question's comments on tap. On first
 * creation it marks the stored notification count as seen, wires the refresh layout and calls
 * loadNotifications. loadNotifications first shows a one-row placeholder, then queries up to
 * queryLimit DiscussionNotification rows for the user's id, newest update first. Results fill
 * static parallel arrays indexed by row, which feed NotificationAdapter and, on a tap,
 * CommentFragment.newInstance; these arrays outlive this instance, and each non-empty load
 * replaces them. A recreated fragment, or any failure during setup, replaces itself with
 * HomeFragment.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import clickright.educativeApp.R;
import clickright.educativeApp.model.UserDataProcessor;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

public class NotificationFragment extends Fragment {
    /**
     * Static parallel arrays with one slot per returned row; being static, they persist after the
     * fragment is gone, and CommentFragment is given the same arrays.
     */
    private static String[] statuses;
    private static String[] commenterSNs, commenterNames;
    public static String[] posterSNs, posterNames, dates, questions;
    /**
     * Starts as an empty array, while the other arrays stay null until the first non-empty load.
     */
    public static String[] questionIds = new String[0];
    private Activity hostActivity;
    private String[] times;
    private String unavailableMessage = "Not available at the moment. Kindly try again later.";
    private LinearLayout refreshLayout;
    private ProgressBar progressBar;
    private TextView emptyText;
    /**
     * Set on each row tap to the tapped index into the static arrays.
     */
    public static int selectedPosition;
    private ListView listView = null;
    /**
     * Caps each load at 30 rows; there is no paging, so older notifications are not fetched.
     */
    private int queryLimit = 30;
    public NotificationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            if (savedInstanceState != null) {
                //Activity is being recreated e.g becuz the user turned his phone
                //so take him back to the home screen
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.frame_container, new HomeFragment())
                        .commit();
            } else {
                // Runs after onCreateView, so getView() returns the inflated notification layout
                // that the key listener attaches to.
                setupBackKeyListener();
                progressBar = (ProgressBar) hostActivity.findViewById(R.id.notificationProgressBar);

                try {
                    //Accessing shared preferences where we stored the previous count of comments
                    MainActivity.appPrefs = hostActivity.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
                } catch (Exception jer) {

                }
                // If getSharedPreferences failed and MainActivity.appPrefs is still null, this
                // throws, and the outer catch sends the user to HomeFragment.
                int count = MainActivity.appPrefs.getInt("inboxNotiNewww", 0);
                //Updating the old count to the new one
                MainActivity.prefsEditor = MainActivity.appPrefs.edit();
                // commit() writes synchronously, so the seen count is stored before the list
                // starts loading.
                MainActivity.prefsEditor.putInt("inboxNotiOlddd", count);
                MainActivity.prefsEditor.commit();

                // These lookups must succeed before loadNotifications, which uses listView,
                // progressBar, refreshLayout and emptyText.
                emptyText = (TextView) hostActivity.findViewById(R.id.noNotifiTV);
                listView = (ListView) hostActivity.findViewById(R.id.theNotificationList);
                refreshLayout = (LinearLayout) hostActivity.findViewById(R.id.refreshNotificationLL);

                // The refresh layout appears only after a failed query; tapping it hides it and
                // repeats the whole load.
                refreshLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refreshLayout.setVisibility(View.GONE);
                        loadNotifications();
                    }
                });

                loadNotifications();
            }
        } catch (Exception ef) {
            ef.printStackTrace();
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, new HomeFragment())
                    .commit();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // If the attach call throws, hostActivity falls back to getActivity(), and currentScreen
        // may not be set.
        try {
            super.onAttach(activity);
            MainActivity.currentScreen = "NotificationActivity";
            hostActivity = activity;
        } catch (Exception E) {
            hostActivity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            return inflater.inflate(R.layout.notification, container,
                    false);
        } catch (Exception ef) {
            MainActivity main = new MainActivity();
            main.onLoadError();
            return null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the screen marker and title on every resume; logMessage declares ParseException,
        // which is only printed.
        MainActivity.currentScreen = "NotificationActivity";
        hostActivity.setTitle("NOTIFICATION");

        try {
            SplashActivity.logMessage("Notification page");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        App.getInstance().trackScreen("Notification Screen");
    }

    /**
     * The placeholder keeps the list from being blank while the query runs, and the callback
     * replaces it. Empty results show emptyText and a toast, a failed query shows refreshLayout,
     * and any exception in the success path is swallowed.
     */
    private void loadNotifications() {
        // Placeholder row until the query returns
        try {
            // The placeholder row has empty strings everywhere except "admin" in the status slot,
            // the fourth of the six arrays.
            ArrayAdapter<String> notiAdapt = new NotificationAdapter(hostActivity, new String[]{""}, new String[]{""},
                    new String[]{""}, new String[]{"admin"}, new String[]{""}, new String[]{""});
            listView.setAdapter(notiAdapt);
            listView.setClickable(true);
            notiAdapt.notifyDataSetChanged();
        } catch (Exception exxx) {
            exxx.printStackTrace();
        }

        //Loading the request comments from the server
        String userIdNo = new UserDataProcessor(hostActivity).getUserID();

        progressBar.setVisibility(View.VISIBLE);
        ParseQuery<ParseObject> commentQuery = new ParseQuery<ParseObject>("DiscussionNotification");
        // commentersSN holds a list, read with getList below, and equality on a list field matches
        // rows whose list contains the user's id; status must also equal "user".
        commentQuery.whereEqualTo("commentersSN", userIdNo);
        commentQuery.whereEqualTo("status", "user");
        commentQuery.addDescendingOrder("updatedAt");
        commentQuery.setLimit(queryLimit);
        commentQuery.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(final List<ParseObject> notisObjects, ParseException e) {
                if (e == null) {
                    int id = notisObjects.size();
                    try {
                        if (id > 0) {
                            int length = notisObjects.size();
                            // Arrays are reallocated to the result size. commenterNames and
                            // commenterSNs stay null in rows whose list field is missing.
                            questionIds = new String[length];
                            times = new String[length];
                            questions = new String[length];
                            statuses = new String[length];
                            posterSNs = new String[length];
                            commenterSNs = new String[length];
                            commenterNames = new String[length];
                            posterNames = new String[length];
                            dates = new String[length];

                            for (int s = 0; s < notisObjects.size(); s++) {
                                ParseObject comObj = notisObjects.get(s);
                                questionIds[s] = comObj.getString("questionID");
                                times[s] = comObj.getString("time");
                                questions[s] = comObj.getString("question");
                                statuses[s] = comObj.getString("status");
                                // Builds bold HTML text of commenter names; an empty list leaves
                                // an empty string.
                                if (comObj.getList("commentersName") != null) {
                                    //COMPILE THE NAMES OF THOSE WHO COMMENTED TO SHOW IT ON A SINGLE NOTIFICATION
                                    int sizee = comObj.getList("commentersName").size();
                                    commenterNames[s] = "";
                                    // Show at most three names, then a count of the rest
                                    if (sizee > 3) {
                                        // Index 3 adds the remainder instead of a fourth name.
                                        // With 5 names, i = 0 to 2 write three bold names, and i =
                                        // 3 appends " and <b>2 others</b>".
                                        for (int i = 0; i < 4; i++) {
                                            if (i == 0) {
                                                commenterNames[s] = ("<b>" + String.valueOf(comObj.getList("commentersName").get(i)) + "</b>").toString();
                                            } else if (i == 3) {
                                                //we have more than 3 so show the others
                                                commenterNames[s] = commenterNames[s] + " and <b>" + String.valueOf(sizee - 3) + " others</b>";
                                            } else
                                                commenterNames[s] = commenterNames[s] + ", " + ("<b>" + String.valueOf(comObj.getList("commentersName").get(i)) + "</b>").toString();
                                        }
                                    } else {
                                        // With up to three names, the first is bold alone, the
                                        // last is joined with " and " and any middle one with a
                                        // comma. So [A, B, C] gives "<b>A</b>, <b>B</b> and
                                        // <b>C</b>", and a single name has no separator.
                                        for (int i = 0; i < sizee; i++) {
                                            if (i == 0) {
                                                commenterNames[s] = ("<b>" + String.valueOf(comObj.getList("commentersName").get(i)) + "</b>").toString();
                                            } else if (i == sizee - 1) {
                                                commenterNames[s] = commenterNames[s] + " and " + ("<b>" + String.valueOf(comObj.getList("commentersName").get(i)) + "</b>").toString();
                                            } else
                                                commenterNames[s] = commenterNames[s] + ", " + ("<b>" + String.valueOf(comObj.getList("commentersName").get(i)) + "</b>").toString();
                                        }
                                    }
                                }
                                if (comObj.getList("commentersSN") != null) {
                                    int sz = comObj.getList("commentersSN").size();
                                    // Every id is prefixed with ", ", so [x, y] becomes ", x, y"
                                    // with a leading separator.
                                    commenterSNs[s] = "";
                                    for (int j = 0; j < sz; j++) {
                                        commenterSNs[s] = commenterSNs[s] + ", " + comObj.getList("commentersSN").get(j).toString();
                                    }
                                }
                                posterSNs[s] = comObj.getString("posterSN");
                                posterNames[s] = comObj.getString("posterName");
                                dates[s] = comObj.getString("theDate");
                            }

                            //list view ADAPTER FOR NOTIFICATION...
                            try {
                                ArrayAdapter<String> notiAdapt = new NotificationAdapter(hostActivity, posterNames,
                                        times, questions, statuses, posterSNs, commenterNames);
                                listView.setAdapter(notiAdapt);
                                listView.setClickable(false);
                                notiAdapt.notifyDataSetChanged();

                                // The listener reads the static arrays at tap time, so after a
                                // later load the same position opens the new data. Only rows whose
                                // status starts with "user", in any case, open CommentFragment,
                                // which is added to the back stack so back returns here.
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        selectedPosition = position;
                                        if (statuses[selectedPosition].toLowerCase().startsWith("user")) {
                                            CommentFragment frag = CommentFragment.newInstance(selectedPosition, questionIds, questions, dates, posterNames, posterSNs);
                                            FragmentManager fragmentManager = getFragmentManager();
                                            fragmentManager.beginTransaction()
                                                    .replace(R.id.frame_container, frag)
                                                    .addToBackStack("null")
                                                    .commit();
                                        }
                                    }
                                });
                            } catch (Exception ea) {
                                // If wiring the adapter fails, the user sees the unavailable
                                // message, and the progress bar is still hidden below.
                                showToast(unavailableMessage);
                            }

                            try
                            {
                                progressBar.setVisibility(View.GONE);
                            }
                            catch (Exception e_)
                            {

                            }
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            // No rows: emptyText and a long toast are shown, and the list keeps
                            // the placeholder row.
                            refreshLayout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                            Toast.makeText(hostActivity, "You have no notifications", Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception nul) {

                    }
                } else {
                    try {
                        // A failed query shows the refresh layout for a retry, and the placeholder
                        // row stays in the list.
                        refreshLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception exx) {
                        exx.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Acts only when MainActivity.handleBackKey is set. It makes the root view focusable and gives
     * it focus so it receives key events, then pops the back stack on the back key's ACTION_DOWN
     * and consumes that event; the back key's ACTION_UP and all other keys return false.
     */
    private void setupBackKeyListener() {
        if (MainActivity.handleBackKey) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            getFragmentManager().popBackStack();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Stores the two flags in the arguments bundle under "refreshNotification" and "refreshInbox".
     */
    public static NotificationFragment newInstance(boolean hasUnseenComment, boolean hasUnseenQuestion) {
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        args.putBoolean("refreshNotification", hasUnseenComment);
        args.putBoolean("refreshInbox", hasUnseenQuestion);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows a long toast and swallows any exception.
     */
    private void showToast(String message) {
        try {
            Toast.makeText(hostActivity, message, Toast.LENGTH_LONG).show();
        } catch (Exception ee) {

        }
    }
}
