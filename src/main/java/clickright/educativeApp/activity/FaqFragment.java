/*
 * Shows a fixed FAQ list of twelve questions, each paired by index with an HTML-formatted answer.
 * Both arrays, plus a five-element ratings array of zeros, go to FaqAdapter, which is bound to a
 * ListView found in the host activity. onAttach and onResume record this screen in MainActivity's
 * static currentScreen field, and onStart reports it to App's screen tracker. onActivityCreated
 * builds the list only on a fresh start and replaces the fragment with HomeFragment when restoring
 * saved state. After setup it installs a back-key listener that pops the fragment back stack.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import clickright.educativeApp.R;

public class FaqFragment extends Fragment {

    /**
     * Host activity from onAttach. It supplies the adapter's context, the ListView lookup and the
     * toast context.
     */
    private Activity activity;
    private FaqAdapter faqAdapter;
    private ListView faqList = null;
    /**
     * Five zeros handed to FaqAdapter together with the twelve question and answer pairs.
     */
    private int[] ratings = new int[]{0, 0, 0, 0, 0};

    /**
     * questions[i] is answered by answers[i], so both arrays must keep the same length and order.
     */
    private String[] questions = new String[]{"What is BRIGHTPREP.EXAMPLE?", "What is the cost of this service?",
            "How do I get access to this service?", "How do I subscribe?",
            "Is it mandatory I have the sim card I intend to use for the subscription on the phone I installed the app?",
            "How can I confirm my subscription if I've already subscribed?", "What do I get after the subscription?",
            "Will my service continue if I change my handset or mobile number?", "Will I get renewed?",
            "How do I stop the Auto-renewal of my subscription?", "Can I use the app without internet connection (offline)?",
            "Why should I update subjects?"};
    /**
     * Answers contain HTML tags and entities such as <b>, <br> and &nbsp; rather than plain text.
     */
    private String[] answers = new String[]{"<b>BRIGHTPREP.EXAMPLE</b> helps you prepare for your next exam and pass in <b>ONE SITTING</b>",
            "Brightprep.example comes in flexible plans:<br><br><b>Airtel Subscribers</b><br>&nbsp;&nbsp;i. N100 daily<br>&nbsp;ii. N200 Weekly<br>iii. N500 monthly subscription<br><br><b>MTN Subscribers</b><br>&nbsp;&nbsp;<b>i.</b> N100 daily<br>&nbsp;<b>ii.</b> N200 Weekly<br><b>iii.</b> N300 monthly subscription<br><br><b>ETISALAT Subscribers</b><br>&nbsp;&nbsp;<b>i.</b> N50 daily<br>&nbsp;<b>ii.</b> N100 Weekly<br><b>iii.</b> N200 monthly subscription",
            "Visit www.brightprep.example to sign up and take a test from any data enabled device or by downloading the BRIGHTPREP.EXAMPLE mobile application (Android users alone) from Play Store.",
            "1. <b>Airtel subscribers</b><br>Recharge the associated phone number and<br>&nbsp;&nbsp;i. Dial <b>*727*3#</b> for daily subscription,<br>&nbsp;ii. Dial <b>*727*2#</b> for weekly subscription or<br>iii. Dial <b>*727*1#</b> for monthly subscription.<br><br>2. <b>MTN & ETISALAT subscribers</b><br>Recharge the associated phone number and<br>&nbsp;&nbsp;i. Send <b>PASSD</b> to <b>2708</b> for daily subscription,<br>&nbsp;ii. Send <b>PASSW</b> to <b>2708</b> for weekly subscription or<br>iii. Send <b>PASSM</b> to <b>2708</b> for monthly subscription,  from a mobile device.",
            "It is NOT mandatory that you have the sim card on the phone you installed the app. You can have the sim card on any device.",
            "1. Select \"I have subscribed\" from the subscription Menu.<br>2. Input your phone number.<br>3. Click the <b>Confirm</b> button.",
            "<b>Unlimited access</b> to over 50,000 questions, answers &amp; explanation of all the Examinations available on the Mobile App and website.",
            "The service is Phone number-specific; however, when you change your device, you will be required to confirm your subscription (on the subscription page) on the new device with the phone number you used on the previous device. If you do not use the Android App, simply log-in on the website with your existing credentials.",
            "You will automatically be renewed after the expiration of their current subscription.",
            "<b>Airtel Subscribers</b><br>Dial <b>*727*0#</b> to disable Auto-renewal.<br><br><b>MTN & ETISALAT Subscribers</b><br>&nbsp;&nbsp;i. Daily - Send <b>STOP PASSD</b> to <b>2708</b><br>&nbsp;ii. Weekly - Send <b>STOP PASSW</b> to <b>2708</b><br>iii. Monthly - Send <b>STOP PASSM</b> to <b>2708</b>",
            "Yes! Internet connection is only required for subject update. After this, the app can be used offline",
            "Overtime more questions and solutions are added to the app, and to have access to them, you need to update relevant subjects. This would also enable the app optimize the user's phone memory."};

    public FaqFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public void onAttach(Activity activity) {
        // If super.onAttach throws, the host falls back to getActivity() and currentScreen is left
        // unchanged.
        try {
            super.onAttach(activity);
            this.activity = activity;
            MainActivity.currentScreen = "Faq_fragment";
        } catch (Exception e) {
            this.activity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.list_view_layout, container, false);
        } catch (Exception e) {
            MainActivity activityMain = new MainActivity();
            activityMain.notifyError();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the marker again on each resume, so coming back to this fragment records it as the
        // current screen once more.
        MainActivity.currentScreen = "Faq_fragment";
    }

    @Override
    public void onStart() {
        super.onStart();
        App application = App.getInstance();
        // Runs on every start, so the "FAQ Screen" name is sent each time the fragment becomes
        // visible.
        application.trackScreen("FAQ Screen");

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On restore, the list is not rebuilt. The fragment is swapped for HomeFragment in
        // frame_container, and handleBackKey is not called in this branch.
        if (savedInstanceState != null) {
            Fragment fragment = new HomeFragment();
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
        } else {
            try {
                faqAdapter = new FaqAdapter(activity, questions, answers, ratings);
                // The ListView is looked up through the activity's view tree rather than rootView.
                // This works because onActivityCreated runs after onCreateView has returned this
                // fragment's layout.
                faqList = (ListView) activity.findViewById(R.id.myTestimonialList);
                faqList.setAdapter(faqAdapter);
                faqAdapter.notifyDataSetChanged();
                faqList.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                try {
                    Toast.makeText(activity, "An error occurred. Pls try again later", Toast.LENGTH_LONG).show();
                } catch (Exception e1) {
                }
            } catch (OutOfMemoryError o) {
            }
            // Runs even when list setup failed, so back navigation still works if the view exists.
            handleBackKey();
        }
    }


    /**
     * Acts only when MainActivity.backKeyEnabled is set and the fragment has a view. The root view
     * becomes focusable in touch mode and requests focus so its key listener receives events. A
     * back press pops the fragment back stack and consumes the event.
     */
    void handleBackKey(){
        if (MainActivity.backKeyEnabled && getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the ACTION_DOWN half of the back press is handled. The matching
                    // ACTION_UP and all other keys return false and are passed on.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            FragmentManager fm = getFragmentManager();
                            fm.popBackStack();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }
}
