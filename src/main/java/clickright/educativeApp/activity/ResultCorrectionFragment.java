/*
 * Shows the result of a finished test: score, a pass/fail headline, a subject line, and either a
 * grade from GradeCalculator or a logo. Buttons open CorrectionFragment, share the score, go back
 * to exam home, or restart the app. newInstance packs all inputs into the argument Bundle. On
 * first creation, onActivityCreated reads them, may queue the result to the Parse
 * "aPassUserPoints" class, and binds views; on a restore it reads the values written by
 * onSaveInstanceState instead. onResume then fills the texts and wires the buttons, so it depends
 * on bindViews having run. Most setup and correction-navigation failures fall back to restarting
 * MainActivity in a cleared task.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import clickright.educativeApp.R;
import clickright.educativeApp.presenter.GradeCalculator;
import clickright.educativeApp.presenter.SettingsStore;

import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class ResultCorrectionFragment extends Fragment implements View.OnClickListener {

	private TextView scoreText,titleText,messageText,detailsText,gradeText,gradeReportText;
	private ImageView logoImage;
	private Button allAnswersButton,wrongAnswersButton;
	private String examYear;
	/**
	 * Non-null only when the fragment was restored. onResume checks it to pick the default logo
	 * instead of the drawable argument.
	 */
	private Bundle savedInstanceStateti;
	private String subjectCode,label,examType;
	private boolean showingAllAnswers = true;
	/**
	 * score counts correct answers and possibleScore counts questions. Both come from arguments on
	 * first creation, or from saved state after a restore.
	 */
	private int score = 0, possibleScore;
	private ArrayList<String> explanationList;
	private int[] imageId;
	private String[] pass,correctionOTherText;
	private String resultTitle,resultMessage,SubjectName,schoolPutme;
	private Activity activity;
	private LinearLayout sameTestLayout,newExamLayout;
	
     /**
      * Filled by the first query callback in SaveResult with the id of the user's existing record,
      * then used to fetch that same record for editing.
      */
     private String objectID = null;
    
     /**
      * Called from onResume after the views are bound. The button targets one messaging app
      * directly, which falls back to the general chooser.
      */
     private void setShareButtonListener() {
         Button shareResultBtn = (Button) activity.findViewById(R.id.shareMyScore);
         shareResultBtn.setOnClickListener(view -> shareToWhatsApp());
     }
	
	 // Creates or updates this user's record in the points table
	 private void SaveResult() throws ParseException
     {
	 try {
     final String serialNoo = MainActivity.getSerialNo(activity);
     // Finds at most one record keyed by the device serial number. Everything after this runs in
     // asynchronous Parse callbacks, so the method returns before anything is saved. A query error
     // is only seen in done(), where nothing is done with it.
     final ParseQuery<ParseObject> query3 = new ParseQuery<ParseObject>("aPassUserPoints");
     query3.whereEqualTo("serialNo", serialNoo);
     query3.setLimit(1);
     query3.findInBackground(new FindCallback<ParseObject>() {
          public void done(List<ParseObject> list, ParseException e) {
               if (e == null) {
                 if(list.size() > 0){
                      // Push3 keeps the server values as first read and is used for the
                      // comparisons. scoree is a second fetch of the same object by id and is the
                      // one that receives the changes.
                      final ParseObject Push3 = list.get(0); 
                      objectID = list.get(0).getObjectId().toString();
                      ParseQuery<ParseObject> query3 = ParseQuery.getQuery("aPassUserPoints");
             query3.getInBackground(objectID,
                  new GetCallback<ParseObject>() {
             public void done(ParseObject scoree,
                       ParseException e) {
                  if (e == null) {
                 scoree.put("phoneNumber", MainActivity.appPrefs.getString("subPhonee", "NIL"));
// Points merge rule: if the stored local total is at least the server's, the server takes the
// local total. Otherwise the server adds this test's score and the local total is set to server +
// score. Example: local 40, server 50, score 7 gives server 57 and local 57.
if(MainActivity.appPrefs.getInt("profileTotalSCore", 0)>=Push3.getInt("points")){
scoree.put("points", MainActivity.appPrefs.getInt("profileTotalSCore", 0));
} else {	
scoree.increment("points", getResultCounter());

try {
MainActivity.appPrefs = activity.getSharedPreferences("thePrefs",
      Context.MODE_PRIVATE);
MainActivity.prefsEditor = MainActivity.appPrefs.edit();
MainActivity.prefsEditor.putInt("profileTotalSCore", Push3.getInt("points") + getResultCounter());
MainActivity.prefsEditor.commit();
} catch(Exception e4){
e4.printStackTrace();
}
}
// Same rule for the test count, where the local value is the number of rows in the archive table.
// A larger or equal local count replaces the server value; otherwise the server counter rises by
// one and nothing is written locally.
if(getArchiveCount(activity)>=Push3.getInt("counter")){
scoree.put("counter", getArchiveCount(activity));
} else {	
scoree.increment("counter", 1);
}
scoree.put("name", MainActivity.appPrefs.getString("name", "NIL"));
// Same rule for questions answered, with this test's question count as the increment. Example:
// local 100, server 120, 20 questions gives server 140 and local 140.
if(MainActivity.appPrefs.getInt("profileTotalQuestions",0)>=Push3.getInt("totalQuestions")){
scoree.put("totalQuestions", MainActivity.appPrefs.getInt("profileTotalQuestions",0));
} else {	
scoree.increment("totalQuestions", getMaxRowId());
try {
MainActivity.appPrefs = activity.getSharedPreferences("thePrefs",
      Context.MODE_PRIVATE);
MainActivity.prefsEditor = MainActivity.appPrefs.edit();
MainActivity.prefsEditor.putInt("profileTotalQuestions", Push3.getInt("totalQuestions") + getMaxRowId());
MainActivity.prefsEditor.commit();
} catch(Exception e5){
e5.printStackTrace();
}
}
scoree.put("university", MainActivity.appPrefs.getString("profileVarsity", "NIL"));
scoree.put("course", MainActivity.appPrefs.getString("profileCourse", "NIL"));
scoree.put("state", MainActivity.appPrefs.getString("profileState", "NIL"));
scoree.put("password", MainActivity.appPrefs.getString("theUserPassword", "NIL"));
scoree.put("photoUrl", MainActivity.appPrefs.getString("photoUrl", ""));
try {
if((!loadProfileImage().equals(null)) || loadProfileImage()!=null){
   scoree.put("image", loadProfileImage());
} 
} catch(Exception e6){
e6.printStackTrace();
}
// saveEventually queues the write to be sent when the network allows. With no callback, a failed
// save is not reported here.
scoree.saveEventually();
                  }
             }
             
             });
                 } else {
                     // No record exists yet for this serial, so a new one is seeded entirely from
                     // local preferences and the archive row count, with notificationTag 0, rather
                     // than from this test's score.
                     ParseObject Push3 = new ParseObject("aPassUserPoints");
                     Push3.put("serialNo", MainActivity.getSerialNo(activity));
Push3.put("points", MainActivity.appPrefs.getInt("profileTotalSCore", 0));
Push3.put("counter", getArchiveCount(activity));
Push3.put("name", MainActivity.appPrefs.getString("name", "NIL"));
Push3.put("university", MainActivity.appPrefs.getString("profileVarsity", "NIL"));
Push3.put("course", MainActivity.appPrefs.getString("profileCourse", "NIL"));
Push3.put("state", MainActivity.appPrefs.getString("profileState", "NIL"));
Push3.put("phoneNumber", MainActivity.appPrefs.getString("subPhonee", "NIL"));
Push3.put("notificationTag", 0);
Push3.put("password", MainActivity.appPrefs.getString("theUserPassword", "NIL"));
Push3.put("photoUrl", MainActivity.appPrefs.getString("photoUrl", ""));
final ParseACL acl = new ParseACL();
acl.setPublicReadAccess(true);
acl.setPublicWriteAccess(true);
Push3.setACL(acl);
try {
if((!loadProfileImage().equals(null)) || loadProfileImage()!=null){
   Push3.put("image", loadProfileImage());
}
} catch(Exception e7){
e7.printStackTrace();
}
Push3.put("totalQuestions", MainActivity.appPrefs.getInt("profileTotalQuestions", 0));
Push3.saveEventually();
}
               }

}
});
	 } catch(Exception e){
		 e.printStackTrace();
	 }
     }
	    
	 /**
	  * Grade label, colour and code all come from one GradeCalculator built from exam type, score
	  * and possible score. Both views are also made visible by the caller before this runs.
	  */
	 private void showGradeReport(){
    	
        GradeCalculator gradeCalculator = new GradeCalculator(examType, score, possibleScore);
        
    	gradeReportText.setText(gradeCalculator.getGradeLabel());
    	gradeReportText.setVisibility(TextView.VISIBLE);
    	
    	gradeText.setTextColor(gradeCalculator.getGradeColor());
    	gradeText.setText(gradeCalculator.getGradeCode());
    	gradeText.setVisibility(TextView.VISIBLE);
    	
    }

