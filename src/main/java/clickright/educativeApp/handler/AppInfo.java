package clickright.educativeApp.handler;

import android.content.SharedPreferences;

import clickright.educativeApp.activity.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * This installation's id, made once and kept in the app's "thePrefs" file; it stands for the user
 * until the user has an id of their own.
 */
public class AppInfo {

    public static String getAppId() {
        SharedPreferences prefs = App.getInstance().getSharedPreferences("thePrefs", 0);
        String appId = prefs.getString("appId", "");
        if (appId.length() == 0) {
            appId = UUID.randomUUID().toString();
            prefs.edit().putString("appId", appId).commit();
        }
        return appId;
    }

    public static String getDefaultUserId() {
        return getAppId();
    }

    public static String defaultUserId() {
        return getDefaultUserId();
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date());
    }
}
