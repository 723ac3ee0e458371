/*
 * Declares a retry delay that can grow, be reset or cancelled, and be read.
 */
package unnamed;

public interface Backoff {
    void increase();

    void cancel();

    long getDelay();

    void reset();
}
