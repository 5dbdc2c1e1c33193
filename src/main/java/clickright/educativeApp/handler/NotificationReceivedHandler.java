/*
 * Logs the optional customkey value from each incoming notification's extra data; nothing else is
 * done with the notification, and any exception is only printed.
 */
package clickright.educativeApp.handler;

import android.util.Log;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    @Override
    public void notificationReceived(OSNotification notification) {
        try {
            JSONObject data = notification.payload.additionalData;
            if (data != null) {
                // optString with a null fallback yields null when the key is absent, so nothing is
                // logged then.
                String customKey = data.optString("customkey", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey setImageView with value: " + customKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
