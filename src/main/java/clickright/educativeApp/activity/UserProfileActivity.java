/*
 * Shows and edits the local profile. onCreate binds the layout, and initialize reads totals from
 * the "thePrefs" preferences and wires the camera and toolbar. Every onResume reloads the profile
 * text, the score percentage and the stored photo. A camera capture comes back through
 * onActivityResult, is shown at once and stored in ArchiveDatabase under one fixed tag, which
 * loadSavedPhoto reads back. The edit dialog writes to the same preferences through MainActivity's
 * static appPrefs and prefsEditor, which this class reassigns.
 */
package clickright.educativeApp.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import app.databinding.AbstractProfileBinding;
import app.dialog.UserIdDialog;
import app.permission.Permissions;

import clickright.educativeApp.R;
import clickright.educativeApp.handler.ImageLoader;
import clickright.educativeApp.presenter.UserStore;

import java.io.ByteArrayOutputStream;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * The Class UserProfileActivity.
 */
public class UserProfileActivity extends AppCompatActivity {

	/** Request code for the camera capture. */
	private static final int REQUEST_IMAGE_CAPTURE = 2;

	/** The user id text. */
	private TextView userIdText, scoreText, questionsText,
			courseText, varsityText, stateText, nameText, percentText;

	/** The archive database. */
	private static ArchiveDatabase archiveDatabase;

	/** The total score. */
	private static int totalScore;

	/** The total questions. */
	private static int totalQuestions;

	/** The default text. */
	private String defaultText = "Nil";

	/** The photo button. */
	private ImageView photoButton;

	/** The profile image. */
	private ImageView profileImage;

	/** The screen tracker. */
	private UserIdDialog screenTracker;
	/**
	 * Supplies stored strings such as the name for the toolbar title and the photo URL for the
	 * default image.
	 */
	private UserStore presenter;
	private UiHelper imageResolver;

	/** The bitmap. */
	private Bitmap photoBitmap;

	/** The percentage. */
	private double percentage;


	private AbstractProfileBinding binding;




	/**
	 * The result returns in onActivityResult under REQUEST_IMAGE_CAPTURE. resolveActivity returns
	 * null when no app can capture, and that case gets a toast instead of an exception.
	 */
	private void openCamera() {
		try {
			Intent takePictureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			if (takePictureIntent.resolveActivity(asContext().getPackageManager()) != null) {
				startActivityForResult(takePictureIntent,
						REQUEST_IMAGE_CAPTURE);
			} else {
				showToast("Whoops - your device doesn't support capturing images!");
			}

		} catch (Exception e) {
			Toast.makeText(
					asContext(),
					"Error in picture upload. Try again later.",
					Toast.LENGTH_LONG).show();
		}

	}


	/**
	 * Runs once from onCreate, after binding is set. MainActivity.appPrefs must be assigned before
	 * the totals are read, and setupToolbar comes last because it reads the name through
	 * presenter.
	 */
	private void initialize() {
		presenter = new UserStore(this);
		imageResolver = new UiHelper(this);
		MainActivity.appPrefs = asContext().getSharedPreferences("thePrefs",
				Context.MODE_PRIVATE);

		// Only the shared instance is fetched here; onResume opens its database before
		// loadSavedPhoto uses it.
		archiveDatabase = ArchiveDatabase.getInstance(asContext());

		// reference all views
		profileImage = binding.profileImage;
		photoButton = binding.cameraButton;
		photoButton.setOnClickListener(view -> {
			openCamera();
		});
		questionsText = binding.totalQuestionsText;

		// Counts are stored as ints and shown with US grouping, so 12345 displays as "12,345". A
		// missing key shows 0.
		String questions = MainActivity.appPrefs.getInt("profileTotalQuestions", 0) + "";
		String prettyQType = NumberFormat.getNumberInstance(Locale.US).format(
				Integer.parseInt(questions));
		questionsText.setText(prettyQType);

		scoreText = binding.totalScoreText;
		String score = MainActivity.appPrefs.getInt("profileTotalSCore", 0) + "";
		String prettyScore = NumberFormat.getNumberInstance(Locale.US).format(
				Integer.parseInt(score));
		scoreText.setText(prettyScore);

		// This view shows SubscriptionManager's days-remaining text; the user name goes to the
		// toolbar title.
		nameText = binding.daysRemainingText;
		String name = new SubscriptionManager(asContext())
				.getDaysRemainingText();
		nameText.setText(name);

		bindPhotoClick();

		screenTracker = new UserIdDialog(
				this, true);

		if (Permissions.needsRuntimePermission()) {
			requestCameraPermission();
		}
		// Runs last because it needs presenter, created above, and the content view set in
		// onCreate.
		setupToolbar();
	}


