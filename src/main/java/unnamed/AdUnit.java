/*
 * Base class of each network's ad unit: it tracks whether a load is running, caches the loaded
 * AdRequest, shows it, and turns network events into AdCallbackWrapper calls. Subclasses override
 * loadAd, attachListener and runIfKeyReady to drive their SDK, then report through the notify
 * methods, which update state before telling the listener. A load runs preload, runIfKeyReady,
 * loadOnMainThread, loadAd, then notifyLoaded or notifyLoadFailed; a close drops the cached ad so
 * the next preload loads again.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.vungle.warren.error.VungleException;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/** The one base of the ad units: load state, the loaded ad, showing it, and its events. */
public class AdUnit {
    /**
     * Set by AdRegistry from the settings right after construction.
     */
    protected String adUnitId;
    protected String placementKey;
    protected final AtomicBoolean claimed = new AtomicBoolean(false);
    /**
     * Maps playback events to the notify methods; the id argument is ignored, and each reward gets
     * a new empty AdReward.
     */
    protected final AdListener adListener = new AdListener() {
        @Override
        public void onAdClick(String id) {
            notifyClicked();
        }

        @Override
        public void onAdStart(String id) {
            notifyShown();
        }

        @Override
        public void onAdRewarded(String id) {
            notifyRewarded(new AdReward());
        }

        @Override
        public void onAdEnd(String id) {
            notifyClosed();
        }

        @Override
        public void onAdError(String id, VungleException e) {
            notifyShowFailed(e.getMessage());
        }
    };

    private Activity activity;
    private AdCallbackWrapper listener;
    private ViewGroup container;
    private int layoutId;
    private AdRequest<?> request;
    private boolean loading;
    /**
     * Params of a show asked for while nothing was ready; the next notifyLoaded uses them once.
     */
    private Map<String, String> pendingShow;
    private Object impressionData;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(AdCallbackWrapper listener) {
        this.listener = listener;
    }

    public void setContainer(ViewGroup container, int layoutId) {
        this.container = container;
        this.layoutId = layoutId;
    }

    public void preload() {
        // Returns early while a load runs or a ready ad is cached, so repeated calls don't start
        // parallel loads.
        if (loading || isCached()) return;
        // Cleared again only by notifyLoaded, notifyLoadFailed or resetLoadState; until one of
        // them runs, later preloads do nothing.
        loading = true;
        runIfKeyReady(this::loadOnMainThread);
    }

    protected void runIfKeyReady(Runnable action) {
        // Runs the action at once here; a subclass can override this to delay the load until its
        // key is known.
        action.run();
    }

    protected void loadOnMainThread() {
        ThreadRunner.run(this::loadAd);
    }

    /**
     * Empty here; a subclass starts its network's load and must end with notifyLoaded or
     * notifyLoadFailed, or loading stays true.
     */
    protected void loadAd() {
    }

    public boolean isCached() {
        // A cached request that is no longer ready counts as not cached, so preload will load
        // again.
        return request != null && request.isReady();
    }

    public boolean show(Map<String, String> params) {
        // Returns false with no side effect when nothing ready is cached.
        if (!isCached()) return false;
        attachListener();
        // With a container and a non-zero layout set, the container's views are replaced by the
        // inflated layout before showing; a layout id of 0 also marks the show as full-screen in
        // notifyShown.
        if (container != null && layoutId != 0) {
            container.removeAllViews();
            LayoutInflater.from(container.getContext()).inflate(layoutId, container, true);
        }
        // The request stays cached after showing; only notifyClosed or resetLoadState drops it.
        request.show();
        return true;
    }

    /** Shows now when loaded, else loads and shows once the load ends. */
    public void showBanner(Map<String, String> params) {
        // Example: with nothing cached, the params are kept and a load starts, and notifyLoaded
        // then shows with them. A second call before the load ends replaces the kept params, and
        // its preload returns early because loading is true.
        if (!show(params)) {
            pendingShow = params;
            preload();
        }
    }

    protected void attachListener() {
    }

    /**
     * Drops the cached ad and the loading flag, then lets the subclass clear its own state;
     * pendingShow is kept.
     */
    public void resetLoadState() {
        loading = false;
        request = null;
        onReset();
    }

    protected void onReset() {
    }

    protected void onActivityReady(Activity activity) {
        this.activity = activity;
    }

    protected void onSdkKey(String key) {
        Logger.d("AdUnit", "sdk key " + key);
    }

    protected Activity getCurrentActivity() {
        return activity;
    }

    protected void setImpressionData(Object impressionData) {
        this.impressionData = impressionData;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void onPageShow(Map<String, String> params) {
        trackPage("ad_page_show", params);
    }

    public void onPageClick(Map<String, String> params) {
        trackPage("ad_page_click", params);
    }

    /**
     * Sends a tracker event with code 512 carrying the unit's string ad unit id, followed by every
     * param in the map's iteration order.
     */
    private void trackPage(String name, Map<String, String> params) {
        TrackEvent event = Tracker.getInstance().createEvent(512, name);
        event.putValue("ad_unit_id", adUnitId);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            event.putValue(entry.getKey(), entry.getValue());
        }
        event.send();
    }

    protected void notifyLoaded(AdRequest<?> loaded) {
        loading = false;
        // Stored before the listener is told, so isCached is already true inside onLoaded.
        request = loaded;
        tell(AdCallbackWrapper::onLoaded);
        if (pendingShow != null) {
            Map<String, String> params = pendingShow;
            // Cleared before showing, so a show that finds the ad not ready drops the kept request
            // and does not retry.
            pendingShow = null;
            show(params);
        }
    }

    protected void notifyLoadFailed(String reason) {
        loading = false;
        tell(wrapper -> wrapper.onLoadFailed(reason));
    }

    protected void notifyShown() {
        // Counts every shown ad, and counts it as full-screen only when no layout id is set.
        AdCounter.of(AppContext.getContext()).count(layoutId == 0);
        tell(AdCallbackWrapper::onShow);
    }

    protected void notifyShowFailed(String reason) {
        tell(wrapper -> wrapper.onShowFailed(reason));
    }

    protected void notifyClicked() {
        tell(AdCallbackWrapper::onClick);
    }

    protected void notifyRewarded(AdReward reward) {
        // The reward object is not passed on; Unity only hears onReward with the unit id.
        tell(AdCallbackWrapper::onReward);
    }

    protected void notifyClosed() {
        tell(AdCallbackWrapper::onClose);
        // The listener hears the close before the cached ad is dropped; afterwards isCached is
        // false until another load.
        resetLoadState();
    }

    private void tell(Consumer<AdCallbackWrapper> event) {
        // Events are dropped silently while no listener is set.
        if (listener != null) event.accept(listener);
    }
}
