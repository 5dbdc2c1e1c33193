/*
 * Drives the post-test corrections screen: a summary line with the score, a five-column grid of
 * numbered question tiles coloured by result, and a full-screen dialog that steps through each
 * question with its explanation, an optional comprehension passage, an optional image and a spoken
 * read-out. On first creation restoreState, run from onActivityCreated, reads the newInstance
 * arguments; on recreation it reads the saved Bundle. onResume then builds either every question
 * or only the wrong and caution ones, and setupRecyclerView stores the matching parallel arrays.
 * Tapping a tile sets questionIndex and opens the dialog, and next and previous move questionIndex
 * and redraw through showQuestion. textToSpeech is created only after the engine's data check
 * passes in onActivityResult, and it is shut down in onDestroy.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.CorrectionAdapter;
import app.databinding.AbstractCorrectionListBinding;
import app.databinding.QuestionDetailBaseBinding;

import clickright.educativeApp.R;
import clickright.educativeApp.handler.ImageLoader2;
import clickright.educativeApp.handler.SpeechHelper;
import clickright.educativeApp.handler.WebViewHelper;
import clickright.educativeApp.model.CorrectionView;
import clickright.educativeApp.presenter.PassageRepository;
import clickright.educativeApp.presenter.RecyclerItemClickListener;

import com.parse.ParseObject;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One onClick serves the dialog controls and the activity's anotherTestLL button by switching on
 * the view id, and onInit receives the text-to-speech engine's start-up status.
 */
public class CorrectionFragment extends Fragment implements View.OnClickListener, TextToSpeech.OnInitListener {

    /**
     * questionCount is the number of questions in the test, and correctCount is how many were
     * right. questionIndex points into corrections and the arrays stored by setupRecyclerView, not
     * into the full test. ttsRequestCode ties checkTtsData to its result in onActivityResult.
     */
    private int questionCount, correctCount, questionIndex = 0, ttsRequestCode = 0;

    /**
     * Backs the grid. In wrong-only mode it holds fewer entries than questionCount, but each entry
     * keeps its original question number as sn.
     */
    private List<CorrectionView> corrections;
    private ArchiveDatabase databaseHelper;
    private LinearLayout correctionLayout;
    private Dialog resultDialog;
    private ImageLoader2 imageLoader;
    private SpeechHelper speechHelper;
    private QuestionDetailBaseBinding dialogBinding;
    private AbstractCorrectionListBinding correctionBinding;
    private Animation slideAnimation;
    private Activity activity;
    private UiHelper dialogHelper;
    private TextView resultTextView;
    private Button anotherTestButton;
    private TextToSpeech textToSpeech;
    /**
     * Parallel per-question arrays. passResults feeds questionDetails (the question HTML) and
     * otherTexts feeds questionExplanations. imageStrings feeds imageTags, the key for loadImage.
     */
    private String[] passResults, otherTexts, imageStrings, explanationDetails, questionExplanations, questionDetails, imageTags;
    private String examId, subjectCode = " ";
    /**
     * Holds one of pass_icon_no, pass_icon_yes or pass_icon_caution per question, which decides
     * both the tile colour and whether wrong-only mode keeps the question.
     */
    private int[] imageIds;
    private ArrayList<String> explanations = new ArrayList<String>();
    /**
     * Chooses the wording and colour of the summary line in showResultSummary.
     */
    private boolean allQuestions = true;
    /**
     * passageHtml holds the current question's HTML with its explanation, as built by
     * buildExplanation, not the comprehension passage.
     */
    private String otherQuestionDetails, passageHtml = null;
    private Integer[] questionYears, questionNumbers;
    /**
     * Kept so that onResume can take otherTexts and imageIds from the recreated state instead of
     * the arguments.
     */
    private Bundle savedState;
    /**
     * Recorded when REPORT is tapped, so the catch in showReportDialog has a dialog to cancel.
     */
    private DialogInterface reportDialogInterface;


    /**
     * These starting arrays are replaced by initViews, restoreState and onResume on the normal
     * path before the grid is built.
     */
    public CorrectionFragment() {
        passResults = new String[]{"bshbs", "nbhs", "sbvhjhs", "nbhs", "sbvhjhs"};
        otherTexts = new String[]{"dbhjd", "dhjhhjd", "dhjd"};
        imageIds = new int[]{R.drawable.pass_icon_no, R.drawable.pass_icon_yes, R.drawable.pass_icon_caution};
        imageStrings = new String[]{"bmnx", "dvbmbd", "nbhs", "sbvhjhs", "xjkjk"};
        explanationDetails = new String[]{"sbnv", "scvghs"};
    }

