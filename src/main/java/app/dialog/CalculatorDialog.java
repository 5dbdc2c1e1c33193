/*
 * Shows a full-screen calculator dialog as soon as it is constructed, and keeps two strings: the
 * text on the display and the expression passed to ExpressionEvaluator. Key presses arrive through
 * the Keypad set as the binding's handler. AC clears both strings and the display, = evaluates the
 * expression and shows the result without a trailing ".0", and any other key is appended, with ÷
 * and X turned into / and *. The expression is not cleared after =, so later keys extend it.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;

import clickright.educativeApp.R;

import app.databinding.CalculatorBinding;

import clickright.educativeApp.handler.ExpressionEvaluator;

public class CalculatorDialog
{
	
	private String displayText = "", expression = "";
	private CalculatorBinding binding;
	private Context context;
	private ExpressionEvaluator evaluator;
	private Dialog dialog;
	
	public CalculatorDialog(Context context)
	{
		this.context = context;
		this.evaluator = new ExpressionEvaluator();
		
		setupDialog();
	}
	
	
	private void setupDialog()
	{
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context).setView(new View(this.context));
		
		dialog = builder.create();
		
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		
		// Copies the current window attributes so that only width and height change when they are
		// set back after show().
		layoutParams.copyFrom(dialog.getWindow().getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		
		dialog.show();
		dialog.getWindow().setAttributes(layoutParams);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		this.binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.dialog_calculator, null, false);
		dialog.setContentView(this.binding.getRoot());
		
		this.binding.setHandler(new Keypad());
	}
	
	
	
	
	
	public class Keypad
	{
		
		public void onKeyClick(View view)
		{
			
			Button button = (Button) view;
			// Dispatch goes by the button's visible label, so the labels must match the strings
			// tested in handleKey and appendInput.
			handleKey(button.getText().toString());
		}
		
		
		private void appendInput(String key)
		{
			
			if (key.equals("="))
			{
				displayText += "00";
				expression += "00";
			}
			else if (key.equalsIgnoreCase("÷"))
			{
				displayText += "/";
				expression += "/";
			}
			else if (key.equalsIgnoreCase("X"))
			{
				displayText += "*";
				expression += "*";
			}
			else
			{
				displayText += key;
				expression += key;
			}
			
			binding.display.setText(displayText);
		}
		
		
		private String trimTrailingZero(String value)
		{
			
			if (!value.contains(".")) return value;
			
			int dotIndex = value.indexOf(".");
			
			// Only an exact ".0" fraction is removed: "3.0" becomes "3", while "3.50" and "3.05"
			// stay as they are.
			return value.substring(dotIndex, value.length()).equals(".0") ? value.substring(0, dotIndex) : value;
		}
		
		
		public void onCancelClick(View view)
		{
			dialog.cancel();
		}
		
		
		private void handleKey(String key)
		{
			
			if (key.equals("AC"))
			{
				binding.display.setText("");
				
				displayText = "";
				expression = "";
				
				return;
			}
			
			if (key.equals("="))
			{
				
				// The result goes to the display only, and displayText and expression keep their
				// values.
				String result = evaluator.evaluate(expression);
				binding.display.setText(trimTrailingZero(result));
			}
			else appendInput(key);
		}
	}
}
