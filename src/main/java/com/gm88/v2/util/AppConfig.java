/*
 * Loads the package's bind info through ApkMetaReader with the application context, which must
 * already exist, then logs the channel for debugging.
 */
package com.gm88.v2.util;

import android.content.Context;

import com.gm88.game.SampleApplication;
import com.gm88.game.c.ApkMetaReader;

/**
 * 启动时先读出安装包里的渠道配置，后续 SDK 初始化直接使用
 */
public class AppConfig {

    public static void init() {
        Context context = SampleApplication.getAppContext();
        ApkMetaReader.getBindInfo(context);
        LogUtil.logDebugTag("AppConfig", "channel:" + ApkMetaReader.getChannel(context));
    }
}
