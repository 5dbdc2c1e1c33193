/*
 * Opens a OneSignal notification through the SDK calls, builds MainActivity from the intent the
 * application was asked to start, and reports which fragment occupies frame_container. The payload
 * carries the app's notification tag with its first tag value and the page name as extra data, all
 * keys and values taken from string resources. The test also requires the handler's
 * appOpenedFromNotification flag to be false after both openings.
 */
package clickright.educativeApp.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import clickright.educativeApp.R;
import clickright.educativeApp.activity.DiscussionFragment;
import clickright.educativeApp.activity.MainActivity;
import clickright.educativeApp.activity.SubscriptionFragment;

import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push notification the user opens brings the app up on the screen the notification names. */
@RunWith(RobolectricTestRunner.class)
public class NotificationOpenedHandlerTest {

    private static Fragment open(String page) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JSONObject data = new JSONObject().put(app.getString(R.string.notification_tag), app.getString(R.string.notification_tag_value_one))
                .put(app.getString(R.string.notification_extra_data), page);
        OneSignal.notificationOpened(OneSignal.notificationReceived(data), null);

        // The start is read from the application's shadow, so the handler starts MainActivity
        // through the application context.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling lets the fragment change the intent triggers commit before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void openedNotificationOpensTheScreenItNames() throws Exception {
        assertTrue(open("Discussion Room") instanceof DiscussionFragment);
        // Each page name is matched exactly as written, here Discussion Room and the lowercase
        // subscribe.
        assertTrue(open("subscribe") instanceof SubscriptionFragment);
        assertEquals(false, NotificationOpenedHandler.appOpenedFromNotification);
    }
}
