/*
 * Fills notification list rows from parallel string arrays that share one index, the row position,
 * with the row count set by postOwners through the ArrayAdapter constructor. getView reuses
 * inflated rows through ViewHolder tags and writes a relative time from formatTimeAgo. It picks
 * the row text by whether the role starts with "admin" and whether the signed-in user id equals
 * the post author. The saved display name is read from preferences on each getView call and
 * replaced by "You" in comment text.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import clickright.educativeApp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class NotificationAdapter extends ArrayAdapter<String> {
	private final Activity activity;
	/**
	 * Parallel arrays read at the same position. Each must be at least as long as postOwners, or
	 * getView hits an out-of-range index, and its catch prints the error and returns the row as
	 * filled so far.
	 */
	private final String[] times, texts, roles, postAuthors, postOwners, comments;

	/**
	 * Holds the three child views found once per inflated row, so reused rows skip the
	 * findViewById lookups.
	 */
	static class ViewHolder {
		ImageView icon;
		TextView timeText;
		TextView notificationText;
	}

	public NotificationAdapter(Activity activity,
							   String[] postOwners,
							   String[] times,
							   String[] texts,
							   String[] roles,
							   String[] postAuthors,
							   String[] comments) {
		super(activity, R.layout.notification_row, postOwners);
		this.activity = activity;
		this.times = times;
		this.texts = texts;
		this.roles = roles;
		this.postAuthors = postAuthors;
		this.postOwners = postOwners;
		this.comments = comments;
	}

	/**
	 * Parses both times with the same pattern. It splits the gap into seconds, minutes and hours,
	 * each modulo the next unit, plus whole days, then takes the first branch whose largest
	 * nonzero unit matches. For a 90-second gap diffMin is 1 and diffSec is 30, so the result is
	 * "1 min ago". A gap under one second matches no branch and returns null, as does a parse
	 * failure.
	 */
	private String formatTimeAgo(String postTime) {
		String currentTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()).toString();
		SimpleDateFormat format=new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		String timeAgo= null;
		try {
			Date d1 = format.parse(postTime);
			Date d2= format.parse(currentTime);

			long diff = d2.getTime() - d1.getTime();
			long diffSec= diff / 1000 % 60;
			long diffMin= diff / (60 * 1000) % 60;
			long diffHrs = diff / (60 * 60 * 1000) % 24;
			long diffDays= diff / (24 * 60 * 60 * 1000);
			if(diffSec > 1 && diffMin < 1 && diffHrs < 1 && diffDays < 1) {
				timeAgo = String.valueOf(diffSec) + " secs ago";
			} else if(diffSec > 0 && diffMin < 1 && diffHrs < 1 && diffDays < 1) {
				timeAgo = String.valueOf(diffSec) + " sec ago";
			} else if(diffMin > 1 && diffHrs < 1 && diffDays < 1) {
				timeAgo = String.valueOf(diffMin) + " mins ago";
			} else if(diffMin > 0 && diffHrs < 1 && diffDays < 1) {
				timeAgo = String.valueOf(diffMin) + " min ago";
			} else if(diffHrs > 1 && diffDays < 1) {
				timeAgo = String.valueOf(diffHrs) + " hrs ago";
			} else if(diffHrs > 0 && diffDays < 1) {
				timeAgo = String.valueOf(diffHrs) + " hr ago";
			} else if(diffDays > 1) {
				timeAgo = String.valueOf(diffDays) + " days ago";
			} else if(diffDays > 0) {
				timeAgo = String.valueOf(diffDays) + " day ago";
			}
			// Gaps of 30 days or more replace the day text with whole 30-day months: 45 days gives
			// "1 month ago" and 75 days gives "2 months ago".
			if (diffDays > 59) {
				int months = (int) (diffDays / 30);
				timeAgo = String.valueOf(months) + " months ago";
			} else if (diffDays > 29) {
				int months = (int) (diffDays / 30);
				timeAgo = String.valueOf(months) + " month ago";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeAgo;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		try {
			ViewHolder holder;
			// A null view means no recycled row is available, so one is inflated and its holder
			// stored as the tag; otherwise the tag stored here is read back.
			if (view == null) {
				LayoutInflater layoutInflater = activity.getLayoutInflater();
				view = layoutInflater.inflate(R.layout.notification_row, null, true);
				holder = new ViewHolder();
				holder.icon = (ImageView) view.findViewById(R.id.commentIcon);
				holder.notificationText = (TextView) view.findViewById(R.id.theNotification);
				holder.timeText = (TextView) view.findViewById(R.id.theNotificationTime);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// The stored name is read for every row and replaces the shared MainActivity.appPrefs.
			// The name falls back to "Anonymous" when none is saved.
			MainActivity.appPrefs = activity.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
			String userFullName = MainActivity.appPrefs.getString("name", "Anonymous");

			// The check is on the whole comments array, not on this position. When the array is
			// empty every row only hides its icon and keeps the text already in it.
			if(comments.length > 0) {
				holder.icon.setVisibility(View.VISIBLE);
				holder.timeText.setText(formatTimeAgo(times[position]));
				if (roles[position].toLowerCase().startsWith("admin")) {
					view.setClickable(false);
					holder.icon.setImageResource(R.drawable.next);
					holder.icon.setVisibility(View.GONE);
					// Admin rows show only the text. When the author value contains
					// "portal.example", it is appended as an underlined "Read more at" line.
					if(postAuthors[position].contains("portal.example")){
						holder.notificationText.setText(Html.fromHtml(texts[position] +
							"<br>Read more at <u>" + postAuthors[position] +"</u>"));
						}
					else{
						holder.notificationText.setText(Html.fromHtml(texts[position]));
						}
					}
				else {
					view.setClickable(false);
					holder.icon.setImageResource(R.drawable.next);
					holder.icon.setVisibility(View.VISIBLE);
					// Both ids are lower-cased and trimmed before comparing, so case and
					// surrounding spaces do not matter. The first occurrence of the saved name in
					// the comment becomes "You" and square brackets are removed, so with no saved
					// name "[Anonymous]" becomes "You".
					if(MainActivity.getUserId(activity).toLowerCase().trim().equals(postAuthors[position].toLowerCase().trim())){
						holder.notificationText.setText(
							Html.fromHtml(
								comments[position].replaceFirst(Pattern.quote(userFullName), "You").replace("[", "").replace("]", "") +
								" commented on <b>your</b> post"));
						}
					else{
						holder.notificationText.setText(
							Html.fromHtml(
								comments[position].replaceFirst(Pattern.quote(userFullName), "You").replace("[", "").replace("]", "") +
								" commented on <b>" + postOwners[position] + "</b>'s post"));
						}
					}
				}
			else {
				holder.icon.setVisibility(View.GONE);
				}
			}
		catch (Exception e){
			e.printStackTrace();
			}
		return view;
		}
	}
