package util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject puts that log a JSONException instead of throwing it.
 */
public final class JsonHelper {
    private JsonHelper() {
    }

    public static void putString(JSONObject json, String key, String value) {
        put(json, key, value);
    }

    public static void putNumber(JSONObject json, String key, Number value) {
        put(json, key, value);
    }

    public static void putBoolean(JSONObject json, String key, boolean value) {
        put(json, key, value);
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Log.e("JsonHelper", "put " + key, e);
        }
    }
}
