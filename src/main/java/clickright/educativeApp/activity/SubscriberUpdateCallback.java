/*
 * Completes the update branch of AirtelSubscriberSaveCallback. Once the existing AirtelSuscribers
 * row has been fetched, it overwrites the phone, code, date, validity, airtime PIN and permission
 * fields with the values that callback holds, then saves the row in the background.
 */
package clickright.educativeApp.activity;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class SubscriberUpdateCallback implements GetCallback<ParseObject> {
    final AirtelSubscriberSaveCallback saveCallback;

    SubscriberUpdateCallback(AirtelSubscriberSaveCallback saveCallback) {
        this.saveCallback = saveCallback;
    }

    @Override
    public void done(ParseObject subObject, ParseException e) {
        // A failed fetch leaves the row unchanged. serial_no is never rewritten on this path.
        if (e == null) {
            subObject.put("phone", this.saveCallback.phone);
            subObject.put("validation_code", this.saveCallback.validationCode);
            subObject.put("subscriptionDate", this.saveCallback.subscriptionDate);
            subObject.put("validity_period", this.saveCallback.validityPeriod);
            subObject.put("airtimePin", this.saveCallback.airtimePin);
            subObject.put("permission", true);

            subObject.saveInBackground();
        }
    }
}
