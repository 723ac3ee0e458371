/*
 * Receives a playing ad's events keyed by a string id; errors arrive as a VungleException.
 */
package unnamed;

import com.vungle.warren.error.VungleException;

/** A playing ad's events, as a unit hears them. */
public interface AdListener {
    void onAdClick(String id);

    void onAdStart(String id);

    void onAdRewarded(String id);

    void onAdEnd(String id);

    void onAdError(String id, VungleException e);
}
