/*
 * Renders a list of comments, one row each, from four parallel arrays indexed by list position:
 * commenter name, date, comment text and an optional avatar bitmap. Only the names array is handed
 * to ArrayAdapter, so the row count comes from it, and the other three arrays must be at least as
 * long. getView inflates comment_row only when there is no view to recycle, caches its four child
 * views in a ViewHolder stored as the view's tag, and fills them on every call.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import clickright.educativeApp.R;

public class CommentAdapter extends ArrayAdapter<String> {

    /**
     * Keeps references to the caller's arrays rather than copies, so the list shows whatever those
     * arrays hold when a row is drawn.
     */
    public CommentAdapter(Activity c, String[] n, String[] d, String[] a, Bitmap[] i) {
        super(c, R.layout.comment_row, n);

        activity = c;
        images = i;
        names = n;
        dates = d;
        answers = a;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;
        ViewHolder viewHolder;

        // A null view means there is nothing to recycle, so findViewById runs only here; a reused
        // row reads its holder back from the tag instead.
        if (rowView == null) {
            LayoutInflater inflator = activity.getLayoutInflater();
            rowView = inflator.inflate(R.layout.comment_row, null, true);

            viewHolder = new ViewHolder();

            viewHolder.nameText = (TextView) rowView.findViewById(R.id.cName);
            viewHolder.dateText = (TextView) rowView.findViewById(R.id.cDate);
            viewHolder.commentText = (TextView) rowView.findViewById(R.id.cComment);


            viewHolder.imageView = (ImageView) rowView.findViewById(R.id.commentQuestIM);

            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        // An exception anywhere below is printed and the row is returned as it stands; because the
        // image is set first, a failure there skips the three text setters.
        try {

            // Names containing the marker text, in any letter case, get the fixed logo; other rows
            // show their bitmap, or the default discussion image when it is null.
            if (names[position].toLowerCase().contains("pass.ng")) {
                viewHolder.imageView.setImageResource(R.mipmap.pass_logo_icon_blue);
            } else {
                try {
                    if (images[position] != null) {
                        viewHolder.imageView.setImageBitmap(images[position]);
                    } else {
                        viewHolder.imageView.setImageResource(R.drawable.discussion_img_2);
                    }
                } catch (Exception e) {
                    viewHolder.imageView.setImageResource(R.drawable.discussion_img_2);
                }
            }

            viewHolder.nameText.setText(names[position]);
            viewHolder.dateText.setText(dates[position]);
            viewHolder.commentText.setText(answers[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowView;
    }

    /**
     * Caches the row's child views so a recycled row is filled without searching its layout again.
     */
    static class ViewHolder {
        private TextView nameText, dateText, commentText;
        private ImageView imageView;
    }

    private final Activity activity;
    private final Bitmap[] images;
    private final String[] dates;
    private final String[] names;
    private final String[] answers;
}
