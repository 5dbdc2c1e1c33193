package com.onesignal;

import org.json.JSONObject;

/** Stand-in for OneSignal's notification payload (the SDK ships only as an AAR): its custom data. */
public class OSNotificationPayload {
    public JSONObject additionalData;
}
