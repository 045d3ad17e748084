/*
 * Tells whether a tap comes within 600 ms of the last accepted tap, using one static timestamp
 * shared by every caller in the process.
 */
package com.gm88.v2.util;

public class ClickGuard {

    private static long lastClickTime;

    /**
     * 判断是否是快速点击
     *
     */
    public static boolean isFastClick() {
        if (lastClickTime == 0){
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        // A rejected tap leaves lastClickTime unchanged, so taps at 1000, 1400 and 1700 ms return
        // false, true, false.
        long diff = System.currentTimeMillis() - lastClickTime;
        // 连续点击间隔不超过600毫秒视为快速点击
        if (diff > 600) {
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }
}