/**
 * Sends a generic plain-text ACTION_SEND wrapped in a chooser. If starting it throws, a toast is
 * shown instead.
 */
private void shareResult(){
	Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
	sharingIntent.setType("text/plain");
	String message = "I just took a test on EXAMPREP and I answered "  
																+ score + " of " 
																+ possibleScore + 
																" questions correctly."+
																"\n"+
																"\nVisit https://examprep.example to prepare for any examination.";
	sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "EXAMPREP");
	sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);

	try {
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	} catch(Exception e){
		showToast("Something went wrong. Try again later.");
	}
}

/**
 * Aims the same message at a single app by package name. Only ActivityNotFoundException, thrown
 * when that app is absent, falls back to the chooser; any other exception is not caught here.
 */
private void shareToWhatsApp() {
    String message = "I just took a test on EXAMPREP and I answered "
            + score + " of "
            + possibleScore +
            " questions correctly."+
            "\n"+
            "\nVisit https://examprep.example to prepare for any examination.";

    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
    whatsappIntent.setType("text/plain");
    whatsappIntent.setPackage("com.whatsapp");
    whatsappIntent.putExtra(Intent.EXTRA_TEXT, message);

    try {
        activity.startActivity(whatsappIntent);
    } catch (ActivityNotFoundException ex) {
        shareResult();
    }
}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
            
		// All setup sits in one try, so an exception anywhere, such as a null argument Bundle,
		// sends the user to a fresh MainActivity through openNewExam.
		try {
        super.onActivityCreated(savedInstanceState);
        
        // These values are read on both paths because the correction screens opened from onClick
        // need them, and they are not written to the saved state.
        subjectCode = getArguments().getString("subjCode");
        explanationList = getArguments().getStringArrayList("explanation");
        imageId = getArguments().getIntArray("imageId");
        pass = getArguments().getStringArray("pass");
        ar = getArguments().getStringArrayList("arrayListImageString");
        stat = getArguments().getStringArrayList("status");
        correctionOTherText = getArguments().getStringArray("correctionOtherText");

        // On a restore the score, label, type, year and institution come from saved state. These
        // keys must match the ones written in onSaveInstanceState exactly.
        if (savedInstanceState != null) {
        	
        	savedInstanceStateti = savedInstanceState;
        	
           setupBackKey();
           
           bindViews();
           
           schoolPutme = savedInstanceState.getString("theSchoooooolPutme");
            score = savedInstanceState.getInt("score");
            possibleScore = savedInstanceState.getInt("possibleScore");
           label = savedInstanceState.getString("label");
            examType = savedInstanceState.getString("exammmType");
             examYear = savedInstanceState.getString("examYearrr");
            
           
           
        } else { 
        	
        	try {
   			 Animation pull_in_left = AnimationUtils.loadAnimation(activity, R.anim.pull_in_left);
 		        LinearLayout pullIn = (LinearLayout) activity.findViewById(R.id.resultLL);
 		        pullIn.startAnimation(pull_in_left);  
 		   } catch(Exception e){
 		   }

        	// This runs only on first creation, so a rotation or restore does not submit the same
        	// result twice.
        	saveResultIfEnabled();
        	
        	setupBackKey();
        	
        	// The institution is read from a static field of ExamHomeFragment at this moment, not
        	// from arguments. It is saved in onSaveInstanceState so a restore does not depend on
        	// that static.
        	schoolPutme = ExamHomeFragment.selectedInstitution;
            
            // Per newInstance, "resultCounter" is the number of correct answers and "maxRowID" is
            // the number of questions.
            score = getArguments().getInt("resultCounter");
            possibleScore = getArguments().getInt("maxRowID");
           label = getArguments().getString("subjectLabelL");
            examType = getArguments().getString("examType");
             examYear = getArguments().getString("theYear");
        	
             bindViews();
             
         }
	
		} catch(Exception e){
			openNewExam();
		}

        
	}
	
	/**
	 * The listener is installed only when the app-wide flag is set. The back key then opens the
	 * navigation drawer rather than popping the back stack, which relies on FragmentDrawer's
	 * static drawer fields being set.
	 */
	private void setupBackKey(){
        
        if (MainActivity.handleBackKey) {
	 			getView().setFocusableInTouchMode(true);
	 		getView().requestFocus();


	 		getView().setOnKeyListener(new View.OnKeyListener() {
		 		    @Override
		 		    public boolean onKey(View v, int keyCode, KeyEvent event) {
		 		        if( event.getAction() == KeyEvent.ACTION_DOWN ){
		 		            if( keyCode == KeyEvent.KEYCODE_BACK ){
		 		                
		 		            	// Back key opens the navigation drawer
		 		            	FragmentDrawer.drawerLayout.openDrawer(FragmentDrawer.drawerView);
		 		            	
		 		            	
		 		                return true;
		 		    
		 		            }
		 		        }
		 		        return false;
		 		    }
		 		});
	 		}
        
	}
	
	/**
	 * Every view is found through the host activity, so the layout must already be attached. The
	 * restart and retake layouts are wired here, while the answer and share buttons are wired
	 * later in onResume.
	 */
	private void bindViews(){
		
        logoImage = (ImageView) activity.findViewById(R.id.correctionImageView);
        
        titleText = (TextView) activity.findViewById(R.id.correctionT1);
        
       messageText = (TextView) activity.findViewById(R.id.correctionT2);
        
        detailsText = (TextView) activity.findViewById(R.id.correctionWebView);
        
       scoreText = (TextView) activity.findViewById(R.id.correctionScoreTV);
            
        allAnswersButton = (Button) activity.findViewById(R.id.correctionAllAnswers);
        
       wrongAnswersButton = (Button) activity.findViewById(R.id.correctionWrongAnswer);
        
       gradeText = (TextView) activity.findViewById(R.id.examGrade);
            
       gradeReportText = (TextView) activity.findViewById(R.id.gradeReport);
        
        sameTestLayout = (LinearLayout) activity.findViewById(R.id.sameTestLL);
        
        newExamLayout = (LinearLayout) activity.findViewById(R.id.newExamLL);
        
        newExamLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openNewExam();				
			}

		});
        
        // Returns to exam home when a static exam type is set. Otherwise, or if that throws, the
        // app restarts.
        sameTestLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				try {
					if(MainActivity.examType != null){
						replaceFragment(new ExamHomeFragment());
					} else {
						openNewExam();
					}
				} catch(Exception e){
					openNewExam();
				}
				
				
			}

		});
		
	}
	
	/**
	 * Starts MainActivity as a new task and clears the old one, dropping the whole back stack
	 * including this fragment. The MainActivity instance passed in is used only for its class.
	 */
	private void openNewExam(){
		UiHelper uiHelper = new UiHelper(getActivity());
		uiHelper.openActivityWithFlags(true, true, new MainActivity());
	}

