/*
 * Shows the quiz instructions for a chosen subject and starts the quiz when the play button is
 * tapped. newInstance packs the music flag and four strings into the arguments bundle.
 * onActivityCreated unpacks them and passes them unchanged to QuizFragment.newInstance, whose
 * fragment replaces this one in frame_container. Each fresh creation also adds one to a view
 * counter in the "thePrefs" shared preferences. On attach and on resume, the screen name is
 * written to MainActivity.currentScreen.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import clickright.educativeApp.R;

public class QuizInstructionFragment extends Fragment {
	private String subject;
	private String examType;
    private String schoolText;
	private String subjectText;
	private boolean musicEnabled=false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			// restored from saved state: show the home screen instead
			HomeFragment home = new HomeFragment();
			getFragmentManager().beginTransaction()
					.replace(R.id.frame_container, home).commit();
		} else {
			// Arguments exist only when the fragment is created through newInstance, and these
			// keys must match the ones written there.
			subject =getArguments().getString("subject");
			examType =getArguments().getString("examType");
			schoolText =getArguments().getString("schoolText");
			subjectText =getArguments().getString("subjectText");
			musicEnabled = getArguments().getBoolean("musicEnable");
			// Reassigns MainActivity's static preferences and editor, so later code that uses them
			// reads and writes "thePrefs".
			MainActivity.appPrefs = getActivity().getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
	    	MainActivity.prefsEditor = MainActivity.appPrefs.edit();
	  	
	      // Counts how often the instructions were shown: the count starts at 0 when unset, so the
	      // first visit stores 1.
	      int quizInstructionMonitor = MainActivity.appPrefs.getInt("quizInstructionMonitor", 0);
	      quizInstructionMonitor =quizInstructionMonitor+1;
	      MainActivity.prefsEditor.putInt("quizInstructionMonitor",quizInstructionMonitor);
	      MainActivity.prefsEditor.commit();	
	        
	         // Only when the back key is enabled does the root view take focus and pop the back
	         // stack on a back-key press; returning true consumes that press.
	         if(MainActivity.backKeyEnabled){
	      getView().setFocusableInTouchMode(true);
			getView().requestFocus();
			getView().setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Reacting only to ACTION_DOWN keeps one press, which sends both a down and an
					// up event, from popping twice.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							
						getActivity().getFragmentManager().popBackStack();
								return true;
						
						}
					}
					return false;
				}
			});
         }
	         
	    // The button is found through the activity's view hierarchy rather than this fragment's
	    // root view.
	    Button goBtn = (Button) getActivity().findViewById(R.id.quizPlay);
		goBtn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						QuizFragment newQuiz =QuizFragment.newInstance(musicEnabled,subject, examType,schoolText, subjectText );
						getFragmentManager().beginTransaction().replace(R.id.frame_container, newQuiz).commit();
						
					
						
					}
				});	        

		}
	}
	
	public QuizInstructionFragment() {
	}
	@Override
	public void onAttach(Activity act) {
		try {
			super.onAttach(act);
			MainActivity.currentScreen="QuizIntruction";
		} catch (Exception e) {
			getActivity();
		
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 View rootView = null;
		 	try {
		 	
		 			 rootView = inflater.inflate(R.layout.quiz_instruction,
							container, false);
		 	}
			 catch (Exception e) {
				 // If inflation fails, the splash activity is launched and null is returned as the
				 // view.
				 Intent i = new Intent(getActivity(),SplashActivity.class);
				  startActivity(i);
				}   

		return rootView;
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		MainActivity.currentScreen = "QuizIntruction";
	}


	@Override
	public void onStart() {
		super.onStart();
		// Passes this screen name to App's trackScreen each time the fragment starts.
		App.getInstance().trackScreen("Quiz Instruction Screen");
		
	}
 //*****************************************************************************************************
		public static QuizInstructionFragment newInstance(boolean musicEnable, String subject,String examType,String schoolText,String subjectText) {
			QuizInstructionFragment fragment = new QuizInstructionFragment();
			Bundle args = new Bundle();
			args.putBoolean("musicEnable", musicEnable);
			args.putString("subject", subject);
			args.putString("examType", examType);
			args.putString("schoolText", schoolText);
			args.putString("subjectText", subjectText);
			fragment.setArguments(args);
			return fragment;
	}

}
