package clickright.educativeApp.handler;

import android.content.Context;

import clickright.educativeApp.activity.ConnectivityChecker;

/**
 * Whether the app is online: the app's own check of the active network.
 */
public class NetworkChecker {

    public boolean isConnected(Context context) {
        return new ConnectivityChecker(context).isNetworkConnected();
    }
}
