/*
 * Stores the game's currency code, value and count in the hdu_currency preferences and reads them
 * back as one JSON object.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** The game's currency, kept in SharedPreferences and sent with every event upload. */
public class CurrencyManager {
    private static CurrencyManager instance;

    public static synchronized CurrencyManager getInstance() {
        if (instance == null) instance = new CurrencyManager();
        return instance;
    }

    private SharedPreferences prefs() {
        // Looked up on each call instead of being held, so the context is not read before first
        // use.
        return AppContext.getContext().getSharedPreferences("hdu_currency", Context.MODE_PRIVATE);
    }

    public void setCurrency(String code, float value, int count) {
        // Writes all three values through one editor; apply saves asynchronously.
        prefs().edit().putString("code", code).putFloat("value", value).putInt("count", count).apply();
    }

    public JSONObject toJson() throws JSONException {
        SharedPreferences prefs = prefs();
        // Missing values come out as an empty code, a value of 0 and a count of 0; the float value
        // is widened to double inside the JSON.
        return new JSONObject()
                .put("code", prefs.getString("code", ""))
                .put("value", prefs.getFloat("value", 0f))
                .put("count", prefs.getInt("count", 0));
    }
}
