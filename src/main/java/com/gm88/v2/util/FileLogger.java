/*
 * Static logging facade that writes each accepted line both to Android logcat and, as
 * "tag|message", to FileLogger2.writeLog. A single global LogLevel gates every leveled method by
 * enum ordinal, and the dev and key helpers wrap a message in a bracketed prefix before passing it
 * to debug, info, warn or error. LogParams builds an ordered list of key:value items that the
 * *Params helpers append in one bracket group.
 */
package com.gm88.v2.util;

import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;

public class FileLogger {
    public static final String DEV_TAG = "DEV";
    public static final String KEY_TAG = "KEY";

    /**
     * Shared by every static method; a call logs when logLevel.ordinal() is at least the ordinal
     * of the message's level.
     */
    private static FileLogger.LogLevel logLevel;
    private static boolean fileLogEnabled;
    private static boolean logEnabled;

    static {
        // Defaults to DEBUG, the highest ordinal, so every level is logged until setLogLevel
        // lowers it.
        logLevel = FileLogger.LogLevel.DEBUG;
        fileLogEnabled = true;
        logEnabled = true;
    }

    public FileLogger() {
        super();
    }

    /**
     * Gated at DEBUG like debug, so there is no separate verbose threshold.
     */
    public static void verbose(String paramString1, String paramString2) {
        if(logLevel.ordinal() >= FileLogger.LogLevel.DEBUG.ordinal()) {
            Log.v(paramString1, paramString2);
            FileLogger2.writeLog(paramString1 + "|" + paramString2, null);
        }
    }

    /**
     * Logged when the level is WARN, INFO or DEBUG; with ERROR or OFF it is dropped.
     */
    public static void warn(String paramString1, String paramString2) {
        if(logLevel.ordinal() >= FileLogger.LogLevel.WARN.ordinal()) {
            Log.w(paramString1, paramString2);
            FileLogger2.writeLog(paramString1 + "|" + paramString2, null);
        }
    }

    /**
     * Goes straight to FileLogger2 with the exception, with no level check and no logcat output.
     */
    public static void logException(String model, String message, Exception e){
        FileLogger2.writeLog(message, e);
    }
    public static void log(String tag, String message) {
        debug(tag, message);
    }

    /**
     * Needs the level to be DEBUG; writes to logcat first, then to the file writer.
     */
    public static void debug(String paramString1, String paramString2) {
        if(logLevel.ordinal() >= FileLogger.LogLevel.DEBUG.ordinal()) {
            Log.d(paramString1, paramString2);
            FileLogger2.writeLog(paramString1 + "|" + paramString2, null);
        }
    }

    /**
     * Example: devDebug("Net", "start") logs "[DEV][D][Net][start]" under tag "Net".
     */
    public static void devDebug(String paramString1, String paramString2) {
        FileLogger.debug(paramString1, FileLogger.makeDebugString(DEV_TAG, paramString1, paramString2));
    }

    public static void devDebugParams(String paramString1, String paramString2, FileLogger.LogParams paramLogParams) {
        FileLogger.debug(paramString1, FileLogger.makeDebugParamsString(DEV_TAG, paramString1, paramString2, paramLogParams));
    }

    /**
     * Emitted through warn, so it is dropped when the level is ERROR, while devErrorParams goes
     * through error.
     */
    public static void devError(String paramString1, String paramString2, String paramString3, int paramInt, String paramString4) {
        FileLogger.warn(paramString1, FileLogger.makeErrorString(DEV_TAG, paramString1, paramString2, paramString3, paramInt, paramString4));
    }

    public static void devErrorParams(String paramString1, String paramString2, String paramString3, int paramInt, String paramString4, FileLogger.LogParams paramLogParams) {
        FileLogger.error(paramString1, FileLogger.makeErrorParamsString(DEV_TAG, paramString1, paramString2, paramString3, paramInt, paramString4, paramLogParams));
    }

    public static void devInfo(String paramString1, String paramString2) {
        FileLogger.info(paramString1, FileLogger.makeInfoString(DEV_TAG, paramString1, paramString2));
    }

    public static void devInfoParams(String paramString1, String paramString2, FileLogger.LogParams paramLogParams) {
        FileLogger.info(paramString1, FileLogger.makeInfoParamsString(DEV_TAG, paramString1, paramString2, paramLogParams));
    }

    public static void devWarn(String paramString1, String paramString2) {
        FileLogger.warn(paramString1, FileLogger.makeWarnString(DEV_TAG, paramString1, paramString2));
    }

