package clickright.educativeApp.model;

import android.content.Context;
import android.content.SharedPreferences;

import clickright.educativeApp.activity.MainActivity;

public class UserDataProcessor {
    private Context ctx;

    public UserDataProcessor(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Case-insensitive check that rejects placeholder words and empty text. data must be non-null.
     */
    private boolean isValidData(String data) {
        return (!data.equalsIgnoreCase("nil") && !data.equalsIgnoreCase("null") && !data.equalsIgnoreCase("nill") &&
                !data.equalsIgnoreCase("anonymous") && !data.equalsIgnoreCase(""));
    }

    public String getUserID() {
        // falls back to a fixed id when the stored one is missing or a placeholder value
        String id = MainActivity.getUserId(ctx).trim();
        String nilString = "tyaWEdgTTQscbens";
        if (isValidData(id)) {
            return id;
        } else {
            return nilString;
        }
    }

    public boolean isUserNameValid() {
        // This also assigns the preferences handle to MainActivity.appPrefs. A missing "name" reads
        // as "", which counts as invalid.
        SharedPreferences thePrefs = MainActivity.appPrefs = ctx.getSharedPreferences(
                "thePrefs", Context.MODE_PRIVATE
        );

        String GivenName = thePrefs.getString("name", "").trim();

        if (isValidData(GivenName)) {
            return true;

        } else {
            return false;
        }
    }
}
