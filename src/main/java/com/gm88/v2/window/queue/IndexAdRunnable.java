/*
 * Queue task that asks the server for the entry advertisement and shows it in a window when the
 * response says to. Its priority, one below the maximum, places it just after the update task in
 * FloatWindowManager. Each exit path either hands the window a listener that releases the queue on
 * dismiss, or clears the showing flag and starts the next task directly.
 */
package com.gm88.v2.window.queue;

import android.app.Activity;

import com.gm88.game.utils.AppHelper;
import com.gm88.v2.bean.IndexAd;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.window.IndexAdWindow;

import java.util.Map;

import api.SignedApi;
import app.request.BaseSubscriber;

public class IndexAdRunnable extends WindowRunnable {

    protected Activity activity;

    public IndexAdRunnable(Activity activity) {
        super(MAX_PRIORITY-1);
        this.activity = activity;
    }

    @Override
    public String getKey() {
        // A fresh timestamp on each call, so separately queued ad tasks rarely share a key and
        // addRunnable's duplicate checks do not filter them.
        return "index-ad-"+ System.currentTimeMillis();
    }

    @Override
    public void run() {
        // runNextRunnable has already set the showing flag, so this early return must clear it and
        // start the next task, or the queue would stall.
        if (activity == null || activity.isFinishing()){
            FloatWindowManager.getInstance().setWindowShowing(false);
            FloatWindowManager.getInstance().runNextRunnable();
            return;
        }

        LogUtil.logDebugTag(FloatWindowManager.TAG, "IndexAdWindowRunnable");
        Map<String, String> params = AppHelper.buildActionParams("system.entry_adv");
        // The request is tied to the current top activity, while the window below uses the
        // activity passed to the constructor.
        SignedApi.getInstance().getEntryAd(new BaseSubscriber<IndexAd>(ActivityStackManager.getTopActivity()) {
            @Override
            public void onNext(IndexAd indexAd) {
                // A null response or a false show flag is treated as no ad, and the queue is
                // released without a window.
                if (null != indexAd && indexAd.getIf_show()){
                    IndexAdWindow.show(IndexAdRunnable.this.activity, indexAd, new DialogListener() {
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
                }else {
                    FloatWindowManager.getInstance().setWindowShowing(false);
                    FloatWindowManager.getInstance().runNextRunnable();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logDebugTag(FloatWindowManager.TAG, "IndexAdWindowRunnable -next");
                //请求错误 继续弹框队列
                FloatWindowManager.getInstance().setWindowShowing(false);
                FloatWindowManager.getInstance().runNextRunnable();
            }
        }, params);
    }
}
