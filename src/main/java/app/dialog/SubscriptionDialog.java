/*
 * Builds a non-cancelable dialog that tells subscribers on each network how to stop the
 * subscription, with the phone number taken from string resources. show() displays it, and the
 * Thanks! button cancels it.
 */
package app.dialog;

import android.content.Context;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;

import clickright.educativeApp.R;

public class SubscriptionDialog
{
	
	private AlertDialog dialog;
	
	/**
	 * The context is used only while the dialog is built and is not kept.
	 */
	public SubscriptionDialog(Context context)
	{
		
		buildDialog(context);
	}
	
	private void buildDialog(Context context)
	{
		
		// The message is HTML: &nbsp; entities indent the numbered items, and the phone number
		// comes from string resources.
		String message = "<b>Airtel Subscribers</b><br>Dial <b>*727*0#</b> to disable the subscription.<br><br>" +
			"<b>MTN & ETISALAT Subscribers</b><br>&nbsp;&nbsp;i. Daily subscription - Send <b>STOP PASSD</b> to <b>2708</b><br>&nbsp;ii. Weekly subscription - Send <b>STOP PASSW</b> to <b>2708</b>" +
			"<br>iii. Monthly subscription - Send <b>STOP PASSM</b> to <b>2708</b><br><br>For further enquiries, please call " + context.getString(R.string.phone) + " or mail info@studynest.example";
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		// The back key cannot close the dialog, so the positive button is the way out.
		builder.setCancelable(false);
		builder.setTitle("Dear beloved user!");
		builder.setMessage(Html.fromHtml(message));
		builder.setPositiveButton("Thanks!", (di, i) -> di.cancel());
		
		this.dialog = builder.create();
	}
	
	
	public void show()
	{
		this.dialog.show();
	}
	
}
