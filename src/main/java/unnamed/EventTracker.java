/*
 * A process-wide singleton, started with the game's activity, that receives every activity
 * lifecycle callback but acts only on those of that exact activity. It feeds resume, pause and
 * stop into a TimedActivityEvent begun at start. Separately, every sent event triggers an upload
 * of all stored events through the app's RequestQueue.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Uploads sent events and times the game activity's life. */
public class EventTracker implements Application.ActivityLifecycleCallbacks {
    private static EventTracker instance;
    private Activity gameActivity;
    private TimedActivityEvent gameEvent;

    public static synchronized EventTracker getInstance() {
        if (instance == null) instance = new EventTracker();
        return instance;
    }

    /**
     * Must run only once, because each call registers these callbacks again; LoadingManager.init
     * guards this. Before it runs, gameActivity is null, so every lifecycle check below is false.
     */
    public void start(Activity gameActivity) {
        this.gameActivity = gameActivity;
        gameActivity.getApplication().registerActivityLifecycleCallbacks(this);
        gameEvent = new TimedActivityEvent();
        gameEvent.start();
    }

    /**
     * The event itself is ignored: one upload sends whatever is stored.
     */
    public void onEventSent(TrackedEvent<?> event) {
        AppComponents.get().getRequests().upload();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == gameActivity) TimedActivityEvent.markResumed(gameEvent);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == gameActivity) TimedActivityEvent.markPaused(gameEvent);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == gameActivity) TimedActivityEvent.markStopped(gameEvent);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
