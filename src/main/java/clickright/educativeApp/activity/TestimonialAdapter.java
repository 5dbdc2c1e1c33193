/*
 * Fills a list with testimonial rows, each showing an HTML-rendered message and the name at the
 * same position. The row count comes from the messages array given to ArrayAdapter, so names needs
 * at least as many entries, and rows are reused through a ViewHolder kept in the view's tag.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import clickright.educativeApp.R;

public class TestimonialAdapter extends ArrayAdapter<String>{
	private final Activity activity;
	private final String[] names;
	private final String[] messages;

	public TestimonialAdapter(Activity activityContext,
			String[] theMessages,String[] theNames
			) {
		super(activityContext, R.layout.testimonial_list, theMessages);
		this.activity = activityContext;
		this.messages = theMessages;
		this.names = theNames;

	}
	
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		try {
			ViewHolder holder;
	        // A reused row already carries its ViewHolder in its tag, so only new rows are
	        // inflated and have their text views looked up.
	        if (v == null) {
	            LayoutInflater inflater = activity.getLayoutInflater();
	            v = inflater.inflate(R.layout.testimonial_list, null, true);

	            holder = new ViewHolder();
	            holder.txtMyMessage = (TextView) v.findViewById(R.id.theMessage);
	            holder.txtName = (TextView) v.findViewById(R.id.theName);

	            v.setTag(holder);
	        }else {
	            holder = (ViewHolder) v.getTag();

	        }
	        holder.txtMyMessage.setText(Html.fromHtml(messages[position]));
	        holder.txtName.setText(Html.fromHtml(names[position]));
	        
		} catch (Exception e) {}
	    
	 
	        // Any exception while binding is swallowed, so the row is returned with whatever text
	        // it already had.
	        return v;
	}
	
	static class ViewHolder {
        protected TextView txtName;
        protected TextView txtMyMessage;
        
    }

}
