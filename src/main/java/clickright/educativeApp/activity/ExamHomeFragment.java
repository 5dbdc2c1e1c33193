/*
 * Runs the test-setup screen, where a learner picks a subject and year (or, for the putme and
 * nPower exams, an institution or category and then a subject) and starts a practice test.
 * onActivityCreated binds the views and sets up labels and spinners for the exam named in
 * MainActivity.examType. When there is a connection it also loads stored version numbers and
 * fetches remote update tags for that exam family. The spinner listeners form a chain: an
 * institution or category choice fills the subject spinner, a subject choice fills the year
 * spinner, and a year choice sets yearValue. The proceed button checks a forced-update flag,
 * validates the choices and compares local and remote version numbers. It then either offers an
 * update through SubjectUpdater or counts stored questions and opens an offline objective test or
 * an online QuestionFragment.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.databinding.AbstractTestSetupBinding;
import app.permission.OfflineStatusChecker;

import clickright.educativeApp.R;
import clickright.educativeApp.database.AppNewDb;
import clickright.educativeApp.model.Subject;
import clickright.educativeApp.model.TheExam;
import clickright.educativeApp.newactivity.ObjectiveQuestionTestActivity;
import clickright.educativeApp.presenter.SecuredPreferencesHelper;

import com.google.gson.Gson;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

public class ExamHomeFragment extends Fragment {
    /**
     * Set in onProceedClicked for putme and nPower, then passed to QuestionFragment; because it is
     * static, the last value stays visible to other instances.
     */
    public static String selectedInstitution;
    /**
     * These preference handles are static, so every instance of this fragment shares them; each
     * write path reassigns prefsEditor from myPrefs before using it.
     */
    public static SharedPreferences myPrefs;
    public static SharedPreferences.Editor prefsEditor;
    /**
     * Per-process flags, one for each exam family, set by markUpdateFetched when a remote update
     * query returns at least one row. fetchUpdateIfNeeded skips the query while its family's flag
     * is set, so further queries stop once one has succeeded with rows, until the process
     * restarts.
     */
    private static boolean jambChecked;
    private static boolean waecChecked;
    private static boolean necoChecked;
    private static boolean putmeChecked;
    private static boolean npowerChecked;
    private static boolean commonEntranceChecked;
    private static boolean jsceChecked;
    private static boolean schoolOfNursingChecked;
    /**
     * Position 0 is the prompt and position 1 is "Random": onProceedClicked rejects position 0 and
     * sends position 1 straight to the update check. The array is also the fallback when no stored
     * year list matches the subject.
     */
    private static final String[] yearOptions = new String[]{
            "Select year",
            "Random",
            "2019",
            "2018",
            "2017",
            "2016",
            "2015",
            "2014",
            "2013",
            "2012",
            "2011",
            "2010",
            "2009",
            "2008",
            "2007",
            "2006",
            "2005",
            "2004",
            "2003",
            "2002",
            "2001",
            "2000"
    };
    private AbstractTestSetupBinding binding;
    private AppNewDb database;
    private Activity activity;
    /**
     * Number of stored putme school entries; 0 means the built-in TagRepository.institutions list
     * is used instead.
     */
    private int schoolCount;
    private ArrayAdapter<String> schoolAdapter;
    private ArrayAdapter<String> categoryAdapter;
    /**
     * Number of stored nPower category entries; 0 means the built-in TagRepository.categories list
     * is used instead.
     */
    private int categoryCount;
    private Spinner subjectSpinner;
    private Spinner yearSpinner;
    private Spinner institutionSpinner;
    private Button proceedButton;
    private QuestionDatabase questionLoader;
    private String subjectCode;
    /**
     * Set by the year listener, forced to "random" for putme and nPower (their year spinner is
     * hidden) and read as a fallback year in countQuestions.
     */
    private String yearValue = " ";
    private TextView overText;
    private TextView titleText;
    private TextView subtitleText;
    private TextView prepText;
    private TextView practiceText;
    private ImageView iconImage;
    private Animation slideAnimation;
    private LinearLayout rememberRow;
    private CheckBox rememberCheckBox;
    private SecuredPreferencesHelper securedPrefs;
    /**
     * Key prefix from TagRepository.getTheArrayName; fetched update tags are stored as examKey_0,
     * examKey_1 and so on.
     */
    private String examKey;
    private TagRepository examCatalog;
    private SubjectUpdater testLauncher;
    private String updateQueryName;
    /**
     * Starts as MainActivity.examType. For putme and nPower, onProceedClicked rewrites it as the
     * exam prefix plus institution plus subject, and all later checks use startsWith so they still
     * match the prefix.
     */
    private String examName;
    private String examTitle;
    /**
     * Each version array has 40 slots until it is replaced from TagRepository; checkUpdateAndStart
     * indexes both by subject position minus one.
     */
    private int[] remoteVersions = new int[40];
    private int[] localVersions = new int[40];
    /**
     * Holds SubscriptionManager.isSubscriptionValid(). When it is false, onProceedClicked forces
     * yearValue to "random" for putme and nPower, and for every other exam unless the subject
     * starts with "english" in jamb.
     */
    private boolean isOnline = false;
    /**
     * Raised while the school listener sets the remember checkbox in code, so the checkbox
     * listener does not write or clear the remembered school.
     */
    private boolean syncingRememberBox;

    /**
     * Fills the institution spinner with nPower categories. The count comes from secured
     * preferences, each stored entry has the form name---subject---subject, and a count of 0 falls
     * back to TagRepository.categories.
     */
    private void setupCategorySpinner() {

        try {

            if (securedPrefs.containsKey(getResources().getString(R.string.nPowerDetailsLength))) {
                // A stored length that is not a number throws NumberFormatException, which the
                // catch at the end absorbs, so neither an adapter nor the listener is installed.
                categoryCount = Integer.parseInt(securedPrefs.getString(getResources().getString(R.string.nPowerDetailsLength)));
            } else {
                categoryCount = 0;
            }

            if (categoryCount == 0) {
                categoryAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, TagRepository.categories);
                categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                institutionSpinner.setAdapter(categoryAdapter);
            } else if (categoryCount > 0) {
                // Slot 0 is the prompt; slots 1 to count-1 take the first "---" field of keys _1
                // to _count-1. For example, a count of 3 gives the prompt plus the names read from
                // _1 and _2, and key _0 is not read here.
                String[] nPowerCats = new String[categoryCount];
                nPowerCats[0] = "Select Category";
                int m;
                for (m = 1; m < categoryCount; m++) {
                    nPowerCats[m] = securedPrefs.getString(getResources().getString(R.string.nPowerDetails) + "_" + m).split("---")[0];
                }
                categoryAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, nPowerCats);
                categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                institutionSpinner.setAdapter(categoryAdapter);
            }

            institutionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int position, long id) {

                    // Position 0 is the prompt, so the subject spinner keeps whatever adapter it
                    // already has.
                    if (position != 0) {

                        if (categoryCount == 0) {
                            int i = 0;
                            while (i < TagRepository.categorySubjects.length) {
                                // The first entry whose lower-cased, trimmed text starts with the
                                // selected label wins. Its "---" fields become the subject list,
                                // with the category name in slot 0 replaced by the prompt:
                                // "Software---Java---Python" gives Select Subject, Java, Python. A
                                // label that is a prefix of an earlier entry's name matches that
                                // earlier entry.
                                if (TagRepository.categorySubjects[i].toLowerCase().trim().startsWith(institutionSpinner.getSelectedItem().toString().toLowerCase().trim())) {
                                    String[] subjects = TagRepository.categorySubjects[i].split("---");
                                    subjects[0] = "Select Subject";
                                    ArrayAdapter<String> subjectAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, subjects);
                                    subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    subjectSpinner.setAdapter(subjectAdapter);
                                    break;
                                }
                                i++;
                            }
                        } else if (categoryCount > 0) {
                            // The stored path scans keys _0 to _count-1 with the same prefix rule
                            // as the built-in path.
                            for (int i = 0; i < categoryCount; i++) {
                                if (securedPrefs.getString(getResources().getString(R.string.nPowerDetails) + "_" + i).toLowerCase().trim().startsWith(institutionSpinner.getSelectedItem().toString().toLowerCase().trim())) {
                                    String[] subjects = securedPrefs.getString(getResources().getString(R.string.nPowerDetails) + "_" + i).split("---");
                                    subjects[0] = "Select Subject";
                                    ArrayAdapter<String> subAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, subjects);
                                    subAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    subjectSpinner.setAdapter(subAdapter);
                                    break;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Putme version of the category setup. It reads the count from "putmeSchoolsLength" and the
     * entries from "putmeSchoolsDetailssss_k" in the "thePrefs" file, and adds restore of a
     * remembered school plus syncing of the remember checkbox.
     */
    private void setupSchoolSpinner() {

        try {

            // Reassigns the shared static MainActivity.appPrefs to the "thePrefs" file before
            // reading from it.
            MainActivity.appPrefs = activity.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);

            schoolCount = MainActivity.appPrefs.getInt("putmeSchoolsLength", 0);

            if (schoolCount == 0) {
                schoolAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, TagRepository.institutions);
                schoolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                institutionSpinner.setAdapter(schoolAdapter);
            } else if (schoolCount > 0) {
                String[] allSchools = new String[schoolCount];
                allSchools[0] = "Select Institution";
                int k;
                for (k = 1; k < schoolCount; k++) {
                    // A missing key falls back to a fixed school name, so any gap in the stored
                    // list shows that name rather than null.
                    allSchools[k] = MainActivity.appPrefs.getString("putmeSchoolsDetailssss" + "_" + k, "Obafemi Awolowo University").split("---")[0];
                }
                schoolAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, allSchools);
                schoolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                institutionSpinner.setAdapter(schoolAdapter);
            }

            // The remembered label is looked up in schoolAdapter, so this step has to run after
            // the adapter is set above.
            if (myPrefs.getBoolean("rememberSchool", false)) {
                int position = schoolAdapter.getPosition(myPrefs.getString("schoolToRemember", "Select Institution"));
                institutionSpinner.setSelection(position);
            }

            institutionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int position, long id) {

                    if (position != 0) {

                        // The flag stops the checkbox listener from treating this programmatic
                        // change as a user choice; it is lowered again straight after.
                        syncingRememberBox = true;
                        // The box is shown ticked only when the selected school is the remembered
                        // one; choosing any other school clears the tick without forgetting the
                        // stored school.
                        if (institutionSpinner.getSelectedItemPosition() == schoolAdapter.getPosition(myPrefs.getString("schoolToRemember", "Select Institution"))) {
                            rememberCheckBox.setChecked(true);
                        } else {
                            rememberCheckBox.setChecked(false);
                        }
                        syncingRememberBox = false;

                        if (schoolCount == 0) {
                            int i = 0;
                            while (i < TagRepository.universitySubjects.length) {
                                if (TagRepository.universitySubjects[i].toLowerCase().trim().startsWith(institutionSpinner.getSelectedItem().toString().toLowerCase().trim())) {
                                    String[] subjects = TagRepository.universitySubjects[i].split("---");
                                    subjects[0] = "Select Subject";
                                    ArrayAdapter<String> subjectAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, subjects);
                                    subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    subjectSpinner.setAdapter(subjectAdapter);
                                    break;
                                }
                                i++;
                            }
                        } else if (schoolCount > 0) {
                            for (int i = 0; i < schoolCount; i++) {
                                // "Nill" is the default for the comparison only; a matching entry
                                // is then re-read and split, with a fixed default list if the key
                                // is missing.
                                if (MainActivity.appPrefs.getString("putmeSchoolsDetailssss" + "_" + i, "Nill").toLowerCase().trim().startsWith(institutionSpinner.getSelectedItem().toString().toLowerCase().trim())) {
                                    String[] subjects = MainActivity.appPrefs.getString("putmeSchoolsDetailssss" + "_" + i, "Obafemi Awolowo University---Biology---Chemistry---CRK---Current Affairs---Economics---General Knowledge---Geography---Literature---Physics").split("---");
                                    subjects[0] = "Select Subject";
                                    ArrayAdapter<String> subAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, subjects);
                                    subAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    subjectSpinner.setAdapter(subAdapter);
                                    break;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the update class named in updateQueryName, oldest row first, and writes row i's
     * "updatetag" under examKey_i. The ascending createdAt order keeps the row-to-key mapping
     * stable as new rows are appended. The work runs on a new thread, and the results arrive in
     * Parse's background callback.
     */
    private void fetchRemoteUpdates() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                ParseQuery<ParseObject> query = ParseQuery.getQuery(updateQueryName);
                // Only the putme and nPower queries filter on app = "android"; the other exam
                // families read every row of their class.
                if (examName.startsWith("putme") || examName.startsWith(getResources().getString(R.string.nPower))) {
                    query.whereEqualTo("app", "android");
                }
                query.addAscendingOrder("createdAt");

                query.findInBackground(new FindCallback<ParseObject>() {

                    @Override
                    public void done(List<ParseObject> results,
                                     ParseException e) {

                        if (e == null) {

                            // On an error or an empty result no flag is set, so the next visit to
                            // this screen queries again.
                            if (results.size() > 0) {

                                markUpdateFetched();

                                // Storage depends on the family: nPower tags go to secured
                                // preferences as strings, putme tags go to myPrefs as strings, and
                                // every other family stores integers.
                                prefsEditor = myPrefs.edit();

                                for (int i = 0; i < results.size(); i++) {

                                    // A row whose tag is missing or of the wrong type throws; the
                                    // empty catch skips only that row, so the remaining keys are
                                    // still written.
                                    try {

                                        ParseObject pObject = results.get(i);

                                        if (examName.startsWith(getResources().getString(R.string.nPower))) {
                                            securedPrefs.putString(examKey + "_" + i, pObject.getString("updatetag"));
                                        } else if (examName.startsWith(getResources().getString(R.string.putme))) {
                                            prefsEditor.putString(examKey + "_" + i, pObject.getString("updatetag"));
                                        } else {
                                            prefsEditor.putInt(examKey + "_" + i, pObject.getInt("updatetag"));
                                        }
                                    } catch (Exception e1) {

                                    }

                                }
                                // One commit covers all plain-preference writes in the batch;
                                // secured writes go through their own helper and do not depend on
                                // it.
                                prefsEditor.commit();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Sets the flag for the current exam family. jamb needs an exact match here, as in
     * fetchUpdateIfNeeded, while the other families match by prefix. getResources() throws
     * IllegalStateException if the fragment is detached when the callback arrives, which the catch
     * absorbs.
     */
    private void markUpdateFetched() {

        try {
            if (examName.equals("jamb")) {
                jambChecked = true;
            } else if (examName.startsWith("waec")) {
                waecChecked = true;
            } else if (examName.startsWith("neco")) {
                necoChecked = true;
            } else if (examName.startsWith("putme")) {
                putmeChecked = true;
            } else if (examName.startsWith(getResources().getString(R.string.nPower))) {
                npowerChecked = true;
            } else if (examName.startsWith(getResources().getString(R.string.commonEntrance))) {
                commonEntranceChecked = true;
            } else if (examName.startsWith("jsce")) {
                jsceChecked = true;
            } else if (examName.startsWith("schoolOfNursing")) {
                schoolOfNursingChecked = true;
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every subject choice replaces the year adapter, which resets the year selection. Exams with
     * stored year lists go through loadYearsFor; putme, nPower and anything else get yearOptions,
     * although their year spinner is hidden.
     */
    private void setupSubjectListener() {

        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (examName.startsWith("neco")) {
                    loadYearsFor(getResources().getString(R.string.necoLength), getResources().getString(R.string.necoDetails));
                } else if (examName.startsWith("jamb")) {
                    loadYearsFor(getResources().getString(R.string.jambLength), getResources().getString(R.string.jambDetails));
                } else if (examName.startsWith("waec")) {
                    loadYearsFor(getResources().getString(R.string.waecLength), getResources().getString(R.string.waecDetails));
                } else if (examName.startsWith(getResources().getString(R.string.commonEntrance))) {
                    loadYearsFor(getResources().getString(R.string.commonEntranceLength), getResources().getString(R.string.commonEntranceDetails));
                } else if (examName.startsWith("jsce")) {
                    loadYearsFor(getResources().getString(R.string.jsceLength), getResources().getString(R.string.jsceDetails));
                } else if (examName.startsWith("schoolOfNursing")) {
                    loadYearsFor(getResources().getString(R.string.schoolOfNursingLength), getResources().getString(R.string.schoolOfNursingDetails));
                } else {
                    yearSpinner.setClickable(true);
                    ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, yearOptions);
                    yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    yearSpinner.setAdapter(yearAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Copies the selected year label into yearValue, which countQuestions and startOnlineTest read
     * later.
     */
    private void setupYearListener() {
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                try {
                    yearValue = yearSpinner.getSelectedItem().toString().trim();
                } catch (Exception e) {
                    // getSelectedItem() is null when the adapter is empty, so toString() throws.
                    // For waec the year list is rebuilt and read again; other exams keep their
                    // previous yearValue.
                    if (examName.startsWith("waec")) {
                        try {
                            loadYearsFor(getResources().getString(R.string.waecLength), getResources().getString(R.string.waecDetails));
                            try {
                                yearValue = yearSpinner.getSelectedItem().toString().trim();
                            } catch (Exception e1) {
                                try {
                                    reportIssue("waec spinner onItemSelected issue", e1.toString());
                                } catch (Exception e2) {
                                }
                                // Last fallback for waec when the rebuilt list still yields
                                // nothing.
                                yearValue = "2014";
                            }
                        } catch (Exception e2) {

                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Stores the flag and the currently selected school label; both are read by setupSchoolSpinner
     * and setupRememberCheckbox the next time the screen opens.
     */
    private void rememberSchool() {

        prefsEditor = myPrefs.edit();
        prefsEditor.putBoolean("rememberSchool", true).apply();
        prefsEditor.putString("schoolToRemember", institutionSpinner.getSelectedItem().toString()).apply();
    }

    /**
     * Sets texts, icon and visibility from the prefix of examName; the order of the checks decides
     * which branch a name matches first. It must run after the view fields are assigned and after
     * myPrefs is set, because the putme branch reads myPrefs.
     */
    private void configureForExam() {
        if (examName.startsWith("jamb")) {
            // Question totals come from "thePrefs", and a fixed text is shown when no total has
            // been stored.
            overText.setText("over " + MainActivity.appPrefs.getString("totalJAMB", "19,000"));
            titleText.setText("JAMB Past Questions");
            subtitleText.setText("How well will you perform in JAMB?");
            iconImage.setImageResource(R.drawable.jamb_icon);
            institutionSpinner.setVisibility(View.GONE);
            // Only jamb shows the difficulty group, and launchObjectiveTest reads its checked
            // radio button.
            binding.difficultyLayout.setVisibility(View.VISIBLE);
        } else if (examName.startsWith("waec")) {
            overText.setText("over " + MainActivity.appPrefs.getString("totalWAEC", "17,000"));
            titleText.setText("WAEC Past Questions");
            subtitleText.setText("How well will you perform in WAEC?");
            iconImage.setImageResource(R.drawable.waec_logo);
            institutionSpinner.setVisibility(View.GONE);
        } else if (examName.startsWith("jsce")) {
            overText.setText("over 6,000");
            titleText.setText("JSCE Past Questions");
            subtitleText.setText("How well will you perform in JSCE?");
            iconImage.setImageResource(R.drawable.jsce_logo);
            institutionSpinner.setVisibility(View.GONE);
        } else if (examName.startsWith("schoolOfNursing")) {
            overText.setText("");
            titleText.setText("School of Nursing Past Questions");
            subtitleText.setText("How well will you perform in the exam?");
            iconImage.setImageResource(R.drawable.post_utme_icon_blue);
            institutionSpinner.setVisibility(View.GONE);
        } else if (examName.startsWith("neco")) {
            overText.setText("over " + MainActivity.appPrefs.getString("totalNECO", "6,000"));
            titleText.setText("NECO Past Questions");
            subtitleText.setText("How well will you perform in NECO?");
            iconImage.setImageResource(R.drawable.neco_logo);
            institutionSpinner.setVisibility(View.GONE);
        } else if (examName.startsWith(getResources().getString(R.string.commonEntrance))) {
            overText.setText("over 10,000");
            titleText.setText("Common Entrance Questions");
            subtitleText.setText("How well will you perform in NCE?");
            iconImage.setImageResource(R.drawable.commonentrance);
            institutionSpinner.setVisibility(View.GONE);
        } else if (examName.startsWith("putme")) {
            overText.setText("over " + MainActivity.appPrefs.getString("totalPUTMEe", "20,000"));
            titleText.setText("POST JAMB Past Questions");
            subtitleText.setText("How well will you perform in POST JAMB?");
            iconImage.setImageResource(R.drawable.post_utme_icon_blue);
            institutionSpinner.setVisibility(View.VISIBLE);
            yearSpinner.setVisibility(View.GONE);
            rememberRow.setVisibility(View.VISIBLE);
            // The year spinner is hidden for putme, so the year is fixed to "random".
            yearValue = "random";
            // The school spinner is filled before the checkbox is set up; the checkbox then starts
            // from the stored remember flag.
            setupSchoolSpinner();
            setupRememberCheckbox();
        } else if (examName.startsWith(getResources().getString(R.string.nPower))) {
            overText.setText("over 5,000");
            titleText.setText("N-POWER Recruitment");
            subtitleText.setText("How well will you perform in N-POWER Test?");
            practiceText.setText("Practice");
            prepText.setText("Prep Test");
            iconImage.setImageResource(R.drawable.npower);
            institutionSpinner.setVisibility(View.VISIBLE);
            yearSpinner.setVisibility(View.GONE);
            yearValue = "random";
            setupCategorySpinner();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Sets up the screen in a fixed order: preferences and catalog, views, exam configuration,
        // data sources, adapters, listeners, then network work.
        super.onActivityCreated(savedInstanceState);

        // Without an exam type this screen replaces itself with home. commit throws once state
        // has been saved, so the retry drops that check.
        if (MainActivity.examType == null) {
            try {
                getFragmentManager().beginTransaction().replace(R.id.frame_container, HomeFragment.newInstance()).commit();
            } catch (Exception e) {
                getFragmentManager().beginTransaction().replace(R.id.frame_container, HomeFragment.newInstance()).commitAllowingStateLoss();
            }
            return;
        }

        // When the fragment is recreated from saved state, the user is sent to home instead of the
        // screen being rebuilt, so none of the fields below are set on that path.
        if (savedInstanceState != null) {
            getFragmentManager().beginTransaction().replace(R.id.frame_container, HomeFragment.newInstance()).commit();

        } else {

            // myPrefs must be set before configureForExam, whose putme branch reads it; it is
            // assigned again further down with the same file.
            myPrefs = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            examCatalog = new TagRepository();

            try {
                slideAnimation = AnimationUtils.loadAnimation(activity,
                        R.anim.slide_in_right);

                LinearLayout ll = (LinearLayout) activity
                        .findViewById(R.id.examLL);
                ll.startAnimation(slideAnimation);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            securedPrefs = new SecuredPreferencesHelper(activity, "mySecuredPreference", "YOUR_SECURED_PREFERENCES_KEY", true);
            database = AppNewDb.getInstance();
            examName = MainActivity.examType;
            // examKey depends on examName, so it is computed only after examName is taken from
            // MainActivity.examType.
            examKey = examCatalog.getTheArrayName(examName, activity);

            // getView() is already available here because onCreateView has run.
            setupBackKey();

            AbstractTestSetupBinding testSetupBinder = binding;

            overText = testSetupBinder.info1;
            titleText = testSetupBinder.info2;
            subtitleText = testSetupBinder.info3;
            prepText = testSetupBinder.info4;
            practiceText = testSetupBinder.info5;

            iconImage = testSetupBinder.info4IM;

            // The field names do not follow the binding's view names: subjectSpinner holds
            // examYearSpinner and yearSpinner holds subjectSpinner. Every method here goes through
            // the fields.
            subjectSpinner = testSetupBinder.examYearSpinner;
            yearSpinner = testSetupBinder.subjectSpinner;
            institutionSpinner = testSetupBinder.schoolSpinner;
            rememberRow = testSetupBinder.rememberMeLayout;
            rememberCheckBox = testSetupBinder.rememberMeCheckBox;

            MainActivity.appPrefs = activity.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
            myPrefs = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

            // Clears MainActivity's sync flags each time this screen is set up.
            MainActivity.syncFlag = false;
            MainActivity.timeSyncFlag = false;

            configureForExam();

            // The subscription result decides between "random" and a chosen year in
            // onProceedClicked and is passed on to QuestionFragment.
            isOnline = new SubscriptionManager(activity).isSubscriptionValid();

            // Opened here and opened again in onResume; onDestroy closes the Room database, not
            // this loader.
            questionLoader = QuestionDatabase.getInstance(activity);
            questionLoader.open();

            setupSubjectAdapter();

            setupYearAdapter();
            // The button is looked up on the activity rather than through the binding and is
            // enabled up front, because the proceed paths disable it.
            proceedButton = (Button) activity.findViewById(R.id.button_proceed_to_test_page);
            proceedButton.setEnabled(true);
            proceedButton.setClickable(true);

            setupSubjectListener();

            setupYearListener();

            setupProceedListener();

            // Version tags and remote updates are only loaded with a connection; offline, the
            // 40-slot arrays keep their initial values until checkUpdateAndStart reloads them.
            if (hasConnection()) {
                loadQuestionTags();
                fetchUpdateIfNeeded();
            }

        }
    }

    @Override
    public void onAttach(Activity context) {

        // If the framework call throws, the fragment falls back to getActivity() for its activity
        // reference.
        try {
            super.onAttach(context);
            activity = context;
            MainActivity.currentScreen = "ExamsClass";
        } catch (Exception e) {

            activity = getActivity();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        // Keeps the binding in a field so that onActivityCreated and launchObjectiveTest can reach
        // its views.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // database is null on the early-return and saved-state paths of onActivityCreated; the
            // resulting NullPointerException is caught.
            database.close();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {

        try {

            super.onPause();

        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {

        try {

            super.onResume();
            MainActivity.currentScreen = "ExamsClass";
            // questionLoader is null on the paths where onActivityCreated returned early; the
            // empty catch absorbs that.
            questionLoader.open();

        } catch (Exception e) {

        }
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    /**
     * Goes ahead only if countQuestions finds stored questions. It then opens the offline
     * objective test when OfflineStatusChecker reports the exam as available, otherwise the online
     * question screen, and logs the start in both cases.
     */
    private void proceedToTest() {
        if (countQuestions() > 0) {
            if (OfflineStatusChecker.instance.isAvailable(examName)) {
                launchObjectiveTest();
            } else {
                startOnlineTest();
            }
            logStartTest();
        } else {
            // Stores the current, possibly rewritten, examName before prompting, so
            // MainActivity.examType names the exam being updated.
            MainActivity.examType = examName;
            showUpdatePrompt("This subject requires an update. Thereafter, you can practice it offline.\n\nWould you like to update it now?");
        }
    }

    // Opens the objective test for the chosen subject, year and difficulty.
    private void launchObjectiveTest() {

        // Reads the checked button of the difficulty group; if no button is checked, the lookup
        // finds nothing and the getText call below throws.
        RadioButton radioButton = (RadioButton) activity.findViewById(binding.difficultyGroup.getCheckedRadioButtonId());

        Intent objectiveIntent = new Intent(getActivity(), ObjectiveQuestionTestActivity.class);
        TheExam examObject = new TheExam();
        examObject.name = examName;

        Subject theSubject = new Subject();
        examObject.theSubject = theSubject;
        examObject.theSubject.code = subjectCode;
        examObject.theSubject.theName = subjectSpinner.getSelectedItem().toString().trim();
        examObject.theSubject.theYear = yearSpinner.getSelectedItem().toString().trim();
        examObject.theSubject.difficulty = radioButton.getText().toString();

        // The same JSON goes both into the intent and into secured preferences under "examObject".
        objectiveIntent.putExtra("examObject", new Gson().toJson(examObject));
        securedPrefs.putString("examObject", new Gson().toJson(examObject));

        TheExam exam = examObject;

        if (database.appNewDao().isDistinctTopicsByExamSubjectYearDifficultyEmpty(exam)) showToast("There are no questions for the selected difficulty level. Kindly select another level."); else startActivity(objectiveIntent);
        // Runs on both outcomes, undoing the disable done in checkUpdateAndStart.
        enableProceedButton();
    }

    private void showToast(String text) {
        try {
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the online question screen from the subject label, exam name and title, selected
     * institution, subject code and yearValue, and adds it to the back stack.
     */
    private void startOnlineTest() {
        String subject = subjectSpinner.getSelectedItem().toString();
        QuestionFragment fragment =
                QuestionFragment.newInstance(
                        isOnline,
                        examName,
                        8L,
                        subject,
                        examTitle,
                        selectedInstitution,
                        subjectCode,
                        yearValue);
        replaceFragment(fragment);
    }

    /**
     * Starts the checkbox from the stored remember flag. After that, a user tick stores the
     * selected school and a user untick clears it, unless syncingRememberBox is raised.
     */
    private void setupRememberCheckbox() {

        if (myPrefs.getBoolean("rememberSchool", false)) {
            rememberCheckBox.setChecked(true);
        } else {
            rememberCheckBox.setChecked(false);
        }

        rememberCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (syncingRememberBox) {
                            return;
                        }
                        if (isChecked) {
                            rememberSchool();
                        } else {
                            forgetSchool();
                        }
                    }
                });

        // Tapping anywhere on the row toggles the box and calls remember or forget directly.
        rememberRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (rememberCheckBox.isChecked()) {
                    rememberCheckBox.setChecked(false);
                    forgetSchool();
                } else {
                    rememberCheckBox.setChecked(true);
                    rememberSchool();
                }
            }
        });

    }

    /**
     * Counts the stored questions for the current selection. For example, the subject "Further
     * Mathematics" becomes "furthermathematics", and the year label is lower-cased.
     */
    private int countQuestions() {
        String subjectName = subjectSpinner.getSelectedItem().toString().trim().toLowerCase().replaceAll(" ", "");
        String year = yearSpinner.getSelectedItem().toString().trim().toLowerCase();

        // This local shadows the field. If the label is not a number, as with "random", it falls
        // back to the field's value and then to 2013. Only the final branch uses this parsed
        // value.
        int yearValue;
        try {
            yearValue = Integer.parseInt(year);
        } catch (Exception e) {
            try {
                yearValue = Integer.parseInt(this.yearValue);
            } catch (Exception e1) {
                yearValue = 2013;
            }
        }

        int count;
        // jamb counts through the Room DAO using the subjectCode field and the raw year text.
        // putme and nPower count through the loader by their prefix. A "rand…" year counts the
        // whole subject, and any other year counts by subject and parsed year.
        if (examName.startsWith("jamb")) {
            count = database.appNewDao().countObjectiveQuestionsByExamSubjectYear(examName, subjectCode, year);
        } else if (examName.startsWith("putme")) {
            count = questionLoader.countQuestions("putme", examName);
        } else if (examName.startsWith(getResources().getString(R.string.nPower))) {
            count = questionLoader.countQuestions(getResources().getString(R.string.nPower), examName);
        } else if (year.toLowerCase().startsWith("rand")) {
            count = questionLoader.countQuestions(subjectName, examName);
        } else {
            count = questionLoader.countByYear(subjectName, yearValue, examName);
        }
        return count;
    }

    /**
     * Builds the SubjectUpdater for the selected subject. The index, identifier and local version
     * array it receives depend on whether the exam is putme, nPower or another family.
     */
    private SubjectUpdater createTestLauncher() {
        int controlIndex;
        String categoryIdentifier = null;
        if (examName.startsWith(getResources().getString(R.string.nPower))) {
            controlIndex = subjectSpinner.getSelectedItemPosition();
            categoryIdentifier = institutionSpinner.getSelectedItem().toString().trim();
        } else if (examName.startsWith(getResources().getString(R.string.putme))) {
            controlIndex = subjectSpinner.getSelectedItemPosition();
            categoryIdentifier = institutionSpinner.getSelectedItem().toString().trim();
        } else {
            // Other exams drop the prompt slot, so subject position 3 becomes index 2. putme and
            // nPower pass the raw position and the trimmed institution or category label.
            controlIndex = subjectSpinner.getSelectedItemPosition() - 1;
        }

        // Two codes come from the same label: "Further Mathematics" gives "further_mathematics"
        // here and "furthermathematics" on the next line.
        String subjectCode = subjectSpinner.getSelectedItem().toString().toLowerCase().replace(" ", "_").trim();
        String macroSubjectCode = subjectSpinner.getSelectedItem().toString().replaceAll(" ", "").toLowerCase().trim();

        // categoryIdentifier stays null for the standard exams, whose branch in loadLocalVersions
        // does not use the identifier.
        int[] localVersionsForExam = loadLocalVersions(categoryIdentifier);

        String examTitle2 = subjectSpinner.getSelectedItem().toString();

        return new SubjectUpdater(
                activity, examName, macroSubjectCode, categoryIdentifier, proceedButton, controlIndex, localVersionsForExam, examName, examTitle2, false, subjectCode
        );
    }

    private void forgetSchool() {
        prefsEditor = myPrefs.edit();
        prefsEditor.putBoolean("rememberSchool", false).apply();
        // Writing null removes the key under the SharedPreferences contract, so later reads fall
        // back to the "Select Institution" default.
        prefsEditor.putString("schoolToRemember", null).apply();
    }

    private void enableProceedButton() {
        proceedButton.setClickable(true);
        proceedButton.setEnabled(true);
    }

    /**
     * nPower uses a fixed list whose slot 0 is the prompt; every other exam takes its list, with
     * the prompt included, from TagRepository.
     */
    private void setupSubjectAdapter() {
        ArrayAdapter<String> subjectAdapter;
        if (examName.startsWith(getResources().getString(R.string.nPower))) {
            String[] subjects = new String[]{
                    "Select subject", "Agro Education", "Aluminium and Gas", "Automotive", "Building Service", "Civic Education", "Creatives", "Constructions", "Hardware", "Health Education", "Software", "Utilities"
            };
            subjectAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, subjects);
        } else if (examName.startsWith(getResources().getString(R.string.commonEntrance))) {
            subjectAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, examCatalog.getSubjectsWithPrompt(examName, activity));
        } else {
            subjectAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, examCatalog.getSubjectsWithPrompt(examName, activity));
        }
        subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subjectSpinner.setAdapter(subjectAdapter);
    }

    /**
     * Fills the year spinner with the default list; setupSubjectListener later replaces it each
     * time a subject is chosen.
     */
    private void setupYearAdapter() {
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, yearOptions);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(yearAdapter);
    }

    /**
     * Shown instead of proceeding when "forceUpdateTag" is set; it cannot be dismissed by tapping
     * outside, and YES opens the app's store listing through ACTION_VIEW.
     */
    private void showUpdateDialog() {
        // Create the dialog builder
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

        dialogBuilder.setMessage("This version of the app is old. Update your app.\nN.B:Your subscription is safe (if you have any).");

        dialogBuilder.setTitle("UPDATE").setCancelable(false)
                .setPositiveButton("YES", (dialog, id) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=clickright.educativeApp"));
                    startActivity(intent);
                }).setNegativeButton("NO", (dialog, id) -> dialog.cancel());

        // Create the dialog
        AlertDialog dialog = dialogBuilder.create();

        // show the dialog
        dialog.show();
    }

    /**
     * Loads 40-slot remote and local version arrays; if TagRepository throws, the arrays keep
     * their earlier contents.
     */
    private void loadQuestionTags() {
        try {
            remoteVersions = examCatalog.getSecuredScores(40, examName, activity);
            localVersions = examCatalog.getScores(40, examName, activity);
        } catch (Exception e) {

        }
    }

    private void setupBackKey() {
        // Focus in touch mode is only enabled when MainActivity.showDialog is set; the focus
        // request and the key listener apply in both cases.
        if (MainActivity.showDialog)
            ExamHomeFragment.this.getView().setFocusableInTouchMode(true);

        ExamHomeFragment.this.getView().requestFocus();
        // Only the back key's down event is handled, by popping the activity's fragment back
        // stack; every other key returns false so normal handling continues.
        ExamHomeFragment.this.getView().setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    ExamHomeFragment.this.activity.getFragmentManager().popBackStack();
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * By this point examName may be the rewritten putme or nPower name, so the logged test name
     * includes institution and subject.
     */
    private void logStartTest() {
        Bundle bundle = new Bundle();
        bundle.putString("testName", examName);
        bundle.putString("subject", subjectSpinner.getSelectedItem().toString());
        App.getInstance().logEventWithParams(getActivity(), "Start Test", bundle);
    }

    public static ExamHomeFragment newInstance() {

        return new ExamHomeFragment();
    }

    /**
     * Validates the selections, then hands off to checkUpdateAndStart. putme and nPower check the
     * institution or category first and then the subject; other exams check the subject and then
     * the year position.
     */
    private void onProceedClicked() {

        int selectedYear = yearSpinner.getSelectedItemPosition();

        if (examName.startsWith(getResources().getString(R.string.putme))
                || examName.startsWith(getResources().getString(R.string.nPower))) {
            if (institutionSpinner.getSelectedItemPosition() == 0) {
                if (examName.startsWith(getString(R.string.nPower))) {
                    showToast("You need to a category");
                } else {
                    showToast("You need to select an institution.");
                }
            } else if (subjectSpinner.getSelectedItemPosition() == 0) {
                MainActivity.showToast("You need to select a subject.", activity);
            } else {
                if (examName.startsWith(getResources().getString(R.string.putme))) {
                    // Rebuilt from the string resource each time, not from the old examName, so
                    // repeated clicks do not stack names: the putme prefix plus institution plus
                    // subject, with spaces removed and lower-cased.
                    examName = (getResources().getString(R.string.putme) + institutionSpinner.getSelectedItem().toString() + subjectSpinner.getSelectedItem().toString()).replaceAll(" ", "").toLowerCase();
                    examTitle = getResources().getString(R.string.putme) + " " + institutionSpinner.getSelectedItem().toString() + " (" + subjectSpinner.getSelectedItem().toString() + ")";
                } else if (examName.startsWith(getResources().getString(R.string.nPower))) {
                    examName = (getResources().getString(R.string.nPower) + institutionSpinner.getSelectedItem().toString() + subjectSpinner.getSelectedItem().toString()).replaceAll(" ", "").toLowerCase();
                    examTitle = getResources().getString(R.string.nPower) + " " + institutionSpinner.getSelectedItem().toString() + " (" + subjectSpinner.getSelectedItem().toString() + ")";
                }
                selectedInstitution = institutionSpinner.getSelectedItem().toString();
                // Both branches call checkUpdateAndStart; only the no-subscription branch pins the
                // year to "random" first.
                if (!isOnline) {
                    yearValue = "random";
                    checkUpdateAndStart();
                } else {
                    checkUpdateAndStart();
                }
            }
        } else if (subjectSpinner.getSelectedItemPosition() == 0) {
            showToast("Select the subject");
        } else if (yearSpinner.getSelectedItemPosition() == 0) {
            showToast("Select the year");
        } else if ((yearSpinner.getSelectedItemPosition() == 0) && (subjectSpinner.getSelectedItemPosition() == 0)) {
            showToast("Select the subject and year");
        } else if (selectedYear == 1) {
            checkUpdateAndStart();
        } else if (selectedYear > 1) {
            if (!isOnline) {
                // Without a subscription only the jamb English subject keeps the chosen year;
                // every other subject is pinned to "random".
                subjectCode = subjectSpinner.getSelectedItem().toString().toLowerCase().trim().replaceAll(" ", "");
                if (subjectCode.startsWith("english") && examName.startsWith("jamb")) {
                    yearValue = yearSpinner.getSelectedItem().toString();
                } else {
                    yearValue = "random";
                }
            }
            checkUpdateAndStart();
        }
    }

    private void setupProceedListener() {

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    MainActivity.appPrefs = activity.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
                    // A missing key reads as "no", so the proceed flow runs unless a different
                    // update tag has been stored.
                    String updateTag = MainActivity.appPrefs.getString("forceUpdateTag", "no").trim().toLowerCase();
                    if (updateTag.equalsIgnoreCase("no")) {
                        onProceedClicked();
                    } else {
                        showUpdateDialog();
                    }
                } catch (Exception e) {
                    // Any failure during validation or launch shows a toast and replaces this
                    // screen with home.
                    showToast("Problem retrieving questions. Please try again.");
                    getFragmentManager().beginTransaction().replace(R.id.frame_container, HomeFragment.newInstance()).commit();
                }
            }
        });
    }

    /**
     * With a connection, compares the local and remote version numbers for the selected subject
     * and asks about an update if they differ. Without a connection, or when the versions match,
     * it goes straight to the test.
     */
    private void checkUpdateAndStart() {
        if (hasConnection()) {
            String theIdentifier;
            int[] localVersionsForExam;
            // Every caller has already rejected position 0, so position 3 becomes index 2 in both
            // version arrays.
            int controlKey3 = subjectSpinner.getSelectedItemPosition() - 1;
            if (examName.startsWith(getResources().getString(R.string.putme)) || examName.startsWith(getResources().getString(R.string.nPower))) {
                // putme and nPower read versions per lower-cased institution or category; other
                // exams pass "nil", which their branch does not use.
                theIdentifier = institutionSpinner.getSelectedItem().toString().toLowerCase().trim();
            } else {
                theIdentifier = "nil";
            }

            localVersionsForExam = loadLocalVersions(theIdentifier);

            int[] remoteVersionsForExam = loadRemoteVersions(theIdentifier);

            if (localVersionsForExam[controlKey3] != remoteVersionsForExam[controlKey3]) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

                dialogBuilder.setMessage(Html.fromHtml("There is a new update for this subject. <br><br>"
                        + "This update can include, but not limited to:<br>" + " - Addition of questions and solutions.<br>"
                        + "- Correction of errors.<br>"
                        + "For standard questions and solutions all the time, please keep your subject up to date."));

                dialogBuilder.setTitle("Subject update").setCancelable(false)
                        .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // Stores the possibly rewritten examName before the updater runs,
                                // so MainActivity.examType names the exam being updated.
                                MainActivity.examType = examName;
                                testLauncher = createTestLauncher();
                                testLauncher.startUpdate();
                            }
                        }).setNegativeButton("LATER", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        String subject = subjectSpinner.getSelectedItem().toString().toLowerCase().trim();
                        subjectCode = subject.replaceAll(" ", "");
                        // The button is disabled to block a second tap while the test opens;
                        // launchObjectiveTest and showUpdatePrompt enable it again.
                        proceedButton.setEnabled(false);
                        proceedButton.setClickable(false);
                        proceedToTest();
                    }
                });

                // Create the dialog
                AlertDialog sureDialog = dialogBuilder.create();

                // show the dialog
                sureDialog.show();

            } else {

                String subject = subjectSpinner.getSelectedItem().toString().toLowerCase().trim();
                subjectCode = subject.replaceAll(" ", "");
                proceedButton.setEnabled(false);
                proceedButton.setClickable(false);
                proceedToTest();
            }
        } else {

            String subject = subjectSpinner.getSelectedItem().toString().toLowerCase().trim();
            subjectCode = subject.replaceAll(" ", "");
            proceedButton.setEnabled(false);
            proceedButton.setClickable(false);
            proceedToTest();
        }
    }

    /**
     * Chooses the remote class for the current exam family and starts a fetch only if that
     * family's static flag is still clear. At most one branch runs, checked in order, and jamb
     * must match exactly.
     */
    private void fetchUpdateIfNeeded() {

        String theExamName = examName;

        if (theExamName.equals("jamb") && !jambChecked) {
            updateQueryName = "testupdatenew";
            fetchRemoteUpdates();
        } else if (theExamName.startsWith("waec") && !waecChecked) {
            updateQueryName = "testupdateWAEC";
            fetchRemoteUpdates();
        } else if (theExamName.startsWith("neco") && !necoChecked) {
            updateQueryName = "testupdateNECO";
            fetchRemoteUpdates();
        } else if (theExamName.startsWith("putme") && !putmeChecked) {
            updateQueryName = "testupdatePUTME";
            fetchRemoteUpdates();
        } else if (theExamName.startsWith(getResources().getString(R.string.nPower)) && !npowerChecked) {
            updateQueryName = "testupdateNpower";
            fetchRemoteUpdates();
        } else if (theExamName.startsWith(getResources().getString(R.string.commonEntrance)) && !commonEntranceChecked) {
            updateQueryName = "testupdateCommonEntrance";
            fetchRemoteUpdates();
        } else if (theExamName.startsWith("jsce") && !jsceChecked) {
            updateQueryName = "testupdateJSCE";
            fetchRemoteUpdates();
        } else if (theExamName.startsWith("schoolOfNursing") && !schoolOfNursingChecked) {
            updateQueryName = "testupdateSchoolOfNursing";
            fetchRemoteUpdates();
        }
    }

    /**
     * Looks up a stored year list for the selected subject: count under lengthDetail, entries
     * under detailName_i. If no entry's text starts with the subject label, the default
     * yearOptions is used.
     */
    private void loadYearsFor(String lengthDetail, String detailName) {
        int dataSize = MainActivity.appPrefs.getInt(lengthDetail, 0);
        String[] yearArray = yearOptions;

        for (int i = 0; i < dataSize; i++) {
            if (MainActivity.appPrefs.getString(detailName + "_" + i, "Nil").toLowerCase().trim().startsWith(subjectSpinner.getSelectedItem().toString().toLowerCase().trim())) {
                String testYears = MainActivity.appPrefs.getString(detailName + "_" + i, "Select Year-Random-2019-2018-2017-2016-2015-2014-2013-2012-2011-2010-2009-2008-2007-2006-2005-2004-2003-2002-2001-2000");
                // The entry is split on "-", and its first field is replaced by the prompt:
                // "Biology-Random-2019-2018" gives Select year, Random, 2019, 2018.
                yearArray = testYears.split("-");
                yearArray[0] = "Select year";
                break;
            }
        }
        yearSpinner.setClickable(true);
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, yearArray);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(yearAdapter);
    }

    /**
     * Enables the proceed button again, then asks whether to update now. YES builds and starts a
     * SubjectUpdater for the current selection; NO just closes the dialog.
     */
    private void showUpdatePrompt(String message) {
        proceedButton.setEnabled(true);
        proceedButton.setClickable(true);

        // Create the dialog builder
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        // chain together various setter methods to set the dialog
        // characteristics
        dialogBuilder.setMessage(message).setTitle("Alert!").setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                testLauncher = createTestLauncher();
                testLauncher.startUpdate();
            }
        }).setNegativeButton("NO", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }

        });

        // Create the dialog
        AlertDialog sureDialog = dialogBuilder.create();

        // show the dialog
        sureDialog.show();
    }

    /**
     * putme and nPower load per-identifier versions into localVersions; other exams size the array
     * by their subject key count. On an exception the previous array is returned unchanged.
     */
    private int[] loadLocalVersions(String identifier) {
        try {
            if (examName.startsWith("putme") || examName.startsWith(getResources().getString(R.string.nPower))) {
                loadLocalPutmeVersions(identifier);
            } else {
                int standardLength = examCatalog.getSubjectKeys(examName, activity).length;
                localVersions = examCatalog.getScores(standardLength, examName, activity);
            }
        } catch (Exception e) {

        }
        return localVersions;
    }

    /**
     * Mirrors loadLocalVersions for the remote side: it fills remoteVersions from the secured
     * scores, and on an exception returns the previous array unchanged.
     */
    private int[] loadRemoteVersions(String identifier) {

        try {
            if (examName.startsWith("putme") || examName.startsWith(getResources().getString(R.string.nPower))) {
                loadRemotePutmeVersions(identifier);
            } else {
                int dataLength = examCatalog.getSubjectKeys(examName, activity).length;
                remoteVersions = examCatalog.getSecuredScores(dataLength, examName, activity);
            }

        } catch (Exception e) {

        }

        return remoteVersions;
    }

    private void loadLocalPutmeVersions(String schoolName) {

        localVersions = examCatalog.getScores(schoolName, examName, activity);

    }

    public boolean hasConnection() {
        // Delegates the connectivity check to MainActivity.isConnectedTo, calling it on a new
        // MainActivity instance.
        return new MainActivity().isConnectedTo(activity);
    }

    private void replaceFragment(Fragment fragment) {

        try {
            // The replacement goes on the back stack so back returns here. If commit throws, the
            // retry uses commitAllowingStateLoss.
            getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("null").commit();
        } catch (Exception e) {
            getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("null").commitAllowingStateLoss();
        }
    }

    private void loadRemotePutmeVersions(String schoolName) {

        remoteVersions = examCatalog.getSecuredScores(schoolName, examName, activity);
    }

    private void reportIssue(String location, String issue) {
    }

}
