/*
 * Both methods log the activity's class name and post the same argument-free
 * ToolbarVisibilityEvent on the default EventBus, so the event does not say which transition
 * happened. activity must not be null, since its class is read for the log.
 */
package com.gm88.game.toolbar;

import android.app.Activity;

import com.gm88.game.event.ToolbarVisibilityEvent;
import com.gm88.v2.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用切到前台或后台时，通知工具栏刷新显示状态
 */
public class ToolbarManager {

    private static final String TAG = "ToolbarManager";

    public static void onAppForeground(Activity activity) {
        LogUtil.logDebugTag(TAG, "onAppForeground:" + activity.getClass().getSimpleName());
        EventBus.getDefault().post(new ToolbarVisibilityEvent());
    }

    public static void onAppBackground(Activity activity) {
        LogUtil.logDebugTag(TAG, "onAppBackground:" + activity.getClass().getSimpleName());
        EventBus.getDefault().post(new ToolbarVisibilityEvent());
    }
}
