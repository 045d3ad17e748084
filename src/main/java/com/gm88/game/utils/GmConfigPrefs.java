/*
 * Reads and writes launch flags and the bound game id in the private "gmConfig" preference file.
 * Getters without a Context parameter use the application context and the rest use the one passed
 * in, but the file name is the same, so both share one store. Each setter writes a single key with
 * commit, which writes synchronously on the calling thread.
 */
package com.gm88.game.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gm88.game.SampleApplication;

public class GmConfigPrefs {
    private static final String TAG = "com.gm88.game.utils.m";
    private static final String PREFS_NAME = "gmConfig";
    /**
     * Both first-run flags default to true until a setter stores false, which AppHelper does once
     * it has handled the first launch.
     */
    private static final String KEY_FIRST_RUN="isFirstRun";//是否是第一次运行
    private static final String KEY_FIRST_RUN_CHANNEL_CONFIG ="isFirstRunChannelConfig";//是否是第一次获取渠道配置
    private static final String KEY_LAST_GAME_ID ="lastGameId";//最近一次游戏id
    private static final String KEY_RUN_H5_RESTART_APP ="isRunH5RestartApp";//是否打开过H5重新启动app
    private static final String KEY_BIND_GAME_H5 ="isBindGameH5";//是否绑定H5游戏
    private static final String KEY_NEED_AUTO_DOWNLOAD_OR_RUN ="isNeedAutoDownloadOrRun";//是否需要自动下载或者打开游戏
    private static final String KEY_BIND_SID_USEFUL ="isBindSidUseful";//sid是否有用

    public static boolean isFirstRun() {
        return SampleApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_FIRST_RUN,true);
    }

    public static boolean isFirstRunChannelConfig() {
        return SampleApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_FIRST_RUN_CHANNEL_CONFIG,true);
    }

    public static String getLastGameId() {
        // Defaults to "-1", the same value AppHelper treats as no bound game.
        return SampleApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_LAST_GAME_ID,"-1");
    }

    public static boolean isBindGameH5(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_BIND_GAME_H5,false);
    }

    public static boolean isBindSidUseful(Context context) {
        // Defaults to true, unlike the H5 binding and auto-download flags, which default to false.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_BIND_SID_USEFUL,true);
    }

    public static boolean isNeedAutoDownloadOrRun(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_NEED_AUTO_DOWNLOAD_OR_RUN,false);
    }

    public static void setFirstRun(boolean isFirstRun) {
        SharedPreferences preferences = SampleApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_FIRST_RUN,isFirstRun);
        // commit returns whether the write reached storage; the result is ignored here.
        editor.commit();
    }

    public static void setFirstRunChannelConfig(boolean isFirstRun) {
        SharedPreferences preferences = SampleApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_FIRST_RUN_CHANNEL_CONFIG,isFirstRun);
        editor.commit();
    }

    public static void setLastGameId(Context context, String lastGameId) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_LAST_GAME_ID,lastGameId);
        editor.commit();
    }

    public static void setBindGameH5(Context context, boolean isBindGameH5) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_BIND_GAME_H5,isBindGameH5);
        editor.commit();
    }

    public static void setBindSidUseful(Context context, boolean isBindSidUseful) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_BIND_SID_USEFUL,isBindSidUseful);
        editor.commit();
    }


    public static void setNeedAutoDownloadOrRun(Context context, boolean isNeedAutoDownloadOrRun) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_NEED_AUTO_DOWNLOAD_OR_RUN,isNeedAutoDownloadOrRun);
        editor.commit();
    }
}
