package clickright.educativeApp.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

/**
 * The app as a device installs it (Robolectric starts this in App's place): the network-state
 * permission the manifest asks for is granted before the app starts, when Parse sets up the queue
 * behind saveEventually and checks it.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        super.onCreate();
    }
}
