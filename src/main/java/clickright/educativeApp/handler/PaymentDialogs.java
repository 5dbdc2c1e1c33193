/*
 * Drives the subscription payment flow as a chain of dialogs opened from an existing payment
 * dialog. The public click handlers close that dialog and branch either to a bank-transfer dialog
 * that opens a web subscription page, or to a network picker. Picking a network opens a plan
 * dialog whose submit button checks the input and then shows either a USSD dial dialog or an SMS
 * confirmation dialog. The picker and plan dialogs are kept in fields so the final dial or send
 * button can dismiss the whole chain.
 */
package clickright.educativeApp.handler;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import clickright.educativeApp.R;
import clickright.educativeApp.activity.App;
import clickright.educativeApp.activity.SubscriptionManager;
import clickright.educativeApp.model.MobileNetwork;
import clickright.educativeApp.presenter.BankPaymentText;
import clickright.educativeApp.presenter.LinkOpener;
import clickright.educativeApp.presenter.UserStore;

import app.databinding.NetworkBinding;
import app.databinding.DialInstructionBaseBinding;
import app.databinding.PlanSelectBinding;
import app.databinding.PaymentBindingBase;
import app.databinding.SingleTextBaseBinding;
import app.dialog.DndInfoDialog;

/**
 * Extends ContextWrapper so getString calls made on this object resolve against the wrapped
 * context.
 */
public class PaymentDialogs extends ContextWrapper {

    private Context context;
    /**
     * The dialog that hosts the pay, subscribe and dismiss options; each public click handler
     * cancels it before opening the next step.
     */
    private Dialog paymentDialog;
    /**
     * Looked up by the two shouldShow methods; a key it does not contain means the option is
     * shown.
     */
    private clickright.educativeApp.presenter.SettingsStore configStore = new clickright.educativeApp.presenter.SettingsStore();

    public PaymentDialogs(Context context, Dialog paymentDialog) {
        super(context);
        this.context = context;
        this.paymentDialog = paymentDialog;
    }

    private void openSubscriptionPage(){
        LinkOpener linkOpener = new LinkOpener(context);
        // The page address is the learning base URL resource plus a fixed path.
        linkOpener.openLink(context.getString(R.string.learning_base_url) + "/subscription/enter-number?from=app");
    }

    private void startOnlinePayment(){
        Bundle params = new Bundle();
        params.putString("paymentType", "Online Bank Payment");
        // Each call logs one analytics event. The bank flow calls this once when the pay option is
        // chosen and again on Pay Now, so reaching the page logs two events.
        App.getInstance().logEventWithValue(context, "Payment Processing", 1000.00, params);
    }

