package clickright.educativeApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.parse.ParseException;

/**
 * The launcher: opens MainActivity and finishes, so Back from MainActivity leaves the app. The
 * screens also log their page visits through logMessage.
 */
public class SplashActivity extends Activity {

    /**
     * Logs a page visit. Its callers catch the Parse failure it is declared with.
     */
    public static void logMessage(String message) throws ParseException {
        Log.i("SplashActivity", message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
