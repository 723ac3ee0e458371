/*
 * Builds the map by copying each top-level key, with its value turned into text.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** JSON object text -> map of strings; an empty map for empty or bad input. */
public final class MapParser {
    public static Map<String, String> parse(String json) {
        Map<String, String> map = new HashMap<>();
        if (StringUtils.isEmpty(json)) return map;
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString gives non-string values as text; for example, {"coins":150} yields
                // coins -> "150". The HashMap does not keep key order.
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            // Any parse error returns an empty map, never a partial one.
            map.clear();
        }
        return map;
    }
}