    public static void devWarnParams(String paramString1, String paramString2, FileLogger.LogParams paramLogParams) {
        FileLogger.warn(paramString1, FileLogger.makeWarnParamsString(DEV_TAG, paramString1, paramString2, paramLogParams));
    }


    /**
     * The lowest gate: logged at every level except OFF.
     */
    public static void error(String paramString1, String paramString2) {
        if(logLevel.ordinal() >= FileLogger.LogLevel.ERROR.ordinal()) {
            Log.e(paramString1, paramString2);
            FileLogger2.writeLog(paramString1 + "|" + paramString2, null);
        }
    }

    public static FileLogger.LogLevel getLogLevel() {
        return logLevel;
    }

    /**
     * Names come in declaration order OFF, ERROR, WARN, INFO, DEBUG, so an array index equals the
     * LogLevel ordinal.
     */
    public static String[] getLogLevelNames() {
        FileLogger.LogLevel[] arrLogLevel = FileLogger.LogLevel.values();
        String[] arrString = new String[arrLogLevel.length];
        for (int i = 0; i < arrLogLevel.length; i++) {
            arrString[i] = arrLogLevel[i].toString();
        }
        return arrString;
    }

    /**
     * Logged when the level is INFO or DEBUG.
     */
    public static void info(String paramString1, String paramString2) {
        if(logLevel.ordinal() >= FileLogger.LogLevel.INFO.ordinal()) {
            Log.i(paramString1, paramString2);
            FileLogger2.writeLog(paramString1 + "|" + paramString2, null);
        }
    }

