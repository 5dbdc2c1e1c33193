/*
 * Drives the home screen: it shows a two-column grid of exams and, when one is tapped, swaps the
 * chosen exam screen into R.id.frame_container and records the choice. On creation it also runs
 * startup work. That work bumps a visit counter and shows at most one startup dialog, chosen from
 * stored preferences. It then starts background Parse queries that cache discussions, the inbox
 * count, the mock-test notice and profile fields into shared preferences for later reads. State is
 * shared through static fields of MainActivity and ExamHomeFragment (preference stores and
 * editors) and through this class's public static selectedExamKey. The binding from onCreateView
 * and the fields set early in onActivityCreated must exist before the rest of the setup runs.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import clickright.educativeApp.R;
import clickright.educativeApp.model.Exam;
import clickright.educativeApp.model.UserDataProcessor;
import clickright.educativeApp.presenter.SecuredPreferencesHelper;
import clickright.educativeApp.presenter.LinkOpener;
import clickright.educativeApp.presenter.RecyclerItemClickListener;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import app.ui.adapter.ExamAdapter;
import app.ui.factory.ExamModeFactory;
import app.databinding.AbstractHomeBinding;
import app.databinding.ImageChoiceBaseBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Home fragment built through newInstance with no arguments. Everything it shows comes from shared
 * preferences, static fields of other screens and Parse queries.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned in onActivityCreated. buildExamList and the profile and news clicks use it, so none
     * of them may run before that assignment.
     */
    private UiHelper resourceHelper;
    /**
     * Reused by every AlertDialog this fragment builds. Each dialog method replaces it with a
     * fresh builder before use.
     */
    private AlertDialog.Builder dialogBuilder = null;
    /**
     * Key of the exam picked last, set by openExam before any navigation. Being static, it keeps
     * its value across fragment instances and is passed to showExamModeDialog and the analytics
     * event.
     */
    public static String selectedExamKey;
    private Activity activity;
    /**
     * Back presses since the screen was last resumed or paused. One press warns, and a second
     * press ends the process.
     */
    private int backPressCount = 0;
    /**
     * Result of MainActivity.checkSubscription. It gates the discussion cache and the profile
     * refresh in onResume.
     */
    private boolean hasUserData;
    private AbstractHomeBinding binding;
    /**
     * Secured preference store, opened in onActivityCreated and read by setupCouponButton from
     * onResume.
     */
    private SecuredPreferencesHelper securedPrefs;
    private Animation fadeAnimation;

    /**
     * Page opened in a browser instead of the in-app news screen when a feed error has been
     * stored.
     */
    private static final String BLOG_URL = "https://news.example/";

    private void trackLatestNews() {
       App.getInstance().logEvent(getActivity(), "View Latest News");
    }

    private void bindMoreExamsClick() {
        binding.moreExamsLayout.setOnClickListener(view -> {
            showToast(getString(R.string.info_moreExamsClicked));
            trackMoreExams();
            List<Exam> exams = buildExamList();
            // Scrolls to the last grid entry. The list is rebuilt only for its size; with nine
            // exams the index is 8.
            int scrollIndex = exams.size() - 1;
            binding.examsList.smoothScrollToPosition(scrollIndex);
        });
    }

    private void bindNewsClick() {
        binding.newsLayout.setOnClickListener(view -> {
            trackLatestNews();
            // This helper is built with the one-argument constructor, not the keyed store in
            // securedPrefs. An empty or missing "blogRssFeedError" value opens NewsActivity, and
            // any stored text sends the user to BLOG_URL instead.
            String feedError = new SecuredPreferencesHelper(activity).getValue("blogRssFeedError");
            if (TextUtils.isEmpty(feedError)) {
                resourceHelper.openActivity(new NewsActivity());
            } else {
                LinkOpener linkOpener = new LinkOpener(activity);
                linkOpener.openLink(BLOG_URL);
            }
        });
    }

    /**
     * Opens the system chooser for an email to the feedback address. Any failure, including no app
     * that can handle the intent, ends in a long error toast.
     */
    private void sendFeedbackEmail() {
        try {
            final String recipient = "info@mail.example";
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND, Uri.parse("mailto:"));
            // The message/rfc822 type narrows the chooser to apps that handle email.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{recipient});
            startActivity(Intent.createChooser(emailIntent, "Send feedback via...."));

        } catch (Exception e) {
            Toast.makeText(activity, "Error sending mail.......", Toast.LENGTH_LONG).show();
        }
    }

    private void showWelcomeName() {
        // Reads MainActivity.appPrefs before onActivityCreated reassigns it, so this relies on the
        // static already holding a preference store.
        String userName = MainActivity.appPrefs.getString("name", "");

        String welcomeName = "Welcome Dear User";
        // Blank names and the placeholder values "null", "nil" and "nill" (any case) keep the
        // generic greeting. For example, "Ada" shows "Welcome Ada" and "NULL" shows "Welcome Dear
        // User".
        if (userName.length() != 0 && !userName.equalsIgnoreCase("null") && !userName.equalsIgnoreCase("nil") && !userName.equalsIgnoreCase("nill")) {
            welcomeName = "Welcome " + userName;
        }
        binding.welcomeText.setText(welcomeName);
    }

    /**
     * Shows at most one dialog per visit, checked in this order. First comes the profile prompt,
     * then the one-time first-launch message, then a pending mock-test offer, and last the rating
     * prompt. Any exception is printed and no dialog appears.
     */
    private void showStartupDialogs() {
        try {
            MainActivity.appPrefs = getActivity().getSharedPreferences("thePrefs", 0);
            // Already incremented for this visit, because onActivityCreated calls
            // incrementVisitCounter first.
            int homeEntries = MainActivity.appPrefs.getInt("homePageVisitCounter", 0);

            UserDataProcessor userDataProcessor = new UserDataProcessor(activity);
            boolean validName = userDataProcessor.isUserNameValid();

            // Visits are capped at 15, so this becomes true from the 13th visit on. Example: the
            // counter goes from 12 to 13 on this visit, 13 > 12, and an invalid name shows the
            // profile dialog.
            if (!(validName) && homeEntries > 12) {
                showProfileDialog();

            } else if (!MainActivity.appPrefs.getBoolean("onLaunchInfoo", false)) {
                // Not cancelable, so only the Ok button dismisses it. That button is the only
                // place the "onLaunchInfoo" flag is set, and once set this branch is never taken
                // again.
                dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setMessage(Html.fromHtml("Thanks for choosing <b>STUDYHUB</b>, Nigeria's foremost e-Testing " + "platform.<br><br>" + "Select any of the Exams to start with. You can view other available Exams when you scroll down." + "<br><br>Yours in Life long learning \uD83D\uDC4A\uD83C\uDFFB\uD83D\uDC4A\uD83C\uDFFB\uD83D\uDC4A\uD83C\uDFFB"))
                        .setTitle("Hello!").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            MainActivity.appPrefs = activity.getSharedPreferences("thePrefs", 0);
                            MainActivity.prefsEditor = MainActivity.appPrefs.edit();
                            MainActivity.prefsEditor.putBoolean("onLaunchInfoo", true);
                            MainActivity.prefsEditor.commit();
                        } catch (Exception ignored) {
                        }
                        dialog.cancel();
                    }
                });
                dialogBuilder.create().show();

            } else {
                // "mockTestNotification" is written by fetchMockTestNotice, and
                // "mockTestNotificationOld" holds the value the user last declined. A difference
                // means an offer not yet answered.
                int newMockTestNotification = MainActivity.appPrefs.getInt("mockTestNotification", 0);
                int lastMockTestNotification = MainActivity.appPrefs.getInt("mockTestNotificationOld", 0);

                // fetchMockTestNotice runs after this method in onActivityCreated, so a notice
                // fetched now is first offered on a later visit.
                if (newMockTestNotification != lastMockTestNotification) {
                    dialogBuilder = new AlertDialog.Builder(activity);
                    String mockTestAvailable = MainActivity.appPrefs.getString("mockTestAvailable", "English");
                    // The stored value is split on "--" and only the first part is shown as the
                    // subject. "Physics--x" shows "Physics", and a stored value without "--" is
                    // shown whole.
                    String[] mockSubject = mockTestAvailable.split("--");
                    dialogBuilder.setMessage(mockSubject[0] + " Mock Test for the day is available for practice.\n\nWould you like to take the test now?").setTitle("Mock Test.").setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // YES leaves "mockTestNotificationOld" unchanged.
                            navigateTo(new MockTestInfoFragment());
                        }
                    }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                MainActivity.appPrefs = activity.getSharedPreferences("thePrefs", 0);
                                int value = MainActivity.appPrefs.getInt("mockTestNotification", 0);
                                MainActivity.prefsEditor = MainActivity.appPrefs.edit();
                                // Copies the current notice number into the "Old" key so the offer
                                // stays hidden until the server sends a different number.
                                MainActivity.prefsEditor.putInt("mockTestNotificationOld", value);
                                MainActivity.prefsEditor.commit();
                            } catch (Exception ignored) {
                            }
                            dialog.cancel();
                        }
                    });
                    dialogBuilder.create().show();

                } else if (homeEntries > 12) {
                    showRatingDialog(activity);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Showing the Exam mode Dialog
    private void showExamModeDialog() {
        // Cancelable by back press or an outside touch, which leaves the user on the home screen.
        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setCancelable(true);
        dialog.setTitle("Select your option.");
        dialog.setCanceledOnTouchOutside(true);
        ImageChoiceBaseBinding dialogLayout = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_exam_mode, null, false);
        dialog.setContentView(dialogLayout.getRoot());

        dialogLayout.imageMultipleChoice.setOnClickListener(view -> {
            // Multiple-choice mode opens ExamHomeFragment. selectedExamKey was set by openExam
            // just before this dialog was shown.
            navigateToWithLog(ExamHomeFragment.newInstance(), selectedExamKey);
            dialog.cancel();
        });

        dialogLayout.imageTheory.setOnClickListener(view -> {
            dialog.cancel();

            // Theory mode opens the fragment made by ExamModeFactory and logs the same exam key.
            Fragment fragment = ExamModeFactory.Companion.newInstance();
            navigateToWithLog(fragment, selectedExamKey);
        });
        dialog.show();
    }

    // increment counter for number of times the home page is visited
    private void incrementVisitCounter() {
        // Counts home-screen visits for the profile and rating prompts in showStartupDialogs.
        int homeEntries = MainActivity.appPrefs.getInt("homePageVisitCounter", 0);

        // Stops counting at 15. Example: 14 becomes 15 and is saved, and at 15 nothing is written,
        // so the value stays inside the range the "> 12" checks need.
        if (homeEntries < 15) {
            MainActivity.prefsEditor = MainActivity.appPrefs.edit();
            homeEntries += 1;
            MainActivity.prefsEditor.putInt("homePageVisitCounter", homeEntries).commit();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so the binding and getView() are available. Several steps
        // depend on this order: resourceHelper before buildExamList, ExamHomeFragment.myPrefs
        // before checkDiscussionCache, and hasUserData before checkDiscussionCache.
        super.onActivityCreated(savedInstanceState);

        showWelcomeName();

        MainActivity oSub = new MainActivity();
        // The result is kept for this fragment's lifetime and also decides the profile refresh in
        // onResume.
        hasUserData = oSub.checkSubscription(activity);
        resourceHelper = new UiHelper(activity);
        securedPrefs = new SecuredPreferencesHelper(activity, "mySecuredPreference", "YOUR_SECRET_KEY", true);

        // Re-opens the shared "thePrefs" and "MyPref" stores into the static fields that the other
        // screens and later methods read.
        MainActivity.appPrefs = activity.getSharedPreferences("thePrefs", 0);
        ExamHomeFragment.myPrefs = activity.getSharedPreferences("MyPref", 0);

        // Resets MainActivity's static navigation flags whenever the home screen is built.
        MainActivity.quizMode = false;
        MainActivity.returnToHome = true;

        startFadeAnimation();
        setupBackKey();
        // Clears any press counted before this view existed, so the next back press only warns.
        backPressCount = 0;
        // Must run before showStartupDialogs, which reads the updated count.
        incrementVisitCounter();
        checkDiscussionCache();

        // The same list object goes to the adapter and to the click mapper, so grid positions and
        // names stay aligned.
        List<Exam> exams = buildExamList();
        setupExamGrid(exams);
        showStartupDialogs();
        // Both queries return asynchronously. Their callbacks only write preferences, and the
        // notification count also rebuilds the options menu.
        fetchNotificationCount();
        fetchMockTestNotice();
        bindMoreExamsClick();
        bindNewsClick();
    }

    @Override
    public void onAttach(Activity activity) {
        try {
            super.onAttach(activity);
            this.activity = activity;
            MainActivity.currentScreen = "HomeFragment";
        } catch (Exception ignored) {
            this.activity = getActivity();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_page, container, false);
        // The binding kept here is read by every method that reaches the grid, the welcome text or
        // the news and more-exams rows.
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Resetting on pause means a press before leaving and one after returning do not add
            // up to an exit.
            backPressCount = 0;
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            // Pulls the profile only for a user with data who has a stored user ID but no stored
            // name. Example: name "" and ID "abc" fetch, while name "Ada" does not.
            if (hasUserData && MainActivity.appPrefs.getString("name", "").length() == 0 && MainActivity.appPrefs.getString("theUserID", "").length() != 0) {
                try {
                    fetchUserPoints(activity);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            MainActivity.currentScreen = "HomeFragment";
            backPressCount = 0;

            // Runs on each resume so the coupon button reflects the current subscription days.
            setupCouponButton();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    // animate loading of the home fragment
    private void startFadeAnimation() {
        try {
            // The layout is looked up on the activity, not the binding. A missing view throws and
            // the exception is only printed.
            fadeAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in_fast);
            LinearLayout homePageLayout = activity.findViewById(R.id.theHomeLL);
            homePageLayout.startAnimation(fadeAnimation);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opened from showStartupDialogs. PROCEED goes to the profile screen, and CANCEL or a back
     * press just closes the dialog.
     */
    private void showProfileDialog() {
        dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setMessage("You're yet to complete your profile.\n\nWouldn't you like to complete it now to personalize your experience?").setTitle("Hello!").setCancelable(true).setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                resourceHelper.openActivity(new UserProfileActivity());
            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        dialogBuilder.create().show();
    }

    private void cacheDiscussions() {
        try {
            // The thread only starts the Parse query; the result arrives in the FindCallback.
            // sizeNow carries the row count from the callback into the stored counter.
            Thread cacheDiscussionThread = new Thread(new Runnable() {
                int sizeNow = 0;

                public void run() {
                    ParseQuery<ParseObject> query = ParseQuery.getQuery("Discussion");
                    query.addDescendingOrder("updatedAt");
                    // At most 40 discussions, newest update first, excluding any flagged as spam.
                    query.setLimit(40);
                    query.whereNotEqualTo("spamReport", true);
                    query.findInBackground(new FindCallback<ParseObject>() {
                        public void done(List<ParseObject> dPlaceListNew, ParseException e) {

                            // On an error or an empty result nothing is written, so the cache
                            // stays empty and checkDiscussionCache retries on a later visit.
                            if (e == null && dPlaceListNew.size() > 0) {
                                sizeNow = dPlaceListNew.size();
                                try {
                                    ExamHomeFragment.myPrefs = activity.getSharedPreferences("MyPref", 0);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                ExamHomeFragment.prefsEditor = ExamHomeFragment.myPrefs.edit();

                                for (int counter = 0; counter < sizeNow; counter++) {
                                    // Stays "nil" when reading userObjectID throws.
                                    String retainUserId = "nil";
                                    try {
                                        ParseObject kid = dPlaceListNew.get(counter);
                                        try {
                                            retainUserId = kid.getString("userObjectID");
                                        } catch (Exception ignored) {
                                        }
                                        // Each entry is one string of nine fields joined by "---":
                                        // name, date, question, answer count, subject, serialNo,
                                        // objectId twice, then the user ID. Readers must split on
                                        // the same separator, so text containing "---" shifts the
                                        // fields.
                                        ExamHomeFragment.prefsEditor.putString("discussionDetails_" + counter, kid.getString("name") + "---" + kid.getString("date") + "---" + kid.getString("question") + "---" + String.valueOf(kid.getInt("noOfAnswer")) + "---" + kid.getString("subject") + "---" + kid.getString("serialNo") + "---" + (kid.getObjectId()).toString() + "---" + (kid.getObjectId()).toString() + "---" + retainUserId);
                                    } catch (Exception e1) {
                                        try {
                                            e1.printStackTrace();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                                // Stores the number of rows returned, for example 40 for a full
                                // page, whether or not every entry was written.
                                ExamHomeFragment.prefsEditor.putInt("discussionDetailsCounter", sizeNow);
                                ExamHomeFragment.prefsEditor.commit();
                            }
                        }
                    });
                }
            });
            cacheDiscussionThread.start();
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the nine grid entries in display order. Each has a name, icon, subtitle and tint.
     * openExam matches on these same names, so renaming an entry here needs the matching branch
     * changed too.
     */
    private List<Exam> buildExamList() {
        List<Exam> exams = new ArrayList<>();
        exams.add(new Exam(getString(R.string.name_jamb), resourceHelper.getDrawable(R.drawable.jamb_icon), "18+ years Questions", resourceHelper.getColor(R.color.green)));
        exams.add(new Exam(getString(R.string.name_waec), resourceHelper.getDrawable(R.drawable.waec_logo), "17+ years Questions", resourceHelper.getColor(R.color.yellow)));
        exams.add(new Exam(getString(R.string.name_putme), resourceHelper.getDrawable(R.drawable.post_utme_icon_blue), "55+ Institutions", resourceHelper.getColor(R.color.blue)));
        exams.add(new Exam(getString(R.string.name_school_of_nursing), resourceHelper.getDrawable(R.drawable.post_utme_icon_blue), "Past Questions", resourceHelper.getColor(R.color.blue)));

        exams.add(new Exam(getString(R.string.name_quiz), resourceHelper.getDrawable(R.drawable.quiz_icon1), "40,000+ Questions", resourceHelper.getColor(R.color.red)));
        // This name is a literal, not a string resource, and openExam compares against the same
        // literal.
        exams.add(new Exam("Junior WAEC", resourceHelper.getDrawable(R.drawable.jsce_logo), "10+ years Questions", resourceHelper.getColor(R.color.green)));
        exams.add(new Exam(getString(R.string.name_neco), resourceHelper.getDrawable(R.drawable.neco_logo), "10+ years Questions", resourceHelper.getColor(R.color.green)));

        exams.add(new Exam(getString(R.string.name_commonEntrance), resourceHelper.getDrawable(R.drawable.commonentrance), "Multiple choices Questions", resourceHelper.getColor(R.color.yellow)));
        exams.add(new Exam(getString(R.string.name_nPower), resourceHelper.getDrawable(R.drawable.npower), "Multiple choices Questions", resourceHelper.getColor(R.color.green)));
        return exams;
    }

    private void setupBackKey() {
        try {
            // handle backKey event
            getView().setFocusableInTouchMode(true);
            // The view needs focus in touch mode to receive key events; without these two calls
            // the back-key listener would not fire.
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        backPressCount += 1;

                        // The first press warns and tries to open the navigation drawer, ignoring
                        // any failure. The second press within the same resumed period ends the
                        // app.
                        if (backPressCount == 1) {
                            showToast("Press again to the exit app.");

                            try {
                                FragmentDrawer.drawerLayout.openDrawer(FragmentDrawer.drawerView);
                            } catch (Exception ignored) {
                            }
                        } else {
                            // Kills the whole process rather than finishing the activity, so
                            // nothing after this line runs.
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                        // Consuming only the back key's ACTION_DOWN keeps the matching ACTION_UP
                        // from being handled elsewhere, while other keys pass through.
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception ignored) {
        }
    }

    private void trackMoreExams() {
        App.getInstance().logEvent(getActivity(), "View More Exams");
    }

    /**
     * Maps a tapped name, ignoring case, to an exam key. It sets selectedExamKey, and in most
     * branches MainActivity.examType, then opens the screen. A name matching no branch does
     * nothing.
     */
    private void openExam(String examName) {
        if (examName.equalsIgnoreCase(getString(R.string.name_jamb))) {
            selectedExamKey = "jamb";
            MainActivity.examType = "jamb";
            navigateToWithLog(ExamHomeFragment.newInstance(), selectedExamKey);
        } else if (examName.equalsIgnoreCase(getString(R.string.name_waec))) {
            selectedExamKey = "waec";
            MainActivity.examType = "waec";
            // Unlike the other exams, this one asks for multiple-choice or theory mode before
            // navigating.
            showExamModeDialog();
        } else if (examName.equalsIgnoreCase(getString(R.string.name_putme))) {
            selectedExamKey = "putme";
            MainActivity.examType = "putme";
            navigateToWithLog(ExamHomeFragment.newInstance(), selectedExamKey);
        } else if (examName.equalsIgnoreCase(getString(R.string.name_school_of_nursing))) {
            selectedExamKey = "schoolOfNursing";
            MainActivity.examType = "schoolOfNursing";
            navigateToWithLog(ExamHomeFragment.newInstance(), selectedExamKey);
        } else if (examName.equalsIgnoreCase("Junior WAEC")) {
            selectedExamKey = "jsce";
            MainActivity.examType = "jsce";
            navigateToWithLog(ExamHomeFragment.newInstance(), selectedExamKey);
        } else if (examName.equalsIgnoreCase(getString(R.string.name_neco))) {
            selectedExamKey = "neco";
            MainActivity.examType = "neco";
            navigateToWithLog(ExamHomeFragment.newInstance(), selectedExamKey);
        } else if (examName.equalsIgnoreCase(getString(R.string.name_commonEntrance))) {
            // For these two the key comes from string resources, so the logged key and examType
            // follow the resource value.
            selectedExamKey = getResources().getString(R.string.commonEntrance);
            MainActivity.examType = selectedExamKey;
            navigateToWithLog(ExamHomeFragment.newInstance(), selectedExamKey);
        } else if (examName.equalsIgnoreCase(getString(R.string.name_nPower))) {
            selectedExamKey = getResources().getString(R.string.nPower);
            MainActivity.examType = selectedExamKey;
            navigateToWithLog(ExamHomeFragment.newInstance(), selectedExamKey);
        } else if (examName.equalsIgnoreCase(getString(R.string.name_mockTest))) {
            // The mock-test and quiz branches leave MainActivity.examType at its previous value.
            selectedExamKey = "Mock Text";
            navigateToWithLog(new MockTestInfoFragment(), selectedExamKey);
        } else if (examName.equalsIgnoreCase(getString(R.string.name_quiz))) {
            selectedExamKey = "Quiz";
            navigateToWithLog(new QuizHomeFragment(), selectedExamKey);
        }
    }

    private void checkDiscussionCache() {
        if (hasUserData) {
            // Reads ExamHomeFragment.myPrefs, which onActivityCreated assigns just before calling
            // this.
            int nooDiscussions = ExamHomeFragment.myPrefs.getInt("discussionDetailsCounter", 0);
            // Refills the cache only while the stored count is below 1, meaning on first run or
            // after a failed or empty fetch.
            if (nooDiscussions < 1) {
                try {
                    cacheDiscussions();
                } catch (Exception e) {
                    e.toString();
                }
            }
        }
    }

    // show rating dialog
    private void showRatingDialog(final Context ctx) {
        // Shows the rating dialog at most once. Either button sets "myRateAppMonitorr", after
        // which this method does nothing; any exception is swallowed.
        try {
            ExamHomeFragment.myPrefs = ctx.getSharedPreferences("MyPref", 0);
            boolean firedBefore = ExamHomeFragment.myPrefs.getBoolean("myRateAppMonitorr", false);
            if (!(firedBefore)) {
                final Dialog dialog = new Dialog(ctx);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.rating_dialog);
                TextView textYes = dialog.findViewById(R.id.yesRate);
                textYes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The flag is saved before the dialog closes and the store opens, so
                        // closing the store app does not bring the prompt back.
                        ExamHomeFragment.prefsEditor = ExamHomeFragment.myPrefs.edit();
                        ExamHomeFragment.prefsEditor.putBoolean("myRateAppMonitorr", true);
                        ExamHomeFragment.prefsEditor.commit();
                        dialog.dismiss();

                        openPlayStore(ctx);
                    }
                });

                TextView textNo = dialog.findViewById(R.id.noRate);
                textNo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ExamHomeFragment.prefsEditor = ExamHomeFragment.myPrefs.edit();
                        // Declining also sets the flag, then asks for feedback by email instead.
                        ExamHomeFragment.prefsEditor.putBoolean("myRateAppMonitorr", true);
                        ExamHomeFragment.prefsEditor.commit();
                        showToast("Kindly send your feedback/comment/inquiries.");
                        dialog.dismiss();
                        sendFeedbackEmail();
                    }
                });
                dialog.show();
            }
        } catch (Exception ignored) {
        }

    }

    private void setupExamGrid(final List<Exam> exams) {
        // Two columns, so the nine entries fill five rows with one cell in the last.
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 2);
        binding.examsList.setLayoutManager(mLayoutManager);
        binding.examsList.setItemAnimator(new DefaultItemAnimator());
        ExamAdapter mAdapter = new ExamAdapter(exams);
        binding.examsList.setAdapter(mAdapter);
        // Nested scrolling is off so the grid scrolls with its parent layout instead of on its
        // own.
        binding.examsList.setNestedScrollingEnabled(false);
        binding.examsList.addOnItemTouchListener(new RecyclerItemClickListener(activity, binding.examsList, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Taps are read through a touch listener rather than by the adapter, and the
                // position indexes the same list given to ExamAdapter.
                String selectedExamName = exams.get(position).getName();
                openExam(selectedExamName);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

    }

    //showing toast with the passed text
    private void showToast(String theToastText) {
        try {
            Toast.makeText(activity, theToastText, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetch current/active user points from the server
     */
    public void fetchUserPoints(Context ctx) {
        // Refreshes the stored profile from the user's newest points row. The thread only starts
        // the query, and the callback writes to MainActivity.appPrefs through the shared static
        // editor.
        try {
            Thread dataPullThread14 = new Thread(new Runnable() {
                public void run() {
                    userPointsQuery().findInBackground(new FindCallback<ParseObject>() {
                        public void done(List<ParseObject> usersDArray, ParseException e) {
                            // On an error or no matching row nothing is written, so onResume tries
                            // again while the name stays empty.
                            if (e == null && usersDArray.size() > 0) {
                                ParseObject uDetails = usersDArray.get(0);

                                MainActivity.prefsEditor = MainActivity.appPrefs.edit();
                                MainActivity.prefsEditor.putString("profileVarsity", uDetails.getString("university"));
                                MainActivity.prefsEditor.putString("profileState", uDetails.getString("state"));
                                MainActivity.prefsEditor.putString("profileCourse", uDetails.getString("course"));
                                MainActivity.prefsEditor.putInt("profileTotalQuestions", uDetails.getInt("totalQuestions"));
                                MainActivity.prefsEditor.putInt("profileTotalSCore", uDetails.getInt("points"));
                                // Writing a non-empty name here stops onResume from calling this
                                // method again.
                                MainActivity.prefsEditor.putString("name", uDetails.getString("name"));
                                MainActivity.prefsEditor.putString("theUserPassword", uDetails.getString("password"));

                                // True when no photo URL is stored yet. Only then is the server's
                                // URL copied, so a stored URL is never replaced.
                                boolean isPhotoPulled = TextUtils.isEmpty(MainActivity.appPrefs.getString("photoUrl", ""));
                                if (isPhotoPulled) {
                                    MainActivity.prefsEditor.putString("photoUrl", uDetails.getString("photoUrl"));
                                }
                                MainActivity.prefsEditor.commit();
                            }
                        }
                    });
                }
            });
            dataPullThread14.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The user's newest aPassUserPoints row.
     */
    private static ParseQuery<ParseObject> userPointsQuery() {
        // Limited to one row, newest by updatedAt, for the stored user ID. The ID is read when the
        // query is built, so it reflects preferences at call time.
        ParseQuery<ParseObject> query = new ParseQuery<>("aPassUserPoints");
        // When no user ID is stored, a fixed fallback value is matched instead of an empty one.
        query.whereEqualTo("serialNo", MainActivity.appPrefs.getString("theUserID", "jshvsdjgfvnsh"));
        query.setLimit(1);
        query.addDescendingOrder("updatedAt");
        return query;
    }

    /**
     * Stores the count of comments on the user's posts, kept in their aPassUserPoints row as
     * notificationTag, as the newest inbox count, and rebuilds the menu that shows it.
     */
    private void fetchNotificationCount() {
        userPointsQuery().findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> points, ParseException e) {
                if (e == null && points.size() > 0) {
                    // Only the first row's notificationTag is stored. Rebuilding the options menu
                    // lets the menu pick up the new count.
                    MainActivity.appPrefs.edit().putInt("inboxNotiNewww", points.get(0).getInt("notificationTag")).commit();
                    activity.invalidateOptionsMenu();
                }
            }
        });
    }

    /**
     * Stores the announced mock test of the day, which the startup dialogs and the lesson of the
     * day offer until it has been seen.
     */
    private void fetchMockTestNotice() {
        // Reads one app-information row for the android platform and stores its mock-test number
        // and subject text.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("appInfoControler");
        query.whereEqualTo("phone", "android");
        query.setLimit(1);
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> infoList, ParseException e) {
                if (e == null && infoList.size() > 0) {
                    // Both values are written in one commit, so showStartupDialogs never sees a
                    // new number with an old subject.
                    MainActivity.appPrefs.edit().putInt("mockTestNotification", infoList.get(0).getInt("mockTestNotification"))
                            .putString("mockTestAvailable", infoList.get(0).getString("mockTestAvailable")).commit();
                }
            }
        });
    }

    // log any form of error that occurs within any of the fragments of the app
    private void logFragmentError(String name, String errorMessage) {
        ParseObject theError = null;

        theError = new ParseObject("fragmentError");
        theError.put("name", name);
        // The stored text has the form "new error: <message> Subscriber: <tag>".
        theError.put("errorName", "new error: " + errorMessage + " Subscriber: " + MainActivity.getSubscriberTag(activity));
        // saveEventually queues the save and sends it when the Parse client can reach the server,
        // so this does not block or report failure.
        theError.saveEventually();
    }

    /**
     * Replaces the current screen in R.id.frame_container and adds it to the back stack under the
     * literal name "null". It makes up to three commit attempts, then logs the error and falls
     * back to a new HomeFragment.
     */
    private void navigateTo(Fragment fragment) {
        FragmentManager fragmentManager;
        try {
            fragmentManager = getFragmentManager();
        } catch (Exception e2) {
            e2.printStackTrace();
            // Without a fragment manager there is nothing to navigate with, so the call ends
            // quietly.
            return;
        }
        try {
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .addToBackStack("null")
                    .commit();

        } catch (Exception ex) {
            // The second try uses commitAllowingStateLoss, which works after the activity has
            // saved its state, when a plain commit throws.
            try {
                fragmentManager.beginTransaction()
                        .replace(R.id.frame_container, fragment)
                        .addToBackStack("null")
                        .commitAllowingStateLoss();

            } catch (Exception ex1) {
                // A third plain commit; if it also throws, the error is logged and the home screen
                // is loaded instead.
                try {
                    fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, fragment)
                            .addToBackStack("null")
                            .commit();
                } catch (Exception ex2) {
                    try {
                        String errorMessage = ex2.toString();

                        logFragmentError(fragment.toString(), errorMessage);

                        // if there's an error navigate back to the home page
                        fragmentManager.beginTransaction().replace(R.id.frame_container, new HomeFragment()).addToBackStack("null").commit();
                    } catch (Exception ex3) {
                        ex3.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same three-step commit fallback as navigateTo, but it first logs the chosen test type. An
     * exception from the analytics call also sends control straight to the commitAllowingStateLoss
     * attempt.
     */
    private void navigateToWithLog(Fragment fragment, String fragmentTag) {
        FragmentManager fragmentManager;
        try {
            fragmentManager = getFragmentManager();
        } catch (Exception e2) {
            e2.printStackTrace();
            return;
        }
        try {
            trackTestType(fragmentTag);
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .addToBackStack("null")
                    .commit();

        } catch (Exception ex) {
            try {
                fragmentManager.beginTransaction()
                        .replace(R.id.frame_container, fragment)
                        .addToBackStack("null")
                        .commitAllowingStateLoss();

            } catch (Exception ex1) {

                try {
                    fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, fragment)
                            .addToBackStack("null")
                            .commit();
                } catch (Exception ex2) {
                    try {
                        String errorMessage = ex2.toString();

                        logFragmentError(fragment.toString(), errorMessage);

                        // if there's an error navigate back to the home page
                        fragmentManager.beginTransaction().replace(R.id.frame_container, new HomeFragment()).addToBackStack("null").commit();
                    } catch (Exception ex3) {
                        ex3.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Logs "Select Test Type" with the key under "testName". For example, picking the first grid
     * entry sends testName "jamb".
     */
    private void trackTestType(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("testName", name);
        App.getInstance().logEventWithParams(getActivity(), "Select Test Type", bundle);
    }

    // method to navigate user to Google Play for rating
    private void openPlayStore(Context cctx) {
        try {
            String packgeName = cctx.getPackageName();
            try {
                // Opens the store app's page for this package. If no app handles the market
                // scheme, the catch below opens the web page instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packgeName)));
            } catch (ActivityNotFoundException anfe) {
                // fall back to the Google Play web page
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=clickright.educativeApp")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The button shows only when "couponCode" equals "yes" in any case and no subscription days
     * remain. Example: "YES" with 0 days shows it, and "yes" with 5 days hides it.
     */
    private void setupCouponButton() {
        // Looked up on the activity, not the binding, and re-wired on every resume. A missing
        // securedPrefs value or button throws, and onResume prints the exception.
        Button btnCoupon = activity.findViewById(R.id.couponBTN);
        String hasCoupon = securedPrefs.getValue("couponCode");
        if (hasCoupon.equalsIgnoreCase("yes")) {
            SubscriptionManager status = new SubscriptionManager(activity);
            long daysLeft = status.getDaysRemaining();
            if (daysLeft < 1) {
                btnCoupon.setVisibility(View.VISIBLE);
            } else {
                btnCoupon.setVisibility(View.GONE);
            }
        } else {
            btnCoupon.setVisibility(View.GONE);
        }

        // The listener is attached even when the button is hidden, so it works as soon as a later
        // resume shows the button.
        btnCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkOpener linkOpener = new LinkOpener(activity);
                linkOpener.openLink("http://coupon.example/freecbt/index.php?v=1");
            }
        });
    }
}
