/*
 * Queue task that shows a mission-finished popup with the given title, message, reward and button
 * text, then schedules it to close itself after a delay. It sits three below the maximum priority,
 * so it runs after the update, ad and sign tasks. The window's dismiss callback releases the queue
 * and cancels the timer.
 */
package com.gm88.v2.window.queue;

import android.app.Activity;

import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.RxTimer;
import com.gm88.v2.window.MissionFinishWindow;

public class PopupItem extends WindowRunnable {

    protected Activity activity;
    private String title, message, rewardText, buttonText;

    private MissionFinishWindow missionWindow;

    /**
     * Assigned only after the window is created; onDismiss checks it for null because a dismissal
     * before that point finds no timer to cancel.
     */
    private RxTimer timer;

    public PopupItem(Activity activity, String title, String message, String rewardText, String buttonText) {
        super(MAX_PRIORITY-3);
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.rewardText = rewardText;
        this.buttonText = buttonText;
    }

    @Override
    public String getKey() {
        // Time-based key, so each mission popup is queued even when its text repeats.
        return "mission-finish-"+ System.currentTimeMillis();
    }

    @Override
    public void run() {
        // The showing flag is already set here, so it must be cleared and the next task started
        // before returning.
        if (activity == null || activity.isFinishing()){
            FloatWindowManager.getInstance().setWindowShowing(false);
            FloatWindowManager.getInstance().runNextRunnable();
            return;
        }

        LogUtil.logDebugTag(FloatWindowManager.TAG, "MissionFinishWindowRunnable");


            missionWindow = MissionFinishWindow.show(activity, title, message, rewardText, buttonText, new DialogListener() {
                @Override
                public void onDismiss() {
                    FloatWindowManager.getInstance().setWindowShowing(false);
                    FloatWindowManager.getInstance().runNextRunnable();
                    if (null != timer){
                        timer.dispose();
                    }
                }

                @Override
                public void show() {
                    FloatWindowManager.getInstance().setWindowShowing(true);
                }

                @Override
                public void onResult(Object data) {

                }
            });
        // show may return null, and then no auto-close timer is started.
        if (null != missionWindow){
            timer = new RxTimer();
            timer.scheduleDelay(4000, new RxTimer.TickListener() {
                @Override
                public void onTick(long number) {
                    // The popup may already be gone when the 4000 delay fires, so it is dismissed
                    // only if it is still showing.
                    if (null != missionWindow && null != missionWindow.getPopupWindow() && missionWindow.getPopupWindow().isShowing()){
                        missionWindow.getPopupWindow().dismiss();
                    }
                }
            });
        }

    }
}
