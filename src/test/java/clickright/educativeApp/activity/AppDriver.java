package clickright.educativeApp.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clickright.educativeApp.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Drives the app in tests: starts it as a returning user, taps what a user taps, waits for the
 * servers' answers on the main looper, and writes or reads Parse data through the local Parse
 * Server's REST API with the master key.
 */
final class AppDriver {
    private AppDriver() {
    }

    static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    /** The app's own "thePrefs" file, where the user's id and name are kept. */
    static void setUser(String userId, String name) {
        RuntimeEnvironment.getApplication().getSharedPreferences("thePrefs", Context.MODE_PRIVATE).edit()
                .putString("theUserID", userId).putString("name", name).commit();
    }

    /** Starts MainActivity as the launcher does and closes the welcome note. */
    static MainActivity startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Dialog welcome = ShadowDialog.getLatestDialog();
        if (welcome instanceof AlertDialog && welcome.isShowing()) {
            ((AlertDialog) welcome).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Opens the drawer with the toolbar's navigation button and taps an entry. */
    static void openFromDrawer(MainActivity activity, String entry) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        idle();
        tapRow(activity.findViewById(R.id.drawerList), entry);
    }

    /** Runs the main looper until the condition holds, as network answers arrive on it. */
    static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                if (condition.call()) return;
            } catch (Exception ignored) {
            }
            SystemClock.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T screen(MainActivity activity) {
        return (T) activity.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Taps the row of a list (RecyclerView) that shows the text, as a finger would. */
    static void tapRow(View root, String text) {
        RecyclerView list = findList(root, text);
        assertNotNull("no list row shows " + text, list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (find(row, text) != null) {
                float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
                idle();
                return;
            }
        }
    }

    private static RecyclerView findList(View view, String text) {
        if (view instanceof RecyclerView && find(view, text) != null) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view showing exactly this text under root, or null. */
    static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row a list (ListView) shows for the text, built by its adapter, or null. */
    static View listRow(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (find(row, text) != null) return row;
        }
        return null;
    }

    /** Taps the row of a list (ListView) that shows the text. */
    static void tapListRow(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (find(row, text) != null) {
                list.performItemClick(row, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        fail("no row shows " + text);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static JSONObject create(String className, JSONObject fields) throws Exception {
        return rest("POST", "classes/" + className, fields);
    }

    static void update(String className, String objectId, JSONObject fields) throws Exception {
        rest("PUT", "classes/" + className + "/" + objectId, fields);
    }

    static JSONArray find(String className, JSONObject where) throws Exception {
        return rest("GET", "classes/" + className + "?where="
                + URLEncoder.encode(where.toString(), "UTF-8"), null).getJSONArray("results");
    }

    static void delete(String className, String objectId) throws Exception {
        rest("DELETE", "classes/" + className + "/" + objectId, null);
    }

    private static JSONObject rest(String method, String path, JSONObject body) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.parse_server_url) + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Parse-Application-Id", context.getString(R.string.parse_app_id));
        connection.setRequestProperty("X-Parse-Master-Key", "examprep-master");
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        String text = bytes.toString("UTF-8");
        if (code >= 400) throw new IllegalStateException(method + " " + path + ": " + code + " " + text);
        return new JSONObject(text);
    }
}
