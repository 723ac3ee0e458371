/*
 * Thin wrappers that map each level name to its Android log priority. Every call is dropped unless
 * ErrorLogger.isLogEnabled() is true at that moment, so turning logging on or off takes effect at
 * once.
 */
package unnamed;

import android.util.Log;

/** Writes to the Android log while ErrorLogger's log switch is on. */
public final class Logger {
    private static void print(int priority, String tag, String msg) {
        if (ErrorLogger.isLogEnabled()) {
            // A null message is printed as the text null.
            Log.println(priority, tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) { print(Log.VERBOSE, tag, msg); }

    public static void d(String tag, String msg) { print(Log.DEBUG, tag, msg); }

    public static void i(String tag, String msg) { print(Log.INFO, tag, msg); }

    public static void w(String tag, String msg) { print(Log.WARN, tag, msg); }

    public static void e(String tag, String msg) { print(Log.ERROR, tag, msg); }
}
