/*
 * Tracks a retry delay that grows on repeated failures and shrinks on success, clamped to between
 * 20 seconds and two hours.
 */
package unnamed;

public class ExponentialBackoff implements Backoff {
    private long minDelay = 20000;
    private long maxDelay = 2 * 60 * 60 * 1000;
    private long delay;

    private int failCount;

    private void notifyReset() {
    }

    private void notifyIncreased() {
    }

    @Override
    public void increase() {
        failCount++;
        notifyReset();
        // the delay only starts growing from the third failure on
        if (failCount < 3) {
            return;
        }
        // Starting from 0, the third failure gives 0*2 = 0, which is raised to 20000. The fourth
        // gives 40000, and doubling continues until it is capped at 7200000.
        delay *= 2;
        delay = Math.min(delay, maxDelay);
        delay = Math.max(delay, minDelay);
        notifyIncreased();
    }

    @Override
    public void cancel() {
        delay = 0;
        failCount = 0;
    }

    @Override
    public long getDelay() {
        return delay;
    }

    @Override
    public void reset() {
        failCount = 0;
        notifyReset();
        if (delay == 0) {
            return;
        }
        // shrink the delay, dropping it entirely once below the minimum
        delay /= 4;
        // For example, 40000/4 = 10000 falls below 20000 and becomes 0, so one success after a
        // short delay clears it.
        if (delay < minDelay) {
            delay = 0;
        }
    }
}
