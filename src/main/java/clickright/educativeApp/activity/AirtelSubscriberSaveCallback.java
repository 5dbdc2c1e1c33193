/*
 * Records an Airtel subscriber in the Parse class AirtelSuscribers after
 * SubscriptionManager.saveSubscriber has looked one up. When the lookup finds a row, the row is
 * fetched again by its object id and SubscriberUpdateCallback overwrites it with the values held
 * here. When nothing is found, a new row is built with these values and queued for saving.
 */
package clickright.educativeApp.activity;

import com.parse.FindCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

class AirtelSubscriberSaveCallback implements FindCallback<ParseObject> {
    /**
     * These fields are package-visible so that SubscriberUpdateCallback can copy them onto the row
     * it fetches.
     */
    final String phone;
    final String validationCode;
    final String subscriptionDate;
    final String validityPeriod;
    final String airtimePin;
    final String serialNo;

    AirtelSubscriberSaveCallback(SubscriptionManager subscriptionManager, String phone, String validation_code, String subscriptionDate, String validity_period, String airtimePin, String serial_no) {
        this.phone = phone;
        this.validationCode = validation_code;
        this.subscriptionDate = subscriptionDate;
        this.validityPeriod = validity_period;
        this.airtimePin = airtimePin;
        this.serialNo = serial_no;
    }

    @Override
    public void done(List<ParseObject> objects, ParseException e) {
        // A failed lookup is dropped without any retry, so nothing is created or updated.
        if (e == null) {
            //Result was found
            if (objects.size() > 0) {
                // The query was limited to one row in ascending createdAt order, so index 0 is the
                // oldest match.
                String objectFoundId = objects.get(0).getObjectId().toString();

                ParseQuery query = ParseQuery.getQuery("AirtelSuscribers");

                query.getInBackground(objectFoundId, new SubscriberUpdateCallback(this));
            } else {
                // A new row also stores serial_no. The update path leaves serial_no as it is
                // already stored.
                ParseObject object = new ParseObject("AirtelSuscribers");

                object.put("serial_no", this.serialNo);
                object.put("phone", this.phone);
                object.put("validation_code", this.validationCode);
                object.put("subscriptionDate", this.subscriptionDate);
                object.put("validity_period", this.validityPeriod);
                object.put("airtimePin", this.airtimePin);
                object.put("permission", true);

                // The ACL grants public read and write access to the row.
                ParseACL parseACL = new ParseACL();
                parseACL.setPublicReadAccess(true);
                parseACL.setPublicWriteAccess(true);

                object.setACL(parseACL);

                // saveEventually queues the save, so it can complete later when the device is back
                // online.
                object.saveEventually();
            }
        }
    }
}
