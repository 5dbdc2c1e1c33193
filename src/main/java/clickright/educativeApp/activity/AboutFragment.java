/*
 * Builds the about screen. On first creation, onActivityCreated wires the tappable views to this
 * fragment's onClick, shows the user and app IDs, may open a rating dialog and installs a Back-key
 * handler. onClick sends each tap either to a helper that leaves the app through an Intent
 * (browser, dialer, mail chooser, store) or to a fragment swapped into R.id.frame_container. When
 * the fragment is being restored from saved state, or any setup step throws, it replaces itself
 * with HomeFragment. The rating flag is kept in preferences held by ExamHomeFragment's static
 * fields, so both classes share that state.
 */
package clickright.educativeApp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import clickright.educativeApp.R;
import clickright.educativeApp.handler.AppInfo;

import com.parse.ParseException;

/**
 * The Class AboutFragment. Handles all about page events.
 */
public class AboutFragment extends Fragment implements OnClickListener {

    /** The activity. */
    Activity activity;

    /** The aboutmail. */
    private Button aboutEmail;

    /** The phone text. */
    private TextView phoneText, mailText;

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment;
     * onActivityCreated then redirects that case to HomeFragment.
     */
    public AboutFragment() {
    }

    /**
     * Send feedback mail.
     */
    private void sendFeedbackMail() {
        try {
            String[] TO = {"info@quizhub.example"};

            Intent emailIntent = new Intent(Intent.ACTION_SEND, Uri
                    .parse("mailto:"));
            // setType clears the mailto: data given to the constructor, so the chooser lists apps
            // that accept message/rfc822 rather than apps bound to the scheme. The recipient comes
            // only from EXTRA_EMAIL.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            startActivity(Intent.createChooser(emailIntent, "Send feedback via...."));
        } catch (Exception e) {
            Toast.makeText(activity, "Error sending mail.......",
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Binds the about page views and listeners.
     *
     * @param savedInstanceState the saved state
     */
    @SuppressLint("SetTextI18n")
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            // A non-null bundle means the framework is re-creating the fragment. Instead of
            // rebinding, it shows HomeFragment, so this screen is never restored as itself.
            if (savedInstanceState != null) {
                HomeFragment tm = new HomeFragment();
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, tm).commit();

            } else {

                /* Handle user actions tapping on view. */
                ((ImageView) activity.findViewById(R.id.aboutTestimony)).setOnClickListener(this);
                ((ImageView) activity.findViewById(R.id.passFB)).setOnClickListener(this);
                ((ImageView) activity.findViewById(R.id.passGplus)).setOnClickListener(this);
                ((ImageView) activity.findViewById(R.id.passTwitter)).setOnClickListener(this);
                ((Button) activity.findViewById(R.id.passFBshare)).setOnClickListener(this);

                /* Show the user ID. */
                TextView userIDText = (TextView) activity
                        .findViewById(R.id.userID);
                // Both ID views are found through the activity, which works because this
                // fragment's layout is already attached when onActivityCreated runs.
                userIDText.setText(MainActivity.getUserId(activity));

                /* Get AppID and show. */
                TextView appIDText = (TextView) activity
                        .findViewById(R.id.appID);
                appIDText.setText(AppInfo.getAppId());

                phoneText = (TextView) getView().findViewById(
                        R.id.aboutPhone);
                phoneText.setOnClickListener(this);


                mailText = (TextView) getView().findViewById(
                        R.id.aboutMail);
                mailText.setOnClickListener(this);

                aboutEmail = (Button) getView().findViewById(
                        R.id.aboutEmail);
                aboutEmail.setOnClickListener(this);

                final TextView versionTextView = (TextView) getView()
                        .findViewById(R.id.app_version_text);
                versionTextView.setText("Version 3.00.34");

                // The rating dialog comes before the Back handler. showRatingDialog swallows its
                // own exceptions, so it cannot stop setupBackKey from running.
                showRatingDialog(activity);
                setupBackKey();
            }
        } catch (Exception e) {
            // A failed lookup ends up here and falls back to HomeFragment rather than leaving a
            // half-wired screen. This includes the null root that onCreateView returns when
            // inflation fails.
            HomeFragment tm = new HomeFragment();
            getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, tm).commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {

        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The stored activity serves view lookups, toasts and the Back handler's fragment manager.
        // The lifecycle calls onAttach before onActivityCreated, so it is set by the time those
        // are used.
        this.activity = activity;
        MainActivity.currentScreen = "AboutFragment";
    }

    @Override
    public void onClick(View v) {

        // The three social icons open fixed web pages, and the share button and testimonial image
        // push fragments. The phone text opens the dialer, and both the mail text and the email
        // button open the same feedback chooser. Any other id is ignored.
        switch (v.getId()) {

            case R.id.passFB:
                openUrl("https://www.facebook.com/quizhub");
                break;

            case R.id.passTwitter:
                openUrl("https://twitter.com/quizhub");
                break;

            case R.id.passGplus:
                openUrl("https://plus.google.com/u/0/123456789012345678901/posts");
                break;

            case R.id.passFBshare:
                // Replaces this screen and is added to the back stack, so Back (see setupBackKey)
                // pops back to this fragment.
                ShareFragment shr = new ShareFragment();
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, shr).addToBackStack("null")
                        .commit();
                break;

            case R.id.aboutPhone:
                dialPhone("+2347000000000");
                break;

            case R.id.aboutEmail:
                sendFeedbackMail();
                break;

            case R.id.aboutMail:
                sendFeedbackMail();
                break;

            case R.id.aboutTestimony:
                TestimonialFragment testi = new TestimonialFragment();
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, testi).addToBackStack("null")
                        .commit();
                break;

            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.about, container, false);
        } catch (Exception e) {
            new MainActivity().handleError();

        }

        // rootView stays null when inflation throws, so later view lookups fail into
        // onActivityCreated's HomeFragment fallback.
        return rootView;

    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.currentScreen = "AboutFragment";
        try {
            // logMessage can throw the Parse library's ParseException. It is only printed, and the
            // screen still resumes.
            SplashActivity.logMessage("About Page");
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        App.getInstance().trackScreen("About Screen");

    }

    /**
     * Setup backkey functionality.
     */
    private void setupBackKey() {
        // Focus in touch mode is enabled only when MainActivity's flag is set. The root must hold
        // focus for its key listener to receive Back presses.
        if (MainActivity.focusInTouchMode) {
            this.getView().setFocusableInTouchMode(true);
        }
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down half of Back is handled, so one press pops one back-stack
                // entry. Returning true consumes it; other keys return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    activity.getFragmentManager().popBackStack();
                    return true;
                }

                return false;
            }
        });
    }

    private void showRatingDialog(final Context context) {
        try {

            // This reassigns ExamHomeFragment's static preferences field, so that fragment then
            // reads the same "MyPref" file this method writes.
            ExamHomeFragment.myPrefs = context.getSharedPreferences(
                    "MyPref", Context.MODE_PRIVATE);

            boolean dontshow = ExamHomeFragment.myPrefs.getBoolean("myRateAppMonitorr",
                    false);

            // The dialog appears on every visit until one of its buttons is tapped. Dismissing it
            // with Back or an outside tap leaves the flag false, so it returns next time.
            if (dontshow == false) {

                // custom dialog
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.rating_dialog);

                TextView yesDialog = (TextView) dialog
                        .findViewById(R.id.yesRate);
                yesDialog.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ExamHomeFragment.prefsEditor = ExamHomeFragment.myPrefs
                                .edit();
                        // Both buttons set the same flag and commit before dismissing, so the
                        // choice is kept even if the following Intent fails. Yes leads to the
                        // store listing, no to the feedback mail.
                        ExamHomeFragment.prefsEditor
                                .putBoolean("myRateAppMonitorr", true);
                        ExamHomeFragment.prefsEditor.commit();
                        dialog.dismiss();
                        openStoreListing(context);

                    }
                });

                TextView noDialog = (TextView) dialog
                        .findViewById(R.id.noRate);
                noDialog.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ExamHomeFragment.prefsEditor = ExamHomeFragment.myPrefs
                                .edit();
                        ExamHomeFragment.prefsEditor
                                .putBoolean("myRateAppMonitorr", true);
                        ExamHomeFragment.prefsEditor.commit();
                        dialog.dismiss();
                        sendFeedbackMail();

                    }
                });
                dialog.show();

            }

        } catch (Exception e) {
            // do nothing
        }
    }

    private void dialPhone(String number) {
        try {
            String uri = "tel:" + number;
            // ACTION_DIAL only opens the dialer with the number filled in. The user still places
            // the call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
            startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(activity, "Your call has failed.......",
                    Toast.LENGTH_LONG).show();
        }

    }

    private void openStoreListing(Context context) {
        try {
            final String appPackageName = context.getPackageName();
            try {
                // The market: scheme opens an installed store app. When no app handles it,
                // ActivityNotFoundException switches to the web listing, and the outer catch drops
                // any further failure.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=clickright.educativeApp")));
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    private void openUrl(String url){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

}
