/*
 * Fills a list with one leaderboard row per entry from three parallel arrays of names, points and
 * bitmaps, all read at the same position. getView inflates a row once and keeps its child views in
 * a ViewHolder stored as the row's tag, so recycled rows skip the lookups. Each call then sets a
 * circular image, the name and a shortened points label, and shades the row by position.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import clickright.educativeApp.R;

import java.text.DecimalFormat;

// Adapter showing leaderboard rows with Bitmap images
public class LeaderboardAdapter extends ArrayAdapter<String> {
    /**
     * The arrays are read at the same index, so points and images need at least as many entries as
     * names, which sets the row count through ArrayAdapter.
     */
    private final Activity activity;
    private final String[] names;
    private final int[] points;
    private final Bitmap[] images;
    private String pointsText = null;

    public LeaderboardAdapter(Activity activity, String[] names, int[] points, Bitmap[] images) {
        super(activity, R.layout.leader_board_row, names);
        this.activity = activity;
        this.names = names;
        this.points = points;
        this.images = images;
    }

    // Static ViewHolder for efficient rendering
    static class ViewHolder {
        public TextView name;
        public TextView points;
        public ImageView image;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        try {
            ViewHolder holder;
            if (rowView == null) {
                // Inflate view and set ViewHolder
                LayoutInflater inflater = activity.getLayoutInflater();
                rowView = inflater.inflate(R.layout.quiz_leaderboard_list_row, null, true);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.image = (ImageView) rowView.findViewById(R.id.leaderImagee);
                viewHolder.name = (TextView) rowView.findViewById(R.id.leaderName);
                viewHolder.points = (TextView) rowView.findViewById(R.id.leaderPoint);
                TextView rank = (TextView) rowView.findViewById(R.id.leaderCounter);
                rowView.setTag(viewHolder);
                holder = viewHolder;
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            // Set the Bitmap image for the row view
            try {
                // A null bitmap or a position past the end of images throws here, and the row
                // falls back to the placeholder drawable.
                holder.image.setImageDrawable(new CircleBitmapDrawable(images[position]));
            }
            catch(Exception ex){
                holder.image.setImageResource(R.drawable.discussion_img_2);

            }
            holder.name.setText(names[position]);
            pointsText = String.valueOf(points[position]);
            // Five or more digits are cut to thousands with one truncated decimal: 12345 gives
            // thousands = 2 and shows 12.3K XP, and 99999 shows 99.9K XP.
            if(pointsText.length()>4){
                // Show thousands with one decimal digit
                int thousands = pointsText.length() - 3;
                holder.points.setText(pointsText.substring(0,thousands) + "." + pointsText.substring(thousands,thousands + 1)+ "K XP");}
            else {
                // Smaller values get a grouping separator, so 9876 shows 9,876 XP.
                double value = Double.parseDouble(pointsText);
                DecimalFormat df = new DecimalFormat("#,###");
                holder.points.setText(df.format(value) + " XP");                }
        }catch (Exception ex){
            ex.printStackTrace();
            // On any failure the row comes back without its background shading.
            return rowView;
        }
        try {
            LinearLayout theListRowLL = (LinearLayout) rowView.findViewById(R.id.theListRowLL);
            // Both branches set a colour, so a recycled row never keeps the stripe of its old
            // position; a missing layout is ignored.
            if (position % 2 == 0){
                theListRowLL.setBackgroundColor(Color.parseColor("#E6E6E6"));}
            else {
                theListRowLL.setBackgroundColor(Color.parseColor("#ffffff"));}
        }
        catch (Exception ex){
        }

        return rowView;
    }
}
