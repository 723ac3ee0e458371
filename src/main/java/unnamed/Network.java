/*
 * Builds one JSON body from the device info, the currency state and the given events array, posts
 * it to events_url from the settings, and reports the outcome as a boolean. I/O and JSON errors
 * are logged and become false instead of exceptions. RequestQueue removes events only when this
 * returns true.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Posts events to the collector of the settings. */
public class Network {
    private final ComponentProvider provider;

    public Network(ComponentProvider provider) {
        this.provider = provider;
    }

    /** Whether the collector took the events. */
    public boolean post(JSONArray events) {
        try {
            byte[] body = new JSONObject()
                    .put("device", provider.getDeviceInfo().toJson())
                    .put("currency", CurrencyManager.getInstance().toJson())
                    .put("events", events)
                    .toString().getBytes(StandardCharsets.UTF_8);
            // A missing events_url yields an empty string, which fails as a malformed URL and is
            // caught as an IOException.
            URL url = new URL(AppContext.getSettings().optString("events_url"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                // Any 2xx status counts as success: 204 / 100 = 2 passes, while 304 / 100 = 3 does
                // not.
                return connection.getResponseCode() / 100 == 2;
            } finally {
                // Runs on every path, including a failed write or a failed response read.
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            Logger.e("Network", "event upload failed: " + e);
            return false;
        }
    }
}
