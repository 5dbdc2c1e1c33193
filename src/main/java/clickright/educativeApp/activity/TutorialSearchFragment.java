/*
 * Lets the user search tutorial centres by location or exam, sending the trimmed query as an
 * encoded id parameter to a backend endpoint through Android Networking. The response's tutorial
 * array is unpacked into five parallel field arrays. A full-screen list dialog and a per-centre
 * details dialog both read those arrays by the same index. An empty result shows a message and
 * queues the query to the Parse class tutorialCentresNeeded. The fragment also takes over the back
 * key to pop the activity's fragment back stack, and a restored instance is replaced by
 * HomeFragment.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import clickright.educativeApp.R;

import com.androidnetworking.common.Priority;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.parse.ParseObject;

import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TutorialSearchFragment extends Fragment implements View.OnClickListener{
	private Button searchButton;private EditText queryEditText;
	Activity activity;private ProgressDialog progressDialog;
	private String message = null;
	/**
	 * The result arrays and hasResults are fields, so they keep the last non-empty search until a
	 * later non-empty response replaces them.
	 */
	private JSONArray tutorialsArray;
	private String [] centreNames;private String [] centreAddresses;private String [] centreExams;
	private String [] centreYears;private String [] centrePhones;private boolean hasResults;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		try{
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
		    HomeFragment z = new HomeFragment();
		    getFragmentManager().beginTransaction().replace(R.id.frame_container, z).commit();
		}else {
			// The back key listener calls getView(), which returns the view here because
			// onCreateView has already run.
			setupBackKeyListener();
			// One progress dialog is built here and reused by every search; searchTutorials relies
			// on it already existing.
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("Searching ...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			searchButton = (Button) activity.findViewById(R.id.tutorialSearchBTN);
			searchButton.setOnClickListener(this);
			queryEditText = (EditText) activity.findViewById(R.id.tutorialQueryET);
			// The text field also routes clicks here, but onClick acts only on the search button's
			// id, so tapping the field does nothing extra.
			queryEditText.setOnClickListener(this);			
		}
		}catch(Exception e){
			
		}
	}

	@Override
	public void onAttach(Activity a) {
		super.onAttach(a);
		this.activity = a;
		MainActivity.currentScreen = "TutorialSearchFragment";
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tutorialSearchBTN) {
			// A blank or whitespace-only query shows a hint instead of searching.
			if (queryEditText.getText().toString().trim().length() != 0) {
			searchTutorials(queryEditText.getText().toString().trim());
			}else {
				showToast("Input your Location or the Exam type");
			}
		}
		
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		try{
		View view = inflater.inflate(R.layout.tutorial_search, container, false);
		return view;
		}catch(Exception e){
		// On inflation failure a new MainActivity object is created to call handleError and null
		// is returned.
		new MainActivity().handleError();
		return null;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		MainActivity.currentScreen = "TutorialSearchFragment";
	}
	@Override
	public void onStart() {
		super.onStart();
		App.getInstance().trackScreen("Tutorial Centres");
	}
	 public static TutorialSearchFragment newInstance() {
	        return new TutorialSearchFragment();
	    }
	 private void showToast(String message){
		 try{
		 Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		 }catch(Exception e){
			
		 }
	 }
	 

	private void searchTutorials(String query){
		progressDialog.show();		
		App.getInstance().trackAction("App", "Search for ["+ query +"] Tutorial",
				"Tutorial Centre");
		// The query is URL-encoded before it is appended, so spaces or ampersands in a location
		// stay inside the id value.
		ANRequest.GetRequestBuilder tutorialCentreURl= AndroidNetworking.get(getString(R.string.examprep_base_url) + "/pass/backend/web/passapi/tutorial?id="+Uri.encode(query));
		tutorialCentreURl.setPriority( Priority.HIGH);
		tutorialCentreURl.build().getAsJSONObject(new JSONObjectRequestListener() {
		    @Override
		    public void onResponse(JSONObject response) {
		    	// An IllegalArgumentException from dismiss is printed, so the response is still
		    	// processed.
		    	try{
					progressDialog.dismiss();
				}catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
		        try {
		        	// A response without a tutorial array shows the retry message and stops; the
		        	// dialog was already dismissed above.
		        	tutorialsArray = response.getJSONArray("tutorial");
				} catch (JSONException e) {
					showToast(getString(R.string.no_internet_or_try_again));
					return;
				}
				int length = tutorialsArray.length();
				if (length > 0) {
					hasResults = true;
		    		  centreNames = new String[length];
		        	  centreAddresses = new String[length];
		        	  centreExams = new String[length];
		        	  centreYears = new String[length];
		        	  centrePhones = new String[length];
		        	  // Each entry is read on its own: if one lacks a key, the fields read before
		        	  // the failure keep their values, the rest of that index stays null, and
		        	  // later entries are still filled.
		        	  for (int i = 0; i < length; i++) {
		        		  try {
							JSONObject theTutorialObj = tutorialsArray.getJSONObject(i);
							centreNames[i] = theTutorialObj.getString("name");
							centreAddresses[i] = theTutorialObj.getString("address");
							centreExams[i] = theTutorialObj.getString("exams");
							centreYears[i] = theTutorialObj.getString("years");
							centrePhones[i] = theTutorialObj.getString("org_phone");
						} catch (JSONException ex) {
							ex.printStackTrace();
						}
		        	  }
		    	  }
		    	else{
		    		hasResults = false;
		    		message = "There is are no results for the searched exam/location";
		    	}

		    	if (hasResults) {
		    		showResultsDialog();
		    	}else {
					showToast(message);
					try{
						// Only an empty result records the query; an exception while building the
						// save is printed, and the message toast has already been shown.
						saveCentreRequest(query);
					}catch(Exception er){
						er.printStackTrace();
					}
				}
		    	// Called again after both branches; on every path the dialog was already dismissed
		    	// above.
		    	progressDialog.dismiss();
		    }
		    
		    @Override
		    public void onError(ANError anError) {
		        // Network or HTTP failures land here and only show the retry message; no request
		        // is saved.
		        showToast(getString(R.string.no_internet_or_try_again));
		        progressDialog.dismiss();
		    }
		});
	}
	private void showResultsDialog(){
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar);
   	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
   	    dialog.setContentView(R.layout.list_view_layout);
   	    LinearLayout backLL = (LinearLayout) dialog.findViewById(R.id.backLL);
   	    backLL.setVisibility(View.VISIBLE);
   	    ImageView backBTN = (ImageView) dialog.findViewById(R.id.backBTN);
   	    backBTN.setOnClickListener(new View.OnClickListener() {				
			public void onClick(View v) {
				dialog.dismiss();
			}
		});		
   	    // The adapter and the click handler read the same field arrays, so a tapped position maps
   	    // to the same centre in all five.
   	    TutorialCentreAdapter theScholarshipAdapter = new TutorialCentreAdapter(activity, centreNames, centreAddresses, centreExams);
       	final ListView thePList = (ListView) dialog.findViewById(R.id.myTestimonialList);
       	thePList.setAdapter(theScholarshipAdapter);
       	thePList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  @Override
			  public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				  showCentreDetails(centreNames[position], centreAddresses[position], centreExams[position], centreYears[position], centrePhones[position]);
			  }
		  });
       	dialog.show();
	}
	private void setupBackKeyListener(){
		if (MainActivity.focusableInTouchMode) {
            getView().setFocusableInTouchMode(true);
        }
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of back is consumed; the key-up and all other keys return
                // false and pass on.
                if( event.getAction() == KeyEvent.ACTION_DOWN ) {
                    if( keyCode == KeyEvent.KEYCODE_BACK ) {                        
                    	// Pops the top entry of the hosting activity's fragment back stack.
                    	activity.getFragmentManager().popBackStack();                            
                        return true;
                    }
                }
                return false;
            }
        });
	}
	private void saveCentreRequest(String query){
		ParseObject dobj = new ParseObject("tutorialCentresNeeded");
     	dobj.put("exam_centre", query);
     	// The user name falls back to "Nil" when the preference is missing; saveEventually lets
     	// Parse keep the object and save it once a connection is available.
     	dobj.put("username",MainActivity.appPrefs.getString("name", "Nil"));
     	dobj.put("phone",MainActivity.getUserPhone(activity));
     	dobj.saveEventually();
	}
	private void showCentreDetails(final String name, String address, String exams, String years, final String phone){
		try{
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar);
   	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
   	    dialog.setContentView(R.layout.tutorial_details);
   	    ImageView backBTN = (ImageView) dialog.findViewById(R.id.backBTN);
   	    backBTN.setOnClickListener(new View.OnClickListener() {				
			public void onClick(View v) {
				dialog.dismiss();
			}
		});	
   	    TextView nameTV = (TextView) dialog.findViewById(R.id.tuitionName);
   	    nameTV.setText(name);
   	    TextView nameAddresTV = (TextView) dialog.findViewById(R.id.addressTV);
   	    nameAddresTV.setText(address);
   	    TextView examsTV = (TextView) dialog.findViewById(R.id.centreExamsTV);
   	    examsTV.setText(exams);
   	    TextView yearsTV = (TextView) dialog.findViewById(R.id.centreYearOfExistenceTV);
   	    // "0", an empty value or a null value shows "Not specified.".
   	    if (years == null || years.equalsIgnoreCase("0") || (years.length() == 0)) {
			yearsTV.setText("Not specified.");
		}else {
			yearsTV.setText(years);
		}
   	    Button shareUs = (Button) dialog.findViewById(R.id.shareTutotial);   		
   		shareUs.setOnClickListener(new View.OnClickListener() {   			
   			public void onClick(View v) {
   				App.getInstance().trackAction("App", "Share Tutorial Centre",
				"Tutorial Centres");
   				Intent theIntent = new Intent(android.content.Intent.ACTION_SEND);
   			    theIntent.setType("text/plain");
   			    theIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "EXAMPREP.EXAMPLE");
   			    theIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Find Tutorial centre(s) close to you on https://examprep.example/tutorial/\n\n"+"Pass in one sitting!");

   			 startActivity(Intent.createChooser(theIntent, "Share via"));
   			}
   		});
   		Button callTUtorial = (Button) dialog.findViewById(R.id.callTutorial);
   		callTUtorial.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try{
					// An empty phone shows a short notice; a null phone throws on length and falls
					// to the catch, which shows the longer notice.
					if (phone.length() == 0) {
			  			showToast("The phone number is not available");
			  		}else {
			            // ACTION_DIAL opens the dialer with the number filled in and does not
			            // place the call itself.
			            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
			  			startActivity(callIntent);
			  		}
				}catch(Exception e){
		  			showToast("The phone number is not available. Kindly send a mail to info@examprep.example");	
	  			 }
			}
		});
   		dialog.show();
		}catch(Exception e){
			
		}
	}
}
