/*
 * run and runDelayed post to the main looper even when the caller is already on the main thread,
 * so the action always runs later and never inline. runInBackground uses a shared cached pool that
 * adds threads as needed and reuses idle ones.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work on the main thread, or network work on a background thread. */
public final class ThreadRunner {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public static void run(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    public static void runDelayed(Runnable action, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(action, delayMillis);
    }

    public static void runInBackground(Runnable action) {
        BACKGROUND.execute(action);
    }
}
