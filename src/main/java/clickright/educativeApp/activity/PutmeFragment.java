/*
 * Shows a menu screen with five tappable layouts. Three of them swap a fragment into the shared
 * frame container and add a back-stack entry, one starts a separate activity, and one first sets
 * two static exam selectors to "putme" before opening the exam home fragment. Views are looked up
 * in onActivityCreated through the activity stored in onAttach, so onAttach must run first. When
 * the fragment is being restored from saved state, it skips all setup and replaces itself with the
 * home fragment. A key listener on the fragment's root view consumes the back key by popping the
 * fragment back stack.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import clickright.educativeApp.R;

public class PutmeFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * These are bound only on a fresh creation. On a restore they stay null, but the fragment is
	 * replaced straight away in that case.
	 */
	private LinearLayout discussionLayout,quizLayout,homeLayout,examLayout,leaderBoardLayout;
	private Animation slideAnimation;
	/**
	 * Stored in onAttach. Every view lookup goes through it rather than getView(), so the search
	 * covers the whole activity layout.
	 */
	private Activity activity;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		
		if (savedInstanceState != null) {

			// Restored after a state loss: go back to the home screen
			HomeFragment home = new HomeFragment();
	      	FragmentManager fm = getFragmentManager();

	      	fm.beginTransaction().replace(R.id.frame_container, home).commit();

		} else {
			
			// The entrance animation is only visual, so any failure, such as a missing view giving
			// null, is swallowed and setup goes on.
			try {
				slideAnimation = AnimationUtils.loadAnimation(activity,
		                R.anim.slide_in_right);
				ScrollView pullIn = (ScrollView) activity.findViewById(R.id.putmeLayoutLL);
		            pullIn.startAnimation(slideAnimation);
			} catch(Exception e){
			}
			
		          
		            try {
		            	
		            	// This must run after onCreateView has returned the root view, because it
		            	// dereferences getView(); onActivityCreated comes after that in the
		            	// lifecycle.
		            	setupBackKeyListener();
		            	
		            	discussionLayout = (LinearLayout) activity.findViewById(R.id.discussionLL);
		            	discussionLayout.setOnClickListener(this);
		            	
		            	quizLayout = (LinearLayout) activity.findViewById(R.id.quizLL);
		            	quizLayout.setOnClickListener(this);
		            	
		            	homeLayout = (LinearLayout) activity.findViewById(R.id.homeLL);
		            	homeLayout.setOnClickListener(this);

		            	leaderBoardLayout = (LinearLayout) activity.findViewById(R.id.leaderBoardLL);
		            	leaderBoardLayout.setOnClickListener(this);

		            	examLayout = (LinearLayout) activity.findViewById(R.id.examLL);
		            	examLayout.setOnClickListener(this);
		            	
		            	
		        	} catch(Exception e){
		        		e.printStackTrace();
		        	}
		}
		
	}
	
	@Override
	public void onAttach(Activity activity) {
		
		try {
			super.onAttach(activity);
			// The same marker is set again in onResume, so the shared static field names this
			// screen whenever it is shown.
			MainActivity.currentScreen = "PostUTMEinterface";
			this.activity = activity;
		} catch(Exception e){
			// If the framework call throws, the fragment falls back to getActivity() for its host.
			this.activity = getActivity();
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){

		case R.id.discussionLL:
  			replaceFragment(new DiscussionFragment());
  			break;
  			
  		case R.id.quizLL:
  			replaceFragment(new QuizHomeFragment());
  			break;

  		case R.id.homeLL:
  			replaceFragment(new HomeFragment());
  			break;

  		case R.id.leaderBoardLL:
  			Intent intent = new Intent(activity, LeaderBoardActivity.class);
  			startActivity(intent);
  			break;
  			
  		case R.id.examLL:
  			// Both static selectors are set before the new fragment is created, so they already
  			// hold "putme" when it starts.
  			HomeFragment.selectedExamKey = "putme";
  			MainActivity.examType = "putme";
  			replaceFragment(new ExamHomeFragment());
  			break;
  			
  		
  		}
  	}
	
	@Override
 	public View onCreateView(LayoutInflater inflater, ViewGroup container,
 			Bundle savedInstanceState) {
 		return inflater.inflate(R.layout.putme_layout, container, false);
 	}
 	
 	@Override
 	public void onResume() {
 		super.onResume();
 		MainActivity.currentScreen = "PostUTMEinterface";
 	}
 	
 	@Override
	public void onStart() {
		super.onStart();
		App.getInstance().trackScreen("PUTME Screen");
	}
  	
  	private void replaceFragment(Fragment fragment) {
  		
  		try {
			// commit() throws IllegalStateException once the activity has saved its state. The
			// retry uses commitAllowingStateLoss so navigation still happens, but the transaction
			// may be lost if the activity is later restored.
			getFragmentManager().beginTransaction()
					.replace(R.id.frame_container, fragment).addToBackStack("null").commit();
		} catch (Exception e) {
			getFragmentManager().beginTransaction()
			.replace(R.id.frame_container, fragment).addToBackStack("null").commitAllowingStateLoss();
		}
  		
  	}
  	
  	private void setupBackKeyListener(){
 		
 		// The root view is made focusable in touch mode only when the app-wide flag is set.
 		// requestFocus always runs, and the view receives key events only while it holds focus.
 		if (MainActivity.handleBackKey) {
 				getView().setFocusableInTouchMode(true);
 		}
 		
 		getView().requestFocus();


 		getView().setOnKeyListener(new View.OnKeyListener() {
 		    @Override
 		    public boolean onKey(View v, int keyCode, KeyEvent event) {
 		        // Only the ACTION_DOWN of the back key is consumed. ACTION_UP and every other key
 		        // return false and pass on to default handling.
 		        if( event.getAction() == KeyEvent.ACTION_DOWN ){
 		            if( keyCode == KeyEvent.KEYCODE_BACK ){
 		                
 		            	// Back key returns to the previous fragment
 		            	activity.getFragmentManager().popBackStack();
 		            	
 		                return true;
 		    
 		            }
 		        }
 		        return false;
 		    }
 		});
 		
 	}

}
