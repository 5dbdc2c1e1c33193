/*
 * Renders discussion posts as list rows. Each position reads parallel arrays that share the same
 * index: author name, date, question text, comment count, avatar bitmap and Parse object id. Every
 * row carries a report control that opens a dialog with four reason radio buttons. Picking a
 * reason writes its label and a chosen flag into adapter fields through bindReasonButton.
 * Submitting passes that row's object id to reportPost, which fetches the Discussion object, marks
 * it as reported with the stored reason and saves it in the background.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import clickright.educativeApp.R;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

/**
 * The names array is the adapter's backing data, so the row count follows names.length. Every
 * other array must be at least that long, or binding that row fails inside the outer try in
 * getView.
 */
public class DiscussionAdapter extends ArrayAdapter<String> {

    private final Activity activity;
    private final String[] names, dates, questions;
    private final Bitmap[] images;
    private final int[] noOfAnswer;
    private final String[] objectIDs;
    /**
     * A value of 0 means no reason has been picked in the open dialog and 1 means one has. Submit
     * proceeds only when it is above 0.
     */
    private int reportIndex = 0;
    /**
     * Holds the label of the last reason button clicked and is saved as spamMessage. It starts as
     * "Nil" and is not cleared when a new dialog opens.
     */
    private String reportReason = "Nil";

    /**
     * The arrays are kept by reference exactly as passed. Their positions must line up, because
     * getView indexes all of them with the same position.
     */
    public DiscussionAdapter(Activity a, String[] n, String[] d, String[] q, int[] nA, String[] firstNames, String[] sFullNames,
                             Bitmap[] dImages, String[] oID) {
        super(a, R.layout.discussion_row, n);
        this.activity = a;
        this.names = n;
        this.dates = d;
        this.questions = q;
        this.noOfAnswer = nA;
        this.images = dImages;
        this.objectIDs = oID;
    }

    /**
     * Keeps a row's child views in the row's tag, so a recycled row skips repeated findViewById
     * lookups.
     */
    static class ViewHolder {
        TextView name, date, question, answerCount, continueReading;
        ImageView image;
        LinearLayout reportLayout;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View answerRow;
        final ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder built. Otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            final LayoutInflater answerInflater = activity.getLayoutInflater();
            // Get the xml for each row
            answerRow = answerInflater.inflate(R.layout.discussion_row, null, true);
            // Setup the viewHolder
            viewHolder = new ViewHolder();

            viewHolder.name = (TextView) answerRow.findViewById(R.id.dName);
            viewHolder.date = (TextView) answerRow.findViewById(R.id.dDate);
            viewHolder.question = (TextView) answerRow.findViewById(R.id.dQuestion);
            viewHolder.answerCount = (TextView) answerRow.findViewById(R.id.dNoOfAnswer);
            viewHolder.image = (ImageView) answerRow.findViewById(R.id.discussionImage);
            viewHolder.continueReading = (TextView) answerRow.findViewById(R.id.disContinueReadingTV);
            viewHolder.reportLayout = (LinearLayout) answerRow.findViewById(R.id.reportLL);

            // cache row object
            answerRow.setTag(viewHolder);
        } else {
            answerRow = convertView;
            // reuse cached row object
            viewHolder = (ViewHolder) answerRow.getTag();
        }
        // Any exception while binding, such as an index past an array's end, is only printed, and
        // the row is returned as far as it was filled.
        try {
            // The listener is set again on every bind and replaces the one from the row's previous
            // position. A click therefore always reports the position this row currently shows.
            viewHolder.reportLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resetting here means a reason picked in an earlier dialog does not count, so
                    // the user must pick again before submitting.
                    reportIndex = 0;
                    final Dialog diag = new Dialog(activity, R.style.CustomDialog);
                    diag.setContentView(R.layout.spam);
                    diag.setTitle("REPORT");

                    final RadioButton rb1 = diag.findViewById(R.id.radioButtonSpam1);
                    bindReasonButton(rb1);

                    final RadioButton rb2 = diag.findViewById(R.id.radioButtonSpam2);
                    bindReasonButton(rb2);

                    final RadioButton rb3 = diag.findViewById(R.id.radioButtonSpam3);
                    bindReasonButton(rb3);

                    final RadioButton rb4 = diag.findViewById(R.id.radioButtonSpam4);
                    bindReasonButton(rb4);

                    //Buttons
                    final TextView submitButton = diag.findViewById(R.id.submitSpam);
                    submitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // The dialog is cancelled before reportPost runs, so only the
                                // progress dialog remains on screen during the network calls.
                                if (reportIndex > 0) {
                                    diag.cancel();
                                    reportPost(objectIDs[position]);
                                } else {
                                    Toast.makeText(getContext(), "Kindly select a reason.", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    });

                    final TextView cancelButton = diag.findViewById(R.id.cancelSpam);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            diag.cancel();
                        }
                    });
                    diag.show();
                }

            });
            // Set Texts for each row
            viewHolder.name.setText(names[position]);
            viewHolder.date.setText(dates[position]);
            // Questions longer than 320 characters are cut and the continue-reading label is
            // shown. For example, a 400-character question shows its first 320 characters plus
            // "...". Shorter questions set the label to GONE, which also clears the state left by
            // a recycled row.
            if (questions[position].length() > 320) {
                viewHolder.question.setText(questions[position].substring(0, 320) + "...");
                viewHolder.continueReading.setVisibility(View.VISIBLE);
            } else {
                viewHolder.question.setText(questions[position]);
                viewHolder.continueReading.setVisibility(View.GONE);
            }
            // The plural form is used only above 1. So 5 gives "5 comments", while 1 and 0 give "1
            // comment" and "0 comment".
            if (noOfAnswer[position] > 1) {
                viewHolder.answerCount.setText(String.valueOf(noOfAnswer[position]) + " comments");
            } else {
                viewHolder.answerCount.setText(String.valueOf(noOfAnswer[position]) + " comment");
            }
            // Names containing this marker, compared in lower case, get a bundled icon. Other rows
            // show the post bitmap, or a default drawable when the bitmap is null.
            if (names[position].toLowerCase().contains("pass.ng")) {
                viewHolder.image.setImageResource(R.mipmap.pass_logo_icon_blue);
            } else {
                try {
                    if (images[position] != null) {
                        viewHolder.image.setImageBitmap(images[position]);
                    } else {
                        viewHolder.image.setImageResource(R.drawable.discussion_img_2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return answerRow;
    }

    /**
     * Shows a non-cancellable progress dialog, then fetches the Discussion object by id, sets
     * spamReport to true and spamMessage to reportReason, and saves it. Both the fetch and the
     * save run in the background with callbacks, so the method returns at once. Every outcome
     * dismisses the dialog and shows a toast.
     */
    private void reportPost(final String id) {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Reporting post...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Discussion");
        query.getInBackground(id, new com.parse.GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject object, com.parse.ParseException e) {
                if (e == null) {
                    object.put("spamReport", true);
                    object.put("spamMessage", reportReason);
                    object.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(com.parse.ParseException e) {
                            if (e == null) {
                                Toast.makeText(getContext(), "Report noted and will be reviewed.", Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(getContext(), "Error reporting post... Try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // When the fetch fails, nothing is written and the save step never runs.
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), "Error reporting post.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Clicking the button marks a reason as chosen and keeps the button's visible label as the
     * reason text sent with the report.
     */
    private void bindReasonButton(RadioButton button){
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportIndex = 1;
                reportReason = button.getText().toString();
            }
        });
    }
}
