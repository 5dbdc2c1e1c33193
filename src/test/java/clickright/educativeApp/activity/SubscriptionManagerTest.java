package clickright.educativeApp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import clickright.educativeApp.presenter.SecuredPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The validity rules the rest of the app asks SubscriptionManager about. A paid subscription is
 * written here by the test alone, as a confirmed payment would leave it.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionManagerTest {
    private static final long HOUR = 3600 * 1000L;

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences thePrefs = app.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);

    @Test
    public void expiryAfterAConfirmedPaymentGivesValidityAndDaysRemaining() {
        // Before the app's start has opened the preferences, the check opens them itself.
        MainActivity.appPrefs = null;
        SubscriptionManager manager = new SubscriptionManager(app);
        assertTrue(manager.isExpired());

        // An expiry kept by an older version in thePrefs is taken over.
        thePrefs.edit().putString("newLogicMonitor", "yes")
                .putLong("expiryTimeStamp", System.currentTimeMillis() + 60 * HOUR).commit();
        assertTrue(manager.isSubscriptionValid());
        assertEquals("3 days", manager.getDaysRemainingText());

        new SecuredPreferencesHelper(app).putString("expiryTimeStamp", String.valueOf(System.currentTimeMillis() + 20 * HOUR));
        assertEquals("1 day", manager.getDaysRemainingText());

        manager.clearExpiryTimeStamp();
        assertFalse(manager.isSubscriptionValid());
        assertEquals("0 day", manager.getDaysRemainingText());
    }

    @Test
    public void olderSubscriptionLastsItsValidityInHours() {
        SubscriptionManager manager = new SubscriptionManager(app);
        String tenHoursAgo = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - 10 * HOUR));
        thePrefs.edit().putString("subDate", tenHoursAgo).commit();
        assertFalse(manager.isSubscriptionValid());

        thePrefs.edit().putString("validity", "12").commit();
        assertTrue(manager.isSubscriptionValid());
        thePrefs.edit().putString("validity", "8").commit();
        assertFalse(manager.isSubscriptionValid());
    }
}
