/*
 * Measures wall-clock time in milliseconds over one or more start/stop spans, adding each span to
 * a running total. The total can be read in a chosen time unit as a float, or truncated to a long.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class Stopwatch {
    private long startMillis;
    private long accumulated;
    private boolean running = false;

    private TimeUnit unit;

    public long getElapsedAsLong() {
        // The cast truncates toward zero, so 1.9 becomes 1.
        return (long) getElapsed();
    }

    public Stopwatch(TimeUnit timeUnit) {
        this.unit = timeUnit;
        this.accumulated = 0;
    }

    private long currentElapsed() {
        if (running) {
            // While running, the live span is added to earlier spans. With accumulated = 3000 and
            // a start 2000 ms ago, the result is 5000.
            return (System.currentTimeMillis() - startMillis) + accumulated;
        } else {
            return accumulated;
        }
    }

    public void stop() {
        // The live span is folded into accumulated before running is cleared, so the total
        // survives, and a later start adds a new span.
        accumulated = currentElapsed();
        running = false;
    }

    public float getElapsed() {
        return getElapsed(unit);
    }

    public float getElapsed(TimeUnit timeUnit) {
        float elapsed = currentElapsed();
        try {
            // For example, 90000 ms read in MINUTES gives 90000/1000/60 = 1.5. Units not listed
            // here, such as MICROSECONDS, fall through and return plain milliseconds.
            if (timeUnit == TimeUnit.MILLISECONDS) {
                return elapsed;
            } else if (timeUnit == TimeUnit.SECONDS) {
                elapsed /= 1000.0f;
            } else if (timeUnit == TimeUnit.MINUTES) {
                elapsed /= 1000.0f;
                elapsed /= 60.0f;
            } else if (timeUnit == TimeUnit.HOURS) {
                elapsed /= 1000.0f;
                elapsed /= 60.0f;
                elapsed /= 60.0f;
            } else if (timeUnit == TimeUnit.DAYS) {
                elapsed /= 1000.0f;
                elapsed /= 60.0f;
                elapsed /= 60.0f;
                elapsed /= 24.0f;
            }
            return elapsed;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0.0f;
        }

    }

    public void start(long startTimeMillis) {
        // The start time must be in the same epoch-millisecond basis as System.currentTimeMillis,
        // because currentElapsed subtracts it from that clock.
        startMillis = startTimeMillis;
        running = true;
    }

}
