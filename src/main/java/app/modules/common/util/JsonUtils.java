/*
 * Puts a string into a JSONObject and swallows the checked JSONException, so callers need no try
 * block.
 */
package app.modules.common.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static void put(JSONObject o, String key, String value) {
        try {
            o.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
