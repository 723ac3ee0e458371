package unnamed;

import android.util.Log;

/** Writes to the Android log while ErrorLogger's log switch is on. */
public final class Logger {
    private static void print(int priority, String tag, String msg) {
        if (ErrorLogger.isLogEnabled()) {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) { print(Log.DEBUG, tag, msg); }

    public static void debug(String tag, String msg) { print(Log.DEBUG, tag, msg); }

    public static void verbose(String tag, String msg) { print(Log.VERBOSE, tag, msg); }

    public static void i(String tag, String msg) { print(Log.INFO, tag, msg); }

    public static void info(String tag, String msg) { print(Log.INFO, tag, msg); }

    public static void logInfo(String tag, String msg) { print(Log.INFO, tag, msg); }

    public static void log(String tag, String msg) { print(Log.INFO, tag, msg); }

    public static void warn(String tag, String msg) { print(Log.WARN, tag, msg); }

    public static void e(String tag, String msg) { print(Log.ERROR, tag, msg); }
}
