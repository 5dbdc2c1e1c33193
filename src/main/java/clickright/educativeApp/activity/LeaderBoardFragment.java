/*
 * Shows a ranked leaderboard of up to 50 players from the Parse class "aPassUserPoints", limited
 * to rows updated in the last 90 days and sorted by points from highest to lowest. Tapping a row
 * opens a profile dialog. Each fetch fills a set of index-aligned arrays, writes each row as a
 * "---"-joined string into the shared "MyPref" preferences, and binds the arrays to a
 * LeaderBoardImageAdapter. onResume first calls loadLeaderBoard, which fetches when nothing is
 * held or cached, or otherwise rebuilds the list from the cached strings. When the device is
 * connected, onResume then calls loadTopScoresFromServer to refetch and overwrite both the cache
 * and the list.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import clickright.educativeApp.R;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LeaderBoardFragment extends Fragment {
	/**
	 * Index-aligned arrays: position i in names, serialNumbers, photoUrls, photos, points,
	 * universities, courses and states describes the same row, so every load reallocates them
	 * together at one length. They start empty rather than null so that a length check reads 0
	 * before the first load.
	 */
	private String[] names = new String[0], serialNumbers = new String[0], photoUrls = new String[0];
	private String emptyMessage = "Not available at the moment. Kindly try again later.";
	/**
	 * photos feeds the adapter. cachedPhotos keeps the bitmaps from the last server fetch, because
	 * the preferences cache holds only text, so a rebuild from it can take images only from here.
	 */
	private Bitmap[] photos = new Bitmap[0], cachedPhotos = new Bitmap[0];
	private int points[] = new int[0];
	private String universities[] = new String[0], courses[] = new String[0],
			states[] = new String[0];

	/**
	 * Stored in onAttach; every view lookup, dialog and toast in this class goes through it
	 * instead of getView.
	 */
	private Activity activity;

	public LeaderBoardFragment() {

	}
	
	/**
	 * Refreshes both the cache and the list whenever the device is connected. It relies on
	 * ExamHomeFragment.myPrefs having been set by loadLeaderBoard, which onResume calls first.
	 */
	private void loadTopScoresFromServer(){
		try {
			// Looked up before the thread starts so that the callback can hide it. The later
			// setVisibility call is wrapped, so a missing view is ignored there.
			final ProgressBar progressBar = (ProgressBar) activity
					.findViewById(R.id.leaderIMprogressBar);
			// Refreshes the leaderboard from the server on a background thread; the list is updated when the data arrives
			
			
					new Thread(new Runnable() {
						@Override
						public void run() {

							final ParseQuery<ParseObject> queryBlogs = new ParseQuery<ParseObject>(
									"aPassUserPoints");
							queryBlogs.orderByDescending("points");
							queryBlogs.setLimit(50);
							// Only rows whose updatedAt falls on or after getCutoffDate are
							// returned, so players with no update in the last 90 days drop off the
							// board.
							queryBlogs.whereGreaterThanOrEqualTo("updatedAt", getCutoffDate());
							queryBlogs
									.findInBackground(new FindCallback<ParseObject>() {
										public void done(
												List<ParseObject> scoreList,
												ParseException err) {
											if (err == null) {
												// An empty result leaves the arrays, the cache and
												// the list exactly as they were.
												if (scoreList.size() > 0) {
												
													int total = scoreList.size();
													names = new String[total];
													points = new int[total];
													photos = new Bitmap[total];
													cachedPhotos = new Bitmap[total];
													universities = new String[total];
													courses = new String[total];
													states = new String[total];
													serialNumbers = new String[total];
													photoUrls = new String[total];

													// A fresh editor on the shared preferences; all
													// cached rows and their count are written through it
													// and committed together after the loop.
													ExamHomeFragment.prefsEditor = ExamHomeFragment.myPrefs
															.edit();
													for (int i = 0; i < scoreList
															.size(); i++) {

														ParseObject object = scoreList
																.get(i);
														try {
															names[i] = object
																	.getString("name");
															// A stored name of "nil" or "nill" in any case, or
															// an empty name, shows as "Anonymous". A null name
															// throws on equalsIgnoreCase and lands in the catch,
															// which gives the same result.
															if (names[i]
																	.equalsIgnoreCase("nil")
																	|| TextUtils
																			.isEmpty(names[i])
																	|| names[i]
																			.equalsIgnoreCase("nill")) {
																names[i] = "Anonymous";
															}
														} catch (Exception e) {
															names[i] = "Anonymous";
														}

														// If points cannot be read, the slot keeps the
														// default 0 of the fresh int array.
														try {
															points[i] = object
																	.getInt("points");
														} catch (Exception b) {

														}

														try {
															universities[i] = object
																	.getString("university");
														} catch (Exception f) {
															universities[i] = "Nil";
														}

														try {
															states[i] = object
																	.getString("state");
														} catch (Exception s) {
															states[i] = "Nil";
														}

														try {
															courses[i] = object
																	.getString("course");
														} catch (Exception C) {
															courses[i] = "Nil";
														}

														try {
															serialNumbers[i] = object
																	.getString("serialNo");
														} catch (Exception S) {
															serialNumbers[i] = "Nil";
														}

														try {
															photoUrls[i] = object.getString("photoUrl");
														} catch (Exception u) {
															photoUrls[i] = "";
														}

														// The photo comes from TagRepository.decodeBitmap,
														// given the row's image bytes and its image string.
														// The same bitmap is kept in cachedPhotos for later
														// rebuilds from the cache.
														TagRepository tr = new TagRepository();

														photos[i] = tr
																.decodeBitmap(
																		object.getBytes("image"),
																		object.getString("image"));

														cachedPhotos[i] = photos[i];

														// Cache format per row, in this order: name, points,
														// university, state, course, serial number, joined
														// by "---", for example
														// "Anonymous---120---Nil---Nil---Nil---Nil". Photo
														// URLs and images are not stored. loadLeaderBoard
														// splits on the same separator and reads the fields
														// by these positions.
														ExamHomeFragment.prefsEditor
																.putString(
																		"theLeaderBoardTopScoresLog_"
																				+ i,
																		(names[i]
																				+ "---"
																				+ String.valueOf(points[i])
																				+ "---"
																				+ universities[i]
																				+ "---"
																				+ states[i]
																				+ "---"
																				+ courses[i]
																				+ "---" + serialNumbers[i]));
													}
													// The counter tells loadLeaderBoard how many indexed
													// rows to read. Keys above it left from an earlier,
													// longer list stay in the file but are never read.
													ExamHomeFragment.prefsEditor
															.putInt("theLeaderBoardTopScoresCounter",
																	scoreList.size());

													ExamHomeFragment.prefsEditor
															.commit();

													try {
														progressBar
																.setVisibility(View.GONE);
													} catch (Exception p) {

													}

													try {
														LeaderBoardImageAdapter listAdapter = new LeaderBoardImageAdapter(
																activity,
																names,
																points,
																photos,
																serialNumbers,
																photoUrls);
														ListView listView = (ListView) activity
																.findViewById(R.id.theAllTimeTopScoreList);

														listView.setAdapter(listAdapter);

														// The listener reads the field arrays at tap time,
														// so a tap uses whatever arrays the latest load
														// assigned.
														listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
															@Override
															public void onItemClick(
																	AdapterView<?> arg0,
																	View arg1,
																	int index,
																	long arg3) {
																showProfileDialog(
																		photos[index],
																		names[index],
																		universities[index],
																		courses[index],
																		states[index],
																		points[index]);
															}
														});
													} catch (Exception f) {

													}

												} 
											} 
										}
									});
						}
					}).start();					// end of LOAD TOP SCORES FROM SERVER

		} catch (Exception t) {

		}
	}

	/**
	 * Returns the moment 90 calendar days before now in the default time zone; both server queries
	 * compare updatedAt against it.
	 */
	private static Date getCutoffDate() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -90);
		return cal.getTime();
	}

	public static LeaderBoardFragment newInstance() {
		LeaderBoardFragment leaderBoardFragment = new LeaderBoardFragment();
		return leaderBoardFragment;
	}

	/**
	 * Chooses between a first-time fetch and a rebuild from the cache. It also assigns
	 * ExamHomeFragment.myPrefs, which the fetch callbacks here and in loadTopScoresFromServer
	 * write through.
	 */
	private void loadLeaderBoard() {
		try {
			ExamHomeFragment.myPrefs = activity
					.getSharedPreferences("MyPref", Activity.MODE_PRIVATE);
		} catch (Exception c) {

		}
		try {
			int count = ExamHomeFragment.myPrefs.getInt(
					"theLeaderBoardTopScoresCounter", 0);
			
			// e is the number of rows already held in memory. names starts as an empty array, so e
			// stays 0 until some load has filled it.
			int e = 0;
			try{
				e = names.length;
			} catch (NullPointerException p){
				
			}
			// Fetch only when neither memory nor the cache holds rows. Otherwise the else branch
			// rebuilds from the cache using count, which is 0 when only memory holds rows, and
			// that gives an empty list.
			if (e <= 0 && count <= 0) {
				// no cached scores yet: fetch them from the server
				final ProgressBar progressBar = (ProgressBar) activity
						.findViewById(R.id.leaderProgressBar);
				progressBar.setVisibility(View.VISIBLE);

				new Thread(new Runnable() {
					@Override
					public void run() {

						ParseQuery<ParseObject> queryBlogs = new ParseQuery<ParseObject>(
								"aPassUserPoints");
						queryBlogs.orderByDescending("points");
						queryBlogs.setLimit(50);
						queryBlogs.whereGreaterThanOrEqualTo("updatedAt", getCutoffDate());						
						queryBlogs
								.findInBackground(new FindCallback<ParseObject>() {
									public void done(
											List<ParseObject> scoreList,
											ParseException err) {
										if (err == null) {
											if (scoreList.size() > 0) {
												int total = scoreList.size();
												
												try {
													names = new String[total];
													points = new int[total];
													photos = new Bitmap[total];
													cachedPhotos = new Bitmap[total];
													universities = new String[total];
													courses = new String[total];
													states = new String[total];
													serialNumbers = new String[total];
													photoUrls = new String[total];
												} catch (NullPointerException ex) {
													try {
														progressBar
																.setVisibility(View.GONE);
														showToast("Error in connection");
													} catch (Exception c) {
													}
													return;
												}

												ExamHomeFragment.prefsEditor = ExamHomeFragment.myPrefs
														.edit();
												for (int i = 0; i < scoreList
														.size(); i++) {

													final ParseObject object = scoreList
															.get(i);
													try {
														names[i] = object
																.getString("name");
														if (names[i]
																.equalsIgnoreCase("nil")
																|| TextUtils
																		.isEmpty(names[i])
																|| names[i]
																		.equalsIgnoreCase("nill")) {
															names[i] = "Anonymous";
														}
													} catch (Exception e) {
														names[i] = "Anonymous";
													}

													try {
														points[i] = object
																.getInt("points");
													} catch (Exception b) {

													}

													try {
														universities[i] = object
																.getString("university");
													} catch (Exception f) {
														universities[i] = "Nil";
													}

													try {
														states[i] = object
																.getString("state");
													} catch (Exception s) {
														states[i] = "Nil";
													}

													try {
														courses[i] = object
																.getString("course");
													} catch (Exception C) {
														courses[i] = "Nil";
													}

													try {
														serialNumbers[i] = object
																.getString("serialNo");
													} catch (Exception S) {
														serialNumbers[i] = "Nil";
													}

													// photos and cachedPhotos are decoded separately, so
													// they hold distinct bitmaps of the same image. Any
													// failure, such as a missing image, leaves that slot
													// null.
													try {
														photos[i] = BitmapFactory
																.decodeByteArray(
																		object.getBytes("image"),
																		0,
																		object.getBytes(
																				"image").length);
													} catch (Exception p) {
														photos[i] = null;
													}

													try {
														cachedPhotos[i] = BitmapFactory
																.decodeByteArray(
																		object.getBytes("image"),
																		0,
																		object.getBytes(
																				"image").length);
													} catch (Exception p) {
														cachedPhotos[i] = null;
													}
													
													try {
														photoUrls[i] = object.getString("photoUrl");
													} catch (Exception h) {
														photoUrls[i] = "";
													}

													ExamHomeFragment.prefsEditor
															.putString(
																	"theLeaderBoardTopScoresLog_"
																			+ i,
																	(names[i]
																			+ "---"
																			+ String.valueOf(points[i])
																			+ "---"
																			+ universities[i]
																			+ "---"
																			+ states[i]
																			+ "---"
																			+ courses[i]
																			+ "---" + serialNumbers[i]));
												}
												ExamHomeFragment.prefsEditor
														.putInt("theLeaderBoardTopScoresCounter",
																scoreList.size());

												ExamHomeFragment.prefsEditor.commit();

												progressBar
														.setVisibility(View.GONE);

												try {
													TextView textView = (TextView) activity
															.findViewById(R.id.clickDetails);
													// The clickDetails text is hidden once rows are
													// about to be shown, both here and in the cache
													// branch.
													textView.setVisibility(View.GONE);

													try {
														LeaderBoardImageAdapter listAdapter = new LeaderBoardImageAdapter(
																activity,
																names,
																points,
																photos,
																serialNumbers,
																photoUrls);
														ListView listView = (ListView) activity
																.findViewById(R.id.theAllTimeTopScoreList);

														listView.setAdapter(listAdapter);

														listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
															@Override
															public void onItemClick(
																	AdapterView<?> arg0,
																	View arg1,
																	int index,
																	long arg3) {

																showProfileDialog(
																		photos[index],
																		names[index],
																		universities[index],
																		courses[index],
																		states[index],
																		points[index]);
															}
														});
													} catch (Exception f) {
														showToast(emptyMessage);
													}

												} catch (Exception s) {

													s.printStackTrace();
												}

											} else {
												// Empty result: the spinner is hidden and no message
												// is shown.
												progressBar
														.setVisibility(View.GONE);
											}
										} else {
											// A query error hides the spinner and shows a toast;
											// nothing is cached or shown.
											progressBar
													.setVisibility(View.GONE);
											showToast("An error occurred. Check your internet "
													+ "connection or try again.");

										}
									}
								});
					}
				}).start();
			} else {
				TextView textView = (TextView) activity
						.findViewById(R.id.clickDetails);
				textView.setVisibility(View.GONE);
				
				// Rebuilds the arrays from the cached strings. cachedPhotos is not reallocated
				// here, so the bitmaps from the last fetch survive.
				names = new String[count];
				points = new int[count];
				photos = new Bitmap[count];
				universities = new String[count];
				courses = new String[count];
				states = new String[count];
				serialNumbers = new String[count];
				photoUrls = new String[count];

				for (int j = 0; j < count; j++) {
					// The default string is used when key j is missing, and it has only five
					// fields.
					String str = ExamHomeFragment.myPrefs.getString(
							"theLeaderBoardTopScoresLog_" + j,
							"Jane---240---LAUTECH---Medicine---Kwara");
					// The -1 limit keeps trailing empty fields, so an empty serial number still
					// yields six entries. parseInt on field 1 throws for non-numeric text, and the
					// outer catch then ends the whole rebuild.
					String string[] = str.split("---", -1);
					names[j] = string[0];
					points[j] = Integer.parseInt(string[1]);
					universities[j] = string[2];
					states[j] = string[3];
					courses[j] = string[4];
					int z=0;
					try{
						z = cachedPhotos.length;
					} catch(NullPointerException p){
						
					}
					
					// A photo is taken from cachedPhotos by index only when that array holds
					// anything; otherwise it stays null.
					if(z>0){
						photos[j] = cachedPhotos[j];
					}
					else{
						photos[j] = null;
					}
					
					// Entries without a sixth field, such as the default string above, throw here
					// and get a fixed placeholder serial.
					try{
						serialNumbers[j] = string[5];						
					} catch (Exception p){
						serialNumbers[j] = "vjhkj";
					}
					
					// Photo URLs are not cached, so rows rebuilt from the cache have an empty URL.
					photoUrls[j] = "";
				}

				try {
					LeaderBoardImageAdapter listAdapter2 = new LeaderBoardImageAdapter(
							activity, names, points, photos, serialNumbers, photoUrls);
					ListView listView = (ListView) activity
							.findViewById(R.id.theAllTimeTopScoreList);

					listView.setAdapter(listAdapter2);

					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int index, long arg3) {
							showProfileDialog(photos[index], names[index],
									universities[index], courses[index],
									states[index], points[index]);
						}
					});
				} catch (Exception f) {
					showToast(emptyMessage);

				}
			}
		} catch (Exception d) {

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set on every resume as well as in onAttach, so the shared screen marker names this
		// screen again after the user returns to it.
		MainActivity.currentScreen = "LeaderBoard";
		try {
			loadLeaderBoard();
		} catch (Exception d) {
			d.printStackTrace();
			try {
				Toast.makeText(activity, "Error in connection. Try again.",
						Toast.LENGTH_SHORT).show();
			} catch (Exception v) {
			}
		}
		
		//LOAD LEADERBOARD FROM SERVER	
		boolean connected = new MainActivity().isConnectedTo(activity);
		// The network refresh runs after loadLeaderBoard, so a cached list shows first and is
		// replaced when fresh data arrives. On a first-time load, both paths query the server.
		if (connected) {
			try {
				loadTopScoresFromServer();
			} catch (Exception ex) {
				// Do nothing
			}
		}				
		// END OF LOAD LEADERBOARD FROM SERVER	
			
		try {
			SplashActivity.logMessage("Leader Board Page");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override 
	public void onStart() {
		super.onStart();
		App.getInstance().trackScreen("Overall Leaderboard Screen");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		try {
			super.onAttach(activity);
			this.activity = activity;
			MainActivity.currentScreen = "LeaderBoard";
		} catch (Exception e) {
			this.activity = getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.leader_board, container, false);
		return view;
	}

	/**
	 * Shows one row's details in a dialog styled with CustomDialog. A null photo keeps the
	 * layout's own image. A university, course or state that is null or starts with "nil" in any
	 * case shows a "not specified" text. A state starting with "other" shows as abroad, and any
	 * other state is wrapped, so "Lagos" becomes "Practising from Lagos State".
	 */
	private void showProfileDialog(Bitmap photo, String name,
			String university, String course, String state, int point) {
		try {
			Dialog mydialog = new Dialog(activity, R.style.CustomDialog);
			mydialog.setTitle("PROFILE");
			mydialog.setContentView(R.layout.leaders_profile);

			ImageView image = (ImageView) mydialog
					.findViewById(R.id.leaderImage);
			if(photo != null){
				try{
					image.setImageBitmap(photo);
				} catch (Exception k){
					image.setImageResource(R.drawable.profile_white);
				}
			}
			
			TextView nameText = (TextView) mydialog
					.findViewById(R.id.leaderName);
			nameText.setText(name);

			TextView uni = (TextView) mydialog
					.findViewById(R.id.leaderUniversity);
			if (university == null || university.toLowerCase().startsWith("nil")) {
				uni.setText("School not specified");
			} else {
				uni.setText(university);
			}

			TextView courseText = (TextView) mydialog
					.findViewById(R.id.leaderCourse);
			if (course == null || course.toLowerCase().startsWith("nil")) {
				courseText.setText("Course not specified");
			} else {
				courseText.setText(course);
			}

			TextView stateText = (TextView) mydialog.findViewById(R.id.leaderState);
			if (state == null || state.toLowerCase().startsWith("nil")) {
				stateText.setText("Practising from (not specified)");
			} else if (state.toLowerCase().startsWith("other")) {
				stateText.setText("Practising abroad");
			} else {
				stateText.setText("Practising from " + state + " State");
			}

			TextView pointsText = (TextView) mydialog
					.findViewById(R.id.leaderPoint);
			try {
				pointsText.setText(String.valueOf(point));
			} catch (Exception e) {

			}

			mydialog.show();
		} catch (Exception k) {
			k.printStackTrace();
		}
	}

	/**
	 * Shows a short toast through the stored activity; any failure is printed and ignored.
	 */
	private void showToast(String msg) {
		try {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		} catch (Exception k) {
			k.printStackTrace();
		}
	}
}
