/*
 * Handles a tap on a push notification from OneSignal. It raises a static flag, reads a URL and a
 * tag word from the notification's extra data, and restarts MainActivity in a fresh task with both
 * values as extras. If anything throws, it falls back to launching MainActivity with no extras.
 */
package clickright.educativeApp.handler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import clickright.educativeApp.R;
import clickright.educativeApp.activity.MainActivity;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    private Context context;
    /**
     * Static, so other classes can see that the app was opened from a notification; it is set on
     * every open and never reset here.
     */
    public static boolean appOpenedFromNotification = false;

    public NotificationOpenedHandler(Context context){
        this.context = context;
    }
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        appOpenedFromNotification = true;
        try {
            // This block gets called when the user reacts to a notification received
            OSNotificationAction.ActionType actionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;

            String openURL = "";
            String tagWord = "";

            if (data != null) {
                try {
                    // getString throws when a key is missing, and both reads share one try. A
                    // missing URL key therefore also leaves the tag empty, while a missing tag key
                    // still keeps the URL.
                    openURL = data.getString(context.getString(R.string.notification_extra_data));
                    tagWord = data.getString(context.getString(R.string.notification_tag));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (actionType == OSNotificationAction.ActionType.ActionTaken) {
                Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
            }

            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra(context.getString(R.string.notification_extra_data), openURL);
            intent.putExtra(context.getString(R.string.notification_tag), tagWord);
            // NEW_TASK is needed because the stored context need not be an Activity. Combined with
            // CLEAR_TASK, any existing task is cleared, so MainActivity starts afresh.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            //failsafe
            context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
