/*
 * Confirms a phone number's subscription. checkSubscription asks the status API about the number.
 * For an active result it either records the subscription at once (silent mode) or first checks a
 * Parse class for records tied to that number. With no records it records the subscription on the
 * device. With records it warns about DND, sends an SMS validation code and shows the code entry
 * views; once the typed code matches, it updates each record and then records the subscription.
 * The views come from the passed dialog or from the activity, and status, message and the static
 * expiryDate are shared between the network callbacks and the routing methods.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import clickright.educativeApp.R;
import clickright.educativeApp.handler.AppInfo;
import clickright.educativeApp.presenter.SecuredPreferencesHelper;

import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import app.network.ApiClient;

import api.response.ActivationResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneVerifier {
	// Declarations
	int status;
	/**
	 * checkSubscription resets status, lookupPhone and message, and its response callback fills
	 * them before routeByStatus reads them.
	 */
	String lookupPhone;
	String message;
	private Activity activity;
	
	private String subscriberPhone;
	/**
	 * This field is static, so each new instance replaces the dialog that hideProgress later
	 * dismisses.
	 */
	private static ProgressDialog progressDialog;
	private EditText codeInput;
	private TextView infoText;
	private LinearLayout ussdLayout;
	private Button proceedButton;
	/**
	 * navigateOnFinish decides whether the success dialog's OK button replaces the frame with
	 * HomeFragment.
	 */
	private boolean navigateOnFinish;
	private Dialog dialog;
	/**
	 * When silent is true, the progress, info and success dialogs are suppressed, network failures
	 * are not reported, and only status 1 leads to any further step.
	 */
	private boolean silent;
	private LinearLayout hideLayout;
	private SubscriptionManager helper;
	

	/**
	 * Object ids of the matching Parse records. setupCodeVerification collects them so each record
	 * can be fetched and updated after the code matches.
	 */
	private String[] objectIds;
	/**
	 * This field is static. It holds the expiry from the most recent status-1 response and is not
	 * cleared by later responses, so completeConfirmation may use a value that an earlier instance
	 * set.
	 */
	private static String expiryDate;
	private boolean found;
	private int index = 0;
	private ParseQuery<ParseObject> query = null;

	
	
		/**
		 * Entry point into this class
		 * @param activity the activity context
		 * @param navigateOnFinish set to true to return to the home screen after the confirmation dialog is dismissed
		 * @param dialog the 'I've Subscribed Dialog'
		 * @param silent set to true to suppress progress dialog
		 * @param subscriberPhone the subscriber phone
		 */
		public PhoneVerifier(Activity activity, boolean navigateOnFinish, Dialog dialog,boolean silent,String subscriberPhone) { 
			
			this.activity = activity;
			this.navigateOnFinish = navigateOnFinish;
			this.dialog = dialog;
			this.silent = silent;
			this.subscriberPhone = subscriberPhone;
			// The user cannot cancel the progress dialog; it closes only through hideProgress.
			progressDialog = new ProgressDialog(this.activity);
	    	progressDialog.setIndeterminate(false);
	    	progressDialog.setCancelable(false);
	    	progressDialog.setMessage("Confirming...");
			// Views must be bound before any flow method runs, because showInfoDialog,
			// showCodeEntry and setupCodeVerification use them directly.
			bindViews(this.dialog);
			helper = new SubscriptionManager(this.activity);
		}
		
		
		/**
		 * Shows a Dialog
		 * @scope local
		 * @param message - message to ce communicated to subscriber
		 */
		private void showInfoDialog(String message){
			final Dialog ussdDialog = new Dialog(activity, R.style.CustomDialog);
			ussdDialog.setContentView(R.layout.subscription_dialog);
			ussdDialog.setTitle("Hello!");
			final TextView subContentDialog= (TextView) ussdDialog.findViewById(R.id.subTextDialog);
			final Button ussdDialogBtn = (Button) ussdDialog.findViewById(R.id.subOk);
			// Besides showing the message, this returns the layouts to their state before code
			// entry and clears any typed code.
			ussdLayout.setVisibility(View.VISIBLE);
			hideLayout.setVisibility(View.GONE);
			codeInput.setText(null);
			subContentDialog.setText(Html.fromHtml(message));
			ussdDialogBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ussdDialog.dismiss();
				}
			});
			ussdDialog.show();
		}
		
		/**
		 * Shows a Toast
		 * @scope local
		 * @param message
		 */
		private void showToast(String message){
			try {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		private void completeConfirmation() {
			
			// The expiry text must match this pattern. If parsing fails, nothing is saved and the
			// method returns after a toast.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			if (expiryDate != null) {

				Date date = null;
				try {
					date = dateFormat.parse(expiryDate);
				} catch (ParseException e1) {
					showToast("Something went wrong with the confirmation. Try again later.");
					return;
				}
				// The expiry is stored in the secured preferences as epoch milliseconds in text
				// form.
				String timystamp = String.valueOf(date.getTime());
				SecuredPreferencesHelper secured = new SecuredPreferencesHelper(this.activity, "mySecuredPreference", "YOUR_SECRET_KEY", true);
				secured.putString("expiryTimeStamp", timystamp);
				
				// These plain preferences mark the device as subscribed and store the phone
				// number; commit writes them synchronously.
				MainActivity.appPrefs = this.activity.getSharedPreferences("thePrefs", 0);
				MainActivity.prefsEditor = MainActivity.appPrefs.edit();
				MainActivity.prefsEditor.putString("nameKey", "yes");
				MainActivity.prefsEditor.putString("newLogicMonitor", "yes");
				MainActivity.prefsEditor.putString("subPhonee", subscriberPhone);
				MainActivity.prefsEditor.commit();
				
				try {
					// A failure to save the subscriber to Parse is only printed, and the remaining
					// steps still run.
					helper.saveSubscriber(AppInfo.getCurrentDate(), subscriberPhone, "NIL", "NIL", "NIL", "NA", AppInfo.getCurrentDate());
				} catch (com.parse.ParseException e) {
					e.printStackTrace();
				}
				helper.saveValidationCodes();
				if(!silent){
					showConfirmedDialog();
				}
				logPaymentConfirmed();

			}else{
				// Without an expiry from an active status there is nothing to record; a toast
				// appears only outside silent mode.
				if(!silent){
					this.showToast("The session has expired. Please try again.");
				}
			}
		}
		
		private void logPaymentConfirmed(){
			Bundle param = new Bundle();
			param.putString("platform", "StudyHub");
			App.getInstance().logEventWithParams(this.activity, "Payment Confirmed", param);
		}
		
		private void saveSubscriptionRecord(){
			try {
				SubscriptionManager.saveValidationCodeToParse(subscriberPhone, this.activity);
			} catch (com.parse.ParseException e) {
				e.printStackTrace();
			}
		}

		private void sendValidationCode(){
			// Sends the code held by SubscriptionManager to the phone by SMS. The proceed button
			// later compares the typed input against the same getValidationCode value.
			helper.sendPassSms(subscriberPhone,SubscriptionManager.getValidationCode(this.activity),"NA");
		}
		
		
		/**
		 * Shows a dialog which is saying: "your subscription has successfully been confirmed"
		 * @scope local
		 */
		private void showConfirmedDialog(){
			final Dialog successDialog = new Dialog(this.activity, R.style.CustomDialog);
			successDialog.setContentView(R.layout.subscription_dialog);
			successDialog.setTitle("Hello!");
			final TextView successText= (TextView) successDialog.findViewById(R.id.subTextDialog);
			final Button subOk = (Button) successDialog.findViewById(R.id.subOk);
			// The dialog that started the flow is closed before the success message appears.
			if (dialog != null) {
				MainActivity.dismissDialog(this.activity, dialog);
			}
			successText.setText("Subscription confirmed! You now have unlimited access until "+formatExpiry(expiryDate));
			subOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						successDialog.dismiss();
						if(navigateOnFinish){
							FragmentManager fragmentManager =  activity.getFragmentManager();
						    fragmentManager.beginTransaction().replace(R.id.frame_container, new HomeFragment()).commit();
						}
					} catch (Exception e) {
						// If the normal commit throws, for example after the activity has saved
						// its state, the navigation home is retried with commitAllowingStateLoss.
						if(navigateOnFinish){
							FragmentManager fragmentManager =  activity.getFragmentManager();
						    fragmentManager.beginTransaction().replace(R.id.frame_container, new HomeFragment()).commitAllowingStateLoss();
						}
					}
					
				}
			});
			successDialog.show();
		}
		
		private void showCodeEntry(){
			 // Input is limited to six characters.
			 codeInput.setFilters(
					 new InputFilter[] { 
							 new InputFilter.LengthFilter(6)
			 		}
			 );
			 codeInput.setVisibility(View.VISIBLE);
			 infoText.setText(Html.fromHtml("Enter the validation code sent to <b>"+subscriberPhone+"</b>"));
			 ussdLayout.setVisibility(View.GONE); 
			 hideLayout.setVisibility(View.VISIBLE);
		}
		

		private void showProgress(){
			if(!silent){
				progressDialog.show();
			}
	   }
		
		/**
		 * In silent mode only status 1 continues, and it goes straight to recording the
		 * subscription without the Parse lookup; other results end here with no message. Outside
		 * silent mode, status 1 moves on to the lookup, and any other status closes the progress
		 * dialog and shows the message that was built.
		 */
		private void routeByStatus(){
			if(silent){
				if( status == 1){
					completeConfirmation();
				}
				return;
			}
			if( status == 1){
				lookupSubscriber();
			}else{
				hideProgress();
				showInfoDialog(message);
			}
		}
		
		private void hideProgress(){
			try {
				MainActivity.dismissDialog(this.activity, progressDialog);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		   
		


	   /**
	    * Checks whether a phone number has an active subscription
	    */
	   public void checkSubscription() {
		   // status starts at 5, a value the routing treats as not active, until the response
		   // replaces it.
		   status = 5;
		   lookupPhone = this.subscriberPhone;
		   message = null;
		   showProgress();
		   ApiClient.fetchStatus(new Callback<ActivationResponse>() {
				@Override public void onResponse(Call<ActivationResponse> call,Response<ActivationResponse> response){
					String mail = activity.getString(R.string.mail);
					String phone = activity.getString(R.string.phone);
					// Only a successful HTTP response is routed. Status 1 keeps the expiry for
					// completeConfirmation, 0 builds a no-subscription message, and any other
					// value builds a general failure message; showInfoDialog later displays either
					// message.
					if(response.isSuccessful()) {
						ActivationResponse result = response.body();
						status = result.getStatus();
						if(status == 1){
							expiryDate = result.ExpiryDate;
						}else if(status == 0){
							message = "The phone number you supplied has no active subscription. You may need to subscribe.<br><br>" +
									"Do you need to contact us for any issues?<br>" +
									"Kindly mail "+mail+" or call "+phone;
						}else{
							message = "The confirmation was not successful. Please try again or contact StudyHub (mail: "+mail+" or "+phone+") if the problem persists.";
						}
						routeByStatus();
					}else{
						// An unsuccessful HTTP response is reported by toast, even in silent mode.
						hideProgress();
						showToast(activity.getString(R.string.something_went_wrong));
					}
				}
				
				@Override
				public void onFailure(Call<ActivationResponse> call, Throwable t) {
					// Network failures are reported only outside silent mode.
					if(!silent){
					hideProgress();
					showToast(t.getMessage());	
					}
				}
			},lookupPhone);
	   }
	   
	   
	   
	    /**
	     * Shows a dialog informing about DND on the subscriber's network
	     * @param result the parseobjects containing the codes
	     */
	    private void showDndWarning(final List<ParseObject> result){
	    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	    	builder.setMessage(Html.fromHtml("Recently, most phone numbers are on DND (Do Not Disturb) mode which " +
	    			"can stop you from receiving the validation code for your subscription. Hence, you need to disable it;" +
	    			" <br><br>For AIRTEL: Text <b>ALLOW</b> to <b>2442</b><br><br>For ETISALAT: Text <b>START</b> to <b>2442</b>" +
	    			"<br><br>For MTN: Text <b>ALLOW</b> to <b>2442</b><br><br>Have you disabled DND on the phone number?"
	    	)).setTitle("Info!").setCancelable(false).setPositiveButton("YES",new DialogInterface.OnClickListener() {
    			  public void onClick(DialogInterface dialog,int id) {
    				  dialog.dismiss();
    				  // Only YES starts the code flow; NO closes the warning and leaves the
    				  // records unchanged.
    				  startVerificationFlow(result);
    			  }
    		}).setNegativeButton("NO",new DialogInterface.OnClickListener() {
    			  public void onClick(DialogInterface dialog,int id) {
    				  dialog.dismiss();
    			  }
    		});
	    	AlertDialog dndAlert = builder.create();
    		dndAlert.show();
	    }
	    

	    
	    /**
	     * Set up validation code verification
	     * @param result the parseobjects containing the Airtel codes
	     */
	    private void setupCodeVerification(final List<ParseObject> result){
	    	// Collects every record's object id before the button is wired, so the click handler
	    	// can fetch the records by id.
	    	objectIds = new String[result.size()];
	    	for (int i = 0; i < result.size(); i++) {
	    		ParseObject thePrice = result.get(i);
	    		objectIds[i] = thePrice.getObjectId().toString();
		    }
	    	proceedButton.setVisibility(View.VISIBLE);
	    	proceedButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View V) {
					final String code = codeInput.getText().toString().trim();
					// An empty input, or a code different from the stored one (ignoring case),
					// stops here with a toast.
					if(TextUtils.isEmpty(code)){
						showToast("Input the code sent to "+subscriberPhone+" via SMS");
						return;
					}
					if(!code.equalsIgnoreCase(SubscriptionManager.getValidationCode(activity))){
						showToast("Invalid code.");
						return;
					}
					showProgress();
					if (code.equalsIgnoreCase(SubscriptionManager.getValidationCode(activity))) {
						index = 0;
						// Each record is fetched in the background and its permission is set to
						// false. The confirmation runs when the loop reaches the last index, which
						// happens right after the last fetch is queued, without waiting for the
						// fetches to finish.
						for(; index < result.size(); index++){
							query = ParseQuery.getQuery("AirtelSuscribers");
							query.getInBackground(objectIds[index], new GetCallback<ParseObject>() {
							  public void done(ParseObject object, com.parse.ParseException e) {
							    if (e == null) {
							      object.put("permission", false);
							      object.saveInBackground();
							    } else {
							    	hideProgress();
							    	showToast("An error occurred while confirming your subscription. Try again.");
							    }
							  }
							});
							if (index == (result.size()-1)) {
								hideProgress();
								completeConfirmation();
							}	
						}
					}
				}
			});
	    }
	    
	    
	    
	    /**
	     * looks up the database for the subscriber's phone number and initiates the codes display
	     */
	    private void lookupSubscriber() {

	        // Finds all records in the class whose phone field equals the subscriber phone.
	        ParseQuery<ParseObject> query = ParseQuery.getQuery("AirtelSuscribers");
	        query.whereEqualTo("phone", subscriberPhone);
	        query.findInBackground(new FindCallback<ParseObject>() {
	        	
	            @Override
	            public void done(List<ParseObject> result, com.parse.ParseException e) {
	                if (e == null) {

	                	//There is no data in the cloud
	                    if (result.size() == 0){
	                    	// When no record matches, no code step is needed, so the subscription
	                    	// is recorded straight away.
	                    	found = false;
	                    	hideProgress();
	                    	completeConfirmation();
	                    }
	                    // There is data in the cloud
	                    else if (result.size() > 0) {
	                    	hideProgress();
	                    	// When records match, the user goes through the DND warning before the
	                    	// code step.
	                    	found = true;
	                    	showDndWarning(result);

	                    }

	                } else {
	                	hideProgress();
	                	showToast("An error occurred. Check your internet connection or try again.");
	                }
	            }

	        });
	    }
	    
	    private void startVerificationFlow(final List<ParseObject> result){
	    	// The SMS is sent and the entry views appear before the code is saved to Parse and the
	    	// proceed button is set up to check it.
	    	sendValidationCode();
	    	showCodeEntry();
	    	saveSubscriptionRecord();
	    	setupCodeVerification(result);
	    }
	    
	    private String formatExpiry(String expiry){
	    	try {
				// Converts the API's expiry text to the full month name, a two-digit day and the
				// year, followed by a period. On any failure, including null input, the text is
				// returned unchanged.
				SimpleDateFormat initialFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = initialFormat.parse(expiry);
				
				SimpleDateFormat newFormat = new SimpleDateFormat("MMMM dd, yyyy.");
				return newFormat.format(date);
			} catch (Exception e) {
			}
	    	return expiry;
	    }
	    
	    private void bindViews(Dialog Dialog){
	    	// Views come from the passed dialog when there is one, otherwise from the activity's
	    	// layout; both lookups use the same ids.
	    	if(Dialog != null){
				this.codeInput = (EditText) Dialog.findViewById(R.id.iHaveSubVeriET);
				this.infoText = (TextView) Dialog.findViewById(R.id.proceedInfo);
				this.ussdLayout = (LinearLayout) Dialog.findViewById(R.id.ussdLL);
				this.proceedButton = (Button) Dialog.findViewById(R.id.ussdProceedBTN);
				this.hideLayout = (LinearLayout) Dialog.findViewById(R.id.toHideLL);
	    	}else{
	    		this.codeInput = (EditText) this.activity.findViewById(R.id.iHaveSubVeriET);
				this.infoText = (TextView) this.activity.findViewById(R.id.proceedInfo);
				this.ussdLayout = (LinearLayout) this.activity.findViewById(R.id.ussdLL);
				this.proceedButton = (Button) this.activity.findViewById(R.id.ussdProceedBTN);
				this.hideLayout = (LinearLayout) this.activity.findViewById(R.id.toHideLL);
	    	}
	    }
	    
		
	    
}
