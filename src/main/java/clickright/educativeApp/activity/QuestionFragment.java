/*
 * Runs one timed multiple-choice practice session. It reads question rows from a local question
 * database into parallel per-question lists, shows one question at a time and records the letter
 * chosen for each. On submit or timeout it scores the answers and hands the results to a
 * correction screen. startExam builds a new session from the fragment arguments, and restoreState
 * rebuilds one from the Bundle written by onSaveInstanceState; both find views through the host
 * activity, so they run only after the views exist. Every navigation goes through showQuestion,
 * which sets mIntent, fills the views and calls updateNavigation, while finishExam scores, queues
 * optional Parse uploads, updates profile totals, archives the result and swaps fragments.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.QuestionBaseBinding;
import app.dialog.UserIdDialog;
import app.weldatro.AnalyticsLogger;

import clickright.educativeApp.R;
import clickright.educativeApp.handler.ImageLoader2;
import clickright.educativeApp.handler.ServerSyncHelper;
import clickright.educativeApp.handler.SpeechHelper;
import clickright.educativeApp.handler.WebViewHelper;
import clickright.educativeApp.presenter.PassageRepository;
import clickright.educativeApp.presenter.SettingsStore;

import com.parse.ParseACL;
import com.parse.ParseObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;

/**
 * Implements OnInitListener so the fragment itself can be the TextToSpeech callback, and
 * OnClickListener so the question speaker icon and the passage speaker icon share one onClick.
 */
public class QuestionFragment extends Fragment implements TextToSpeech.OnInitListener, View.OnClickListener {

    /**
     * Static, so the last preferences object and editor are shared by every instance; each use
     * reassigns them before writing.
     */
    private static SharedPreferences sharedPref;
    private static SharedPreferences.Editor editor;
    /**
     * Reassigned for each practiced-question record that uploadPracticedQuestions queues.
     */
    private static ParseObject parseObject;
    /**
     * Number of stored answers that match rightAnswers; finishExam resets it to zero before
     * counting.
     */
    private int score = 0;
    /**
     * Highest 1-based question number shown so far. It sets how many records
     * uploadPracticedQuestions sends, and onResume uses it to tell whether the countdown has
     * already begun.
     */
    private int furthestQuestion = 0;
    private String selectedLetter = "ghhdfhdjfh";
    private ScrollView questionScroll;
    private WebView questionWeb;
    private PhotoView questionPhoto;
    /**
     * Parallel lists indexed by question position (0-based, mIntent - 1). All of them must hold
     * the same number of entries, or get(h) in showQuestion and finishExam throws.
     */
    private ArrayList<String> rightAnswers, selectedAnswers, status, question,
    correctText, answerPicked,
    explanation, correctOption, imageStrings, optionA, optionB, optionC,
    optionD, optionE;
    /**
     * shuffledRows holds database row ids in presentation order; populate reads row
     * shuffledRows.get(k) into slot k of every list.
     */
    private ArrayList<Integer> questYear, questionExactNo, shuffledRows;
    /**
     * Per-question status icon resource; startExam seeds it with the caution icon and checkAnswer
     * sets the yes or no icon.
     */
    private int[] imageIIDdd;
    private TextView stripOne, stripTwo, stripThree, stripFour,
    stripFive, stripSix, questionNumber, theTimer,
    questionLabel, passageTV;
    private ImageView imageDisplay, notActivatedImage, labelImage;
    private LinearLayout timerll, questionLL,
    instructionAndImage;
    private RadioGroup radioGroup;
    private RadioButton optionAButton, optionBButton, optionCButton,
    optionDButton, optionEButton, monitor;
    /**
     * mainI is the number of questions in the session (set from rowCount by setTimeLimit and
     * trimmed by updateNavigation); firstRowCode is the _id of the first matching row; allRows is
     * the total row count for the subject.
     */
    private int mainI, rowCount, firstRowCode, allRows, questionYear, drawableID;
    /**
     * 1-based number of the question on screen; 0 means no question has been shown yet.
     */
    private int mIntent = 0;
    /**
     * Counts question displays; updateNavigation starts the countdown only while this is still 0.
     */
    private int navigationCount = 0;
    private String correctString, questionString, subjectCodeA,
    questionTag, optionE2, year, subjectSpinnerName,
    subjectSpinnerName2, subjectSpinnerName3, examType;
    private String subjectLabelString = "";
    private String[] resultHtml, resultNotes;
    private Activity axel;
    private Bundle savedState = null;
    private QuestionDatabase questionDB;
    private Button nextButton, previousButton, submitButton, startButton,
    readPassageButton;
    /**
     * toEndExam is set true by every setTimeLimit call. validationMonitor holds the subscription
     * state taken from the arguments, the saved state or SubscriptionManager.
     */
    private boolean toEndExam, validationMonitor;
    /**
     * Phone-validation flag read from default preferences and carried across recreation.
     */
    private boolean validationInt = false;
    private SubscriptionManager subMode;
    private UiHelper ui;
    private ArchiveDatabase db;
    private CountDownTimer countDown;
    /**
     * Milliseconds the next CountDownTimer starts from.
     */
    public long timerBackup = 0L;
    /**
     * Last remaining time reported by onTick; getTimeLeft uses it when the timer text cannot be
     * parsed.
     */
    private long millisLeft = 0L;
    /**
     * Question number that drives navigation. It is written to "MyPrefs" on pause and read back by
     * initViews.
     */
    private int theCount = 0;
    private String mcString = "Questions limit reached. You may need to subscribe to access more questions!";
    private SpeechHelper speechController;
    /**
     * Request code that handleTtsCheckResult matches to recognise the engine-check reply.
     */
    private int TTS_REQUEST_CODE = 0;
    private TextToSpeech tts;
    private ImageLoader2 imageLoader;
    private QuestionBaseBinding binding;

    public QuestionFragment() {
        // Empty constructor required for fragment subclasses
    }

