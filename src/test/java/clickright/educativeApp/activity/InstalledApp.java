package clickright.educativeApp.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

/**
 * The app as a device starts it: the install-time permissions its manifest asks for are granted
 * before it runs (Robolectric grants none by itself). Parse's saveEventually queue is set up at
 * start and stays off for good without the network-state permission.
 */
public class InstalledApp extends App {

    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        super.onCreate();
    }
}
