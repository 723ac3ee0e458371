/*
 * Gives the current time in milliseconds through a single call.
 */
package unnamed;

public interface TimeProvider {
    long currentTimeMillis();
}
