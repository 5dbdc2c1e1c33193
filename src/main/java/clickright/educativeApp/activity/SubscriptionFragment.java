/*
 * Drives the subscription page through data binding. On a fresh start, onActivityCreated runs a
 * fixed sequence. It shows either the options scroll view or an active-subscription label based on
 * SubscriptionManager, loads the "thePrefs" shared preferences into MainActivity.appPrefs and
 * installs the back-key handler. It then wires the USSD and normal radio buttons, the phone
 * confirm button and the button that opens SubscriptionDialog. Confirming a phone number checks
 * that it is non-empty, 11 characters long and that a connection exists, then hands it to a new
 * PhoneVerifier's checkSubscription. A restored state instead replaces the fragment with
 * HomeFragment.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.databinding.OptionBinding;
import app.databinding.SubscriptionBindingBase;
import app.dialog.SubscriptionDialog;
import clickright.educativeApp.R;
import clickright.educativeApp.handler.PaymentDialogs;

import com.parse.ParseException;

public class SubscriptionFragment extends Fragment {

    private Activity activity;
    /**
     * Holds the verifier created by the most recent valid confirm tap. Each such tap replaces it.
     */
    private PhoneVerifier subscriptionRequest;
    /**
     * Set in onCreateView. Every binding access in onActivityCreated and the setup methods depends
     * on it already existing.
     */
    private SubscriptionBindingBase binding;


    public SubscriptionFragment() {
        // Required empty public constructor
    }

    public static SubscriptionFragment newInstance() {
        return new SubscriptionFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        // Same fallback as other fragments: if super.onAttach throws, the host comes from
        // getActivity().
        try {
            super.onAttach(activity);
            MainActivity.currentScreen = "SubFragment";
            this.activity = activity;
        } catch (Exception e) {
            this.activity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_subscription_page, container, false);
        return binding.getRoot();
    }

    /**
     * Sets the title and logs the visit through SplashActivity.logMessage. A ParseException from
     * logging is only printed. Any other exception, such as a null activity, switches the
     * container to HomeFragment.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            MainActivity.currentScreen = "SubFragment";
            this.activity.setTitle("SUBSCRIPTION");
            // Log the page visit
            try {
                SplashActivity.logMessage("Subscription page");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (Exception error) {
            Fragment fragment = new HomeFragment();
            FragmentManager fragmentManager =  getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
        }
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restoring saved state does not rebuild the page. HomeFragment takes over frame_container
        // instead.
        if (savedInstanceState != null) {
            Fragment fragment = new HomeFragment();
            FragmentManager fragmentManager =  getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
        } else {
           // Each setup step finds its views through the activity or the binding, so the layout
           // from onCreateView must already be attached. handleBackKey also calls getView without
           // a null check.
           updateSubscriptionView();
           MainActivity.appPrefs = activity.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
            handleBackKey();
            setupUssdOptions();
            setupPhoneInput(activity, true, null);
            setupSubscribeButton();
        }
    }

    /**
     * Builds a fresh SubscriptionManager on each call. A valid subscription hides the scroll view
     * and shows the active label, and the inverse holds otherwise.
     */
    private void updateSubscriptionView(){
        ScrollView contentView = activity.findViewById(R.id.subScrollView);
        SubscriptionManager manager = new SubscriptionManager(activity);

        if(manager.isSubscriptionValid()){
            contentView.setVisibility(View.GONE);
            binding.activeSubTV.setVisibility(View.VISIBLE);
        } else{
            contentView.setVisibility(View.VISIBLE);
            binding.activeSubTV.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the buttonUnsubscribe view opens a SubscriptionDialog through the openContact method
     * reference.
     */
    private void setupSubscribeButton(){
        binding.buttonUnsubscribe.setOnClickListener(this::openContact);
    }

    private void openContact(View view) {
        new SubscriptionDialog(view.getContext()).show();
    }

    /**
     * Hides subLabelLL. The USSD radio shows ussdLL and hides toHideLL. The normal radio hides
     * both, unchecks itself so it does not stay selected, and opens the options dialog.
     */
    private void setupUssdOptions(){
        MainActivity.appPrefs = this.activity.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
        binding.subLabelLL.setVisibility(View.GONE);
        final LinearLayout ussdLayout = activity.findViewById(R.id.ussdLL);
        final LinearLayout copyLayout = activity.findViewById(R.id.toHideLL);
        final RadioButton ussdRadio = activity.findViewById(R.id.ussdRB);
        final RadioButton normalRadioButton = activity.findViewById(R.id.normalSubRB);

        ussdRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ussdLayout.setVisibility(View.VISIBLE);
                copyLayout.setVisibility(View.GONE);
            }
        });

        normalRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ussdLayout.setVisibility(View.GONE);
                normalRadioButton.setChecked(false);
                copyLayout.setVisibility(View.GONE);
                showSubscriptionOptions(activity);
            }
        });
    }

    /**
     * Opens a dialog that can be dismissed with back or an outside touch. Its layout is inflated
     * through data binding and given a PaymentDialogs handler that receives both the activity and
     * this dialog.
     */
    protected void showSubscriptionOptions(final Activity activity) {
        final Dialog submitDialog = new Dialog(activity, R.style.CustomDialog);
        submitDialog.setTitle("Subscriptions Options");
        submitDialog.setCancelable(true);
        submitDialog.setCanceledOnTouchOutside(true);

        OptionBinding selectOptionBinding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.dialog_subscription_selection, null, false);

        submitDialog.setContentView(selectOptionBinding.getRoot());

        selectOptionBinding.setHandler(new PaymentDialogs(activity, submitDialog));
        submitDialog.show();

    }


    /**
     * With a null dialogView, the phone field and confirm button come from the activity layout.
     * Otherwise they come from that dialog. Both ussdView and the dialog are passed on to
     * PhoneVerifier unchanged.
     */
    protected void setupPhoneInput(final Activity activity, final boolean ussdView, Dialog dialogView) {
        final EditText phoneField;
        final Button confirmPhone;
        if (dialogView == null) {
            phoneField = activity.findViewById(R.id.ussdSubPhone1);
            confirmPhone = activity.findViewById(R.id.ussdConfirmSubscription);
        } else {
            phoneField = dialogView.findViewById(R.id.ussdSubPhone1);
            confirmPhone = dialogView.findViewById(R.id.ussdConfirmSubscription);
        }
        // Limits typed input to 11 characters. The confirm handler below requires exactly 11 after
        // spaces are removed.
        phoneField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        final Dialog phoneDialog = dialogView;
        confirmPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty input, then length, then connectivity. Each failure
                // shows a toast and stops, and only a number that passes all three reaches
                // PhoneVerifier.
                String phoneNumber = phoneField.getText().toString().trim()
                        .replaceAll(" ", "");
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast("Enter your phone number", activity);
                } else {
                    if (phoneNumber.length() != 11) {
                        showToast("Phone number must be 11 digits", activity);
                    } else {
                        if (new MainActivity().isConnectedTo(activity)) {
                            subscriptionRequest = new PhoneVerifier(activity, ussdView, phoneDialog, false, phoneNumber);
                            subscriptionRequest.checkSubscription();
                        } else {
                            showToast("Internet connection is needed.", activity);
                        }
                    }
                }
            }
        });
    }

    /**
     * An exception while showing the toast is printed instead of thrown, so the click handler
     * calling this keeps running.
     */
    private void showToast(String message, Activity activity){
        try {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                    .show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same behaviour as the FAQ handler, but this one checks only backKeyEnabled. It relies on
     * getView being non-null, which holds when called from onActivityCreated after onCreateView
     * returned the binding root.
     */
    private void handleBackKey(){
        if (MainActivity.backKeyEnabled) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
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
