/*
 * Shows an IronSource rewarded video for an ad unit. loadOnMainThread moves to the main thread and
 * gets an Activity, either the current one or one started through RequestActivity. With that
 * Activity it loads at once if a video is already available, or initializes the SDK and waits for
 * availability. A single static RewardListener receives every SDK callback and forwards it to
 * whichever controller is its owner. release detaches that owner, so later callbacks are dropped
 * until attachListener or initSdk sets it again.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.im.widget.ui.RequestActivity;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.melbelio.im.ad.AdStrings;

public class RewardedAdController extends AdUnit {
    /**
     * Static because IronSource keeps one rewarded-video listener. Controllers share it and take
     * it over with setOwner.
     */
    private static RewardListener rewardListener = new RewardListener();

    boolean loadStarted = false;

    private boolean initialized = false;

    private void loadRewardedAd() {
        if (loadStarted) {
            return;
        }
        // Builds a request carrying the unit id and the ad listener, then hands it on through
        // notifyLoaded.
        AdProvider provider = new AdProvider(adUnitId);
        AdRequest<AdProvider> request = new RewardedAdRequest(provider);
        request.put(adUnitId);
        request.put(adListener);
        notifyLoaded(request);
    }
    
    private void markDone() {
        // The initialized flag makes resetLoadState run only on the first completion of this
        // controller.
        if (!initialized) {
            resetLoadState();
            initialized = true;
        }
    }

    private void initFailed(String reason) {
        notifyLoadFailed(reason);
    }

    private void requestActivityAndInit() {
        RequestActivity.ActivityCallback callback = new RequestActivity.ActivityCallback() {
            @Override
            public void onActivity(Activity activity) {
                // only the first caller performs the one-time setup
                if (claimed.compareAndSet(false, true)) {
                    onActivityReady(activity);
                    onSdkKey(AdStrings.decode(""));
                }
                initSdk(activity);
            }

            @Override
            public void onFailed() {
                String reason = AdStrings.decode("");
                notifyLoadFailed(reason);
            }
        };
        Activity activity = getCurrentActivity();
        // With no current activity, RequestActivity is started from the app context. It later
        // delivers an activity through onActivity or reports a failure through onFailed.
        if (activity == null) {
            RequestActivity.start(AppContext.getContext(), callback);
        } else {
            callback.onActivity(activity);
        }
    }
    
    public void release() {
        setImpressionData(null);
        if (rewardListener != null) {
            rewardListener.setOwner(null);
        }
    }

    @Override
    protected void loadOnMainThread() {
        // Posted to the main looper, so the activity request and SDK init run on the UI thread
        // whatever thread called this.
        new Handler(Looper.getMainLooper()).post(() -> {
            requestActivityAndInit();
        });
    }

    private void initSdk(final Activity activity) {
        // The owner is set before the listener is registered, so the first callbacks reach this
        // controller.
        rewardListener.setOwner(this);
        IronSource.setRewardedVideoListener(rewardListener);
        // If a video is already available, init is skipped. Otherwise init follows, and a later
        // onRewardedVideoAvailabilityChanged(true) calls loadRewardedAd.
        if (IronSource.isRewardedVideoAvailable()) {
            Logger.i(AdStrings.decode(""), AdStrings.decode(""));
            loadRewardedAd();
        } else {
            IronSource.init(activity, AppContext.getAppKey(), IronSource.AD_UNIT.REWARDED_VIDEO);
        }
    }

    @Override
    public void attachListener() {
        if (rewardListener != null) {
            rewardListener.setOwner(this);
        }
    }

    @Override
    protected void runIfKeyReady(Runnable action) {
        // Without an app key the load is reported as failed and the action never runs.
        if (TextUtils.isEmpty(AppContext.getAppKey())) {
            initFailed(AdStrings.decode(""));
        } else {
            action.run();
        }
    }

    @Override
    protected void onReset() {
    }

    private static class RewardListener implements RewardedVideoListener {

        RewardedAdController owner;

        /**
         * Cleared when a video opens or starts, and set when it ends or grants a reward. It
         * therefore reflects only the current showing.
         */
        boolean rewarded = false;

        public void setOwner(RewardedAdController owner) {
            this.owner = owner;
        }

        @Override
        public void onRewardedVideoAdClicked(Placement placement) {
            Logger.i(AdStrings.decode(""), AdStrings.decode("") + placement);
            if (owner == null) {
                return;
            }
            owner.notifyClicked();
            // A click finishes the flow only for a matching unit id, and only after the video
            // ended or rewarded.
            if (AdStrings.decode("").equalsIgnoreCase(owner.getAdUnitId()) && rewarded) {
                owner.markDone();
                owner.release();
            }
        }

        @Override
        public void onRewardedVideoAdClosed() {
            Logger.i(AdStrings.decode(""), AdStrings.decode(""));
            if (owner == null) {
                return;
            }
            owner.notifyClosed();
            // Closing always finishes. markDone runs before release, because release clears the
            // owner that markDone is called on.
            owner.markDone();
            owner.release();
        }

        @Override
        public void onRewardedVideoAdEnded() {
            Logger.i(AdStrings.decode(""), AdStrings.decode(""));
            rewarded = true;
        }

        @Override
        public void onRewardedVideoAdOpened() {
            Logger.i(AdStrings.decode(""), AdStrings.decode(""));
            if (owner == null) {
                return;
            }
            rewarded = false;
            try {
                // notifyShown is delayed by 500 ms, and any exception from scheduling it is
                // swallowed.
                ThreadRunner.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        owner.notifyShown();
                    }
                }, 500L);
            } catch (Exception e) {

            }
        }

        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
            Logger.i(AdStrings.decode(""), AdStrings.decode("") + placement);
            if (owner == null) {
                return;
            }
            rewarded = true;
            owner.notifyRewarded(new AdReward());
        }

        @Override
        public void onRewardedVideoAdShowFailed(IronSourceError error) {
            Logger.i(AdStrings.decode(""), AdStrings.decode("") + error.getErrorMessage());
            if (owner == null) {
                return;
            }
            owner.notifyShowFailed(error.getErrorMessage());
            // Resetting the load state after a failed show lets a new load be attempted.
            owner.resetLoadState();
            owner.release();
        }

        @Override
        public void onRewardedVideoAdStarted() {
            Logger.i(AdStrings.decode(""), AdStrings.decode(""));
            rewarded = false;
        }

        @Override
        public void onRewardedVideoAvailabilityChanged(boolean available) {
            Logger.i(AdStrings.decode(""), AdStrings.decode("") + available);
            if (owner == null) {
                return;
            }
            // Only a change to available triggers a load. A change to unavailable is just logged.
            if (available) {
                owner.loadRewardedAd();
            }
        }
    }
}
