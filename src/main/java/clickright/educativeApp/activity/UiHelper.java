/*
 * Wraps one Context to offer small UI helpers: a blocking progress dialog, a toast that swallows
 * display errors, resource lookups through ContextCompat, a WebView reset, and starting an
 * activity by class. Every method works on the Context given to the constructor. When that Context
 * is not an activity, starting an activity needs the new-task flag.
 */
package clickright.educativeApp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

public class UiHelper {

    private Context context;

    public UiHelper(Context context) {
        this.context = context;
    }

    /**
     * The dialog cannot be cancelled by an outside touch or by back, so the caller must show and
     * dismiss it. Indeterminate mode shows a spinner with no progress value.
     */
    public ProgressDialog createProgressDialog(String message) {

        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);

        return progressDialog;
    }

    public void showToast(String message) {
        try {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Drawable getDrawable(int drawableID) {
        return ContextCompat.getDrawable(context, drawableID);
    }

    public int getColor(int colorID) {
        return ContextCompat.getColor(context, colorID);
    }


    /**
     * Clears history and cache, then loads a blank page. pauseTimers is global to every WebView in
     * the process, so their timers stay paused until resumeTimers is called.
     */
    public void clearWebView(WebView webView) {
        try {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.pauseTimers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the class of the passed activity is used, to build an explicit intent. setFlags
     * replaces any flags and addFlags adds to them, so with both options true the intent carries
     * NEW_TASK, CLEAR_TASK and CLEAR_TOP. CLEAR_TASK takes effect only together with NEW_TASK.
     */
    public void openActivityWithFlags(boolean newTask, boolean clearStack, AppCompatActivity activity) {
        Intent intent = new Intent(context, activity.getClass());

        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (clearStack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        context.startActivity(intent);
    }


    /**
     * Starts the activity with no extra flags, in the caller Context's own task.
     */
    public void openActivity(AppCompatActivity activity) {
        Intent intent = new Intent(context, activity.getClass());
        context.startActivity(intent);
    }


}
