/*
 * Runs the pre-quiz screen, where the user picks an exam, an institution or category for some
 * exams, and a subject, then starts a quiz. setupViews runs on every resume: it binds the views
 * and wires the exam spinner, whose position decides how the subject spinner is filled. The
 * subjects come from a fixed list, from an institution list in plain shared preferences, or from a
 * category list in secured preferences. The start button builds an exam key, validates the choices
 * and counts the stored questions. A nonzero count opens the instruction or quiz screen; zero
 * offers a download through SubjectUpdater. State is shared through static fields on MainActivity
 * and ExamHomeFragment.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import clickright.educativeApp.R;
import clickright.educativeApp.database.AppNewDb;
import clickright.educativeApp.presenter.SecuredPreferencesHelper;

import app.databinding.SettingsBaseBinding;

/**
 * Uses the framework android.app.Fragment, so all navigation goes through getFragmentManager and
 * the frame_container view.
 */
public class QuizHomeFragment extends Fragment {
    private Activity activity;
    private Spinner examSpinner, subjectSpinner, categorySpinner;
    private Animation slideAnimation;
    private SubjectUpdater quizSession;
    private TagRepository subjectHelper;
    /**
     * Static, so the last timed choice outlives this instance; each start click overwrites it from
     * the switch.
     */
    private static boolean timedMode;
    private Button startButton;
    /**
     * The click handler sets subjectKey and examKey, and getSubjectIds rewrites examKey again.
     * categoryName stays "nil" unless a categorised exam is started, and is passed to the quiz
     * screens as is.
     */
    private String subjectKey, examKey, confirmMessage = "You need to update this subject.\n\nWould you like to update it now?", categoryName = "nil";
    private String subjectName = "nil";
    private SettingsBaseBinding binding;
    private Switch timedSwitch;
    private SecuredPreferencesHelper securedPrefs = null;
    /**
     * Counts of dynamic entries read from preferences. A value of zero makes the spinners fall
     * back to the built-in TagRepository arrays.
     */
    private int categoryCount = 0, schoolCount = 0;
    private LinearLayout rememberLayout;
    private CheckBox rememberCheckBox;

