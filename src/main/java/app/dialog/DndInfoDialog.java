/*
 * Builds a cancelable dialog that explains the DND service when the object is constructed. The
 * caller's dial code ends its HTML message. show() displays the dialog, and GOT IT cancels it.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;

public class DndInfoDialog
{
	
	private String code;
	private Context context;
	private AlertDialog dialog;
	
	public DndInfoDialog(Context context, String dialCode)
	{
		this.context = context;
		this.code = dialCode;
		
		buildDialog();
		
	}
	
	private void buildDialog()
	{
		
		// Html.fromHtml turns the <br> tags into line breaks, and the dial code follows "To
		// deactivate, " with nothing after it.
		this.dialog = new AlertDialog.Builder(context)
		.setCancelable(true)
		.setTitle("What is DND?")
		.setMessage(Html.fromHtml("The DND (Do-Not-Disturb) service allows " +
			"network providers' customers to opt out of receiving promotional or unsolicited messages for 3rd Party services (Bulk SMS, VAS promos, etc.)" +
			"<br><br>For the sake of this subscription, you will need to deactivate the DND (if you are subscribed to it) in order to receive the message "
			+ "that would prompt you to confirm your subscription.<br>To deactivate, " + this.code))
		.setPositiveButton("GOT IT", (di, i) -> di.cancel())
		.create();
		
	}
	
	
	public void show()
	{
		this.dialog.show();
	}
	
}
