/*
 * Appends log lines to one file per day when FileLogger allows it, naming the file by date and
 * prefixing each line with the time of day. Each call opens, writes and closes the file, so no
 * handle stays open between calls.
 */
package com.gm88.v2.util;

import android.content.Context;

import com.gm88.game.SampleApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * FileLogger 的文件输出：每天一个文件，位于应用外部私有目录 log/ 下
 */
public class FileLogger2 {

    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

    /**
     * synchronized because both shared SimpleDateFormat fields are not thread-safe, and so lines
     * from different threads do not interleave.
     */
    public static synchronized void writeLog(String message, Throwable e) {
        if (!FileLogger.isFileLogEnabled()) {
            return;
        }
        Context context = SampleApplication.getAppContext();
        if (context == null) {
            return;
        }
        // Falls back to internal storage when external storage is unavailable and this returns
        // null.
        File dir = context.getExternalFilesDir("log");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "log");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        PrintWriter writer = null;
        try {
            // The true flag appends, so every call on one day adds to the same file; write errors
            // are dropped.
            writer = new PrintWriter(new FileWriter(new File(dir, DAY_FORMAT.format(now) + ".log"), true));
            writer.println(TIME_FORMAT.format(now) + " " + message);
            if (e != null) {
                e.printStackTrace(writer);
            }
        } catch (IOException ignored) {
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
