/*
 * Wraps the "thePrefs" SharedPreferences file, reached through the App singleton, so it needs no
 * Context. App.getInstance() must be available before any call. Missing keys read as false, 0 or
 * an empty string.
 */
package clickright.educativeApp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import clickright.educativeApp.activity.App;

public class SettingsStore {

    /**
     * The app's "thePrefs" file, where the profile totals and the subscription phone are written.
     */
    private SharedPreferences store() {
        return App.getInstance().getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
    }

    public void setBoolean(String key, boolean value) {
        // apply() writes the file in the background, and a read right afterwards still sees the
        // new value from memory.
        store().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return store().getBoolean(key, false);
    }

    public int getInt(String key) {
        return store().getInt(key, 0);
    }

    public String getString(String key) {
        return store().getString(key, "");
    }

    public void setString(String key, String value) {
        store().edit().putString(key, value).apply();
    }

    public void setInt(String key, int value) {
        store().edit().putInt(key, value).apply();
    }

    public boolean contains(String key) {
        return store().contains(key);
    }
}
