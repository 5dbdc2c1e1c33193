/*
 * Shows the most recently updated lesson fetched from the Parse class LessonOfTheDay: a question
 * and an explanation rendered as HTML, an optional image and a tap-to-retry error panel. On first
 * creation it records the current lesson counter as seen in shared preferences and then starts the
 * query. The background callback fills the views that onActivityCreated looked up. A restored
 * instance, or any exception during setup, is replaced by HomeFragment. onResume shows a mock test
 * button when two preference counters differ.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import clickright.educativeApp.R;
import clickright.educativeApp.handler.ImageLoader;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import androidx.core.content.ContextCompat;

import java.util.List;

public class LessonOfTheDayFragment extends Fragment{
	/**
	 * question and explanation are static, so their latest values are shared by every instance of
	 * this fragment.
	 */
	private static String question; private static String explanation;
	private String[] comments;private String lessonId;
	private TextView questionView;private TextView explanationView;
	private LinearLayout bigLayout;private String imageUrl;
	private ImageView lessonImage;Activity activity;
	private ProgressDialog progressDialog;
	private LinearLayout errorLayout; private LinearLayout noLessonLayout;
	private ParseQuery<ParseObject> lessonQuery = null;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		try{
		super.onActivityCreated(savedInstanceState);
		// A non-null saved state means the fragment was recreated; instead of restoring the
		// lesson, HomeFragment is swapped in.
		if (savedInstanceState != null) {
		    HomeFragment y = new HomeFragment();
		    getFragmentManager().beginTransaction().replace(R.id.frame_container, y).commit();
		}else {
			questionView = (TextView) getActivity().findViewById(R.id.lessonQuestionTV);
			explanationView = (TextView) getActivity().findViewById(R.id.lessonExplanationTV);
			lessonImage = (ImageView) getActivity().findViewById(R.id.lessonImage);
			bigLayout = (LinearLayout) getActivity().findViewById(R.id.lessonBiggerLL);			
			errorLayout = (LinearLayout) getActivity().findViewById(R.id.lessonErrorLoadingLL);
			// rotateLessonDay runs before loadLesson and also assigns MainActivity.appPrefs, which
			// onResume reads afterwards.
			rotateLessonDay();
			loadLesson();				
			errorLayout.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// Hiding the panel before retrying lets the callback show it again only if the
					// new query also fails.
					errorLayout.setVisibility(View.GONE);
					try{
						LessonOfTheDayFragment.this.loadLesson();
					}catch(Exception e){
						
					}
				}
			});
		}
		}catch(Exception v){			
		    HomeFragment y = new HomeFragment();
		    getFragmentManager().beginTransaction().replace(R.id.frame_container, y).commit();
		}						
	}

	@Override
	public void onAttach(Activity a) {
		super.onAttach(a);
		this.activity = a;
		MainActivity.currentScreen = "LessonOfTheDay";
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		try{
		View view = inflater.inflate(R.layout.lesson_for_the_day, container, false);
		return view;
		}catch(Exception e){
			// If inflation fails, a new MainActivity object is created to call handleError and
			// null is returned as the view.
			MainActivity mA= new MainActivity();
			mA.handleError();
		return null;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		MainActivity.currentScreen = "LessonOfTheDay";
		try{
			Button mockTest = (Button) activity.findViewById(R.id.takeMockTestBTN);
			// The button is shown only while mockTestNotification differs from
			// mockTestNotificationOld; both default to 0 when absent.
			if (MainActivity.appPrefs.getInt("mockTestNotification", 0) != MainActivity.appPrefs.getInt("mockTestNotificationOld", 0)) {
				mockTest.setVisibility(View.VISIBLE);
			}else {
				mockTest.setVisibility(View.GONE);
			}
			mockTest.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View arg0) {
					try{
						getFragmentManager().beginTransaction().replace(R.id.frame_container, new MockTestInfoFragment()).addToBackStack("null").commit();
					}catch(Exception er){
						// If commit throws, for example because the activity state was already
						// saved, the same transaction is retried with commitAllowingStateLoss.
						getFragmentManager().beginTransaction().replace(R.id.frame_container, new MockTestInfoFragment()).addToBackStack("null").commitAllowingStateLoss();
					}
				}
			});
		}catch(Exception s){
					
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		App.getInstance().trackScreen("Lesson Of The Day Screen");
	}
	
	private void loadLesson() {
		// Back and outside touches cannot close the dialog. The Cancel button closes it but does
		// not stop the query, whose callback still fills the views.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Loading.....");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				progressDialog.dismiss();				
			}
		});
		progressDialog.show();
		// Newest first by updatedAt with a limit of 1, so only the latest lesson row is fetched.
		lessonQuery = ParseQuery.getQuery("LessonOfTheDay");		
		lessonQuery.addDescendingOrder("updatedAt");
		lessonQuery.setLimit(1);		
		lessonQuery.findInBackground(new FindCallback<ParseObject>() {
		    public void done(List<ParseObject> lessons, ParseException e) {
		        if (e == null) {
		            if (lessons.size() > 0) {		            	
		                try{
		            		// Each field has its own fallback: a null question throws on trim and
		            		// becomes a placeholder sentence, a null explanation becomes empty and
		            		// hides its view, and a missing object id becomes empty.
		            		question = lessons.get(0).getString("question").trim();
		            	}catch(Exception ex){
		            		question = "No lesson' topic at the moment";
		            	}		            	
		                try{
		            		setExplanation(lessons.get(0).getString("explanation").trim());
		            	}catch(Exception ex){
		            		setExplanation("");
		            	}
		                try{
		            		lessonId = lessons.get(0).getObjectId();
		            	}catch(Exception ex){
		            		lessonId = "";
		            	}
		                try{
		                	if (question.length() > 0) {
			                	questionView.setVisibility(View.VISIBLE);
			                	questionView.setText(Html.fromHtml(question));
							}else {
								questionView.setVisibility(View.GONE);
							}
		                }catch(Exception er){
		                	
		                }
		                if (explanation.length() > 0) {
			                explanationView.setVisibility(View.VISIBLE);
			                explanationView.setText(Html.fromHtml(explanation));
						}else {
							explanationView.setVisibility(View.GONE);
						}
		                try{
		            		// If the lesson has no image file, the exception is printed and
		            		// imageUrl keeps its previous value; the image is shown only when
		            		// imageAvailability is true.
		            		imageUrl = lessons.get(0).getParseFile("image").getUrl();
		            	}catch(Exception t){
		            		t.printStackTrace();
		            	}
		            	if (lessons.get(0).getBoolean("imageAvailability")) {
		            		lessonImage.setVisibility(View.VISIBLE);
			            	ImageLoader.loadImage(lessonImage, imageUrl, ContextCompat.getDrawable(activity, R.drawable.question_image_placeholder));
		            	}else {
		            		lessonImage.setVisibility(View.GONE);
		            	}
		            	// Each comment entry is copied as its toString value into a new array
		            	// sized to the list.
		            	if (lessons.get(0).getList("comments") != null && lessons.get(0).getList("comments").size() > 0) {
		            		comments = new String[lessons.get(0).getList("comments").size()];
		            		for (int i = 0; i < lessons.get(0).getList("comments").size(); i++) {
		            			comments[i] = lessons.get(0).getList("comments").get(i).toString();
							}
		            	}
			            bigLayout.setVisibility(View.VISIBLE);
			            MainActivity.dismissProgress(activity, progressDialog);
			            errorLayout.setVisibility(View.GONE);
			        }else{		        	
			        	MainActivity.dismissProgress(activity, progressDialog);
			        	MainActivity.showToast("No lesson for today. Check again later.", activity);
			        	bigLayout.setVisibility(View.GONE);
			        }
		        }else{
		        	// On a query error the retry panel becomes visible so a tap can call
		        	// loadLesson again.
		        	MainActivity.dismissProgress(activity, progressDialog);
		        	MainActivity.showToast("Check your internet connection and try again.", activity);		        	
		            errorLayout.setVisibility(View.VISIBLE);
		            bigLayout.setVisibility(View.GONE);
		        }
		    }
		});
	}
	 public static LessonOfTheDayFragment newInstance() {
	        return new LessonOfTheDayFragment();
	  }
	 // Marks the current lesson of the day as seen
	 private void rotateLessonDay(){
		 // Mode 0 is private mode. Copying userNewlessonOfDay into userOldlessonOfDay makes the
		 // two equal, so a new count of 7 stores an old count of 7, and commit writes it
		 // synchronously.
		 MainActivity.appPrefs = activity.getSharedPreferences("thePrefs", 0);
		 int newTheCount = MainActivity.appPrefs.getInt("userNewlessonOfDay", 0);
		 MainActivity.prefsEditor = MainActivity.appPrefs.edit();
		 MainActivity.prefsEditor.putInt("userOldlessonOfDay", newTheCount);
		 MainActivity.prefsEditor.commit();
	 }
	/**
	 * Static setter that stores the explanation shared by all instances and returns it unchanged.
	 */
	static String setExplanation(String explanation) {
		LessonOfTheDayFragment.explanation = explanation;
		return explanation;
	}
	

}
