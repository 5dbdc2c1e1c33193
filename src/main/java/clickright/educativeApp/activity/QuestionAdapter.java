/*
 * Builds one list row per question from parallel arrays that are all indexed by the row position.
 * Each row shows the question text and image, a number label, an optional explanation panel and an
 * optional correction image. The constructor opens the shared archive database, and the
 * correction-image step queries it by key before it falls back to loading the image by key. Three
 * controls show and hide the explanation, and all of them edit the same holder. Tapping the flag
 * area opens a dialog that saves a report record to Parse with the question's details. Every array
 * must be at least as long as the question array, because each is read at the same position.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import clickright.educativeApp.R;
import clickright.educativeApp.handler.ImageLoader;

import com.parse.ParseObject;

import androidx.core.content.ContextCompat;

public class QuestionAdapter extends ArrayAdapter<String> {
	
	private final Activity activity;
	private final String[] questionTexts;
	private final Integer[] images;
	private final Integer[] questionNumbers;
	private final String[] explanations;
	/**
	 * Holds the per-row keys for correction images; a blank key, "NO", "none" or a key that starts
	 * with "passage" means the row has no image.
	 */
	private final String[] correctionKeys;
	/**
	 * Shared by every row: the value "NIL" in any case hides the flag-error area, and the value is
	 * also sent with each report.
	 */
	private final String otherDetails;
	private final Integer[] years;
	private ArchiveDatabase dbHelper;


	public QuestionAdapter(Activity activity, String[]theQuestions,Integer[] theImages,Integer[] theQuestionNos,
			 String[] explan, String[]thePassages, String otherQuestionDetails, Integer[] theYears) {
		
		// The question array is also the adapter's backing list, so its length sets the row count.
		super(activity, R.layout.list_row, theQuestions);
		this.activity = activity;
		this.questionTexts = theQuestions;
		this.images = theImages;
		this.questionNumbers = theQuestionNos;
		this.explanations = explan;
		this.correctionKeys = thePassages;
		this.otherDetails = otherQuestionDetails;
		this.years = theYears;
		// Gets the shared database instance and opens it, because loadCorrectionImage queries it
		// for every row that has a usable key.
		dbHelper  = ArchiveDatabase.getInstance(getContext());
		dbHelper.open();
		new UiHelper(activity);
		
		}
	/**
	 * Groups one row's views with its position so that the click listeners created in getView can
	 * reach them; getView builds a new holder on each call and attaches it as the row's tag.
	 */
	static class ViewHolder {
		
		private TextView 	questionText;
		private ImageView  	questionImage;
	    private TextView 	explanationText;
	    private ImageView showExplanationButton;
		private ImageView hideExplanationButton;
		private TextView toggleExplanationText;
		private TextView questionNumberText; 
		private LinearLayout explanationLayout;
		private Button correctionButton;
		private LinearLayout flagErrorLayout;
		private int position;
	  }
	/**
	 * Shared across rows: each loadCorrectionImage call overwrites it with the current row's image
	 * view, so it refers only to the most recently built row.
	 */
	private ImageView correctionImage=null;
	 
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder holder;

		final int pos = position;
		// a new row view is inflated on every call
		LayoutInflater inflater = activity.getLayoutInflater();
		View rowView= inflater.inflate(R.layout.list_row, null, true);
		// configure view holder
		holder = new ViewHolder();
		
		holder.questionText = (TextView) rowView.findViewById(R.id.mainContent);
		holder.questionImage = (ImageView) rowView.findViewById(R.id.list_image);
		holder.explanationText = (TextView) rowView.findViewById(R.id.theExplanaa);
		holder.showExplanationButton = (ImageView) rowView.findViewById(R.id.showExplanationBTN);
		holder.hideExplanationButton = (ImageView) rowView.findViewById(R.id.hideExplanationBTN);	
		holder.toggleExplanationText = (TextView) rowView.findViewById(R.id.expInfo);
		holder.questionNumberText = (TextView) rowView.findViewById(R.id.myQuestionNoo);
		holder.explanationLayout = (LinearLayout) rowView.findViewById(R.id.explanationLL);
		holder.correctionButton = (Button) rowView.findViewById(R.id.correctionPassageBTN);
		holder.flagErrorLayout =(LinearLayout) rowView.findViewById(R.id.flagErrorRL);
		holder.position =pos;
		rowView.setTag(holder);
		// Any exception while filling the row is printed, and the row is still returned, possibly
		// half filled.
		try{
			
			
		
		// The label is one-based, so position 0 shows "QUESTION 1".
		holder.questionNumberText.setText("QUESTION " + String.valueOf(holder.position +1));
		 // Errors from the correction image are swallowed so that they don't stop the rest of the
		 // row from being filled.
		 try {
			loadCorrectionImage(holder.position, rowView);
		} catch (Exception e) {
		}
		 holder.toggleExplanationText.setOnClickListener(new OnClickListener() {
				 
				@Override
				public void onClick(View arg0) {
					if(holder.position >-1){
						 // The label text records the state. Text starting with "view" in any case
						 // means the explanation is hidden, so this branch shows it and flips the
						 // label; any other text hides it.
						 if(holder.toggleExplanationText.getText().toString().toLowerCase().startsWith("view")){
							 holder.explanationText.setVisibility(View.VISIBLE);
							 holder.hideExplanationButton.setVisibility(View.VISIBLE);	
								 holder.showExplanationButton.setVisibility(View.GONE);
						 holder.toggleExplanationText.setText("Hide explanation");
						 }else{
						 holder.explanationText.setVisibility(View.GONE);
						 holder.hideExplanationButton.setVisibility(View.GONE);	
						 holder.showExplanationButton.setVisibility(View.VISIBLE);
						 holder.toggleExplanationText.setText("View explanation");
						
						 }
						
						}
				}
			});
		 
		 // The show and hide buttons set the same three views as the text toggle, so the label
		 // stays in step with whichever control was used.
		 holder.showExplanationButton.setOnClickListener(new OnClickListener() {
			 
				@Override
				public void onClick(View arg0) {
					if(holder.position >-1){
					 holder.explanationText.setVisibility(View.VISIBLE);
					 }
					 holder.hideExplanationButton.setVisibility(View.VISIBLE);	
					 holder.showExplanationButton.setVisibility(View.GONE);
					 holder.toggleExplanationText.setText("Hide explanation");
				}
			});
         holder.hideExplanationButton.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View arg0) {
				if(holder.position >-1){
				 holder.explanationText.setVisibility(View.GONE);
				 }
				 holder.hideExplanationButton.setVisibility(View.GONE);	
				 holder.showExplanationButton.setVisibility(View.VISIBLE);
				 holder.toggleExplanationText.setText("View explanation");
			}
		});

		holder.questionImage.setImageResource(images[holder.position]);
		// Paragraph tags are stripped before HTML rendering so that the question shows without
		// extra paragraph breaks.
		holder.questionText.setText(Html.fromHtml(questionTexts[holder.position]
				.replaceAll("<p>", "").replaceAll("</p>", "")));
	
       // Hides the panel for placeholder text. Example: "No explanation given" contains "no" and
       // "explanation" and is under 45 trimmed characters, so it is hidden. The values "nil",
       // "nill" and "null" and blank text are also hidden. A longer text that mentions "no
       // explanation", for example one of 60 characters, is still shown.
       if((explanations[holder.position].toLowerCase().contains("no") && explanations[holder.position].toLowerCase().contains("explanation") && explanations[holder.position].trim().length() <45) || explanations[holder.position].trim().equalsIgnoreCase("nil") ||explanations[holder.position].trim().equalsIgnoreCase("nill") ||	explanations[holder.position].trim().length() <1 ||explanations[holder.position].trim().equalsIgnoreCase("null")){
		   holder.explanationLayout.setVisibility(View.GONE);
	   }else{
		   holder.explanationLayout.setVisibility(View.VISIBLE);
		   
	   }
       try {
   		// Removes every standalone "null" word before rendering. Any exception falls back to the text
   		// "No explanation".
   		holder.explanationText.setText(Html.fromHtml(explanations[holder.position]
					.replaceAll("\\bnull\\b", "")));
			}
			catch (Exception e) {
			holder.explanationText.setText("No explanation");
		}
        // The flag area is hidden for "NIL", but its click listener is still set below.
        if(otherDetails.equalsIgnoreCase("NIL")){
        	holder.flagErrorLayout.setVisibility(View.GONE);
        }
	
		
		holder.flagErrorLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Sends the rendered question and explanation text, not the raw HTML, together
				// with this row's number and year.
				showReportDialog( activity,holder.questionText.getText().toString(),questionNumbers[holder.position] ,holder.explanationText.getText().toString(),otherDetails,years[holder.position]);
			}
		});
		}catch (Exception e) {
		e.printStackTrace();
		}
		return rowView;
	}
	//***********************************Show Dialog********************************
	@SuppressWarnings("deprecation")
	private  void showReportDialog(final Context ctx ,final String questionTextt,final Integer questionNot,final String explano, final String oQuestionDetails, final Integer year1) {
		  AlertDialog.Builder builder;
		  
		  // Builds a dialog from input_dialog that the user can't cancel from outside; its edit
		  // field holds the user's comment.
		  builder =  new AlertDialog.Builder(ctx);
		  LayoutInflater lk = LayoutInflater.from(ctx);
		  View promptsView = lk.inflate(R.layout.input_dialog, null);
		  
	 
		  // use input_dialog as the layout of the alert dialog
		  builder.setView(promptsView);
		  final EditText errorEditText = (EditText) promptsView.findViewById(R.id.errorCommentET);
		  
		  
		  builder
				.setCancelable(false)
				.setPositiveButton("REPORT",
				  new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog,int id) {
				    	
				   // An empty or whitespace-only comment saves no record and shows no toast.
				   if(errorEditText.getText().toString().trim().length() !=0){ 
					   ParseObject parseObj = new ParseObject("QuestionReportLog");
					   parseObj.put("questionDetails", questionTextt.trim());
					   parseObj.put("questionNo", questionNot);
					   parseObj.put("explanations", explano.trim());
					    parseObj.put("comment", errorEditText.getText().toString().trim());
					    parseObj.put("otherQuestionDetails", oQuestionDetails);
					    // toString is called on year1, so the year must be non-null; the year is
					    // stored as text while the question number stays numeric.
					    parseObj.put("year", year1.toString());
					   // Reads the user's name from MainActivity's static preferences and defaults
					   // to an empty string, so appPrefs must already be assigned.
					   parseObj.put("username",MainActivity.appPrefs.getString("name", ""));
					    parseObj.put("phone", MainActivity.getPhoneNumber(ctx));
					    // saveEventually queues the save, so the report is kept and sent later if
					    // there is no network.
					    parseObj.saveEventually();
				        Toast.makeText(ctx,"Thank you for contacting us. Your comment will be reviewed.", Toast.LENGTH_LONG).show();
				        dialog.cancel();
				   }
				    
					}
				  })
					
				.setNegativeButton("CANCEL",
				  new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
				    }
				  });
		 // create alert dialog
				AlertDialog alertDialog = builder.create();
		 
				// show it
				alertDialog.show();
	}
