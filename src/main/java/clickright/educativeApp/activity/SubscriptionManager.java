/*
 * Decides whether the user's subscription is active and drives the steps for paying for and
 * confirming it. A non-empty server subscription code counts as valid. Otherwise an hour-based
 * window in the shared preferences "thePrefs" decides, or, once newLogicMonitor is set, an expiry
 * timestamp in secured preferences compared with MainActivity's current time. Four-digit
 * validation codes are kept in secured storage, posted with a message to a confirmation endpoint
 * and stored in Parse, and saveSubscriber creates or updates AirtelSuscribers rows through
 * AirtelSubscriberSaveCallback. The dialog held in the dialog field lets the user pick USSD or
 * normal subscription and hands each choice to SubscriptionFragment.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import clickright.educativeApp.R;
import clickright.educativeApp.handler.ServerSyncHelper;
import clickright.educativeApp.model.MobileNetwork;
import clickright.educativeApp.presenter.SecuredPreferencesHelper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.parse.ParseACL;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import app.net.NetworkSetup;

import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONObject;

public class SubscriptionManager {

    private Context context;
    /**
     * Set only by showSubscriptionDialog. Before that it is null, and dismissDialog catches the
     * resulting exception.
     */
    private Dialog dialog;

    public SubscriptionManager(Context context) {
        this.context = context;
    }

    private long getExpiryTimeStamp() {
        return Long.parseLong(getExpiryTimeStampText());
    }

    /**
     * If the secured store has no expiryTimeStamp yet, the long from MainActivity.appPrefs
     * (default 0) is copied into it and returned. This relies on MainActivity.appPrefs already
     * being assigned. The text must parse as a long for getExpiryTimeStamp.
     */
    private String getExpiryTimeStampText() {
        SecuredPreferencesHelper helper = new SecuredPreferencesHelper(context);

        if (!helper.contains("expiryTimeStamp")) {
            helper.put("expiryTimeStamp", String.valueOf(MainActivity.appPrefs.getLong("expiryTimeStamp", 0)));
            return String.valueOf(MainActivity.appPrefs.getLong("expiryTimeStamp", 0));
        }

        return helper.getString("expiryTimeStamp");
    }

    private long getCurrentDateMillis() {
        // The current time comes from MainActivity as a string in MM/dd/yyyy HH:mm:ss format and
        // is parsed back into epoch milliseconds.
        String myCurrentDate = MainActivity.getCurrentTime();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

        long curTimeMilliseconds = 0;

        try {
            curTimeMilliseconds = simpleDateFormat.parse(myCurrentDate).getTime();
        } catch (Exception ignored) {

        }

        // A parse failure returns 0, which is earlier than any non-negative expiry, so the expiry
        // branch of isSubscriptionValid then reports the subscription as valid.
        return curTimeMilliseconds;
    }

    /**
     * Counts started days left until the expiry timestamp. For example, with 50 hours left, hours
     * is 50 and days is 2, so the result is 3. Less than one hour left, or an expiry already past,
     * gives 0.
     */
    protected long getDaysRemaining() {
        long difference = getExpiryTimeStamp() - getCurrentDateMillis();

        long hours = difference / 3600000;

        long days = difference / 86400000;

        return hours < 1 ? 0 : days + 1;
    }

    public String getDaysRemainingText() {
        // Values below 2 take the singular, for example "0 day" and "1 day". getDaysRemaining is
        // evaluated again for the text itself.
        if (getDaysRemaining() < 2) {
            return String.valueOf(getDaysRemaining()) + " day";
        }

        return String.valueOf(getDaysRemaining()) + " days";
    }

    public boolean isSubscriptionValid() {
        // A non-empty server subscription code makes the subscription valid without any time
        // check.
        if (ServerSyncHelper.getSubscriptionCode().length() == 0) {
            // Preferences are reloaded so that the checks below read the current "thePrefs" store.
            MainActivity.appPrefs = context.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
            if (MainActivity.appPrefs.getString("newLogicMonitor", "").length() == 0) {

                // validity holds the allowed number of hours as text. It defaults to -1 when
                // absent, and a non-numeric value throws NumberFormatException out of this method.
                int allowableHours = Integer.parseInt(MainActivity.appPrefs.getString("validity", "-1"));

                // With no subDate stored, the start defaults to now, so the elapsed time is 0
                // hours.
                String currentDate = MainActivity.appPrefs.getString("subDate", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()).toString());

                String subsDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()).toString();

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

                long curTimeMilliseconds = 0;

                try {
                    Date curmiliDuration = simpleDateFormat.parse(currentDate);

                    Date subMilliDuration = simpleDateFormat.parse(subsDate);

                    // curTimeMilliseconds here ends up holding whole hours elapsed since subDate,
                    // not milliseconds.
                    long milliDiff = (subMilliDuration.getTime() - curmiliDuration.getTime());

                    //hours from now.
                    curTimeMilliseconds = milliDiff / (1000 * 60 * 60);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The subscription is valid only while the elapsed hours are at most the
                // allowance. For example, 10 hours elapsed with validity "24" is valid. 0 hours
                // with the default -1 is not.
                if (curTimeMilliseconds <= allowableHours)
                    return true;
                else if (curTimeMilliseconds < allowableHours)
                    return false;
                else if (curTimeMilliseconds == allowableHours)
                    return false;
                else
                    return false;
            }

            // Once newLogicMonitor is set, validity instead compares the current time with the
            // stored expiry.
            long curTimeMilliseconds = getCurrentDateMillis();

            long expiryTimeStampMillis = getExpiryTimeStamp();

            // The subscription is valid only while now is at or before the expiry. The remaining
            // branches all return false.
            if (curTimeMilliseconds <= expiryTimeStampMillis) {
                return true;
            } else if (curTimeMilliseconds < expiryTimeStampMillis) {
                return false;
            } else if (curTimeMilliseconds == expiryTimeStampMillis) {
                return false;
            } else {
                return false;
            }
        }

        return true;
    }

    public boolean isExpired() {
        return !isSubscriptionValid();
    }

    /**
     * Writes "0" under expiryTimeStamp in the named secured store. A zero expiry is earlier than
     * any parsed current time.
     */
    public void clearExpiryTimeStamp() {
        new SecuredPreferencesHelper(context, "mySecuredPreference", "YOUR_SECURE_PREFS_KEY",
                true).put("expiryTimeStamp", "0");
    }

    protected void saveValidationCodes() {
        try {
            // Each digit comes from nextInt(9), so it falls in 0 to 8. For example, draws of 3, 0,
            // 7 and 1 give "3071".
            Random randomGenerator = new SecureRandom();

            int rand1 = randomGenerator.nextInt(9);
            int rand2 = randomGenerator.nextInt(9);
            int rand3 = randomGenerator.nextInt(9);
            int rand4 = randomGenerator.nextInt(9);

            SecuredPreferencesHelper helper = new SecuredPreferencesHelper(
                    context,
                    "mySecuredPreference", "YOUR_SECURE_PREFS_KEY",
                    true);

            helper.put("valiCode", String
                    .valueOf(rand1) + String.valueOf(rand2) + String.valueOf(rand3) + String.valueOf(rand4));

            // The same code is written under theSwapValidationCodeee, the key that
            // getValidationCode reads, so both keys hold one value.
            helper.put("theSwapValidationCodeee", String
                    .valueOf(rand1) + String.valueOf(rand2) + String.valueOf(rand3) + String.valueOf(rand4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The lookup matches serial_no against uniqueID, while a new row stores the serial_no
     * argument. The callback then either updates the oldest match or creates a row.
     * findInBackground returns immediately, so the result arrives later on the callback.
     */
    protected void saveSubscriber(String serial_no, final String phone, String validation_code,
                                  final String subscriptionDate, final String validity_period,
                                  final String airtimePin, final String uniqueID) throws com.parse.ParseException {
        ParseQuery query = new ParseQuery("AirtelSuscribers");
        query.whereEqualTo("serial_no", uniqueID);
        query.addAscendingOrder("createdAt");
        query.setLimit(1);
        query.findInBackground(
                new AirtelSubscriberSaveCallback(this, phone, validation_code, subscriptionDate, validity_period, airtimePin, serial_no));
    }


    /**
     * Logs a "Payment Processing" event whose value is the price the network returns for this
     * code, with the network name as paymentType.
     */
    private void trackPayment(String code, MobileNetwork mobileNetwork) {
        Bundle params = new Bundle();

        params.putString("paymentType", mobileNetwork.getName());

        App.getInstance().logEventWithValue(context, "Payment Processing",
                mobileNetwork.getPrice(code),
                params);
    }

    public void sendSmsSubscription(String code, MobileNetwork mobileNetwork) {
        trackPayment(code, mobileNetwork);

        try {
            // ACTION_VIEW on an sms: URI opens an SMS app with the recipient filled in and the
            // code as its body. The user still has to send the message.
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + "2708"));

            sendIntent.putExtra("sms_body", code);

            context.startActivity(sendIntent);

        } catch (ActivityNotFoundException e) {
            // This message is shown when no app on the device can handle the sms: intent.
            showToast("Please ensure you have a SMS app on your device or dial the code on another device.");
        } catch (Exception e) {
            showToast("Please dial the code on another device.");
        }
    }

    protected void sendPassSms(String phone, String validationCode, String mr) {
        // The message is sent only when mr equals "NA", ignoring case. Any other value does
        // nothing.
        if (mr.equalsIgnoreCase("NA")) {
            String realSms = "Your EXAMPLEAPP validation code is " + validationCode
                    + ". Supply the code in the app to proceed with your subscription.";

            // The message is appended to the URL without encoding, so spaces are replaced by hand,
            // while the phone goes through Uri.encode.
            realSms = realSms.replaceAll(" ", "%20");

            ANRequest.PostRequestBuilder networkRequest = NetworkSetup.newUrlRequest(context.getString(R.string.exampleapp_base_url) + "/api/comfirmation.php" + "?phone=" + Uri.encode(phone) + "&message=" + realSms);

            networkRequest.setPriority(Priority.IMMEDIATE);

            // The response and any error are both ignored, so a failed send is not reported.
            networkRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {

                }

                @Override
                public void onError(ANError anError) {

                }
            });
        }
    }

    /**
     * Returns the code stored under theSwapValidationCodeee. On the first call it creates a code
     * with digits 0 to 8 and stores it. The initial "4925" is returned only when reading an
     * existing stored code throws.
     */
    protected static String getValidationCode(Context context) {
        SecuredPreferencesHelper helper = new SecuredPreferencesHelper(
                context,
                "mySecuredPreference", "YOUR_SECURE_PREFS_KEY",
                true);

        String validationCode = "4925";

        if (!helper.contains("theSwapValidationCodeee")) {
            Random randomGenerator = new SecureRandom();
            int rand1 = randomGenerator.nextInt(9);
            int rand2 = randomGenerator.nextInt(9);
            int rand3 = randomGenerator.nextInt(9);
            int rand4 = randomGenerator.nextInt(9);

            validationCode = String
                    .valueOf(rand1) + String.valueOf(rand2) + String.valueOf(rand3) + String.valueOf(rand4);

            helper.put("theSwapValidationCodeee", validationCode);
        } else try {
            validationCode = helper.getString("theSwapValidationCodeee");
        } catch (Exception ignored) {

        }

        return validationCode;
    }

    /**
     * Stores the phone with the text "SwapCode is " followed by the current validation code in the
     * Parse class airtelValidationCode. The row has public read and write access and is queued
     * with saveEventually. Exceptions are printed, so the declared ParseException never reaches
     * callers.
     */
    protected static void saveValidationCodeToParse(final String phone, Context context) throws com.parse.ParseException {
        try {
            ParseObject object = new ParseObject("airtelValidationCode");
            object.put("validationCode", "SwapCode is " + getValidationCode(context));
            object.put("phone", phone);

            ParseACL parseACL = new ParseACL();
            parseACL.setPublicReadAccess(true);
            parseACL.setPublicWriteAccess(true);

            object.setACL(parseACL);
            object.saveEventually();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSubscriptionDialog(final Activity activity) {
        MainActivity.appPrefs = context.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);

        // The dialog is kept in the field so that dismissDialog can close it later.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_subscription_page);
        dialog.show();

        final LinearLayout ussdLayout = (LinearLayout) dialog.findViewById(R.id.ussdLL);
        final RadioButton ussdRadioBtn = (RadioButton) dialog.findViewById(R.id.ussdRB);
        final LinearLayout toHideLayout = (LinearLayout) dialog.findViewById(R.id.toHideLL);
        final RadioButton normalRadioBtn = (RadioButton) dialog.findViewById(R.id.normalSubRB);
        LinearLayout closeLayoutRef = (LinearLayout) dialog.findViewById(R.id.llClose);
        LinearLayout llSubscribeRef = (LinearLayout) dialog.findViewById(R.id.llSubscribe);

        // Choosing USSD shows the USSD section, hides the other section and sets up phone input on
        // a new SubscriptionFragment, passing false and this dialog.
        ussdRadioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ussdLayout.setVisibility(View.VISIBLE);

                toHideLayout.setVisibility(View.GONE);

                SubscriptionFragment.newInstance().setupPhoneInput(activity, false, dialog);
            }
        });

        llSubscribeRef.setVisibility(View.VISIBLE);
        // The subscribe row and the normal option both deselect USSD and show the standard options
        // through resetOptions.
        llSubscribeRef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ussdRadioBtn.setSelected(false);
                resetOptions(ussdLayout, toHideLayout, normalRadioBtn, activity);
            }
        });

        normalRadioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetOptions(ussdLayout, toHideLayout, normalRadioBtn, activity);
            }
        });

        closeLayoutRef.setVisibility(View.VISIBLE);
        closeLayoutRef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Hides both option sections and unchecks the normal option, then asks a new
     * SubscriptionFragment to show the subscription options.
     */
    private void resetOptions(LinearLayout ussdLayout, LinearLayout toHideLayout,
                              RadioButton normalRadioBtn, Activity activity) {
        ussdLayout.setVisibility(View.GONE);

        toHideLayout.setVisibility(View.GONE);

        normalRadioBtn.setChecked(false);

        SubscriptionFragment.newInstance().showSubscriptionOptions(activity);
    }

    public void dismissDialog() {
        try {
            dialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions from building or showing the toast are swallowed.
     */
    private void showToast(String s) {
        try {
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }

    public void dialUssd(String code, MobileNetwork mobileNetwork) {
        // The # is encoded because a raw # in a tel: URI would start a fragment and cut off the
        // end of the USSD code.
        String sshCode = code + Uri.encode("#");

        trackPayment(code, mobileNetwork);

        // ACTION_DIAL only fills in the dialer. The user still has to place the call. The payment
        // is logged before this point whether or not the user dials.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sshCode));

        context.startActivity(intent);
    }

}
