/*
 * Sends ad messages to Logger's debug level under the AdLog tag.
 */
package unnamed;

public final class AdLog {
    public static void log(String msg) {
        Logger.d("AdLog", msg);
    }
}