//***************************Load Correction image********************
	private void loadCorrectionImage(int currentPosition, View rowView) {
		correctionImage = (ImageView) rowView.findViewById(R.id.correctionImage11);
	
		// An empty key, a single space, "NO" or "none" in any case, or a key that starts with
		// lowercase "passage" hides the image. For example, "passage2" hides it but "Passage2"
		// does not.
		if (correctionKeys[currentPosition].equalsIgnoreCase("")||correctionKeys[currentPosition].startsWith("passage") || correctionKeys[currentPosition].equalsIgnoreCase(" ") 
				||correctionKeys[currentPosition].equalsIgnoreCase("NO")|| correctionKeys[currentPosition].equalsIgnoreCase("none")
				) {
			
			
			correctionImage.setVisibility(View.GONE);
					
		} else {
			try {
				correctionImage.setVisibility(View.VISIBLE);
				// Looks for a stored image blob under the key first.
				Cursor cursor = dbHelper.getImageByTag(correctionKeys[currentPosition]);
				((Activity) getContext()).startManagingCursor(cursor);
				// Only the first matching row is used; its imageblob column is scaled for this
				// activity before it is shown.
				if (cursor != null && cursor.moveToFirst()) {
					correctionImage.setImageBitmap(TagRepository
							.scaleBitmap(cursor.getBlob(cursor
									.getColumnIndexOrThrow("imageblob")), activity));
				} else{
					// not stored locally: load by key with the logo as placeholder
					ImageLoader.loadImage(correctionImage, correctionKeys[currentPosition], ContextCompat.getDrawable(activity, R.drawable.pass_logo));
				}
				// Releases the cursor whether or not an image was found locally.
				if (cursor != null) {
					((Activity) getContext()).stopManagingCursor(cursor);
					cursor.close();
				}
					
			} catch (Exception e) {
			e.printStackTrace();
			}
			

		}

	}
}
