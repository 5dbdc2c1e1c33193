package clickright.educativeApp.activity;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.binding.QuestionTokensKt;
import app.net.NetworkSetup;

import clickright.educativeApp.R;
import clickright.educativeApp.handler.NotificationOpenedHandler;
import clickright.educativeApp.handler.NotificationReceivedHandler;
import clickright.educativeApp.presenter.SecuredPreferencesHelper;
import clickright.educativeApp.presenter.SettingsStore;

import com.onesignal.OneSignal;
import com.parse.Parse;

import io.realm.Realm;

/**
 * The application: sets up Parse, the local object store, the networking core and the push
 * handlers from the settings in res/values/servers.xml, and stores the question-bank tokens.
 * No analytics library is named by the code, so the tracking calls go to the log under the tag
 * "Analytics" (a plain analytics stand-in).
 */
public class App extends Application {
    private static final String ANALYTICS = "Analytics";
    public static App instance;
    /** Parse takes one initialisation per process; a host may create the application again. */
    private static boolean parseInitialized;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        if (!parseInitialized) {
            Parse.initialize(new Parse.Configuration.Builder(this)
                    .applicationId(getString(R.string.parse_app_id))
                    .clientKey(getString(R.string.parse_client_key))
                    .server(getString(R.string.parse_server_url))
                    .build());
            parseInitialized = true;
        }
        Realm.init(this);
        NetworkSetup.init(this);
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationOpenedHandler(this))
                .setNotificationReceivedHandler(new NotificationReceivedHandler())
                .init();

        SecuredPreferencesHelper securedPrefs = new SecuredPreferencesHelper(this);
        QuestionTokensKt.setObjQuestionToken(securedPrefs, getString(R.string.obj_question_token));
        QuestionTokensKt.setTheoryQuestionToken(securedPrefs, getString(R.string.theory_question_token));

        // Saving results to the servers is on until a stored setting says otherwise.
        SettingsStore settings = new SettingsStore();
        for (int key : new int[] {R.string.enabledSavingTestSummary, R.string.enabledSavingRobustData}) {
            if (!settings.contains(getString(key))) {
                settings.setBoolean(getString(key), true);
            }
        }
    }

    public void trackScreen(String screenName) {
        Log.i(ANALYTICS, "screen: " + screenName);
    }

    public void trackAction(String category, String action, String label) {
        Log.i(ANALYTICS, "action: " + category + " / " + action + " / " + label);
    }

    public void logEvent(Context context, String event) {
        Log.i(ANALYTICS, "event: " + event);
    }

    public void logEventWithParams(Context context, String event, Bundle params) {
        Log.i(ANALYTICS, "event: " + event + " " + params);
    }

    public void logEventWithValue(Context context, String event, double value, Bundle params) {
        Log.i(ANALYTICS, "event: " + event + " = " + value + " " + params);
    }
}