    private void showBankPaymentDialog(){
        // The AlertDialog is created with a placeholder view; its content is replaced by the
        // inflated layout after it is shown.
        AlertDialog bankPayDialog = new AlertDialog.Builder(context).setView(new View(context)).create();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Width and height go into a fresh LayoutParams that is applied only after show, so the
        // dialog spans the screen width while its height follows the content.
        lp.copyFrom(bankPayDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        bankPayDialog.show();
        bankPayDialog.getWindow().setAttributes(lp);
        bankPayDialog.setTitle("ATM/Bank Transfer");
        bankPayDialog.setCancelable(true);
        bankPayDialog.setCanceledOnTouchOutside(true);
        PaymentBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.dialog_bank_payment_option, null, false);
        bankPayDialog.setContentView(binding.getRoot());
        // The bank details come from BankPaymentText as HTML and are rendered with Html.fromHtml.
        binding.textViewBankInfo.setText(Html.fromHtml(BankPaymentText.getPaymentMessage()));
        binding.textViewHowToActivate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The bank dialog is cancelled before the instructions dialog opens, so only one
                // of them is on screen.
                bankPayDialog.cancel();
                showHowToActivateDialog();
            }
        });
        binding.textViewCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                bankPayDialog.cancel();
            }
        });
        binding.buttonPayNow.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Order: close this dialog, log the payment event, then open the subscription page
                // through LinkOpener.
                bankPayDialog.cancel();
                startOnlinePayment();
                openSubscriptionPage();
            }
        });
    }

    private void showHowToActivateDialog(){
        Dialog howToDialog = new Dialog(context, R.style.CustomDialog);
        howToDialog.setTitle("How to Activate");
        howToDialog.setCancelable(true);
        howToDialog.setCanceledOnTouchOutside(true);
        SingleTextBaseBinding singleTextBaseBinding = (SingleTextBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_how_to_activate, null, false);
        howToDialog.setContentView(singleTextBaseBinding.getRoot());
        singleTextBaseBinding.textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                howToDialog.cancel();
            }
        });
        howToDialog.show();
    }

    /**
     * Kept as a field so the later dial and send buttons can dismiss the network picker along with
     * their own dialogs.
     */
    private Dialog subSelectionDialog;
    private void showNetworkSelectionDialog(){
        // Uses a full-screen no-title theme. Each logo opens the plan dialog with its own icon,
        // colour and network name, and later code matches that name by lowercase prefix.
        subSelectionDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
        //remove title bar
        subSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        NetworkBinding binding = (NetworkBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.airtel_mtn_etisalat_sub_selection, null, false);
        subSelectionDialog.setContentView(binding.getRoot());
        binding.airtelLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNetworkSubscriptionDialog(R.drawable.airtel_logo_square, R.color.red_background_and_text, "AIRTEL");
            }
        });

        binding.mtnLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNetworkSubscriptionDialog(R.drawable.mtn_logo_square, R.color.new_yello, "MTN");
            }
        });

        binding.etisalatLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNetworkSubscriptionDialog(R.drawable.etisalat_logo_square, R.color.deeper_lemon, "ETISALAT");
            }
        });

        subSelectionDialog.show();

    }

    /**
     * Cancels the host dialog first, so the bank-transfer dialog replaces it.
     */
    public void onPayOptionClicked(View view) {
        paymentDialog.cancel();
        startOnlinePayment();
        showBankPaymentDialog();
    }

    public void onDismissClicked(View view) {
        paymentDialog.cancel();
    }

    /**
     * Returns the stored flag when the config store has the key; otherwise the option is shown by
     * default.
     */
    public boolean shouldShowBankPaymentOption(){
        String configKey = this.getString(R.string.showBankPaymentOptionKey);
        if (configStore.contains(configKey)){
            return configStore.getBoolean(configKey);
        }
        return true;
    }

    /**
     * Same rule as the bank option, under its own key.
     */
    public boolean shouldShowAirtimePaymentOption(){
        String configKey = this.getString(R.string.showAirtimePaymentOptionKey);
        if (configStore.contains(configKey)){
            return configStore.getBoolean(configKey);
        }
        return true;
    }

    public void onSubscribeClicked(View v) {
        paymentDialog.cancel();
        showNetworkSelectionDialog();
    }


    /**
     * Despite the method name, this returns the payment icon URL from BankPaymentText.
     */
    public String getPaymentText() {
        return BankPaymentText.getPaymentIconUrl();
    }

    /**
     * Kept as a field for the same reason as subSelectionDialog: the final dial or send button
     * dismisses it.
     */
    private Dialog networkDialog;
    private void showNetworkSubscriptionDialog(int networkIcon, int colorId, String network){
        networkDialog = new Dialog(context);
        //remove title bar
        networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        PlanSelectBinding binding = (PlanSelectBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.airtel_mtn_sub, null, false);
        networkDialog.setContentView(binding.getRoot());
        networkDialog.show();

        MobileNetwork nw = new MobileNetwork(network);
        // The phone field is pre-filled with the subscription phone saved in UserStore.
        binding.phoneNumberInput.setText(new UserStore(context).getSubscriptionPhone());
        binding.networkIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, networkIcon));
        // One colour resource tints the icon background, both price texts and the label.
        binding.iconLayout.setBackgroundColor(context.getResources().getColor(colorId));
        binding.dailyPriceText.setTextColor(context.getResources().getColor(colorId));
        binding.labelText.setTextColor(context.getResources().getColor(colorId));
        binding.monthlyPriceText.setTextColor(context.getResources().getColor(colorId));
        populatePlanSpinner(network, binding.subPlanSpinner);
        binding.dndInfoText.setText(Html.fromHtml("<u>" + nw.getDndFullInfo() + "</u>"));
        binding.dndInfoText.setOnClickListener((view) ->{
            new DndInfoDialog(context, nw.getDndOptOutInfo()).show();
        });

        // Names are lowercased before the prefix checks, so the uppercase names passed by the
        // picker match. The USSD branch hides the phone field, since its submit path does not
        // check it. The two SMS branches show it, and only the third branch sets the daily price
        // text.
        if(network.toLowerCase().startsWith("mtn")){
            binding.phoneNumberInput.setVisibility(View.VISIBLE);
            binding.labelText.setText("Phone number and subscription plan");
        }else if(network.toLowerCase().startsWith("airtel")){
            binding.phoneNumberInput.setVisibility(View.GONE);
            binding.labelText.setText("Select your most preferred subscription plan below");
        }else if(network.toLowerCase().startsWith("etisalat")){
            //etisalat
            binding.phoneNumberInput.setVisibility(View.VISIBLE);
            binding.dailyPriceText.setText(nw.getDailyPriceInText());
            binding.labelText.setText("Phone number and subscription plan");
        }
        // The monthly price text is set after the branch, whichever network was chosen.
        binding.monthlyPriceText.setText(nw.getMonthlyPriceInText());
        setupSubmitButton(network, binding.continueButton, binding.subPlanSpinner, binding.phoneNumberInput);
    }

    private void populatePlanSpinner(String network, Spinner subPlanSpinner){
        // Picks the plan string-array resource by the same lowercase prefix rules used in the plan
        // dialog.
        int planArrayId = 0;
        if(network.toLowerCase().startsWith("mtn")){
            planArrayId = R.array.mtn_subscription;
        }else if(network.toLowerCase().startsWith("airtel")){
            planArrayId = R.array.airtel_subscription;
        }else if(network.toLowerCase().startsWith("etisalat")){
            planArrayId = R.array.etisalat_subscription;
        }
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, planArrayId,
                android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subPlanSpinner.setAdapter(adapter);
    }

    private void setupSubmitButton(String networkName, Button submitButton, Spinner subPlanSpinner, EditText phoneNumberEdittext){
        MobileNetwork network = new MobileNetwork(networkName);
        phoneNumberEdittext.setHint(network.getName() + " Phone number");
        submitButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Spinner position 0 is treated as no plan chosen. Positions 1 to 3 map to daily,
                // weekly and monthly in the dialogs that follow.
                int planIndex = subPlanSpinner.getSelectedItemPosition();
                String phone = phoneNumberEdittext.getText().toString().trim();
                // The USSD network only needs a plan. The SMS networks need a non-empty phone of
                // exactly 11 characters after trimming, and then a plan. For example, " 0800 000
                // 0000 " trims to 13 characters and is rejected, because inner spaces are kept.
                if (networkName.toLowerCase().startsWith("airtel")){
                    //ussd
                    if (planIndex == 0) {
                        showToast("Select a subscription plan");
                    } else{
                        dialUssdSubscription(context, planIndex, network);
                    }
                }else if (networkName.toLowerCase().startsWith("mtn") || networkName.toLowerCase().startsWith("etisalat")){
                    //sms
                    if (TextUtils.isEmpty(phone)) {
                        showToast("Input an " + network.getName() + " phone number.");
                    } else if(phone.length()!=11){
                        showToast("Phone number must be 11 digits");
                    }else {
                        if (planIndex == 0) {
                            showToast("You need to select a subscription plan.");
                        } else {
                            showPlanConfirmationDialog(planIndex, network);
                        }
                    }
                }
            }
        });
    }

    /**
     * ussdCode is set by dialUssdSubscription and passCode by showPlanConfirmationDialog. Their
     * button listeners read these fields when clicked, not a local copy taken when the dialog was
     * built.
     */
    private String ussdCode = null;
    private String passCode = null;

    private void showPlanConfirmationDialog(int planIndex, MobileNetwork network){
        // Reset first, so a plan index outside 1 to 3 leaves no pass code from an earlier dialog.
        passCode = null;
        String subTitle = null;
        // Indexes 1, 2 and 3 pick the daily, weekly and monthly price text and the matching SMS
        // pass code.
        if (planIndex == 1) {
            subTitle = "For <b>" + network.getDailyPriceInText() +  " daily subscription</b>";
            passCode = "PASSD";
        } else if (planIndex == 2) {
            subTitle = "For <b>" + network.getWeeklyPriceInText() +  " weekly subscription</b>";
            passCode = "PASSW";
        } else if (planIndex == 3) {
            subTitle = "For <b>" + network.getMonthlyPriceInText() +  " monthly subscription</b>";
            passCode = "PASSM";
        }

        Dialog confirmSubDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
        //remove title bar
        confirmSubDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmSubDialog.setCancelable(true);
        DialInstructionBaseBinding subTextBinding = (DialInstructionBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.sub_text_mtn_etisalat_layout, null, false);
        confirmSubDialog.setContentView(subTextBinding.getRoot());
        subTextBinding.subTitleText.setText(Html.fromHtml(subTitle));
        // The accent colours, the message icon and the send button background all come from the
        // MobileNetwork, so each network's dialog is styled by its own resources.
        subTextBinding.sendLabelText.setTextColor(androidx.core.content.ContextCompat.getColor(context, network.getColorCode()));
        subTextBinding.recipientText.setTextColor(androidx.core.content.ContextCompat.getColor(context, network.getColorCode()));
        subTextBinding.passCodeText.setText(passCode);
        subTextBinding.passCodeText.setTextColor(androidx.core.content.ContextCompat.getColor(context, network.getColorCode()));
        subTextBinding.simInfoText.setText(Html.fromHtml("on your <b>" + network.getName() + "</b> SIM"));
        subTextBinding.simInfoText.setTextColor(androidx.core.content.ContextCompat.getColor(context, network.getColorCode()));

        subTextBinding.messageIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, network.getMessageIcon()));
        subTextBinding.instructionText.setText(Html.fromHtml("After a successful subscription, select <b>I have subscribed</b> in your app followed by your phone number and confirm your subscription.</b>"));
        subTextBinding.sendButton.setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(context, network.getBackgroundDrawable()));
        subTextBinding.sendButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Closes the confirmation, plan and picker dialogs in that order. If one dismissal
                // throws, the rest are skipped, but the SMS send below still runs.
                try {
                    confirmSubDialog.dismiss();
                    networkDialog.dismiss();
                    subSelectionDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SubscriptionManager subscriptionManager = new SubscriptionManager(context);
                // Hands the pass code and the network to SubscriptionManager, which does the
                // sending.
                subscriptionManager.sendSmsSubscription(passCode, network);
            }
        });

        TextView anotherSubTV = (TextView) confirmSubDialog.findViewById(R.id.anotherSubTV);
        anotherSubTV.setText(Html.fromHtml("<u>I want to select another subscription</u>"));
        // Dismisses only this dialog, leaving the plan dialog open so another plan can be chosen.
        anotherSubTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSubDialog.dismiss();
            }
        });

        confirmSubDialog.show();
    }

    /**
     * The context parameter shadows the field. Plan index 1 to 3 picks a fixed USSD code and a
     * fixed price subtitle. The trailing # is appended only for display and in the error toast.
     */
    private void dialUssdSubscription(Context context, int planIndex, MobileNetwork mobileNetwork) {
        String subTitle = null;
        if (planIndex == 1) {
            //daily
            ussdCode = "*727*3";
            subTitle = "For <b>N100 daily subscription</b>";
        } else if (planIndex == 2) {
            //weekly
            ussdCode = "*727*2";
            subTitle = "For <b>N200 weekly subscription</b>";
        } else if (planIndex == 3) {
            //monthly
            ussdCode = "*727*1";
            subTitle = "For <b>N500 monthly subscription</b>";
        }

        Dialog subDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
        //remove title bar
        subDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        subDialog.setContentView(R.layout.sub_dial_layout);
        subDialog.setCancelable(true);

        TextView titleTV = (TextView) subDialog.findViewById(R.id.subTitle);
        titleTV.setText(Html.fromHtml(subTitle));
        TextView ussdTV = (TextView) subDialog.findViewById(R.id.ussdTV);
        ussdTV.setText(ussdCode + "#");
        TextView infoTV = (TextView) subDialog.findViewById(R.id.subInstructionTV);
        infoTV.setText(Html.fromHtml("You will receive a text message (SMS) confirming your subscription. Thereafter, select <b>I have subscribed</b> in your app followed by your phone number and confirm your subscription."));

        Button dialButton = (Button) subDialog.findViewById(R.id.dialBTN);
        dialButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // Closes this, the plan and the picker dialog. A failure skips the remaining
                // dismissals and is ignored, so the dial is still attempted.
                try {
                    subDialog.dismiss();
                    networkDialog.dismiss();
                    subSelectionDialog.dismiss();
                } catch (Exception e) {

                }

                // If starting the dial throws, a long toast tells the user to dial the code with #
                // by hand.
                try {
                    SubscriptionManager  subscriptionManager = new SubscriptionManager(context);
                    subscriptionManager.dialUssd(ussdCode, mobileNetwork);
                } catch (Exception e) {
                    Toast.makeText(context, "An error occurred, please Dial " + ussdCode + "# directly from your device to subscribe.", Toast.LENGTH_LONG).show();
                }
            }
        });

        TextView anotherSubTV = (TextView) subDialog.findViewById(R.id.anotherSubTV);
        anotherSubTV.setText(Html.fromHtml("<u>I want to select another subscription</u>"));
        anotherSubTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subDialog.dismiss();
            }
        });

        subDialog.show();
    }

    /**
     * Toast failures are printed rather than thrown, so a validation message cannot break a click
     * handler.
     */
    private void showToast(String message){
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
