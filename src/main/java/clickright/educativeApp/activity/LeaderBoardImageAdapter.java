/*
 * Renders leaderboard rows from five parallel arrays read by position: an avatar, a name, a point
 * total, a 1-based rank and a highlight for the row whose userNames entry matches the current
 * user's phone. The avatar comes from a ready bitmap when one exists, otherwise from a URL through
 * ImageLoader. Points above four digits are shortened to a K form and smaller ones are grouped.
 * Rows that are not highlighted get alternating background shades.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import clickright.educativeApp.R;
import clickright.educativeApp.handler.ImageLoader;

import java.text.DecimalFormat;

public class LeaderBoardImageAdapter extends ArrayAdapter<String>{
	private final String[] names;
	private final Activity activity;
	private String pointsText = null;
	private final int[] points;
	private final Bitmap[] bitmaps;
	private final String[] userNames;
	private final String imageUrls[];
	/**
	 * names sets the row count; points, bitmaps, userName and imageUrls are read at the same index
	 * and must be at least as long.
	 */
	public LeaderBoardImageAdapter(Activity activity, String[] names, int[] points, Bitmap[]bitmaps, String[]userName, String[] imageUrls) {

	    super(activity, R.layout.leader_board_row, names);
	    this.activity = activity;
	    this.names = names;
	    this.points = points;
	    this.bitmaps = bitmaps;
	    this.userNames = userName;
	    this.imageUrls = imageUrls;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ImageLeaderBoardViewHolder theholder;
		if (view == null) {
	        LayoutInflater inflater = activity.getLayoutInflater();
	        view = inflater.inflate(R.layout.leader_board_row, null, true);
	        theholder = new ImageLeaderBoardViewHolder();   
	        theholder.imageView = (ImageView) view.findViewById(R.id.leaderImagee);      
	        theholder.nameView = (TextView) view.findViewById(R.id.leaderName);
	        theholder.pointsView = (TextView) view.findViewById(R.id.leaderPoint);
	        theholder.rankView = (TextView) view.findViewById(R.id.leaderCounter);
	        view.setTag(theholder);
	    } else {
	    	theholder = (ImageLeaderBoardViewHolder) view.getTag();
	    }
		// A null bitmap with an empty or null URL leaves the image view unchanged. If either
		// lookup throws, a fallback drawable is set, and if even that fails the row is returned
		// before any text is filled.
		try{
			
			if (bitmaps[position] != null) {
				theholder.imageView.setImageBitmap(bitmaps[position]);
			}else if (!TextUtils.isEmpty(imageUrls[position])) {
				ImageLoader.loadImage(theholder.imageView, imageUrls[position]);
			}
		}catch(Exception e){
	    	try{
	    		theholder.imageView.setImageResource(R.drawable.discussion_img_2);
	    	}catch(Exception er){
	    		return view;
	    	}	    	
	    }
		try{
			theholder.nameView.setText(names[position]);
			pointsText = String.valueOf(points[position]);
			// Five or more digits, that is 10000 and up, drop the last three digits and keep one
			// truncated decimal: 123456 gives thousandsEnd 3 and "123.4K", and 99999 gives
			// "99.9K".
			if (pointsText.length() > 4) {
				// Abbreviate to thousands, e.g. 12345 -> 12.3K
				int thousandsEnd = pointsText.length() - 3;
				theholder.pointsView.setText(pointsText.substring(0, thousandsEnd) + "." + pointsText.substring(thousandsEnd, thousandsEnd + 1) + "K");
			}else {
				// Up to four digits go through DecimalFormat grouping with the default locale's
				// separator, so 1234 shows as 1,234 and 950 as 950.
				double theText = Double.parseDouble(pointsText);
			    DecimalFormat decim=new DecimalFormat("#,###");
			    theholder.pointsView.setText(String.valueOf(decim.format(theText).toString()));
			}
			LinearLayout rowLL = (LinearLayout) view.findViewById(R.id.theListRowLL);
			String theUserPhone = MainActivity.getUserPhone(activity);
			// The match ignores case; a null entry in userNames throws, and the outer catch then
			// leaves the colours and rank of that row unset.
			if (userNames[position].equalsIgnoreCase(theUserPhone)) {
				theholder.nameView.setTextColor(Color.parseColor("#ffffff"));
				theholder.pointsView.setTextColor(Color.parseColor("#ffffff"));
				rowLL.setBackgroundColor(Color.parseColor("#585858"));
			}else {
				theholder.nameView.setTextColor(Color.parseColor("#000000"));
				theholder.pointsView.setTextColor(Color.parseColor("#000000"));
				try{
					// Even positions get a light grey background and odd ones white, giving
					// striped rows.
					if (position % 2 == 0) {
						rowLL.setBackgroundColor(Color.parseColor("#E6E6E6"));
					}else {
						rowLL.setBackgroundColor(Color.parseColor("#ffffff"));
					}
				}catch(Exception e){
				}
			}
			int thePos = position + 1;
			theholder.rankView.setText(String.valueOf(thePos));
		}catch(Exception e){
		}	    
		return view;
	}
	static class ImageLeaderBoardViewHolder{
		ImageView imageView;
		TextView nameView;
		TextView pointsView;
		TextView rankView;
	}
}
