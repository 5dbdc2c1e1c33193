/*
 * Runs a screen that checks for and downloads question updates for the exam type held in
 * MainActivity.examType. onActivityCreated chooses one of two layouts from the tag's prefix. For
 * the PUTME and n-Power prefixes it shows two spinners (school or category, then subject), and
 * their update button builds a tag and passes it through startUpdate to a new SubjectUpdater. For
 * every other tag it lists the subjects in a ListView; startUpdateQuery fetches server update tags
 * and markUpdatedSubjects ticks each subject whose server tag equals its saved local tag. The two
 * paths and the Parse callbacks share fields such as currentTag, updateTags, localTags,
 * subjectNames and checked, and hostActivity must be set in onAttach before any of them run.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import clickright.educativeApp.R;
import clickright.educativeApp.presenter.SecuredPreferencesHelper;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Arrays;
import java.util.List;

public class SubjectUpdateFragment2 extends Fragment implements OnClickListener{
	
	
	/**
	 * Default label; loadSubjectKeys replaces both arrays in onActivityCreated. accountKeys then
	 * gives the "subject" values the server query filters on and the keys given to SubjectAdapter,
	 * and its length sizes the loaded local tags.
	 */
	private String[] accountLabels = {"Accounts"};
	private String[] accountKeys = {"accounts"};
	
	/**
	 * currentTag starts as the exam type, but the update buttons rewrite it to the built
	 * school-and-subject tag. categoryTag keeps the exam type for TagRepository.getScores and
	 * SubjectUpdater.
	 */
	String subjectKey, subjectTitle = null, school, schoolLabel, currentTag, categoryTag = null;
	Button updateButton;
	 public SubjectUpdater updater;
	/**
	 * schoolCount and detailsCount are the saved list lengths that decide whether the spinners use
	 * built-in TagRepository arrays (count 0) or entries read from preferences.
	 */
	int subjectIndex = 0, schoolCount = 0, selectedIndex = 0, detailsCount;
	Spinner CategorySpinner, SubjectSpinner;
	String[] subjectNames;
	boolean[] checked;
	Activity hostActivity;
	private ProgressDialog progressDialog, relaxDialog;
	ProgressBar progressBar;
	 /**
	  * Static, so every instance shares it; onActivityCreated reassigns it to "MyPrefs" each time.
	  */
	 public static  SharedPreferences prefs;
	 public static  SharedPreferences.Editor prefsEditor;
	 SubjectAdapter subjectAdapter;

	 /**
	  * Both arrays start zero-filled and are replaced by loaded or server values.
	  * markUpdatedSubjects reads both at every subject index, so each needs at least
	  * subjectNames.length entries.
	  */
	 int[] updateTags = new int[40], localTags = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,};
	ListView subjectList;
	private TagRepository tagRepository;
	TextView successText;
	/**
	 * showMessage stores its text here so the Runnable it posts can read it later.
	 */
	String toastMessage = null;
	private Fragment nextFragment;
	private QuestionDatabase sessionHelper;
	private ArchiveDatabase syncHelper;
	private SecuredPreferencesHelper securedPrefs;
	
	
	/**
	 * Builds the whole screen once the host Activity exists; any exception during setup falls back
	 * to HomeFragment.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A restored fragment does not rebuild its fields; it swaps itself for HomeFragment
		// instead.
		if(savedInstanceState != null){
			
			getFragmentManager().beginTransaction()
			.replace(R.id.frame_container, new HomeFragment()).commit();
		
		}else{
			
			try {
				
				tagRepository = new TagRepository();
				currentTag = MainActivity.examType;
				// categoryTag keeps this value even after the spinner handlers overwrite
				// currentTag.
				categoryTag = MainActivity.examType; //categoryTag is the {entrance type tag}
			
			
				// Must run before loadLocalTags and loadSavedScoresLegacy, which size their
				// results from accountKeys.length.
				loadSubjectKeys(MainActivity.examType);
				prefs = hostActivity.getSharedPreferences(
						"MyPrefs", 0); 
				securedPrefs = new SecuredPreferencesHelper(hostActivity, "mySecuredPreference", "YOUR_SECURED_PREFERENCES_KEY", true);
				
				progressBar = (ProgressBar) hostActivity.findViewById(R.id.testProgressBar);
				relaxDialog = new ProgressDialog(hostActivity);
				relaxDialog.setMessage("Relax! You will be notified when the update is completed.");
				relaxDialog.setIndeterminate(true);
				relaxDialog.setCancelable(false);
				relaxDialog.setCanceledOnTouchOutside(false);
				// setupKeyListener calls getView(), so this relies on the view from onCreateView
				// already existing.
				setupKeyListener();
				
				
				updateButton = (Button) hostActivity.findViewById(R.id.updatePUTME);
				CategorySpinner = (Spinner) hostActivity.findViewById(R.id.schoolUpdate);
				SubjectSpinner = (Spinner) hostActivity.findViewById(R.id.subjectUpdate);
				successText = (TextView) hostActivity.findViewById(R.id.putmeUpdateSuccess);
				LinearLayout noPUTMElay = (LinearLayout) hostActivity.findViewById(R.id.nonPUTMEll);
				LinearLayout yesPUTMElay = (LinearLayout) hostActivity.findViewById(R.id.thePUTMEll);
				TextView instrText = (TextView) hostActivity.findViewById(R.id.textView2);
				
				
				// Both prefixes use the spinner layout; every other exam type uses the subject
				// list.
				if(currentTag.startsWith(getResources().getString(R.string.putme)) || currentTag.startsWith(getResources().getString(R.string.nPower))){
					// IF TEST TAG IS n - Power or PUTME (IT IS EITHER ONE OR THE OTHER)
					
					
					noPUTMElay.setVisibility(View.GONE);
					yesPUTMElay.setVisibility(View.VISIBLE);
					
					if(currentTag.startsWith(getResources().getString(R.string.putme))){
						
						instrText.setText("Please choose a school and a subject to");
						
						try{
							// This only stores server tags in preferences. Failures are swallowed
							// so the rest of setup still runs.
							fetchPutmeUpdates();
						}
						catch(Exception e){
						}
					}else if(currentTag.startsWith(getResources().getString(R.string.nPower))){
						
						instrText.setText("Please choose a category and a subject to");
						
						try{
							fetchNpowerUpdates();
						}
						catch(Exception e){
						}
					}
					
			
				}else{
					// IF test is not putme or nPower
					noPUTMElay.setVisibility(View.VISIBLE);
					yesPUTMElay.setVisibility(View.GONE);
					
					// localTags is what markUpdatedSubjects later compares the server tags
					// against.
					loadLocalTags(); // local update tags get loaded here
				}
				
					Button testAgainBtn = (Button) hostActivity.findViewById(R.id.testAgain);	
					testAgainBtn.setOnClickListener(this);
					
					ImageView imageView = (ImageView) hostActivity.findViewById(R.id.refresh);
					imageView.setOnClickListener(this);
			
					
					// Both databases are opened here and opened again in onResume.
					sessionHelper = QuestionDatabase.getInstance(hostActivity);
					sessionHelper.open();
					syncHelper = ArchiveDatabase.getInstance(hostActivity);
					syncHelper.open();
				
				
				try{
					
					
							// In spinner mode updateTags is just cleared; startUpdate refills it
							// from saved scores before an updater is built.
							if(currentTag.startsWith(getResources().getString(R.string.putme)) || currentTag.startsWith(getResources().getString(R.string.nPower))){
								
								for(int i = 0; i < updateTags.length; i ++){
									
									updateTags[i] = 0;
								
								}
							}
							else{
								// List mode starts with every subject unticked, shows the adapter
								// at once, then lets the server query set the ticks when it
								// returns.
								subjectNames = accountLabels;
								
								checked = new boolean[subjectNames.length];
								for(int i = 0; i < subjectNames.length; i++){
									checked[i] = false;
								}
								
									updateTags = tagRepository.loadSavedScoresLegacy(accountKeys.length, currentTag, hostActivity);
								   subjectList = (ListView) hostActivity.findViewById(R.id.subjectUpdateList);
								   setupAdapter(hostActivity, subjectNames, checked);
								   startUpdateQuery(); // if both tags are the same, the list is marked ticked (checked)								
							}
							
						}catch(ParseException e){
					
							// Handles the ParseException that startUpdateQuery declares.
							showMessage("Check your internet connection.");
					
				}
				
			
			// Spinner wiring runs last because it needs the views found above and tagRepository.
			if(currentTag.startsWith(getResources().getString(R.string.putme))){
						
				setupPutmeSpinners();
						
			}else if(currentTag.startsWith(getResources().getString(R.string.nPower))){
						
				setupSubjectSpinner();
						
			}
			
			
			
			} catch (Exception x) {
				// commit throws once the Activity has saved its state, so the inner catch retries
				// with commitAllowingStateLoss.
				try{
				getFragmentManager().beginTransaction()
				.replace(R.id.frame_container, new HomeFragment()).commit();
					
				}catch(Exception y){
					
					getFragmentManager().beginTransaction()
					.replace(R.id.frame_container, new HomeFragment()).commitAllowingStateLoss();
				
				}
			}
		
		}
		
	}
	

	/**
	 * Keeps the Activity for all later view lookups and preferences; if the super call throws,
	 * getActivity() is used instead.
	 */
	@Override
	public void onAttach(Activity activity) {
		try{
			  super.onAttach(activity);
			  MainActivity.currentScreen = "MoreQuestions";
			  this.hostActivity = activity;
		
		
		}catch(Exception x){
			
			hostActivity = getActivity();
		
		}
	}
	
	
	
	/**
	 * Handles the "test again" button and the refresh icon, both registered in onActivityCreated.
	 */
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){

	

		case R.id.testAgain:

			// In spinner mode currentTag is the built school-and-subject tag by this point, so
			// that tag becomes the exam type for the next screen.
			MainActivity.examType = currentTag;
		
			// Quiz mode goes to QuizHomeFragment. Otherwise it goes to ExamHomeFragment, or to
			// HomeFragment when returnToHome is set.
			if(MainActivity.quizMode == false){
				if(!MainActivity.returnToHome){
					nextFragment  = new ExamHomeFragment();
				}else{
					nextFragment = new HomeFragment();
				
				}
				
			}else if(MainActivity.quizMode){

				nextFragment  = new QuizHomeFragment();
			}
			
			try{
		
				
				// If tracking with the tag throws, the catch records a generic action instead.
				App.getInstance().trackAction("App", "Go to test after update - " + currentTag, "Go to test after update - " + currentTag);

	         }catch (Exception e) {
	     
	         App.getInstance().trackAction("App", "Go to test after update." , "Go to test after update.");

	         
				}
					
			try{
			
			getFragmentManager().beginTransaction().replace(R.id.frame_container, nextFragment).commit();
			
			}catch(Exception x){
			
				getFragmentManager().beginTransaction().replace(R.id.frame_container, nextFragment).commitAllowingStateLoss();
			
			}
			break;
			

			case R.id.refresh:
				try{
				MainActivity.appPrefs = hostActivity.getSharedPreferences("thePrefs", 0);
				boolean monitor = MainActivity.appPrefs.getBoolean("updateMonitor", false);
						
				// Refresh re-runs the server query only while "updateMonitor" in "thePrefs" is
				// false; otherwise it just shows an alert.
				if(monitor == false){
					startUpdateQuery();

				}else{
					
					showAlert("A particular update is in progress. The current update must be completed before you can refresh.");
					
				}

				}catch(ParseException e){
				e.printStackTrace();
				}
			break;
		}
		
	}
	
	 public static SubjectUpdateFragment2 newInstance() {
	       return new SubjectUpdateFragment2();
	    }

	 /**
	  * Inflates subject_update. If the first attempt throws, it tries once more, and a second
	  * failure propagates.
	  */
	 @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			
			View rootView;
			try{
			rootView = inflater.inflate(R.layout.subject_update, container, false);
			
			}catch(Exception x){
				
				 rootView = inflater.inflate(R.layout.subject_update, container, false);
			
			}
			return rootView;
		}
	 
	 /**
	  * Reopens both databases. If onActivityCreated failed before assigning them, the null field
	  * throws here and the catch returns to HomeFragment.
	  */
	 @Override
	    public void onResume(){
	    	try{
			super.onResume();
			MainActivity.currentScreen = "MoreQuestions";
			sessionHelper.open();
			syncHelper.open();

		}catch(Exception x){
    		
			 getFragmentManager().beginTransaction().replace(R.id.frame_container, new HomeFragment()).commit();
			 
    		
    	}
	  }
	 

	 
	   
	    
	    @Override
	    public void onStart() {
		super.onStart();
	
		App.getInstance().trackScreen("Subject Update Screen");
	    }
	    
	    /**
	     * Queries "testupdateNpower" for rows with app "android", oldest first. Each row's
	     * "updatetag" string goes into secured preferences under theArrayNameNpower plus "_" plus
	     * its index; for three rows the suffixes are _0, _1 and _2, with _0 the oldest. Errors and
	     * empty results write nothing.
	     */
	    private void fetchNpowerUpdates(){
	      
			 try{	
			
				String nPowertestupdateTag = "testupdateNpower";
			
					// Construct query to execute
				ParseQuery query = ParseQuery.getQuery(nPowertestupdateTag);
				query.whereEqualTo("app", "android");
				query.addAscendingOrder("createdAt");
			
				query.findInBackground(new FindCallback<ParseObject>(){


				@Override
					public void done(List<ParseObject> scoreList, ParseException e) {
					
							if (e == null) {
								//if found data is not null, do this
								if(scoreList.size() > 0){
										
									// Save n-Power update tags to the secured preferences.
										for(int i = 0; i < scoreList.size(); i ++){
										
											try {
												// A failure to store one row is printed and the loop
												// moves on to the next row.
												securedPrefs.put(getResources().getString(R.string.theArrayNameNpower) + "_" + i, scoreList.get(i).getString("updatetag"));
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										}
								}
							}
					}
						
			});	
			}catch(Exception x){
					
					x.printStackTrace();
			}
		 
		 
	    }
	    
	    /**
	     * Same query against "testupdatePUTME", but the tags go into ExamHomeFragment's static
	     * "thePrefs" preferences under "theArrayNamePUTMEeee" plus "_" plus the row index.
	     */
	    private void fetchPutmeUpdates(){
		      
				 try{	
				
					String putmetestupdateTag = "testupdatePUTME";
				
						// Construct query to execute
					ParseQuery query = ParseQuery.getQuery(putmetestupdateTag);
					query.whereEqualTo("app", "android");
					query.addAscendingOrder("createdAt");
				
					query.findInBackground(new FindCallback<ParseObject>(){


					@Override
						public void done(List<ParseObject> scoreList, ParseException e) {
						
								if (e == null) {
									//if found data is not null, do this
									if(scoreList.size() > 0){

										try{
				    						// If this lookup throws, the static
				    						// ExamHomeFragment.myPrefs keeps whatever value it
				    						// already held.
				    						ExamHomeFragment.myPrefs = hostActivity.getSharedPreferences("thePrefs", 0);
				        				 }catch(Exception x){
				        				 
				        				 }
										
										ExamHomeFragment.prefsEditor = ExamHomeFragment.myPrefs.edit();
										// Save PUTME update tags to local shared preferences.
											for(int i = 0; i < scoreList.size(); i ++){
											
												ParseObject school = scoreList.get(i);
												ExamHomeFragment.prefsEditor.putString("theArrayNamePUTMEeee" + "_" + i, school.getString("updatetag"));
													
												
											}
											// apply writes all the indexed strings in one batch,
											// asynchronously.
											ExamHomeFragment.prefsEditor.apply();
									}
								}
						}
							
					});	
				}catch(Exception x){
						
						x.printStackTrace();
				}
			 
			 
		    }
	    

		/**
		 * Shows a progress dialog that only its Cancel button can close. It then picks the server
		 * class from the prefix of currentTag and asks in the background for rows whose "subject"
		 * is one of accountKeys, oldest first. The callback stores the tags and refreshes the
		 * ticks. Errors during setup are swallowed.
		 */
		private void startUpdateQuery() throws ParseException {
			try{
				
				String UpdatetestupdateTag = null;
				
				progressDialog = new ProgressDialog(hostActivity);
			    progressDialog.setCanceledOnTouchOutside(false);
		        progressDialog.setCancelable(false);
		        progressDialog.setIndeterminate(false);
				progressDialog.setMessage("Connecting.......");
				
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener(){
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		            progressDialog.dismiss();
		        }
		       });
				progressDialog.show();
		
		        
		        		// The order of these prefix checks decides the class. A tag matching none
		        		// of them leaves the class name null.
		        		if(currentTag.startsWith("jamb")){
		        			UpdatetestupdateTag = "testupdatenew";
		        			
		        		}
		        		else if(currentTag.startsWith("waec")){
		        			UpdatetestupdateTag = "testupdateWAEC";
		        		}
		        		else if(currentTag.startsWith("neco")){
		        			UpdatetestupdateTag = "testupdateNECO";
		        		}
		        		else if(currentTag.startsWith(getResources().getString(R.string.commonEntrance))){
		        			UpdatetestupdateTag = "testupdateCommonEntrance";
		        		}
			
					
							// Construct query to execute
						ParseQuery query = ParseQuery.getQuery(UpdatetestupdateTag);
						query.whereContainedIn("subject", Arrays.asList(accountKeys));
						query.addAscendingOrder("createdAt");
						
						query.findInBackground(new FindCallback<ParseObject>(){

							@Override
							public void done(List<ParseObject> scoreList, ParseException e) {
							
									if (e == null) {
										//if found data is not null, do this
										if(scoreList.size() > 0){
										
												int theLength = scoreList.size();
										
												// The server result replaces updateTags and sets its
												// length, so index i is the i-th returned row.
												// Each tag is kept where SubjectAdapter reads it, as
												// the exam screen keeps it; markUpdatedSubjects then
												// lines these indices up with subjectNames and localTags.
												updateTags = new int[theLength];
												// Relies on ExamHomeFragment.myPrefs already being
												// set, since it is a static field shared with that
												// screen.
												SharedPreferences.Editor serverTags = ExamHomeFragment.myPrefs.edit();
												// With rows tagged 3 and 5 and a key prefix P, this
												// writes P_0 = 3 and P_1 = 5.
												String tagKey = tagRepository.getTheArrayName(currentTag, hostActivity);
												for (int i = 0; i < updateTags.length; i++) {		
													ParseObject scored = scoreList.get(i);
													updateTags[i] = scored.getInt("updatetag");
													serverTags.putInt(tagKey + "_" + i, updateTags[i]);
												}
												// commit writes synchronously before the ticks are
												// recomputed.
												serverTags.commit();
												markUpdatedSubjects();
												
												dismissDialog(progressDialog);
									     	
										}else{
											
											
											// An empty result only closes the dialog, so the ticks
											// from before stay as they were.
											dismissDialog(progressDialog);
											
										}
										
									} else {
										
										showToast("Something went wrong! Check your internet connection of try again later.");
										
										dismissDialog(progressDialog);
									}
								}
							
						});	
						
					
				
		
			}
			catch(Exception x){
		
		
			}
		}
		
		/**
		 * Shows a long toast. Any exception is ignored, so it can be called from callbacks after
		 * the fragment is gone.
		 */
		private void showToast(String string){
			try{
				
				Toast.makeText(hostActivity, string, Toast.LENGTH_LONG).show();

	
			}catch(Exception x){
	
				
			}

		}
		
		/**
		 * Back pressed on key-down pops the fragment back stack and consumes the event; every
		 * other key passes through. The view only receives keys while it has focus, hence
		 * requestFocus.
		 */
		private void setupKeyListener(){
			if(MainActivity.focusableInTouch){
			 getView().setFocusableInTouchMode(true);
			}
			 getView().requestFocus();
			 getView().setOnKeyListener( new OnKeyListener()
			    {
			        @Override
			        public boolean onKey( View v, int keyCode, KeyEvent event )
			        {
			
			            if( event.getAction() == KeyEvent.ACTION_DOWN )
			            {
			                switch( keyCode )
			                {
			                    case KeyEvent.KEYCODE_BACK:
			                {
			                	hostActivity.getFragmentManager().popBackStack();
			                    return true;
			                }
			                }
			            }

			            return false;
			        }
			    });
		}
		
		
		/**
		 * Copies the saved scores for school and categoryTag into a fresh updateTags, then starts
		 * a new SubjectUpdater. The update button must set currentTag, subjectKey, school,
		 * subjectTitle and subjectIndex first, because createUpdater reads them.
		 */
		private void startUpdate(){
			
			// This local array shadows the localTags field and is used only for the copy below.
			int localTags[] = tagRepository.getScores(school, categoryTag, hostActivity);
		  
			updateTags = new int[localTags.length];
			
		    for(int i = 0; i < updateTags.length; i++){
		    
		    	updateTags[i] = localTags[i];
		    }

		      updater = this.createUpdater();
			  updater.startUpdate();
			
		}
		
		/**
		 * Sets up n-Power mode. The subject spinner starts with a fixed list, which
		 * populateCategorySpinner replaces once a category is picked. Position 0 in both spinners
		 * is a prompt, so the button turns blue and clickable only when both positions are
		 * non-zero.
		 */
		private void setupSubjectSpinner(){
			// Populate spinner
    		ArrayAdapter<String> customSubjectAdapter = new ArrayAdapter<>(hostActivity, android.R.layout.simple_spinner_item, new String[]{"Select subject", "Agro Education", "Aluminium and Gas", "Automotive", "Building Service",  "Civic Education", "Creatives", "Constructions", "Hardware", "Health Education","Software", "Utilities"});
				// Specify the layout to use when the list of choices appears
				customSubjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Apply the adapter to the spinner
				SubjectSpinner.setAdapter(customSubjectAdapter);
				
				SubjectSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			        @Override
			        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
			        	
			        	int schoolPos = CategorySpinner.getSelectedItemPosition();
			        	selectedIndex = position;
			        	int key = selectedIndex;
			        	if((schoolPos != 0) && (selectedIndex != 0)){

				        		updateButton.setBackgroundColor(getResources().getColor(R.color.blue));
								updateButton.setTextColor(getResources().getColor(R.color.white));
								updateButton.setText("UPDATE");
								updateButton.setClickable(true);
								successText.setVisibility(View.GONE);
					
						}
			        }

			        @Override
			        public void onNothingSelected(AdapterView<?> parentView) {
			        }

			    });
				
				populateCategorySpinner(CategorySpinner, SubjectSpinner);
				
				updateButton.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					
				// Positions are read again at click time rather than taken from the listener, so
				// the current selection is always the one checked.
				int schoolPos = CategorySpinner.getSelectedItemPosition();
				selectedIndex = SubjectSpinner.getSelectedItemPosition();
					
				if(schoolPos == 0){

					showMessage("Select your category");

				}else if(selectedIndex == 0){

					showMessage("Select a subject to update");
				}
				else if((schoolPos == 0) && (selectedIndex == 0)){

					showMessage("You need to select your category and a subject");
					
				}
				else{
				
					// A throwaway MainActivity is created only to call isConnectedTo with the host
					// Activity.
					MainActivity mainAct = new MainActivity();
					boolean isOnline = mainAct.isConnectedTo(hostActivity);
				
	    			if(isOnline){
	    					
	    					MainActivity.appPrefs = hostActivity.getSharedPreferences("thePrefs", 0);
	    					boolean monitor = MainActivity.appPrefs.getBoolean("updateMonitor", false);
	    					if(monitor == false){

	    						successText.setVisibility(View.GONE);
	    									
	        					// Spaces are removed and the text lowercased: "Building Service"
	        					// becomes "buildingservice". currentTag is then the nPower string,
	        					// the category and that key, again with spaces removed and
	        					// lowercased.
	        					subjectKey = SubjectSpinner.getSelectedItem().toString().replaceAll(" ", "").toLowerCase().trim();
	        					subjectTitle = SubjectSpinner.getSelectedItem().toString();
	    					
	        					school = CategorySpinner.getSelectedItem().toString().trim();
	        					schoolLabel = CategorySpinner.getSelectedItem().toString();
	        					currentTag = (getResources().getString(R.string.nPower) + school + subjectKey).replaceAll(" ", "").toLowerCase();
	        					subjectIndex = SubjectSpinner.getSelectedItemPosition();

	        					startUpdate();
	        					
	    				}
	    					else{
	    					
			    				showAlert("A particular update is in progress. The current update must be completed before you can update the next subject.");
			    					
	    					}
	}else{
	    			
	    				showMessage("Check your internet connection and try again.");
	    			
	    			}
	   }
				}
				
			});
		}
		
		/**
		 * Sets up PUTME mode with the same prompt-at-0 rule as setupSubjectSpinner. The
		 * institution list shown here is replaced by populatePutmeSpinners, and the subject list
		 * by its selection listener.
		 */
		private void setupPutmeSpinners(){
			
			ArrayAdapter<String> customInstitutionAdapter = new ArrayAdapter<>(hostActivity, android.R.layout.simple_spinner_item, new String[]{"Select School", "OAU"});
			// Specify the layout to use when the list of choices appears
			customInstitutionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Apply the adapter to the spinner
			 CategorySpinner.setAdapter(customInstitutionAdapter);
			
			ArrayAdapter<String> customSubjectAdapter = new ArrayAdapter<>(hostActivity, android.R.layout.simple_spinner_item, tagRepository.getSubjectsWithPrompt(currentTag, hostActivity));
			// Specify the layout to use when the list of choices appears
			customSubjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Apply the adapter to the spinner
			 SubjectSpinner.setAdapter(customSubjectAdapter);
			
			 SubjectSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			        @Override
			        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
			        	
			        	int schoolPos =  CategorySpinner.getSelectedItemPosition();
					selectedIndex = position;
			        	int key = selectedIndex;
					if((schoolPos != 0) && (selectedIndex != 0)){

						updateButton.setBackgroundColor(getResources().getColor(R.color.blue));
						updateButton.setTextColor(getResources().getColor(R.color.white));
						updateButton.setText("UPDATE");
						updateButton.setClickable(true);
						successText.setVisibility(View.GONE);

					}
			        }

			        @Override
			        public void onNothingSelected(AdapterView<?> parentView) {
				}

			    });
			 
			 populatePutmeSpinners( CategorySpinner,  SubjectSpinner);
			 
			 updateButton.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
				
				int schoolPos =  CategorySpinner.getSelectedItemPosition();
				selectedIndex =  SubjectSpinner.getSelectedItemPosition();
					
				if(schoolPos == 0){

					showMessage("Select your school of choice");

				}else if(selectedIndex == 0){

					showMessage("Select a subject to update");
				}
				else if((schoolPos == 0) && (selectedIndex == 0)){

					showMessage("You need to select your school of choice and a subject");
					
				}
				else{
					
					MainActivity mainAct = new MainActivity();
					boolean isOnline = mainAct.isConnectedTo(hostActivity);
				
	    			if(isOnline){
	    					
	    					MainActivity.appPrefs = hostActivity.getSharedPreferences("thePrefs", 0);
	    					boolean monitor = MainActivity.appPrefs.getBoolean("updateMonitor", false);
	    					if(monitor == false){

	    						successText.setVisibility(View.GONE);
	    									
	        					subjectKey = SubjectSpinner.getSelectedItem().toString().replaceAll(" ", "").toLowerCase().trim();
	        					subjectTitle = SubjectSpinner.getSelectedItem().toString();

	        					school =  CategorySpinner.getSelectedItem().toString().trim();
	        					schoolLabel =  CategorySpinner.getSelectedItem().toString();
	        					// For school "OAU" and subject "Current Affairs" this gives
	        					// "putmeoaucurrentaffairs".
	        					currentTag = ("putme" + school + subjectKey).replaceAll(" ", "").toLowerCase();
	        					subjectIndex = SubjectSpinner.getSelectedItemPosition();
	        				
	        					startUpdate();
	    				
	    				}
	    					else{
	    					
	    						showAlert("A particular update is in progress. The current update must be completed before you can update the next subject.");
	    					
	    					}
				
	    			}else{
				
	    				showMessage("Check your internet connection and try again.");
				
		    		}
					
					
				}
					
				}
					

			});
		}
		
		/**
		 * When detailsCount is 0 the categories come from TagRepository.categories. Otherwise
		 * entry 0 is a prompt and entries 1 to detailsCount-1 are the text before "---" in the
		 * saved keys _1 onward. A stored length that is not a number throws; the exception is
		 * caught and printed, and no adapter or listener is set.
		 */
		private void populateCategorySpinner(Spinner categorySpinner, Spinner subjectSpinner){

			try{

				if(securedPrefs.containsKey(getResources().getString(R.string.nPowerDetailsLength))){

					detailsCount = Integer.parseInt(securedPrefs.getString(getResources().getString(R.string.nPowerDetailsLength)));

				}else{

					detailsCount = 0;
				}

				if(detailsCount == 0){

					ArrayAdapter<String> customInstitutionAdapter = new ArrayAdapter<>(hostActivity, android.R.layout.simple_spinner_item, TagRepository.categories);
					// Specify the layout to use when the list of choices appears
					customInstitutionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// Apply the adapter to the spinner
					categorySpinner.setAdapter(customInstitutionAdapter);	

				}else if(detailsCount > 0){

					String[] schoolNamess = new String[detailsCount];
					schoolNamess[0] = "Select Category";
					for(int i = 1; i < schoolNamess.length; i++){

						schoolNamess[i] = securedPrefs.getString(getResources().getString(R.string.nPowerDetails) + "_" + i).split("---")[0];
									
					}
				
					ArrayAdapter<String> customInstitutionAdapter = new ArrayAdapter<>(hostActivity, android.R.layout.simple_spinner_item, schoolNamess);
					// Specify the layout to use when the list of choices appears
					customInstitutionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// Apply the adapter to the spinner
					categorySpinner.setAdapter(customInstitutionAdapter);
							
				}

				categorySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

							// Position 0 is the prompt and leaves the subject list unchanged.
							if(position == 0){

								return;
							}

							if(detailsCount == 0){

								setup: {
									for(int i = 0; i < TagRepository.categorySubjects.length; i++){

										// The first entry whose text starts with the selected name
										// wins. Its "---" parts become the subject list, with the
										// leading name replaced by a prompt, so
										// "Agro---Crops---Soil" shows "Select Subject", "Crops",
										// "Soil".
										if(TagRepository.categorySubjects[i].toLowerCase().trim().startsWith(categorySpinner.getSelectedItem().toString().toLowerCase().trim())){

											String[] subjectDetails = TagRepository.categorySubjects[i].split("---");
											subjectDetails[0] = "Select Subject";

											ArrayAdapter<String> customSubjectAdapter = new ArrayAdapter<>(hostActivity, android.R.layout.simple_spinner_item, subjectDetails);
											// Specify the layout to use when the list of choices appears
											customSubjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
											// Apply the adapter to the spinner
												subjectSpinner.setAdapter(customSubjectAdapter);
												break setup;

										}
									}
								}
							}else if(detailsCount > 0){

								setup1: {

									// This scan starts at index 0, while the category list above
									// was built from index 1.
									for(int i = 0; i < detailsCount; i++){

										if(securedPrefs.getString(getResources().getString(R.string.nPowerDetails) + "_" + i).toLowerCase().trim().startsWith(categorySpinner.getSelectedItem().toString().toLowerCase().trim())){
												
											String[] subjectDetails = securedPrefs.getString(getResources().getString(R.string.nPowerDetails) + "_" + i).split("---");

											subjectDetails[0] = "Select Subject";

											ArrayAdapter<String> customSubjectAdapter = new ArrayAdapter<>(hostActivity, android.R.layout.simple_spinner_item, subjectDetails);
											// Specify the layout to use when the list of choices appears
											customSubjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
											// Apply the adapter to the spinner
											subjectSpinner.setAdapter(customSubjectAdapter);
											break setup1;
										}
									}
								}
							}
								

						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
						
					});
				}catch(Exception e){

					e.printStackTrace();

				}
			}
		
		/**
		 * Loads one saved tag per subject key for currentTag. markUpdatedSubjects compares these
		 * values with the server tags.
		 */
		private void loadLocalTags(){
			
			int[] loadedScores =  tagRepository.loadSavedScores(accountKeys.length, currentTag, hostActivity);
			localTags = loadedScores;
			
		}
		
		private void  loadSubjectKeys(String entranceType){
			accountKeys =  tagRepository.getSubjectKeys(entranceType, hostActivity);
			accountLabels =  tagRepository.getSubjectNames(entranceType, hostActivity);
			
		}
		
		/**
		 * Posts the toast through progressBar so it runs on the UI thread from any caller. If
		 * posting throws, for example when progressBar is null, it tries a direct toast.
		 */
		private void showMessage(String message) {
			try{

				toastMessage = message;

				progressBar.post(new Runnable() {

			       public void run() {
			    	   try{

			    		   
			    		   Toast.makeText(hostActivity, toastMessage, Toast.LENGTH_LONG).show();

			    	   }catch(Exception x){

			    		   x.printStackTrace();
			    	   }
			       } 
			  });
			
			}
				catch(Exception e){

					try{
						Toast.makeText(hostActivity, toastMessage, Toast.LENGTH_LONG).show();

					}catch(Exception x){

						e.printStackTrace();
					}
				}	
		}
			
		/**
		 * Each rebuild creates a new SubjectAdapter with the labels, accountKeys, a fresh updater
		 * built from the current fields, and currentTag.
		 */
		private void setupAdapter(Activity activity, String[] subjectNames2,
				boolean[] checked2) {
			
			subjectAdapter = new SubjectAdapter(activity, subjectNames2, accountKeys, createUpdater(), currentTag);
			subjectList.setAdapter( subjectAdapter);
			subjectAdapter.notifyDataSetChanged();
			
		}
		
		/**
		 * doIt is the selected subject, lowercased with spaces turned into underscores, so
		 * "Current Affairs" becomes "current_affairs". With no subject spinner or no selection,
		 * the exception is printed and doIt stays null.
		 */
		private SubjectUpdater createUpdater() {
			 SubjectUpdater update;
			 String doIt = null;
			 try{

			 doIt = SubjectSpinner.getSelectedItem().toString().toLowerCase().replace(" ", "_").trim();

			 }catch(Exception e){

				 e.printStackTrace();
			 }

				 update = new SubjectUpdater(hostActivity, currentTag, subjectKey, school, updateButton, subjectIndex, updateTags, categoryTag, subjectTitle, true, doIt);
				    
				
			    return update;
			}
			

		/**
		 * Reads the institution count from "putmeSchoolsLength" in "thePrefs". A count of 0 uses
		 * TagRepository.institutions. A count n gives n+1 entries: a prompt at 0 and the text
		 * before "---" in keys _1 to _n, with missing keys falling back to a default school
		 * string.
		 */
		public void populatePutmeSpinners(Spinner selectMode, Spinner chooseSubjectSpinner){ // selectMode IS ACTUALLY THE SELECT SCHOOL SPINNER AND NOT MODE

			try{

				MainActivity.appPrefs = hostActivity.getSharedPreferences("thePrefs", 0);
				schoolCount = MainActivity.appPrefs.getInt("putmeSchoolsLength", 0);
				if(schoolCount == 0){

					ArrayAdapter<String> customInstitutionAdapter = new ArrayAdapter<>(hostActivity, android.R.layout.simple_spinner_item, TagRepository.institutions);
					// Specify the layout to use when the list of choices appears
					customInstitutionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// Apply the adapter to the spinner
					selectMode.setAdapter(customInstitutionAdapter);	

				}else if(schoolCount > 0){

					String[] schoolNamess = new String[schoolCount + 1];
					schoolNamess[0] = "Select Institution";
					for(int i = 1; i < schoolNamess.length; i++){

						schoolNamess[i] = MainActivity.appPrefs.getString("putmeSchoolsDetailssss_" + i, "Obafemi Awolowo University").split("---")[0];
								
					}
						
					ArrayAdapter<String> customInstitutionAdapter = new ArrayAdapter<>(hostActivity, android.R.layout.simple_spinner_item, schoolNamess);
					// Specify the layout to use when the list of choices appears
					customInstitutionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// Apply the adapter to the spinner
					selectMode.setAdapter(customInstitutionAdapter);
							
				}

				selectMode.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

						// Position 0 is the prompt and leaves the subject list unchanged.
						if(position == 0){

							return;
						}

						if(schoolCount == 0){

							setup: {
								for(int i = 0; i < TagRepository.universitySubjects.length; i++){
									
									if(TagRepository.universitySubjects[i].toLowerCase().trim().startsWith(selectMode.getSelectedItem().toString().toLowerCase().trim())){

										// The matched entry's "---" parts become the subject list,
										// with the school name in slot 0 replaced by a prompt.
										String[] subjectDetails = TagRepository.universitySubjects[i].split("---");
										subjectDetails[0] = "Select Subject";
										
										ArrayAdapter<String> customSubjectAdapter = new ArrayAdapter<>(hostActivity, android.R.layout.simple_spinner_item, subjectDetails);
										// Specify the layout to use when the list of choices appears
										customSubjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
										// Apply the adapter to the spinner
										chooseSubjectSpinner.setAdapter(customSubjectAdapter);
										break setup;
									
									}
								}
							}
						}else if(schoolCount > 0){

							setup1: {

								// The listener scans keys "_1" to "_schoolCount", as the list was
								// built. A missing key reads as "Nill", which only matches a
								// selection that starts with it.
								for(int i = 1; i <= schoolCount; i++){

									if(MainActivity.appPrefs.getString("putmeSchoolsDetailssss_" + i, "Nill").toLowerCase().trim().startsWith(selectMode.getSelectedItem().toString().toLowerCase().trim())){
											
										// If this key is missing, a built-in default string
										// supplies the school and its subject list.
										String[] subjectDetails = MainActivity.appPrefs.getString("putmeSchoolsDetailssss_" + i, "Obafemi Awolowo University---Biology---Chemistry---CRK---Current Affairs---Economics---General Knowledge---Geography---Literature---Physics").split("---");
										subjectDetails[0] = "Select Subject";
										
										ArrayAdapter<String> customSubjectAdapter = new ArrayAdapter<>(hostActivity, android.R.layout.simple_spinner_item, subjectDetails);
										// Specify the layout to use when the list of choices appears
										customSubjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
										// Apply the adapter to the spinner
										chooseSubjectSpinner.setAdapter(customSubjectAdapter);
										break setup1;
									}
								}
							}
						}
							

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
					
				});
			}catch(Exception e){
					
				e.printStackTrace();
					
					
			}
	   }
		
		/**
		 * Posted through progressBar so the custom toast is built on the UI thread. It shows an
		 * underlined "Alert!" heading above the message, centred vertically, for a short duration.
		 */
		private void showAlert(final String message){
			
			progressBar.post(new Runnable() {

			      public void run() {
			    	  try{
				            LayoutInflater inflater = hostActivity.getLayoutInflater();
				            View toastLayout = inflater.inflate(R.layout.custom_toast,(ViewGroup) hostActivity.findViewById(R.id.toast_layout_root));
				      
				            // set a message
				             TextView toastText = (TextView) toastLayout.findViewById(R.id.toastText);
				             toastText.setText(TextUtils.concat(Html.fromHtml("<u>Alert!</u>" + "<br>"), message));
				      
				            // Toast...
				            Toast toast = new Toast(hostActivity);
				            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				            toast.setDuration(Toast.LENGTH_SHORT);
				            toast.setView(toastLayout);
				            toast.show();
			    	  
			    	  }catch(Exception x){
			    		  
			    		  x.printStackTrace();
			    	  }
			      } 
			 });
			
		}
		
			/**
			 * Ticks subject s exactly when its server tag equals its local tag: updateTags {4, 2}
			 * and localTags {4, 1} give checked {true, false}. The adapter is then rebuilt so the
			 * ticks show. If either array is shorter than subjectNames, the index exception is
			 * caught and printed and neither the rebuild nor the toast happens.
			 */
			private void markUpdatedSubjects(){

					try{

							for(int s = 0; s < subjectNames.length; s++){

								if(updateTags[s]  != localTags[s]){

									checked[s] = false;

								}else if(updateTags[s] == localTags[s] ){

									checked[s]  =  true;

								}	
							}

								setupAdapter(hostActivity, subjectNames, checked);

							try{

								progressDialog.dismiss();

								Toast.makeText(hostActivity, "Click on the button to update.", Toast.LENGTH_SHORT).show();

							}catch(Exception x){
				
								x.printStackTrace();
				
							}

						}catch(Exception x){

							x.printStackTrace();

						}
			}
				
			/**
			 * Posted through progressBar so dismissal runs on the UI thread. The null and
			 * isShowing check makes a second call on an already closed dialog do nothing.
			 */
			private void dismissDialog(final  ProgressDialog topic2questionDialog){
					
					progressBar.post(new Runnable() {

					       public void run() {
					    	   try{
					    		   
					    		   if(topic2questionDialog != null && topic2questionDialog.isShowing()){topic2questionDialog.dismiss();}

					    	   }catch(Exception x){
					    		   
					    		   x.printStackTrace();
					    	   }
					       } 
					 });
				
				}
											
}
