/*
 * Shows up to 40 discussion questions from the Parse "Discussion" class, keeps a copy of each row
 * in the "MyPref" shared preferences, lets the user post a new question, and opens a tapped
 * question in CommentFragment. onActivityCreated picks the data source. If this instance already
 * has rows it reuses them. Otherwise it shows the preference cache at once and runs a background
 * query that only reveals a refresh button, or, with no cache, runs a direct query. All three
 * paths fill the same set of parallel arrays, one slot per row, and hand them to
 * DiscussionAdapter. Several of those arrays are static, so their contents are shared beyond one
 * fragment instance.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import clickright.educativeApp.R;

import com.parse.FindCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import app.dialog.UserIdDialog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DiscussionFragment extends Fragment {

    /**
     * Parallel per-row arrays: index i in each refers to the same discussion, so they are always
     * reallocated and filled together. An empty names array means this instance has loaded nothing
     * yet.
     */
    private String[] names = {}, dates = {}, questions = {}, serialNumbers = {}, userObjectIds = {};
    /**
     * Static, so the ids of the listed rows are visible to other classes in the package; it is
     * also passed to CommentFragment on item click.
     */
    static String[] objectIds = {};
    public static int[] answerCounts = {};
    /**
     * Starts as two nulls and is replaced with one slot per row on every load.
     */
    public static Bitmap[] userImages = {null, null};
    /**
     * Holds the images decoded on the last network load. loadFromPrefs copies from it because the
     * preference cache stores no images, and loadFromPrefs never reallocates it.
     */
    public static Bitmap[] cachedUserImages = {};
    private ListView discussionList;
    /**
     * selectedIndex is the last tapped row. hasSynced becomes 1 once the refresh button is
     * pressed, which keeps onActivityCreated from showing that button again on this instance.
     * detailCount is the number of rows loaded from prefs or Parse.
     */
    private int selectedIndex = 0, hasSynced = 0, detailCount = 0;
    private String[] subjects = {}, objectIdKeys = {};
    /**
     * Results of the background check in checkRefreshAvailable; syncFromParse rebuilds the list
     * from these without a new query.
     */
    private List<ParseObject> parseObjects = new ArrayList<ParseObject>();
    private Activity activity;
    private EditText questionInput;
    private ImageView userImage;
    private ProgressDialog progressDialog;
    /**
     * refreshButton offers to swap the cached list for fresh query results; refreshLayout is the
     * retry view that appears when a query fails.
     */
    private LinearLayout refreshButton, refreshLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A saved state means the system is recreating this fragment; instead of rebuilding the
        // list it replaces itself with HomeFragment.
        if (savedInstanceState != null) {
            HomeFragment home = new HomeFragment();
            getFragmentManager().beginTransaction().replace(R.id.frame_container, home).commit();
        } else
            try {
                MainActivity.currentScreen = "DiscussionFragment".toLowerCase();
                try {
                    ExamHomeFragment.myPrefs = activity.getSharedPreferences("MyPref", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new UserIdDialog(activity, true).checkProfile();
                // Views are looked up through the activity, not the fragment's own view, so the
                // inflated layout must already be attached at this point.
                discussionList = (ListView) activity.findViewById(R.id.myDiscussionList);
                discussionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The tapped position indexes the parallel arrays passed to
                        // CommentFragment, so those arrays must stay in the adapter's row order.
                        selectedIndex = position;
                        CommentFragment homeFragment = CommentFragment.newInstance(selectedIndex,
                                objectIds, questions, dates, names, serialNumbers);
                        // Added to the back stack so that back returns to this list.
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, homeFragment)
                                .addToBackStack("null").commit();
                    }
                });
                setupBackKey();
                setupUserImage();
                refreshButton = (LinearLayout) activity.findViewById(R.id.refreshButton);
                refreshLayout = (LinearLayout) activity.findViewById(R.id.refreshDiscussionIV);
                refreshLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The retry view is hidden before the query; loadDiscussions shows it
                            // again if the query fails.
                            refreshLayout.setVisibility(View.GONE);
                            loadDiscussions();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // With nothing loaded in this instance, a nonzero stored counter means an earlier
                // load was cached. The cached rows are then shown at once, and
                // checkRefreshAvailable only decides whether to offer fresh results.
                if (names.length < 1) {
                    try {
                        ExamHomeFragment.myPrefs = activity.getSharedPreferences("MyPref", 0);
                    } catch (Exception e) {

                    }
                    // The counter is written by loadDiscussions and syncFromParse after their row
                    // entries, so it matches the number of discussionDetails_ keys they wrote.
                    detailCount = ExamHomeFragment.myPrefs.getInt("discussionDetailsCounter", 0);
                    if (detailCount > 0) {
                        loadFromPrefs();
                        try {
                            checkRefreshAvailable();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else
                        try {
                            loadDiscussions();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                } else {
                    // Rows are already in memory, so they are rebound without any query.
                    showCachedList();
                }
                // The connectivity check only warns; loading above has already started either way.
                if (!new MainActivity().isConnectedTo(activity)) {
                    showToast("Check your internet connection.");
                }
                // This shows the button only when parseObjects was filled before this call on the
                // same instance; a fresh check reveals it from its own callback instead.
                if (parseObjects.size() > 0 && hasSynced < 1) {
                    try {
                        refreshButton.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                refreshButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // With results from checkRefreshAvailable present, the list and its
                            // cache are rebuilt from them. hasSynced is set to 1 even when nothing
                            // was available.
                            if (parseObjects.size() > 0) {
                                syncFromParse();
                                refreshButton.setVisibility(View.GONE);
                            } else
                                showToast("Discussion can not be synchronised at the moment.");
                            hasSynced = 1;
                        } catch (Exception e) {
                            showToast("Try again later.");
                            refreshButton.setVisibility(View.GONE);
                        }
                    }
                });
                App.getInstance().logEvent(getActivity(), "Visit Discussion Group");
            } catch (Exception e) {
                // Any failure during setup falls back to HomeFragment rather than leaving a
                // half-built screen.
                HomeFragment homeFragment = new HomeFragment();
                getFragmentManager().beginTransaction().replace(R.id.frame_container, homeFragment).commit();
            }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for all later view lookups, preference access and toasts, including those made from
        // Parse callbacks.
        this.activity = activity;
        MainActivity.currentScreen = "DiscussionFragment".toLowerCase();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.discussion, container, false);
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        try {
            // Reset here as well, so the value is right again when the fragment comes back from
            // the back stack.
            super.onResume();
            MainActivity.currentScreen = "DiscussionFragment".toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            HomeFragment homeFragment = new HomeFragment();
            getFragmentManager().beginTransaction().replace(R.id.frame_container, homeFragment).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        App.getInstance().trackScreen("Discussion Screen");
    }

    /**
     * Opens a full-screen dialog for a new question. Submitting saves a Discussion object in the
     * background; on success the list reloads, and on failure the dialog reopens with the text
     * restored.
     */
    private void showAskQuestionDialog() {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.discussion_question);
        final TextView submitButton = (TextView) dialog.findViewById(R.id.discussionSubmitBTN);
        final EditText questionEditText = (EditText) dialog.findViewById(R.id.disQuestionET);
        questionEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // The submit label turns green only when the trimmed input is non-empty. This
                    // changes the color only; the button stays clickable and the empty case is
                    // handled on submit.
                    if (questionEditText.getText().toString().trim().length() > 0)
                        submitButton.setTextColor(getResources().getColor(R.color.green));
                    else
                        submitButton.setTextColor(getResources().getColor(R.color.light_black));
                } catch (Exception e) {

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        TextView cancelButton = (TextView) dialog.findViewById(R.id.cancelQuestion);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The progress dialog is shown before the input is checked, so empty input shows
                // it and then dismisses it straight away.
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Posting question...");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                // "Minimize" closes both dialogs but does not stop the save; its callback still
                // toasts and reloads the list.
                progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Minimize", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        progressDialog.dismiss();
                        dialog.dismiss();
                    }
                });
                progressDialog.show();
                MainActivity.appPrefs = activity.getSharedPreferences("thePrefs", 0);
                String tName = "Anonymous";
                String nameFromPrefs = MainActivity.appPrefs.getString("name", "Anonymous");
                // A stored name of "nil" or "nill", in any case, counts as unset, and the question
                // is posted as "Anonymous".
                if (!nameFromPrefs.equalsIgnoreCase("nil") && !nameFromPrefs.equalsIgnoreCase("nill"))
                    tName = nameFromPrefs;
                // The date is stored as formatted text, with medium date and time styles in an
                // English locale, not as a Date value; ordering in the list comes from updatedAt,
                // not from this text.
                String currentDate = DateFormat.getDateTimeInstance(
                        DateFormat.MEDIUM, DateFormat.MEDIUM,
                        new Locale("en", "EN")).format(new Date());
                final String question = questionEditText.getText().toString().trim();
                if (question.length() > 0) {
                    // The dialog is only dismissed, not discarded, so a failed save can show it
                    // again.
                    dialog.dismiss();
                    String name = tName;
                    String date = currentDate;
                    // A new question starts with zero answers, subject "General" and no spam
                    // report; loadDiscussions leaves out rows whose spamReport is true.
                    int answerCount = 0;
                    String subject = "General";
                    String answerString = "";
                    boolean spamReport = false;
                    String spamMessage = "Nil";
                    String serialNo = MainActivity.getSerialNumber(activity);
                    ParseObject sobject = new ParseObject("Discussion");
                    sobject.put("name", name);
                    sobject.put("date", date);
                    sobject.put("question", question);
                    sobject.put("noOfAnswer", answerCount);
                    sobject.put("subject", subject);
                    sobject.put("answer", answerString);
                    sobject.put("spamReport", spamReport);
                    sobject.put("spamMessage", spamMessage);
                    sobject.put("serialNo", serialNo);
                    try {
                        // When the local archive holds a profile image, its bytes are attached as
                        // userImage; if reading them throws, the question is saved without an
                        // image.
                        if (!loadProfileImage().equals(null) || loadProfileImage() != null)
                            sobject.put("userImage", loadProfileImage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ParseACL parseACL = new ParseACL();
                    parseACL.setPublicReadAccess(true);
                    parseACL.setPublicWriteAccess(true);
                    sobject.setACL(parseACL);
                    sobject.saveInBackground(new SaveCallback() {

                        @Override
                        public void done(ParseException e) {
                            if (e == null) {
                                App.getInstance().logEvent(getActivity(), "Post Message");
                                showToast("Question posted successfully");
                                progressDialog.dismiss();
                                try {
                                    // Reloading brings the new question in; since results are
                                    // sorted by updatedAt descending, it comes first.
                                    loadDiscussions();
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                progressDialog.dismiss();
                                showToast("Check your internet connection and try again.");
                                try {
                                    // Reopens the same dialog and puts back the trimmed text so
                                    // the user can resend it.
                                    dialog.show();
                                    questionEditText.setText(question);
                                } catch (Exception e1) {

                                }
                            }
                        }
                    });
                } else {
                    // Empty input closes only the progress dialog, so the question dialog stays
                    // open.
                    progressDialog.dismiss();
                    showToast("Question cannot be empty.");
                }
            }
        });
        dialog.show();
    }

    /**
     * Makes the root view focusable and focused so that it receives key events. Back then pops the
     * fragment back stack instead of taking the activity's default action; only ACTION_DOWN of
     * back is consumed, and every other key passes on.
     */
    private void setupBackKey() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    activity.getFragmentManager().popBackStack();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Queries up to 40 non-spam Discussion rows, most recently updated first. On success it
     * rebuilds every parallel array, writes each row to the cache and binds a new adapter. An
     * empty result keeps the old arrays and only toasts; a failure shows the retry layout.
     */
    private void loadDiscussions() throws ParseException {
        try {
            final ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.discussionProgressBar);
            progressBar.setVisibility(View.VISIBLE);
            ParseQuery<ParseObject> query = ParseQuery.getQuery("Discussion");
            query.addDescendingOrder("updatedAt");
            query.setLimit(40);
            query.whereNotEqualTo("spamReport", true);
            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> list, ParseException e) {
                    if (e == null) {
                        if (list.size() > 0) {
                            // Every array is sized to the result count, so index i in each matches
                            // list.get(i).
                            names = new String[list.size()];
                            dates = new String[list.size()];
                            questions = new String[list.size()];
                            answerCounts = new int[list.size()];
                            subjects = new String[list.size()];
                            serialNumbers = new String[list.size()];
                            objectIds = new String[list.size()];
                            userImages = new Bitmap[list.size()];
                            cachedUserImages = new Bitmap[list.size()];
                            objectIdKeys = new String[list.size()];
                            userObjectIds = new String[list.size()];
                            try {
                                ExamHomeFragment.myPrefs = activity.getSharedPreferences("MyPref", 0);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            ExamHomeFragment.prefsEditor = ExamHomeFragment.myPrefs.edit();
                            for (int i = 0; i < names.length; i++) {
                                try {
                                    ParseObject parseObject = list.get(i);
                                    // A stored "nil" name is shown as "Anonymous". A row that
                                    // throws anywhere in this block is skipped by the catch below,
                                    // leaving that row's slots null or 0.
                                    if (parseObject.getString("name").equalsIgnoreCase("nil"))
                                        names[i] = "Anonymous";
                                    else
                                        names[i] = parseObject.getString("name");
                                    dates[i] = parseObject.getString("date");
                                    questions[i] = parseObject.getString("question");
                                    answerCounts[i] = parseObject.getInt("noOfAnswer");
                                    subjects[i] = parseObject.getString("subject");
                                    serialNumbers[i] = parseObject.getString("serialNo");
                                    // objectIds and objectIdKeys hold the same id: the first goes
                                    // to CommentFragment on a tap, the second to the adapter.
                                    objectIds[i] = parseObject.getObjectId().toString();
                                    objectIdKeys[i] = parseObject.getObjectId().toString();
                                    try {
                                        userObjectIds[i] = parseObject.getString("userObjectID");
                                    } catch (Exception e1) {
                                        userObjectIds[i] = "nill";
                                    }
                                    TagRepository tagRepository = new TagRepository();
                                    userImages[i] = tagRepository.decodeBitmap(parseObject.getBytes("userImage"), parseObject.getString("userImage"));
                                    cachedUserImages[i] = userImages[i];
                                    try {
                                        // Nine fields joined by "---", in the order loadFromPrefs
                                        // reads them back as tmp[0] to tmp[8]. For example, row 0
                                        // becomes key "discussionDetails_0" with a value such as
                                        // "Anonymous---<date>---<question>---3---General---<serial>---<id>---<id>---<userObjectID>".
                                        ExamHomeFragment.prefsEditor.putString("discussionDetails_" + i,
                                                names[i] + "---" + dates[i] + "---" + questions[i] + "---"
                                                        + String.valueOf(answerCounts[i]) + "---" + subjects[i]
                                                        + "---" + serialNumbers[i] + "---" + objectIds[i] + "---" +
                                                        objectIdKeys[i] + "---" + userObjectIds[i]);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                            // The counter is written after all entries. Keys left over from an
                            // earlier, larger cache stay in the preferences but are never read,
                            // because loadFromPrefs stops at this count.
                            ExamHomeFragment.prefsEditor.putInt("discussionDetailsCounter", list.size());
                            ExamHomeFragment.prefsEditor.commit();
                            try {
                                ArrayAdapter<String> adapter = new DiscussionAdapter(activity,
                                        names, dates, questions, answerCounts, subjects,
                                        serialNumbers, userImages, objectIdKeys);
                                discussionList.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } catch (Exception e1) {
                                showToast("An error just occurred. Kindly try again.");
                            }
                            try {
                                progressBar.setVisibility(View.GONE);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            try {
                                progressBar.setVisibility(View.GONE);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            showToast("No question");
                        }
                        // Success, even with no results, hides the retry layout.
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        try {
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e1) {

                        }
                        refreshLayout.setVisibility(View.VISIBLE);
                    }

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Runs the same query as loadDiscussions but leaves the list as it is: it only stores the
     * results in parseObjects and reveals the refresh button. Errors and empty results change
     * nothing.
     */
    private void checkRefreshAvailable(){
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("Discussion");
            query.addDescendingOrder("updatedAt");
            query.setLimit(40);
            query.whereNotEqualTo("spamReport", true);
            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> list, ParseException e) {
                    if (e == null) {
                        if (list.size() > 0) {
                            parseObjects = list;
                            if (parseObjects.size() > 0) {
                                try {
                                    refreshButton.setVisibility(View.VISIBLE);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            } else
                                try {
                                    refreshButton.setVisibility(View.GONE);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                        }
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the parallel arrays from the preference cache without any network access and binds
     * them to a new adapter. cachedUserImages is not reallocated here, so images come only from an
     * earlier network load.
     */
    private void loadFromPrefs() {
        try {
            ExamHomeFragment.myPrefs = activity.getSharedPreferences("MyPref", 0);
        } catch (Exception e) {

        }
        int detailCounter = ExamHomeFragment.myPrefs.getInt("discussionDetailsCounter", 0);
        detailCount = detailCounter;
        names = new String[detailCounter];
        dates = new String[detailCounter];
        questions = new String[detailCounter];
        answerCounts = new int[detailCounter];
        subjects = new String[detailCounter];
        serialNumbers = new String[detailCounter];
        objectIds = new String[detailCounter];
        userImages = new Bitmap[detailCounter];
        objectIdKeys = new String[detailCounter];
        userObjectIds = new String[detailCounter];
        for (int i = 0; i < detailCount; i++) {
            // A missing or malformed entry throws inside this block and is skipped, leaving that
            // row's slots null or 0 while later rows still load.
            try {
                // Each cached entry holds its fields separated by "---"
                String array_str = ExamHomeFragment.myPrefs.getString("discussionDetails_" + i, null);
                // For example, "A---B---C---2---General---S---X---X---U" splits into nine parts,
                // and tmp[3] "2" parses to 2. An entry with only eight parts throws on tmp[8], and
                // its userObjectID becomes "nill".
                String[] tmp = array_str.split("---");
                names[i] = tmp[0];
                dates[i] = tmp[1];
                questions[i] = tmp[2];
                answerCounts[i] = Integer.parseInt(tmp[3]);
                subjects[i] = tmp[4];
                serialNumbers[i] = tmp[5];
                objectIds[i] = tmp[6];
                objectIdKeys[i] = tmp[7];
                try {
                    userObjectIds[i] = tmp[8];
                } catch (Exception e) {
                    userObjectIds[i] = "nill";
                }
                // When no network load has filled cachedUserImages, every row gets a null image.
                if (cachedUserImages.length > 0)
                    userImages[i] = cachedUserImages[i];
                else
                    userImages[i] = null;

            } catch (Exception e) {

            }
        }
        try {
            ArrayAdapter<String> adapter = new DiscussionAdapter(activity,
                    names, dates, questions, answerCounts, subjects, serialNumbers, userImages, objectIdKeys);
            discussionList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            showToast("An error just occurred. Kindly try again." + e.toString());
        }
    }

    /**
     * Rebinds the arrays already in memory to a new adapter without reading prefs or querying.
     */
    private void showCachedList() {
        try {
            ArrayAdapter<String> adapter = new DiscussionAdapter(activity,
                    names, dates, questions, answerCounts, subjects, serialNumbers, userImages, objectIdKeys);
            discussionList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * Does the same work as the success path of loadDiscussions, but synchronously and from
     * parseObjects fetched earlier by checkRefreshAvailable. Here the fallback userObjectID is
     * "nil".
     */
    private void syncFromParse() {
        detailCount = parseObjects.size();
        names = new String[detailCount];
        dates = new String[detailCount];
        questions = new String[detailCount];
        answerCounts = new int[detailCount];
        subjects = new String[detailCount];
        serialNumbers = new String[detailCount];
        objectIds = new String[detailCount];
        userImages = new Bitmap[detailCount];
        cachedUserImages = new Bitmap[detailCount];
        objectIdKeys = new String[detailCount];
        userObjectIds = new String[detailCount];
        try {
            ExamHomeFragment.myPrefs = activity.getSharedPreferences("MyPref", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ExamHomeFragment.prefsEditor = ExamHomeFragment.myPrefs.edit();
        for (int i = 0; i < detailCount; i++) {
            try {
                ParseObject parseObject = parseObjects.get(i);
                if (parseObject.getString("name").equalsIgnoreCase("nil"))
                    names[i] = "Anonymous";
                else
                    names[i] = parseObject.getString("name");
                dates[i] = parseObject.getString("date");
                questions[i] = parseObject.getString("question");
                answerCounts[i] = parseObject.getInt("noOfAnswer");
                subjects[i] = parseObject.getString("subject");
                serialNumbers[i] = parseObject.getString("serialNo");
                objectIds[i] = parseObject.getObjectId().toString();
                objectIdKeys[i] = parseObject.getObjectId().toString();
                try {
                    userObjectIds[i] = parseObject.getString("userObjectID");
                } catch (Exception e) {
                    userObjectIds[i] = "nil";
                }
                TagRepository tagRepository = new TagRepository();
                userImages[i] = tagRepository.decodeBitmap(parseObject.getBytes("userImage"), parseObject.getString("userImage"));
                cachedUserImages[i] = userImages[i];
                try {
                    ExamHomeFragment.prefsEditor.putString("discussionDetails_" + i,
                            names[i] + "---" + dates[i] + "---" + questions[i] + "---"
                                    + String.valueOf(answerCounts[i]) + "---" + subjects[i]
                                    + "---" + serialNumbers[i] + "---" + objectIds[i] + "---" +
                                    objectIdKeys[i] + "---" + userObjectIds[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // As in loadDiscussions, the count is saved after the entries, and commit writes all of
        // them synchronously.
        ExamHomeFragment.prefsEditor.putInt("discussionDetailsCounter", detailCount);
        ExamHomeFragment.prefsEditor.commit();
        try {
            ArrayAdapter<String> adapter = new DiscussionAdapter(activity,
                    names, dates, questions, answerCounts, subjects,
                    serialNumbers, userImages, objectIdKeys);
            discussionList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            showToast("An error just occurred. Kindly try again.");
        }
    }

    /**
     * Reads the imageblob column of the first archive row tagged "theProfileImage1". It returns
     * null when no row exists or anything throws. The cursor is handed to the activity to manage
     * rather than closed here.
     */
    private byte[] loadProfileImage() {
        byte[] profileImage = null;
        try {
            ArchiveDatabase archiveDatabase = ArchiveDatabase.getInstance(activity);
            archiveDatabase.open();
            Cursor imgCursor = archiveDatabase.getImageByTag("theProfileImage1");
            activity.startManagingCursor(imgCursor);
            if (imgCursor != null) {
                if (imgCursor.moveToFirst()) {
                    profileImage = imgCursor.getBlob(imgCursor.getColumnIndexOrThrow("imageblob"));
                }
            }
        } catch (Exception e) {

        }
        return profileImage;
    }

    /**
     * Shows the stored profile image as a circular drawable beside the question field. Tapping
     * that field opens the ask-question dialog rather than taking typed input in place.
     */
    private void setupUserImage(){
        userImage = (ImageView) activity.findViewById(R.id.discussionUserImage);
        try {
            ArchiveDatabase archiveDatabase = ArchiveDatabase.getInstance(activity);
            archiveDatabase.open();
            Cursor imgCursor = archiveDatabase.getImageByTag("theProfileImage1");
            activity.startManagingCursor(imgCursor);
            if(imgCursor!=null) {
                if(imgCursor.moveToFirst()){
                    byte[] imgBytes = imgCursor.getBlob(imgCursor.getColumnIndexOrThrow("imageblob"));
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
                    CircleBitmapDrawable circleBitmapDrawable = new CircleBitmapDrawable(bitmap);
                    userImage.setImageDrawable(circleBitmapDrawable);
                }
            }
        } catch (Exception e){
            // The default picture is set only when loading throws; with no stored row, the image
            // view keeps whatever the layout gave it.
            userImage.setImageResource(R.drawable.profile_user_small);
        }
        questionInput = (EditText) activity.findViewById(R.id.whatsYourQuestionET);
        questionInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAskQuestionDialog();
            }
        });
    }

    /**
     * Long toast. Any exception is printed and ignored, so toasts from Parse callbacks never raise
     * into their callers.
     */
    private void showToast(String text){
        try{
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