    public static boolean isFileLogEnabled() {
        return fileLogEnabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void keyDebug(String paramString1, String paramString2) {
        FileLogger.debug(paramString1, FileLogger.makeDebugString(KEY_TAG, paramString1, paramString2));
    }

    public static void keyDebugParams(String paramString1, String paramString2, FileLogger.LogParams paramLogParams) {
        FileLogger.debug(paramString1, FileLogger.makeDebugParamsString(KEY_TAG, paramString1, paramString2, paramLogParams));
    }

    /**
     * Goes through error, while keyErrorParams uses warn.
     */
    public static void keyError(String paramString1, String paramString2, String paramString3, int paramInt, String paramString4) {
        FileLogger.error(paramString1, FileLogger.makeErrorString(KEY_TAG, paramString1, paramString2, paramString3, paramInt, paramString4));
    }

    public static void keyErrorParams(String paramString1, String paramString2, String paramString3, int paramInt, String paramString4, FileLogger.LogParams paramLogParams) {
        FileLogger.warn(paramString1, FileLogger.makeErrorParamsString(KEY_TAG, paramString1, paramString2, paramString3, paramInt, paramString4, paramLogParams));
    }

    public static void keyInfo(String paramString1, String paramString2) {
        FileLogger.info(paramString1, FileLogger.makeInfoString(KEY_TAG, paramString1, paramString2));
    }

    public static void keyInfoParams(String paramString1, String paramString2, FileLogger.LogParams paramLogParams) {
        FileLogger.info(paramString1, FileLogger.makeInfoParamsString(KEY_TAG, paramString1, paramString2, paramLogParams));
    }

    public static void keyWarn(String paramString1, String paramString2) {
        FileLogger.warn(paramString1, FileLogger.makeWarnString(KEY_TAG, paramString1, paramString2));
    }

    public static void keyWarnParams(String paramString1, String paramString2, FileLogger.LogParams paramLogParams) {
        FileLogger.warn(paramString1, FileLogger.makeWarnParamsString(KEY_TAG, paramString1, paramString2, paramLogParams));
    }

    /**
     * Layout is [source][level letter][tag][message] followed by the params group.
     */
    private static String makeDebugParamsString(String paramString1, String paramString2, String paramString3, FileLogger.LogParams paramLogParams) {
        return "[" + paramString1 + "][D][" + paramString2 + "][" + paramString3 + "]" + paramLogParams.format();
    }

    private static String makeDebugString(String paramString1, String paramString2, String paramString3) {
        return "[" + paramString1 + "][D][" + paramString2 + "][" + paramString3 + "]";
    }

    // The error fields are appended to the caller's params and formatted together with them.
    private static String makeErrorParamsString(String paramString1, String paramString2, String paramString3, String paramString4, int paramInt, String paramString5, FileLogger.LogParams paramLogParams) {
        // Example: params holding "a:1", with module "m", code 5 and message "x", format as
        // "[a:1|module:m|errCode:5|errMsg:x]".
        return "[" + paramString1 + "][E][" + paramString2 + "][" + paramString3 + "]" + paramLogParams.putString("module", paramString4).putInt("errCode", paramInt).putString("errMsg", paramString5).format();
    }

    private static String makeErrorString(String paramString1, String paramString2, String paramString3, String paramString4, int paramInt, String paramString5) {
        return "[" + paramString1 + "][E][" + paramString2 + "][" + paramString3 + "]" + new FileLogger.LogParams().putString("module", paramString4).putInt("errCode", paramInt).putString("errMsg", paramString5).format();
    }

    private static String makeInfoParamsString(String paramString1, String paramString2, String paramString3, FileLogger.LogParams paramLogParams) {
        return "[" + paramString1 + "][I][" + paramString2 + "][" + paramString3 + "]" + paramLogParams.format();
    }

    private static String makeInfoString(String paramString1, String paramString2, String paramString3) {
        return "[" + paramString1 + "][I][" + paramString2 + "][" + paramString3 + "]";
    }

    private static String makeWarnParamsString(String paramString1, String paramString2, String paramString3, FileLogger.LogParams paramLogParams) {
        return "[" + paramString1 + "][W][" + paramString2 + "][" + paramString3 + "]" + paramLogParams.format();
    }

    private static String makeWarnString(String paramString1, String paramString2, String paramString3) {
        return "[" + paramString1 + "][W][" + paramString2 + "][" + paramString3 + "]";
    }

    /**
     * The confirmation goes through warn after the assignment, so setting ERROR or OFF suppresses
     * its own confirmation.
     */
    public static void setLogLevel(FileLogger.LogLevel paramLogLevel) {
        FileLogger.logLevel = paramLogLevel;
        FileLogger.warn("Log", "change log level: " + paramLogLevel);
    }

    public static void setFileLogEnabled(boolean paramBoolean) {
        fileLogEnabled = paramBoolean;
    }

    public static void setLogEnabled(boolean paramBoolean) {
        logEnabled = paramBoolean;
    }

    /**
     * Keeps items in insertion order as "key:value" strings; each put returns this so calls can be
     * chained.
     */
    public static class LogParams {
        private LinkedList<String> items = new LinkedList<String>();

        public LogParams() {
        }

        /**
         * Joins items with "|" inside one pair of brackets: ["a:1","b:2"] becomes "[a:1|b:2]".
         */
        public String format() {
            Iterator iterator = this.items.iterator();
            String text = null;
            while (iterator.hasNext()) {
                String str = (String) iterator.next();
                if (text == null) {
                    text = "[" + str;
                } else {
                    text = text + "|" + str;
                }
            }

            // With no items text stays null, and Java string concatenation then yields "null]".
            return text + "]";
        }

        public FileLogger.LogParams putDouble(String paramString, double paramDouble) {
            this.items.add(paramString + ":" + paramDouble);
            return this;
        }

        public FileLogger.LogParams putFloat(String paramString, float paramFloat) {
            this.items.add(paramString + ":" + paramFloat);
            return this;
        }

        public FileLogger.LogParams putInt(String paramString, int paramInt) {
            this.items.add(paramString + ":" + paramInt);
            return this;
        }

        public FileLogger.LogParams putLong(String paramString, long paramLong) {
            this.items.add(paramString + ":" + paramLong);
            return this;
        }

        /**
         * A null object is written as the literal "null" rather than throwing.
         */
        public FileLogger.LogParams putObject(String paramString, Object paramObject) {
            LinkedList linkedList = this.items;
            StringBuilder stringBuilder = new StringBuilder().append(paramString).append(":");
            String str = paramObject == null ? "null" : paramObject.toString();
            linkedList.add(stringBuilder.append(str).toString());
            return this;
        }

        public FileLogger.LogParams putString(String paramString1, String paramString2) {
            this.items.add(paramString1 + ":" + paramString2);
            return this;
        }

        public FileLogger.LogParams putBoolean(String paramString, boolean paramBoolean) {
            this.items.add(paramString + ":" + paramBoolean);
            return this;
        }
    }

    /**
     * Order matters: gating compares ordinals, so inserting or reordering constants changes which
     * calls get logged.
     */
    public static enum LogLevel {
        OFF,
        ERROR,
        WARN,
        INFO,
        DEBUG;
    }
}
