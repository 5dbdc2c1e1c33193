/*
 * Saves the signed-in user's profile to the "thePrefs" SharedPreferences file and reads it back.
 * The profile photo is loaded separately from ArchiveDatabase. Two routes reach the same file: the
 * private helpers open it from the given context and write with commit(), while the score and
 * subscription getters go through SettingsStore. saveUser and loadUser use the same key for each
 * field, so what one writes the other reads.
 */
package clickright.educativeApp.presenter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import clickright.educativeApp.activity.ArchiveDatabase;
import clickright.educativeApp.activity.MainActivity;
import clickright.educativeApp.model.User;

import java.text.NumberFormat;
import java.util.Locale;

public class UserStore {

    private Context context;
    private SettingsStore settings;

    public UserStore(Context context) {
        this.context = context;
        settings = new SettingsStore();
    }

    private int getIntPref(String key) {
        // Every helper reassigns the static MainActivity.appPrefs, and the writers also reassign
        // prefsEditor. Those fields therefore hold the handle from the most recent call.
        MainActivity.appPrefs = context.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
        return MainActivity.appPrefs.getInt(key, 0);
    }

    public void saveUser(User user) {
        putString("name", user.getFullName());
        if (!TextUtils.isEmpty(user.getId())) {
            putString("theUserID", user.getId());
        }
        putString("theUserPassword", user.getPassword());
        putString("email", user.getEmail());
        putString("photoUrl", user.getPhotoUrl());
        putString("profileCourse", user.getCourse());
        putString("profileState", user.getState());
        putString("profileVarsity", user.getVarsity());
        // The key is spelled "profileTotalSCore". getTotalScore and loadUser read the same
        // spelling, so all three must change together.
        putInt("profileTotalSCore", user.getTotalScore());
        putInt("profileTotalQuestions", user.getTotalQuestion());
    }

    public String getFormattedTotalQuestions() {
        return NumberFormat.getNumberInstance(Locale.US).format(getTotalQuestions());
    }

    public String getSubscriptionPhone() {
        String phone = settings.getString("subPhonee");
        // An empty or missing number comes back as null, so callers must check for null rather
        // than for empty.
        if (phone.equalsIgnoreCase("")) {
            phone = null;
        }
        return phone;
    }

    public int getTotalScore() {
        try {
            // SharedPreferences.getInt throws ClassCastException when the key holds a non-int
            // value. That case reads as 0, the same as a missing key.
            return settings.getInt("profileTotalSCore");
        }catch (Exception e) {
            return 0;
        }
    }

    public String getFormattedTotalScore() {
        return NumberFormat.getNumberInstance(Locale.US).format(getTotalScore());
    }

    public User loadUser() {
        User user = new User();
        user.setFullName(getString("name"));
        user.setId(getString("theUserID"));
        user.setPassword(getString("theUserPassword"));
        user.setEmail(getString("email"));
        user.setPhotoUrl(getString("photoUrl"));
        user.setCourse(getString("profileCourse"));
        user.setState(getString("profileState"));
        user.setVarsity(getString("profileVarsity"));
        user.setTotalScore(getIntPref("profileTotalSCore"));
        user.setTotalQuestion(getIntPref("profileTotalQuestions"));
        // The photo comes from the database rather than from preferences, and it is null when none
        // is stored.
        user.setPhotoBitmap(getProfileImage());
        return user;
    }

    public int getTotalQuestions() {
        try {
            return settings.getInt("profileTotalQuestions");
        }catch (Exception e) {
            return 0;
        }
    }

    private void putString(String key, String value) {
        MainActivity.appPrefs = context.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
        MainActivity.prefsEditor = MainActivity.appPrefs.edit();
        // Empty or null values are not written, so saving a user with a blank field keeps the
        // earlier stored value. commit() still runs and writes synchronously.
        if (!TextUtils.isEmpty(value)) {
            MainActivity.prefsEditor.putString(key, value);
        }
        MainActivity.prefsEditor.commit();
    }

    private void putInt(String key, int value) {
        MainActivity.appPrefs = context.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
        MainActivity.prefsEditor = MainActivity.appPrefs.edit();
        MainActivity.prefsEditor.putInt(key, value);
        MainActivity.prefsEditor.commit();
    }

    public String getString(String key) {
        MainActivity.appPrefs = context.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
        return MainActivity.appPrefs.getString(key, "");
    }

    public Bitmap getProfileImage() {
        Bitmap bitmap = null;
        try {
            ArchiveDatabase archive = ArchiveDatabase.getInstance(context);
            archive.open();
            Cursor cursor = archive.getImageByTag("theProfileImage1");
            try {
                if ((cursor != null) && (cursor.moveToFirst())) {
                    // decodeByteArray returns null when the stored bytes are not a decodable
                    // image, so bitmap can be null even when a row exists.
                    bitmap = BitmapFactory.decodeByteArray(cursor.getBlob(cursor.getColumnIndexOrThrow("imageblob")), 0, cursor.getBlob(cursor.getColumnIndexOrThrow("imageblob")).length);
                }
            } finally {
                // Closed in finally, so the cursor is released even when decoding throws. That
                // exception then reaches the outer catch.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception localException) {
            // Any failure, including opening the database, yields a null bitmap instead of an
            // exception.
            bitmap = null;
        }
        return bitmap;
    }
}
