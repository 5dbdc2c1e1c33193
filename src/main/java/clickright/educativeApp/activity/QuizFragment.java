/*
 * Runs a single multiple-choice quiz round. Questions are read from a local database, put into a
 * play order and shown one at a time in a web view with four or five radio-button options, and
 * each tap on an option is scored. A tap records the answer, advances the counters and opens a
 * result dialog. That dialog's Next button either loads the following question or, after a wrong
 * answer or the last question, closes the round with a rank dialog, a best score kept on the
 * device and Parse uploads. Three one-shot lifelines (fifty-fifty, call a pal, audience) read the
 * same current-question fields, and a weekly leaderboard is fetched from Parse and cached in
 * shared preferences. Setup in onActivityCreated must finish first, since it builds the dialogs,
 * opens both databases and finds the views every other method uses.
 */
package clickright.educativeApp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import clickright.educativeApp.R;
import clickright.educativeApp.database.AppNewDb;
import clickright.educativeApp.handler.ImageLoader2;
import clickright.educativeApp.handler.WebViewHelper;
import clickright.educativeApp.model.Question;
import clickright.educativeApp.presenter.SettingsStore;

import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

import uk.co.senab.photoview.PhotoView;

/**
 * The fragment itself is the click listener for the five option buttons and the question web view;
 * a web view click matches no case in onClick and does nothing.
 */
public class QuizFragment extends Fragment implements View.OnClickListener{
	
	/**
	 * The question at position questionIndex of questionOrder, set by loadCurrentQuestion; its
	 * fields are copied into the text fields below, so the lifelines and dialogs read those
	 * copies.
	 */
	private Question currentQuestion;
	private Activity activity;
	private QuestionDatabase sessionHelper;
	private RadioButton optionAButton, optionBButton, optionCButton, optionDButton, optionEButton;
	 private TextView questionNumberView, audienceMessageView,callMessageView;
	 private TextView homeDirectlyMessageView,performanceMessageView,lastPerformanceMessageView;
	 private TextView rankMessageView;
	private TextView statusText;
	private WebView questionWebView;
	private PhotoView quizImageView ;
	private ArchiveDatabase databaseHelper;
	private MediaPlayer mediaPlayer;
	private ProgressDialog progressDialog;
	private Dialog correctDialog;
	/**
	 * Parallel leaderboard arrays: entry i of the names, scores and images belongs to the same
	 * row, and all of them are replaced together when a Parse query returns rows.
	 */
	private String[] topScoreNames, topScoreExtras;
	/**
	 * Result of splitting the stored option D text on "!!!!!"; element 0 is option D and element
	 * 1, when present, is option E.
	 */
	String[] optionsArray;
	private int[] topScores;
	private Bitmap[] topScoreImages;
	private Dialog topScoresDialog = null;
	private Dialog resultDialog = null;
	private UiHelper scoreHelper;
	private int questionCount;
	/**
	 * Year of the current question, sent with each recorded answer; "nil" until the first question
	 * loads.
	 */
	String year;
	private List<Question> questions;
	/**
	 * Play order as indices into questions, built once by shuffleQuestions; its size equals
	 * questionCount.
	 */
	private ArrayList<Integer> questionOrder;	
	private String questionText, optionAText, optionBText, optionCText, optionDText, optionEText;
	/**
	 * correctAnswer and selectedAnswer hold single option letters from "a" to "e" and are compared
	 * without regard to case.
	 */
	private String correctAnswer, selectedAnswer, examType, subject, examTitle;
	/**
	 * questionIndex is the 0-based position in questionOrder and also the number of questions
	 * answered so far; questionNumber is the 1-based number shown on screen. onClick increments
	 * both together, so questionNumber stays at questionIndex + 1.
	 */
	private int questionIndex, questionNumber;
	/**
	 * Count of correct answers in this round; shown in the rank dialog and uploaded when the round
	 * ends.
	 */
	private int score;
	private boolean musicEnabled;
	private Button quizNextButton, quizHomeButton,anotherQuizButton, bestPlayerButton, startQuizButton;
	private ImageView answerImageView;
    private TextView quizAnswerView;
    private int serialNumber;
	
	/**
	 * The leaderboard arrays start empty rather than null, so the length checks in
	 * onActivityCreated and showTopScores work before any data arrives, and an empty names array
	 * means nothing is cached yet.
	 */
	public QuizFragment() {
		activity = null;
		score = 0;
		questionIndex = 0;
		questionNumber = 1;
		musicEnabled = false;
		subject = null;
		selectedAnswer = null;
		topScores = new int[0];
		topScoreNames = new String[0];
		topScoreImages = new Bitmap[0];
		resultDialog = null;
		serialNumber = 0;
		year = "nil";
	}
	
	private void loadCurrentQuestion() {
		// Throws IndexOutOfBoundsException once questionIndex reaches questionCount;
		// loadQuestionFields catches it, and the previous question's content stays on screen.
		currentQuestion = questions.get(questionOrder.get(questionIndex));
	}
	
