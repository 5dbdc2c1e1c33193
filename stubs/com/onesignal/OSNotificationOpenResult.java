package com.onesignal;

/** Stand-in for OneSignal's open result (the SDK ships only as an AAR): the notification and how it was opened. */
public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action;
}
