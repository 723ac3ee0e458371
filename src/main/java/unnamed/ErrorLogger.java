/*
 * Holds two global flags, both on by default; volatile makes a change from any thread visible to
 * every reader. AbManager reads the A/B flag before each request.
 */
package unnamed;

/** The switches the game sets: logging, and whether the A/B test asks the server. */
public final class ErrorLogger {
    private static volatile boolean logEnabled = true;
    private static volatile boolean abTestEnabled = true;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setAbTestEnabled(boolean enabled) {
        abTestEnabled = enabled;
    }

    public static boolean isAbTestEnabled() {
        return abTestEnabled;
    }
}
