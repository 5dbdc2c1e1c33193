/*
 * Hosts the app's shell: a toolbar, a navigation drawer and one frame container into which content
 * fragments are swapped. onCreate inflates the layout and initialize wires the drawer, opens the
 * home fragment at index 0 and, when online, starts subscription, registration, server-time and
 * news-feed work. Screens are identified by the static currentScreen string, which the title
 * resolver, back handling and navigation helpers all read by case-insensitive prefix to pick
 * titles, skip replacing a screen with itself and keep the user inside an unsubmitted test.
 * onResume compares device time with the last stored server time and then routes notification
 * extras to a screen.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.net.NetworkSetup;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import clickright.educativeApp.R;
import clickright.educativeApp.handler.AppInfo;
import clickright.educativeApp.handler.ImageLoader;
import clickright.educativeApp.handler.NetworkChecker;
import clickright.educativeApp.handler.NotificationOpenedHandler;
import clickright.educativeApp.handler.ServerSyncHelper;
import clickright.educativeApp.handler.UserRegistrar;
import clickright.educativeApp.presenter.LinkOpener;
import clickright.educativeApp.presenter.NewsFeed;
import clickright.educativeApp.presenter.SecuredPreferencesHelper;
import clickright.educativeApp.presenter.UserStore;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import app.dialog.CalculatorDialog;
import app.ui.factory.ExamModeFactory;

/**
 * Drawer clicks arrive through onItemClick, which hands the position to openFragmentByIndex;
 * resolveScreenTitle also checks whether the frame currently holds an ExamModeFactory fragment.
 */
