/*
 * Asks for the user's ID, a phone number, in a non-cancelable dialog prefilled with the value
 * saved under "theUserID" in MainActivity.appPrefs. Submitting checks that the input is non-empty
 * and matches Patterns.PHONE, saves it to the "thePrefs" preferences, closes the dialog and asks a
 * new HomeFragment to fetch the user's points. checkProfile decides what appears. It shows this
 * dialog when no ID was saved at construction. With the sign-up option on, a missing ID, name or
 * password brings a prompt that opens SignUpActivity instead.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import clickright.educativeApp.R;
import clickright.educativeApp.activity.MainActivity;
import clickright.educativeApp.activity.SignUpActivity;
import clickright.educativeApp.activity.HomeFragment;

public class UserIdDialog
{
	
	private Dialog dialog;
	private Context context;
	/**
	 * Read once in the constructor, so checkProfile tests this copy and not the preferences at
	 * call time.
	 */
	private String savedUserId;
	private boolean showSignUp;
	/**
	 * Static, so the last submitted ID is shared by all instances.
	 */
	private static String enteredId;
	
	public UserIdDialog(Context context, boolean signUpOption)
	{
		
		this.context = context;
		this.showSignUp = signUpOption;
		// MainActivity.appPrefs must already be set before construction.
		this.savedUserId = MainActivity.appPrefs.getString("theUserID", "").trim();
		
		buildDialog();
	}
	
	
	private void buildDialog()
	{
		
		this.dialog = new Dialog(context, R.style.CustomDialog);
		
		dialog.setTitle("STUDYNEST User ID Number");
		dialog.setContentView(R.layout.account_id);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		
		EditText userIdInput = (EditText) this.dialog.findViewById(R.id.accountUserID);
		userIdInput.setText(savedUserId);
		
		Button button = (Button) this.dialog.findViewById(R.id.submitUserID);
		TextView signUpText = (TextView) this.dialog.findViewById(R.id.signUpTV);
		
		if (this.showSignUp) signUpText.setVisibility(View.VISIBLE);
		else signUpText.setVisibility(View.GONE);
		
		
		signUpText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
				openSignUp();
			}
		});
		
		
		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Trimmed first, so input made only of spaces counts as empty.
				enteredId = userIdInput.getText().toString().trim();
				
				if (TextUtils.isEmpty(enteredId))
				{
					MainActivity.showToast("Phone number can not be empty.", context);
					return;
				}
				
				if (!Patterns.PHONE.matcher(enteredId).matches())
				{
					MainActivity.showToast("Invalid phone number.", context);
					return;
				}
				
				// Reassigns the shared MainActivity.appPrefs and prefsEditor before writing, and
				// apply() saves in the background.
				MainActivity.appPrefs = context.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
				MainActivity.prefsEditor = MainActivity.appPrefs.edit();
				MainActivity.prefsEditor.putString("theUserID", enteredId);
				MainActivity.prefsEditor.apply();
				
				dialog.dismiss();
				
				showToast("Your User ID was saved successfully.");
				
				// Any exception from fetching points is printed and dropped, after the ID is
				// already saved and the dialog closed.
				try
				{
					new HomeFragment().fetchUserPoints(context);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}
	
	
	private void openSignUp()
	{
		context.startActivity(new Intent(context, SignUpActivity.class));
	}
	
	
	public void dismiss()
	{
		this.dialog.cancel();
	}
	
	
	private void showToast(String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
	
	
	public void checkProfile()
	{
		
		if (TextUtils.isEmpty(this.savedUserId))
		{
			this.dialog.show();
			return;
		}
		else
		{
			
			String userId = MainActivity.appPrefs.getString("theUserID", "").trim();
			String username = MainActivity.appPrefs.getString("name", "").trim();
			String userPassword = MainActivity.appPrefs.getString("theUserPassword", "").trim();
			
			// Without the sign-up option, a saved ID is enough and nothing is shown.
			if (this.showSignUp)
			{
				if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(username) || TextUtils.isEmpty(userPassword))
				{
					
					new AlertDialog.Builder(this.context)
					.setCancelable(false)
					.setTitle("Dear beloved user!")
					.setMessage("Wouldn't you like to complete your profile in order to personalize your experience?")
					.setPositiveButton("PROCEED", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.cancel();
							openSignUp();
						}
					})
					.create()
					.show();
				}
			}
		}
	}
}
