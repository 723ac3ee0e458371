/*
 * Provides the app context, taken from HduBridge.sInstance, and the settings JSON, read once from
 * assets and cached. Other classes read their keys from getSettings, such as ab_url, ad_units,
 * placements, app_key and the link addresses. A read or parse failure throws
 * IllegalStateException, and since nothing is cached until a read succeeds, every later call tries
 * again.
 */
package unnamed;

import android.content.Context;

import com.fenvilin.bridge.HduBridge;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The app context and the one settings file, src/main/assets/hdu_settings.json. */
public final class AppContext {
    private static final String SETTINGS_FILE = "hdu_settings.json";
    private static JSONObject settings;

    public static Context getContext() {
        return HduBridge.sInstance.getContext();
    }

    /**
     * Synchronized so concurrent first calls parse the file only once.
     */
    public static synchronized JSONObject getSettings() {
        if (settings == null) {
            try (InputStream in = getContext().getAssets().open(SETTINGS_FILE)) {
                settings = new JSONObject(readText(in));
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + SETTINGS_FILE, e);
            }
        }
        return settings;
    }

    static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in 4 KB chunks until read returns -1 at the end of the stream; the bytes are
        // decoded as UTF-8 only at the end, so a character split across two chunks stays intact.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static String getAppKey() {
        // Empty string when app_key is absent, as optString gives "" for missing keys.
        return getSettings().optString("app_key");
    }

    public static AdConfig getAdConfig() {
        return new AdConfig(getSettings().optJSONObject("placements"));
    }

    /** Placement key -> placement id of the ad networks. */
    public static final class AdConfig {
        private final JSONObject placements;

        AdConfig(JSONObject placements) {
            // A missing placements object becomes an empty one, so getPlacementId returns an empty
            // string instead of failing.
            this.placements = placements == null ? new JSONObject() : placements;
        }

        public String getPlacementId(String placementKey) {
            return placements.optString(placementKey);
        }
    }
}
