/*
 * The first init starts lifecycle tracking and an NTP sync, and later calls do nothing. ready
 * turns true when the sync's callback runs on the main thread, whether or not the sync succeeded.
 */
package unnamed;

import android.app.Activity;

/** Starts the SDK when the game starts: analytics lifecycle tracking and the NTP sync. */
public class LoadingManager {
    private static LoadingManager instance;
    private boolean started;
    /**
     * Volatile because it is set on the main thread and read by any thread that polls isReady.
     */
    private volatile boolean ready;

    public static synchronized LoadingManager getInstance() {
        if (instance == null) instance = new LoadingManager();
        return instance;
    }

    public synchronized void init(Activity activity) {
        if (started) return;
        started = true;
        EventTracker.getInstance().start(activity);
        AbManager.getInstance().getNtpManager().sync(() -> ready = true);
    }

    public boolean isReady() {
        return ready;
    }
}