    private boolean isFirstQuestion() {
        return questionIndex == 0;
    }

    /**
     * The button's current label holds the toggle state. A label starting with "view" opens the
     * passage in place of the explanation, and one starting with "close" reverts. Any other label
     * changes nothing. Speech is stopped first so the read-out does not continue for content that
     * is being hidden.
     */
    private void togglePassage() {
        stopSpeech();
        try {
            String buttonText = dialogBinding.buttonViewPassage.getText().toString().toLowerCase();

            if (buttonText.startsWith("view")) {
                loadPassage();
                dialogBinding.buttonViewPassage.setText("Close Passage");

                dialogBinding.buttonViewPassage.setTextColor(ContextCompat.getColor(activity, R.color.red));
                dialogBinding.buttonViewPassage.setBackgroundResource(R.drawable.layout_red_edge_button_thinner_no_padding);
                dialogBinding.textPassage.setVisibility(View.VISIBLE);
                dialogBinding.webExplanation.setVisibility(View.GONE);

            } else if (buttonText.startsWith("close")) {
                dialogBinding.buttonViewPassage.setText("View Passage");

                dialogBinding.buttonViewPassage.setTextColor(ContextCompat.getColor(activity, R.color.green));
                dialogBinding.buttonViewPassage.setBackgroundResource(R.drawable.layout_green_edge_button_thinner_no_padding);
                dialogBinding.textPassage.setVisibility(View.GONE);
                dialogBinding.webExplanation.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A second tap while speaking stops speech. Otherwise the read-out follows whichever view is
     * visible: the explanation web view or the passage. A NullPointerException, for example when
     * textToSpeech has not been created yet, shows a toast and reruns the engine data check.
     */
    private void speakExplanation() {
        try {
            if (textToSpeech.isSpeaking()) {
                speechHelper.stopSpeech(textToSpeech);
            } else {
                if (dialogBinding.webExplanation.getVisibility() == View.VISIBLE) {
                    speechHelper.speakText(textToSpeech, buildSpeechText());
                } else {
                    speechHelper.speakText(textToSpeech, getPassageDisplayText());
                }
            }
        } catch (NullPointerException e) {
            showToast(getString(R.string.tts_not_enabled));
            checkTtsData();
        }
    }

    /**
     * Builds one tile per question from 0 to questionCount - 1, numbered k + 1. The icon picks the
     * colour: red for pass_icon_no, green for pass_icon_yes and light blue for pass_icon_caution.
     * imageIds and imageStrings need at least questionCount entries; otherwise the exception
     * reaches onResume's catch, which calls returnToTest.
     */
    private void showAllQuestions() {
        corrections = new ArrayList<CorrectionView>();
        Integer toBeShown[] = new Integer[questionCount];
        CorrectionView correctionView = null;
        for (int k = 0; k < questionCount; k++) {
            toBeShown[k] = imageIds[k];
            if (toBeShown[k] == R.drawable.pass_icon_no) {
                correctionView = new CorrectionView(k + 1, ContextCompat.getColor(activity, R.color.red), imageStrings[k], imageIds[k]);
            } else if (toBeShown[k] == R.drawable.pass_icon_yes) {
                correctionView = new CorrectionView(k + 1, ContextCompat.getColor(activity, R.color.green), imageStrings[k], imageIds[k]);
            } else if (toBeShown[k] == R.drawable.pass_icon_caution) {
                correctionView = new CorrectionView(k + 1, ContextCompat.getColor(activity, R.color.lighter_blue), imageStrings[k], imageIds[k]);
            }
            corrections.add(correctionView);
        }

        // The unfiltered arrays go in, so grid position k and array index k refer to the same
        // question. If the year or number lists are shorter than questionCount, toArray pads the
        // result with nulls.
        setupRecyclerView(corrections, passResults, otherTexts, imageStrings, getArguments().getString("testOtherDetails"), getArguments().getIntegerArrayList("arrayListEachQuestionYear").toArray(new Integer[questionCount]), getArguments().getIntegerArrayList("arrayListQuestionExactNo").toArray(new Integer[questionCount]));

    }

    /**
     * Keeps only questions whose icon is pass_icon_no or pass_icon_caution and copies their
     * entries into filtered lists that stay in step with corrections. For example, icons [yes, no,
     * caution, yes] give tiles numbered 2 and 3, and dialog index 0 shows question 2's text, year
     * and number.
     */
    private void showWrongQuestions() {
        corrections = new ArrayList<CorrectionView>();
        ArrayList<String> webs = new ArrayList<String>();
        ArrayList<Integer> imageIdss = new ArrayList<Integer>();
        ArrayList<String> otherText = new ArrayList<String>();
        ArrayList<String> imageString = new ArrayList<String>();
        ArrayList<Integer> years = new ArrayList<Integer>(), numbers = new ArrayList<Integer>();

        CorrectionView correctionView = null;
        for (int j = 0; j < questionCount; j++) {
            if (imageIds[j] == R.drawable.pass_icon_no || imageIds[j] == R.drawable.pass_icon_caution) {
                webs.add(passResults[j]);
                years.add(getArguments().getIntegerArrayList("arrayListEachQuestionYear").get(j));
                numbers.add(getArguments().getIntegerArrayList("arrayListQuestionExactNo").get(j));
                imageIdss.add(imageIds[j]);
                otherText.add(otherTexts[j]);
                imageString.add(imageStrings[j]);
                if (imageIds[j] == R.drawable.pass_icon_no) {
                    correctionView = new CorrectionView(j + 1, ContextCompat.getColor(activity, R.color.red), imageStrings[j], imageIds[j]);
                } else if (imageIds[j] == R.drawable.pass_icon_caution) {
                    correctionView = new CorrectionView(j + 1, ContextCompat.getColor(activity, R.color.lighter_blue), imageStrings[j], imageIds[j]);
                }
                corrections.add(correctionView);
            }
        }
        // Each list becomes an array of exactly its filtered size, so the indexes match the grid
        // positions.
        setupRecyclerView(corrections, webs.toArray(new String[webs.size()]), otherText.toArray(new String[otherText.size()]), imageString.toArray(new String[imageString.size()]), getArguments().getString("testOtherDetails"), years.toArray(new Integer[years.size()]), numbers.toArray(new Integer[numbers.size()]));
    }

    /**
     * Slides correctionLL in from the right. restoreState calls this only on first creation, not
     * after recreation.
     */
    private void startSlideAnimation() {
        try {
            slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.pull_in_right);
            correctionLayout = (LinearLayout) activity.findViewById(R.id.correctionLL);
            correctionLayout.startAnimation(slideAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the open dialog for questionIndex. It scrolls back to the top, resets the passage
     * controls, and sets the arrows, the title, the icon, the explanation and the image.
     */
    private void showQuestion() {
        try {
            dialogBinding.scrollContent.fullScroll(View.FOCUS_UP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        updatePassageVisibility();

        // The arrows are checked against corrections.size(), so in wrong-only mode "last" means
        // the last filtered question. INVISIBLE keeps the arrow's space in the layout.
        dialogBinding.layoutPrev.setVisibility(isFirstQuestion() ? View.INVISIBLE : View.VISIBLE);
        dialogBinding.layoutNext.setVisibility(isLastQuestion() ? View.INVISIBLE : View.VISIBLE);

        try {
            // If the current entry throws, the question is shown alone. If that also throws,
            // passageHtml is cleared.
            passageHtml = buildExplanation(questionDetails[questionIndex], questionExplanations[questionIndex]);
        } catch (Exception e) {
            try {
                passageHtml = buildExplanation(questionDetails[questionIndex], "");
            } catch (Exception e1) {
                passageHtml = "";
            }
        }
        try {
            // sn keeps the original question number, so a filtered list still shows "Question 3"
            // and not its position.
            dialogBinding.textQuestionNumber.setText("Question " + corrections.get(questionIndex).getSn());
        } catch (Exception e) {
        }

        try {
            // The dialog's left icon repeats the tile's result drawable for this question.
            resultDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, corrections.get(questionIndex).getAnswerIcon());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same wrapped HTML feeds both the web view and textMonitorQuestion, and
        // textMonitorQuestion's plain text is what gets spoken. The asset base URL makes relative
        // references resolve against the app's assets.
        String data = "<body style=\"text-align:left;color:black;\">" + passageHtml + "</body>";
        dialogBinding.webExplanation.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", null);
        dialogBinding.textMonitorQuestion.setText(Html.fromHtml(data));

        // imageTags can be shorter than corrections; an out-of-range index is caught, and the
        // image view keeps its previous state.
        try {
            loadImage(imageTags[questionIndex]);
        } catch (ArrayIndexOutOfBoundsException exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Starts the engine's check activity. The answer comes back to onActivityResult under
     * ttsRequestCode, and that is the only path that creates textToSpeech. If no activity handles
     * the check, only a toast is shown.
     */
    private void checkTtsData() {
        try {
            Intent checkIntent = new Intent();
            checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            startActivityForResult(checkIntent, ttsRequestCode);
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.tts_not_supported));
        }
    }

    /**
     * Looks up the passage by examId, the current question's year and the key from its
     * CorrectionView, then renders it as HTML. Any failure is printed and leaves textPassage as it
     * was.
     */
    private void loadPassage() {
        try {
            String comprehension = new PassageRepository(examId, String.valueOf(questionYears[questionIndex])).getPassage(getPassageString2());

            dialogBinding.textPassage.setText(Html.fromHtml(comprehension));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In all-questions mode the line reports correct answers in green. Otherwise it reports
     * questionCount - correctCount in blue; for example, 20 questions with 14 correct gives "You
     * have answered 6/20 questions wrongly."
     */
    private void showResultSummary() {
        if (allQuestions) {
            resultTextView.setTextColor(ContextCompat.getColor(activity, R.color.green));
            resultTextView.setText("You have answered " + correctCount + "/" + questionCount + " questions correctly.");

        } else {
            resultTextView.setTextColor(ContextCompat.getColor(activity, R.color.blue));
            resultTextView.setText("You have answered " + (questionCount - correctCount) + "/" + questionCount + " questions wrongly.");

        }
    }

    /**
     * Each tile tap builds a new dialog and a new dialogBinding, replacing the previous ones.
     * dialogBinding must be set before showQuestion runs, because showQuestion writes every field
     * through it.
     */
    private void showQuestionDialog() {
        resultDialog = new AlertDialog.Builder(activity).setView(new View(activity)).create();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        // copyFrom keeps the window's other attributes, and only the width and height are changed
        // to fill the screen.
        lp.copyFrom(resultDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        resultDialog.show();
        resultDialog.getWindow().setAttributes(lp);

        resultDialog.setCancelable(true);
        resultDialog.setCanceledOnTouchOutside(true);

        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_correction, null, false);
        resultDialog.setContentView(dialogBinding.getRoot());

        dialogBinding.layoutFlagError.setOnClickListener(this);
        dialogBinding.layoutNext.setOnClickListener(this);
        dialogBinding.layoutPrev.setOnClickListener(this);

        dialogBinding.buttonViewPassage.setOnClickListener(this);
        dialogBinding.textPassage.setOnClickListener(this);
        dialogBinding.imageExplanationTts.setOnClickListener(this);
        dialogBinding.imageDone.setOnClickListener(this);

        // The web view is configured before showQuestion loads the first HTML into it.
        WebViewHelper webViewHelper = new WebViewHelper(dialogBinding.webExplanation);
        webViewHelper.setup();

        showQuestion();
    }

    /**
     * Asks for a comment on the current question. Only a non-blank comment creates a
     * QuestionReportLog record holding that question's text, number, trimmed explanation, year,
     * the stored user name and the phone number. The comment is prefixed with "[NEW]".
     * saveEventually lets the Parse SDK store the record and send it later, so the thank-you toast
     * does not wait for the network.
     */
    private void showReportDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        try {
            View layout = LayoutInflater.from(activity).inflate(R.layout.input_dialog, null);
            builder.setView(layout);
            final EditText errorComment = (EditText) layout.findViewById(R.id.errorCommentET);

            builder.setCancelable(true)
                    .setPositiveButton("REPORT", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            reportDialogInterface = dialog;
                            if (errorComment.getText().toString().trim().length() != 0) {
                                ParseObject parse = new ParseObject("QuestionReportLog");
                                parse.put("questionDetails", questionDetails[questionIndex]);
                                // questionIndex is read when REPORT is tapped, so the record
                                // matches the question shown at that moment.
                                parse.put("questionNo", questionNumbers[questionIndex]);
                                parse.put("explanations", questionExplanations[questionIndex].trim());

                                parse.put("comment", "[NEW]" + errorComment.getText().toString().trim());
                                parse.put("otherQuestionDetails", otherQuestionDetails);
                                parse.put("year", questionYears[questionIndex].toString());
                                parse.put("username", MainActivity.appPrefs.getString("name", ""));
                                parse.put("phone", MainActivity.getPhoneNumber(activity));
                                parse.saveEventually();
                                dialogHelper.showToast("Thank you for contacting us. Your comment will be reviewed.");
                                dialog.cancel();
                            }
                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).create().show();
        } catch (Exception e) {
            // This can only cancel the REPORT dialog if one was recorded; if none was, the second
            // exception is printed.
            try {
                reportDialogInterface.cancel();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Used both by the anotherTestLL button and as the fallback when restoreState or onResume
     * throw.
     */
    private void returnToTest() {
        dialogHelper.openActivityWithFlags(true, true, new MainActivity());
    }

    /**
     * Speech may be stopped before textToSpeech exists; the resulting NullPointerException is
     * printed and ignored.
     */
    private void stopSpeech() {
        try {
            speechHelper.stopSpeech(textToSpeech);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // restoreState finds views through the activity and writes the summary text, so it runs
        // here, after onCreateView has inflated the layout and the activity exists.
        super.onActivityCreated(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the check started by checkTtsData is handled. A pass creates the engine with this
        // fragment as its init listener, at 0.8 times normal speed. Any other result opens the
        // engine's voice-data install screen.
        if (requestCode == ttsRequestCode) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                textToSpeech = new TextToSpeech(getActivity(), this);
                textToSpeech.setSpeechRate((float) 0.8);
            } else {
                try {
                    Intent installIntent = new Intent();
                    installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    startActivity(installIntent);
                } catch (ActivityNotFoundException e) {
                    showToast(getString(R.string.tts_not_supported));
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // currentScreen is a shared static on MainActivity; it is set again in onResume.
            this.activity = activity;
            MainActivity.currentScreen = "CustomizedListView";
        } catch (Exception e) {
            this.activity = getActivity();
        }
    }

    @Override
    public void onClick(View v) {
        // The passage text and the passage button both toggle the passage. Next and previous move
        // first and then stop speech, so a read-out never carries over to another question.
        switch (v.getId()) {
            case R.id.ivExplanationTTS:
                speakExplanation();
                break;

            case R.id.anotherTestLL:
                returnToTest();
                break;

            case R.id.llFlagErrorRL:
                showReportDialog();
                stopSpeech();
                break;

            case R.id.tvPassage:
                togglePassage();
                break;

            case R.id.buttonViewPassage:
                togglePassage();
                break;

            case R.id.llNext:
                nextQuestion();
                stopSpeech();
                break;

            case R.id.llPrev:
                previousQuestion();
                stopSpeech();
                break;

            case R.id.ivDone:
                resultDialog.dismiss();
                stopSpeech();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // recyclerList in this binding is the grid that setupRecyclerView fills.
        correctionBinding = DataBindingUtil.inflate(inflater, R.layout.correction, container, false);
        return correctionBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Each teardown step has its own try, so a dialog that was never opened or an engine that
        // was never created does not stop the remaining steps.
        super.onDestroy();
        try {
            resultDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            new UiHelper(activity).clearWebView(dialogBinding.webExplanation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            textToSpeech.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setLanguage is called only when US English is reported as available. Any other result
     * leaves the engine's current language in place.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            if (textToSpeech.isLanguageAvailable(Locale.US) >= TextToSpeech.LANG_AVAILABLE)
                textToSpeech.setLanguage(Locale.US);

        } else if (status == TextToSpeech.ERROR)
            showToast("Sorry! Text To Speech failed...");
    }

    @Override
    public void onPause() {
        // Clears the keep-screen-on flag that onResume adds, and stops any read-out while the
        // screen is hidden.
        super.onPause();
        stopSpeech();
        try {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            MainActivity.currentScreen = "CustomizedListView";
            activity.setTitle("CORRECTION");
            anotherTestButton = (Button) getActivity().findViewById(R.id.anotherTestLL);
            anotherTestButton.setOnClickListener(this);

            if (savedState != null) {
                otherTexts = savedState.getStringArray("otherText");
                imageIds = savedState.getIntArray("theImageId");
            } else {
                // A null padding entry makes buildExplanation throw in showQuestion, whose
                // fallback then shows the question alone.
                otherTexts = explanations.toArray(new String[questionCount]);
                imageIds = getArguments().getIntArray("imageId");
            }

            if (getArguments().getBoolean("allQuestion")) {
                showAllQuestions();
            } else {
                showWrongQuestions();
            }

            try {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            returnToTest();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            // These keys must match those read in restoreState and onResume. For example,
            // explanationDetails is written under "otherText", and onResume reads it back into
            // otherTexts. Any exception abandons the save silently.
            outState.putInt("myCounter", questionCount);
            outState.putInt("result", correctCount);
            outState.putStringArray("web", passResults);
            outState.putStringArray("otherText", explanationDetails);
            outState.putStringArray("imageString", imageStrings);
            outState.putStringArrayList("explanation", explanations);
            outState.putIntArray("theImageId", imageIds);
            outState.putBoolean("allQuestionsss", allQuestions);
            outState.putString("EXAM_ID", examId);
            outState.putString("subjCode", subjectCode);
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        App.getInstance().trackScreen("Correction Screen");
    }

    /**
     * The passage button appears only for subjects starting with "english" whose passage key is 1
     * to 3 characters long and is not "no". For example, "2" shows it, while "", "no" and
     * "passage1" hide it. When shown, the passage is loaded straight away so it is ready for both
     * toggling and speech. Otherwise the passage is hidden and the explanation view is shown
     * again, which undoes a toggle left over from the previous question.
     */
    private void updatePassageVisibility() {
        try {
            String s1 = getPassageString2();
            int i = s1.length();
            if (subjectCode.toLowerCase().startsWith("english") && (i > 0 && i < 4 && !s1.equalsIgnoreCase("no"))) {
                dialogBinding.buttonViewPassage.setVisibility(View.VISIBLE);
                loadPassage();
            } else {
                dialogBinding.buttonViewPassage.setVisibility(View.GONE);
                dialogBinding.textPassage.setVisibility(View.GONE);
                dialogBinding.webExplanation.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first "(A)" to "(E)" in the text are replaced, so each option label is read out as
     * "Option X,". The text comes from textMonitorQuestion, which showQuestion fills from the same
     * HTML as the web view.
     */
    private String buildSpeechText() {
        return dialogBinding.textQuestionNumber.getText().toString() + ", " + dialogBinding.textMonitorQuestion.getText().toString()
                .replaceFirst("\\(A\\)", "Option A,")
                .replaceFirst("\\(B\\)", "Option B,")
                .replaceFirst("\\(C\\)", "Option C,")
                .replaceFirst("\\(D\\)", "Option D,")
                .replaceFirst("\\(E\\)", "Option E,");
    }

    /**
     * Reads the passage key from the current question's CorrectionView.
     */
    private String getPassageString2() {
        return corrections.get(questionIndex).getPassageString();
    }

    /**
     * Returns the passage as currently rendered; speakExplanation reads it aloud when the passage
     * is visible.
     */
    private String getPassageDisplayText() {
        return dialogBinding.textPassage.getText().toString();
    }

    /**
     * The root view must hold focus to receive key events. Back on key-down pops the fragment back
     * stack, and other keys return false so normal handling goes on. restoreState installs this
     * only on first creation.
     */
    private void setBackKeyListener() {
        try {
            if (MainActivity.focusInTouchMode) {
                getView().setFocusableInTouchMode(true);
            }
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
        } catch (Exception e) {
        }
    }

    /**
     * Opens the database that loadImage queries and finds the summary TextView in the activity
     * layout. questionCount has not been read from the arguments or state yet when this runs, so
     * the arrays take its current value; restoreState and onResume reassign them afterwards.
     */
    private void initViews() {
        try {
            databaseHelper = ArchiveDatabase.getInstance(activity);
            databaseHelper.open();
            dialogHelper = new UiHelper(activity);
            resultTextView = (TextView) activity.findViewById(R.id.correctionResultTV);

            passResults = new String[questionCount];
            String[] examIds = new String[questionCount];
            otherTexts = new String[questionCount];
            imageIds = new int[questionCount];
            explanationDetails = new String[questionCount];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isLastQuestion() {
        // This is measured against corrections, which is the filtered list in wrong-only mode.
        return questionIndex == corrections.size() - 1;
    }

    /**
     * No bounds check is made here; from the dialog this is reached only through the previous
     * arrow, which is hidden on the first question.
     */
    public void previousQuestion() {
        questionIndex--;
        showQuestion();
    }

    /**
     * Only some keys are read back in this class. "maxRowID" becomes questionCount,
     * "resultCounter" becomes correctCount, "examType" becomes examId, "imageId" holds the result
     * icons, and "allQuestion" picks the mode.
     */
    public static CorrectionFragment newInstance(ArrayList<String> arrayListImageString, ArrayList<String> arrPass, ArrayList<String> arrayListExplanation, int maxRowID, String subjCode, String theYear, String subjectLabel, int resultCounter, int[] imageId, String[] pass, String[] correctionOtherText, boolean allQuestion, ArrayList<Integer> arrayListQuestionExactNo, String aExamType, String putmeSchool, ArrayList<Integer> arrayListEachQuestionYear, String testOtherDetails) {
        CorrectionFragment frag = new CorrectionFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("arrayListImageString", arrayListImageString);
        bundle.putStringArrayList("status", arrPass);
        bundle.putStringArrayList("explanation", arrayListExplanation);
        bundle.putInt("maxRowID", maxRowID);
        bundle.putString("subjCode", subjCode);
        bundle.putString("theYear", theYear);
        bundle.putString("subjectLabelL", subjectLabel);
        bundle.putInt("resultCounter", resultCounter);
        bundle.putIntArray("imageId", imageId);
        bundle.putStringArray("pass", pass);
        bundle.putStringArray("correctionOtherText", correctionOtherText);
        bundle.putBoolean("allQuestion", allQuestion);
        bundle.putIntegerArrayList("arrayListQuestionExactNo", arrayListQuestionExactNo);
        bundle.putString("examType", aExamType);
        bundle.putString("putmeSchool", putmeSchool);
        bundle.putIntegerArrayList("arrayListEachQuestionYear", arrayListEachQuestionYear);
        bundle.putString("testOtherDetails", testOtherDetails);

        frag.setArguments(bundle);
        return frag;
    }

    /**
     * getActivity() is used here, and any failure to show the toast is printed.
     */
    private void showToast(String m) {
        try {
            Toast.makeText(getActivity(), m, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After recreation the values come from the saved state. On first creation they come from the
     * arguments, and the slide-in animation, the summary line and the back key listener are also
     * set up. Both paths then create speechHelper and start the engine data check. Any exception
     * sends the user back through returnToTest.
     */
    private void restoreState(Bundle state) {
        try {
            if (state != null) {
                savedState = state;
                initViews();
                examId = state.getString("EXAM_ID");
                subjectCode = state.getString("subjCode");
                questionCount = state.getInt("myCounter");
                correctCount = state.getInt("result");
                explanations = state.getStringArrayList("explanation");
                passResults = state.getStringArray("web");
                explanationDetails = state.getStringArray("otherText");
                allQuestions = state.getBoolean("allQuestionsss");
                imageIds = state.getIntArray("theImageId");
                imageStrings = state.getStringArray("imageString");
            } else {
                initViews();
                startSlideAnimation();
                allQuestions = getArguments().getBoolean("allQuestion");
                questionCount = getArguments().getInt("maxRowID");
                correctCount = getArguments().getInt("resultCounter");
                examId = getArguments().getString("examType");
                showResultSummary();
                subjectCode = getArguments().getString("subjCode");

                // With exactly five questions the entries are copied one by one into new arrays of
                // five, so each argument list needs at least five items. Any other count takes the
                // lists whole.
                if (questionCount == 5) {
                    passResults = new String[questionCount];
                    explanationDetails = new String[questionCount];
                    imageStrings = new String[questionCount];

                    for (int k = 0; k < questionCount; k++) {
                        explanations.add(k, getArguments().getStringArrayList("explanation").get(k));
                        passResults[k] = getArguments().getStringArray("pass")[k];
                        explanationDetails[k] = explanations.get(k);
                        imageStrings[k] = getArguments().getStringArrayList("arrayListImageString").get(k);
                    }
                } else {
                    explanations = getArguments().getStringArrayList("explanation");
                    passResults = getArguments().getStringArray("pass");
                    // toArray pads a shorter list with null up to questionCount, and a longer list
                    // gives a longer array.
                    explanationDetails = explanations.toArray(new String[questionCount]);
                    imageStrings = getArguments().getStringArrayList("arrayListImageString").toArray(new String[questionCount]);
                }

                setBackKeyListener();
                SplashActivity.logMessage("Correction Page");
            }

            // This runs in both branches, so after recreation textToSpeech is rebuilt through a
            // fresh data check.
            speechHelper = new SpeechHelper();
            checkTtsData();

        } catch (Exception e) {
            e.printStackTrace();
            returnToTest();
        }
    }

    /**
     * Stores the arrays that showQuestion and the report dialog index by questionIndex; they stay
     * in step with items. The grid shows five tiles per row.
     */
    private void setupRecyclerView(List<CorrectionView> items, String[] aPass, String[] explanationDetails, String[] imageStrings, String otherQuestionDetails, Integer[] questionYears, Integer[] questionNumbers) {
        questionDetails = aPass;
        questionExplanations = explanationDetails;
        this.imageTags = imageStrings;
        this.otherQuestionDetails = otherQuestionDetails;
        this.questionYears = questionYears;
        this.questionNumbers = questionNumbers;

        GridLayoutManager layoutManager = new GridLayoutManager(activity, 5);
        correctionBinding.recyclerList.setLayoutManager(layoutManager);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        correctionBinding.recyclerList.setItemAnimator(itemAnimator);

        RecyclerView.Adapter mAdapter = new CorrectionAdapter(items);
        correctionBinding.recyclerList.setAdapter(mAdapter);
        correctionBinding.recyclerList.setNestedScrollingEnabled(false);

        correctionBinding.recyclerList.addOnItemTouchListener(
                new RecyclerItemClickListener(activity, correctionBinding.recyclerList, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The adapter position is also the index into the stored arrays, because
                        // items and those arrays were built in the same order.
                        questionIndex = position;
                        showQuestionDialog();
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                })
        );
    }

    /**
     * Every literal "null" is removed first, so an explanation of "null" becomes empty, and "NULL"
     * is still caught by the last check. The explanation is dropped when it is blank, "nil" or
     * "nill", or when it is under 45 characters and contains both "no" and "explanation". For
     * example, "No explanation available" returns the question alone, while "See working" is
     * appended under an underlined Explanation heading.
     */
    private String buildExplanation(String question, String explanation) {
        explanation = explanation.replace("null", "");

        if ((explanation.toLowerCase().contains("no") && explanation.toLowerCase().contains("explanation") && explanation.trim().length() < 45) || explanation.trim().equalsIgnoreCase("nil") || explanation.trim().equalsIgnoreCase("nill") || explanation.trim().length() < 1 || explanation.trim().equalsIgnoreCase("null")) {
            return question;
        } else {
            return question + "<br><br><b><u>Explanation:</u></b><br>" + explanation;
        }
    }

    /**
     * No image is shown when the tag is blank, " ", "NO" or "none", when it starts with "passage",
     * or when the subject starts with "english". Otherwise the image view is shown and the tag is
     * looked up in the database. A stored blob is scaled and displayed. When there is no row, a
     * tag containing the image_string_tag resource text is loaded as a path.
     */
    private void loadImage(String s) {
        if (!s.equalsIgnoreCase("") && !s.startsWith("passage") && !s.equalsIgnoreCase(" ") && !s.equalsIgnoreCase("NO") && !s.equalsIgnoreCase("none") && !subjectCode.toLowerCase().startsWith("english")) {
            try {
                dialogBinding.questionImage.setVisibility(View.VISIBLE);
                Cursor imageCursor = databaseHelper.getImageByTag(s);
                // The activity takes over the cursor's lifecycle, so it is not closed here.
                activity.startManagingCursor(imageCursor);

                if (imageCursor != null && imageCursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws if the query has no "imageblob" column; the
                    // surrounding catch prints that.
                    byte[] image = imageCursor.getBlob(imageCursor.getColumnIndexOrThrow("imageblob"));
                    imageLoader = new ImageLoader2(getActivity(), dialogBinding.questionImage);
                    imageLoader.setImageData(TagRepository.scaleBitmap(image, activity));
                    imageLoader.display();
                } else {
                    if (s.contains(getString(R.string.image_string_tag))) {
                        imageLoader = new ImageLoader2(getActivity(), dialogBinding.questionImage);
                        imageLoader.setImagePath(s);
                        imageLoader.display();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dialogBinding.questionImage.setVisibility(View.GONE);
        }
    }

    /**
     * Like previousQuestion, this relies on showQuestion hiding the next arrow on the last
     * question to keep questionIndex in range.
     */
    public void nextQuestion() {
        questionIndex++;
        showQuestion();
    }
}
