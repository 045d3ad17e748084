/*
 * Queue task with the maximum priority, so it runs before every other task in this package; it
 * starts an update check for the given activity. After the early return for a missing or finishing
 * activity, the showing flag and the next task are driven by the listener passed to
 * UpdateChecker.checkUpdate.
 */
package com.gm88.v2.window.queue;

import android.app.Activity;

import com.gm88.game.update.UpdateChecker;

public class WindowCallback extends WindowRunnable {

    private Activity activity;

    public WindowCallback(Activity activity) {
        super(MAX_PRIORITY);
        this.activity = activity;
    }


    @Override
    public String getKey() {
        return "app-update-"+ System.currentTimeMillis();
    }

    @Override
    public void run() {
        // The showing flag is already set, so it is cleared and the queue advanced before
        // returning.
        if (activity == null || activity.isFinishing()){
            FloatWindowManager.getInstance().setWindowShowing(false);
            FloatWindowManager.getInstance().runNextRunnable();
            return;
        }

        UpdateChecker.checkUpdate(activity, new DialogListener() {
            @Override
            public void onDismiss() {
                FloatWindowManager.getInstance().setWindowShowing(false);
                FloatWindowManager.getInstance().runNextRunnable();
            }

            @Override
            public void show() {
                FloatWindowManager.getInstance().setWindowShowing(true);
            }

            @Override
            public void onResult(Object data) {

            }
        });
    }

}
