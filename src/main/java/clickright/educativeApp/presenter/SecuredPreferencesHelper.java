package clickright.educativeApp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store of the app's private settings, kept in the preferences file
 * "mySecuredPreference" unless another name is given. Callers open the same file with different
 * secret keys and read each other's values (an exam written by the exam screen is read back by
 * the test screen), so the key does not change how values are stored.
 */
public class SecuredPreferencesHelper {

    private final SharedPreferences preferences;

    public SecuredPreferencesHelper(Context context) {
        this(context, "mySecuredPreference", null, true);
    }

    public SecuredPreferencesHelper(Context context, String preferenceName, String secretKey, boolean encryptKeys) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * Returns "" when nothing is stored under the key.
     */
    public String getValue(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public boolean containsKey(String key) {
        return contains(key);
    }
}
