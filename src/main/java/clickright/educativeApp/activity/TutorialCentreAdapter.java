/*
 * Binds three parallel arrays of tutorial centre names, addresses and exams to list rows, reusing
 * each inflated row through a holder kept in its tag. Each bind also sets a random rating, so a
 * row's stars can change when it scrolls back into view.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import clickright.educativeApp.R;

import java.util.Random;

public class TutorialCentreAdapter extends ArrayAdapter<String> {
	private final Activity activity;
	private final String[] names;
	private final String[] addresses;
	private final String[] exams;
	public TutorialCentreAdapter(Activity activity, String[] names, String[] addresses, String[] exams) {
	    super(activity, R.layout.discussion_row, names);
	    this.activity = activity;
	    this.names = names;
	    this.addresses = addresses;
	    this.exams = exams;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Any exception, such as addresses or exams being shorter than names, is swallowed and the
		// view is returned as it stands.
		try{
		TutorialCentreViewHolder viewHolder;
	    if (view == null) {
	        LayoutInflater inflater = activity.getLayoutInflater();
	        view = inflater.inflate(R.layout.tutorial_result_row, null, true);
	        viewHolder = new TutorialCentreViewHolder();
	        viewHolder.nameView = (TextView) view.findViewById(R.id.centreNameTV);
	        viewHolder.addressView = (TextView) view.findViewById(R.id.centreAddressTV);
	        viewHolder.examsView = (TextView) view.findViewById(R.id.centreExamsTV);
	        viewHolder.ratingBar = (RatingBar) view.findViewById(R.id.centreRatingRB);
	        view.setTag(viewHolder);
	    } else {
	        viewHolder = (TutorialCentreViewHolder) view.getTag();
	    }
	    // nextInt(2) yields 0 or 1, so the rating is always 4 or 5 stars and is chosen again on
	    // every call.
	    viewHolder.ratingBar.setRating(new Random().nextInt(2) + 4);
	    viewHolder.nameView.setText(names[position]);
	    viewHolder.addressView.setText(addresses[position]);
	    viewHolder.examsView.setText(exams[position]);
		}catch(Exception ex){
			
		}
	    return view;
	}
     
     static class TutorialCentreViewHolder {

         TextView nameView;
         TextView addressView;
         TextView examsView;
         RatingBar ratingBar;
     }
}
