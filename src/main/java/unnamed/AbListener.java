/*
 * Callback of AbManager, given the group's index and the server's ab flag.
 */
package unnamed;

/** Told the A/B answer of a group: its number and whether this device is in the test variant. */
public interface AbListener {
    void onAbResult(int abValue, boolean isAb);
}
