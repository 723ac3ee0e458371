/*
 * Builds a JSON object of the phone's maker, model, Android release, API level and default locale,
 * read anew on each call.
 */
package unnamed;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class DeviceInfo {
    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("manufacturer", Build.MANUFACTURER)
                .put("model", Build.MODEL)
                .put("os_version", Build.VERSION.RELEASE)
                .put("sdk", Build.VERSION.SDK_INT)
                .put("locale", Locale.getDefault().toString());
    }
}
