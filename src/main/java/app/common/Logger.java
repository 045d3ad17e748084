/*
 * Static logging entry point used by the other classes. Callers still pay for building their
 * message strings, because Java evaluates arguments before calling the empty bodies.
 */
package app.common;

import android.util.Log;

// Logging output is disabled: all log methods except setTag are no-ops.
public class Logger {

    private static String tag = "gmapp";

    public static void setTag(String tag2) {
        // Logs through android.util.Log before assigning, so the warning shows both the old and
        // the new tag. No other method reads the field.
        Log.w("LOG", "log tag [" + tag + "] be replaced to [" + tag2 + "]");
        tag = tag2;
    }

    public static void logVerbose(String tag, String log) {
    }


    public static void logDebug(String s, String s1) {
    }

    public static void logInfo(String tag, String log) {
    }

    public static void logWarn(String s, String s1) {
    }

    public static void logWarning(String tag, String log, Throwable e) {
    }


    public static void logError(String tag, String log, Throwable e) {
    }


    public static void logFatal(String tag, String log, Throwable e) {
    }


    public static void logThrowable(final String tag, final String message, final Throwable error) {
    }

}
