/*
 * Runs a timed multiple-choice mock test inside a fragment. It copies the question set held in
 * static arrays of MockTestInfoFragment into parallel per-question lists, shows one question at a
 * time in a WebView with lettered radio options, and records each choice as it is tapped. A
 * countdown sized from a per-question time preference starts on the first question display and
 * submits the test when it ends while this screen is current. Submitting counts matches between
 * chosen and correct letters, may queue a Parse record of the score, and opens a result dialog
 * that leads to a correction list or back to MainActivity. All views are looked up through the
 * host activity, and onActivityCreated must run bindViews before the placeholder fill and
 * loadQuestions.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Process;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.AbstractCorrectionListBinding;
import app.databinding.QuestionBaseBinding;

import clickright.educativeApp.R;
import clickright.educativeApp.presenter.SettingsStore;

import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;

/**
 * Holds the whole test's state in fields; the ArrayList fields form parallel lists indexed by
 * question number minus one, filled in onActivityCreated and read by showQuestion, the option
 * listeners and submitTest.
 */
public class MockTestFragment extends Fragment {
    /**
     * Kept as a field so onPause can dismiss the correction list; it stays null until
     * showCorrection runs, and the exception onPause then meets is swallowed.
     */
    private Dialog correctionDialog;
    private Drawable iconDrawable = null;
    private ImageView imageDisplay;
    private ImageView labelImage;
    private ImageView notActivatedImage;
    /**
     * HTML summary per question (question, four options, chosen text and correct answer), built by
     * submitTest and handed to the correction list adapter.
     */
    private String[] answerSummaries;
    /**
     * Drawable id per question: the caution icon until an option is chosen, then the yes or no
     * icon set by checkAnswer.
     */
    private int[] answerIcons;
    private long minuteMillis;
    /**
     * Display form of the correct answer per question, such as "(B) " plus option B's text, or "NO
     * OPTION" when the stored letter is not a to d.
     */
    private ArrayList<String> answers;
    private ArrayList<String> explanations;
    private ArrayList<String> questions;
    private ArrayList<String> optionA;
    private ArrayList<String> optionB;
    private ArrayList<String> optionC;
    private ArrayList<String> optionD;
    /**
     * Raw correct letter per question as read from MockTestInfoFragment.answers, kept untrimmed.
     */
    private ArrayList<String> correctAnswerLetters;
    private ArrayList<Integer> year;
    private LinearLayout instructionLayout;
    private LinearLayout timerLayout;
    private LinearLayout questionLayout;
    private TextView strip1;
    private TextView strip2;
    private TextView strip3;
    private TextView strip4;
    private TextView strip5;
    private TextView strip6;
    private Button startButton;
    private ScrollView questionScroll;
    private QuestionBaseBinding binding;
    private RadioGroup optionGroup;
    private Activity activity;
    private ArrayList<String> solution;
    private ArrayList<String> optionE;
    /**
     * Text of the tapped radio button per question, or "NONE" when nothing was picked.
     */
    private ArrayList<String> userAnswer;
    private ArrayList<String> answereStatus;
    /**
     * Letter picked per question, or "none"; compared against actualAnswer for scoring.
     */
    private ArrayList<String> userSelectedAnswer;
    /**
     * Correct letter per question, copied from correctLetter only when an option is tapped; its
     * placeholder differs from "none", so an unanswered question never counts as correct.
     */
    private ArrayList<String> actualAnswer;
    private TextView questionLabel;
    /**
     * Correct letter of the question on screen, set by showQuestion and read by the option
     * listeners.
     */
    private String correctLetter;
    private String selectedLetter = "ghhdfhdjfh";
    /**
     * One-based number driven by the start, previous and next buttons; 0 means the test has not
     * started.
     */
    private int currentIndex = 0;
    /**
     * Test length in milliseconds, per-question time times question count, computed by
     * loadTotalTime.
     */
    private long totalTime = 0;
    private String testType;
    private String questionTXT;
    private String optionATXT;
    private String optionBTXT;
    private String optionCTXT;
    private String optionDTXT;
    private String optionETXT;
    private TextView QuestionNumber;
    private TextView timer;
    /**
     * Count taken from MockTestInfoFragment in bindViews; loadQuestions copies this many entries.
     */
    private int questionCount;
    /**
     * Count used for display, scoring and array sizes; reset to questionCount by loadTotalTime and
     * narrowed to answers.size() by updateNavigation.
     */
    private int totalQuestion;
    private CountDownTimer cTimer;
    private Button previousBtn;
    private Button nextBtn;
    private RadioButton a;
    private RadioButton b;
    private RadioButton c;
    private RadioButton d;
    private RadioButton e;
    private RadioButton fakeRadioButton;
    /**
     * One-based number of the question on screen; every per-question access uses questNum - 1, and
     * the options stay unclickable until updateNavigation runs with questNum above 0, which keeps
     * those accesses off index -1.
     */
    private int questNum = 0;
    private Button submitBt;
    /**
     * Number of matches found by submitTest, reset there to 0 before counting.
     */
    private int correctAnswer = 0;
    private WebView questionTV;
    /**
     * Counts question displays; updateNavigation starts the timer only while it is 0, and it is
     * incremented after showQuestion returns, so only the first display starts the countdown.
     */
    private int noVisit = 0;
    private boolean timerActive = true;
    /**
     * Position of the chosen mock inside the "--" separated preference strings for times and
     * subject names.
     */
    private int mockIndex;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Slides the question area in; a failure here is only logged and setup below still
            // runs.
            Animation slideAnimation = AnimationUtils.loadAnimation(activity,
                    R.anim.pull_in_right);
            LinearLayout theEntireQuestionLL = (LinearLayout) activity.findViewById(R.id.theEntireQuestionLL);
            theEntireQuestionLL.startAnimation(slideAnimation);
            // Starting the animation
        } catch (Exception ee) {
            try {
                ee.printStackTrace();
            } catch (Exception ed) {
                ed.printStackTrace();
                // Reached only if printing the stack trace itself throws.
                return;
            }
        }

        try {
            // Set before bindViews, whose loadTotalTime indexes the time preference with it.
            mockIndex = MockTestInfoFragment.selectedMock;
            testType = "mock";
            // Relies on getView(), which is non-null here because onCreateView has already
            // returned the layout root.
            setBackKeyListener();
            bindViews();
            // Runs after bindViews because that call creates the lists and, through loadTotalTime,
            // sets totalQuestion; with a count of 0 the array is empty and no placeholder is
            // added.
            answerIcons = new int[totalQuestion];
            for (int i = 0; i < totalQuestion; i++) {
                // One placeholder per question is appended to each list, so position i belongs to
                // question i + 1.
                userSelectedAnswer.add(i, "none");
                actualAnswer.add(i, "fuetbsgf");
                answereStatus.add(i, "no status");
                userAnswer.add(i, "NONE");
                answerIcons[i] = R.drawable.pass_icon_caution;
            }
            // Shows whole minutes only; 600000 ms gives "10:00", and 630000 also gives "10:00"
            // because the division truncates.
            timer.setText(String.valueOf(totalTime / (60 * 1000)) + ":" + "00");
            questionLabel.setText("MOCK TEST");
            setButtonListeners();
            setOptionListeners();
            // The options stay unclickable until updateNavigation enables them on the first
            // question display.
            a.setClickable(false);
            b.setClickable(false);
            c.setClickable(false);
            d.setClickable(false);
            e.setClickable(false);
            // Fills the lists that got no placeholders above, again so that question i + 1 sits at
            // index i.
            loadQuestions();
            setMockIcon();
            TextView t1 = (TextView) activity.findViewById(R.id.questTime);
            TextView t2 = (TextView) activity.findViewById(R.id.questNO);
            t1.setText("You have " + String.valueOf(totalTime / (60 * 1000)) + " minutes.");
            t2.setText("There are " + String.valueOf(totalQuestion) + " questions.");
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        try {
            super.onAttach(activity);
            // Marks this screen as current; the timer's onFinish submits only while currentScreen
            // still starts with this name.
            MainActivity.currentScreen = "MockActivity";
            this.activity = activity;
        } catch (Exception e) {
            // If the superclass call throws, the activity reference is still kept for later view
            // lookups.
            this.activity = activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.question,
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Releases the question WebView through UiHelper; any failure is logged.
            new UiHelper(activity).clearWebView(questionTV);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        timerActive = true;
        try {
            // Closes the correction list if one is open; before showCorrection has run the field
            // is null and the exception is ignored.
            correctionDialog.dismiss();
        } catch (Exception ee) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            timerActive = true;
            MainActivity.currentScreen = "MockActivity";
            // logMessage declares ParseException, which is why this block catches that type.
            SplashActivity.logMessage("Mock test");

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the screen name to the app's tracking.
        App.getInstance().trackScreen("Mock Test Screen");
    }

    private void setButtonListeners() {
        previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No bounds check: updateNavigation hides and disables this button on question 1,
                // which keeps currentIndex at 1 or more.
                currentIndex--;
                showQuestion(currentIndex);
                restoreSelection();
                // noVisit grows after showQuestion has run, so later navigation never restarts the
                // timer.
                noVisit++;
                // Scrolls to the top so the scroll position of a long question does not carry
                // over.
                questionScroll.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likewise relies on updateNavigation hiding this button on the last question.
                currentIndex++;
                showQuestion(currentIndex);
                restoreSelection();
                noVisit++;
                questionScroll.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        submitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full-screen confirmation showing the current question number and time left; on
                // question 7 of 20 the label reads "MOCK TEST 7/20".
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.exam_submission_alert);
                TextView dialogQuestionLabel = (TextView) dialog.findViewById(R.id.dialogQuestionLabel);
                dialogQuestionLabel.setText(Html.fromHtml("<b>MOCK TEST " +
                        String.valueOf(questNum) + "/" + String.valueOf(totalQuestion) +
                        "</b>"));
                ImageView noBTN = (ImageView) dialog.findViewById(R.id.noBTN);
                ImageView yesBTN = (ImageView) dialog.findViewById(R.id.yesBTN);
                TextView theAlertTimerTV = (TextView) dialog.findViewById(R.id.theAlertTimer);
                // Copies the timer text once; it does not update while the dialog is open, and the
                // countdown keeps running until Yes is tapped.
                theAlertTimerTV.setText(timer.getText());
                noBTN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                yesBTN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // submitTest cancels the timer and opens the result dialog before this
                        // confirmation is dismissed.
                        submitTest();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    private void updateNavigation() {
        // Previous is hidden on question 1 and shown from question 2 on; questNum 0 leaves it as
        // the layout set it.
        if (questNum > 1) {
            previousBtn.setEnabled(true);
            previousBtn.setVisibility(View.VISIBLE);
        } else if (questNum == 1) {
            previousBtn.setEnabled(false);
            previousBtn.setVisibility(View.INVISIBLE);
        }

        // Keeps totalQuestion in step with the questions actually loaded, so if loadQuestions
        // stopped early, navigation and counters use the shorter count.
        if (totalQuestion != answers.size()) {
            totalQuestion = answers.size();
        }

        // With 20 questions, next shows on questions 1 to 19 and is hidden on 20; after the sync
        // above both tests use the same count.
        if (questNum < answers.size()) {
            nextBtn.setEnabled(true);
            nextBtn.setVisibility(View.VISIBLE);
        } else if (questNum == totalQuestion) {
            nextBtn.setEnabled(false);
            nextBtn.setVisibility(View.INVISIBLE);
        }

        // On the first real display this swaps the instruction view for the question view: options
        // become clickable, strips, timer and question show, the intro image hides.
        if (questNum > 0) {
            submitBt.setVisibility(View.VISIBLE);
            submitBt.setEnabled(true);
            a.setClickable(true);
            b.setClickable(true);
            c.setClickable(true);
            d.setClickable(true);
            // testType is only ever set to "mock" in this class, so the neco branches here and in
            // showQuestion keep option E and strip6 off.
            if (testType.startsWith("neco")) {
                e.setClickable(true);
            } else {
                e.setClickable(false);
            }
            labelImage.setVisibility(View.VISIBLE);
            timerLayout.setVisibility(View.VISIBLE);
            instructionLayout.setVisibility(View.GONE);
            strip1.setVisibility(View.VISIBLE);
            strip2.setVisibility(View.VISIBLE);
            strip3.setVisibility(View.VISIBLE);
            strip4.setVisibility(View.VISIBLE);
            strip5.setVisibility(View.VISIBLE);
            if (testType.startsWith("neco")) {
                strip6.setVisibility(View.VISIBLE);
            }
            optionGroup.setVisibility(View.VISIBLE);
            questionTV.setVisibility(View.VISIBLE);
            questionLayout.setVisibility(View.VISIBLE);
            imageDisplay.setVisibility(View.GONE);
            instructionLayout.setVisibility(View.GONE);
            QuestionNumber.setVisibility(View.VISIBLE);
            // Gives option A's layout params a wrap-content height and puts the same params object
            // on the other options, so each sizes to its text.
            ViewGroup.LayoutParams params = a.getLayoutParams();
            params.height = RadioGroup.LayoutParams.WRAP_CONTENT;
            a.setLayoutParams(params);
            b.setLayoutParams(params);
            c.setLayoutParams(params);
            d.setLayoutParams(params);
            if (testType.equalsIgnoreCase("neco")) {
                e.setLayoutParams(params);
            }
        }
        // Only the first display starts the countdown (see noVisit).
        if (noVisit < 1) {
            startTimer();
        }
    }

    private void loadQuestions() {
        // loop through the mock questions
        try {
            // Copies the static question arrays; if any array is shorter than questionCount the
            // exception ends the loop and later lists stay short, which updateNavigation then
            // picks up through answers.size().
            for (int i = 0; i < questionCount; i++) {
                questions.add(i, MockTestInfoFragment.questions[i]);
                // Every question gets the fixed year 2009 and an empty solution.
                year.add(i, 2009);
                optionA.add(i, MockTestInfoFragment.optionA[i]);
                optionB.add(i, MockTestInfoFragment.optionB[i]);
                optionC.add(i, MockTestInfoFragment.optionC[i]);
                optionD.add(i, MockTestInfoFragment.optionD[i]);
                correctAnswerLetters.add(i, MockTestInfoFragment.answers[i]);
                solution.add(i, "");
                String answer = MockTestInfoFragment.answers[i];
                explanations.add(i, MockTestInfoFragment.explanations[i]);
                // The stored letter is trimmed and matched case-insensitively; " b " gives "(B) "
                // followed by option B's text, and any letter outside a to d gives "NO OPTION".
                if (answer.trim().equalsIgnoreCase("a") == true) {
                    answers.add(i, "(A) " + MockTestInfoFragment.optionA[i]);
                } else if (answer.trim().equalsIgnoreCase("b") == true) {
                    answers.add(i, "(B) " + MockTestInfoFragment.optionB[i]);
                } else if (answer.trim().equalsIgnoreCase("c") == true) {
                    answers.add(i, "(C) " + MockTestInfoFragment.optionC[i]);
                } else if (answer.trim().equalsIgnoreCase("d") == true) {
                    answers.add(i, "(D) " + MockTestInfoFragment.optionD[i]);
                } else {
                    answers.add(i, "NO OPTION");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkAnswer() {
        try {
            // Sets the status and icon of the shown question; this comparison ignores case but
            // does not trim, and any exception is dropped.
            if (userSelectedAnswer.get(questNum - 1)
                    .equalsIgnoreCase(actualAnswer.get(questNum - 1)) == false) {
                answereStatus.set(questNum - 1, "Wrong");
                answerIcons[questNum - 1] = R.drawable.pass_icon_no;
            } else {
                answereStatus.set(questNum - 1, "Correct");
                answerIcons[questNum - 1] = R.drawable.pass_icon_yes;
            }
        } catch (Exception e) {

        }

    }

    private void loadTotalTime() {
        // Resets totalQuestion to questionCount on each call; showQuestion calls this again before
        // updateNavigation narrows the count.
        totalQuestion = questionCount;
        // The preference holds one number per mock joined by "--"; the default gives 30000 for
        // each of three mocks.
        String timeString = MainActivity.appPrefs.getString("mockTotalTimeInSeconds", "30000--30000--30000");
        String[] timeString2 = timeString.split("--");
        // A mockIndex past the list throws ArrayIndexOutOfBoundsException and a non-numeric entry
        // throws NumberFormatException; both reach the caller's catch.
        String timeString3 = timeString2[mockIndex];
        int timeInt = Integer.parseInt(timeString3);
        // The entry is per-question time, used as milliseconds by the countdown; 20 questions at
        // 30000 give 600000 ms, ten minutes.
        totalTime = totalQuestion * timeInt;
    }

    private void setOptionListeners() {
        // Each option listener stores the tapped letter and the shown question's correct letter at
        // questNum - 1, updates the icon through checkAnswer, then keeps the option's visible text
        // for the summary.
        a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLetter = "a";
                userSelectedAnswer.set(questNum - 1, selectedLetter);
                // actualAnswer is filled only here, so questions never tapped keep their
                // placeholder.
                actualAnswer.set(questNum - 1, correctLetter);
                checkAnswer();
                userAnswer.set(questNum - 1, a.getText().toString());
            }
        });
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLetter = "b";
                userSelectedAnswer.set(questNum - 1, selectedLetter);
                actualAnswer.set(questNum - 1, correctLetter);
                checkAnswer();
                userAnswer.set(questNum - 1, b.getText().toString());
            }
        });
        c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLetter = "c";
                userSelectedAnswer.set(questNum - 1, selectedLetter);
                actualAnswer.set(questNum - 1, correctLetter);
                checkAnswer();
                userAnswer.set(questNum - 1, c.getText().toString());
            }
        });
        d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLetter = "d";
                userSelectedAnswer.set(questNum - 1, selectedLetter);
                actualAnswer.set(questNum - 1, correctLetter);
                checkAnswer();
                userAnswer.set(questNum - 1, d.getText().toString());
            }
        });
        e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLetter = "e";
                userSelectedAnswer.set(questNum - 1, selectedLetter);
                actualAnswer.set(questNum - 1, correctLetter);
                checkAnswer();
                userAnswer.set(questNum - 1, e.getText().toString());
            }
        });
    }

    // lets subscribe to the back key of the phone
    private void setBackKeyListener() {
        // The fragment root needs focus for its key listener to receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key's press is consumed; its release and every other key pass
                // through.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back asks for confirmation instead of leaving the test at once.
                        confirmExit();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    // lets bind all views to their values
    private void bindViews() {
        try {
            // IDs are looked up on the activity, so they must be in the activity's view tree,
            // which holds this fragment's layout by now.
            questionScroll = (ScrollView) activity
                    .findViewById(R.id.questionScrolView);

            // Fresh lists on each call; onActivityCreated's placeholder loop and loadQuestions
            // fill them afterwards.
            correctAnswerLetters = new ArrayList<>();
            actualAnswer = new ArrayList<>();
            answereStatus = new ArrayList<>();
            answers = new ArrayList<>();
            userAnswer = new ArrayList<>();
            questions = new ArrayList<>();
            solution = new ArrayList<>();
            userSelectedAnswer = new ArrayList<>();
            explanations = new ArrayList<>();
            optionA = new ArrayList<>();
            optionB = new ArrayList<>();
            optionC = new ArrayList<>();
            optionD = new ArrayList<>();
            optionE = new ArrayList<>();
            year = new ArrayList<>();
            // Read here so loadTotalTime, at the end of this method, can size totalTime.
            questionCount = MockTestInfoFragment.questionCount;

            imageDisplay = (ImageView) activity.findViewById(R.id.imageDisplay);
            nextBtn = (Button) activity.findViewById(R.id.nextBTN);
            previousBtn = (Button) activity.findViewById(R.id.previousBTN);
            submitBt = (Button) activity.findViewById(R.id.submitButton);
            Button viewCorrectionButton = (Button) activity.findViewById(R.id.viewCorrectionButton);
            Button readPassageButton = (Button) activity.findViewById(R.id.readEngPassage);
            TextView infoAboutActivation = (TextView) activity.findViewById(R.id.infoAboutActivation);
            final ImageView reFacebookImage = (ImageView) activity.findViewById(R.id.reFacebook);
            final ImageView myQuestionImage = (ImageView) activity.findViewById(R.id.myQuestionImage);
            ImageView clockImage = (ImageView) activity.findViewById(R.id.clockImage);
            Button questImg = (Button) activity.findViewById(R.id.questImg);
            a = (RadioButton) activity.findViewById(R.id.optionA);
            b = (RadioButton) activity.findViewById(R.id.optionB);
            c = (RadioButton) activity.findViewById(R.id.optionC);
            d = (RadioButton) activity.findViewById(R.id.optionD);
            e = (RadioButton) activity.findViewById(R.id.optionE);
            fakeRadioButton = (RadioButton) activity.findViewById(R.id.monitor);
            timer = (TextView) activity.findViewById(R.id.theTimer);
            questionTV = (WebView) activity.findViewById(R.id.questionTV);
            QuestionNumber = (TextView) activity.findViewById(R.id.questionNumber);
            TextView updateInfoAtTopTV = (TextView) activity.findViewById(R.id.updateInfoAtTopTV);
            strip1 = (TextView) activity.findViewById(R.id.strip1);
            strip2 = (TextView) activity.findViewById(R.id.strip2);
            strip3 = (TextView) activity.findViewById(R.id.strip3);
            strip4 = (TextView) activity.findViewById(R.id.strip4);
            strip5 = (TextView) activity.findViewById(R.id.strip5);
            strip6 = (TextView) activity.findViewById(R.id.strip6);
            questionLabel = (TextView) activity.findViewById(R.id.questionLabel);
            TextView resultTV = (TextView) activity.findViewById(R.id.resultTV);
            TextView resultTVText = (TextView) activity.findViewById(R.id.resultTVText);
            instructionLayout = (LinearLayout) activity.findViewById(R.id.instruction_and_image);
            timerLayout = (LinearLayout) activity.findViewById(R.id.timerll);
            labelImage = (ImageView) activity.findViewById(R.id.labelImage);
            notActivatedImage = (ImageView) activity.findViewById(R.id.notactivatedImage);
            questionLayout = (LinearLayout) activity.findViewById(R.id.questionLL);
            optionGroup = (RadioGroup) activity.findViewById(R.id.radioGroup1);
            startButton = (Button) activity.findViewById(R.id.startBTN);
            // Opens question 1: currentIndex goes from 0 to 1, and showQuestion, with noVisit
            // still 0, starts the timer.
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentIndex++;
                    showQuestion(currentIndex);
                    restoreSelection();
                    noVisit++;
                    startButton.setVisibility(View.GONE);
                }
            });
            // Called last so that a bad time preference, caught below, does not leave views
            // unbound.
            loadTotalTime();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    private void restoreSelection() {
        try {
            // Re-checks the option saved for the shown question, so a revisited question shows its
            // earlier choice.
            if (userSelectedAnswer.get(questNum - 1).equalsIgnoreCase("a")) {
                a.setChecked(true);
            } else if (userSelectedAnswer.get(questNum - 1)
                    .equalsIgnoreCase("b")) {
                b.setChecked(true);
            } else if (userSelectedAnswer.get(questNum - 1)
                    .equalsIgnoreCase("c")) {
                c.setChecked(true);
            } else if (userSelectedAnswer.get(questNum - 1)
                    .equalsIgnoreCase("d")) {
                d.setChecked(true);
            } else if (userSelectedAnswer.get(questNum - 1)
                    .equalsIgnoreCase("e")) {
                e.setChecked(true);
            } else {
                // With no saved letter, fakeRadioButton is checked instead of any lettered option.
                fakeRadioButton.setChecked(true);
            }
        } catch (Exception e) {
        }
    }

    private void setMockIcon() {
        // The mock icon is used for the intro image, the label and the not-activated image.
        iconDrawable = getResources().getDrawable(
                R.drawable.mock_test_icon);
        imageDisplay
                .setImageDrawable(iconDrawable);
        labelImage.setImageDrawable(iconDrawable);
        notActivatedImage.setImageDrawable(iconDrawable);
    }

    private void startTimer() {
        try {
            // Ticks once a second over totalTime; the timer is created once per fragment, from
            // updateNavigation.
            cTimer = new CountDownTimer(totalTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    minuteMillis = (1000 * 60);
                    try {
                        // Formats minutes and seconds; 125000 ms left shows "02:05".
                        timer.setText(String.valueOf(String.format(
                                "%02d:%02d",
                                millisUntilFinished / minuteMillis,
                                (millisUntilFinished % minuteMillis) / 1000)));
                    } catch (Exception e) {
                        try {
                            // If the cached TextView failed, the view is looked up again and the
                            // text retried; a second failure is ignored.
                            timer = (TextView) activity.findViewById(R.id.theTimer);
                            timer.setText(String.valueOf(String.format(
                                    "%02d:%02d",
                                    millisUntilFinished / minuteMillis,
                                    (millisUntilFinished % minuteMillis) / 1000)));
                        } catch (Exception d) {

                        }
                    }

                }

                @Override
                public void onFinish() {
                    if (timerActive == true) {
                        try {
                            timer.setText("Time Up!");
                        } catch (Exception e) {
                            try {
                                timer = (TextView) activity.findViewById(R.id.theTimer);
                                timer.setText("Time Up!");
                            } catch (Exception d) {

                            }
                        }

                        try {
                            // Submits only while currentScreen starts with "MockActivity",
                            // ignoring case, so a countdown ending after another screen took over
                            // does not submit.
                            if (MainActivity.currentScreen.toLowerCase().startsWith("MockActivity".toLowerCase()) == true) {
                                submitTest();
                            }
                        } catch (Exception ee) {
                            try {
                                // If submitting throws, the result correction fragment replaces
                                // the frame instead; commitAllowingStateLoss lets this run even
                                // after state has been saved.
                                ResultCorrectionFragment yrf = new ResultCorrectionFragment();
                                getFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.frame_container,
                                                yrf).commitAllowingStateLoss();
                            } catch (Exception d) {

                            }
                        }
                    }

                }
            };
            cTimer.start();
        } catch (Exception e) {
        }
    }

    private void exitTest() {
        try {
            // Returns to MainActivity through UiHelper.
            new UiHelper(activity).openActivityWithFlags(true, true, new MainActivity());
        } catch (Exception ee) {
            // If that fails, a toast is shown and the process is killed.
            showToast(getString(R.string.shame_on_us_text));
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    private void submitTest() {
        try {
            // cTimer is null when no question was ever shown; that exception is only logged and
            // scoring goes on.
            cTimer.cancel();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ee) {
                // Reached only if printing the stack trace throws.
                showResultDialog(correctAnswer, totalQuestion);
                return;
            }
        }
        try {
            // Reset so a repeated submission does not add to an earlier count.
            correctAnswer = 0;
            answerSummaries = new String[totalQuestion];
            String[] answerStatus = new String[totalQuestion];
            for (int i = 0; i < totalQuestion; i++) {
                // One HTML block per question for the correction list; texts are inlined as
                // stored, and option E is never included.
                answerSummaries[i] = questions.get(i) + "<br><br>(A) " + optionA.get(i) + "<br>(B) " + optionB.
                        get(i) + "<br>(C) " + optionC.get(i) + "<br>(D) " + optionD.get(i) + "<br><br>You chose "
                        + "<b>" + userAnswer.get(i) + "</b><br><br>The answer is " + "<b>" + answers.get(i) + "</b><br>";
            }
            for (int i = 0; i < totalQuestion; i++) {
                // Trims both letters and ignores case; a chosen "b" against a stored " B" counts,
                // while an unanswered question's two placeholders never match.
                if (userSelectedAnswer.get(i).trim()
                        .equalsIgnoreCase(actualAnswer.get(i).trim())) {
                    correctAnswer++;
                }
            }
            // Reloads the shared preferences, mode 0 being private, before reading the learner's
            // details.
            MainActivity.appPrefs = activity.getSharedPreferences("thePrefs", 0);
            String phone = MainActivity.appPrefs.getString("subPhonee", "");
            String name = MainActivity.appPrefs.getString("name", "Nil");
            // Subject names share the "--" layout and mockIndex of the time preference.
            String subjects = MainActivity.appPrefs.getString("mockTestAvailable", "Agric--igbo--yoruba");
            String[] subjectsArr = subjects.split("--");
            String subject = subjectsArr[mockIndex];
            // questNum, the question on screen at submit time, is saved as the number of questions
            // accessed.
            saveResult(name, phone, correctAnswer, questNum, subject);
            showResultDialog(correctAnswer, totalQuestion);
        } catch (Exception ee) {
            // Any failure still shows the result with the count reached so far.
            showResultDialog(correctAnswer, totalQuestion);
        }
    }

    private void confirmExit() {
        try {
            // setCancelable(false) means neither back nor an outside touch closes this; only YES
            // or NO do.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(
                    "Are you sure you want to end the mock test?")
                    .setTitle("Alert").setCancelable(false)
                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // YES leaves without submitting, so nothing is scored or saved.
                            exitTest();
                        }
                    }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ee) {

        }
    }

    private void saveResult(String name, String phone, int score, int accessedQuestNum, String subject) {
        SettingsStore settingsStore = new SettingsStore();
        // Saves only when the setting named by the enabledSavingTestSummary resource is on.
        if (settingsStore.getBoolean(getString(R.string.enabledSavingTestSummary)) == true) {
            try {
                saveResultToServer(name, phone, score, accessedQuestNum, subject);
            } catch (ParseException ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Builds the correction list from data prepared by submitTest; it is reached from the result
     * dialog, after answerSummaries has been set.
     */
    void showCorrection() {
        try {
            ArrayList<Integer> imagess = new ArrayList<>();
            Integer[] viewUse = new Integer[totalQuestion];
            String[] imageNo = new String[totalQuestion];
            for (int i = 0; i < totalQuestion; i++) {
                // Passes each question's icon plus two fixed per-row values, 1 and an empty
                // string, to the adapter.
                imagess.add(answerIcons[i]);
                viewUse[i] = 1;
                imageNo[i] = "";
            }
            correctionDialog = new Dialog(activity,
                    android.R.style.Theme_Black_NoTitleBar);
            correctionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            AbstractCorrectionListBinding binding = DataBindingUtil.inflate(LayoutInflater
                            .from(getActivity()),
                    R.layout.correction, null, false);
            correctionDialog.setContentView(binding.getRoot());
            binding.listLayout.setVisibility(View.VISIBLE);
            Button llt = (Button) correctionDialog
                    .findViewById(R.id.anotherTestLL);
            llt.setVisibility(View.GONE);
            TextView textV = (TextView) correctionDialog
                    .findViewById(R.id.correctionResultTV);
            // Reads, for 12 of 20, "You have answered 12/20 questions correctly."
            textV.setText("You have answered " + String.valueOf(correctAnswer) + "/"
                    + String.valueOf(totalQuestion) + " questions correctly.");

            QuestionAdapter notesAdapter = new QuestionAdapter(activity,
                    answerSummaries, imagess.toArray(new Integer[imagess.size()]),
                    viewUse, explanations.toArray(new String[explanations.size()]), imageNo,
                    "NIL", new Integer[]{1});

            ListView myCoretList = (ListView) correctionDialog
                    .findViewById(R.id.myCoretList);
            try {
                myCoretList.setAdapter(notesAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            correctionDialog.show();
        } catch (Exception ee) {
            // Any failure is shown as the exception text in a toast.
            Toast.makeText(activity, ee.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private void saveResultToServer(String name, String phone, int score, int accessedQuestNum, String subject)
            throws ParseException {
        // Builds a "mockLog" row with the learner's name, phone, score, accessed question number,
        // device serial and subject.
        ParseObject testObject = new ParseObject("mockLog");
        testObject.put("name", name);
        testObject.put("phone", phone);
        testObject.put("score", score);
        testObject.put("noOfQuestionsAccessed", accessedQuestNum);
        testObject.put("serial_number", MainActivity.getSerialNumber(activity));
        testObject.put("subject", subject);
        // The ACL turns off public read and write on the row.
        ParseACL parseACL = new ParseACL();
        parseACL.setPublicReadAccess(false);
        parseACL.setPublicWriteAccess(false);
        testObject.setACL(parseACL);
        // saveEventually queues the save to finish when a network connection is available, without
        // blocking the screen.
        testObject.saveEventually();
    }

    void showResultDialog(int correctAnswer, int totalQuestion) {
        try {
            final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.mock_result);
            // The result dialog cannot be cancelled; Done leaves, and the correction button opens
            // the list above it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView mockCorrectionScoreTV = (TextView) dialog.findViewById(R.id.mockCorrectionScoreTV);
            // For 12 of 20 this reads "You had 12/20 correct answers."
            mockCorrectionScoreTV.setText("You had " + String.valueOf(correctAnswer) + "/" + String.valueOf(totalQuestion) + " correct answers.");
            Button mockCorrectionBTN = (Button) dialog.findViewById(R.id.mockCorrectionBTN);
            mockCorrectionBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCorrection();
                }
            });
            Button doneBTN = (Button) dialog.findViewById(R.id.doneBTN);
            doneBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        // Done returns to MainActivity; if that throws, the process is killed as
                        // in exitTest.
                        exitTest();
                    } catch (Exception eee) {
                        showToast(getString(R.string.shame_on_us_text));
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                }
            });
            dialog.show();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Stores the one-based number in questNum, then reads index questionID - 1 from each list; any
     * failure, such as an index past the loaded lists, is logged and the remaining steps are
     * skipped.
     */
    private void showQuestion(int questionID) {
        try {
            a.setVisibility(View.VISIBLE);
            b.setVisibility(View.VISIBLE);
            c.setVisibility(View.VISIBLE);
            d.setVisibility(View.VISIBLE);
            if (testType.startsWith("neco")) {
                e.setVisibility(View.VISIBLE);
            } else {
                e.setVisibility(View.GONE);
            }
            try {
                // Title is the subject picked by mockIndex from the "--" list; a missing entry
                // leaves the title as it was.
                String subjects = MainActivity.appPrefs.getString("mockTestAvailable", "Agric--igbo--yoruba");
                String[] subjectsArr = subjects.split("--");
                String subject = subjectsArr[mockIndex];
                questionLabel.setText(
                        subject.toUpperCase());
            } catch (Exception ee) {

            }
            // Recomputes totalQuestion and totalTime on every display; totalTime only matters on
            // the first, when the timer starts.
            loadTotalTime();
            questNum = questionID;
            // Question 1 reads index 0 of each list.
            questionID = questionID - 1;

            // get the particular question here
            int yearQ = year.get(questionID);
            questionTXT = questions.get(questionID);
            optionATXT = optionA.get(questionID);
            optionBTXT = optionB.get(questionID);
            optionCTXT = optionC.get(questionID);
            optionDTXT = optionD.get(questionID);
            if (testType.equalsIgnoreCase("neco")) {
                optionETXT = optionE.get(questionID);
            }
            correctLetter = correctAnswerLetters.get(questionID);
            String solutionText = solution.get(questionID);
            TextView v = (TextView) activity.findViewById(R.id.theYear);
            v.setText("MOCK TEST");
            try {
                // Shows, for example, "3/20".
                QuestionNumber.setText(String.valueOf(questNum) + "/"
                        + String.valueOf(totalQuestion));
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            try {
                // Wraps the stored HTML in a left-aligned black body; with a null base URL
                // relative links have no base.
                String text = "<body style=\"text-align:left;color:black;\">"
                        + questionTXT + "</body>";
                questionTV.setBackgroundColor(ContextCompat.getColor(activity,
                        R.color.questionback));
                questionTV.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
            } catch (Exception ee) {
                String text = "No question.";
                // Fallback text when loading the question fails.
                questionTV.loadData(text, "text/html; charset=utf-8", "utf-8");
            }
            try {
                // Paragraph tags are removed so the option renders inline after its "(A) " prefix;
                // a null text throws and the fallback label is used.
                CharSequence aa = optionATXT.replaceAll("<p>", "");
                aa = aa.toString().replaceAll("</p>", "");
                a.setText(Html.fromHtml("(A) " + aa));
            } catch (Exception ee) {
                a.setText("(A) None of the options");
            }
            try {
                CharSequence bb = optionBTXT.replaceAll("<p>", "");
                bb = bb.toString().replaceAll("</p>", "");
                b.setText(Html.fromHtml("(B) " + bb));
            } catch (Exception ee) {
                b.setText("(B) None of the options");
            }
            try {
                CharSequence cc = optionCTXT.replaceAll("<p>", "");
                cc = cc.toString().replaceAll("</p>", "");
                c.setText(Html.fromHtml("(C) " + cc));
            } catch (Exception ee) {
                c.setText("(C) None of the options");
            }
            try {
                CharSequence dd = optionDTXT.replaceAll("<p>", "");
                dd = dd.toString().replaceAll("</p>", "");
                d.setText(Html.fromHtml("(D) " + dd));
            } catch (Exception ee) {
                d.setText("(D) None of the above");
            }
            if (testType.startsWith("neco")) {
                try {
                    CharSequence ee = optionETXT.replaceAll("<p>", "");
                    ee = ee.toString().replaceAll("</p>", "");
                    e.setText(Html.fromHtml("(E) " + ee));
                } catch (Exception ee) {
                    e.setText("(E) None of the above");
                }
            }
            // Navigation and clickability are updated after the texts are set, then the option
            // listeners are attached again.
            updateNavigation();
            setOptionListeners();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    private void showToast(String text) {
        try {
            // Long toast; a failure is only logged.
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }
}
