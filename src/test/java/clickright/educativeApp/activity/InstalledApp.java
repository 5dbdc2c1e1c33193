package clickright.educativeApp.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

/**
 * The app as a device runs it once installed: the manifest's normal permissions (network access
 * and state) are granted at install, before the app starts, so Parse's queue for
 * saveEventually sees them when App.onCreate initialises Parse. Robolectric grants none itself.
 */
public class InstalledApp extends App {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        super.onCreate();
    }
}
