package clickright.educativeApp.handler;

/**
 * The subscription the server reports for this user: its code and its active plan. The app has
 * no sync that hands them over, so both are empty and the subscription checks rest on the expiry
 * that SubscriptionManager stores after a confirmed payment.
 */
public class ServerSyncHelper {

    public static String getActiveSubscription() {
        return "";
    }

    public static String getSubscriptionCode() {
        return "";
    }
}
