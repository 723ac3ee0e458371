/*
 * Schedules a task to run after the given delay in milliseconds.
 */
package unnamed;

public interface TimerManager {
    void schedule(Runnable task, long delayMillis);
}