	/**
	 * Prefill input.
	 */
	private void showAccountDialog() {
		try {
			final Dialog dialog = new Dialog(asContext(), R.style.CustomDialog);
			dialog.setTitle("My Account");
			dialog.setContentView(R.layout.user_info);
			final EditText nameInput = (EditText) dialog
					.findViewById(R.id.theProfileName);
			// Text fields are prefilled from saved values, but the state spinner is not, so it
			// starts at position 0 each time.
			nameInput.setText(MainActivity.appPrefs.getString("name", null));

			final AutoCompleteTextView varsityInput = (AutoCompleteTextView) dialog
					.findViewById(R.id.theProfileVarsity);
			setupAutoComplete(varsityInput, TagRepository.universities);
			varsityInput.setText(MainActivity.appPrefs.getString(
					"profileVarsity", null));

			final EditText courseInput = (EditText) dialog
					.findViewById(R.id.theProfileCourse);
			courseInput.setText(MainActivity.appPrefs.getString("profileCourse", null));

			final Spinner stateSpinner = (Spinner) dialog
					.findViewById(R.id.theProfileState);
			final String[] allStates = TagRepository.states;
			ArrayAdapter<String> adapter = new ArrayAdapter<>(
					asContext(), android.R.layout.simple_spinner_item,
					allStates);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			stateSpinner.setAdapter(adapter);

			Button btn_submit = (Button) dialog
					.findViewById(R.id.btn_submit_name);

			btn_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String thename = nameInput.getText().toString().trim();
					// A name containing either blocked string, in any letter case, is rejected
					// with a toast, and the dialog stays open.
					if (thename.toLowerCase().contains("quizhub.example")
							|| thename.toLowerCase().contains("quizhub")) {
						showToast("The name you input is disallowed. Kindly use another name.");
					} else {


						// This is one of the main Shared Preference objects for
						// the app.
						MainActivity.appPrefs = asContext()
								.getSharedPreferences("thePrefs",
										Context.MODE_PRIVATE);
						MainActivity.prefsEditor = MainActivity.appPrefs.edit();

						String uname = nameInput.getText().toString().trim();

						// Each field is written only when non-empty after trimming, so clearing a
						// field keeps the saved value rather than erasing it.
						if (thename.length() > 0) {
							MainActivity.prefsEditor.putString("name",
									uname);
						}

						if (varsityInput.getText().toString().trim().length() > 0) {
							MainActivity.prefsEditor.putString("profileVarsity", varsityInput
									.getText().toString().trim());
						}

						if (courseInput.getText().toString().trim().length() > 0) {
							MainActivity.prefsEditor.putString("profileCourse", courseInput
									.getText().toString().trim());
						}

						// Position 0 counts as no choice. Any other item is saved with " State"
						// appended, so picking "X" stores "X State".
						if (stateSpinner.getSelectedItemPosition() != 0) {
							MainActivity.prefsEditor.putString("profileState",
									(stateSpinner.getSelectedItem().toString() + " State"));
						}

						// commit writes synchronously, so the reads below see the new values.
						// courseText, stateText and varsityText are already bound, because
						// refreshProfile binds them before wiring the button that opens this
						// dialog.
						MainActivity.prefsEditor.commit();
						setWelcomeTitle(MainActivity.appPrefs.getString("name", null));

						courseText.setText(MainActivity.appPrefs.getString("profileCourse", defaultText));
						stateText.setText(MainActivity.appPrefs.getString("profileState", defaultText));
						varsityText.setText(MainActivity.appPrefs.getString(
								"profileVarsity", defaultText));
						dialog.dismiss();
					}

				}
			});

			Button btn_cancel = (Button) dialog
					.findViewById(R.id.btn_cancel_name);
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();
		} catch (Exception e) {
			showToast(e.toString());

		}
	}

	/**
	 * Recycle bitmap.
	 */
	private void recycleBitmap() {
		try {
			// When no photo was decoded, photoBitmap is null and recycle throws; the catch keeps
			// onDestroy from failing.
			photoBitmap.recycle();
			photoBitmap = null;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Show default photo.
	 */
	private void loadDefaultPhoto() {
		ImageLoader.loadImage(profileImage, presenter.getString("photoUrl"),
				imageResolver.getDrawable(R.drawable.profile_white));
	}

	/**
	 * Bind photo click.
	 */
	private void bindPhotoClick() {
		profileImage.setOnClickListener(view -> {
			openCamera();
		});
	}

	/**
	 * Handle action bar.
	 */
	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Shows the Up arrow, whose android.R.id.home press onOptionsItemSelected handles by
		// finishing.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		String uname = presenter.getString("name");
		setWelcomeTitle(uname);
	}

	/**
	 * Query and load image.
	 */
	private void loadSavedPhoto() {
		try {
			archiveDatabase.open();
			Cursor c = archiveDatabase
					.getImageByTag("theProfileImage1");
			// Ties the cursor's lifetime to this activity so it is closed along with it.
			startManagingCursor(c);
			// moveToFirst returns false for an empty result, which falls through to the default
			// photo.
			if (c != null && c.moveToFirst()) {
				byte[] imageBlob = c.getBlob(c
						.getColumnIndexOrThrow(ArchiveDatabase.KEY_IMAGEBLOB));

				try {
					// decodeByteArray returns null for data it cannot decode, and a null blob
					// makes imageBlob.length throw the caught NullPointerException. Both cases end
					// in loadDefaultPhoto.
					photoBitmap = BitmapFactory.decodeByteArray(imageBlob, 0,
							imageBlob.length);
				} catch (NullPointerException e) {
					photoBitmap = null;
				}

				if (photoBitmap != null) {
					profileImage.setImageBitmap(photoBitmap);
				} else {
					loadDefaultPhoto();
				}
			} else {
				loadDefaultPhoto();
			}
		} catch (Exception e) {
			profileImage.setImageResource(R.drawable.discussion_img_1);
		}

	}

	/**
	 * Load Profile Details.
	 */
	private void refreshProfile() {
		userIdText = binding.userIdText;
		userIdText.setText(MainActivity.getUserId(asContext()));

		courseText = binding.courseText;
		courseText.setText(MainActivity.appPrefs.getString("profileCourse", defaultText));

		stateText = binding.stateText;
		stateText.setText(MainActivity.appPrefs.getString("profileState", defaultText));

		varsityText = binding.varsityText;
		varsityText.setText(MainActivity.appPrefs.getString(
				"profileVarsity", defaultText));

		binding.editProfileButton.setOnClickListener(view -> {
			showAccountDialog();
		});

		totalScore = MainActivity.appPrefs.getInt("profileTotalSCore", 0);
		totalQuestions = MainActivity.appPrefs.getInt(
				"profileTotalQuestions", 0);
		percentage = 0;

		percentText = binding.percentageText;

		if (totalQuestions != 0) {
			// With 37 correct of 50, this gives 74.0; padding yields "74.0000000", and the first
			// five characters show "74.00%". 1 of 3 shows "33.33%". The padding keeps substring(0,
			// 5) within bounds for short values like "100.0". The else branch avoids dividing by
			// zero.
			percentage = ((double) totalScore * 100) / totalQuestions;
			String perc = String.valueOf(percentage) + "000000";
			String formatted = perc.substring(0, 5);
			percentText.setText(formatted + "%");
		} else if (totalQuestions == 0) {
			percentText.setText("0.0%");
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	protected void requestCameraPermission() {
		requestPermissions(
				Permissions.storagePermissions(),
				Permissions.requestCode());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful capture for this request code is saved; a cancelled capture returns
		// RESULT_CANCELED and is ignored.
		if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
			saveCapturedPhoto(data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = (AbstractProfileBinding) DataBindingUtil.setContentView(this, R.layout.activity_profile);
		initialize();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		recycleBitmap();
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		int id2 = item.getItemId();
		if (id2 == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		screenTracker.dismiss();

	}

	@Override
	public void onResume() {
		super.onResume();
		archiveDatabase.open();
		MainActivity.currentScreen = "UserProfile";
		refreshProfile();
		loadSavedPhoto();
		screenTracker.checkProfile();
	}

	@Override
	public void onStart() {
		super.onStart();
		App.getInstance().trackScreen("User Profile Screen");


	}

	private void saveCapturedPhoto(Intent data) {
		try {
			Bundle extras = data.getExtras();
			// Without an output URI, the capture app returns only a small thumbnail Bitmap under
			// the "data" extra.
			Bitmap pic = (Bitmap) extras.get("data");
			profileImage.setImageBitmap(pic);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// PNG is lossless, so compress ignores the quality value 50.
			pic.compress(Bitmap.CompressFormat.PNG, 50, outputStream);
			/* Replace the stored profile picture with the captured one. */
			byte[] bpic = outputStream.toByteArray();
			try {
				// Delete-then-insert keeps a single row under the fixed tag that loadSavedPhoto
				// reads. If this fails, the picture stays on screen but is gone after the next
				// resume.
				archiveDatabase.deleteImage("theProfileImage1");
				archiveDatabase.insertImage("theProfileImage1", bpic,
						"noSUbject");
			} catch (Exception e) {
				showToast("Please try again. The image was not saved");
			}

		} catch (Exception e) {
			showToast("Something went wrong please try again later.");
		}
	}

	private void setWelcomeTitle(String uname) {
		try {
			// A null or empty name shows "Stranger", and the catch uses the same title if setting
			// it throws.
			if (TextUtils.isEmpty(uname)) {
				uname = "Stranger";
			}
			getSupportActionBar().setTitle(uname);

		} catch (Exception e) {
			getSupportActionBar().setTitle("Stranger");

		}
	}

	private void showToast(String message){
		try {
			Toast.makeText(asContext(), message, Toast.LENGTH_LONG).show();
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	private void setupAutoComplete(AutoCompleteTextView input, String[] data) {
		ArrayAdapter<String> adapter = new ArrayAdapter<>(
				asContext(), android.R.layout.simple_list_item_1, data);
		input.setAdapter(adapter);
	}


	private Context asContext(){
		return this;
	}

}
