package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for Mintegral's rewarded video handler: loads one video of its unit, showing plays a video view's callbacks. */
public class MBRewardVideoHandler {
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Activity activity, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener rewardVideoListener) {
        listener = rewardVideoListener;
    }

    /**
     * Nothing is fetched, unlike Mintegral: any non-empty ids count as loaded on the main thread.
     */
    public void load() {
        post(0, () -> {
            if (ids.isEmpty()) {
                listener.onVideoLoadFail(ids, "empty placement or unit id");
                return;
            }
            ready = true;
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            post(0, () -> listener.onShowFail(ids, "no video loaded"));
            return;
        }
        ready = false;
        post(0, () -> listener.onAdShow(ids));
        // No video view appears, unlike Mintegral; fixed delays stand in for playback.
        post(1000, () -> {
            listener.onVideoComplete(ids);
            listener.onEndcardShow(ids);
        });
        post(1200, () -> listener.onAdClose(ids, new RewardInfo()));
    }

    private static void post(long delayMillis, Runnable callback) {
        new Handler(Looper.getMainLooper()).postDelayed(callback, delayMillis);
    }
}
