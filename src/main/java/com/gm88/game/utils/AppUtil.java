/*
 * Sets LogUtil's global enabled flag from debug, then logs the context's package name.
 */
package com.gm88.game.utils;

import android.content.Context;

import com.gm88.v2.util.LogUtil;

public class AppUtil {

    /**
     * debug 为日志开关
     */
    public static void setup(Context context, boolean debug) {
        LogUtil.enabled = debug;
        LogUtil.logDebug("AppUtil.setup:" + context.getPackageName());
    }
}