/*
 * newInstance constructor for creating fragment with arguments
 */

	public static ResultCorrectionFragment newInstance(ArrayList<String> ar,
			ArrayList<String> stat,
			ArrayList<String> explanation, int maxRowID,
			String subjectCode, String theYear,String subjectLabelL,
			int resultCounter, int imageId[], String pass[],
			String[] correctionOtherText, int drawable,
			String examType,
			ArrayList<Integer> arrayListQuestionExactNo,
			ArrayList<Integer> arrayListEachQuestionYear,
			String testOtherDetails) {
		
		// These keys are read back in onActivityCreated, onClick, onResume and the two getters. A
		// key renamed on only one side fails without an error, because Bundle getters return 0 or
		// null for a missing key.
		ResultCorrectionFragment fragmentLoading = new ResultCorrectionFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("arrayListImageString", ar);
    	args.putStringArrayList("status", stat);
        args.putStringArrayList("explanation", explanation);
        args.putInt("maxRowID", maxRowID);
        args.putString("subjCode", subjectCode);
        args.putString("theYear", theYear);
        args.putString("subjectLabelL", subjectLabelL);
        args.putInt("resultCounter", resultCounter);
        args.putIntArray("imageId", imageId);            
        args.putStringArray("pass", pass);
        args.putStringArray("correctionOtherText", correctionOtherText);
        // A drawable resource id, shown as the logo in onResume for exam types that get no grade.
        args.putInt("drawable", drawable);
        args.putString("examType", examType);
        args.putIntegerArrayList("arrayListQuestionExactNo", arrayListQuestionExactNo);
		args.putIntegerArrayList("arrayListEachQuestionYear", arrayListEachQuestionYear);
		args.putString("testOtherDetails", testOtherDetails);
		fragmentLoading.setArguments(args);
        return fragmentLoading;
 }
	
	@Override
	public void onAttach(Activity activity) {
		
		try {
			super.onAttach(activity);
			// Also set in onResume, so the shared static field names this screen each time it
			// becomes visible.
			MainActivity.currentScreen = "Question_Correction_Interface";
			this.activity = activity;
		} catch(Exception e){
			this.activity = getActivity();
		}
	}
	
	private void showToast (String message) {
		try {
			Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
    		toast.show();
    	} catch(Exception e){
				e.printStackTrace();
		}
	}
	
	/**
	 * Both buttons open CorrectionFragment with the same data. Only the boolean differs: false for
	 * the wrong-answers button and true for the all-answers button. The question numbers, years
	 * and extra details are read straight from arguments.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.correctionWrongAnswer:
			try {
				
				// Logs the analytics event before navigating, so the view is recorded even if the
				// transaction later fails.
				trackResultView("Wrong Answers");
				
				showingAllAnswers = false;
				
				replaceFragment(CorrectionFragment.newInstance(ar,stat,explanationList,possibleScore,
    					subjectCode,examYear,label,score,imageId,pass,correctionOTherText,
    					false,getArguments().getIntegerArrayList("arrayListQuestionExactNo"),
    					examType,schoolPutme,
    					getArguments().getIntegerArrayList("arrayListEachQuestionYear"),
    					getArguments().getString("testOtherDetails")));			
    		
    		} catch (Exception e) {

    			
    			openNewExam();
    		}
			
			break;
			
		case R.id.correctionAllAnswers:
			try {
				
				trackResultView("All Answers");
				
    			showingAllAnswers = true;
    			
    			replaceFragment(CorrectionFragment.newInstance(ar,stat,explanationList,possibleScore,
    					subjectCode,examYear,label,score,imageId,pass,correctionOTherText,
    					true,getArguments().getIntegerArrayList("arrayListQuestionExactNo"),
    					examType,schoolPutme,
    					getArguments().getIntegerArrayList("arrayListEachQuestionYear"),
    					getArguments().getString("testOtherDetails")));			
    		
    		} catch (Exception e) {
    			
    			openNewExam();
    		}
			
			break;
			
		}

	}
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.question_correction_interface, container, false);
	}

	@Override
	public void onResume() {
		
		// If the framework call or setting the title throws, the rest of onResume is skipped,
		// leaving the texts and buttons unset.
		try {
			super.onResume();
			MainActivity.currentScreen = "Question_Correction_Interface"; 
			activity.setTitle("RESULT");
		} catch(Exception e){
			e.printStackTrace();
			return;
		}
		
		
		
		try {
			try {
				// Below half the questions counts as a poor result. With 10 questions, 4 gives
				// "Oops!" and 5 gives "Congratulations!" because 5 < 5.0 is false. Double division
				// keeps odd totals exact: with 7 questions the threshold is 3.5, so 3 is below it
				// and 4 is not. With 0 possible and 0 scored, the test is false and the message is
				// congratulations.
				if(((double) score < (double) possibleScore/2.0) ){
					
					resultTitle = "Oops!";
					resultMessage = "You didn't perform well in";
			
				} else {
				
					resultTitle = "Congratulations!";
					resultMessage = "You performed better in";
				
				}

				try {
					SubjectName = (String) label;
				} catch (Exception e) {
					SubjectName = "the Test";
				}
					titleText.setText(resultTitle);
					messageText.setText(resultMessage);
					
					try {
						// Matched case-sensitively on the exam-type prefix. "putme" shows the
						// institution, "PUTME" and the subject. The nPower resource shows the
						// institution and the subject. School of nursing and every other type show
						// "subject (year) - ", then the fixed nursing name or the exam type in
						// upper case.
						if(examType.startsWith("putme")){
							detailsText.setText(Html.fromHtml("<b>" + 
									schoolPutme +" PUTME" + " - " + 
									SubjectName+ "</b>"));
						} else if(examType.startsWith(getResources().getString(R.string.nPower))){
                            detailsText.setText(Html.fromHtml("<b>" + 
                                    schoolPutme + " - " + 
                                    SubjectName+ "</b>"));
                        } else if(examType.startsWith("schoolOfNursing")){
							detailsText.setText(Html.fromHtml("<b>" + 
									SubjectName + " ("+examYear+") - "+ "School of Nursing"+ "</b>"));
						} else {
							detailsText.setText(Html.fromHtml("<b>" +
							SubjectName + " ("+examYear+") - "+ examType.toUpperCase() + "</b>"));
						}
					} catch(Exception e){
						e.printStackTrace();
					}
			} catch(Exception e){
				e.printStackTrace();
			}
			 

			try {
				// Shows score over possible score. For example, 14 and 20 give "You had 14/20
				// correct answers".
				scoreText.setText("You had " + score + "/"
						+ possibleScore + " correct answers");
			} catch(Exception e){
				e.printStackTrace();
			}

			// A grade is shown only for types matching none of the five prefixes. Common entrance,
			// nPower, putme and jamb are compared lower-cased, and schoolOfNursing is compared as
			// written. Those five types show a logo instead.
			if ((!examType.toLowerCase().startsWith(getResources().getString(R.string.commonEntrance))) &&
					(!examType.toLowerCase().startsWith(getResources().getString(R.string.nPower))) &&
																			(!examType.toLowerCase().startsWith("putme")) && 
														(!examType.toLowerCase().startsWith("jamb")) &&
														(!examType.startsWith("schoolOfNursing"))) {
				gradeReportText.setVisibility(TextView.VISIBLE);
				gradeText.setVisibility(TextView.VISIBLE);
				logoImage.setVisibility(ImageView.GONE);
				showGradeReport();
			}else {
				gradeReportText.setVisibility(TextView.GONE);
				gradeText.setVisibility(TextView.GONE);
				logoImage.setVisibility(ImageView.VISIBLE);
				
				// After a restore the drawable argument is ignored and the default logo is shown.
				// On first creation the id from arguments is used, falling back to the default
				// logo if loading it throws.
				if(savedInstanceStateti != null) {
					logoImage.setImageResource(R.drawable.pass_logo);
				} else {
					try{
							
							logoImage.setImageDrawable(getResources()
							.getDrawable(getArguments().getInt("drawable")));
					
					} catch (Exception e){

						logoImage.setImageResource(R.drawable.pass_logo);
					}
				}
			}
			
			// Wired on every resume; setting a listener again just replaces the previous one.
			allAnswersButton.setOnClickListener(this);
			wrongAnswersButton.setOnClickListener(this);
			
			setShareButtonListener();
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the display values are saved. Lists and arrays stay in the arguments, which the restore
	 * path reads again.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	    outState.putInt("score", score);
	    outState.putInt("possibleScore", possibleScore);
	    outState.putString("label", label);
	    outState.putString("exammmType", examType);
	    outState.putString("examYearrr", examYear);
	    outState.putString("theSchoooooolPutme", schoolPutme);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	private int resultCounter;
	/**
	 * Reads the score from arguments on each call rather than using the score field. A missing key
	 * gives 0, and the catch also turns a null Bundle into 0.
	 */
	private int getResultCounter(){
		try {
			resultCounter = getArguments().getInt("resultCounter");
		} catch (Exception e) {
			resultCounter = 0;
		}
		return  resultCounter;
	}
	
	private ArchiveDatabase mDbZ;
	/**
	 * Returns the blob stored under the fixed tag in the local archive database. It returns null
	 * when no row exists or any step throws. The cursor is handed to the activity's managed-cursor
	 * list, which ties its closing to the activity lifecycle.
	 */
	private byte[] loadProfileImage(){
		byte[] profileMe = null;
		try {
			mDbZ = ArchiveDatabase.getInstance(activity);
			mDbZ.open();
			Cursor c3 = mDbZ.getImageByTag("theProfileImage1");
			activity.startManagingCursor(c3);
			if (c3 != null && c3.moveToFirst()) {
				profileMe = c3.getBlob(c3.getColumnIndexOrThrow("imageblob"));
			}
		} catch (Exception e) {
		}
		return profileMe;
	}
	
	private ArrayList<String> ar;
	private ArrayList<String> stat;
	private int maxRowId;
	/**
	 * Same pattern as getResultCounter, but for the question count; it returns 0 when arguments
	 * are missing.
	 */
	private int getMaxRowId(){
		try {
			maxRowId = getArguments().getInt("maxRowID");
		} catch (Exception e) {
			maxRowId = 0;
		}
		return  maxRowId;
	}
	
