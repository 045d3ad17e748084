/*
 * Forwards boolean reads and writes to SharedPrefs' global file, so keys set here and via
 * getGlobalBoolean are shared.
 */
package com.gm88.game.utils;

/**
 * 与 SharedPrefs 的全局配置共用同一个文件
 */
public class PrefUtils {

    public static boolean getBoolean(String key, boolean defValue) {
        return SharedPrefs.getGlobalBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPrefs.putGlobalBoolean(key, value);
    }
}
