package clickright.educativeApp.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import java.lang.reflect.Field;

/**
 * The app as a device starts it: the install-time permissions its manifest asks for are granted
 * before it runs (Robolectric grants none by itself). Parse's saveEventually queue is set up at
 * start and stays off for good without the network-state permission. Each test is a new process:
 * the local stores, which keep the first context they are given for the life of the process, start
 * unopened.
 */
public class InstalledApp extends App {

    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        super.onCreate();
        try {
            for (Class<?> store : new Class<?>[]{QuestionDatabase.class, ArchiveDatabase.class}) {
                Field instance = store.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