private void replaceFragment(Fragment fragment) {
  		
  		try {
			// commit() throws once state is saved, so the retry uses commitAllowingStateLoss,
			// which can drop the transaction on a later restore.
			getFragmentManager().beginTransaction()
					.replace(R.id.frame_container, fragment).addToBackStack("null").commit();
		} catch (Exception e) {
			getFragmentManager().beginTransaction()
			.replace(R.id.frame_container, fragment).addToBackStack("null").commitAllowingStateLoss();
		}
  		
  	}
	
	/**
	 * Static so it can be called with any Context. It returns the row count of the archive table,
	 * or 0 if opening or counting throws. SaveResult uses it as the local test count.
	 */
	public static int getArchiveCount(Context context) {
		int count = 0;
		try {
			ArchiveDatabase db = ArchiveDatabase.getInstance(context);
			db.open();
			String tableName = "archivecontent";
			count = db.countRows(tableName);
		} catch (Exception e) {
		}
		return count;

	}
	
	/**
	 * The setting is looked up by the text of a string resource. The result is sent to the server
	 * only when that setting is on.
	 */
	private void saveResultIfEnabled(){
	
		SettingsStore settingsStore = new SettingsStore();
		boolean savingEnabled = settingsStore.getBoolean(getString(R.string.enabledSavingTestSummary));
		
		if(savingEnabled){
			try {
                SaveResult();
			} catch (ParseException e) {
				 e.printStackTrace();
			}
		}
		
}

/**
 * Records which result view was opened, tagged with the exam type, through the app's analytics
 * wrapper.
 */
private void trackResultView(String resultViewType) {
	
	Bundle params = new Bundle();
	params.putString("testName", examType);
	params.putString("resultViewed", resultViewType);
	
	App.getInstance().logEventWithParams(getActivity(), "Check Test Result", params);
	
}

}
