package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;

import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for the library's AppCompatActivity (the library ships only as an AAR): a platform
 * Activity whose support action bar is the platform one. setSupportActionBar hands the toolbar to
 * setActionBar, so its theme must have no window action bar (a NoActionBar theme), as with the
 * library. The support fragment manager is the platform one, which runs the Fragment stand-ins.
 */
public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
