/*
 * Fronts attribution reporting. AppLog is started with the channel read from the package, and
 * GameSdk is started separately. GameSdk then receives register events by type and game events
 * with JSON parameters.
 */
package com.gm88.game.utils;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.gm88.game.c.ApkMetaReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告归因上报：注册、游戏事件经 GameSdk 发出，AppLog 单独初始化
 */
public class ReportUtils {

    public static final String phoneTag = "phone";
    public static final String qqTag = "qq";
    public static final String wechatTag = "wechat";

    public static final String gameDownloadTag = "game_download";
    public static final String gameReserveTag = "game_reserve";

    private static final String GIFT_TEST_EVENT = "gift_test";

    public static void initAppLog(Context context) {
        AppLog.init(context, ApkMetaReader.getChannel(context));
    }

    /**
     * 启动归因 SDK，context 须为 Application
     */
    public static void startAll(Context context) {
        GameSdk.init(context);
    }

    /**
     * 注册成功，type 为注册方式
     */
    public static void reportRegister(String type) {
        // The type string itself becomes the event name, so passing phoneTag reports an event
        // named "phone".
        GameSdk.reportEvent(type);
    }

    public static void reportGameEvent(String tag, String name, String gameId) {
        JSONObject params = new JSONObject();
        try {
            // On Android, put with a null value removes the key instead of failing, so a null name
            // or gameId is simply absent from params and the event is still sent.
            params.put("name", name);
            params.put("game_id", gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GameSdk.reportEventWithParams(tag, params);
    }

    public static void reportGiftTest() {
        JSONObject params = new JSONObject();
        try {
            params.put("test", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GameSdk.reportEventWithParams(GIFT_TEST_EVENT, params);
    }
}
