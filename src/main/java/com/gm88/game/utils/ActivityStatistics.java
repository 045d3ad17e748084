/*
 * Times how long each activity stays resumed and adds it to a running foreground total. onResume
 * records the page and a start time, onPause adds the elapsed span, and onAppBackground logs the
 * total and resets it. Nothing is counted until init has run.
 */
package com.gm88.game.utils;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.gm88.v2.util.LogUtil;

/**
 * 页面停留统计：记录当前可见页面及其可见时长，退到后台时输出本次在前台的总时长。
 * 用户同意协议、init 之前不统计。
 */
public class ActivityStatistics {

    private static final String TAG = "ActivityStatistics";

    private static boolean started;
    private static String currentPage;
    private static long resumeTime;
    private static long foregroundTime;

    public static void init(Context context) {
        started = true;
        currentPage = null;
        foregroundTime = 0;
    }

    public static void onResume(Activity activity) {
        if (!started) return;
        currentPage = activity.getClass().getSimpleName();
        resumeTime = SystemClock.elapsedRealtime();
    }

    public static void onPause(Activity activity) {
        // A pause is dropped without adding time when its class name differs from the last resumed
        // page, or when no page is recorded.
        if (!started || !activity.getClass().getSimpleName().equals(currentPage)) return;
        long duration = SystemClock.elapsedRealtime() - resumeTime;
        foregroundTime += duration;
        LogUtil.logDebugTag(TAG, currentPage + " visible " + duration + "ms");
        currentPage = null;
    }

    public static void onAppBackground(Context context) {
        if (!started) return;
        LogUtil.logDebugTag(TAG, "foreground " + foregroundTime + "ms");
        foregroundTime = 0;
    }
}