    private ArrayAdapter<String> categoryAdapter;
    /**
     * Kept as a field so the selection listener and the remembered-school restore can look up
     * positions in the same adapter.
     */
    ArrayAdapter<String> schoolAdapter = null;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) openFragment(new HomeFragment());
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity mActivity) {
        try {
            super.onAttach(mActivity);
            MainActivity.currentScreen = "QuizHome";
            activity = mActivity;
        }catch (Exception e){
            activity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.quiz_home, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // setupViews is rerun on every resume, so all adapters and listeners are rebuilt each
        // time. Any failure while doing so sends the user back to HomeFragment.
        try {
            super.onResume();
            MainActivity.currentScreen="QuizHome";
            setupViews();
        }catch (Exception e){
            openFragment(new HomeFragment());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        App.getInstance().trackScreen("Pre-Quiz Screen");
    }

    private void setupBackKey() {
        // The root view must be focusable and focused, or it receives no key events and the back
        // listener never fires.
        if (MainActivity.focusTouchMode) getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of the back key is consumed, so the back stack is popped once
                // per press. Other keys return false and keep their default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        activity.getFragmentManager().popBackStack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    private void setupStartButton() {
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: "Current Affairs" becomes "currentaffairs"; the display name is kept
                // separately for the quiz screens.
                subjectKey = subjectSpinner.getSelectedItem().toString().toLowerCase().replaceAll(" ", "");
                subjectName = subjectSpinner.getSelectedItem().toString();
                int selectedSubject = subjectSpinner.getSelectedItemPosition();
                int selectedExam = examSpinner.getSelectedItemPosition();
                examKey = getExamKey(selectedExam);

                if(timedSwitch.isChecked()) timedMode = true;
                else timedMode = false;
                // Categorised exams (institution or category) are validated in the order exam,
                // category, subject. Only the first failing check shows a toast, and position 0 of
                // each spinner is its prompt entry.
                if (examKey.startsWith("putme") || examKey.startsWith(getResources().getString(R.string.nPower))){
                    categoryName = categorySpinner.getSelectedItem().toString();
                    int selectedCategory = categorySpinner.getSelectedItemPosition();
                    String categorised  = "putme";
                    if (!examKey.startsWith("putme")) categorised = getResources().getString(R.string.nPower);
                    if (selectedExam == 0) {
                        Toast.makeText(activity, "You need to select a particular exam.", Toast.LENGTH_LONG).show();
                    } else if (selectedCategory == 0){
                        if (examKey.startsWith(getResources().getString(R.string.nPower))) Toast.makeText(activity, "You need to a category.", Toast.LENGTH_LONG).show();
                        else Toast.makeText(activity, "You need to an institution.", Toast.LENGTH_LONG).show();
                    } else if (selectedSubject == 0) {
                        Toast.makeText(activity, "You need to select a subject.", Toast.LENGTH_LONG).show();
                    } else {//everything is okay here
                        // Builds the storage key from prefix, category and subject. Example:
                        // "putme" + "Some School" + "Biology" becomes "putmesomeschoolbiology".
                        // The count below uses the prefix as the exam type and the full key as the
                        // source.
                        examKey = (categorised + categorySpinner.getSelectedItem().toString() + subjectSpinner.getSelectedItem().toString()).replaceAll(" ", "").toLowerCase();
                        int numberOfQuestions = getQuestionCount(categorised, examKey);
                        if (numberOfQuestions != 0){
                            MainActivity.selectedExamKey = examKey;
                            // The instruction screen is shown until the stored counter exceeds 2,
                            // and a missing counter reads as 0. Both targets get the same five
                            // arguments.
                            if (MainActivity.appPrefs.getInt("quizInstructionMonitor", 0) > 2){
                                QuizFragment quizFragment = QuizFragment.newInstance(timedMode, subjectKey, examKey, categoryName, subjectName);
                                openFragment(quizFragment);
                            } else {
                                QuizInstructionFragment quizInstructionFragment = QuizInstructionFragment.newInstance(timedMode, subjectKey, examKey, categoryName, subjectName);
                                openFragment(quizInstructionFragment);
                            }
                        } else { //empty exam, update first
                            // No stored questions for this key, so the user is asked to download
                            // the subject before playing.
                            showConfirmDialog("Alert!", confirmMessage, new SubjectUpdateFragment2());
                        }
                    }
                } else {
                    //allow default quiz mode
                    if (selectedExam == 0) {
                        Toast.makeText(activity, "You need to select a particular exam.", Toast.LENGTH_LONG).show();
                    } else if (selectedSubject == 0) {
                        Toast.makeText(activity, "You need to select a subject.", Toast.LENGTH_LONG).show();
                    } else if (selectedSubject == 0 && selectedExam == 0) {
                        Toast.makeText(activity, "You need to select a subject & the type of exam.", Toast.LENGTH_LONG).show();
                    } else {
                        // For plain exams the subject key is the exam type and the exam label is
                        // the source. Example: ("biology", "jamb") takes the Room path in
                        // getQuestionCount.
                        int numberOfQuestions = getQuestionCount(subjectKey, examKey);
                        if (numberOfQuestions != 0){
                            MainActivity.selectedExamKey = examKey;
                            if (MainActivity.appPrefs.getInt("quizInstructionMonitor", 0) > 2){
                                QuizFragment quizFragment = QuizFragment.newInstance(timedMode, subjectKey, examKey, categoryName, subjectName);
                                openFragment(quizFragment);
                            } else {
                                QuizInstructionFragment quizInstructionFragment = QuizInstructionFragment.newInstance(timedMode, subjectKey, examKey, categoryName, subjectName);
                                openFragment(quizInstructionFragment);
                            }
                        } else { //empty exam, update first
                            showConfirmDialog("Alert!", confirmMessage, new SubjectUpdateFragment2());
                        }
                    }
                }
            }
        });
    }

    /**
     * Not cancelable, so the only way out is OK, which returns to HomeFragment.
     */
    private void showErrorDialog(){
        AlertDialog.Builder downloadDialog = new AlertDialog.Builder(getActivity());
        downloadDialog.setCancelable(false);
        downloadDialog.setTitle(getString(R.string.shame_on_us_text));
        downloadDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.getClass();
                        openFragment(new HomeFragment());
                    }
                }).create().show();
    }


    /**
     * Fills the category spinner for position 6. Entries live in secured preferences under the
     * nPowerDetails string plus "_" and an index, each as "Name---Subject---Subject…". The array
     * has categoryCount slots, with the prompt at 0 and entries 1 to categoryCount-1.
     */
    private void loadCategorySpinner(){
        try {
            if (securedPrefs.contains(getResources().getString(R.string.nPowerDetailsLength))){
                // The length is stored as a string. A non-numeric value makes parseInt throw, the
                // outer catch logs it and the spinner keeps its previous adapter.
                categoryCount = Integer.parseInt(securedPrefs.getString(getResources().getString(R.string.nPowerDetailsLength)));
            } else {
                categoryCount = 0;
            }
            if (categoryCount == 0){
                String[] categoryArray = TagRepository.categories;
                categoryAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, categoryArray);
                categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                categorySpinner.setAdapter(categoryAdapter);
            } else if (categoryCount > 0){
                String[] ezStringArray = new String[categoryCount];
                ezStringArray[0] = "Select Category";
                for (int i = 1; i < categoryCount; i++){
                    String[] detailsParts = securedPrefs.getString(getResources().getString(R.string.nPowerDetails)+"_"+i).split("---");
                    ezStringArray[i] = detailsParts[0];
                }
                categoryAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, ezStringArray);
                categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                categorySpinner.setAdapter(categoryAdapter);
            }
            // Position 0 is the prompt and is ignored. For a real choice, the first stored entry
            // whose text starts with the selected name supplies the subjects.
            categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0){
                        if (categoryCount == 0) {
                            for (int i = 0; i < TagRepository.categorySubjects.length; i++) {//find the subjects of the selected category
                                if (TagRepository.categorySubjects[i].toLowerCase().trim().startsWith(categorySpinner.getSelectedItem().toString().toLowerCase().trim())) {
                                    // The entry is split on "---" and its first part (the category
                                    // name) is replaced by the prompt. Example:
                                    // "Cat---Maths---English" gives ["Select Subject", "Maths",
                                    // "English"], so subject position 0 again means none chosen.
                                    String[] subjectElements = TagRepository.categorySubjects[i].split("---");
                                    subjectElements[0] = "Select Subject";
                                    ArrayAdapter<String> subjectsAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, subjectElements);
                                    subjectsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    subjectSpinner.setAdapter(subjectsAdapter);
                                    break;
                                }
                            }
                        } else if (categoryCount > 0){
                            // This search starts at index 0, so it also checks the "_0" key, which
                            // the list above never shows. A name that prefixes another matches
                            // whichever comes first.
                            for (int i = 0; i < categoryCount; i++){
                                if (securedPrefs.getString(getResources().getString(R.string.nPowerDetails)+"_"+i).toLowerCase().trim().startsWith(categorySpinner.getSelectedItem().toString().toLowerCase().trim())){
                                    String[] eezyElements = securedPrefs.getString(getResources().getString(R.string.nPowerDetails)+"_"+i).split("---");
                                    eezyElements[0] = "Select Subject";
                                    ArrayAdapter<String> eezyAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, eezyElements);
                                    eezyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    subjectSpinner.setAdapter(eezyAdapter);
                                    break;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Fills the institution spinner for position 5 from the "thePrefs" file. putmeSchoolsLength
     * gives the count, and the array has count+1 slots, with the prompt at 0 and schools 1 to
     * count.
     */
    private void loadSchoolSpinner(){
        try{
            MainActivity.appPrefs = activity.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
            schoolCount = MainActivity.appPrefs.getInt("putmeSchoolsLength", 0);
            if (schoolCount == 0){
                String[] schoolArray = TagRepository.institutions;
                schoolAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, schoolArray);
                schoolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                categorySpinner.setAdapter(schoolAdapter);
            }else if (schoolCount > 0){
                String[] schoolArray = new String[schoolCount+1];
                schoolArray[0] = "Select Institution";

                for (int i = 1; i < schoolCount+1; i++){
                    // When a detail key is missing, the default string is used, and its first
                    // "---" part becomes the listed name.
                    String[] detailsParts = MainActivity.appPrefs.getString("putmeSchoolsDetailssss_"+i, "Obafemi Awolowo University").split("---");
                    schoolArray[i] = detailsParts[0];
                }
                schoolAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, schoolArray);
                schoolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                categorySpinner.setAdapter(schoolAdapter);
            }

            // This reads ExamHomeFragment.myPrefs, which setupRememberSchool assigns before this call.
            if(ExamHomeFragment.myPrefs.getBoolean("rememberSchool", false)){
                // Preselects the remembered school by its display text, so the match depends on
                // the name still being in this adapter.
                categorySpinner.setSelection(schoolAdapter.getPosition(ExamHomeFragment.myPrefs.getString("schoolToRemember", "Select Institution")));
            }

            categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0){

                        // Keeps the checkbox in step with whether the current school is the one
                        // stored as remembered.
                        if (categorySpinner.getSelectedItemPosition() == schoolAdapter.getPosition(ExamHomeFragment.myPrefs.getString("schoolToRemember", "Select Institution"))){
                            rememberCheckBox.setChecked(true);
                        } else rememberCheckBox.setChecked(false);

                        if (schoolCount == 0) {
                            for (int i = 0; i < TagRepository.universitySubjects.length; i++) {//check for the index of all subjects
                                if (TagRepository.universitySubjects[i].toLowerCase().trim().startsWith(categorySpinner.getSelectedItem().toString().toLowerCase().trim())) {
                                    String[] subjectElements = TagRepository.universitySubjects[i].split("---");
                                    subjectElements[0] = "Select Subject";
                                    ArrayAdapter<String> subjectsAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, subjectElements);
                                    subjectsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    subjectSpinner.setAdapter(subjectsAdapter);
                                    break;
                                }
                            }
                        } else if (schoolCount > 0){
                            // Walks indices 1 to schoolCount, the same keys used to build the
                            // list, and takes the subjects of the first school whose stored text
                            // starts with the selected name.
                            for (int i = 1; i < schoolCount+1; i++){
                                if (MainActivity.appPrefs.getString("putmeSchoolsDetailssss_"+i, "Nill").toLowerCase().trim().startsWith(categorySpinner.getSelectedItem().toString().toLowerCase().trim())){
                                    // As in the category path, the school name in slot 0 is
                                    // replaced by the prompt, so subject position 0 is never a
                                    // real subject.
                                    String[] eezyElements = MainActivity.appPrefs.getString("putmeSchoolsDetailssss_"+i, "Obafemi Awolowo University---Biology---Chemistry---CRK---Current Affairs---Economics---General Knowledge---Geography---Literature---Physics").split("---");
                                    eezyElements[0] = "Select Subject";
                                    ArrayAdapter<String> eezyAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, eezyElements);
                                    eezyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    subjectSpinner.setAdapter(eezyAdapter);
                                    break;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    @SuppressWarnings("ConstantConditions")
    private void setupRememberSchool(){
        // Assigns the static preferences handle that loadSchoolSpinner and the school listener
        // read afterwards. This is why the exam listener calls this method before
        // loadSchoolSpinner.
        ExamHomeFragment.myPrefs = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // The checkbox starts from the stored flag, and a missing flag counts as false.
        if (ExamHomeFragment.myPrefs.getBoolean("rememberSchool", false)){
            rememberCheckBox.setChecked(true);
        } else rememberCheckBox.setChecked(false);

        rememberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row takes the click, so the checkbox is toggled by hand before its new
                // state is saved.
                if (rememberCheckBox.isChecked()) {
                    rememberCheckBox.setChecked(false);
                } else {
                    rememberCheckBox.setChecked(true);
                }

                // Initialize.
                ExamHomeFragment.prefsEditor = ExamHomeFragment.myPrefs.edit();

                // Each commit writes to disk synchronously. Checking stores the currently selected
                // school. Unchecking clears only the flag and leaves the old school name stored.
                if (rememberCheckBox.isChecked()) {
                    ExamHomeFragment.prefsEditor.putBoolean("rememberSchool", true).commit();
                    ExamHomeFragment.prefsEditor.putString("schoolToRemember", categorySpinner.getSelectedItem().toString()).commit();
                } else {
                    ExamHomeFragment.prefsEditor.putBoolean("rememberSchool", false).commit();
                }
            }
        });
    }


    /**
     * Collects what SubjectUpdater needs to download the selected subject. It returns null only
     * for a categorised exam with no category, and showConfirmDialog turns that into the error
     * dialog.
     */
    private SubjectUpdater buildQuiz() {
        int forPutme = 0;
        String selfSubjectCategory = null;
        int selfSubjectPosition;
        // For categorised exams the subject position is passed as is, so it counts the prompt at
        // 0. Plain exams subtract 1, so the first real subject becomes 0.
        if (examKey.startsWith(getResources().getString(R.string.nPower)) || examKey.startsWith(getResources().getString(R.string.putme))) {
            forPutme = 1;
            selfSubjectPosition = subjectSpinner.getSelectedItemPosition();
            selfSubjectCategory = categorySpinner.getSelectedItem().toString().trim();
        } else selfSubjectPosition = subjectSpinner.getSelectedItemPosition() - 1;

        if (selfSubjectCategory != null || forPutme == 0) {
            String selfSubjectObject = subjectSpinner.getSelectedItem().toString().replaceAll(" ", "").toLowerCase().trim();
            int[] scores;
            // getSubjectIds also recomputes the examKey field from the spinners, so the examKey
            // passed to the constructor below is that recomputed value.
            scores = getSubjectIds(selfSubjectCategory);

            String selfExactSubjectObject = subjectSpinner.getSelectedItem().toString();
            // Example: "Current Affairs" becomes the route name "current_affairs".
            String routeName = subjectSpinner.getSelectedItem().toString().toLowerCase().replace(" ", "_").trim();
            return new SubjectUpdater(activity, examKey, selfSubjectObject, selfSubjectCategory, startButton, selfSubjectPosition, scores,
                    examKey, selfExactSubjectObject, false, routeName);
        } else return null;
    }

    private void setupViews() {
        // The binding ids map to roles as assigned here: theExamType holds subjects,
        // subjectSpinner holds categories or institutions, and theSchool holds the exam types.
        rememberLayout = binding.linearLayout;
        rememberCheckBox = binding.checkboxRememberMe;
        subjectSpinner = binding.theExamType;
        categorySpinner = binding.subjectSpinner;
        examSpinner = binding.theSchool;
        startButton = binding.startTheQuiz;
        timedSwitch = binding.switchQuizSound;
        subjectHelper = new TagRepository();
        securedPrefs = new SecuredPreferencesHelper(activity, "mySecuredPreference", "YOUR_SECRET_KEY", true);
        // Refreshes the shared static preferences handle, which the start button's
        // quizInstructionMonitor check reads.
        MainActivity.appPrefs = activity.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);

        slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
        // The slide-in runs on a layout looked up through the activity, so it replays on every
        // resume.
        LinearLayout linearLayout = activity.findViewById(R.id.quizHomeLL);
        linearLayout.startAnimation(slideAnimation);

        try {
            timedSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("CustomSwitchPreferences", "onClick called");
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }

        // Called after the views are bound, because it relies on getView being non-null.
        setupBackKey();
        MainActivity.quizMode = true;
        examSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Exam position 5 shows the institution spinner and the remember row, and position
                // 6 shows the category spinner only. Any other position hides both and loads
                // subjects straight from getExamKey(position).
                if(position == 5){//List putme schools
                    categorySpinner.setVisibility(View.VISIBLE);
                    rememberLayout.setVisibility(View.VISIBLE);
                    setupRememberSchool();
                    loadSchoolSpinner();
                } else if (position == 6){//list nPower category
                    categorySpinner.setVisibility(View.VISIBLE);
                    rememberLayout.setVisibility(View.GONE);
                    loadCategorySpinner();
                } else {
                    categorySpinner.setVisibility(View.GONE);
                    rememberLayout.setVisibility(View.GONE);
                    populateSpinner(getExamKey(position), subjectSpinner);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Wired last, so a click sees spinners that already have their adapters.
        setupStartButton();
    }

    /**
     * Replaces the adapter of the target spinner with the subjects for the key. The list carries a
     * leading prompt entry, which matches the start button's treatment of position 0.
     */
    private void populateSpinner(String examKey, Spinner targetSpinner) {
        TagRepository examHelper = new TagRepository();
        String[] subjectsForExam = examHelper.getSubjectsWithPrompt(examKey, activity);
        ArrayAdapter<String> newSubjectAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, subjectsForExam);
        newSubjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        targetSpinner.setAdapter(newSubjectAdapter);
    }

    @SuppressWarnings("ConstantConditions")
    private String getExamKey(int examLevel){
        // Positions 5 and 6 join the prefix resource, category text and subject text, then strip
        // spaces and lowercase the result. This needs both spinners to have a selected item.
        // Position 7 maps to "jsce", and every other position uses the lowercased exam label.
        if (examLevel == 5) return (getResources().getString(R.string.putme)+categorySpinner.getSelectedItem().toString()+subjectSpinner.getSelectedItem().toString()).replaceAll(" ", "").toLowerCase();
        else if (examLevel == 6) return (getResources().getString(R.string.nPower)+categorySpinner.getSelectedItem().toString()+subjectSpinner.getSelectedItem().toString()).replaceAll(" ", "").toLowerCase();
        else if (examLevel == 7) return "jsce";
        else return examSpinner.getSelectedItem().toString().toLowerCase();
    }

    /**
     * Returns how many questions are stored for the pair. Any exception gives 0, which the callers
     * treat as a subject that needs an update.
     */
    private int getQuestionCount(String examType, String source) {
        int returnCount = 0;
        try {
            // JAMB questions are counted through the Room database with the "Random" year filter,
            // and the instance is closed in finally even if the query throws. Every other source
            // is counted through QuestionDatabase.
            if (source.equalsIgnoreCase("jamb")) {
                AppNewDb appNewDb = AppNewDb.getInstance();
                try {
                    returnCount = appNewDb.appNewDao().countObjectiveQuestionsByExamSubjectYear(source, examType, "Random");
                } finally {
                    appNewDb.close();
                }
            } else {
                QuestionDatabase questionDatabase = QuestionDatabase.getInstance(activity);
                questionDatabase.open();
                returnCount = questionDatabase.countRecords(examType, source);
            }
        } catch (Exception e) {
            returnCount = 0;
        }
        return returnCount;
    }

    /**
     * YES checks connectivity first, and with no connection it shows a toast and changes nothing.
     * NO cancels. Because the dialog is not cancelable, the user must choose one of the two.
     */
    private void showConfirmDialog(final String title, final String message, final Fragment targetFragment) {//pop up to ask the user to confirm his/her action
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message).setTitle(title).setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // A fresh MainActivity object is created only to call isConnectedTo, which
                        // is given the real host activity.
                        MainActivity mainActivity = new MainActivity();
                        if (mainActivity.isConnectedTo(activity)) {//proceed with the update if there is connection
                            // Publishes the key, then builds the updater. A null result shows the
                            // error dialog, and otherwise the download starts.
                            MainActivity.selectedExamKey = examKey;
                            quizSession = buildQuiz();
                            if (quizSession == null)  showErrorDialog();
                                else quizSession.startUpdate();
                        } else {//inform the user that there is no internet connection
                            Toast.makeText(activity, "Internet connection is needed. Check your internet and try again.", Toast.LENGTH_LONG).show();
                        }
                    }
                }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void openFragment(Fragment fragment) {//open the specified fragment, allowing state loss if the normal commit fails
        try {
            // A normal commit throws once the host has saved its state. The retry accepts that the
            // transaction may be lost on recreation, rather than crashing.
            getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        } catch (Exception e) {
            getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commitAllowingStateLoss();
        }
    }

    private int[] getSubjectIds(String category) {
        // Side effect: examKey is rebuilt from the current spinner positions before the scores are
        // loaded.
        examKey = getExamKey(examSpinner.getSelectedItemPosition());
        int[] scores;
        // Categorised exams load scores by category and key. The others use the legacy loader with
        // 40 and the exam key.
        if (examKey.startsWith(getResources().getString(R.string.putme)) || examKey.startsWith(getResources().getString(R.string.nPower))) scores = subjectHelper.getScores(category, examKey, activity);
        else scores = subjectHelper.loadSavedScoresLegacy(40, examKey, activity);
        return scores;
    }
}
