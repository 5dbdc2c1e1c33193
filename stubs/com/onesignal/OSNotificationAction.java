package com.onesignal;

/** Stand-in for OneSignal's notification action (the SDK ships only as an AAR): a tap, or a button's id. */
public class OSNotificationAction {
    public enum ActionType {
        Opened, ActionTaken
    }

    public ActionType type;
    public String actionID;
}
