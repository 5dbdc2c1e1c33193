/*
 * Shows three mock tests whose details come from a Parse backend row, and downloads the questions
 * for the one the user picks. onActivityCreated binds the views and, when online, calls
 * fetchMockInfo. That method saves the row's "--"-joined fields to the shared MainActivity prefs
 * and calls showMockInfo, which splits each field into three slots. A download button sets
 * selectedMock and calls downloadQuestions, which fills the public static question arrays and then
 * replaces this fragment with MockTestFragment. downloadCount drops stale replies, and
 * shouldNavigate is cleared when the user cancels while loading. If the fragment is re-created
 * from saved state, it goes straight back to HomeFragment.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import clickright.educativeApp.R;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MockTestInfoFragment extends Fragment {

	private TextView mockSubject, mockSubject2, mockSubject3, mockTimeUploaded,
			mockTimeUploaded2, mockTimeUploaded3;
	private int questionTotal;
	/**
	 * Set by downloadQuestions to the number of questions fetched. The static arrays below are
	 * reallocated to that same length, one slot per question, and being static they outlive this
	 * fragment once it is replaced.
	 */
	public static int questionCount;
	public static String[] questions, optionA, optionB, optionC, optionD,
			answers, explanations;
	private Button downloadButton1, downloadButton2, downloadButton3;
	private LinearLayout layout1, layout2, layout3, refreshLayout;
	ProgressDialog prepDialog;
	private ProgressDialog loadingDialog;
	private String[] subjects, uploadDates;
	/**
	 * Set to true by each download button and to false by the loading dialog's Cancel. The
	 * download callback navigates only while it is still true.
	 */
	private boolean shouldNavigate = true;
	/**
	 * Counts the downloads started here. Only the latest one's answer is used.
	 */
	private int downloadCount;
	/**
	 * Index 0 to 2 of the slot whose button started the latest download, matching subjects[i] and
	 * the i-th layout.
	 */
	public static int selectedMock;
	private TextView questionView1, questionView2, questionView3, markView1,
			markView2, markView3, timeView1, timeView2, timeView3;
	/**
	 * These initializers copy the fields' current values, which are still null, so the entries are
	 * only usable after displayTotals stores the found views in them.
	 */
	private TextView[] questionViews = { questionView1, questionView2,
			questionView3 }, markViews = { markView1, markView2, markView3 },
			timeViews = { timeView1, timeView2, timeView3 };

	private Activity activity;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A non-null bundle means the fragment is being re-created, for example after rotation.
		// Instead of rebuilding this screen, it swaps in HomeFragment.
		if (savedInstanceState != null) {

			// Navigate back to Home Fragment
			FragmentTransaction authFragmentTransaction = getFragmentManager()
					.beginTransaction();
			authFragmentTransaction.replace(R.id.frame_container,
					new HomeFragment());
			// commit() throws IllegalStateException once the activity has saved its state, so the
			// fallback commits anyway and accepts that the change may be lost.
			try {
				authFragmentTransaction.commit();
			} catch (Exception e1) {
				authFragmentTransaction.commitAllowingStateLoss();
			}
		} else {
			// All view binding and wiring shares this one try, so a missing view silently skips
			// every step after it, the buttons included.
			try {

				mockSubject = (TextView) activity
						.findViewById(R.id.mockSubject);
				mockSubject2 = (TextView) activity
						.findViewById(R.id.mockSubject2);
				mockSubject3 = (TextView) activity
						.findViewById(R.id.mockSubject3);
				mockTimeUploaded = (TextView) activity
						.findViewById(R.id.mockTimeUploaded);
				mockTimeUploaded2 = (TextView) activity
						.findViewById(R.id.mockTimeUploaded2);
				mockTimeUploaded3 = (TextView) activity
						.findViewById(R.id.mockTimeUploaded3);
				layout1 = (LinearLayout) activity
						.findViewById(R.id.linealLayout1);
				layout2 = (LinearLayout) activity
						.findViewById(R.id.linealLayout2);
				layout3 = (LinearLayout) activity
						.findViewById(R.id.linealLayout3);
				refreshLayout = (LinearLayout) activity
						.findViewById(R.id.refreshMockTestLL);
				
				// The refresh strip is the retry path. It is hidden before fetchMockInfo runs, and
				// fetchMockInfo shows it again on failure or when no row is found.
				refreshLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MainActivity mainActivity = new MainActivity();
						boolean check = mainActivity.isConnectedTo(activity);
						if (check) {
							refreshLayout.setVisibility(View.GONE);
							try {
								fetchMockInfo();
							} catch (Exception e) {
							}
						} else {
							try {
								Toast.makeText(activity,
										"Check your internet connection.",
										Toast.LENGTH_SHORT).show();
							} catch (Exception ignore) {
							}
							refreshLayout.setVisibility(View.VISIBLE);
						}
					}
				});

				MainActivity mainActivity = new MainActivity();
				boolean check = mainActivity.isConnectedTo(activity);
				// First load. The three layouts stay as the layout file defines them until
				// showMockInfo makes them visible.
				if (check) {
					try {
						refreshLayout.setVisibility(View.GONE);
						fetchMockInfo();
					} catch (Exception e) {
					}
				} else {
					refreshLayout.setVisibility(View.VISIBLE);
				}

				// Each of the three buttons follows the same steps with its own index 0, 1 or 2.
				// Before showMockInfo has run, subjects is null, so a tap throws and the outer
				// catch swallows it without any message.
				downloadButton1 = (Button) activity
						.findViewById(R.id.downloadMockTest);
				downloadButton1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							boolean check = new MainActivity().isConnectedTo(activity);
							if (check) {
								shouldNavigate = true;
								selectedMock = 0;
								try {
									downloadQuestions(subjects[0].toString()
											.trim());
								} catch (ParseException e) {
								}
							} else {
								Toast.makeText(
										activity,
										"Check your internet connection & try again.",
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception ignore) {
						}
					}
				});

				downloadButton2 = (Button) activity
						.findViewById(R.id.downloadMockTest2);
				downloadButton2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							boolean check = new MainActivity().isConnectedTo(activity);
							if (check) {
								shouldNavigate = true;
								selectedMock = 1;
								try {
									downloadQuestions(subjects[1].toString()
											.trim());
								} catch (ParseException e) {
								}
							} else {
								Toast.makeText(
										activity,
										"Check your internet connection & try again.",
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception ignore) {
						}
					}
				});

				downloadButton3 = (Button) activity
						.findViewById(R.id.downloadMockTest3);
				downloadButton3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							boolean check = new MainActivity().isConnectedTo(activity);
							if (check) {
								shouldNavigate = true;
								selectedMock = 2;
								try {
									downloadQuestions(subjects[2].toString()
											.trim());
								} catch (ParseException e) {
								}
							} else {
								Toast.makeText(
										activity,
										"Check your internet connection & try again.",
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception ignore) {
						}
					}
				});
			
			} catch (Exception ignore) {
			}

		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// currentScreen is set both here and in onResume, so it is correct again when the user
		// returns from another screen.
		MainActivity.currentScreen = "MockInfoActivity";
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			View rootview = inflater.inflate(R.layout.mock_test_info,
					container, false);

			return rootview;
		} catch (Exception e) {
			MainActivity mainActivity = new MainActivity();
			mainActivity.handleLayoutError();

		}

		// Reached only when inflation failed and handleLayoutError has run. The fragment then has
		// no view.
		return null;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		MainActivity.currentScreen = "MockInfoActivity";
	}

	@Override
	public void onStart() {
		super.onStart();
		App.getInstance().trackScreen("Pre-Mock Screen");

	}

	/**
	 * Month first, with dashes (MM-dd-yyyy). It is used only as the fallback upload date in
	 * showMockInfo.
	 */
	private String getCurrentDate() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
		return dateFormat.format(new Date());
	}

	/**
	 * Shows a blocking progress dialog and fetches at most one appInfoControler row for "android".
	 * On success it saves the row to prefs and shows the three slots; on an empty result or an
	 * error it shows the refresh strip again. Cancel only closes the dialog, so the query's
	 * callback still runs later.
	 */
	private void fetchMockInfo() {

		try {
			MainActivity mainActivity = new MainActivity();
			boolean check = mainActivity.isConnectedTo(activity);
			if (check) {
				prepDialog = new ProgressDialog(activity);
				prepDialog.setMessage("Preparing the mock test....");
				prepDialog.setIndeterminate(true);
				prepDialog.setCancelable(false);
				prepDialog.setCanceledOnTouchOutside(false);
				prepDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								MainActivity.dismissDialog(activity, prepDialog);
							}
						});
				prepDialog.show();

				ParseQuery<ParseObject> query = ParseQuery
						.getQuery("appInfoControler");
				query.whereEqualTo("phone", "android");
				query.setLimit(1);
				query.findInBackground(new FindCallback<ParseObject>() {
					@Override
					public void done(List<ParseObject> infoList,
							com.parse.ParseException error) {
						if (error == null) {
							if (infoList.size() > 0) {
								
								ParseObject mockInfo = infoList.get(0);
								MainActivity.prefsEditor = MainActivity.appPrefs.edit();
								MainActivity.prefsEditor.putString("mockTestAvailable",
										mockInfo.getString("mockTestAvailable"));
								MainActivity.prefsEditor
								.putString("mockDateUploaded",
										mockInfo.getString("mockDateUploaded"));
								MainActivity.prefsEditor.putString("mockTotalQuestion",
										mockInfo.getString("mockTotalQuestion"));
								MainActivity.prefsEditor.putString("mockTotalMarks",
										mockInfo.getString("mockTotalMarks"));
								MainActivity.prefsEditor.putString("mockTotalTime",
										mockInfo.getString("mockTotalTime"));
								MainActivity.prefsEditor.putInt("mockTestNotification",
										mockInfo
												.getInt("mockTestNotification"));
								MainActivity.prefsEditor
								.putString("mockTotalTimeInSeconds",
										mockInfo.getString("mock_timer"));
								// commit() writes synchronously, so the values are already saved
								// when showMockInfo and displayTotals read them just below.
								MainActivity.prefsEditor.commit();

								MainActivity.dismissDialog(activity, prepDialog);
								refreshLayout.setVisibility(View.GONE);
								showMockInfo();
							} else {
								MainActivity.dismissDialog(activity, prepDialog);
								refreshLayout.setVisibility(View.VISIBLE);
								showToast("No tests available. Try again later.");
							}
						} else {
							// A query error only hides the dialog and offers the refresh strip.
							// Unlike the empty case, no toast is shown.
							MainActivity.dismissDialog(activity, prepDialog);
							refreshLayout.setVisibility(View.VISIBLE);

						}
					}
				});
			} else {
				refreshLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception ignore) {
		}
	}

	/**
	 * Looks up the nine total views and fills slot i with entry i of each split pref. For
	 * "34--32--45", slot 0 shows 34, slot 1 shows 32 and slot 2 shows 45. If a pref has fewer than
	 * three parts, the index error is caught and the remaining slots keep their previous text.
	 */
	private void displayTotals() {
		try {
			questionViews[0] = (TextView) activity
					.findViewById(R.id.mockTotalQuestion);
			questionViews[1] = (TextView) activity
					.findViewById(R.id.mockTotalQuestion2);
			questionViews[2] = (TextView) activity
					.findViewById(R.id.mockTotalQuestion3);

			markViews[0] = (TextView) activity.findViewById(R.id.mockTotalMark);
			markViews[1] = (TextView) activity
					.findViewById(R.id.mockTotalMark2);
			markViews[2] = (TextView) activity
					.findViewById(R.id.mockTotalMark3);

			timeViews[0] = (TextView) activity.findViewById(R.id.mockTotalTime);
			timeViews[1] = (TextView) activity
					.findViewById(R.id.mockTotalTime2);
			timeViews[2] = (TextView) activity
					.findViewById(R.id.mockTotalTime3);

			String[] totalQuestions = MainActivity.appPrefs
					.getString("mockTotalQuestion", "34--32--45").split("--");
			String[] totalMarks = MainActivity.appPrefs
					.getString("mockTotalMarks", "34--32--45").split("--");
			String[] totalTimes = MainActivity.appPrefs
					.getString("mockTotalTime", "34 min--32 mins--45 mins")
					.split("--");

			// The slot count is fixed at three, matching the three layouts and download buttons.
			for (int i = 0; i < 3; i++) {
				questionViews[i].setText("Total Questions              "
						+ totalQuestions[i]);
				markViews[i].setText("Total Marks                     "
						+ totalMarks[i]);
				timeViews[i].setText("Total Time                        "
						+ totalTimes[i]);
			}
		} catch (Exception ignore) {
		}
	}

	/**
	 * Reopens the "thePrefs" file in private mode (0) and copies the current mockTestNotification
	 * value into mockTestNotificationOld, which records the value seen when the tests were last
	 * shown.
	 */
	private void loadPreferences() {

		try {
			MainActivity.appPrefs = activity.getSharedPreferences("thePrefs",
					0);
		} catch (Exception ignore) {
		}

		try {
			int notificationNumber = MainActivity.appPrefs.getInt(
					"mockTestNotification", 0);
			MainActivity.prefsEditor = MainActivity.appPrefs.edit();
			MainActivity.prefsEditor.putInt("mockTestNotificationOld", notificationNumber);
			MainActivity.prefsEditor.commit();
		} catch (Exception ignore) {
		}

	}

	/**
	 * Reveals all three slots and fills their subject and upload-date texts from the split prefs.
	 * For each text, a failure (a null view or a missing split entry) falls back to looking the
	 * view up again and showing a fixed subject name or today's date. For example, "A--B" leaves
	 * subjects with length 2, so slot 3 shows the fixed subject.
	 */
	private void showMockInfo() {
		layout1.setVisibility(View.VISIBLE);
		layout2.setVisibility(View.VISIBLE);
		layout3.setVisibility(View.VISIBLE);

		displayTotals();
		subjects = MainActivity.appPrefs.getString("mockTestAvailable",
				"Yoruba--Agric--Igbo").split("--");
		uploadDates = MainActivity.appPrefs
				.getString("mockDateUploaded",
						"June 9, 2015--June 9, 2015--June 9, 2015").split("--");
		try {
			mockSubject.setText(Html.fromHtml("Subject: <b>" + subjects[0]
					+ "</b>"));
		} catch (Exception e) {
			mockSubject = (TextView) activity.findViewById(R.id.mockSubject);
			mockSubject.setText(Html.fromHtml("Subject: <b>" + "English"
					+ "</b>"));
		}

		try {
			mockTimeUploaded.setText(uploadDates[0]);
		} catch (Exception e) {
			mockTimeUploaded = (TextView) activity
					.findViewById(R.id.mockTimeUploaded);
			mockTimeUploaded.setText(getCurrentDate());
		}
		try {
			mockSubject2.setText(Html.fromHtml("Subject: <b>" + subjects[1]
					+ "</b>"));
		} catch (Exception e) {
			mockSubject2 = (TextView) activity.findViewById(R.id.mockSubject2);
			mockSubject2.setText(Html.fromHtml("Subject: <b>"
					+ "General Knowledge" + "</b>"));
		}

		try {
			mockTimeUploaded2.setText(uploadDates[1]);
		} catch (Exception e) {
			mockTimeUploaded2 = (TextView) activity
					.findViewById(R.id.mockTimeUploaded2);
			mockTimeUploaded2.setText(getCurrentDate());
		}
		try {
			mockSubject3.setText(Html.fromHtml("Subject: <b>" + subjects[2]
					+ "</b>"));
		} catch (Exception e) {
			mockSubject3 = (TextView) activity.findViewById(R.id.mockSubject3);
			mockSubject3.setText(Html.fromHtml("Subject: <b>" + "Mathematics"
					+ "</b>"));
		}

		try {
			mockTimeUploaded3.setText(uploadDates[2]);
		} catch (Exception e) {
			mockTimeUploaded3 = (TextView) activity
					.findViewById(R.id.mockTimeUploaded3);
			mockTimeUploaded3.setText(getCurrentDate());
		}

		// Runs after the slots are shown, so the current notification value is recorded only once
		// the tests have actually been displayed.
		loadPreferences();
	}

	/**
	 * Creates a fresh dialog on each call and overwrites loadingDialog, so only the newest dialog
	 * can still be dismissed through this field.
	 */
	private void showLoadingDialog() {
		loadingDialog = new ProgressDialog(activity);
		loadingDialog.setMessage("Loading.....");
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Cancel only hides the dialog. The download keeps running and still fills
						// the static arrays, but no navigation follows. Once another download
						// starts, this one's answer is dropped.
						shouldNavigate = false;
						MainActivity.dismissDialog(activity, loadingDialog);
						showToast("You will be notified shortly about the update status.");
					}
				});
		loadingDialog.show();
	}

	private void downloadQuestions(final String theSubject) throws ParseException {
		showLoadingDialog();
		// The callback keeps its own number and compares it with the live counter. For example:
		// tap slot 1 (count 1), cancel, then tap slot 2 (count 2). The first reply sees 1 ≠ 2 and
		// returns without touching the arrays or any dialog.
		final int thisDownload = ++downloadCount;
		try {				
			ParseQuery<ParseObject> query = ParseQuery.getQuery("mock");
			// Subjects are matched in upper case, and at most 1000 rows are returned, so a larger
			// set would be cut off at 1000 questions.
			query.whereEqualTo("subject", theSubject.toUpperCase());
			query.setLimit(1000);
			query.findInBackground(new FindCallback<ParseObject>() {
				public void done(List<ParseObject> questionList,
						com.parse.ParseException error) {
					if (thisDownload != downloadCount) {
						return;
					}
					if (error == null) {
						if (questionList.size() > 0) {
							// All seven arrays are replaced at the new size rather than reused, so
							// no entries from an earlier test remain.
							questionTotal = questionList.size();
							questionCount = questionList.size();
							questions = new String[questionTotal];
							optionA = new String[questionTotal];
							optionB = new String[questionTotal];
							optionC = new String[questionTotal];
							optionD = new String[questionTotal];
							answers = new String[questionTotal];
							explanations = new String[questionTotal];

							for (int i = 0; i < questionTotal; i++) {
								ParseObject questionData = questionList
										.get(i);
								questions[i] = questionData
										.getString("question");
								optionA[i] = questionData
										.getString("optiona");
								optionB[i] = questionData
										.getString("optionb");
								optionC[i] = questionData
										.getString("optionc");
								optionD[i] = questionData
										.getString("optiond");
								answers[i] = questionData.getString("answer");
								explanations[i] = questionData
										.getString("explanation");
							}

							MainActivity.dismissDialog(activity, loadingDialog);
							// Navigates only if the user did not cancel while loading and this
							// screen is still attached.
							if (shouldNavigate && isAdded()) {
								// Uses the same commit-then-allow-state-loss fallback as
								// onActivityCreated, because the reply can arrive after the
								// activity has saved its state.
								try {
									getFragmentManager()
											.beginTransaction()
											.replace(R.id.frame_container,
													new MockTestFragment())
											.commit();
								} catch (Exception e) {
									getFragmentManager()
											.beginTransaction()
											.replace(R.id.frame_container,
													new MockTestFragment())
											.commitAllowingStateLoss();
								}
							}
						} else {
							// An empty result keeps the user on this screen and changes no static
							// array.
							showToast("No questions are available at the moment. You will be notified once available.");
							MainActivity.dismissDialog(activity, loadingDialog);
						}
					} else {
						MainActivity.dismissDialog(activity, loadingDialog);
						showToast("Error in connection. Check your internet connection & try again later.");
					}
				}
			});
		} catch (Exception ignore) {
		}
	}

	/**
	 * Inflates custom_toast, puts the text in it and shows it long and vertically centred. Any
	 * failure, such as a detached fragment with a null activity, is ignored.
	 */
	private void showToast(String text) {
		try {
			LayoutInflater inflater = activity.getLayoutInflater();
			View layout = inflater.inflate(R.layout.custom_toast,
					(ViewGroup) activity.findViewById(R.id.toast_layout_root));

			// set a message
			TextView toastText = (TextView) layout
					.findViewById(R.id.toastText);
			toastText.setText(text);

			Toast toast = new Toast(activity);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
		} catch (Exception ignore) {
		}
	}

}
