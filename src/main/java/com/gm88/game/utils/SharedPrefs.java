/*
 * Wraps SharedPreferences obtained from the app context. The Global methods and getInt/putInt use
 * one fixed file, while getBoolean2, putBoolean and clearPrefs take any file name. Hot keywords
 * and local search history are stored as Gson JSON strings. Every write uses commit, which
 * finishes writing before it returns and so blocks the calling thread.
 */
package com.gm88.game.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.gm88.game.SampleApplication;
import com.gm88.game.user.model.UserManager;
import com.gm88.v2.bean.HotKeyWord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 全局配置存储，"Global" 与无前缀的读写都落在同一个文件里。
 */
public class SharedPrefs {

    private static final String GLOBAL_PREFS = "gm_global_prefs";

    private static final String KEY_LOCAL_SEARCH = "local_search_history";
    private static final String KEY_FORUM_TIMES = "forum_times";
    private static final String KEY_DEFAULT_VIDEO_INDEX = "default_video_index";

    private static SharedPreferences getPrefs(String name) {
        // Looked up on every call, not cached. The platform keeps one instance per name within the
        // process, so callers see each other's writes at once.
        return SampleApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences global() {
        return getPrefs(GLOBAL_PREFS);
    }

    public static boolean getGlobalBoolean(String key, boolean defValue) {
        return global().getBoolean(key, defValue);
    }

    public static void putGlobalBoolean(String key, boolean value) {
        // commit writes to disk before returning, so each put here costs the caller a synchronous
        // file write.
        global().edit().putBoolean(key, value).commit();
    }

    public static int getGlobalInt(String key, int defValue) {
        return global().getInt(key, defValue);
    }

    public static void putGlobalInt(String key, int value) {
        global().edit().putInt(key, value).commit();
    }

    public static long getGlobalLong(String key, long defValue) {
        return global().getLong(key, defValue);
    }

    public static void putGlobalLong(String key, long value) {
        global().edit().putLong(key, value).commit();
    }

    public static String getGlobalString(String key, String defValue) {
        return global().getString(key, defValue);
    }

    public static void putGlobalString(String key, String value) {
        global().edit().putString(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return getGlobalInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        putGlobalInt(key, value);
    }

    // 指定文件的读写
    public static boolean getBoolean2(String prefsName, String key, boolean defValue) {
        return getPrefs(prefsName).getBoolean(key, defValue);
    }

    public static void putBoolean(String prefsName, String key, boolean value) {
        getPrefs(prefsName).edit().putBoolean(key, value).commit();
    }

    public static void clearPrefs(String prefsName) {
        getPrefs(prefsName).edit().clear().commit();
    }

    /**
     * 当前登录用户专属的 key，未登录时为原 key
     */
    public static String getUserKey(String key) {
        // With a logged-in user, the uid is appended after an underscore: key "draft" and uid 42
        // give "draft_42". Without a user, every logged-out session shares the bare key.
        if (UserManager.getInstance().getUserInfo() == null) {
            return key;
        }
        return key + "_" + UserManager.getInstance().getUserInfo().getUid();
    }

    public static void saveHotKeyWords(ArrayList<HotKeyWord> keyWords, String key) {
        // A null list is stored as an empty string, which getHotKeywords turns back into null, so
        // saving null clears the stored value.
        putGlobalString(key, keyWords == null ? "" : new Gson().toJson(keyWords));
    }

    public static ArrayList<HotKeyWord> getHotKeywords(String key) {
        String json = getGlobalString(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The TypeToken carries the element type, so Gson builds HotKeyWord objects instead of
            // maps. Any parse failure, such as JSON of another shape, yields null just like a
            // missing key.
            return new Gson().fromJson(json, new TypeToken<ArrayList<HotKeyWord>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveLocalSearch(ArrayList<String> history) {
        // Follows the same null-to-empty convention as saveHotKeyWords, under one fixed key.
        putGlobalString(KEY_LOCAL_SEARCH, history == null ? "" : new Gson().toJson(history));
    }

    public static ArrayList<String> getLocalSearch() {
        String json = getGlobalString(KEY_LOCAL_SEARCH, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static String getForumTimes() {
        // Returns the raw stored string, which is empty when nothing was saved.
        return getGlobalString(KEY_FORUM_TIMES, "");
    }

    public static void saveDefaultVideoIndex(int index) {
        putGlobalInt(KEY_DEFAULT_VIDEO_INDEX, index);
    }
}
