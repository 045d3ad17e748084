/*
 * Routes toasts to app.common.ToastUtils.showOnMainThread; two of the entry points do nothing when
 * ActivityStackManager reports no top activity.
 */
package com.gm88.v2.util;

import android.app.Activity;

import com.gm88.game.SampleApplication;

/**
 * 吐司工具类
 *
 */
public class ToastUtils extends app.common.ToastUtils {

    /**
     * The string is read from the application context; the top activity is only checked for null.
     */
    public static void showToast(int resId){
        Activity topActivity = ActivityStackManager.getTopActivity();
        if (topActivity == null) return;
        showMessage(SampleApplication.getAppContext().getResources().getString(resId));
    }

    public static void showOnMainThread(String text){
        Activity topActivity = ActivityStackManager.getTopActivity();
        if (topActivity == null) return;
        showToast(text);
    }

    /**
     * Unlike showToast(int) and showOnMainThread, this shows the message even when no activity is
     * on top.
     */
    public static void showToast(String text) {
        showMessage(text);
    }

    /**
     * showMessage and showSuccess make the same call, so they display text identically.
     */
    public static void showMessage(String text) {
        app.common.ToastUtils.showOnMainThread(text);
    }

    public static void showSuccess(String text) {
        app.common.ToastUtils.showOnMainThread(text);
    }

}
