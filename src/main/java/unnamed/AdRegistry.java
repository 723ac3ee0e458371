/*
 * Creates and caches one AdUnit per game ad unit id from the settings' ad_units object, so every
 * caller of an id shares the same load state and listener.
 */
package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The one AdUnit of each game ad unit id, made on first use from the settings' ad units. */
public class AdRegistry {
    private static AdRegistry instance;
    private final Map<Integer, AdUnit> units = new HashMap<>();

    public static synchronized AdRegistry getInstance() {
        if (instance == null) instance = new AdRegistry();
        return instance;
    }

    /**
     * On a miss the id is looked up as a string key. Example: id 3 reads ad_units["3"]; its
     * network picks the subclass, and its unit and placement become adUnitId and placementKey. The
     * settings must contain an ad_units object. An unknown id or network throws and caches
     * nothing, so a later call tries again.
     */
    public synchronized AdUnit get(int id) {
        AdUnit unit = units.get(id);
        if (unit == null) {
            JSONObject config = AppContext.getSettings().optJSONObject("ad_units").optJSONObject(String.valueOf(id));
            if (config == null) throw new IllegalArgumentException("unknown ad unit " + id);
            unit = create(config.optString("network"));
            unit.adUnitId = config.optString("unit");
            unit.placementKey = config.optString("placement");
            units.put(id, unit);
        }
        return unit;
    }

    private static AdUnit create(String network) {
        // A missing network reads as an empty string and falls to the default branch, which
        // throws.
        switch (network) {
            case "ironsource":
                return new RewardedAdController();
            case "mintegral":
                return new RewardVideoAd();
            case "vungle":
                return new VungleAdUnit();
            default:
                throw new IllegalArgumentException("unknown ad network " + network);
        }
    }
}
