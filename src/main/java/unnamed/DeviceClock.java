/*
 * Supplies the device's wall-clock time in milliseconds since the epoch.
 */
package unnamed;

public class DeviceClock implements TimeProvider {
    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
