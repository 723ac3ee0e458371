package com.vungle.warren;

import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

/** Stand-in for the Vungle ad SDK: playing a placement plays a video view's callbacks. */
public class Vungle {
    /**
     * Needs no init or prior load, unlike Vungle; any non-empty placement plays on fixed delays.
     */
    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (placementId == null || placementId.isEmpty()) {
            main.post(() -> callback.onError(placementId, new VungleException(VungleException.PLACEMENT_NOT_FOUND)));
            return;
        }
        main.post(() -> {
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
        });
        main.postDelayed(() -> callback.onAdRewarded(placementId), 1000);
        main.postDelayed(() -> {
            callback.onAdEnd(placementId, true, false);
            callback.onAdEnd(placementId);
        }, 1200);
    }
}