    /**
     * Builds the subject label sent to Parse. For putme or nPower exams it uses the upload subject
     * from the arguments. For English codes it appends " english", and for any other code it
     * appends the code, so examType "jamb" with code "physics" gives "jamb physics". Any
     * exception, such as a null examType, leaves the literal string "null".
     */
    private String getUploadSubject() {

        String b = "null";
        try {
            if (examType.startsWith("putme")
                    || examType.startsWith(getResources().getString(
                    R.string.nPower))) {
                b = subjectSpinnerName2;
            } else {
                if (subjectCodeA.startsWith("eng")) {
                    b = examType + " english";
                } else {
                    b = examType + " " + subjectCodeA;
                }
            }
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * Queues one Parse record for each question the user reached, up to the larger of
     * furthestQuestion and mIntent. Example: a user who reached question 12 and then went back to
     * question 9 still sends 12 records.
     */
    private void uploadPracticedQuestions() {

        int m;
        try {
            if (furthestQuestion > mIntent) {
                m = furthestQuestion;
            } else {
                m = mIntent;
            }
        } catch (Exception e) {
            m = mIntent;
        }
        for (int h = 0; h < m; h++) {
            int serialNo = 0;
            try {
                // A missing serial number stores 0 rather than skipping the record.
                serialNo = questionExactNo.get(h);
            } catch (Exception ex) {
            }
            try {
                parseObject = new ParseObject("questions_practiced_pass");
                parseObject.put("subject", getUploadSubject());
                parseObject.put("serialNo", MainActivity.getSerialNumber(axel));
                parseObject.put("questionNo", serialNo);
                parseObject.put("name", MainActivity.appPrefs.getString("name",
                        "Anonymous"));
                parseObject.put("phoneNumber",
                        MainActivity.appPrefs.getString("subPhonee", ""));
                parseObject.put("year", questYear.get(h));
                parseObject.put("question", question.get(h));
                parseObject.put("answer_selected", selectedAnswers.get(h)
                        .toUpperCase());
                parseObject.put("correct_answer", correctOption.get(h));
                parseObject.put("correct_answer_text", correctText.get(h));
                ParseACL parseACL = new ParseACL();
                // Public read and write are both turned off for these per-question records.
                parseACL.setPublicReadAccess(false);
                parseACL.setPublicWriteAccess(false);
                parseObject.setACL(parseACL);
                // saveEventually only queues the save, so the loop never waits on the network and
                // the records go out once the device is connected.
                parseObject.saveEventually();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queues one Parse summary for the finished session, holding the score, the number of
     * questions accessed and an integer percentage.
     */
    private void uploadPracticeDetails() {

        int yy = 0;
        // Reloads the shared app preferences so the name and phone below are read fresh.
        MainActivity.appPrefs = axel.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
        String subPhone = MainActivity.appPrefs.getString("subPhonee", "");
        String nameKey = MainActivity.appPrefs.getString("name", "Anonymous");
        try {
            // A non-numeric year, such as a random session's, leaves yy at 0.
            yy = Integer.parseInt(year);
        } catch (Exception ex) {
        }
        // Integer division truncates: 7 correct out of 20 gives 35, and 2 out of 3 gives 66.
        int percent = (score * 100) / mainI;
        ParseObject practiceDetails = new ParseObject("practice_details");
        practiceDetails.put("name", nameKey);
        practiceDetails.put("year", yy);
        practiceDetails.put("vendor", "examprep.example");
        practiceDetails.put("phone", subPhone);
        practiceDetails.put("score", score);
        practiceDetails.put("subject", getUploadSubject());
        practiceDetails.put("noOfQuestionsAccessed", mIntent);
        practiceDetails.put("percentage", percent);
        practiceDetails.put("serial_number", MainActivity.getSerialNumber(axel));
        ParseACL parseACL = new ParseACL();
        // Unlike the per-question records, the summary can be read publicly but not written.
        parseACL.setPublicReadAccess(true);
        parseACL.setPublicWriteAccess(false);
        practiceDetails.setACL(parseACL);
        practiceDetails.saveEventually();

    }

    /**
     * When no timer has been created yet, countDown is null and the exception is only logged.
     */
    private void cancelTimer() {

        try {
            countDown.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grades the current question by comparing the stored letter with the stored correct option,
     * ignoring case, and writes "Correct" or "Wrong" plus the matching icon into slot mIntent - 1.
     */
    private void checkAnswer() {

        try {
            if (!selectedAnswers.get(mIntent - 1).equalsIgnoreCase(
                    rightAnswers.get(mIntent - 1))) {
                status.set(mIntent - 1, "Wrong");
                imageIIDdd[mIntent - 1] = R.drawable.pass_icon_no;
            } else {
                status.set(mIntent - 1, "Correct");
                imageIIDdd[mIntent - 1] = R.drawable.pass_icon_yes;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void checkSpecialYear() {

        if ((questYear == null) || (questYear.isEmpty())) {
            return;
        }
        String aYear = "";
        aYear = subjectCodeA + String.valueOf(questYear.get(0));

        if (examType.startsWith("jamb")) {
            if (aYear.equals("english2016")) {
            } else if (aYear.equals("english2015")) {
            } else if (aYear.equalsIgnoreCase("english2014")) {
            } else if (aYear.equalsIgnoreCase("english2013")) {
            } else if (aYear.equalsIgnoreCase("english2012")) {
            } else if (aYear.equals("english2011")) {
            } else if (aYear.equalsIgnoreCase("english2010")) {
            } else if (aYear.equalsIgnoreCase("english2009")) {
            } else if (aYear.equalsIgnoreCase("english2008")) {
            } else if (aYear.equalsIgnoreCase("english2007")) {
            } else if (aYear.equalsIgnoreCase("english2006")) {
            } else if (aYear.equalsIgnoreCase("english2005")) {
            } else if (aYear.equalsIgnoreCase("english2004")) {
            } else if (aYear.equalsIgnoreCase("english2003")) {
            } else if (aYear.equalsIgnoreCase("english2002")) {
            } else if (aYear.equalsIgnoreCase("english2001")) {
            } else if (aYear.equalsIgnoreCase("english2000")) {
            }
        }
    }

    /**
     * Maps the subject name to a short upper-case label by prefix. The checks run in order and are
     * case-sensitive, so "Chemistry" matches "Che" first and never reaches "Chris". A name that
     * matches no prefix is upper-cased whole, so "Further Maths" becomes "FURTHER MATHS".
     */
    private void setSubjectLabel() {

        String subName;
        subName = "";
        if (subjectSpinnerName.startsWith("Acc")) {
            subName = "ACCOUNTS";
        } else if (subjectSpinnerName.startsWith("Agri")) {
            subName = "AGRIC";
        } else if (subjectSpinnerName.startsWith("Bio")) {
            subName = "BIOLOGY";
        } else if (subjectSpinnerName.startsWith("Che")) {
            subName = "CHEMISTRY";
        } else if (subjectSpinnerName.startsWith("Chris")) {
            subName = "C.R.K";
        } else if (subjectSpinnerName.startsWith("Commer")) {
            subName = "COMMERCE";
        } else if (subjectSpinnerName.startsWith("Eng")) {
            subName = "ENGLISH";
        } else if (subjectSpinnerName.startsWith("Eco")) {
            subName = "ECONOMICS";
        } else if (subjectSpinnerName.startsWith("Govern")) {
            subName = "GOVERNMENT";
        } else if (subjectSpinnerName.startsWith("Hau")) {
            subName = "HAUSA";
        } else if (subjectSpinnerName.startsWith("His")) {
            subName = "HISTORY";
        } else if (subjectSpinnerName.startsWith("Igb")) {
            subName = "IGBO";
        } else if (subjectSpinnerName.startsWith("IR")) {
            subName = "IRK";
        } else if (subjectSpinnerName.startsWith("Math")) {
            subName = "MATHEMATICS";
        } else if (subjectSpinnerName.startsWith("Phy")) {
            subName = "PHYSICS";
        } else if (subjectSpinnerName.startsWith("Geo")) {
            subName = "GEOGRAPHY";
        } else if (subjectSpinnerName.startsWith("Lit")) {
            subName = "LITERATURE";
        } else {
            subName = subjectSpinnerName.toUpperCase();
        }
        subjectLabelString = subName;
    }

    /**
     * After navigation, re-checks the radio button for the letter stored for the current question.
     * Questions with no stored letter, such as the initial "none", check monitor instead.
     */
    private void restoreSelection() {

        try {
            if (selectedAnswers.get(mIntent - 1).equalsIgnoreCase("a")) {
                optionAButton.setChecked(true);

            } else if (selectedAnswers.get(mIntent - 1).equalsIgnoreCase("b")) {
                optionBButton.setChecked(true);
            } else if (selectedAnswers.get(mIntent - 1).equalsIgnoreCase("c")) {
                optionCButton.setChecked(true);
            } else if (selectedAnswers.get(mIntent - 1).equalsIgnoreCase("d")) {
                optionDButton.setChecked(true);
            } else if (selectedAnswers.get(mIntent - 1).equalsIgnoreCase("e")) {
                optionEButton.setChecked(true);
            } else {
                monitor.setChecked(true);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up one icon for the subject and applies it to the three image views; finishExam later
     * passes drawableID on to the correction screen.
     */
    private void setSubjectIcon() {

        drawableID = new TagRepository()
                .getSubjectIcon(subjectSpinnerName);

        imageDisplay.setImageDrawable(getResources().getDrawable(
                drawableID));
        labelImage.setImageDrawable(getResources().getDrawable(drawableID));
        notActivatedImage
        .setImageDrawable(getResources().getDrawable(drawableID));
    }

    /**
     * Fetches the passage text for the current question by its trimmed tag, scoped to the current
     * exam type and question year.
     */
    private String getPassageString() {

        return new PassageRepository(examType, String.valueOf(questionYear))
                .getPassage(questionTag.trim());
    }

    /**
     * Returns the text shown in the passage dialog; the value is only meaningful after a dialog
     * has set passageTV.
     */
    private String getDialogPassage() {

        String word = passageTV.getText().toString();
        return word;
    }

    /**
     * Asks the platform TTS engine to check its voice data; the reply arrives in onActivityResult.
     * A device with no activity for this action gets a toast instead.
     */
    private void checkTts() {

        try {
            Intent ttsIntent = new Intent();
            ttsIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            startActivityForResult(ttsIntent, TTS_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // missing TTS
            showToast(getString(R.string.tts_not_supported));
        }
    }

    /**
     * A passing voice-data check creates the engine with this fragment as the init listener and a
     * slower rate of 0.8. Any other result opens the engine's data installer. tts stays null until
     * this succeeds, and speak depends on that.
     */
    private void handleTtsCheckResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == TTS_REQUEST_CODE) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // success, create the TTS instance
                tts = new TextToSpeech(getActivity(), this);
                tts.setSpeechRate(0.8f);

            } else {
                // missing data, install it
                try {
                    Intent installIntent = new Intent();
                    installIntent
                    .setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    startActivity(installIntent);
                } catch (ActivityNotFoundException e) {
                    showToast(getString(R.string.tts_not_supported));
                }
            }
        }

    }

    private void setUpPassageButton() {

        // Opens a full-screen dialog holding the passage. If the question carries an inline
        // marker, the longer side of the split is taken as the passage; otherwise the passage
        // comes from PassageRepository by the question tag.
        readPassageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Speech from the question is stopped first so the two readings never overlap.
                stopSpeaking();
                final Dialog dialog = new AlertDialog.Builder(axel)
                        .setView(new View(axel)).create();
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // The full-screen size takes effect only after show, hence the order: show, apply
                // the attributes, set the content, then show again.
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.show();
                dialog.getWindow().setAttributes(lp);
                dialog.setContentView(R.layout.custom_passage_dialog);

                String title = "PASSAGE";
                String k = "";
                // The check ignores case but the split uses the upper-case marker; a split that
                // fails is caught and leaves k empty.
                if ((questionString.toLowerCase().contains("--the passage--"))) {
                    try {
                        // Example: "long passage text--THE PASSAGE--Which word means..." splits
                        // into a longer first part, and that part becomes k.
                        if ((questionString.split("--THE PASSAGE--")[0].length()) > (questionString
                                .split("--THE PASSAGE--")[1].length())) {
                            k = questionString.split("--THE PASSAGE--")[0];
                        } else {
                            k = questionString.split("--THE PASSAGE--")[1];
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else if ((questionString.toLowerCase().contains("-the passage-"))) {
                    // Single-dash marker variant, handled the same way as the double-dash one.
                    try {
                        if ((questionString.split("-THE PASSAGE-")[0].length()) > (questionString
                                .split("-THE PASSAGE-")[1].length())) {
                            k = questionString.split("-THE PASSAGE-")[0];
                        } else {
                            k = questionString.split("-THE PASSAGE-")[1];
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else {
                    // With no inline marker, the passage is looked up by tag and titled as an
                    // English passage.
                    k = getPassageString();
                    title = "ENGLISH PASSAGE";
                }
                // Cancelling the dialog also stops any passage reading.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        stopSpeaking();

                    }
                });
                // passageTV is reassigned to each new dialog's view; getDialogPassage reads it
                // when the speaker icon is tapped.
                passageTV = (TextView) dialog.findViewById(R.id.customtextView1);
                ImageView imageView = (ImageView) dialog
                        .findViewById(R.id.ivPassageTTS);
                // The dialog's speaker icon routes to onClick, which reads the passage aloud.
                imageView.setOnClickListener(QuestionFragment.this);
                TextView pTV = (TextView) dialog.findViewById(R.id.textview_passage_heading);
                passageTV.setText(Html.fromHtml(k));
                pTV.setText(title);
                dialog.show();
            }
        });

    }

    /**
     * Picks between rebuilding from saved state and starting a new session, then wires the speaker
     * icon and starts the TTS check. This runs after onCreateView, so the activity-level
     * findViewById calls on both paths can see this fragment's views.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Get saved values
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);

        } else {
            startExam();
        }

        binding.ivTTS.setOnClickListener(this);
        speechController = new SpeechHelper();
        checkTts();

        WebViewHelper webViewHelper = new WebViewHelper(binding.questionTV);
        webViewHelper.setup();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result goes to the TTS handler, which ignores other request codes.
        handleTtsCheckResult(requestCode, resultCode, data);
    }

    /**
     * Keeps the host activity in axel for all later view lookups and preference access; if the
     * super call throws, getActivity() is used instead.
     */
    @Override
    public void onAttach(Activity activity) {

        try {
            super.onAttach(activity);
            MainActivity.currentScreen = "TheQuestionActivity";
            this.axel = activity;
        } catch (Exception ex) {
            this.axel = getActivity();
        }
    }

    /**
     * Shared click handler for the passage speaker in the dialog and the question speaker in the
     * layout.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivPassageTTS:
                speakPassage();
                break;
            case R.id.ivTTS:
                speakQuestion();
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated through data binding; binding is used later for the speaker icon, the question
        // web view and the plain question text.
        binding = DataBindingUtil.inflate(inflater, R.layout.question,
                container, false);
        View rootView = binding.getRoot();
        return rootView;
    }

    /**
     * Clears the web view and shuts down the TTS engine; either may be missing, in which case the
     * failure is only logged.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        try {
            ui.clearWebView(questionWeb);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            tts.shutdown();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {
            // Set preferred language to US english.
            int result = tts.isLanguageAvailable(Locale.US);
            // Sets US English when the engine reports it as at least available; otherwise the
            // engine's default language remains.
            if (result >= TextToSpeech.LANG_AVAILABLE) {
                tts.setLanguage(Locale.US);
            }
        } else if (status == TextToSpeech.ERROR) {
            // Initialization failed.
            showToast("Sorry! Text To Speech failed...");
        }

    }

    /**
     * Saves theCount so that after recreation initViews can decide whether the start button shows.
     * It also drops keep-screen-on and stops speech.
     */
    @Override
    public void onPause() {

        super.onPause();

        sharedPref = axel.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        editor.putInt("theCount", theCount);
        editor.apply();

        try {
            axel.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception exx) {
            exx.printStackTrace();
        }
        stopSpeaking();

    }

    @Override
    public void onResume() {

        // Restarts the countdown only once a question has been shown. The remaining time is
        // re-parsed from the timer text because onStop cancelled the previous timer.
        if (furthestQuestion > 0) {
            timerBackup = getTimeLeft();
            startTimer();
        }
        try {
            super.onResume();
            try {
                axel.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MainActivity.currentScreen = "TheQuestionActivity";
            // Reopens the archive database, which saveResultToPrefs writes to and
            // loadQuestionImage reads from.
            db.open();
            try {
                SplashActivity.logMessage("Question Practice Page");
            } catch (Exception e) {

                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Saves every per-question list and session value that restoreState reads back. Each key
        // here must match the one restoreState uses. The remaining time is stored as int
        // milliseconds, and setTimeLimit reads it back as the timer start.
        try {
            outState.putString("mySubjectToUploadToParse", subjectSpinnerName2);
            // This key differs from the argument key set by newInstance; restoreState reads this
            // one.
            outState.putString("myPUTMEschooool", subjectSpinnerName3);
            outState.putBoolean("theValMonitor", validationMonitor);
            outState.putStringArrayList("selectedAnswers", selectedAnswers);
            outState.putStringArrayList("rightAnswers", rightAnswers);
            outState.putStringArrayList("status", status);
            outState.putStringArrayList("question", question);
            outState.putIntegerArrayList("questionExactNo", questionExactNo);
            outState.putStringArrayList("correctText", correctText);
            outState.putStringArrayList("answerPickedText", answerPicked);
            outState.putStringArrayList("explanation", explanation);
            outState.putString("subjectLabel", subjectLabelString);
            outState.putString("theSubject", subjectSpinnerName);
            outState.putInt("rowCount", rowCount);
            outState.putIntegerArrayList("questYear", questYear);
            outState.putStringArrayList("optionA", optionA);
            outState.putStringArrayList("optionB", optionB);
            outState.putStringArrayList("optionC", optionC);
            outState.putStringArrayList("optionD", optionD);
            outState.putStringArrayList("optionE", optionE);
            outState.putStringArrayList("correctOpt", correctOption);
            outState.putStringArrayList("imageST", imageStrings);
            outState.putInt("firstRow", firstRowCode);
            outState.putInt("allRows", allRows);
            outState.putString("theYear", year);
            outState.putIntArray("imageIID", imageIIDdd);
            outState.putBoolean("validationID", validationInt);
            outState.putString("theExamTypee", examType);
            outState.putInt("timeLeft", (int) getTimeLeft());

            super.onSaveInstanceState(outState);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onStart() {

        super.onStart();

    }

    @Override
    public void onStop() {

        super.onStop();
        // Cancelling here means time does not run while the fragment is stopped; onResume
        // continues from the displayed time.
        cancelTimer();
    }

    /**
     * Rebuilds the session after recreation. Order matters: savedState must be set before
     * loadPreferences reads firstRow from it, and rowCount must be restored before initViews,
     * whose setTimeLimit derives mainI and the saved time left from it.
     */
    private void restoreState(Bundle savedInstanceState2) {

        ui = new UiHelper(axel);
        savedState = savedInstanceState2;
        db = ArchiveDatabase.getInstance(axel);
        db.open();
        sharedPref = axel.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        validationMonitor = savedInstanceState2.getBoolean("theValMonitor");
        examType = savedInstanceState2.getString("theExamTypee");
        year = savedInstanceState2.getString("theYear");
        rowCount = savedInstanceState2.getInt("rowCount");
        subjectSpinnerName = savedInstanceState2.getString("theSubject");
        // The subject code comes back from the preferences written by loadFromArguments rather
        // than from the Bundle.
        loadPreferences();
        // initViews resets the lists to empty ones; the assignments below then replace them with
        // the saved lists.
        initViews();
        questionExactNo = savedInstanceState2
                .getIntegerArrayList("questionExactNo");

        subjectSpinnerName2 = savedInstanceState2
                .getString("mySubjectToUploadToParse");
        subjectSpinnerName3 = savedInstanceState2
                .getString("myPUTMEschooool");

        allRows = savedInstanceState2.getInt("allRows");
        selectedAnswers = savedInstanceState2
                .getStringArrayList("selectedAnswers");
        rightAnswers = savedInstanceState2.getStringArrayList("rightAnswers");
        status = savedInstanceState2.getStringArrayList("status");
        question = savedInstanceState2.getStringArrayList("question");
        correctText = savedInstanceState2.getStringArrayList("correctText");
        answerPicked = savedInstanceState2
                .getStringArrayList("answerPickedText");
        explanation = savedInstanceState2.getStringArrayList("explanation");

        subjectLabelString = savedInstanceState2.getString("subjectLabel");
        year = savedInstanceState2.getString("theYear");
        questYear = savedInstanceState2.getIntegerArrayList("questYear");

        optionA = savedInstanceState2.getStringArrayList("optionA");
        optionB = savedInstanceState2.getStringArrayList("optionB");
        optionC = savedInstanceState2.getStringArrayList("optionC");
        optionD = savedInstanceState2.getStringArrayList("optionD");
        optionE = savedInstanceState2.getStringArrayList("optionE");
        correctOption = savedInstanceState2.getStringArrayList("correctOpt");
        imageStrings = savedInstanceState2.getStringArrayList("imageST");
        imageIIDdd = savedInstanceState2.getIntArray("imageIID");
        validationInt = savedInstanceState2.getBoolean("validationID");

        // Shows the question given by the theCount that initViews read from preferences. Because
        // navigationCount is still 0 here, showQuestion also starts the countdown.
        showQuestion(theCount);
        navigationCount++;
        setUpListeners();
        setOptionListeners();
        setSubjectIcon();
        setUpKeyPressListener();

        setUpPassageButton();
        checkSpecialYear();

    }

    /**
     * Packs the session choices into the fragment arguments read by startExam and
     * loadFromArguments. val becomes validationMonitor, and year may be a number or a value
     * starting with "rand".
     */
    public static QuestionFragment newInstance(boolean val, String examType,
                                               long subjectState, String subjectSpinnerName, String uploadSubject,
                                               String putmeSchool, String subjectCode, String year) {

        QuestionFragment f = new QuestionFragment();
        Bundle args = new Bundle();
        args.putBoolean("val", val);
        // Indicate the exam that will be taken
        args.putString("theExamType", examType);
        args.putLong("subjectState", subjectState);
        // This is the name of the current subject
        args.putString("subjectSpinText", subjectSpinnerName);
        // This is subject as at the time of uploading practiced questions and
        // pass rate
        args.putString("mySubjectToUploadToParse", uploadSubject);
        // This is the PUTME school
        args.putString("myPUTMEschool", putmeSchool);
        // This is the subject code
        args.putString("subjCode", subjectCode);
        // This is the year (can also be 'random')
        args.putString("year", year);
        f.setArguments(args);
        return f;

    }

    /**
     * Sends the session summary only when the matching setting is enabled in SettingsStore.
     */
    private void uploadSummaryIfEnabled() {

        // Upload data to the Parse server
        SettingsStore fileHandler = new SettingsStore();
        boolean uploadData = fileHandler
                .getBoolean(getString(R.string.enabledSavingTestSummary));

        // If yes, upload practice details to the server
        if (uploadData) {
            uploadPracticeDetails();
        }
    }

    /**
     * Removes an inline passage from the question text. It keeps the shorter side of the marker as
     * the question and drops <p> tags, and when the passage came first it also trims leading <br>
     * runs. Example: "passage text...--THE PASSAGE--<br><br>Which word..." returns "Which
     * word...". Text without a marker is returned unchanged, and the markers are matched
     * case-sensitively.
     */
    private String stripPassage(String question) {

        if (question.contains("--THE PASSAGE--")) {
            if ((question.split("--THE PASSAGE--")[0].length()) > (question
                    .split("--THE PASSAGE--")[1].length())) {
                question = question.split("--THE PASSAGE--")[1].replaceAll(
                        "<p>", "").replaceAll("</p>", "");
                if (question.startsWith("<br /><br />")) {
                    question = question
                            .replaceFirst("<br /><br />", "");
                }
                if (question.startsWith("<br><br>")) {
                    question = question.replaceFirst("<br><br>", "");
                }
                if (question.startsWith("<br />")) {
                    question = question.replaceFirst("<br />", "");
                }
                if (question.startsWith("<br>")) {
                    question = question.replaceFirst("<br>", "");
                }
            } else {
                // When the question comes before the marker, it is the first part and only the <p>
                // tags are removed.
                question = question.split("--THE PASSAGE--")[0].replaceAll(
                        "<p>", "").replaceAll("</p>", "");
            }
        } else if (question.contains("-THE PASSAGE-")) {
            if ((question.split("-THE PASSAGE-")[0].length()) > (question
                    .split("-THE PASSAGE-")[1].length())) {
                question = question.split("-THE PASSAGE-")[1]
                        .replaceAll("<p>", "").replaceAll("</p>", "")
                        .replaceFirst("<br /><br />", "").replaceFirst(
                        "<br><br>", "");
                if (question.startsWith("<br /><br />")) {
                    question = question
                            .replaceFirst("<br /><br />", "");
                }
                if (question.startsWith("<br><br>")) {
                    question = question.replaceFirst("<br><br>", "");
                }
                if (question.startsWith("<br />")) {
                    question = question.replaceFirst("<br />", "");
                }
                if (question.startsWith("<br>")) {
                    question = question.replaceFirst("<br>", "");
                }
            } else {
                question = question.split("-THE PASSAGE-")[0].replaceAll(
                        "<p>", "").replaceAll("</p>", "");
            }
        }
        return question;
    }

    /**
     * Any running timer is cancelled first so two timers never update the same text. The new timer
     * ticks each second and shows whole minutes and leftover seconds; for example 754000 ms shows
     * 12 and 34.
     */
    private void startTimer() {

        cancelTimer();
        countDown = new CountDownTimer(timerBackup, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                millisLeft = millisUntilFinished;
                try {
                    theTimer.setText("" + String.format(getString(R.string.timer_format),
                            millisUntilFinished / 60000, (millisUntilFinished % 60000) / 1000));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // The exam ends when time runs out, even if setting the timer text fails.
                try {
                    theTimer.setText(getString(R.string.time_up));
                    finishExam();
                } catch (Exception ex) {
                    finishExam();
                }
            }

        }.start();
    }

    /**
     * Builds a new session in order: loadFromArguments sets rowCount, firstRowCode and mainI;
     * shuffleMe orders the row ids; the loop seeds per-question placeholders; and populate reads
     * the question data.
     */
    private void startExam() {

        ui = new UiHelper(axel);
        db = ArchiveDatabase.getInstance(axel);
        db.open();
        try {
            Animation pullInHere = AnimationUtils.loadAnimation(axel,
                    R.anim.pull_in_right);
            LinearLayout rootLayout = (LinearLayout) axel
                    .findViewById(R.id.theEntireQuestionLL);
            rootLayout.startAnimation(pullInHere);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        new UserIdDialog(axel, false).checkProfile();
        validationMonitor = getArguments().getBoolean("val");
        sharedPref = axel.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        examType = getArguments().getString("theExamType");
        validationInt = isPhoneValidated();
        setUpKeyPressListener();
        loadFromArguments();
        try {
            getArguments().getLong("subjectState");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        shuffleMe();
        // Seeds every question slot before any question is shown, because checkAnswer,
        // restoreSelection and finishExam use set or get on these indexes. The two answer
        // placeholders differ, so a question left unanswered never scores.
        imageIIDdd = new int[mainI];
        for (int k = 0; k < mainI; k++) {
            selectedAnswers.add(k, "none");
            rightAnswers.add(k, "fuetbsgf");
            status.add(k, "no status");
            answerPicked.add(k, "NONE");
            imageIIDdd[k] = R.drawable.pass_icon_caution;
        }
        // Shows the full allowance before the countdown starts; for example 40 questions at 48 s
        // each is 1,920,000 ms, shown as 32 and 0.
        String t = String.valueOf(String.format(
                getString(R.string.timer_format),
                timerBackup / 60000, (timerBackup % 60000) / 1000));

        theTimer.setText(t);

        questionLabel.setText(getArguments().getString("subjectSpinText")
                .toUpperCase());

        setUpListeners();
        setOptionListeners();
        // The options stay unclickable until updateNavigation enables them on the first shown
        // question.
        optionAButton.setClickable(false);
        optionBButton.setClickable(false);
        optionCButton.setClickable(false);
        optionDButton.setClickable(false);
        optionEButton.setClickable(false);
        populate();
        setSubjectIcon();
        setUpPassageButton();
        checkSpecialYear();
        TextView tvvvvv = (TextView) axel.findViewById(R.id.questTime);
        TextView tvvvv = (TextView) axel.findViewById(R.id.questNO);
        // Instruction text for the start screen, such as "You have 32 minutes." for that
        // allowance.
        tvvvvv.setText("You have " + timerBackup / 60000 + " minutes.");
        tvvvv.setText("There are " + mainI + " questions.");

    }

    private void speakPassage() {

        // Reads the passage dialog's text aloud, or stops speech if it is already speaking.
        String theString = getDialogPassage();
        speak(theString);

    }

    private void speakQuestion() {

        String theString = "";
        // Builds one spoken string from the question number, the plain question text and each
        // option, replacing the "(A)"-style labels with " Option A," so the engine says the
        // letter. Option E is added only when it is present.
        theString = "Question " + String.valueOf(mIntent)
        + binding.textViewMonitorQuestion.getText().toString() + ","
        + optionAButton.getText().toString().replaceFirst("\\(A\\)", " Option A,")
        + optionBButton.getText().toString().replaceFirst("\\(B\\)", " Option B,")
        + optionCButton.getText().toString().replaceFirst("\\(C\\)", " Option C,")
        + optionDButton.getText().toString().replaceFirst("\\(D\\)", " Option D,");
        if ((!TextUtils.isEmpty(optionE2))
                && (!optionE2.equalsIgnoreCase("nil"))
                && (!optionE2.equalsIgnoreCase("null"))) {
            theString += optionEButton.getText().toString()
                    .replaceFirst("\\(E\\)", " Option E,");
        }
        speak(theString);

    }

    /**
     * Works as a toggle: a tap while speech is playing stops it. A null engine throws
     * NullPointerException, which shows a notice and restarts the engine check.
     */
    private void speak(String thestring) {

        try {
            if (tts.isSpeaking()) {
                speechController.stopSpeech(tts);
            } else {
                speechController.speakText(tts, thestring);
            }
        } catch (NullPointerException ex) {
            showToast(getString(R.string.tts_not_enabled));
            checkTts();
        }
    }

    private void stopSpeaking() {

        speechController.stopSpeech(tts);
    }

    private void showToast(String message) {

        try {
            // Uses the activity kept from onAttach; a failure is only logged.
            Toast.makeText(axel, message, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the session choices, creates empty per-question lists, finds the first matching row
     * and decides how many questions to present, then finds the views and wires the start button.
     * Any exception is logged and leaves the later fields unset.
     */
    private void loadFromArguments() {

        try {
            subjectSpinnerName2 = getArguments().getString(
                    "mySubjectToUploadToParse");
            subjectSpinnerName3 = getArguments().getString("myPUTMEschool");

            questionScroll = (ScrollView) axel
                    .findViewById(R.id.questionScrolView);
            rightAnswers = new ArrayList<String>();
            selectedAnswers = new ArrayList<String>();
            status = new ArrayList<String>();
            correctText = new ArrayList<String>();
            answerPicked = new ArrayList<String>();
            question = new ArrayList<String>();
            questionExactNo = new ArrayList<Integer>();
            explanation = new ArrayList<String>();
            correctOption = new ArrayList<String>();
            imageStrings = new ArrayList<String>();
            optionA = new ArrayList<String>();
            optionB = new ArrayList<String>();
            optionC = new ArrayList<String>();
            optionD = new ArrayList<String>();
            optionE = new ArrayList<String>();
            questYear = new ArrayList<Integer>();
            // putme and nPower sessions use the exam name itself as the subject code.
            if (examType.startsWith("putme")) {
                subjectCodeA = "putme";
            } else if (examType.startsWith(getResources().getString(
                    R.string.nPower))) {
                subjectCodeA = getResources().getString(R.string.nPower);
            } else {
                subjectCodeA = getArguments().getString("subjCode");
            }
            year = getArguments().getString("year");
            // Stored so that restoreState can recover the subject code through loadPreferences.
            editor = sharedPref.edit();
            editor.putString("prefSubCode", subjectCodeA);
            editor.apply();
            subjectSpinnerName = getArguments().getString("subjectSpinText");
            questionDB = QuestionDatabase.getInstance(axel);
            questionDB.open();

            // This if block gets references to the first row
            // for the selected set (topic and year)
            if (year.toLowerCase().startsWith("rand") == false) {
                // Year mode takes the first row of that year, and random mode takes the first row
                // of the subject. shuffleMe then treats ids from this one onward as consecutive.
                Cursor mCursor = questionDB.queryByYearAndExamType(
                        subjectCodeA, year, examType);
                // startManagingCursor ties the cursor's lifecycle to the activity.
                axel.startManagingCursor(mCursor);
                if (mCursor != null) {
                    if (mCursor.moveToFirst()) {
                        firstRowCode = mCursor.getInt(mCursor.getColumnIndexOrThrow("_id"));

                    }
                }
            } else if (year.toLowerCase().startsWith("rand")) {
                Cursor mCursor = questionDB.queryByExamType(subjectCodeA,
                        examType);
                axel.startManagingCursor(mCursor);
                if (mCursor != null) {
                    if (mCursor.moveToFirst()) {
                        firstRowCode = mCursor.getInt(mCursor.getColumnIndexOrThrow("_id"));
                    }
                }

            }

            // This if block gets the number of rows for the topic (and year,
            // if selected).
            // This is how many questions are presented
            allRows = questionDB.countQuestions(subjectCodeA, examType);
            // Random sessions are capped per exam: putme 20, nPower 25, commonEntrance 30, and all
            // others 50; when fewer rows exist, all of them are used. Example: 37 putme rows give
            // 20 questions, while 12 rows give 12.
            if (year.toLowerCase().startsWith("rand")) {
                if (examType.startsWith("putme")) {
                    if (allRows < 20) {
                        rowCount = allRows;
                    } else {
                        rowCount = 20;
                    }
                } else if (examType.startsWith(getResources().getString(
                        R.string.nPower))) {
                    if (allRows < 25) {
                        rowCount = allRows;
                    } else {
                        rowCount = 25;
                    }
                } else if (examType.startsWith(getResources().getString(
                        R.string.commonEntrance))) {
                    if (allRows < 30) {
                        rowCount = allRows;
                    } else {
                        rowCount = 30;
                    }
                } else {
                    if (allRows < 50) {
                        rowCount = allRows;
                    } else {
                        rowCount = 50;
                    }
                }
            } else {
                // It is used only if "year" is specified
                if (examType.equals(getString(R.string.jamb)) && (parseInt() >= 2017)) {
                    // Use 60 rows for Use of English and 40 for other subjects
                    if (subjectCodeA.toLowerCase().startsWith("english")) {
                        // For jamb from 2017 on, the count is fixed at 60 for English and 40 for
                        // other subjects, regardless of how many rows are stored for that year.
                        rowCount = 60;
                    } else {
                        rowCount = 40;
                    }
                } else {
                    // Earlier jamb English takes every row of the year; any other subject takes up
                    // to 50 rows.
                    if (examType.equalsIgnoreCase("jamb")
                            && subjectCodeA.toLowerCase().startsWith("english")) {
                        rowCount = questionDB.countByYear(subjectCodeA,
                                Integer.parseInt(year), examType);
                    } else if (questionDB.countByYear(subjectCodeA,
                            Integer.parseInt(year), examType) > 50) {
                        rowCount = 50;
                    } else {
                        rowCount = questionDB.countByYear(subjectCodeA,
                                Integer.parseInt(year), examType);
                    }
                }

            }

            imageDisplay = (ImageView) axel.findViewById(R.id.imageDisplay);
            nextButton = (Button) axel.findViewById(R.id.nextBTN);
            previousButton = (Button) axel.findViewById(R.id.previousBTN);
            submitButton = (Button) axel.findViewById(R.id.submitButton);
            readPassageButton = (Button) axel
                    .findViewById(R.id.readEngPassage);
            ImageView fbImg = (ImageView) axel.findViewById(R.id.reFacebook);

            questionPhoto = (PhotoView) axel
                    .findViewById(R.id.myQuestionImage);
            optionAButton = (RadioButton) axel.findViewById(R.id.optionA);
            optionBButton = (RadioButton) axel.findViewById(R.id.optionB);
            optionCButton = (RadioButton) axel.findViewById(R.id.optionC);
            optionDButton = (RadioButton) axel.findViewById(R.id.optionD);
            optionEButton = (RadioButton) axel.findViewById(R.id.optionE);
            monitor = (RadioButton) axel.findViewById(R.id.monitor);
            theTimer = (TextView) axel.findViewById(R.id.theTimer);
            questionWeb = (WebView) axel.findViewById(R.id.questionTV);
            questionNumber = (TextView) axel
                    .findViewById(R.id.questionNumber);
            stripOne = (TextView) axel.findViewById(R.id.strip1);
            stripTwo = (TextView) axel.findViewById(R.id.strip2);
            stripThree = (TextView) axel.findViewById(R.id.strip3);
            stripFour = (TextView) axel.findViewById(R.id.strip4);
            stripFive = (TextView) axel.findViewById(R.id.strip5);
            stripSix = (TextView) axel.findViewById(R.id.strip6);
            questionLabel = (TextView) axel
                    .findViewById(R.id.questionLabel);
            instructionAndImage = (LinearLayout) axel
                    .findViewById(R.id.instruction_and_image);
            timerll = (LinearLayout) axel.findViewById(R.id.timerll);
            labelImage = (ImageView) axel.findViewById(R.id.labelImage);
            notActivatedImage = (ImageView) axel
                    .findViewById(R.id.notactivatedImage);
            questionLL = (LinearLayout) axel.findViewById(R.id.questionLL);
            radioGroup = (RadioGroup) axel.findViewById(R.id.radioGroup1);
            startButton = (Button) axel.findViewById(R.id.startBTN);
            // The start button shows the first question or the resumed one. Without a subscription
            // the increment is undone whenever it would pass 1: theCount 0 goes to 1, while a
            // restored 3 goes to 4 and back to 3. Subscribed users advance from the saved count.
            startButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    theCount += 1;
                    if (!validationMonitor) {
                        if (theCount > 1) {
                            theCount -= 1;
                        }
                    }
                    showQuestion(theCount);
                    restoreSelection();
                    navigationCount++;
                    startButton.setVisibility(View.GONE);
                }
            });

            // Derives mainI and timerBackup from rowCount, so it must follow the row-count logic
            // above.
            setTimeLimit();
            setSubjectLabel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Converts the timer text back to milliseconds, reading minutes from characters 0 to 2 and
     * seconds from characters 3 to 5. Example: a text of "12:34" gives 12 × 60000 + 34 × 1000 =
     * 754000. Text that is not numeric, such as the time-up message, falls back to the last tick
     * value.
     */
    private long getTimeLeft() {

        long returnTime = 0;
        try {
            String maxTimeString = theTimer.getText().toString();

            int tenMinutesToMilli = Integer.parseInt(maxTimeString.substring(0,
                    2)) * 60 * 1000;
            int minutesSectionToMilli = Integer.parseInt(maxTimeString
                    .substring(3, 5)) * 1000;
            returnTime = tenMinutesToMilli + minutesSectionToMilli;
        } catch (NumberFormatException e) {
            returnTime = millisLeft;
        }
        return returnTime;
    }

    /**
     * Loads rowCount questions, one database row per slot, in shuffledRows order. Each column has
     * its own fallback, so one bad column stores a default instead of dropping the question, and
     * the lists stay aligned. The question and explanation columns are Base64-decoded.
     */
    private void populate() {

        String correctLetter = "No answer";
        try {
            for (int k = 0; k < rowCount; k++) {
                Cursor optionS = questionDB.queryById(subjectCodeA, shuffledRows.get(k));
                axel.startManagingCursor(optionS);

                if (optionS != null && optionS.moveToFirst()) {
                    try {
                        question.add(k, new String(Base64.decode(
                                optionS.getBlob(optionS
                                        .getColumnIndexOrThrow("question")), 0)));
                    } catch (Exception ex) {
                        question.add(k, "");
                    }

                    try {
                        questionExactNo.add(k, optionS.getInt(optionS
                                .getColumnIndexOrThrow("no")));
                    } catch (Exception ex) {
                        questionExactNo.add(k, 0);
                    }

                    try {
                        questYear.add(k, optionS.getInt(optionS
                                .getColumnIndexOrThrow("year")));
                    } catch (Exception ex) {
                        // A missing year falls back to 2014.
                        questYear.add(k, 2014);
                    }

                    try {
                        optionA.add(k, optionS.getString(optionS
                                .getColumnIndexOrThrow("optA")));
                    } catch (Exception ex) {
                        optionA.add(k, "No option");
                    }
                    try {
                        optionB.add(k, optionS.getString(optionS
                                .getColumnIndexOrThrow("optB")));
                    } catch (Exception ex) {
                        optionB.add(k, "No option");
                    }
                    try {
                        optionC.add(k, optionS.getString(optionS
                                .getColumnIndexOrThrow("optC")));
                    } catch (Exception ex) {
                        optionC.add(k, "No option");
                    }

                    // Options D and E are stored together, separated by "!!!!!"
                    String[] optionDTagg = optionS.getString(
                            optionS.getColumnIndexOrThrow("optD"))
                            .split("!!!!!");
                    // When the stored value has no separator, index 1 is out of range and option E
                    // becomes "nil", which later hides the E button.
                    try {
                        optionD.add(k, optionDTagg[0]);
                    } catch (Exception ex) {
                        optionD.add(k, "No option");
                    }
                    try {
                        optionE.add(k, optionDTagg[1]);
                    } catch (Exception ex) {
                        optionE.add(k, "nil");
                    }

                    try {
                        correctOption.add(k, optionS.getString(optionS
                                .getColumnIndexOrThrow("optCorect")));
                    } catch (Exception ex) {
                        correctOption.add(k, "No answer");
                    }
                    try {
                        imageStrings.add(k, optionS.getString(optionS
                                .getColumnIndexOrThrow("imageString")));
                    } catch (Exception ex) {
                        imageStrings.add(k, "");
                    }
                    // The correct letter is read a second time here to build the display text
                    // below.
                    correctLetter = "no answer";
                    try {
                        correctLetter = optionS.getString(optionS
                                .getColumnIndexOrThrow("optCorect"));
                    } catch (Exception ex) {
                    }
                    // The explanation comes from the "imageblob" column; replacer later combines
                    // its "@@"-separated parts.
                    try {
                        byte[] imgByte = optionS.getBlob(optionS
                                .getColumnIndexOrThrow("imageblob"));
                        explanation.add(k, new String(Base64.decode(imgByte, 0)));
                    } catch (Exception ex) {
                        explanation.add(k, "No explanations at the moment");
                    }
                }

                // Builds the answer text shown in the results; for example letter "c" with option
                // C "photosynthesis" gives "(C) photosynthesis". Any other letter gives "NO
                // OPTION".
                if (correctLetter.trim().equalsIgnoreCase("a")) {
                    correctText.add(k, "(A) " + optionA.get(k));
                } else if (correctLetter.trim().equalsIgnoreCase("b")) {
                    correctText.add(k, "(B) " + optionB.get(k));
                } else if (correctLetter.trim().equalsIgnoreCase("c")) {
                    correctText.add(k, "(C) " + optionC.get(k));
                } else if (correctLetter.trim().equalsIgnoreCase("d")) {
                    correctText.add(k, "(D) " + optionD.get(k));
                } else if (correctLetter.trim().equalsIgnoreCase("e")) {
                    correctText.add(k, "(E) " + optionE.get(k));
                } else {
                    correctText.add(k, "NO OPTION");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Each option click records the letter and the current correct option at mIntent - 1, grades
     * the question, and stores the button text for the results. Because rightAnswers is set only
     * here, only answered questions carry the real correct option. The listeners read mIntent at
     * click time, so they always act on the question on screen even though showQuestion rebinds
     * them.
     */
    private void setOptionListeners() {

        try {
            optionAButton.setOnClickListener(new RadioButton.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedLetter = "a";
                    selectedAnswers.set(mIntent - 1, selectedLetter);
                    rightAnswers.set(mIntent - 1, correctString);
                    checkAnswer();
                    answerPicked.set(mIntent - 1, optionAButton.getText()
                            .toString());
                }
            });
            optionBButton.setOnClickListener(new RadioButton.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedLetter = "b";
                    selectedAnswers.set(mIntent - 1, selectedLetter);
                    rightAnswers.set(mIntent - 1, correctString);
                    checkAnswer();
                    answerPicked.set(mIntent - 1, optionBButton.getText()
                            .toString());
                }
            });
            optionCButton.setOnClickListener(new RadioButton.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedLetter = "c";
                    selectedAnswers.set(mIntent - 1, selectedLetter);
                    rightAnswers.set(mIntent - 1, correctString);
                    checkAnswer();
                    answerPicked.set(mIntent - 1, optionCButton.getText()
                            .toString());
                }
            });
            optionDButton.setOnClickListener(new RadioButton.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedLetter = "d";
                    selectedAnswers.set(mIntent - 1, selectedLetter);
                    rightAnswers.set(mIntent - 1, correctString);
                    checkAnswer();
                    answerPicked.set(mIntent - 1, optionDButton.getText()
                            .toString());
                }
            });
            optionEButton.setOnClickListener(new RadioButton.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedLetter = "e";
                    selectedAnswers.set(mIntent - 1, selectedLetter);
                    rightAnswers.set(mIntent - 1, correctString);
                    checkAnswer();
                    answerPicked.set(mIntent - 1, optionEButton.getText()
                            .toString());
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows question number firstIntent (1-based), reading slot firstIntent - 1 from each list. It
     * also runs setTimeLimit, which resets mainI to rowCount and toEndExam to true before
     * updateNavigation. Any failure, such as an index past the end of the lists, is logged and
     * shown as a toast.
     */
    @SuppressWarnings("deprecation")
    private void showQuestion(int firstIntent) {

        try {
            questionLabel.setText(subjectLabelString);
            setTimeLimit();
            int h = firstIntent - 1;
            mIntent = firstIntent;
            if (firstIntent > furthestQuestion) {
                furthestQuestion = firstIntent;
            }
            questionYear = questYear.get(h);
            questionString = question.get(h);
            String optionAString = optionA.get(h);
            String optionBString = optionB.get(h);
            String optionCString = optionC.get(h);
            String optionDString = optionD.get(h);
            optionE2 = optionE.get(h);
            correctString = correctOption.get(h);
            questionTag = imageStrings.get(h);

            optionAButton.setVisibility(View.VISIBLE);
            optionBButton.setVisibility(View.VISIBLE);
            optionCButton.setVisibility(View.VISIBLE);
            optionDButton.setVisibility(View.VISIBLE);
            // Option E is hidden when its text is null, "nil" or "null"; populate stores "nil" for
            // rows that have no E.
            if ((optionE2 == null) || (optionE2.equalsIgnoreCase("nil"))
                    || (optionE2.equalsIgnoreCase("null"))) {
                optionEButton.setVisibility(View.GONE);
            } else {
                optionEButton.setVisibility(View.VISIBLE);
            }

            TextView theYear = (TextView) axel.findViewById(R.id.theYear);
            // Random sessions mix years, so each question shows its own year; year sessions show
            // the year that was chosen.
            if (year.toLowerCase().startsWith("rand")) {
                theYear.setText(String.valueOf(questionYear));

            } else {
                theYear.setText(String.valueOf(year));
            }
            // The year is hidden for random sessions without a subscription and for nPower and
            // putme exams. Once hidden, this method never shows it again.
            if ((year.toLowerCase().startsWith("rand") && validationMonitor
                    == false)
                    || examType
                    .startsWith(getResources().getString(
                            R.string.nPower))
                    || examType.startsWith("putme")) {
                theYear.setVisibility(View.GONE);
            }
            try {
                questionNumber.setText(String.valueOf(mIntent) + "/"
                        + String.valueOf(mainI));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // Wraps the question in a body with left-aligned black text; the asset base URL
                // lets relative references in the HTML load from the app's assets.
                String newQuestion = "<body style=\"text-align:left;color:black;\">"
                        + stripPassage(questionString) + "</body>";
                questionWeb.setBackgroundColor(ContextCompat.getColor(axel,
                        R.color.questionback));
                questionWeb.loadDataWithBaseURL("file:///android_asset/",
                        newQuestion, "text/html", "utf-8", null);

            } catch (Exception ex) {
                questionWeb.loadDataWithBaseURL("file:///android_asset/",
                        "No question.", "text/html", "utf-8", null);
            }
            try {
                // The same text in a plain view is what speakQuestion reads aloud.
                binding.textViewMonitorQuestion.setText(Html
                        .fromHtml(stripPassage(questionString)));
            } catch (Exception ex) {
                binding.textViewMonitorQuestion.setText("");
            }

            try {
                optionAButton
                        .setText(Html.fromHtml("(A) "
                                + optionAString.replaceAll("<p>", "").replaceAll(
                                "</p>", "")));
            } catch (Exception ex) {
                optionAButton.setText("(A) None of the options");
            }
            try {
                optionBButton
                        .setText(Html.fromHtml("(B) "
                                + optionBString.replaceAll("<p>", "").replaceAll(
                                "</p>", "")));
            } catch (Exception ex) {
                optionBButton.setText("(B) None of the options");
            }

            try {
                optionCButton
                        .setText(Html.fromHtml("(C) "
                                + optionCString.replaceAll("<p>", "").replaceAll(
                                "</p>", "")));
            } catch (Exception ex) {
                optionCButton.setText("(C) None of the options");
            }
            try {
                optionDButton
                        .setText(Html.fromHtml("(D) "
                                + optionDString.replaceAll("<p>", "").replaceAll(
                                "</p>", "")));
            } catch (Exception ex) {
                optionDButton.setText("(D) None of the above");
            }

            if ((optionE2 != null) && (!optionE2.equalsIgnoreCase("nil"))
                    && (!optionE2.equalsIgnoreCase("null"))) {
                try {
                    optionEButton.setText(Html.fromHtml("(E) "
                            + optionE2.replaceAll("<p>", "").replaceAll("</p>",
                            "")));
                } catch (Exception ex) {
                    optionEButton.setText("(E) None of the above");
                }
            }

            // The image is hidden for empty, blank, "NO" or "none" tags, for passage tags and for
            // English subjects; any other tag is treated as an image key by loadQuestionImage.
            if (questionTag.equalsIgnoreCase("")
                    || questionTag.startsWith("passage")
                    || questionTag.equalsIgnoreCase(" ")
                    || questionTag.equalsIgnoreCase("NO")
                    || questionTag.equalsIgnoreCase("none")
                    || subjectCodeA.startsWith("english")) {
                questionPhoto.setVisibility(View.GONE);
            } else {
                questionPhoto.setVisibility(View.VISIBLE);
                loadQuestionImage();
            }

            // Navigation is updated before the listeners are rebound; both depend on the mIntent
            // set above.
            updateNavigation();
            setOptionListeners();

        } catch (Exception ex) {
            ex.printStackTrace();
            showToast(ex.getMessage());
        }
    }

    /**
     * Handles visibility for navigation buttons as well as implements logic on
     * the Next button
     */
    private void updateNavigation() {

        // The question speaker icon is shown again on every display.
        binding.ivTTS.setVisibility(View.VISIBLE);

        // Previous is hidden on question 1 and shown from question 2 onward.
        if (mIntent > 1) {
            previousButton.setEnabled(true);
            previousButton.setVisibility(View.VISIBLE);
        } else if (mIntent == 1) {
            previousButton.setEnabled(false);
            previousButton.setVisibility(View.INVISIBLE);
        }

        // When populate loaded fewer questions than planned, the totals shrink to the number
        // actually loaded; for example rowCount 50 with 48 loaded sets mainI and rowCount to 48.
        if (mainI != correctText.size()) {
            mainI = correctText.size();
            rowCount = correctText.size();
        }
        // Next is shown on every question before the last. On the last one it depends on
        // toEndExam, which setTimeLimit sets true on every showQuestion, and on phone validation.
        if (mIntent < correctText.size()) {
            nextButton.setEnabled(true);
            nextButton.setVisibility(View.VISIBLE);
        } else if (mIntent == mainI) {
            boolean c = isPhoneValidated();
            if (toEndExam == false && c == false) {
                nextButton.setEnabled(true);
                nextButton.setVisibility(View.VISIBLE);
            } else if (toEndExam == false && c == true) {
                nextButton.setEnabled(false);
                nextButton.setVisibility(View.INVISIBLE);
            } else if (toEndExam == true) {
                nextButton.setEnabled(false);
                nextButton.setVisibility(View.INVISIBLE);
            }
        }

        // From the first shown question on, the start screen gives way to the question layout and
        // the options become clickable; E and its strip become available only when option E
        // exists.
        if (mIntent > 0) {
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setEnabled(true);
            optionAButton.setClickable(true);
            optionBButton.setClickable(true);
            optionCButton.setClickable(true);
            optionDButton.setClickable(true);
            if ((optionE2 == null)
                    || (optionE2.equalsIgnoreCase("nil"))
                    || (optionE2.equalsIgnoreCase("null"))) {
                optionEButton.setClickable(false);
            } else {
                optionEButton.setClickable(true);
            }
            labelImage.setVisibility(View.VISIBLE);
            timerll.setVisibility(View.VISIBLE);
            instructionAndImage.setVisibility(View.GONE);
            stripOne.setVisibility(View.VISIBLE);
            stripTwo.setVisibility(View.VISIBLE);
            stripThree.setVisibility(View.VISIBLE);
            stripFour.setVisibility(View.VISIBLE);
            stripFive.setVisibility(View.VISIBLE);
            if ((optionE2 == null)
                    || (optionE2.equalsIgnoreCase("nil"))
                    || (optionE2.equalsIgnoreCase("null"))) {
                stripSix.setVisibility(View.GONE);
            } else {
                stripSix.setVisibility(View.VISIBLE);
            }
            radioGroup.setVisibility(View.VISIBLE);
            questionWeb.setVisibility(View.VISIBLE);
            questionLL.setVisibility(View.VISIBLE);
            imageDisplay.setVisibility(View.GONE);
            instructionAndImage.setVisibility(View.GONE);
            questionNumber.setVisibility(View.VISIBLE);

            // All option buttons share one LayoutParams object set to wrap the content height.
            ViewGroup.LayoutParams lp = optionAButton.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            optionAButton.setLayoutParams(lp);
            optionBButton.setLayoutParams(lp);
            optionCButton.setLayoutParams(lp);
            optionDButton.setLayoutParams(lp);
            if ((optionE2 != null)
                    && (!optionE2.equalsIgnoreCase("nil"))
                    && (!optionE2.equalsIgnoreCase("null"))) {
                optionEButton.setLayoutParams(lp);
            }

        }
        // Starts the countdown on the first display only; later displays leave the running timer
        // alone.
        if (navigationCount < 1) {
            startTimer();
        }
        // The passage button shows for English subjects unless the tag is "no" or "none", and
        // always shows when the question holds an inline passage marker.
        if (subjectSpinnerName.toLowerCase().startsWith("english")
                || (questionString.toLowerCase()
                .contains("--the passage--"))
                || (questionString.toLowerCase()
                .contains("-the passage-"))) {
            if (questionTag.toLowerCase().equalsIgnoreCase("no")
                    || questionTag.toLowerCase().equalsIgnoreCase(
                    "none")) {
                readPassageButton.setVisibility(View.GONE);
            } else {
                readPassageButton.setVisibility(View.VISIBLE);
            }
            if ((questionString.toLowerCase()
                    .contains("--the passage--"))
                    || (questionString.toLowerCase()
                    .contains("-the passage-"))) {
                readPassageButton.setVisibility(View.VISIBLE);
            }

        } else {
            readPassageButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sets mainI from rowCount and sets the time allowance: 40 s per question for putme, nPower
     * and jamb from 2017, and 48 s otherwise. Example: 60 questions at 40 s is 2,400,000 ms, or 40
     * minutes. After a restore, the saved time left is used instead.
     */
    private void setTimeLimit() {

        mainI = rowCount;
        if ((examType.startsWith("putme"))
                || (examType.startsWith(getString(R.string.nPower)))
                || ((examType.startsWith(getString(R.string.jamb)))
                && (parseInt() >= 2017))) {
            if (savedState != null) {
                timerBackup = savedState.getInt("timeLeft");
            } else {
                timerBackup = (mainI) * 40 * 1000;
            }
        } else {
            if (savedState != null) {
                timerBackup = savedState.getInt("timeLeft");
            } else {
                timerBackup = (mainI) * 48 * 1000;
            }
        }
        toEndExam = true;
    }

    /**
     * Restores the subject code from preferences and firstRowCode from savedState, which must
     * already be set.
     */
    private void loadPreferences() {

        sharedPref = axel.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        subjectCodeA = sharedPref.getString("prefSubCode", "");

        sharedPref.getLong("prefSubState", 0);
        firstRowCode = savedState.getInt("firstRow");
    }

    /**
     * Wires Submit to a full-screen confirmation showing the subject, the current position and the
     * remaining time; Yes ends the exam and No only dismisses the dialog.
     */
    private void setupConfirmationDialog() {

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onClick(View arg0) {
                final Dialog dialog = new Dialog(axel,
                        android.R.style.Theme_Black_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.exam_submission_alert);

                TextView yy1 = (TextView) dialog
                        .findViewById(R.id.dialogQuestionLabel);
                yy1.setText(Html.fromHtml("<b>" + subjectSpinnerName.toUpperCase()
                        + " " + String.valueOf(mIntent) + "/" + String.valueOf(mainI)
                        + "</b>"));
                ImageView noButton = (ImageView) dialog
                        .findViewById(R.id.noBTN);
                ImageView yesButton = (ImageView) dialog
                        .findViewById(R.id.yesBTN);
                TextView t = (TextView) dialog.findViewById(R.id.theAlertTimer);
                t.setText(theTimer.getText());
                noButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        dialog.dismiss();
                    }
                });

                yesButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        finishExam();

                        try {
                            dialog.dismiss();
                        } catch (Exception ex) {
                            try {
                                Dialog fallbackDialog = new Dialog(axel, android.R.style.Theme_Black_NoTitleBar);
                                fallbackDialog.dismiss();
                            } catch (Exception ex2) {
                                ex2.printStackTrace();
                            }
                        }
                    }
                });

                dialog.show();
            }
        });

    }

    /**
     * Builds shuffledRows from consecutive row ids starting at firstRowCode. Random sessions
     * without a subscription put the first ten ids in front (all ids when rowCount is 9 or less),
     * shuffled unless the exam is jamb English, and append the rest in order. Subscribed random
     * sessions shuffle every id. Example: firstRow 100 and allRows 30 give 100 to 109 shuffled,
     * then 110 to 129.
     */
    private void shuffleMe() {

        int qCount = mainI;
        int firstRow = firstRowCode;
        int numberOfRows = allRows;
        shuffledRows = new ArrayList<Integer>();
        if (year.toLowerCase().startsWith("rand")) {
            if (validationMonitor == false) {
                int firstRows = 10;
                if (rowCount <= 9) {
                    firstRows = numberOfRows;
                }
                for (int row = firstRow; row < (firstRow + firstRows); row++) {
                    shuffledRows.add(row);
                }
                // The shuffle is skipped only when the code starts with "engli" and the exam is
                // also jamb; those rows keep their stored order.
                if (!subjectCodeA.startsWith("engli")
                        || !examType.equalsIgnoreCase("jamb")) {
                    Collections.shuffle(shuffledRows);
                }
                for (int row = (firstRow + firstRows); row < (firstRow + numberOfRows); row++) {
                    shuffledRows.add(row);
                }
            } else {
                for (int row = firstRow; row < (firstRow + numberOfRows); row++) {
                    shuffledRows.add(row);
                }
                Collections.shuffle(shuffledRows);
            }
        } else {
            // Year sessions take that year's count of ids, starting from firstRow.
            int questionCount = questionDB.countByYear(subjectCodeA,
                    Integer.parseInt(year), examType);
            for (int row = firstRow; row < (firstRow + questionCount); row++) {
                shuffledRows.add(row);
            }
            if (!subjectCodeA.startsWith("english")
                    || !examType.equalsIgnoreCase("jamb")) {
                Collections.shuffle(shuffledRows);
            }
        }
        // Stores qCount under a size key and under seventeen indexed keys in "MyPrefs".
        editor = sharedPref.edit();

        editor.putInt("randomNumber_size", qCount);
        for (int i = 0; i < 17; i++) {
            editor.putInt("randomNumber_" + i, qCount);
        }
        editor.apply();

    }

    /**
     * Used on restore. It resets the lists, finds the views and wires the start button the same
     * way loadFromArguments does, but reads the saved theCount to decide whether the start button
     * shows. It does not query the database; restoreState fills the lists afterwards.
     */
    private void initViews() {

        try {
            questionScroll = (ScrollView) axel
                    .findViewById(R.id.questionScrolView);
            rightAnswers = new ArrayList<String>();
            selectedAnswers = new ArrayList<String>();
            status = new ArrayList<String>();
            question = new ArrayList<String>();
            questionExactNo = new ArrayList<Integer>();
            correctText = new ArrayList<String>();
            answerPicked = new ArrayList<String>();
            explanation = new ArrayList<String>();
            correctOption = new ArrayList<String>();
            imageStrings = new ArrayList<String>();
            optionA = new ArrayList<String>();
            optionB = new ArrayList<String>();
            optionC = new ArrayList<String>();
            optionD = new ArrayList<String>();
            questYear = new ArrayList<Integer>();

            questionPhoto = (PhotoView) axel
                    .findViewById(R.id.myQuestionImage);
            imageDisplay = (ImageView) axel.findViewById(R.id.imageDisplay);
            nextButton = (Button) axel.findViewById(R.id.nextBTN);
            previousButton = (Button) axel.findViewById(R.id.previousBTN);
            submitButton = (Button) axel.findViewById(R.id.submitButton);
            readPassageButton = (Button) axel
                    .findViewById(R.id.readEngPassage);
            ImageView fbImg = (ImageView) axel.findViewById(R.id.reFacebook);

            optionAButton = (RadioButton) axel.findViewById(R.id.optionA);
            optionBButton = (RadioButton) axel.findViewById(R.id.optionB);
            optionCButton = (RadioButton) axel.findViewById(R.id.optionC);
            optionDButton = (RadioButton) axel.findViewById(R.id.optionD);
            optionEButton = (RadioButton) axel.findViewById(R.id.optionE);
            monitor = (RadioButton) axel.findViewById(R.id.monitor);
            theTimer = (TextView) axel.findViewById(R.id.theTimer);
            questionWeb = (WebView) axel.findViewById(R.id.questionTV);
            questionNumber = (TextView) axel
                    .findViewById(R.id.questionNumber);
            stripOne = (TextView) axel.findViewById(R.id.strip1);
            stripTwo = (TextView) axel.findViewById(R.id.strip2);
            stripThree = (TextView) axel.findViewById(R.id.strip3);
            stripFour = (TextView) axel.findViewById(R.id.strip4);
            stripFive = (TextView) axel.findViewById(R.id.strip5);
            stripSix = (TextView) axel.findViewById(R.id.strip6);
            questionLabel = (TextView) axel
                    .findViewById(R.id.questionLabel);
            instructionAndImage = (LinearLayout) axel
                    .findViewById(R.id.instruction_and_image);
            timerll = (LinearLayout) axel.findViewById(R.id.timerll);
            labelImage = (ImageView) axel.findViewById(R.id.labelImage);
            notActivatedImage = (ImageView) axel
                    .findViewById(R.id.notactivatedImage);
            questionLL = (LinearLayout) axel.findViewById(R.id.questionLL);
            radioGroup = (RadioGroup) axel.findViewById(R.id.radioGroup1);
            theCount = sharedPref.getInt("theCount", 0);
            startButton = (Button) axel.findViewById(R.id.startBTN);
            if (theCount == 0) {
                startButton.setVisibility(View.VISIBLE);
            } else {
                startButton.setVisibility(View.GONE);
            }
            startButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    theCount += 1;
                    if (!validationMonitor) {
                        if (theCount > 1) {
                            theCount -= 1;
                        }
                    }
                    showQuestion(theCount);
                    restoreSelection();
                    navigationCount++;
                    startButton.setVisibility(View.GONE);

                }
            });

            // Relies on rowCount having been restored before this call.
            setTimeLimit();
            setSubjectLabel();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the question image, first from the archive database by tag; failing that, when the tag
     * contains the image-string marker, it uses the tag as a path. Any failure leaves the photo
     * view unchanged.
     */
    private void loadQuestionImage() {

        try {
            Cursor theImages = db.getImageByTag(questionTag.trim());
            axel.startManagingCursor(theImages);
            if (theImages != null) {
                if (theImages.moveToFirst()) {
                    byte[] theImgBlob = theImages
                            .getBlob(theImages.getColumnIndexOrThrow("imageblob"));
                    imageLoader = new ImageLoader2(getActivity(),
                            questionPhoto);
                    imageLoader.setImageData(TagRepository.scaleBitmap(theImgBlob,
                            axel));
                    imageLoader.display();

                } else {
                    if (questionTag.contains(getString(R.string.image_string_tag))) {
                        imageLoader = new ImageLoader2(getActivity(),
                                questionPhoto);
                        imageLoader.setImagePath(questionTag);
                        imageLoader.display();

                    }
                }
            } else {
                if (questionTag.contains(getString(R.string.image_string_tag))) {
                    imageLoader = new ImageLoader2(getActivity(),
                            questionPhoto);
                    imageLoader.setImagePath(questionTag);
                    imageLoader.display();

                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns true only at question 5, when no name is stored under "nameKey" or there is no
     * subscription; the Next handler then asks for a subscription code.
     */
    private boolean isLimitReached() {

        MainActivity.appPrefs = axel.getSharedPreferences("thePrefs",
                Context.MODE_PRIVATE);
        String name = MainActivity.appPrefs.getString("nameKey", "").trim();
        if (((mIntent == 5) && (name.length() == 0))
                || ((mIntent == 5) && (validationMonitor == false))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the phone_validated flag from default preferences; it is false when absent.
     */
    private boolean isPhoneValidated() {

        return PreferenceManager.getDefaultSharedPreferences(axel)
                .getBoolean("phone_validated", false);
    }

    /**
     * Previous steps back one question. Next first refreshes the subscription state and then
     * applies the five-question limit. Both scroll to the top and stop speech, and Submit is wired
     * through setupConfirmationDialog.
     */
    private void setUpListeners() {

        previousButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                theCount -= 1;
                showQuestion(theCount);
                restoreSelection();
                navigationCount++;
                questionScroll.fullScroll(ScrollView.FOCUS_UP);
                stopSpeaking();

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                stopSpeaking();
                validationMonitor = new SubscriptionManager(axel).isSubscriptionValid();
                if (isLimitReached()) {
                    // At the question limit, continue only when a subscription code is stored
                    if (ServerSyncHelper.getSubscriptionCode().length() != 0) {
                        theCount += 1;
                        showQuestion(theCount);
                        restoreSelection();
                        navigationCount++;
                        questionScroll.fullScroll(ScrollView.FOCUS_UP);
                    } else {
                        showToast(mcString);
                        subMode = new SubscriptionManager(axel);
                        subMode.showSubscriptionDialog(axel);
                    }
                } else {
                    theCount += 1;
                    showQuestion(theCount);
                    restoreSelection();
                    navigationCount++;
                    questionScroll.fullScroll(ScrollView.FOCUS_UP);
                }
            }
        });

        setupConfirmationDialog();
    }

    /**
     * The back key opens the navigation drawer and is consumed, so it does not leave the session.
     * getView() must be non-null, which holds from onActivityCreated onward.
     */
    private void setUpKeyPressListener() {

        if (MainActivity.focusInTouchMode) {
            getView().setFocusableInTouchMode(true);
        }
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            FragmentDrawer.drawerLayout.openDrawer(FragmentDrawer.drawerView);
                            return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Ends the session: stops the timer, scores the answers, builds per-question result HTML,
     * merges explanations, queues optional uploads, adds to the profile totals, archives the score
     * and replaces this fragment with the correction screen.
     */
    private void finishExam() {

        try {
            cancelTimer();
            try {
                // subMode is set only once the subscription dialog has been shown; otherwise the
                // null is logged.
                subMode.dismissDialog();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            score = 0;
            resultHtml = new String[mainI];
            resultNotes = new String[mainI];
            // Without a subscription, only the first five questions are reported and scored,
            // because mainI is cut to 5.
            if (!validationMonitor) {
                mainI = 5;
                for (int j = 0; j < mainI; j++) {
                    // Each result lists the question, options A to D, E only when present, the
                    // chosen text and the correct text.
                    if ((optionE.get(j) == null)
                            || (optionE.get(j).equalsIgnoreCase("nil"))
                            || (optionE.get(j).equalsIgnoreCase("null"))) {
                        resultHtml[j] = (question.get(j)
                                + "<br><br>(A) " + optionA.get(j)
                                + "<br>(B) " + optionB.get(j)
                                + "<br>(C) " + optionC.get(j)
                                + "<br>(D) " + optionD.get(j)
                                + "<br><br>You chose <b>"
                                + answerPicked.get(j)
                                + "</b><br><br>The answer is <b>"
                                + correctText.get(j) + "</b><br>");

                    } else {

                        resultHtml[j] = (question.get(j)
                                + "<br><br>(A) " + optionA.get(j)
                                + "<br>(B) " + optionB.get(j)
                                + "<br>(C) " + optionC.get(j)
                                + "<br>(D) " + optionD.get(j)
                                + "<br>(E) " + optionE.get(j)
                                + "<br><br>You chose <b>"
                                + answerPicked.get(j)
                                + "</b><br><br>The answer is <b>"
                                + correctText.get(j) + "</b><br>");

                    }

                }

            } else {

                for (int j = 0; j < mainI; j++) {
                    if ((optionE.get(j) == null)
                            || (optionE.get(j).equalsIgnoreCase("nil"))
                            || (optionE.get(j).equalsIgnoreCase("null"))) {

                        resultHtml[j] = (question.get(j)
                                + "<br><br>(A) " + optionA.get(j)
                                + "<br>(B) " + optionB.get(j)
                                + "<br>(C) " + optionC.get(j)
                                + "<br>(D) " + optionD.get(j)
                                + "<br><br>You chose <b>"
                                + answerPicked.get(j)
                                + "</b><br><br>The answer is <b>"
                                + correctText.get(j) + "</b><br>");
                    } else {

                        resultHtml[j] = (question.get(j)
                                + "<br><br>(A) " + optionA.get(j)
                                + "<br>(B) " + optionB.get(j)
                                + "<br>(C) " + optionC.get(j)
                                + "<br>(D) " + optionD.get(j)
                                + "<br>(E) " + optionE.get(j)
                                + "<br><br>You chose <b>"
                                + answerPicked.get(j)
                                + "</b><br><br>The answer is <b>"
                                + correctText.get(j) + "</b><br>");
                    }
                }

            }

            for (int j = 0; j < mainI; j++) {
                // Example: selected "b" against right "B" scores a point; an unanswered question
                // still holds its two differing seed values and never scores.
                if (selectedAnswers.get(j).trim()
                        .equalsIgnoreCase(rightAnswers.get(j).trim())) {
                    score++;
                }
                // Replaces each explanation with the text replacer picks for the chosen letter and
                // the correct option.
                explanation.set(j,
                        replacer(selectedAnswers.get(j), explanation.get(j)
                                .trim(), correctOption.get(j).trim()));

            }
            uploadSummaryIfEnabled();
            uploadQuestionsIfEnabled();

            MainActivity.appPrefs = axel.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
            MainActivity.prefsEditor = MainActivity.appPrefs.edit();
            // Running totals kept in "thePrefs" across sessions.
            MainActivity.prefsEditor.putInt("profileTotalQuestions",
                    MainActivity.appPrefs.getInt("profileTotalQuestions", 0) + mainI);
            MainActivity.prefsEditor.putInt("profileTotalSCore",
                    MainActivity.appPrefs.getInt("profileTotalSCore", 0) + score);
            MainActivity.prefsEditor.apply();

            saveResultToPrefs();
            AnalyticsLogger logger = new AnalyticsLogger(getActivity());
            logger.logLevelAchieved(examType, furthestQuestion);
            logger.logTestCompleted(examType);

            ResultCorrectionFragment rightFragment = ResultCorrectionFragment
                    .newInstance(imageStrings, status, explanation, mainI,
                            subjectCodeA, year, subjectLabelString, score,
                            imageIIDdd, resultHtml, resultNotes, drawableID,
                            examType, questionExactNo, questYear, getUploadSubject());
            // commitAllowingStateLoss lets the swap go ahead even after the fragment's state has
            // been saved.
            getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, rightFragment).commitAllowingStateLoss();

        } catch (Exception ex) {
            // If scoring fails, the correction screen is still built from whatever state exists,
            // and a plain commit is tried when the lossy one throws.
            ResultCorrectionFragment rightFragment = ResultCorrectionFragment
                    .newInstance(imageStrings, status, explanation, mainI,
                            subjectCodeA, year, subjectLabelString, score,
                            imageIIDdd, resultHtml, resultNotes, drawableID,
                            examType, questionExactNo, questYear, getUploadSubject());
            try {
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, rightFragment).commitAllowingStateLoss();
            } catch (Exception e) {
                try {
                    getFragmentManager().beginTransaction()
                            .replace(R.id.frame_container, rightFragment).commit();
                } catch (Exception e2) {
                    ex.printStackTrace();
                }
            }

        }

    }

    /**
     * Writes one row to the archive database. The title is the label with only its first letter in
     * upper case plus the exam in brackets, so "MATHEMATICS" with "jamb" gives "Mathematics
     * (JAMB)". The result reads like "7/20", and the date holds day, month abbreviation, two-digit
     * year, hour and minute.
     */
    private void saveResultToPrefs() {

        String resultKey = String.valueOf(score) + "/"
                + String.valueOf(mainI);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy HH:mm",
                Locale.US);
        Date date = new Date();
        String titleKey = "";
        if (examType.startsWith("putme")) {
            titleKey = subjectLabelString.substring(0, 1).toUpperCase()
                    + subjectLabelString.toLowerCase().subSequence(1,
                    subjectLabelString.length()) + " (PUTME)";
        } else if (examType.startsWith(getResources().getString(
                R.string.nPower))) {
            titleKey = subjectLabelString.substring(0, 1).toUpperCase()
                    + subjectLabelString.toLowerCase().subSequence(1,
                    subjectLabelString.length()) + " (N-POWER)";
        } else {
            titleKey = subjectLabelString.substring(0, 1).toUpperCase()
                    + subjectLabelString.toLowerCase().subSequence(1,
                    subjectLabelString.length()) + " ("
                    + examType.toUpperCase() + ")";
        }
        try {
            db.insertArchive(titleKey, resultKey, dateFormat.format(date));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the per-question records only when the detailed-data setting is on.
     */
    private void uploadQuestionsIfEnabled() {

        SettingsStore fileHandler = new SettingsStore();
        boolean uploaded = fileHandler
                .getBoolean(getString(R.string.enabledSavingRobustData));
        if (uploaded) {
            uploadPracticedQuestions();
        }
    }

    private String replacer(String passedAnswer, String theExplanationss,
                            String correctOp) {

        String theRealExplanation = "No explanations yet";
        String correctExplanation = "";
        String youExplanation = "";
        if (passedAnswer.equalsIgnoreCase("a")) {
            try {

                // A string with too few parts throws here; the exception is caught and the part
                // stays "".
                if ((theExplanationss.split("@@")[1] == null)
                        || (theExplanationss.split("@@")[1].length() == 0)
                        || (theExplanationss.split("@@")[1]
                        .equalsIgnoreCase("nil"))) {
                    correctExplanation = "";
                } else {
                    correctExplanation = theExplanationss.split("@@")[1];
                }
            } catch (Exception ex) {

            }
            try {

                if ((theExplanationss.split("@@")[0] == null)
                        || (theExplanationss.split("@@")[0].length() == 0)
                        || (theExplanationss.split("@@")[0]
                        .equalsIgnoreCase("nil"))) {
                    youExplanation = "";
                } else {
                    youExplanation = theExplanationss.split("@@")[0];
                }
            } catch (Exception ex) {

            }
            if ((correctExplanation.length() > 0)
                    && (!youExplanation.toLowerCase().startsWith("no explanation"))) {
                theRealExplanation = youExplanation + "<br><br>"
                        + correctExplanation;
            } else if ((correctExplanation.length() >= 1)
                    || (youExplanation.toLowerCase().startsWith("no explanation"))) {
                if ((correctExplanation.length() > 0)
                        && (youExplanation.toLowerCase().startsWith("no explanation"))) {
                    theRealExplanation = correctExplanation;
                } else {
                    theRealExplanation = "";
                }
            } else {
                theRealExplanation = youExplanation;
            }

        } else if (passedAnswer.equalsIgnoreCase("b")) {

            try {

                if ((theExplanationss.split("@@")[2] == null)
                        || (theExplanationss.split("@@")[2].length() == 0)
                        || (theExplanationss.split("@@")[2]
                        .equalsIgnoreCase("nil"))) {
                    correctExplanation = "";
                } else {
                    correctExplanation = theExplanationss.split("@@")[2];
                }
            } catch (Exception ex) {

            }
            try {

                if ((theExplanationss.split("@@")[0] == null)
                        || (theExplanationss.split("@@")[0].length() == 0)
                        || (theExplanationss.split("@@")[0]
                        .equalsIgnoreCase("nil"))) {
                    youExplanation = "";
                } else {
                    youExplanation = theExplanationss.split("@@")[0];
                }
            } catch (Exception ex) {

            }
            if ((correctExplanation.length() > 0)
                    && (!youExplanation.toLowerCase().startsWith("no explanation"))) {
                theRealExplanation = correctExplanation + "<br><br>"
                        + youExplanation;
            } else if ((correctExplanation.length() >= 1)
                    || (youExplanation.toLowerCase().startsWith("no explanation"))) {
                if ((correctExplanation.length() > 0)
                        && (youExplanation.toLowerCase().startsWith("no explanation"))) {
                    theRealExplanation = correctExplanation;
                } else {
                    theRealExplanation = "";
                }
            } else {
                theRealExplanation = youExplanation;
            }

        } else if (passedAnswer.equalsIgnoreCase("c")) {

            try {

                if ((theExplanationss.split("@@")[3] == null)
                        || (theExplanationss.split("@@")[3].length() == 0)
                        || (theExplanationss.split("@@")[3]
                        .equalsIgnoreCase("nil"))) {
                    correctExplanation = "";
                } else {
                    correctExplanation = theExplanationss.split("@@")[3];
                }
            } catch (Exception ex) {

            }
            try {

                if ((theExplanationss.split("@@")[0] == null)
                        || (theExplanationss.split("@@")[0].length() == 0)
                        || (theExplanationss.split("@@")[0]
                        .equalsIgnoreCase("nil"))) {
                    youExplanation = "";
                } else {
                    youExplanation = theExplanationss.split("@@")[0];
                }
            } catch (Exception ex) {

            }
            if ((correctExplanation.length() > 0)
                    && (!youExplanation.toLowerCase().startsWith("no explanation"))) {
                theRealExplanation = correctExplanation + "<br><br>"
                        + youExplanation;
            } else if ((correctExplanation.length() < 1)
                    && (!youExplanation.toLowerCase().startsWith("no explanation"))) {
                theRealExplanation = youExplanation;
            } else if ((correctExplanation.length() > 0)
                    && (youExplanation.toLowerCase().startsWith("no explanation"))) {
                theRealExplanation = correctExplanation;
            }

        } else if (passedAnswer.equalsIgnoreCase("d")) {

            try {

                if ((theExplanationss.split("@@")[4] == null)
                        || (theExplanationss.split("@@")[4].length() == 0)
                        || (theExplanationss.split("@@")[4]
                        .equalsIgnoreCase("nil"))) {
                    correctExplanation = "";
                } else {
                    correctExplanation = theExplanationss.split("@@")[4];
                }
            } catch (Exception ex) {

            }
            try {

                if ((theExplanationss.split("@@")[0] == null)
                        || (theExplanationss.split("@@")[0].length() == 0)
                        || (theExplanationss.split("@@")[0]
                        .equalsIgnoreCase("nil"))) {
                    youExplanation = "";
                } else {
                    youExplanation = theExplanationss.split("@@")[0];
                }
            } catch (Exception ex) {

            }
            if ((correctExplanation.length() > 0)
                    && (!youExplanation.toLowerCase().startsWith("no explanation"))) {
                theRealExplanation = correctExplanation + "<br><br>"
                        + youExplanation;
            } else if ((correctExplanation.length() < 1)
                    && (!youExplanation.toLowerCase().startsWith("no explanation"))) {
                theRealExplanation = youExplanation;
            } else if ((correctExplanation.length() > 0)
                    && (youExplanation.toLowerCase().startsWith("no explanation"))) {
                theRealExplanation = correctExplanation;
            }

        } else if (passedAnswer.equalsIgnoreCase("e")) {

            try {

                if ((theExplanationss.split("@@")[5] == null)
                        || (theExplanationss.split("@@")[5].length() == 0)
                        || (theExplanationss.split("@@")[5]
                        .equalsIgnoreCase("nil"))) {
                    correctExplanation = "";
                } else {
                    correctExplanation = theExplanationss.split("@@")[5];
                }
            } catch (Exception ex) {

            }
            try {

                if ((theExplanationss.split("@@")[0] == null)
                        || (theExplanationss.split("@@")[0].length() == 0)
                        || (theExplanationss.split("@@")[0]
                        .equalsIgnoreCase("nil"))) {
                    youExplanation = "";
                } else {
                    youExplanation = theExplanationss.split("@@")[0];
                }
            } catch (Exception ex) {

            }
            if ((correctExplanation.length() > 0)
                    && (!youExplanation.toLowerCase().startsWith("no explanation"))) {
                theRealExplanation = correctExplanation + "<br><br>"
                        + youExplanation;
            } else if ((correctExplanation.length() < 1)
                    && (!youExplanation.toLowerCase().startsWith("no explanation"))) {
                theRealExplanation = youExplanation;
            } else if ((correctExplanation.length() > 0)
                    && (youExplanation.toLowerCase().startsWith("no explanation"))) {
                theRealExplanation = correctExplanation;
            }

        }

        else {
            // With no chosen letter, such as "none", a meaningful general note is used; otherwise
            // the result is the part for the correct option.
            String addendum = "";
            try {

                if ((theExplanationss.split("@@")[0] == null)
                        || (theExplanationss.split("@@")[0].length() == 0)
                        || (theExplanationss.split("@@")[0]
                        .equalsIgnoreCase("nil"))) {
                    addendum = "";
                } else {
                    addendum = theExplanationss.split("@@")[0];
                }
            } catch (Exception ex) {

            }
            if (!addendum.toLowerCase().startsWith("no explanation")
                    && (addendum.length() != 0)) {
                theRealExplanation = addendum;

            } else if (!addendum.toLowerCase().startsWith("no explanation")
                    && (addendum.length() != 0)) {
                theRealExplanation = theRealExplanation;
            } else {
                try {
                    if (correctOp.equalsIgnoreCase("a")) {
                        theRealExplanation = theExplanationss.split("@@")[1];
                    } else if (correctOp.equalsIgnoreCase("b")) {
                        theRealExplanation = theExplanationss.split("@@")[2];
                    } else if (correctOp.equalsIgnoreCase("c")) {
                        theRealExplanation = theExplanationss.split("@@")[3];
                    } else if (correctOp.equalsIgnoreCase("d")) {
                        theRealExplanation = theExplanationss.split("@@")[4];

                    } else if (correctOp.equalsIgnoreCase("e")) {
                        theRealExplanation = theExplanationss.split("@@")[5];

                    }
                } catch (Exception ex) {

                }
            }

        }
        return theRealExplanation;
    }

    /**
     * Gives the year as a number for the jamb 2017 checks; "random" or any other non-number gives
     * 0, so those checks fail in random mode.
     */
    private long parseInt() {

        try {
            return Long.parseLong(year);
        } catch (Exception ex) {
            return 0L;
        }
    }
}
