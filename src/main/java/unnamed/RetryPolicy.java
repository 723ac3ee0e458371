/*
 * Decides, after a failed upload, whether RequestQueue schedules another attempt.
 */
package unnamed;

public interface RetryPolicy {
    boolean shouldRetry();
}
