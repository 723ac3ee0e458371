/*
 * Plays a rewarded video entirely through main-looper callbacks posted with fixed delays of 0,
 * 1000 and 1200 ms and never contacts an ad network, unlike the IronSource SDK; init ignores its
 * activity and ad units.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/** Stand-in for the IronSource ad SDK: init loads one rewarded video, showing plays a video view's callbacks. */
public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO }

    private static RewardedVideoListener listener;
    private static String loadedFor;

    public static void setRewardedVideoListener(RewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static boolean isRewardedVideoAvailable() {
        return loadedFor != null;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        post(0, () -> {
            loadedFor = appKey;
            listener.onRewardedVideoAvailabilityChanged(true);
        });
    }

    public static void showRewardedVideo(String placementName) {
        RewardedVideoListener view = listener;
        if (loadedFor == null) {
            post(0, () -> view.onRewardedVideoAdShowFailed(new IronSourceError(509, "no rewarded video loaded")));
            return;
        }
        loadedFor = null;
        Placement placement = new Placement(placementName);
        post(0, () -> {
            view.onRewardedVideoAdOpened();
            view.onRewardedVideoAdStarted();
        });
        post(1000, () -> {
            view.onRewardedVideoAdEnded();
            view.onRewardedVideoAdRewarded(placement);
        });
        post(1200, view::onRewardedVideoAdClosed);
    }

    private static void post(long delayMillis, Runnable callback) {
        new Handler(Looper.getMainLooper()).postDelayed(callback, delayMillis);
    }
}
