/*
 * Queue task that signs the user in for the day and shows the result in a sign window. For a
 * logged-in user it first checks a stored per-user, per-day flag and skips the request when the
 * flag is set. Otherwise it calls the sign-in API and, on success, shows the award and the day
 * count. A logged-out user gets the same window with an empty award, zero days and false. Each
 * branch either hands the window a listener that releases the queue on dismiss, or releases the
 * queue directly.
 */
package com.gm88.v2.window.queue;

import android.app.Activity;

import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.bean.MissionReward;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.window.AutoSignWindow;

import api.SignedApi;
import app.request.BaseSubscriber;
import app.common.ToastUtils;

public class UserSignRunnable extends WindowRunnable {

    protected Activity activity;

    public UserSignRunnable(Activity activity) {
        // Two below the maximum: after the update and ad tasks, before the mission popup.
        super(MAX_PRIORITY-2);
        this.activity = activity;
    }

    @Override
    public String getKey() {
        return "index-user-sign-"+ System.currentTimeMillis();
    }

    @Override
    public void run() {
        // The showing flag is already set, so it must be cleared and the next task started before
        // returning.
        if (activity == null || activity.isFinishing()){
            FloatWindowManager.getInstance().setWindowShowing(false);
            FloatWindowManager.getInstance().runNextRunnable();
            return;
        }

        LogUtil.logDebugTag(FloatWindowManager.TAG, "UserSignWindowRunnable");
        if (UserManager.getInstance().isLoggedIn()){
            // The flag key joins the user id and today's date: user 42 reads sign_42_ followed by
            // the current time in seconds formatted with TimeUtils.dateFormat. A new day or
            // another user therefore reads a different key, which defaults to false.
            if (!SharedPrefs.getGlobalBoolean("sign_" + UserManager.getInstance().getUserInfo().getUserId() + "_" + TimeUtils.formatWithPattern(System.currentTimeMillis() / 1000L, TimeUtils.dateFormat), false)){
                SignedApi.getInstance().signIn(new BaseSubscriber<MissionReward>(activity) {
                    @Override
                    public void onNext(MissionReward missionReward) {
                        // Logged as a success event before the window is shown.
                        UStatisticsUtil.onEventFile(UserSignRunnable.this.activity, "SIGN_SUCCESS", "", "other", "签到成功", null);
                        AutoSignWindow.show(UserSignRunnable.this.activity, missionReward.getSign_award(), missionReward.getSign_days(), true, new DialogListener() {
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

                    @Override
                    public void onError(Throwable e) {
                        // The toast is skipped only when the error text contains the
                        // already-signed message; a null message still shows it.
                        if (e.getMessage() == null || !e.getMessage().contains("已签到")){
                            ToastUtils.showOnMainThread("签到失败，请检查网络稍后重试");
                        }
                        // Released whether or not the toast showed, since no window opens on this
                        // path.
                        FloatWindowManager.getInstance().setWindowShowing(false);
                        FloatWindowManager.getInstance().runNextRunnable();
                    }
                });
            }else {
                // Already signed today: there is no request and no window, so the queue moves
                // straight on.
                FloatWindowManager.getInstance().setWindowShowing(false);
                FloatWindowManager.getInstance().runNextRunnable();
            }

        }else {
            // Not logged in: no request is made, and the window gets an empty award, 0 days and
            // false instead of server data.
            AutoSignWindow.show(activity, "", 0, false, new DialogListener() {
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
}