	/**
	 * Called by onClick after the counters have moved on, so questionIndex here counts the
	 * answered questions including this one. It opens correctDialog, resets the option buttons,
	 * hides the lifeline messages, scores the answer and binds the dialog's two buttons again on
	 * every call.
	 */
	private void showAnswerResult() {
		try {
			correctDialog.show();
			callMessageView.setVisibility(View.GONE);
			audienceMessageView.setVisibility(View.GONE);
			// Clearing every check and making all five options visible undoes a fifty-fifty for
			// the next question; loadQuestionFields hides E again when the next question has only
			// four options.
			optionAButton.setChecked(false);
			optionAButton.setVisibility(View.VISIBLE);
			optionBButton.setChecked(false);
			optionBButton.setVisibility(View.VISIBLE);
			optionCButton.setChecked(false);
			optionCButton.setVisibility(View.VISIBLE);
			optionDButton.setChecked(false);
			optionDButton.setVisibility(View.VISIBLE);
			optionEButton.setChecked(false);
			optionEButton.setVisibility(View.VISIBLE);
			if(selectedAnswer.toLowerCase().equalsIgnoreCase(correctAnswer.toLowerCase())) {
				if(musicEnabled == true) {
					// A new player is created for each answer; the Next button or the end-quiz
					// confirmation releases it.
					mediaPlayer = MediaPlayer.create(activity, R.raw.the_right);
					mediaPlayer.start();
				}
				statusText.setText("CORRECT!");
				// Only a correct tap raises the score, and a wrong answer never reaches the Next
				// path that loads another question, so one wrong answer ends the round.
				score++;
				try {
					answerImageView.setImageResource(R.drawable.right);
				}catch (Exception e) {
					
				}
			}
			else {
				if(musicEnabled == true) {
					mediaPlayer = MediaPlayer.create(activity, R.raw.the_wrong);
					mediaPlayer.start();
				}
				statusText.setText("WRONG!");
				try {
					answerImageView.setImageResource(R.drawable.wrong);
				} catch(Exception e) {
					
				}
			}
			// Paragraph tags are removed before Html.fromHtml, which would otherwise render them
			// as paragraph breaks around the answer text.
			quizAnswerView.setText(Html.fromHtml("Answer:<br><b>" + getCorrectAnswerText().replaceAll("<p>", "").replaceAll("</p>","")+ "</b>"));
			quizHomeButton.setOnClickListener(view -> {
				confirmEndQuiz(correctDialog);
			});
			// A wrong answer with questions left relabels the Next button. Example: with 10
			// questions, a wrong tap leaves questionIndex at 3; 3 < 10, so the button reads VIEW
			// RATING.
			if (!correctAnswer.equalsIgnoreCase(selectedAnswer)) {
				if (questionIndex < questionCount) {
					quizNextButton.setText("VIEW RATING");
				}
			}
			// The listener is replaced on each answer, so it always sees the current
			// selectedAnswer and questionIndex.
			quizNextButton.setOnClickListener(view -> {
					try {
					// A player exists only when music was on, so its release is tied to the same
					// flag.
					if (musicEnabled) {
						mediaPlayer.release();
					}
				} catch (Exception e) {
				    e.printStackTrace();
				}
				if (isSubscribed()) {
					try {
						// The round continues only on a correct answer with a question left. With
						// 12 questions, after the 12th correct answer questionIndex is 12, which
						// is not below 12, so the round ends and the "No more" toast is shown.
						if (correctAnswer.equalsIgnoreCase(selectedAnswer) && (questionIndex < questionCount)) {
							loadQuestionFields();
							correctDialog.dismiss();
						} else {
							 if (questionIndex == questionCount) {
								showToast("No more available questions at the moment");
							}
							// showResultDialog reads the stored best before saveLastScore may
							// overwrite it, so the dialog compares this round against the previous
							// best. Swapping these two calls would report this round's score as
							// the last best whenever it is a new best.
							showResultDialog(correctDialog);
							saveLastScore(score);
							try {
								// The counter increment and the score upload run in the
								// background; any checked exception they declare is only logged.
								incrementQuizCounter();
							} catch (ParseException e) {
								e.printStackTrace();
							}
							try {
							saveScoreRemote(score);
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					} catch(Exception e) {
					    e.printStackTrace();
					}
				} else if(!isSubscribed()){
				    try
                    {
                        // Without a subscription the round stops after ten answers. Tapping the
                        // tenth option makes questionNumber 11, so the next press opens the
                        // subscription dialog instead of loading a question or ending the round,
                        // and the result dialog stays open behind it.
                        if( questionNumber > 10 ){
                        	try {
								App.getInstance().trackScreen("Quiz subscription Screen");
							} catch (Exception ex){
                        		ex.printStackTrace();
							}
                        	new SubscriptionManager(activity).showSubscriptionDialog(activity);
                        } else if(correctAnswer.equalsIgnoreCase(selectedAnswer) && (questionIndex < questionCount)) {
                                loadQuestionFields();
                                correctDialog.dismiss();
                        } else {
                                showResultDialog(correctDialog);
                                saveLastScore(score);
                                try {
                                    incrementQuizCounter();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    saveScoreRemote(score);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                    }
				}
			});
		} catch(Exception e) {
            e.printStackTrace();
		}
	}
	
	/**
	 * Uses the five-option split when an option E text exists and the four-option split otherwise;
	 * null, "nil" and "null" all count as no option E.
	 */
	private void showAudienceHelp() {
		if( optionEText == null || optionEText.equalsIgnoreCase("nil") || optionEText.equalsIgnoreCase("null"))
			showFourOptionAudience();
		else
			showFiveOptionAudience();
	}
	
	/**
	 * Builds a made-up vote for each letter that sums to 100. The correct letter gets 51 +
	 * nextInt(40), that is 51 to 90. Each next share is drawn from 0 up to what is left, and the
	 * last letter takes the remainder, so no share is negative. Example with answer "a": A 70,
	 * then 0..30 gives B 20, 0..10 gives C 4, 0..6 gives D 6, leaving E 0.
	 */
	private void showFiveOptionAudience() {
		try {
			String message = null;
			int highValue = 0;
			int mediumValue = 0;
			int lowValue = 0;
			int lowlowValue = 0;
			Random rVal = new Random();
			if( correctAnswer.equalsIgnoreCase("a")){
				highValue = (51 + rVal.nextInt(40));
				mediumValue = rVal.nextInt((100-highValue) + 1) ;
				lowValue = rVal.nextInt((100-(highValue+mediumValue)) + 1);
				lowlowValue = rVal.nextInt((100-(highValue+mediumValue+lowValue)) + 1);
				message = "A: " + highValue + "%,&nbsp;&nbsp;B: " + mediumValue + 
						"%,&nbsp;&nbsp;C: " + lowValue + "%"  +
						",&nbsp;&nbsp;D: " + lowlowValue + 
						"%,&nbsp;&nbsp;E: " + (100-(highValue+mediumValue+lowValue+lowlowValue));
			} else if( correctAnswer.equalsIgnoreCase("b")) {
				// For letters other than a, mediumValue holds the correct letter's large share,
				// and the remaining shares go to the other letters in a fixed order.
				mediumValue = (51 + rVal.nextInt(40));
				highValue = rVal.nextInt((100-mediumValue) + 1) ;
				lowValue = rVal.nextInt((100-(highValue+mediumValue)) + 1);
				lowlowValue = rVal.nextInt((100-(highValue+mediumValue+lowValue)) + 1);
				message = "A: " + highValue + "%,&nbsp;&nbsp;B: " + mediumValue + 
						"%,&nbsp;&nbsp;C: " + lowValue + "%"  +
						",&nbsp;&nbsp;D: " + lowlowValue + 
						"%,&nbsp;&nbsp;E: " + (100-(highValue+mediumValue+lowValue+lowlowValue));
			} else if( correctAnswer.equalsIgnoreCase("c")) {
				mediumValue = (51 + rVal.nextInt(40));
				highValue = rVal.nextInt((100-mediumValue) + 1) ;
				lowValue = rVal.nextInt((100-(highValue+mediumValue)) + 1);
				lowlowValue = rVal.nextInt((100-(highValue+mediumValue+lowValue)) + 1);
				message = "A: " + highValue + "%,&nbsp;&nbsp;B: " + lowValue + 
						"%,&nbsp;&nbsp;C: " + mediumValue + "%"  +
						",&nbsp;&nbsp;D: " + lowlowValue + 
						"%,&nbsp;&nbsp;E: " + (100-(highValue+mediumValue+lowValue+lowlowValue));
			}else if( correctAnswer.equalsIgnoreCase("d")) {
				mediumValue = (51 + rVal.nextInt(40));
				highValue = rVal.nextInt((100-mediumValue) + 1) ;
				lowValue = rVal.nextInt((100-(highValue+mediumValue)) + 1);
				lowlowValue = rVal.nextInt((100-(highValue+mediumValue+lowValue)) + 1);
				message = "A: " + highValue + "%,&nbsp;&nbsp;B: " + lowValue + 
						"%,&nbsp;&nbsp;C: " + lowlowValue + "%"  +
						",&nbsp;&nbsp;D: " + mediumValue + 
						"%,&nbsp;&nbsp;E: " + (100-(highValue+mediumValue+lowValue+lowlowValue));
			}else if( correctAnswer.equalsIgnoreCase("e")) {
				mediumValue = (51 + rVal.nextInt(40));
				highValue = rVal.nextInt((100-mediumValue) + 1) ;
				lowValue = rVal.nextInt((100-(highValue+mediumValue)) + 1);
				lowlowValue = rVal.nextInt((100-(highValue+mediumValue+lowValue)) + 1);
				message = "A: " + highValue + "%,&nbsp;&nbsp;B: " + lowValue + 
						"%,&nbsp;&nbsp;C: " + lowlowValue + "%"  +
						",&nbsp;&nbsp;D: " + (100-(highValue+mediumValue+lowValue+lowlowValue)) + 
						"%,&nbsp;&nbsp;E: " + mediumValue;
			}
			// Html.fromHtml turns the &nbsp; separators into spaces within a single bold line.
			Spanned riseMessage = Html.fromHtml("<b>" + message + "</b>");
			audienceMessageView.setText(riseMessage);
		} catch(Exception e) {

		}
	}
	
	/**
	 * Hides all five options, then shows the correct one plus one of the other four chosen
	 * uniformly; vals lists the indices other than the correct one. Example: with answer "c", vals
	 * is {0,1,3,4}, and nextInt(4) = 2 picks index 3, so D stays beside C.
	 */
	private void showFiftyFiftyFiveOptions() {
		RadioButton[] objects = new RadioButton[] {optionAButton, optionBButton, optionCButton, optionDButton, optionEButton};
        for( int i=0; i<5; i++ ) {
			objects[i].setVisibility(View.GONE);
        }
        if( correctAnswer.equalsIgnoreCase("a")) {
			objects[0].setVisibility(View.VISIBLE);
        	Random rVal = new Random();
            int[] vals = new int[]{1,2,3,4};
            objects[vals[rVal.nextInt(4)]].setVisibility(View.VISIBLE);
		} else if(  correctAnswer.equalsIgnoreCase("b")) {
			objects[1].setVisibility(View.VISIBLE);
            Random rVal = new Random();
            int[] vals = new int[]{0,2,3,4};
            objects[vals[rVal.nextInt(4)]].setVisibility(View.VISIBLE);
        } else if(  correctAnswer.equalsIgnoreCase("c")) {
			objects[2].setVisibility(View.VISIBLE);
            Random rVal = new Random();
            int[] vals = new int[]{0,1,3,4};
            objects[vals[rVal.nextInt(4)]].setVisibility(View.VISIBLE);
        } else if(  correctAnswer.equalsIgnoreCase("d")) {
			objects[3].setVisibility(View.VISIBLE);
            Random rVal = new Random();
            int[] vals = new int[]{0,1,2,4};
            objects[vals[rVal.nextInt(4)]].setVisibility(View.VISIBLE);
        } else if(  correctAnswer.equalsIgnoreCase("e")) {
			objects[4].setVisibility(View.VISIBLE);
            Random rVal = new Random();
            int[] vals = new int[]{0,1,2,3};
            objects[vals[rVal.nextInt(4)]].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same scheme as the five-option split, over four letters, with D or C taking the remainder
     * depending on the correct letter. Example with answer "d": D gets 60, A draws 0..40 and gets
     * 30, B draws 0..10 and gets 10, and C takes the remaining 0.
     */
    private void showFourOptionAudience() {
		try{
			String message = null;
			int  highValue = 0;
			int  mediumValue = 0;
			int  lowValue = 0;
			Random rVal = new Random();
			if( correctAnswer.equalsIgnoreCase("a")){
				highValue = (51 + rVal.nextInt(40));
				mediumValue = rVal.nextInt((100-highValue) + 1) ;
				lowValue = rVal.nextInt((100-(highValue+mediumValue)) + 1);
				message = "A: " + highValue + "%,&nbsp;&nbsp;B: " + mediumValue + 
						"%,&nbsp;&nbsp;C: " + lowValue + "%,&nbsp;&nbsp;D: "
						+ (100-(highValue+mediumValue+lowValue)) + "%";
			} else if( correctAnswer.equalsIgnoreCase("b")) {
				mediumValue = (51 + rVal.nextInt(40));
				highValue = rVal.nextInt((100-mediumValue) + 1) ;
				lowValue = rVal.nextInt((100-(highValue+mediumValue)) + 1);
				message = "A: " + highValue + "%,&nbsp;&nbsp;B: " + mediumValue + 
						"%,&nbsp;&nbsp;C: " + lowValue + "%,&nbsp;&nbsp;D: "
						+ (100-(highValue+mediumValue+lowValue)) + "%";
			} else if( correctAnswer.equalsIgnoreCase("c")) {
				mediumValue = (51 + rVal.nextInt(40));
				highValue = rVal.nextInt((100-mediumValue) + 1) ;
				lowValue = rVal.nextInt((100-(highValue+mediumValue)) + 1);
				message = "A: " + highValue + "%,&nbsp;&nbsp;B: " + lowValue + 
						"%,&nbsp;&nbsp;C: " + mediumValue + "%,&nbsp;&nbsp;D: "
						+ (100-(highValue+mediumValue+lowValue)) + "%";
			}else if( correctAnswer.equalsIgnoreCase("d")) {
				mediumValue = (51 + rVal.nextInt(40));
				highValue = rVal.nextInt((100-mediumValue) + 1) ;
				lowValue = rVal.nextInt((100-(highValue+mediumValue)) + 1);
				message = "A: " + highValue + "%,&nbsp;&nbsp;B: " + lowValue + 
						"%,&nbsp;&nbsp;C: "  + (100-(highValue+mediumValue+lowValue))
						+ "%,&nbsp;&nbsp;D: " + mediumValue + "%";
			}
			Spanned riseMessage = Html.fromHtml("<b>" + message + "</b>");
			audienceMessageView.setText(riseMessage);
		}catch(Exception e){

		}
	}
	
	/**
	 * Four-option fifty-fifty: one of the three wrong options is kept using nextInt(3). A
	 * NullPointerException from a null view or answer shows a toast instead.
	 */
	private void showFiftyFiftyFourOptions() {
        try {
        	RadioButton[] objects = new RadioButton[]  {optionAButton, optionBButton,optionCButton,optionDButton};
        	for( int i=0; i<4; i++ ) {
				objects[i].setVisibility(View.GONE);
        	}
        	if( correctAnswer.equalsIgnoreCase("a")) {
				objects[0].setVisibility(View.VISIBLE);
            	Random rVal = new Random();
            	int[] vals = new int[]{1,2,3};
            	objects[vals[rVal.nextInt(3)]].setVisibility(View.VISIBLE);
            } else if(  correctAnswer.equalsIgnoreCase("b")) {
				objects[1].setVisibility(View.VISIBLE);
            	Random rVal = new Random();
            	int[] vals = new int[]{0,2,3};
            	objects[vals[rVal.nextInt(3)]].setVisibility(View.VISIBLE);
            } else if(  correctAnswer.equalsIgnoreCase("c")) {
				objects[2].setVisibility(View.VISIBLE);
            	Random rVal = new Random();
            	int[] vals = new int[]{0,1,3};
            	objects[vals[rVal.nextInt(3)]].setVisibility(View.VISIBLE);
            } else if(  correctAnswer.equalsIgnoreCase("d")) {
				objects[3].setVisibility(View.VISIBLE);
            	Random rVal = new Random();
            	int[] vals = new int[]{0,1,2};
            	objects[vals[rVal.nextInt(3)]].setVisibility(View.VISIBLE); 
            }
        } catch(NullPointerException e) {
        	showToast("Oops! Something went wrong...");
        }       
    }
	
	/**
	 * Asks UiHelper to open MainActivity with both flags set. It is used after a restore and from
	 * the rank dialog's home link instead of rebuilding the quiz.
	 */
	private void refreshScores() { 
	    scoreHelper.openActivityWithFlags(true , true, new MainActivity());
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	scoreHelper = new UiHelper(activity);
	    if (savedInstanceState != null) {
	    	refreshScores();
	   	}
	    else {
	    	try {
            	scoreHelper = new UiHelper(activity);
            	String sub = getArguments().getString("subject");
            	examType = getArguments().getString("examType");
            	String schoolStr = getArguments().getString("schoolText");
				String subjStr = getArguments().getString("subjectText");
				musicEnabled = getArguments().getBoolean("musicEnable");
            	resultDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
            	resultDialog.setContentView(R.layout.quiz_rank);
            	// The result and rank dialogs cannot be cancelled or dismissed by an outside
            	// touch, so the round leaves them only through their buttons.
            	resultDialog.setCancelable(false);
            	resultDialog.setCanceledOnTouchOutside(false);
            	topScoresDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
            	topScoresDialog.setContentView(R.layout.quiz_top_scores);
            	progressDialog = new ProgressDialog(activity);            	
            	correctDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
            	correctDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            	correctDialog.setContentView(R.layout.quiz_correct);
            	correctDialog.setCancelable(false);
            	correctDialog.setCanceledOnTouchOutside(false);
                quizHomeButton = (Button)correctDialog.findViewById(R.id.quiz_home);
                quizNextButton = (Button)correctDialog.findViewById(R.id.quiz_next);
                statusText = (TextView)correctDialog.findViewById(R.id.statusText);
                quizAnswerView = (TextView)correctDialog.findViewById(R.id.quizAnswer);
                answerImageView = (ImageView)correctDialog.findViewById(R.id.answerImage);
                homeDirectlyMessageView = (TextView) resultDialog.findViewById(R.id.quiz_home_directly);
                performanceMessageView= (TextView) resultDialog.findViewById(R.id.performanceMessage);
                lastPerformanceMessageView= (TextView) resultDialog.findViewById(R.id.lastPerformanceMessage);
                rankMessageView = (TextView) resultDialog.findViewById(R.id.rankMessage);
                bestPlayerButton = (Button) resultDialog.findViewById(R.id.bestPlayerMessageBTN);
                startQuizButton = (Button) resultDialog.findViewById(R.id.startQUiz);
                anotherQuizButton = (Button) resultDialog.findViewById(R.id.anotherQuiz);
				databaseHelper = ArchiveDatabase.getInstance(activity);
	    		databaseHelper.open();
	    		// setupBackKeyListener uses getView(), which exists here because onCreateView has
	    		// already run.
	    		setupBackKeyListener();
    			sessionHelper = QuestionDatabase.getInstance(activity);
    			sessionHelper.open();		    	
    			// "putme" and N-Power exams query by a fixed subject value and put the school in
    			// the title; other exams keep the subject argument. Example: examType "mock" with
    			// subjectText "Physics" gives "MOCK - Physics".
    			if( examType.startsWith("putme")) {
    				subject = "putme";
					examTitle = "PUTME["+ schoolStr + "] - " + subjStr;
    			} else if(examType.startsWith(getResources().getString(R.string.nPower))) {
    				subject = getResources().getString(R.string.nPower);
    				examTitle = "N-POWER["+ schoolStr + "] - " + subjStr;
    			} else {
    				subject=sub;
    				examTitle = examType.toUpperCase() + " - " +  subjStr;
    			}
    			// Order matters: shuffleQuestions reads questions, and loadQuestionFields below
    			// reads questionOrder and the views found in between.
    			loadQuestions();
    			shuffleQuestions();
    			audienceMessageView = (TextView) activity.findViewById(R.id.audienceMessage);
				callMessageView = (TextView) activity.findViewById(R.id.callMessage);
				questionNumberView = (TextView)activity.findViewById(R.id.questionNumber);
				quizImageView = (PhotoView) activity.findViewById(R.id.quizImage);
				questionWebView = (WebView) activity.findViewById(R.id.quizQuestion);
				questionWebView.setOnClickListener(this);
   	    		WebViewHelper webViewHelper = new WebViewHelper(questionWebView);
                webViewHelper.setup();
				optionAButton = (RadioButton) activity.findViewById(R.id.quizOptA);
   	    		optionAButton.setOnClickListener(this);
   	    		optionBButton = (RadioButton) activity.findViewById(R.id.quizOptB);
   	    		optionBButton.setOnClickListener(this);
   	    		optionCButton = (RadioButton) activity.findViewById(R.id.quizOptC);
   	    		optionCButton.setOnClickListener(this);
   	    		optionDButton = (RadioButton) activity.findViewById(R.id.quizOptD);
   	    		optionDButton.setOnClickListener(this);
   	    		optionEButton = (RadioButton) activity.findViewById(R.id.quizOptE);
   	    		optionEButton.setOnClickListener(this);
   	    		loadQuestionFields();
   	    		// The static preferences handle set here is the one the leaderboard callback
   	    		// writes through, so it must be set before loadTopScoresRemote runs.
   	    		ExamHomeFragment.myPrefs = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
   	    		int topScoreCounter = ExamHomeFragment.myPrefs.getInt("theQuizTopScoresCounter", 0);
   	    		// The cache is read only when nothing is held yet. Each entry is stored as name,
   	    		// "---", score; an entry "Player1---12" gives the name "Player1" and the score 12.
   	    		if( topScoreNames.length < 1 && topScoreCounter > 0) {
   	    			topScoreNames = new String[topScoreCounter];
	       	        topScores = new int[topScoreCounter];
				    for( int i=0; i<topScoreCounter; i++ ) {
				    	String log = ExamHomeFragment.myPrefs.getString("theQuizTopScoresLog_" + i, "Jordan---26");
						String[] breakLog = log.split("---");
						topScoreNames[i] = breakLog[0];
						topScores[i] = Integer.parseInt(breakLog[1]);
				   	}
   	    		}
   	    		setupLifelines();
   	    		// A new MainActivity instance is used only for isConnectedTo; when that returns
   	    		// false the Parse refresh is skipped and the cached leaderboard is kept.
   	    		MainActivity mainActivity = new MainActivity();
   	    		if( mainActivity.isConnectedTo(activity) )  {
					try {
						loadTopScoresRemote();
					} catch (ParseException e) {
						e.printStackTrace();
					}catch(Exception e) {
						e.printStackTrace();
					}
   	    		}
    		} catch(Exception e) {
    		    e.printStackTrace();
			}
	    }
    }

	@Override
	public void onAttach(Activity activity2) {
		super.onAttach(activity2);
		MainActivity.currentScreen = "Quiz1";
		activity = activity2;
	}

	@Override
	public void onClick(View v) {
		try {
			switch(v.getId()) {
				case R.id.quizOptA:
					selectedAnswer = "a";
					recordAnswerLocally();
					questionIndex++;
					questionNumber++;
					showAnswerResult();
					break;
				case R.id.quizOptB:
					selectedAnswer = "b";
					recordAnswerLocally();
                    questionIndex++;
                    questionNumber++;
					showAnswerResult();
					break;
				case R.id.quizOptC:
					selectedAnswer = "c";
					recordAnswerLocally();
                    questionIndex++;
                    questionNumber++;
					showAnswerResult();
					break;
				case R.id.quizOptD:
					selectedAnswer = "d";
					recordAnswerLocally();
                    questionIndex++;
                    questionNumber++;
					showAnswerResult();
					break;
				case R.id.quizOptE:
					selectedAnswer = "e";
					recordAnswerLocally();
                    questionIndex++;
                    questionNumber++;
					showAnswerResult();
					break;
				default:
			}
		}catch (Exception e) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 View v = null;
		 try {
			v = inflater.inflate(R.layout.quiz, container, false);
	    } catch(Exception e)	{
	    	startActivity(new Intent(activity, SplashActivity.class));
	    }
	    return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			UiHelper uiHelper = new UiHelper(activity);
			uiHelper.clearWebView(questionWebView);
		}catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		try {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch(Exception e) {
				
		}
	}

	@Override
	public void onResume()	{
		try {
			super.onResume();
			MainActivity.currentScreen = "Quiz1";
			try {
		        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	  		} catch(Exception e) {
				
	  		}
			activity.setTitle("FUN QUIZ");
			sessionHelper.open();
			databaseHelper.open();
			try {
				SplashActivity.logMessage("Quiz");
			} catch (ParseException e) {
				e.printStackTrace();
			}
	    } catch(Exception e) {
            e.printStackTrace();
	    }
    }

	@Override
	public void onStart() {
		super.onStart();
		App.getInstance().trackScreen("Quiz Screen");
	}
	
	/**
	 * Builds the "(X) text" label for the correct letter from the current option texts; any other
	 * value of correctAnswer gives "None!". Used in the result dialog and in each recorded answer.
	 */
	private String getCorrectAnswerText() {
		String answerText = null;
		if( correctAnswer.equalsIgnoreCase("a") ) {
			answerText = "(A) " + optionAText;
	    } else if( correctAnswer.equalsIgnoreCase ("b") ) {
	    	answerText = "(B) " + optionBText;
	    } else if( correctAnswer.equalsIgnoreCase ("c") ) {
	    	answerText = "(C) " + optionCText;
	    }else if( correctAnswer.equalsIgnoreCase ("d") )  {
	    	answerText = "(D) " + optionDText;
	    } else if( correctAnswer.equalsIgnoreCase ("e") )   {
	    	answerText = "(E) " + optionEText;
	    } else 	{
	    	answerText = "None!";
	    }
	    return answerText;
	}
	
	/**
	 * Midnight at the start of this week's Sunday, with milliseconds left as they are. That Sunday
	 * is the most recent one, today included, whatever the locale's first day of week. It
	 * is used to limit the leaderboard to this week's scores.
	 */
	private static Date getStartOfWeek() {
		Calendar calendar = Calendar.getInstance();
		// Example: on a Wednesday DAY_OF_WEEK is 4 and SUNDAY is 1, so three days are subtracted;
		// on a Sunday the offset is 0 and today is kept.
		calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		return calendar.getTime();
	}
	
	/**
	 * Best score stored on the device, or 0 when none has been saved; it also reassigns the shared
	 * static MainActivity.appPrefs handle.
	 */
	private int getLastScore() {
		MainActivity.appPrefs = activity.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
		int score = MainActivity.appPrefs.getInt("quizLastScore", 0);
		return score;
	}
	
	/**
	 * Asks SubscriptionManager afresh on each call; shuffleQuestions and the Next button both
	 * branch on the result.
	 */
	private boolean isSubscribed() {
		SubscriptionManager subscription = new SubscriptionManager( activity);
        return subscription.isSubscriptionValid();
	}
	
	/**
	 * Reads the picture blob from the local image table row tagged "theProfileImage1"; returns
	 * null when there is no such row or the lookup throws. The cursor is handed to the activity to
	 * manage.
	 */
	private byte[] loadProfileImage() {
		byte[] bArray = null;
		try {
			databaseHelper = ArchiveDatabase.getInstance(activity);
	  		databaseHelper.open();
	  		Cursor jj = databaseHelper.getImageByTag("theProfileImage1");
			activity.startManagingCursor(jj);
			if ( jj != null && jj.moveToFirst() )  {
				bArray = jj.getBlob(jj.getColumnIndexOrThrow("imageblob"));
			}
		} catch(Exception e) {
				
		}
		return bArray;
	}
	
	/**
	 * The root view must be focusable and focused to receive key events. Only a back key press
	 * (ACTION_DOWN) is consumed, opening the exit confirmation; the key release and all other keys
	 * are passed on.
	 */
	private void setupBackKeyListener() {
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener( new android.view.View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if( event.getAction() == KeyEvent.ACTION_DOWN )  {
					switch( keyCode ) {
						case KeyEvent.KEYCODE_BACK :
							confirmExit();
							return true;
					}
				}
				return false;
			}
		});
	}
	
	/**
	 * Adds one to quizCounter on the first appInfoControler row whose phone is "android". The
	 * first query finds the row, the second fetches it by id, and then the increment is saved.
	 * Both steps run in the background, so the method returns before the count changes; a query
	 * error or a missing row means no increment.
	 */
	private void incrementQuizCounter() throws ParseException {
		try {
			ParseQuery<ParseObject> inquery = new ParseQuery<ParseObject>("appInfoControler");
			inquery.whereEqualTo("phone", "android");
			inquery.findInBackground(new FindCallback<ParseObject>() {
				
				@Override
				public void done(List<ParseObject> objects, com.parse.ParseException e) {
					if( e == null ) {
						 if( objects.size() > 0 ) {
							String objId = objects.get(0).getObjectId().toString();
							ParseQuery<ParseObject> query = ParseQuery.getQuery("appInfoControler");
			                query.getInBackground(objId, new GetCallback<ParseObject>() {
			                public void done(ParseObject object, com.parse.ParseException e) {
			                    if (e == null) {
			                    	object.increment("quizCounter",1);
			                    	object.saveInBackground();
			                    }
			                }
			                });
			            }
			        }
			    }
			});
		} catch(Exception e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * Gate for leaderboard reads and score uploads, read from the settings store under a
	 * string-resource key.
	 */
	private boolean isSavingEnabled() {
		SettingsStore preference = new  SettingsStore();
		return preference.getBoolean(getString(R.string.enabledSavingTestSummary));			
	}
	
	private void shuffleQuestions() {
		try {
			// questionCount is fixed here and is the bound the Next button compares questionIndex
			// against.
			questionCount = questions.size();
			questionCount = questionCount - 0;
			questionOrder = new ArrayList<Integer>();
			if ( !isSubscribed() ) {
				// Only the first (at most) 20 questions are shuffled; the rest follow in order.
				int premiumQuestionCount = questionCount > 19 ? 20 : questionCount;
				for ( int i = 0; i < premiumQuestionCount + 0; i++ ) {
					questionOrder.add(i);
				}
				Collections.shuffle(questionOrder);
				for ( int i = premiumQuestionCount; i < questionCount + 0; i++ ) {
					questionOrder.add(i);
				}
			} else {
				// With a subscription every index is shuffled.
				for ( int i = 0; i < questionCount + 0; i++ ) {
					questionOrder.add(i);	
				}
                Collections.shuffle(questionOrder);
            }
		} catch(Exception e) {
		   e.printStackTrace();
		}
    }
	
	/**
	 * Passes the current question and choice to saveAnswerIfEnabled, which uploads to Parse only
	 * when the enabledSavingRobustData setting is on.
	 */
	private void recordAnswerLocally() {
		saveAnswerIfEnabled(examTitle, serialNumber, questionText, year ,selectedAnswer, correctAnswer,  getCorrectAnswerText());
	}
	
	@SuppressLint("SetTextI18n")
	private void loadQuestionFields() {
		try {
			loadCurrentQuestion();
			year = currentQuestion.getYear();
			serialNumber = currentQuestion.getSn();
			questionText = currentQuestion.getTheQuestion();
			optionAText = currentQuestion.getOptionA();
			optionBText = currentQuestion.getOptionB();
			optionCText = currentQuestion.getOptionC();
			// Options D and E share one stored field, separated by "!!!!!". Example: "x!!!!!y"
			// gives D "x" and E "y". "x" alone gives D "x", reading element 1 throws, and E
			// becomes "nil" and is hidden below.
			optionsArray = currentQuestion.getOptionD().split("!!!!!");
			try{
				optionDText = optionsArray[0];
			} catch(Exception e){
				optionDText = "No option";
			}
			try{
				optionEText = optionsArray[1];
			} catch(Exception e){				
				optionEText = "nil";
			}
			try{
				correctAnswer = currentQuestion.getAnswer();
			} catch(Exception e){					
				correctAnswer = "no answer";
		    }
			String imageOption = currentQuestion.getImageString();
			// The image view is hidden for empty, blank, "NO" or "none" values, for values
			// starting with "passage", and for any English subject; otherwise an image is loaded.
			if ( imageOption.equalsIgnoreCase("") || imageOption.startsWith("passage") ||
					imageOption.equalsIgnoreCase(" ") || imageOption.equalsIgnoreCase("NO") ||
					imageOption.equalsIgnoreCase("none") || subject.toLowerCase().startsWith("english") ) {
				quizImageView.setVisibility(View.GONE);
			} else {
				try{
					quizImageView.setVisibility(View.VISIBLE);
					// A blob stored locally under that tag is scaled and shown first. Only when
					// there is none, and the tag contains the image_string_tag resource, is the
					// image loaded by path instead.
					Cursor kk = databaseHelper.getImageByTag(imageOption);
					activity.startManagingCursor(kk);
					ImageLoader2 imageLoader = new ImageLoader2(getActivity(), quizImageView);
					if (kk != null && kk.moveToFirst()) {
						byte[] b = kk.getBlob(kk.getColumnIndexOrThrow("imageblob"));
						Bitmap bitmap = TagRepository.scaleBitmap(b, activity);
						imageLoader.setImageData( bitmap );
						imageLoader.display();
					} else if ( imageOption.contains(getString(R.string.image_string_tag)) ) {
						imageLoader.setImagePath( imageOption );
						imageLoader.display();
					}
				}catch(Exception e) {
                    e.printStackTrace();
				}
			}
			try{
				// The question HTML is wrapped for black left-aligned text on white; the asset
				// base URL makes relative references in it resolve to the app's assets folder.
				String messageHtmlFormat = "<body style=\"text-align:left;color:black;\">" + questionText + "</body>";
				questionWebView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
				questionWebView.loadDataWithBaseURL("file:///android_asset/", messageHtmlFormat, "text/html", "utf-8", null);
			}catch(Exception e){
				String messageHtmlFormat = "No question.";
				questionWebView.loadDataWithBaseURL("file:///android_asset/", messageHtmlFormat, "text/html", "utf-8", null);
			}

			try{
				// Paragraph tags are stripped so Html.fromHtml adds no paragraph break after the
				// letter prefix; a null text or a rendering failure shows the fallback label.
				optionAButton.setText( "(A) " + Html.fromHtml(optionAText.replaceAll("<p>", "").replaceAll("</p>","")));
				}catch(Exception e){
				optionAButton.setText("(A) None of the options");
			}
			try{

				optionBButton.setText( "(B) " + Html.fromHtml(optionBText.replaceAll("<p>", "").replaceAll("</p>","")));
				}catch(Exception e){
				optionBButton.setText("(B) None of the options");
			}
			try{

				optionCButton.setText( "(C) " + Html.fromHtml(optionCText.replaceAll("<p>", "").replaceAll("</p>","")) );
				}catch(Exception e){
				optionCButton.setText("(C) None of the options");
			}
			try{
				optionDButton.setText( "(D) " + Html.fromHtml(optionDText.replaceAll("<p>", "").replaceAll("</p>","")) );
			}catch(Exception e){
				optionDButton.setText("(D) None of the options");
			}		
			try{
				// E is hidden for null, "nil" or "null", the same test the lifelines use.
				if ( optionEText == null || optionEText.equalsIgnoreCase("nil") || optionEText.equalsIgnoreCase("null") ) {
					optionEButton.setVisibility(View.GONE);
				} else  {
					optionEButton.setText( "(E) " + Html.fromHtml(optionEText.replaceAll("<p>", "").replaceAll("</p>","")) );
					optionEButton.setVisibility(View.VISIBLE);
				}					
			}catch(Exception e){
				optionEButton.setText("(E) None of the above");
			}			
			try{
                questionNumberView.setText("Question "+String.valueOf(questionNumber));
			}catch(Exception e){
				e.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * For "jamb" the questions come from the AppNewDb DAO, which is closed in finally even if the
	 * query throws. Other exams read from the session database, which takes subject first and exam
	 * type second.
	 */
	private void loadQuestions() {
		if( examType.equalsIgnoreCase("jamb") ) {
			AppNewDb appNewDb = AppNewDb.getInstance();
			try {
				questions = appNewDb.appNewDao().getQuizQuestions(examType, subject);
			} finally {
				appNewDb.close();
			}
	    } else {	
			questions = sessionHelper.getQuestions(subject, examType);
	    }
	}
	
	/**
	 * Wires the three lifeline images once for the whole round. On first use each one swaps its
	 * image and disables itself, and nothing enables it again, so each lifeline works at most once
	 * per round rather than once per question.
	 */
	private void setupLifelines() {
		final ImageView fiftyFiftyButton = (ImageView)activity.findViewById(R.id.fiftyButton);
		fiftyFiftyButton.setOnClickListener( view -> {
			fiftyFiftyButton.setImageResource(R.drawable.fifty_fifty_two);
			fiftyFiftyButton.setClickable(false);
			if ( optionEText == null || optionEText.equalsIgnoreCase("nil") || optionEText.equalsIgnoreCase("null") ) {
				showFiftyFiftyFourOptions();
			} else {
				showFiftyFiftyFiveOptions();
			}
		});
		
		final ImageView callPalButton = (ImageView)activity.findViewById(R.id.callPalBTN);
		callPalButton.setOnClickListener( view-> {
			// Each of the four phrasings is completed with the correct letter.
			String[] callMessageChoice = new String[]{
					"A wrong option is not <b>OPTION ",
					"I guess the answer is <b>OPTION ",
					"I would suggest <b>OPTION ",
					"The answer could be <b>OPTION "
			};
			Random rVal = new Random();
			int messageChoice = rVal.nextInt(4);
			callPalButton.setImageResource(R.drawable.call_two);
			callPalButton.setClickable(false);
			String message = callMessageChoice[messageChoice];			
			callMessageView.setVisibility(View.VISIBLE);
			try {
				callMessageView.setText(Html.fromHtml(message + correctAnswer.toUpperCase() + "</b>"));
			} catch(Exception e){
				// If HTML rendering fails, a plain message is set, with the tags left as literal
				// text.
				try{
					String message2 = "The answer is <b>OPTION ";				
					callMessageView.setText(message2 + correctAnswer.toUpperCase() + "</b>");
				}catch(Exception e2){				    
                }
			}
		});
		
		final ImageView audienceButtton = (ImageView)activity.findViewById(R.id.audienceBTN);
		audienceButtton.setOnClickListener( view -> {
			audienceButtton.setImageResource(R.drawable.audience_two);
			audienceButtton.setClickable(false);
			// The message view is made visible first; showAudienceHelp then fills it.
			audienceMessageView.setVisibility(View.VISIBLE);
			showAudienceHelp();
		});
	}
	
	/**
	 * When saving is enabled, fetches in the background this week's named passQuizLog entries,
	 * highest point first, at most 50. When rows arrive, the three arrays are replaced and every
	 * entry is also written to the preference cache that onActivityCreated reads. An empty result
	 * or an error leaves both the arrays and the cache unchanged.
	 */
	private void loadTopScoresRemote() throws ParseException {
		if ( isSavingEnabled() ) {
			try {
				ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("passQuizLog");
				query.orderByDescending("point");
				query.whereNotEqualTo("name", null);
				query.whereNotEqualTo("name", "");
				query.whereGreaterThanOrEqualTo("createdAt", getStartOfWeek());
				query.setLimit(50);
				query.findInBackground(new FindCallback<ParseObject>() {
					
					@Override
					public void done(List<ParseObject> objects, com.parse.ParseException e) {
					  if( e == null) {
						  if( objects.size() > 0 ) {
							int counter =  objects.size();
					        topScores = new int[counter];
					        topScoreNames = new String[counter];
							topScoreImages  =  new Bitmap[counter];
							topScoreExtras = new String[counter];
							ExamHomeFragment.prefsEditor = ExamHomeFragment.myPrefs.edit();
							for( int i=0; i<objects.size(); i++ )  {
								ParseObject scoreObject = objects.get(i);
								try	{
							        topScoreNames[i] = scoreObject.getString("name");
								if(topScoreNames[i].equalsIgnoreCase("nil")){
									topScoreNames[i] = "Anonymous";
							   	}
								}catch(Exception e2){
									topScoreNames[i] = "Anonymous";
								}	
								try	{
								    topScores[i] = scoreObject.getInt("point");
								}	catch(Exception e2) { 
										
								}
								// Entries are cached as name + "---" + score, with the count
								// stored beside them, so onActivityCreated can rebuild names and
								// scores offline; images are not cached.
								ExamHomeFragment.prefsEditor.putString("theQuizTopScoresLog_" + i, topScoreNames[i] + "---" + String.valueOf(topScores[i]));
                                ExamHomeFragment.prefsEditor.putInt("theQuizTopScoresCounter", objects.size());
								topScoreImages[i] = new TagRepository().decodeBitmap( (byte[])scoreObject.getBytes("image") , (String)scoreObject.getString("image") );
							}
							ExamHomeFragment.prefsEditor.commit();
						}
				     }
				   }
				});	
	        } catch(Exception e)	 {

	        }
		}
    }
	
	/**
	 * The Bundle keys written here are read back in onActivityCreated, and by the rank dialog's
	 * start button to begin another round with the same choices.
	 */
	public static QuizFragment newInstance(boolean musicChoice, String subject, String exam, String schoolname, String subjectTitle) {
		QuizFragment practiceFragment = new QuizFragment();
		Bundle args = new Bundle();
		args.putBoolean("musicEnable", musicChoice);
		args.putString("subject", subject);
		args.putString("examType", exam);
		args.putString("schoolText", schoolname);
		args.putString("subjectText", subjectTitle);
		practiceFragment.setArguments(args);
		return practiceFragment;
	}
	
	/**
	 * Uploads one answered question. Its status compares the fields selectedAnswer and
	 * correctAnswer after trimming, not the parameters, so "b" against " B" counts as correct.
	 * Letters are stored in upper case; name and phone come from the shared MainActivity.appPrefs
	 * handle, with defaults "Anonymous" and "".
	 */
	private void saveAnswerRemote(String examName, int sn, String question, String year, String selectedAnswer, String answer, String tagline) throws ParseException {
		boolean ansStatus = this.selectedAnswer.trim().equalsIgnoreCase(this.correctAnswer.trim());
		ParseObject parseObject = new ParseObject("quiz_questions_practiced");
		parseObject.put("subject", examName);
		parseObject.put("serialNo", MainActivity.getSerialNumber(activity));
		parseObject.put("questionNo", sn);
		parseObject.put("name", MainActivity.appPrefs.getString("name", "Anonymous"));
		parseObject.put("phoneNumber", MainActivity.appPrefs.getString("subPhonee", ""));
		parseObject.put("year", year);
		parseObject.put("question", question);
		parseObject.put("answer_selected", selectedAnswer.toUpperCase());
		parseObject.put("correct_answer", answer.toUpperCase());
		parseObject.put("correct_answer_text", tagline);
		parseObject.put("status", ansStatus);
		// Rows are neither publicly readable nor publicly writable. saveEventually queues the save
		// when the device is offline.
		ParseACL acl = new ParseACL();
		acl.setPublicReadAccess(false);
		acl.setPublicWriteAccess(false);
		parseObject.setACL(acl);
		parseObject.saveEventually();
	}
	
	/**
	 * Uploads only when the enabledSavingRobustData setting is on; a ParseException is logged.
	 */
	private void saveAnswerIfEnabled(String subject, int sn, String question, String year, String selectedAnswer, String answer, String tagline) {
		SettingsStore preference = new SettingsStore();
		if ( preference.getBoolean( getString(R.string.enabledSavingRobustData) ) ) {
			try {
				saveAnswerRemote(subject, sn, question, year ,selectedAnswer, answer, tagline);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Back-key path: YES replaces the container with QuizHomeFragment without saving any score. A
	 * plain commit throws once the activity has saved its state, so the catch retries with
	 * commitAllowingStateLoss.
	 */
	private void confirmExit() {
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
			alertDialogBuilder.setMessage("Are you sure you want to end the quiz?").setTitle("Confirmation").setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		        	try  {
		        		getFragmentManager().beginTransaction().replace(R.id.frame_container, new QuizHomeFragment()).commit();
		        	} catch(Exception e)   {
		        		getFragmentManager().beginTransaction().replace(R.id.frame_container, new QuizHomeFragment()).commitAllowingStateLoss();
		        	}
		        }
		    })  .setNegativeButton("NO", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		            dialog.cancel();
		        }
		    });
			alertDialogBuilder.create().show();
		} catch(Exception e) {
				
		}
	}
	
	/**
	 * Reached from the result dialog's home button. YES runs the same closing steps as Next at the
	 * end of a round: release the player, show the rank dialog (dismissing the passed dialog),
	 * save the best score, bump the remote counter and upload the score. showResultDialog again
	 * comes before saveLastScore, so the best shown is the previous one.
	 */
	private void confirmEndQuiz(final Dialog dialog) {
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
			alertDialogBuilder.setMessage("Are you sure you want to end the quiz?").setTitle("Confirmation:").setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialogInterface, int id) {
		        	try {
						if(musicEnabled == true)
							mediaPlayer.release();
					} catch(Exception e) {
						
					}
		        	showResultDialog(dialog);
					saveLastScore( score );
					try {
						incrementQuizCounter();
					} catch (ParseException e) {
						e.printStackTrace();
					}
					try {
						saveScoreRemote(score);
					}catch (com.parse.ParseException e) {
						e.printStackTrace();
					}	
		        }
		    })  .setNegativeButton("NO", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		            dialog.cancel();
		        }
		    });
			alertDialogBuilder.create().show();
		} catch(Exception e) {
				
		}
	}
	
