/*
 * Passes each scheduled task and its delay straight to ThreadRunner.runDelayed; the provider is
 * not kept.
 */
package unnamed;

/** Runs scheduled work on the main thread. */
public class DefaultTimerManager implements TimerManager {
    public DefaultTimerManager(ComponentProvider provider) {
    }

    @Override
    public void schedule(Runnable task, long delayMillis) {
        ThreadRunner.runDelayed(task, delayMillis);
    }
}
