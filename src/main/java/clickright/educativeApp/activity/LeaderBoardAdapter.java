/*
 * Binds three parallel string lists to leaderboard rows, one row per index, each showing a name, a
 * subject, a percent and a 1-based rank. Rows reuse their inflated views through a holder kept in
 * each view's tag, so the findViewById lookups run only once per inflated row.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import clickright.educativeApp.R;

import java.util.ArrayList;

public class LeaderBoardAdapter extends ArrayAdapter<String> {
    private final Activity activity;
    private final ArrayList<String> names;
    private final ArrayList<String> subjects;
    private final ArrayList<String> percents;
	
	/**
	 * The lists are read at the same position, so subjects and percents must be at least as long
	 * as names, which sets the row count.
	 */
	public LeaderBoardAdapter(Activity activity, ArrayList<String> names, ArrayList<String> subjects, ArrayList<String> percents) {
	    super(activity, R.layout.leader_board_row, names);
	    this.activity = activity;
	    this.names = names;
	    this.subjects = subjects;
	    this.percents = percents;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
	    try{
	    LeaderBoardViewHolder viewHolder;
	    if (view == null) {
	        LayoutInflater inflater = activity.getLayoutInflater();
	        view = inflater.inflate(R.layout.the_leader_board_row, null, true);
	        viewHolder = new LeaderBoardViewHolder();
	        viewHolder.nameView = (TextView) view.findViewById(R.id.leaderName);
	        viewHolder.subjectView = (TextView) view.findViewById(R.id.leaderSUbject);
	        viewHolder.counterView = (TextView) view.findViewById(R.id.leaderCounter);
	        viewHolder.percentView = (TextView) view.findViewById(R.id.leaderPercent);
	        view.setTag(viewHolder);
	    } else {
	        viewHolder = (LeaderBoardViewHolder) view.getTag();
	    }
	    viewHolder.nameView.setText(names.get(position));
	    viewHolder.percentView.setText(String.valueOf(percents.get(position)));
	    	    
	    // Ranks 1 to 9 get a leading space so they line up with two-digit ranks: position 0 shows
	    // " 1." and position 9 shows "10.".
	    if (((position + 1) < 10)) {
	        viewHolder.counterView.setText(" " + String.valueOf((position + 1)) + ".");
	    }
	    else {
	        viewHolder.counterView.setText(String.valueOf((position + 1)) + ".");
	    }    
	    viewHolder.subjectView.setText(subjects.get(position));
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	    return view;
	}
	static class LeaderBoardViewHolder {
	    TextView nameView;
	    TextView subjectView;
	    TextView counterView;
	    TextView percentView;
	}
}
