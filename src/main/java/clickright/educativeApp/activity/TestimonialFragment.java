/*
 * Shows a list of testimonials held in the "MyPref" preferences and lets the user send one of
 * their own. On first run it seeds those preferences from TagRepository's bundled arrays, then
 * builds the list from the indexed entries. If the device is connected, it then asks the Parse
 * class "passNGtestimonial" for rows with platform "app", newest first, and overwrites the cached
 * entries. The list itself is rebuilt only the next time loadTestimonials runs. A flag in
 * "thePrefs" hides the add button once the user has sent a testimonial.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import clickright.educativeApp.R;

import com.parse.FindCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

public class TestimonialFragment extends Fragment {
	/**
	 * Parallel arrays: messages[i] and userNames[i] belong to the same testimonial, and both are
	 * sized from the stored counter.
	 */
	private String[] messages, userNames;
	/**
	 * Set from the dialog's trimmed inputs on each save attempt.
	 */
	private String testimonialName, testimonialMessage;

	private Activity activity;
	private Button addButton;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: seeding runs before loading so the first run has entries to show. The
		// server fetch only updates preferences, so its results appear on a later load.
		seedDefaultTestimonials();
		
		loadTestimonials();
		try {
			fetchTestimonialsFromServer();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		addButton = (Button) getActivity().findViewById(R.id.addTestimonial);
		// Also assigns the shared MainActivity.appPrefs, which the add dialog reads for the saved
		// name and writes the sent flag to.
		MainActivity.appPrefs = activity
				.getSharedPreferences("thePrefs", 0);			
		boolean boolean1 = MainActivity.appPrefs.getBoolean(
				"myTestimonialMonitorr", false);
		// The button stays visible until a testimonial has been submitted from this app install.
		if (boolean1 == false) {
			addButton.setVisibility(View.VISIBLE);
		} else {
			addButton.setVisibility(View.GONE);
		}
		try {
			setupAddButtonListener();
		} catch (Exception e) {

		}
	}

	@Override
	public void onAttach(Activity activity) {
		try {
			super.onAttach(activity);
			MainActivity.currentScreen = "TestimonyActivity";
			this.activity = activity;	
		} catch (Exception v4) {
			this.activity = getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.list_view_layout, container,
				false);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MainActivity.currentScreen = "TestimonyActivity";
		activity.setTitle("Testimonial");
		
		// With key navigation on, the root view takes focus so it receives key events. A back key
		// press on ACTION_DOWN pops the fragment back stack and is consumed; every other key
		// returns false and passes through.
		if(MainActivity.keyNavEnabled){
			getView().setFocusableInTouchMode(true);
			getView().requestFocus();
			getView().setOnKeyListener( new android.view.View.OnKeyListener() {

			    @Override
			    public boolean onKey( View v, int keyCode, KeyEvent event ) {

			        if( event.getAction() == KeyEvent.ACTION_DOWN ) {
			            switch( keyCode ) {
			                case KeyEvent.KEYCODE_BACK:
			                	getFragmentManager().popBackStack();	
			                    return true;
			                default:
			                    break;
			            }
			        }

			        return false;
			    }
			} );
		}
		
		try {
			SplashActivity.logMessage("Testimony Page");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		App.getInstance().trackScreen("Testimonial Screen");
	}
	

	/**
	 * Uses the first message key as a marker. Only when "theTestimonialMessa_0" is absent, or
	 * holds "NIL" in any case, are all bundled messages and names written, with the counter set to
	 * the bundled count. TagRepository.testimonialNames must be at least as long as testimonials.
	 */
	private void seedDefaultTestimonials() {
		ExamHomeFragment.myPrefs = activity.getSharedPreferences("MyPref", Activity.MODE_PRIVATE);
		ExamHomeFragment.prefsEditor = ExamHomeFragment.myPrefs.edit();
		
		//Do this if the user pref has not been seeded already
		String s = ExamHomeFragment.myPrefs.getString("theTestimonialMessa_0", "NIL");
		if(s.equalsIgnoreCase("NIL")){
			for (int i = 0; i < TagRepository.testimonials.length; i++) {
				ExamHomeFragment.prefsEditor.putString("theTestimonialMessa_" + i, TagRepository.testimonials[i]);
				ExamHomeFragment.prefsEditor.putString("theTestimonialUserNam_" + i, TagRepository.testimonialNames[i]);
			}

			ExamHomeFragment.prefsEditor.putInt("theTestimonialCounter", TagRepository.testimonials.length);
			ExamHomeFragment.prefsEditor.commit();
		}
		
	}

	private void loadTestimonials() {
		try {
			ExamHomeFragment.myPrefs = activity
					.getSharedPreferences("MyPref", Activity.MODE_PRIVATE);
			
			// 10 is the fallback when no counter is stored; any missing key then reads as the
			// placeholder text given below.
			int count = ExamHomeFragment.myPrefs.getInt("theTestimonialCounter", 10);
			messages = new String[count];
			userNames = new String[count];
			
			for(int i = 0; i < count; i++)
			{
				messages[i] = ExamHomeFragment.myPrefs.getString("theTestimonialMessa_" + (i), "Message not available");
				userNames[i] = ExamHomeFragment.myPrefs.getString("theTestimonialUserNam_" + (i), "Name not available");
			}
			
			
			try {
				// A TestimonialAdapter over the two arrays is set on myTestimonialList. A failure
				// here shows a toast, while a failure while reading preferences is ignored.
				ArrayAdapter<String> listAdapter = new TestimonialAdapter(
						activity, messages, userNames);
				ListView listView = (ListView) activity
						.findViewById(R.id.myTestimonialList);
				listView.setAdapter(listAdapter);
				listAdapter.notifyDataSetChanged();
			} catch (Exception ex) {
				showToast("Something went wrong. Try again later.");
			}
		} catch (Exception u) {
			
		}
	}
	

	private void fetchTestimonialsFromServer() throws ParseException {
		try {
			boolean connected = new MainActivity()
					.isConnectedTo(activity);
			// When offline, nothing is fetched and the cached entries stay as they are.
			if (connected) {

				// Fetch the app testimonials from the server, newest first, and cache them
				ParseQuery<ParseObject> queryBlogs = new ParseQuery<ParseObject>(
						"passNGtestimonial");
				queryBlogs.whereEqualTo("platform", "app");
				queryBlogs.addDescendingOrder("createdAt");
				queryBlogs
						.findInBackground(new FindCallback<ParseObject>() {
							public void done(
									final List<ParseObject> testimonialList,
									ParseException err) {
								if (err == null) {
									if (testimonialList.size() > 0) {
										try {
											ExamHomeFragment.myPrefs = activity
													.getSharedPreferences(
															"MyPref",
															Activity.MODE_PRIVATE);
										} catch (Exception k) {

										}
										ExamHomeFragment.prefsEditor = ExamHomeFragment.myPrefs
												.edit();

										// The counter is set to the fetched count. If that count
										// is smaller than before, the higher-numbered keys remain
										// in the file but are not read, because loadTestimonials
										// stops at the counter.
										int total = testimonialList.size();
										ExamHomeFragment.prefsEditor
												.putInt("theTestimonialCounter",
														total);

										for (int i = 0; i < total; i++) {
											ParseObject object = testimonialList
													.get(i);

											// A null name or message from the server makes
											// putString remove that key, so loadTestimonials shows
											// the "not available" fallback for it.
											ExamHomeFragment.prefsEditor.putString(
													"theTestimonialUserNam_" + i,
													object.getString("name"));
											ExamHomeFragment.prefsEditor.putString(
													"theTestimonialMessa_" + i,
													object.getString("message"));
										}
										
										ExamHomeFragment.prefsEditor.commit();
									}
								}
							}
						});

			}
		} catch (Exception e) {

		}
	}

	/**
	 * Each tap builds a fresh dialog and prefills the name field from the "name" entry in
	 * appPrefs.
	 */
	private void setupAddButtonListener() {
		
		addButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.my_testimonial);

				final EditText nameInput = (EditText) dialog
						.findViewById(R.id.theTestimonialName);
				String name = MainActivity.appPrefs.getString("name", null);
				nameInput.setText(name);

				final EditText messageInput = (EditText) dialog.findViewById(R.id.theTestimonialMessage);

				Button cancelTestimonial = (Button) dialog
						.findViewById(R.id.cancelTestimonial);
				cancelTestimonial.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						dialog.dismiss();
					}
				});

				Button saveTestimonial = (Button) dialog
						.findViewById(R.id.sendTestimonial);
				saveTestimonial.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						testimonialName = nameInput.getText().toString().trim();
						testimonialMessage = messageInput.getText().toString().trim();

						// Both trimmed fields must be non-empty. Otherwise a toast asks for the
						// name first, and for the message only when the name is present.
						if (testimonialName.length() != 0
								&& testimonialMessage.length() != 0) {

							ParseObject testimonialObject = new ParseObject(
									"passNGtestimonial");
							testimonialObject.put("message",
									testimonialMessage);
							testimonialObject.put("name", testimonialName);
							// Tagged "NotApp", so fetchTestimonialsFromServer, which asks only for
							// platform "app", does not return it.
							testimonialObject.put("platform", "NotApp");

							// Anyone may read the saved row, but public writes are refused.
							ParseACL parseACL = new ParseACL();
							parseACL.setPublicReadAccess(true);
							parseACL.setPublicWriteAccess(false);
							testimonialObject.setACL(parseACL);
									
							// saveEventually queues the save and sends it once the server can be
							// reached, so the steps below do not wait for the network.
							testimonialObject.saveEventually();

							try {
								MainActivity.prefsEditor = MainActivity.appPrefs.edit();
								// This flag hides the add button on every later visit, and the
								// line below hides it now.
								MainActivity.prefsEditor.putBoolean("myTestimonialMonitorr", true);
								MainActivity.prefsEditor.commit();
							} catch (Exception exrf) {
								
							}
							addButton.setVisibility(View.GONE);

							MainActivity.dismissDialog(activity, dialog);
							showToast("Testimonial sent. Thanks!");

						} else if (testimonialName.length() == 0) {
							showToast("Kindly input your name");
						} else if (testimonialMessage.length() == 0) {
							showToast("Kindly input the testimonial");
						}
					}
				});

				dialog.show();
			}
		});
	}

	private void showToast(String msg) {
		try {
			// Long toast; any failure is ignored.
			Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
		} catch (Exception e) {

		}
	}
}
