/*
 * Reads string fields from a wrapped JSONObject and returns an empty string when the key is
 * missing or no object was given.
 */
package clickright.educativeApp.presenter;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonStringReader {

    private JSONObject json;

    public JsonStringReader(JSONObject json) {
        this.json = json;
    }

    public String optString(String name) {
        try {
            return this.json.getString(name);
        } catch (JSONException | NullPointerException ex) {
            return "";
        }
    }
}
