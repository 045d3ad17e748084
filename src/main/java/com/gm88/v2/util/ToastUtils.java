package com.gm88.v2.util;

import android.app.Activity;

import com.gm88.game.SampleApplication;

/**
 * 吐司工具类
 *
 */
public class ToastUtils extends app.common.ToastUtils {

    public static void showToast(int resId){
        // Does nothing when no activity is on the stack, for example while the app is in the
        // background.
        Activity topActivity = ActivityStackManager.getTopActivity();
        if (topActivity == null) return;
        com.gm88.game.utils.ToastUtils.showMessage(SampleApplication.getAppContext().getResources().getString(resId));
    }

    public static void showOnMainThread(String text){
        Activity topActivity = ActivityStackManager.getTopActivity();
        if (topActivity == null) return;
        showToast(text);
    }

    /**
     * Unlike the other two methods, this shows the message even when no activity is on top.
     */
    public static void showToast(String text) {
        com.gm88.game.utils.ToastUtils.showMessage(text);
    }

}
