package com.onesignal;

/** Stand-in for OneSignal's received notification (the SDK ships only as an AAR). */
public class OSNotification {
    public OSNotificationPayload payload = new OSNotificationPayload();
}