	/**
	 * Shows a long toast; any exception is swallowed.
	 */
	private void showToast(String message) {
		try {
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		} catch(Exception e) {
				
		}
	}

    /**
     * Runs only with saving enabled. The static topScoresRequested flag records that the user
     * still wants the list; Cancel clears it, and the query callback shows the dialog only while
     * the flag is set, so a cancelled request never opens the list later. With nothing cached it
     * queries Parse directly without writing the cache. With a cache it shows that list at once
     * and then refreshes the arrays and cache when connected.
     */
    private void showTopScores(final Dialog dialog, final ProgressDialog progressDialog) throws ParseException {
		if ( isSavingEnabled() ) {
    		MainActivity.topScoresRequested = true;
			progressDialog.setMessage("Loading........");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
        	progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
        	@Override
				public void onClick(DialogInterface dialog, int which) {
					MainActivity.topScoresRequested = false;
					progressDialog.dismiss();
        	}
        });
        progressDialog.show();
		try {
			if ( topScoreNames.length == 0 ) {
			ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("passQuizLog");
			query.orderByDescending("point");
			query.whereNotEqualTo("name", null);
			query.whereNotEqualTo("name", "");
			query.whereGreaterThanOrEqualTo("createdAt", getStartOfWeek());
			query.setLimit(50);
			query.findInBackground(new FindCallback<ParseObject>() {
				@Override
				public void done(List<ParseObject> objects, com.parse.ParseException e) {
					if( e == null ) {
						if( objects.size() > 0 ) {
							int counter =  objects.size();
							topScores = new int[counter];
							topScoreNames = new String[counter];
							topScoreImages  =  new Bitmap[counter];
							topScoreExtras = new String[counter];
							for( int i = 0; i < objects.size(); i++ ) {
								ParseObject scoreObject = objects.get(i);
								try {
									topScoreNames[i] = scoreObject.getString("name");
									if(topScoreNames[i].equalsIgnoreCase("nil"))
										topScoreNames[i] = "Anonymous";
								}catch(Exception e2){
									topScoreNames[i] = "Anonymous";
								}	
								try	{
									topScores[i] = scoreObject.getInt("point");
								} catch(Exception e2) {
											
								}
								// Each image comes from TagRepository.decodeBitmap, given both the
								// bytes and the string value of the image field.
								topScoreImages[i] = new TagRepository().decodeBitmap( (byte[])scoreObject.getBytes("image") , (String)scoreObject.getString("image") );
							}
							progressDialog.dismiss();	
							if( MainActivity.topScoresRequested ) {
								dialog.show();
							}
							try {
								LeaderboardAdapter leaderboardAdapter = new LeaderboardAdapter(activity, topScoreNames, topScores, topScoreImages);
								ListView listView = (ListView)dialog.findViewById(R.id.theQuizTopScoreList);
								listView.setAdapter(leaderboardAdapter);
							} catch(Exception e2)  {

							}
						}   else {
							progressDialog.dismiss();
							showToast("No values were gotten. Try again.");
						}
					} else {
						progressDialog.dismiss();
						showToast("An error occurred. Check your internet connection or try again.");
					}
				 }
			});
			} else if( topScoreNames.length > 0 ) {
				progressDialog.dismiss();
				dialog.show();
				try{
					ArrayAdapter<String> params= new LeaderboardAdapter(activity, topScoreNames, topScores, topScoreImages);
					ListView listView = (ListView)dialog.findViewById(R.id.theQuizTopScoreList);
					listView.setAdapter(params);
					params.notifyDataSetChanged();
				}catch(Exception e2){	

				}
				MainActivity mainActivity = new MainActivity();
				if( mainActivity.isConnectedTo(activity) ) {
					try {
						loadTopScoresRemote();
					} catch (ParseException e2){//fail quietly
					} catch(Exception e2){//fail quietly
    				}
				}
			}
		} catch(Exception e)
		{

		}
		} else {
    		showToast("No top scores at the moment. Please check back later.");
		}
	}
	
	/**
	 * Posts this round's score to the leaderboard class, publicly readable but not writable. The
	 * profile image is attached when one exists, and the score is still saved without it.
	 */
	private void saveScoreRemote(int myScore ) throws com.parse.ParseException {
		if ( isSavingEnabled() ) {
		try {
			MainActivity.appPrefs = activity.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);		
		    // Defaults are "Anonymous" and "NIL" when no name or phone is stored.
		    final String myName = MainActivity.appPrefs.getString("name", "Anonymous");			
		    final String myPhoneNumber = MainActivity.appPrefs.getString("subPhonee", "NIL");
	            
		    ParseObject object = new ParseObject("passQuizLog");
		    object.put("point", myScore);
		    object.put("name", myName);
		    object.put("serialNumber", MainActivity.getSerialNumber(activity));
		    object.put("phoneNO", myPhoneNumber);
		    ParseACL parseACL = new ParseACL();
			parseACL.setPublicReadAccess(true);
			parseACL.setPublicWriteAccess(false);
			object.setACL(parseACL);	
		    try {
		    	// Each loadProfileImage call reads the image table again.
		    	if(!loadProfileImage().equals(null) || loadProfileImage() != null)
		    		object.put("image", loadProfileImage());
		    } catch(Exception e) {
				//fail quietly as we will save data without image	    			
		    }
		    object.saveEventually();
		   } catch(Exception e) {
		
		   }
	   }
	}
	
	/* This method saves only the best score when the latter is lower than current score.
	 */
	private void saveLastScore( int score ) {
		// Example: with a stored best of 7, a score of 9 is written, while 7 or 5 leaves the
		// stored value.
		if( score > getLastScore() ) {
			MainActivity.appPrefs = activity.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);		
			MainActivity.prefsEditor = MainActivity.appPrefs.edit();
			MainActivity.prefsEditor.putInt("quizLastScore", score);
			MainActivity.prefsEditor.commit(); 		
		}
	}
	
	/**
	 * Fills and shows the rank dialog and binds its buttons again. It reads getLastScore before
	 * the caller's saveLastScore, so the last best shown is the best from before this round. The
	 * passed dialog is dismissed just before the rank dialog appears. The home link calls
	 * refreshScores, the best-player button opens the leaderboard, the start button begins a new
	 * round with the same arguments, and the other-quiz button returns to the quiz home.
	 */
	private void showResultDialog(final Dialog dialog) {
		try{
			homeDirectlyMessageView.setOnClickListener(new View.OnClickListener(){
	   	        public void onClick(View arg0) {
	   	        	try{
	   	        		refreshScores();	
						resultDialog.dismiss();
	   	        	}catch(Exception e){
                        e.printStackTrace();
					}
	   	        }
	   	    }); 
			performanceMessageView.setText(Html.fromHtml("You had <b>" + String.valueOf( score ) + " point(s)</b>"));	
			lastPerformanceMessageView = (TextView) resultDialog.findViewById(R.id.lastPerformanceMessage);
			lastPerformanceMessageView.setText(Html.fromHtml( "Your last best score was <b>" + String.valueOf( getLastScore() ) + " point(s).</b>" ));
			// Example: a previous best of 8 and a score of 8 give "Congratulations!", since only a
			// strictly lower score shows "Oops!".
			if( score < getLastScore() ) {
				rankMessageView.setText("Oops!");
			} else {
				rankMessageView.setText("Congratulations!");
			}
			dialog.dismiss();
			resultDialog.show();
			bestPlayerButton.setOnClickListener(new View.OnClickListener(){
	   	        public void onClick(View arg0) {
	   	        	try {
					MainActivity mainActivity = new MainActivity();
					boolean isConnected = mainActivity.isConnectedTo(activity);
					try{
					showTopScores(topScoresDialog, progressDialog);
					}catch(com.parse.ParseException e){
						e.printStackTrace();
					}
	   	        	// The offline hint appears only when no leaderboard is cached; showTopScores
	   	        	// has already been called by then.
	   	        	if( topScoreNames.length < 1 && !isConnected )  {
						showToast("Internet connection is needed.");
	   	        	} 
	   	        	} catch(Exception e){}
	   	        }
	   	    });
		    startQuizButton.setOnClickListener(new View.OnClickListener(){
		    	public void onClick(View arg0) {
					try {
						Fragment fragment = null;
						// Without a subject or exam type the round cannot be rebuilt, so the
						// button goes to the quiz home instead.
						if ( subject == null || examType == null ) {
							fragment = new QuizHomeFragment();
						} else {
							fragment = newInstance(musicEnabled, getArguments().getString("subject"), examType, getArguments().getString("schoolText"), getArguments().getString("subjectText"));
						}
						// The new quiz finds its views through the activity, so this quiz's views leave first.
						android.app.FragmentManager manager = getFragmentManager();
						manager.beginTransaction().remove(QuizFragment.this).commitNow();
						manager.beginTransaction().replace(R.id.frame_container, fragment).commit();
						resultDialog.dismiss();
					}catch(Exception e) {
						QuizHomeFragment quizHomeFragment = new QuizHomeFragment();
						getFragmentManager().beginTransaction().replace(R.id.frame_container, quizHomeFragment).commit();
						resultDialog.dismiss();
					}
				}
	   	    });
		    try{
		    	anotherQuizButton.setOnClickListener(new View.OnClickListener(){
	   	        public void onClick(View arg0) {
	   	        	try{
	   	        		getFragmentManager().beginTransaction().replace(R.id.frame_container, new QuizHomeFragment()).commit();
	   	        	}catch(Exception e){
	   	        		// If both commit styles fail, the method returns and the rank dialog stays
	   	        		// open.
	   	        		try {
	   	        			getFragmentManager().beginTransaction().replace(R.id.frame_container, new QuizHomeFragment()).commitAllowingStateLoss();
	   	        		}catch(Exception e2){
	   	        			return;
	   	        		}
	   	        	}
	   	        	try {
	   	        		resultDialog.dismiss();
	   	        	}catch(Exception e){

	   	        	}
	   	        }
		    	});
		    	}catch(Exception ex){
	   	        	getFragmentManager().beginTransaction().replace(R.id.frame_container, new QuizHomeFragment()).commit();
	   	        	resultDialog.dismiss();
		    	}
		 } catch(Exception e) {
				
		}
	}
    
}
