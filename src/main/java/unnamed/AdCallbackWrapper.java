/*
 * Binds one IAdCallback to the integer ad unit id the game knows, so AdUnit can raise events with
 * no argument but a reason, and each call reaches Unity tagged with that id.
 */
package unnamed;

import com.fenvilin.bridge.interf.IAdCallback;

/** Hands an ad unit's events on to Unity's callback, with the game's ad unit id. */
public class AdCallbackWrapper {
    private final IAdCallback callback;
    private final int adUnitId;

    private AdCallbackWrapper(IAdCallback callback, int adUnitId) {
        this.callback = callback;
        this.adUnitId = adUnitId;
    }

    /**
     * Makes a new wrapper on each call; with no equals defined, two wrappers of the same pair are
     * different objects.
     */
    public static AdCallbackWrapper of(IAdCallback callback, int adUnitId) {
        return new AdCallbackWrapper(callback, adUnitId);
    }

    void onLoaded() {
        callback.OnAdLoaded(adUnitId);
    }

    void onLoadFailed(String reason) {
        callback.OnAdLoadFailed(adUnitId, reason);
    }

    void onShow() {
        callback.OnAdShow(adUnitId);
    }

    void onShowFailed(String reason) {
        callback.OnAdShowFailed(adUnitId, reason);
    }

    void onClick() {
        callback.OnAdClick(adUnitId);
    }

    void onClose() {
        callback.OnAdClose(adUnitId);
    }

    void onReward() {
        callback.OnAdReward(adUnitId);
    }
}
