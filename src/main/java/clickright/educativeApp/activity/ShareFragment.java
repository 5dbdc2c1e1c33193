/*
 * Shows a share screen with a formatted installation count and a button that opens the system
 * chooser to send a fixed plain-text invitation. onAttach keeps the host activity and
 * onActivityCreated wires the button, back key and count. If state was saved or setup throws,
 * onActivityCreated swaps in HomeFragment instead. onStart and onResume record the visit.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import clickright.educativeApp.R;

import com.parse.ParseException;

import java.text.DecimalFormat;

public class ShareFragment extends Fragment implements View.OnClickListener {

    private Activity activity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            // A saved state means the system is recreating this fragment; it is replaced with
            // HomeFragment instead of being rebuilt.
            if (savedInstanceState != null) {
                HomeFragment homeFragment = new HomeFragment();
                getFragmentManager().beginTransaction().replace(R.id.frame_container, homeFragment).commit();
            } else {
                Button shareButton = (Button) activity.findViewById(R.id.shareAppNow);
                shareButton.setOnClickListener(this);
                setupBackKey();

                MainActivity.appPrefs = activity.getSharedPreferences("thePrefs", 0);
                // Uses the stored count, or 38100 when none is stored; with the "#,###" pattern,
                // 38100 is shown as "38,100".
                int counter = MainActivity.appPrefs.getInt("installationCount", 38100);
                double value = Double.parseDouble(String.valueOf(counter));
                DecimalFormat decimalFormat = new DecimalFormat("#,###");
                final String formattedValue = String.valueOf(decimalFormat.format(value));

                TextView installationCount = (TextView) activity.findViewById(R.id.installationCounter);
                installationCount.setText(formattedValue);
            }
        } catch (Exception e){
            e.printStackTrace();
            HomeFragment homeFragment = new HomeFragment();
            getFragmentManager().beginTransaction().replace(R.id.frame_container, homeFragment).commit();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        try {
            super.onAttach(activity);
            MainActivity.currentScreen = "ShareActivity";
            this.activity = activity;
        } catch (Exception e){
            // If super.onAttach throws, the activity is taken from getActivity() instead.
            this.activity = getActivity();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shareAppNow) {
            App.getInstance().trackAction("App", "Share EXAMPREP with friends", "Share EXAMPREP with friends");
            // An ACTION_SEND text/plain intent with a subject, wrapped in a chooser so the user
            // picks the target app each time.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "EXAMPREP");
            String shareMessage = "Visit http://examprep.example to practice and prepare for all Nigerian Examinations (JAMB CBT, POST JAMB, WAEC, NECO);\n\nPass in one sitting!";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            return inflater.inflate(R.layout.share_layout, container, false);
        } catch (Exception e) {
            MainActivity objMain = new MainActivity();
            objMain.handleViewError();
            // Returning null leaves this fragment with no view after the error has been handed to
            // handleViewError.
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.currentScreen = "ShareActivity";
        try {
            // logMessage can throw ParseException; it is printed and the title is still set.
            SplashActivity.logMessage("Share Page");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        activity.setTitle("SHARE EXAMPREP");
    }

    @Override
    public void onStart() {
        super.onStart();
        App.getInstance().trackScreen("Share ExamPrepApp Screen");
    }
    
    /**
     * Back is intercepted only while MainActivity.interceptBackKey is set; then back pops the
     * fragment back stack, and otherwise the default handling applies.
     */
    private void setupBackKey() {
        if (MainActivity.interceptBackKey) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        activity.getFragmentManager().popBackStack();
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}
