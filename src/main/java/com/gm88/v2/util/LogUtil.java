/*
 * Wraps android.util.Log and FileLogger behind one static enabled switch, so every call does
 * nothing until enabled is set true. Most methods log under the fixed tag and prepend the caller's
 * tag to the message; logErrorTag and logErrorThrowable pass the caller's tag to Log.
 */
package com.gm88.v2.util;

import android.util.Log;

public class LogUtil {

    private static final String defaultTag = "LogUtil";

    /**
     * 是否开启日志记录
     */
    public static boolean enabled;

    public static void logDebug(String content) {
        if (LogUtil.enabled) {
            Log.d(defaultTag, content);
        }
    }

    public static void logDebugTag(String tag, String content) {
        if (LogUtil.enabled) {
            // The caller's tag goes into the message, e.g. tag "Net" and "ok" log "Net ok" under
            // LogUtil.
            Log.d(defaultTag, tag + " " + content);
        }
    }

    public static void logError(String content) {
        if (LogUtil.enabled) {
            Log.e(defaultTag, content);
        }
    }

    public static void logErrorTag(String tag, String content) {
        if (LogUtil.enabled) {
            // Unlike the other tag variants, the caller's tag is used as the log tag.
            Log.e(tag, content);
        }
    }

    public static void logErrorThrowable(String tag, Throwable tr) {
        if (LogUtil.enabled) {
            // The tag serves as both log tag and message, with the stack trace attached.
            Log.e(tag, tag, tr);
        }
    }

    public static void logInfo(String content) {
        // The empty tag makes the message start with a space: "" + " " + content.
        logInfoTag("", content);
    }

    public static void logInfoTag(String tag, String content) {
        if (LogUtil.enabled) {
            Log.i(defaultTag, tag + " " + content);
        }
    }

    public static void logVerboseTag(String tag, String content) {
        if (LogUtil.enabled) {
            Log.v(defaultTag, tag + " " + content);
        }
    }

    public static void logWarningTag(String tag, String content) {
        if (LogUtil.enabled) {
            Log.w(defaultTag, tag + " " + content);
        }
    }

    public static void logDebugToFile(final String content) {
        if (enabled) {
            // Same tag convention as logDebug, but written through FileLogger.
            FileLogger.log(defaultTag, content);
        }
    }

    public static void logDebugToFileTag(final String tag, final String content) {
        if (enabled) {
            FileLogger.log(defaultTag, tag + " " + content);
        }
    }

}