public class MainActivity extends AppCompatActivity implements FragmentDrawer.OnDrawerItemClickListener,
        ExamModeFactory.Callback {

    /**
     * Toast text used by openFragmentByIndex for index 3 when no connection is detected; the
     * navigation still goes ahead after the toast.
     */
    private String connectionErrorMessage = "Check your internet connection and try again...";
    public static boolean dataFlag;
    public static boolean syncFlag;
    public static boolean timeSyncFlag;
    /**
     * Exam family chosen by notification routing, as a literal such as "jamb" or a string
     * resource; resolveScreenTitle lowercases it and matches prefixes, so a null value sends those
     * branches to their catch blocks.
     */
    public static String examType;
    /**
     * Tag of the screen in view, compared by prefix or whole value ignoring case; onStart
     * overwrites it with a value that matches none of the prefixes, so the default title and the
     * default back branch apply until a screen sets it.
     */
    public static String currentScreen = "Home";
    /**
     * The private "thePrefs" file, assigned in initialize and again in refreshDrawerProfile;
     * onCreateOptionsMenu needs it assigned, while getUserIdOrDefault falls back to getUserId when
     * reading it throws.
     */
    public static SharedPreferences appPrefs;
    /**
     * Extras of the launching intent, read again on every onResume by handleNotificationIntent.
     */
    public static Bundle intentExtras;
    /**
     * Editor used only for the lesson counter update in handleNotificationIntent, committed right
     * after the two writes.
     */
    public static SharedPreferences.Editor prefsEditor;
    public static boolean dialogShown;
    /**
     * Static, so the last resolved title outlives an instance; resolveScreenTitle writes it and
     * returns it.
     */
    static String title = "StudyHub";
    /** The exam key of the quiz last started from the quiz home. */
    public static String selectedExamKey;
    /** Set false by Home and true by the quiz home: "test again" after an update goes back to the quiz. */
    public static boolean quizMode;
    /** Set true by Home and false by the exam home: "test again" after an update goes Home. */
    public static boolean returnToHome;
    /** Set while the quiz waits for the top scores it asked for. */
    public static boolean topScoresRequested;
    /**
     * Whether a screen takes the back key itself (its view focusable in touch mode, or its key
     * listener attached). Nothing sets them, so Back reaches onBackPressed.
     */
    public static boolean showDialog, focusTouchMode, focusableInTouchMode, focusableInTouch, focusInTouchMode,
            interceptBackKey, backKeyEnabled, handleBackKey, keyNavEnabled;
    /**
     * Holds the "serverTime" entry; created in initialize, and the static getServerTime reads it,
     * so that read must come after initialize has run.
     */
    private static SecuredPreferencesHelper securedPrefs;
    private Toolbar toolbar;
    private FragmentDrawer navigationDrawer;
    private FragmentManager fragmentManager;
    private boolean notificationPending = false;
    /**
     * Written by resolveScreenTitle alongside title and applied by updateTitle; null clears the
     * toolbar subtitle.
     */
    private String subtitle = null;
    /**
     * The clock-warning dialog whose button was pressed, kept so onPause can dismiss it when the
     * date settings screen covers this activity; stays null until the first press.
     */
    private DialogInterface pendingDialog = null;

    /**
     * Opens the store app with a market URI for this package; when no app handles it,
     * ActivityNotFoundException triggers the web store page, and a failure there is ignored.
     */
    private void openPlayStore(Context context) {
        try {
            final String appPackageName = context.getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                // Fall back to the web store page
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=clickright.educativeApp")));
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "theUserID" from "thePrefs"; gives "" when the key was never written and a string of
     * asterisks when the read itself throws, for example with a null context.
     */
    public static String getUserId(Context context) {
        try {
            SharedPreferences prefsInfo = context.getSharedPreferences("thePrefs", 0);
            return prefsInfo.getString("theUserID", "");
        } catch (Exception e) {
            return "******";
        }
    }

    /**
     * The user's id is the phone number the user signed in with; the screens send it as the
     * serial number or the phone of their records.
     */
    public static String getSerialNo(Activity activity) {
        return getUserId(activity);
    }

    /**
     * Same value as getSerialNo and getUserPhone; the aliases differ only in name and parameter
     * type.
     */
    public static String getSerialNumber(Activity activity) {
        return getUserId(activity);
    }

    public static String getUserPhone(Activity activity) {
        return getUserId(activity);
    }

    /**
     * Takes any Context rather than an Activity, otherwise identical to the other id aliases.
     */
    public static String getPhoneNumber(Context context) {
        return getUserId(context);
    }

    /**
     * The phone number the subscription runs on, "" when none is stored.
     */
    public static String getSubscriberTag(Activity activity) {
        // initialize reads the same "subPhonee" key to decide whether a subscription check is
        // worth starting.
        return activity.getSharedPreferences("thePrefs", 0).getString("subPhonee", "");
    }

    public boolean checkSubscription(Activity activity) {
        // Builds a new SubscriptionManager on each call, so the answer reflects whatever it reads
        // at that moment.
        return new SubscriptionManager(activity).isSubscriptionValid();
    }

    /**
     * The screens' fallbacks when their layout fails to inflate. They run on an instance that is
     * not shown, so the failure is only logged.
     */
    public void handleError() {
        Log.e("MainActivity", "A screen failed to load its layout.");
    }

    /**
     * handleViewError, notifyError, handleLayoutError, onLoadError and recoverFromError all
     * forward to handleError, so changing that one method changes every screen's fallback.
     */
    public void handleViewError() {
        handleError();
    }

    public void notifyError() {
        handleError();
    }

    public void handleLayoutError() {
        handleError();
    }

    public void onLoadError() {
        handleError();
    }

    public void recoverFromError() {
        handleError();
    }

    private void closeDrawer() {
        try {
            // Uses FragmentDrawer's static layout and view; before setUp has run these are null,
            // and the NullPointerException is printed rather than thrown.
            FragmentDrawer.drawerLayout.closeDrawer(FragmentDrawer.drawerView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Warns when the stored server time is more than 70 whole minutes ahead of the device clock:
     * device 10:00:00 and server 11:15:00 give 75, so the dialog shows. A device clock ahead of
     * the server gives a negative difference and no warning.
     */
    private void checkDeviceTime() {
        String deviceTime = getCurrentTime();
        String serverTime = getServerTime();
        long dateDiff = 0;
        long dDate = 0, sDate = 0;

        try {
            // Both values use the same slash pattern; fetchServerTime turns dashes into slashes
            // before storing so the server string can parse here. If the server value fails, sDate
            // becomes 0, the difference goes hugely negative and no dialog appears.
            dDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(deviceTime).getTime();
            sDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(serverTime).getTime();
        } catch (Exception e2) {
            sDate = 0;
        }
        try {
            // Integer division truncates: 70 minutes 59 seconds gives 70, which is not above the
            // threshold.
            dateDiff = (sDate - dDate) / (1000 * 60);
        } catch (Exception e2) {
        }

        if (dateDiff > 70) {
            // Not cancelable, so the only way out is the button that opens the system date
            // settings.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Your device's date and time are incorrect")
                    .setTitle("Hey!")
                    .setCancelable(false)
                    .setPositiveButton("UPDATE DATE AND TIME",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Remembered so onPause can close it; on return, onResume runs
                                    // the check again and shows a fresh dialog if the clock is
                                    // still off.
                                    pendingDialog = dialog;
                                    startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
                                }
                            });
            builder.create().show();
        }
    }

    /**
     * Decides Back by currentScreen prefix: test and correction screens open the drawer instead of
     * leaving, the library goes to home, the update selection pops one entry, home ends the
     * process, and anything else closes the drawer and pops the back stack.
     */
    private void handleBackNavigation() {
        String currentTag = currentScreen.toLowerCase();
        if (currentTag.startsWith("thequestionactivity") || currentTag.startsWith("mockactivity") || currentTag
                .startsWith("question_correction_interface")) {
            FragmentDrawer.drawerLayout.openDrawer(FragmentDrawer.drawerView);
        } else if (currentTag.startsWith("storefragment")) {
            openFragmentByIndex(0);
        } else if (currentTag.startsWith("updateexamselection")) {
            getFragmentManager().popBackStack();
        } else if (currentTag.startsWith("homefragment")) {
            // On the home screen Back terminates the whole process rather than finishing the
            // activity, so no later lifecycle callbacks of this activity run.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            try {
                closeDrawer(); // Close the navigation drawer if open
            } catch (Exception e) {
                // Continue with back stack
            }
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Order matters here: fragmentManager must be set before openFragmentByIndex, because
     * commitFragment uses it, securedPrefs before fetchServerTime and any getServerTime call, and
     * the drawer before closeDrawer or the header listener can work.
     */
    private void initialize() {
        fragmentManager = getFragmentManager();
        appPrefs = getSharedPreferences("thePrefs", 0);
        Context context = getActivityContext();

        NetworkChecker connectionState;

        securedPrefs = new SecuredPreferencesHelper(this);

        // Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The drawer lives in the support fragment manager, while all content fragments go through
        // the platform manager held in fragmentManager.
        navigationDrawer = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        navigationDrawer.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        navigationDrawer.setDrawerItemClickListener((FragmentDrawer.OnDrawerItemClickListener) this);

        ((RelativeLayout) findViewById(R.id.nav_header_container)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the drawer and refreshes the header before the profile activity opens, so
                // the header is current when the user comes back.
                FragmentDrawer.drawerLayout.closeDrawer(FragmentDrawer.drawerView);
                refreshDrawerProfile();
                startActivity(new Intent(getActivityContext(), UserProfileActivity.class));
            }
        });

        refreshDrawerProfile();

        // Default fragment
        openFragmentByIndex(0);// Home Page

        // Connectivity is sampled once here; the same result gates the subscription check,
        // registration and news feed below.
        connectionState = new NetworkChecker();
        boolean connected = connectionState.isConnected(context);

        // A subscription check runs only when online, querying is permitted, a subscription phone
        // is stored and fewer than one day remains, that is zero or a negative count.
        if (connected) {
            try {
                boolean allowed = appPrefs.getBoolean("permissionToQuery", false);
                String phone = appPrefs.getString("subPhonee", "");
                if (phone.length() != 0) {
                    if (allowed) {
                        long days = getRemainingDays();
                        if (days < 1) {
                            new PhoneVerifier(this, false, null, true, phone).checkSubscription();// check
                            // subscription
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Registration is retried on each start until "successfulWebRegTaggg" is true, and only
        // when both a stored user id and a stored password are non-empty.
        if (connected && !appPrefs.getBoolean("successfulWebRegTaggg", false)
                && appPrefs.getString("theUserID", "").length() != 0
                && appPrefs.getString("theUserPassword", "").length() != 0) {
            try {
                new UserRegistrar(this).registerUser();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs whether or not a connection was detected; request errors are dropped in the
        // listener.
        try {
            fetchServerTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (connected) {
            context = getActivityContext();
            // The news feed is fetched only when the earlier connectivity check succeeded.
            new NewsFeed(this).fetchFeed();
        }
    }

    /**
     * Maps currentScreen to a toolbar title and sets subtitle as a side effect; the first matching
     * prefix wins, so the order of branches decides ties. For example "mockactivity" passes every
     * earlier prefix and lands on the mock test title. The outer catch resets title but leaves
     * subtitle as it was.
     */
    private String resolveScreenTitle() {
        String theHeader = "StudyHub";
        try {
            // A null currentScreen throws here and theHeader keeps its default, which matches no
            // lowercase prefix, so the result depends only on the ExamModeFactory check or falls
            // to the default title.
            theHeader = currentScreen.toLowerCase();
        } catch (Exception e1) {
        }

        try {
            if (theHeader.startsWith("about")) {
                title = "About";
                subtitle = null;
            } else if (theHeader.startsWith("comment")) {
                title = "Comment";
                subtitle = null;
            } else if (theHeader.startsWith("discus")) {
                title = "Discussion";
                subtitle = null;
            } else if (theHeader.startsWith("custom")) {
                title = "Correction";
                subtitle = null;
            } else if (theHeader.startsWith("exam")) {
                title = "StudyHub";
                subtitle = null;
            } else if (theHeader.startsWith("graph")) {
                title = "Performance";
                subtitle = null;
            } else if (getFragmentManager().findFragmentById(R.id.frame_container) instanceof ExamModeFactory) {
                title = "WAEC Theory";
                subtitle = null;
            } else if (theHeader.startsWith("home")) {
                title = "Home";
                subtitle = null;
            } else if (theHeader.startsWith("leader")) {
                title = "Leaderboard";
                subtitle = null;
            } else if (theHeader.startsWith("moreq")) {
                try {
                    // Subtitle follows the exam type prefix; a null examType throws and the catch
                    // gives the plain title with no subtitle.
                    String newType = examType.toLowerCase();
                    if (newType.startsWith("neco")) {
                        title = "Subject Update";
                        subtitle = "NECO";
                    } else if (newType.startsWith("waec")) {
                        title = "Subject Update";
                        subtitle = "WAEC";
                    } else if (newType.startsWith("putme")) {
                        title = "Subject Update";
                        subtitle = "POST UTME";
                    } else if (newType.startsWith(getResources().getString(R.string.nPower))) {
                        title = "Subject Update";
                        subtitle = "N-POWER";
                    } else if (newType.startsWith("jamb")) {
                        title = "Subject Update";
                        subtitle = "JAMB";
                    } else {
                        title = "Subject Update";
                        subtitle = null;
                    }
                } catch (Exception e) {
                    title = "Subject update";
                    subtitle = null;
                }
            } else if (theHeader.startsWith("notifi")) {
                title = "Notifications";
                subtitle = null;
            } else if (theHeader.startsWith("novel")) {
                title = "Novel";
                subtitle = getString(R.string.title_english_novel);
            } else if (theHeader.startsWith("profile")) {
                title = "Profile";
                subtitle = null;
            } else if (theHeader.startsWith("questi")) {
                title = "Result";
                subtitle = null;
            } else if (theHeader.startsWith("quiz")) {
                title = "Quiz";
                subtitle = null;
            } else if (theHeader.startsWith("sub")) {
                title = "Subscription";
                subtitle = null;
            } else if (theHeader.startsWith("testi")) {
                title = "Testimonials";
                subtitle = null;
            } else if (theHeader.startsWith("thequestion")) {
                // Institution comes from ExamHomeFragment's static field and is shown as subtitle
                // only for the two institution-based exam types.
                String institutionName = null;

                try {
                    institutionName = ExamHomeFragment.selectedInstitution;
                } catch (Exception e) {
                }
                String newType = "";

                try {
                    // On a null examType newType stays "", which matches no prefix below and
                    // yields the generic test title.
                    newType = examType.toLowerCase();
                } catch (Exception e1) {
                }

                try {
                    if (newType.startsWith("neco")) {
                        title = "NECO";
                        subtitle = null;
                    } else if (newType.startsWith("waec")) {
                        title = "WAEC";
                        subtitle = null;
                    } else if (newType.startsWith("putme")) {
                        title = "POST UTME";
                        subtitle = institutionName;
                    } else if (newType.startsWith(getResources().getString(R.string.nPower))) {
                        title = "N-POWER";
                        subtitle = institutionName;
                    } else if (newType.startsWith("jamb")) {
                        title = "JAMB";
                        subtitle = null;
                    } else if (newType.startsWith("jsce")) {
                        title = "Junior WAEC";
                        subtitle = null;
                    } else if (newType.equalsIgnoreCase("schoolOfNursing")) {
                        title = "School of Nursing";
                        subtitle = null;
                    } else {
                        title = "Test";
                        subtitle = null;
                    }
                } catch (Exception e) {
                    title = "Test";
                    subtitle = null;
                }
            } else if (theHeader.startsWith("updateex")) {
                title = "Exam Update";
                subtitle = null;
            } else if (theHeader.startsWith("userpro")) {
                // Title is the stored user name, or "Profile" when no name is saved.
                title = appPrefs.getString("name", "Profile");
                subtitle = null;
            } else if (theHeader.startsWith("storefragment")) {
                title = "Library";
                subtitle = null;
            } else if (theHeader.startsWith("mock")) {
                title = "Mock Test";
                subtitle = null;
            } else if (theHeader.startsWith("shareac")) {
                title = "Share StudyHub";
                subtitle = null;
            } else if (theHeader.startsWith("lessonofthe")) {
                title = "Lesson of the Day";
                subtitle = null;
            } else if (theHeader.startsWith("faq")) {
                title = "FAQ";
                subtitle = null;
            } else if (theHeader.startsWith("tutorialsearchfragment")) {
                title = "Tutorial Centres";
                subtitle = null;
            } else {
                title = "StudyHub";
                subtitle = null;
            }
        } catch (Exception e) {
            title = "StudyHub";
        }

        return title;
    }

    /**
     * Device local time in the default zone, in the same pattern checkDeviceTime parses.
     */
    protected static String getCurrentTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date date = new Date();
        String currentTime = dateFormat.format(date).toString();

        return currentTime;
    }

    /**
     * With no stored server time this returns the device time itself, so checkDeviceTime computes
     * a difference of about zero and stays silent.
     */
    private static String getServerTime() {
        String currentTime = getCurrentTime();

        String serverTime = "";

        if (securedPrefs.contains("serverTime")) {
            serverTime = securedPrefs.getString("serverTime");
        } else {
            serverTime = currentTime;
        }

        return serverTime;
    }

    private void fetchServerTime() {
        // Builds a GET request for the current-time endpoint under the base URL resource, at low
        // priority since nothing waits on it.
        com.androidnetworking.common.ANRequest.GetRequestBuilder request = NetworkSetup.newUrlBuilder(getString(R.string.studyhub_base_url) + "/api/current_time.php");
        request.setPriority(Priority.LOW);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onResponse(JSONObject jsonResult) {
                try {
                    // Only a success value of 1 stores a time; any other value or a JSON error
                    // leaves the previously stored time in place.
                    if (jsonResult.getInt("success") == 1) {
                        String serverTime = jsonResult.getString("time");
                        // replaceAll treats "-" as a regex matching a literal dash, so
                        // "12-31-2024"-style text becomes slash separated.
                        serverTime = serverTime.replaceAll("-", "/");
                        try {
                            securedPrefs.putString("serverTime", serverTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored; the next check uses whatever time was stored earlier, or the
            // device time when nothing was.
            @Override
            public void onError(ANError anError) {

            }
        });
    }

    /**
     * Days left on the subscription as reported by a fresh SubscriptionManager; initialize treats
     * values below 1 as expired.
     */
    private long getRemainingDays() {
        SubscriptionManager manager = new SubscriptionManager(this);
        return manager.getDaysRemaining();
    }

    /**
     * Runs on every onResume but routes only once per notification open, because the flag in
     * NotificationOpenedHandler is cleared before routing. A missing extra-data string throws and
     * lands in the outer catch, after the flag has already been cleared.
     */
    private void handleNotificationIntent() {
        try {
            intentExtras = this.getIntent().getExtras();
            if (intentExtras != null) {
                if (NotificationOpenedHandler.appOpenedFromNotification) {
                    NotificationOpenedHandler.appOpenedFromNotification = false;

                    String tag = intentExtras.getString(getString(R.string.notification_tag));
                    String extra_data = intentExtras.getString(getString(R.string.notification_extra_data))
                            .toLowerCase().trim();

                    // Only notifications whose tag equals the first tag value resource are routed;
                    // other tags leave the current screen as it is.
                    if (tag.equalsIgnoreCase(getString(R.string.notification_tag_value_one))) {
                        if (extra_data.equalsIgnoreCase("mock test")) {
                            replaceFragment(new MockTestInfoFragment());
                        } else if (extra_data.toLowerCase().equalsIgnoreCase("lesson of the day")) {
                            try {
                                prefsEditor = appPrefs.edit();
                                // Moves both lesson counters to the last value plus one: a stored
                                // 4 writes 5 to both keys.
                                int lastLesson = appPrefs.getInt("userNewlessonOfDay", 0);
                                prefsEditor.putInt("userNewlessonOfDay", (lastLesson + 1));
                                prefsEditor.putInt("userOldlessonOfDay", (lastLesson + 1));
                                prefsEditor.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            replaceFragment(new LessonOfTheDayFragment());
                        } else if (extra_data.equalsIgnoreCase("share app")) {
                            replaceFragment(new ShareFragment());
                        } else if (extra_data.equalsIgnoreCase("update app")) {
                            // The update keyword opens the store listing instead of a fragment.
                            Context theAppContext = getActivityContext();
                            openPlayStore(theAppContext);
                        } else if (extra_data.equalsIgnoreCase("novel") || extra_data.equalsIgnoreCase("forcados")) {
                            replaceFragment(NovelFragment.newInstance());
                        } else if (extra_data.equalsIgnoreCase("discussion room")) {
                            replaceFragment(new DiscussionFragment());
                        } else if (extra_data.equalsIgnoreCase("update question")) {
                            replaceFragment(new SubjectUpdateFragment());
                        } else if (extra_data.equalsIgnoreCase("leaderboard")) {
                            startActivity(new Intent(MainActivity.this.getActivityContext(),
                                    LeaderBoardActivity.class));
                        } else if (extra_data.equalsIgnoreCase("blog news")) {
                            LinkOpener linkOpener = new LinkOpener(this);
                            linkOpener.openLink("http://studyhub.example/blog/");
                        } else if (extra_data.equalsIgnoreCase("tutorial centre")) {
                            replaceFragment(TutorialSearchFragment.newInstance());
                        } else if (extra_data.equalsIgnoreCase("subscribe")) {
                            replaceFragment(new SubscriptionFragment());
                        } else if (extra_data.equalsIgnoreCase("quiz") || extra_data.equalsIgnoreCase("fun")) {
                            replaceFragment(new QuizHomeFragment());
                        } else if (extra_data.equalsIgnoreCase("notification") || extra_data.equalsIgnoreCase("inbox")) {
                            replaceFragment(NotificationFragment.newInstance(true, false));
                        } else if (extra_data.equalsIgnoreCase("profile")) {
                            startActivity(new Intent(MainActivity.this.getActivityContext(), UserProfileActivity.class));
                        } else if (extra_data.equalsIgnoreCase("faq")) {
                            replaceFragment(new FaqFragment());
                        } else if (extra_data.equalsIgnoreCase("performance")) {
                            replaceFragment(new PerformanceFragment());
                        } else if (extra_data.equalsIgnoreCase("testimonials")) {
                            replaceFragment(new TestimonialFragment());
                        } else if (extra_data.equalsIgnoreCase("jamb")) {
                            // examType is set before the exam home is shown so the title resolver
                            // reads the chosen type.
                            examType = "jamb";
                            replaceFragment(ExamHomeFragment.newInstance());
                        } else if (extra_data.equalsIgnoreCase("waec")) {
                            examType = "waec";
                            replaceFragment(ExamHomeFragment.newInstance());
                        } else if (extra_data.equalsIgnoreCase("post utme")) {
                            examType = "putme";
                            replaceFragment(new PutmeFragment());
                        } else if (extra_data.equalsIgnoreCase("neco")) {
                            examType = "neco";
                            replaceFragment(ExamHomeFragment.newInstance());
                        } else if (extra_data.equalsIgnoreCase("common entrance")) {
                            // Common entrance and the next type take their examType from string
                            // resources rather than literals.
                            examType = getResources().getString(R.string.commonEntrance);
                            replaceFragment(ExamHomeFragment.newInstance());
                        } else if (extra_data.equalsIgnoreCase("n-power")) {
                            examType = getResources().getString(R.string.nPower);
                            replaceFragment(ExamHomeFragment.newInstance());
                        } else {
                            // Any unrecognised keyword falls back to the home fragment.
                            replaceFragment(HomeFragment.newInstance());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendFeedbackEmail() {
        try {
            // Sends through a chooser so the user picks an app; if starting it throws, a toast
            // asks to try later.
            String[] reciepients = new String[]{"info@studyhub.example"};
            Intent mintent = new Intent(Intent.ACTION_SEND,
                    Uri.parse("mailto:"));
            mintent.setType("message/rfc822");
            mintent.putExtra(android.content.Intent.EXTRA_EMAIL, reciepients);
            startActivity(Intent.createChooser(mintent,
                    "Choose an email client from...."));
        } catch (Exception e) {
            showMessage("Error sending mail... Try again later");
        }
    }

    /**
     * resolveScreenTitle must run before setSubtitle because it is what assigns subtitle; any
     * failure falls back to the default title with no subtitle.
     */
    private void updateTitle() {
        try {
            getSupportActionBar().setTitle(resolveScreenTitle());// Title
            getSupportActionBar().setSubtitle(subtitle); // Subtitle
        } catch (Exception e) {
            try {
                getSupportActionBar().setTitle("StudyHub");
                getSupportActionBar().setSubtitle((CharSequence) null);
            } catch (Exception e2) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the drawer header: name, photo, practice counts, subscription days and the visibility
     * of the subscription block. Each of the two halves has its own catch, so a failure in the
     * name part still lets the image and counts load.
     */
    private void refreshDrawerProfile() {
        try {
            appPrefs = getSharedPreferences("thePrefs", 0);
            TextView sliderFullName = (TextView) findViewById(R.id.sliderUserName);

            String getName = appPrefs.getString("name", "Hey Stranger!");

            // Stored names "nill", "null" or "nil" in any case are treated as absent and replaced
            // by the greeting.
            if (getName.equalsIgnoreCase("nill") || getName.equalsIgnoreCase("null") || getName.equalsIgnoreCase("nil")) {
                getName = "Hey Stranger!";
            }
            sliderFullName.setText(getName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            UserStore userStore = new UserStore(this);
            ImageView userProfile = (ImageView) findViewById(R.id.userProfile);

            try {
                // A cached profile bitmap is preferred; otherwise the image loads from the user's
                // photo URL with the white profile drawable as placeholder, and a throw on the
                // cached read retries the URL path.
                if (userStore.getProfileImage() != null) {
                    userProfile.setImageBitmap(userStore.getProfileImage());
                } else {
                    String userImgUrl = userStore.loadUser().getPhotoUrl();
                    ImageLoader.loadImage(userProfile, userImgUrl, new UiHelper(this)
                            .getDrawable(R.drawable.profile_white));
                }
            } catch (Exception e) {
                // Load the image from the profile URL
                String userImgUrl = userStore.loadUser().getPhotoUrl();
                ImageLoader.loadImage(userProfile, userImgUrl, new UiHelper(
                        this).getDrawable(R.drawable.profile_white));
            }

            Context context = getActivityContext();
            appPrefs = context.getSharedPreferences("thePrefs", 0); // Persistent storage

            TextView sliderQuestionPracticed = (TextView) findViewById(R.id.sliderNoOfQuestionPracticed);
            TextView sliderCorrectAnswer = (TextView) findViewById(R.id.sliderNoOfCorrectAnswer);
            TextView sub_days = (TextView) findViewById(R.id.sliderSubDays);

            sliderQuestionPracticed.setText(userStore.getFormattedTotalQuestions());
            sliderCorrectAnswer.setText(userStore.getFormattedTotalScore());

            SubscriptionManager manager = new SubscriptionManager(this);
            // The days-remaining text comes from SubscriptionManager, while the block's visibility
            // below depends on ServerSyncHelper instead.
            sub_days.setText(manager.getDaysRemainingText());

            LinearLayout sub_ll = (LinearLayout) findViewById(R.id.sliderSubLL);

            String day = ServerSyncHelper.getActiveSubscription();
            // A non-empty active subscription string hides the subscription block; an empty one
            // shows it.
            if (day.length() != 0) {
                sub_ll.setVisibility(View.GONE);
            } else if (day.length() == 0) {
                sub_ll.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks connectivity afresh on each call, unlike initialize, which samples it once.
     */
    private boolean isNetworkAvailable() {
        NetworkChecker networkChecker = new NetworkChecker();
        final Context context = getActivityContext();
        return networkChecker.isConnected(context);
    }

    public void showHomeFragment() {
        try {
            // Unlike the other helpers this replacement adds nothing to the back stack, so Back
            // will not return to the fragment it replaced.
            getFragmentManager().beginTransaction().replace(R.id.frame_container, HomeFragment.newInstance()).commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Exceptions from the base class handling are swallowed so a failing result cannot
            // crash the activity.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttachFragment(android.app.Fragment fragment) {
        super.onAttachFragment(fragment);

        try {
            // Refreshes the toolbar each time a platform fragment attaches, using whatever
            // currentScreen holds at that moment.
            updateTitle();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Navigation happens first; the title reset afterwards keeps the exam title on test
            // screens and always clears the subtitle.
            handleBackNavigation();

            String currentTag;
            currentTag = currentScreen.toLowerCase();

            try {
                if (!currentTag.startsWith("thequestionactivity")) {
                    getSupportActionBar().setTitle("StudyHub"); // Title
                }
                getSupportActionBar().setSubtitle((CharSequence) null);
            } catch (Exception e2) {
                getSupportActionBar().setTitle("StudyHub"); // Title
                getSupportActionBar().setSubtitle((CharSequence) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialize, which looks up the toolbar, drawer and header
        // views.
        setContentView(R.layout.activity_main);
        initialize();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Differing old and new inbox counters mean unread notifications: the badge menu is
        // inflated and a toast appears each time the menu is created.
        int inboxOldddd = appPrefs.getInt("inboxNotiOlddd", 0);
        int inboxNewwww = appPrefs.getInt("inboxNotiNewww", 0);

        if (inboxOldddd == inboxNewwww) {
            try {
                getMenuInflater().inflate(R.menu.menu_main, menu);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Context context = getActivityContext();
                showToast("You have a new notification.", context);

                getMenuInflater().inflate(R.menu.menu_main_notification, menu);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        FaqFragment faqFragment;
        ShareFragment shareFragment;
        TestimonialFragment testimonyFragment;
        QuizHomeFragment quizFragment;
        NotificationFragment notificationFragment;
        HomeFragment homeFragment;
        NovelFragment novelFragment;

        // Each case closes the drawer first; the tag helper then skips the replacement when
        // currentScreen already equals that tag.
        switch (id) {
            case R.id.action_faq:
                closeDrawer();
                faqFragment = new FaqFragment();
                replaceFragmentWithTag(faqFragment, "Faq_fragment");
                return true;

            case R.id.action_feedBack:
                closeDrawer();
                sendFeedbackEmail();
                return true;

            case R.id.action_share:
                closeDrawer();
                shareFragment = new ShareFragment();
                replaceFragmentWithTag(shareFragment, "ShareActivity");
                return true;

            case R.id.action_testimony:
                closeDrawer();
                testimonyFragment = new TestimonialFragment();
                replaceFragmentWithTag(testimonyFragment, "TestimonyActivity");
                return true;

            case R.id.action_notification:
                // Marks that the notification screen was opened from the menu before switching to
                // it.
                notificationPending = true;
                notificationFragment = NotificationFragment.newInstance(true, false);
                closeDrawer();
                replaceFragmentWithTag(notificationFragment, "NotificationActivity");
                return true;

            case R.id.action_takeTest:
                closeDrawer();
                homeFragment = HomeFragment.newInstance();
                replaceFragmentWithTag(homeFragment, "HomeFragment");
                return true;

            case R.id.open_calculator:
                closeDrawer();
                new CalculatorDialog(this);

                return true;

            case R.id.action_funquiz:
                closeDrawer();
                quizFragment = new QuizHomeFragment();
                replaceFragmentWithTag(quizFragment, "QuizHome");
                return true;

            case R.id.read_novel:
                closeDrawer();
                novelFragment = NovelFragment.newInstance();
                replaceFragmentWithTag(novelFragment, "NovelFragment");
                return true;

            case R.id.action_update:
                closeDrawer();
                Context theAppContext = getActivityContext();
                openPlayStore(theAppContext);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Throws while no dialog button has been pressed yet because pendingDialog is still
            // null; the exception is swallowed.
            pendingDialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();

            // The clock check runs before notification routing on every resume, including the
            // return from the date settings screen.
            checkDeviceTime();
            handleNotificationIntent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            // Resets the screen tag on each start, so until a screen sets it again Back takes the
            // default branch and titles fall to the default.
            MainActivity.currentScreen = "StudyHub";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips work when currentScreen already equals the tag ignoring case. Commit is tried first;
     * if it throws, for example IllegalStateException after state was saved, the change is retried
     * with commitAllowingStateLoss. A null fragment opens home instead, and the title is refreshed
     * only on the first path.
     */
    private void replaceFragmentWithTag(Fragment fragment, String fragmentTag) {
        if (!currentScreen.equalsIgnoreCase(fragmentTag)) {
            if (fragment != null) {
                try {
                    getFragmentManager().beginTransaction()
                            .replace(R.id.frame_container, fragment).addToBackStack(null).commit();

                    updateTitle();
                } catch (Exception e) {
                    try {
                        getFragmentManager().beginTransaction()
                                .replace(R.id.frame_container, fragment).addToBackStack(null).commitAllowingStateLoss();
                    } catch (Exception e2) {
                        showMessage("Try again later.");
                    }
                }
            } else {
                try {
                    getFragmentManager().beginTransaction()
                            .replace(R.id.frame_container, HomeFragment.newInstance()).addToBackStack(null).commit();
                } catch (Exception e) {
                    getFragmentManager().beginTransaction()
                            .replace(R.id.frame_container, HomeFragment.newInstance()).addToBackStack(null).commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Same check as isNetworkAvailable but for any given context.
     */
    public boolean isConnectedTo(Context context) {
        NetworkChecker networkChecker = new NetworkChecker();
        boolean connected = networkChecker.isConnected(context);
        return connected;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Drawer positions map one to one onto the cases of openFragmentByIndex.
        openFragmentByIndex(position);
    }

    /**
     * No duplicate check and no test guard; the fallback starts a new transaction because a
     * transaction cannot be committed twice.
     */
    private void commitFragment(Fragment fragment) {
        try {
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment).addToBackStack(null).commit();
        } catch (Exception e) {
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment).addToBackStack(null).commitAllowingStateLoss();
        }
    }

    /**
     * Refreshes the drawer header, then refuses to leave a question or mock test screen and skips
     * the replacement when the tag is already current. A null fragment does nothing at all.
     */
    private void commitFragmentWithTag(Fragment fragment, String fragmentTag) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        try {
            refreshDrawerProfile();
            if (fragment != null) {
                // While a test is in progress the user only gets a toast and the test stays in
                // place.
                if (!currentScreen.toLowerCase().startsWith("thequestion") && !currentScreen.toLowerCase().startsWith("mockactivity")) { // Prevents leaving a test before it is submitted
                    if (!currentScreen.equalsIgnoreCase(fragmentTag)) {
                        try {
                            fragmentTransaction.replace(R.id.frame_container, fragment).addToBackStack(null).commit();
                        } catch (Exception e) {
                            // The fallback begins a new transaction instead of reusing the one
                            // whose commit failed.
                            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commitAllowingStateLoss();
                        }
                    }
                } else {
                    showMessage("You need to submit your test before you can leave this page.");
                }
            }
        } catch (Exception e) {
            showMessage("Something went wrong. Try again");
        }
    }

    /**
     * Positions 0 to 9 open the drawer's screens; any other position does nothing. Offline cases
     * only show a toast and still navigate. Index 0 goes through commitFragment, which has neither
     * the duplicate check nor the test guard.
     */
    private void openFragmentByIndex(int position) {
        final boolean connected = isNetworkAvailable();

        switch (position) {
            case 0:
                refreshDrawerProfile();
                commitFragment(HomeFragment.newInstance());

                updateTitle();
                break;

            case 1:
                PerformanceFragment performanceFragment;
                performanceFragment = new PerformanceFragment();
                commitFragmentWithTag(performanceFragment, "Graph");
                break;

            case 2:
                if (!connected) {
                    showMessage("Check your internet connection.");
                }

                // Leader Board
                startActivity(new Intent(MainActivity.this, LeaderBoardActivity.class));
                break;

            case 3:
                if (!connected) {
                    showMessage(connectionErrorMessage);
                }

                // Subjects Update Activity
                SubjectUpdateFragment updateFragment;
                updateFragment = new SubjectUpdateFragment();
                commitFragmentWithTag(updateFragment, "UpdateExamSelection");
                break;

            case 4:
                // Discuss
                DiscussionFragment discussionFragment;
                discussionFragment = new DiscussionFragment();
                commitFragmentWithTag(discussionFragment, "DiscussionFragment");
                break;

            case 5:
                LessonOfTheDayFragment lessonOfTheDayFragment;
                lessonOfTheDayFragment = LessonOfTheDayFragment.newInstance();
                commitFragmentWithTag(lessonOfTheDayFragment, "LessonOfTheDay");
                break;

            case 6:
                // Novel
                NovelFragment novelFragment;
                novelFragment = NovelFragment.newInstance();
                commitFragmentWithTag(novelFragment, "NovelFragment");
                break;

            case 7:
                TutorialSearchFragment tutorialSearchFragment;
                tutorialSearchFragment = TutorialSearchFragment.newInstance();
                commitFragmentWithTag(tutorialSearchFragment, "TutorialSearchFragment");
                break;

            case 8:
                if (!connected) {
                    showMessage("Check your internet connection.");
                }

                // Subscription
                SubscriptionFragment subscriptionFragment;
                subscriptionFragment = SubscriptionFragment.newInstance();
                commitFragmentWithTag(subscriptionFragment, "SubFragment");
                break;

            case 9:
                // About
                AboutFragment aboutFragment;
                aboutFragment = new AboutFragment();
                commitFragmentWithTag(aboutFragment, "AboutFragment");
                break;
        }
    }

    public static void showToast(String msg, Context context) {
        try {
            // Long toast on the given context; a failure such as a null context is printed, not
            // thrown.
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMessage(String msg) {
        try {
            Context context = getActivityContext();
            // The toast is shown on this activity.
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected static void dismissProgress(Context context, ProgressDialog progressDialog) {
        try {
            // Null or already hidden dialogs are left alone, so callers can call this without
            // checking first.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected static void dismissDialog(Context context, Dialog dialog) {
        try {
            // Same rule as dismissProgress for any Dialog: only a non-null, showing dialog is
            // dismissed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries commit, then commitAllowingStateLoss; when both fail it calls itself with a new home
     * fragment.
     */
    private void replaceFragment(Fragment fragment) {
        try {
            getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, fragment).addToBackStack(null).commit();
        } catch (Exception e) {
            try {
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, fragment).addToBackStack(null).commitAllowingStateLoss();
            } catch (Exception e1) {
                Fragment f = HomeFragment.newInstance();
                replaceFragment(f);
            }
        }
    }

    public static String getUserIdOrDefault(Context context) {
        String myUserId;

        try {
            // When the key is absent the default comes from AppInfo; if appPrefs is still null the
            // read throws and getUserId answers instead, which gives "" for an absent key.
            myUserId = appPrefs.getString("theUserID", AppInfo.getDefaultUserId());
        } catch (Exception e) {
            myUserId = getUserId(context);
        }

        return myUserId;
    }

    private Context getActivityContext() {
        // Returns the activity itself; callers use it wherever a Context is needed.
        return this;
    }
}
