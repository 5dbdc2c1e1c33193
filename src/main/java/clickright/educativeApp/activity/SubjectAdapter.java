/*
 * Lists subjects as rows, each with an icon and an update button whose state comes from comparing
 * two sets of saved scores. checkUpToDate asks TagRepository for the legacy and the current score
 * arrays and marks each index whose two values match; getView repeats this for every row it
 * builds. A tap on an out-of-date row copies the subject code, position, button and an
 * underscore-joined lower-case name into the SubjectUpdater's fields, then calls startUpdate once
 * all four are set.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import clickright.educativeApp.R;

public class SubjectAdapter extends ArrayAdapter<String>
{
    private Activity activity;
    private String userId;
    /**
     * Parallel arrays: positions index both, so subjectCodes needs at least as many entries as
     * subjectNames.
     */
    private final String[] subjectNames, subjectCodes;
    private TagRepository subjectHelper = new TagRepository();
    private SubjectUpdater updater;
    /**
     * The check run in this constructor discards its result; each row runs checkUpToDate again in
     * getView.
     */
    public SubjectAdapter(Activity activity, String[] subNames, String[] subCodes, SubjectUpdater fragment, String userID)
    {
        super(activity, R.layout.subject_update_row, subNames);
        this.activity = activity;
        this.subjectNames = subNames;
        this.subjectCodes = subCodes;
        this.updater = fragment;
        this.userId = userID;

        //Loading data
        checkUpToDate(subNames.length, userID, activity);
    }
    /**
     * Holds one row's views; it is set as the row's tag, and the click listener takes its button
     * to hand to the updater.
     */
    static class ViewHolder
    {
        private TextView nameView;
        private Button updateButton;
        private ImageView iconView;
    }
    @Override
    public View getView(final int position, View convView, ViewGroup par)
    {
        LayoutInflater inflater = activity.getLayoutInflater();
        final View rowView = inflater.inflate(R.layout.subject_update_row, null, true);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.nameView = (TextView) rowView.findViewById(R.id.tvSubjectName);
        viewHolder.updateButton = (Button) rowView.findViewById(R.id.btnUpdateButton);
        viewHolder.iconView = rowView.findViewById(R.id.imgSubjectIcon);
        rowView.setTag(viewHolder);

        // placing the data
        viewHolder.nameView.setText(subjectNames[position]);
        // A new TagRepository maps the subject name to a drawable resource id.
        int drawableId = new TagRepository().getSubjectIcon(subjectNames[position]);
        viewHolder.iconView.setImageDrawable(activity.getResources().getDrawable(drawableId));

        // Captured when the row is built and used by the click listener, so a change in saved
        // scores shows only after the row is rebuilt.
        final boolean upToDate = checkUpToDate(subjectNames.length, userId, activity)[position];

        setButtonState(upToDate, viewHolder.updateButton);
        // setOnClickListener makes the button clickable again after setButtonState, so an
        // up-to-date row still reaches the toast branch.
        viewHolder.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (upToDate)
                    showToast(subjectNames[position] + " is " + "up to date.");
                else
                {
                    updater.subject = subjectCodes[position];
                    //To know the position of the record containing this user in that subject
                    updater.position = position;
                    updater.updateBTN = viewHolder.updateButton;
                    //The name here is subject name separated by "_" e.g English has english, General maths has general_maths
                    updater.subjectNameSeparatedBy_ = subjectNames[position].toLowerCase().replace(" ", "_").trim();
                    updater.startUpdate();
                }
            }
        });

        return rowView;
    }

    private void setButtonState(boolean upToDate, Button updateButton) {
        if (upToDate)
        {
            updateButton.setBackgroundColor(activity.getResources().getColor(R.color.white));
            updateButton.setText("UPDATED");
            updateButton.setTextColor(activity.getResources().getColor(R.color.blue));
            updateButton.setClickable(false);
        }
        else
        {
            updateButton.setBackgroundColor(activity.getResources().getColor(R.color.blue));
            updateButton.setText("UPDATE");
            updateButton.setTextColor(activity.getResources().getColor(R.color.white));
            updateButton.setClickable(true);
        }
    }

    /**
     * Index i is up to date when the legacy and the current saved score at i are equal, and both
     * arrays must hold at least size entries. Example: legacy [3, 5] and current [3, 7] give
     * [true, false].
     */
    private boolean[] checkUpToDate(int size, String userId, Context context) {
        int[] originalScores = subjectHelper.loadSavedScoresLegacy(size, userId, context);
        int[] updatedScores = subjectHelper.loadSavedScores(size, userId, context);
        boolean[] upToDate = new boolean[size];
        for (int i = 0; i < size; i++)
        {
            if (originalScores[i] == updatedScores[i])
                upToDate[i] = true;
            else
                upToDate[i] = false;
        }
        return upToDate;
    }

    /**
     * Shows a short toast and swallows any exception.
     */
    private void showToast(String message)
    {
        try
        {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        catch (Exception ee)
        {

        }
    }
}
