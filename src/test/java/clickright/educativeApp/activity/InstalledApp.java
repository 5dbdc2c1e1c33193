package clickright.educativeApp.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import java.lang.reflect.Field;

/**
 * The app as a device runs it once installed, each test a new process: the manifest's normal
 * permissions (network access and state) are granted at install, before the app starts, so
 * Parse's queue for saveEventually sees them when App.onCreate initialises Parse (Robolectric
 * grants none itself); and the app's database singletons start unset, as in a new process, so they
 * open this test's files rather than an earlier test's.
 */
public class InstalledApp extends App {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        try {
            for (Class<?> database : new Class<?>[]{QuestionDatabase.class, ArchiveDatabase.class}) {
                Field instance = database.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
