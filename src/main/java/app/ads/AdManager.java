/*
 * Central entry point for ads: a lazily created singleton that starts the ad SDK, gates game
 * downloads and prepares splash ads. downloadGame chains six flatMap stages in a fixed order:
 * login, storage-write permission for stand-alone games, a 15-game download limit, all-files
 * access on Android 11+, VIP-only access, and finally the reward-ad or VIP check. Each stage
 * passes with onNext(true) or stops the chain with onError, often after waiting for a dialog,
 * window or activity callback. No stage calls onComplete, and no stage uses the boolean it
 * receives to make its decision. prepareAd hands splash-ad display to LoadAd, Emitter and
 * AdListener.
 */
package app.ads;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity;
import com.gm88.game.event.PaySuccessEvent;
import com.gm88.game.update.UpdateDialog;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.util.ToastUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.activity.FileAccessRequestActivity;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.view.OperationCallback;
import com.gm88.v2.view.ResultCallback;
import com.gm88.v2.window.AdConfirmWindow;
import com.gm88.v2.window.UserNotLoginHintWithGameActionWindow;
import com.gm88.v2.window.VipOnlyGameWindow;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.common.Logger;
import app.database.DatabaseTables;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

public class AdManager {
    public static final String TAG = "AdManager";
    /**
     * 当前类的实例
     */
    private static AdManager instance = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private AdManager() {
    }

    /**
     * 获取当前类的单例模式实例
     *
     * @return 当前类的实例
     */
    public static AdManager getInstance() {
        if (instance == null) {
            // The second null check runs under the class lock, so a thread that waited on the lock
            // does not create a second instance.
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }


    /**
     * 启动广告SDK
     *
     * @param context 上下文
     */
    public void initSdk(Context context) {
        // Delegates to the ad SDK's own AdManager, a different class with the same simple name.
        com.gm88.adjrtt.AdManager.initAds(context);
    }

    /**
     * 下载游戏之前做的一系列判断
     *
     * @param activity 用于权限检查和弹窗的界面
     * @param gameInfo 游戏的基本信息
     * @return 是否可以开始下载
     */
    public Observable<Boolean> downloadGame(final Activity activity, final AdGameInfo gameInfo) {
        // The just value is read when downloadGame is called. The first stage ignores it and
        // checks login again at subscribe time, so a login that finishes in between still counts.
        return Observable.just(UserManager.getInstance().isLoggedIn())
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean isLogin) {
                        return Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                UStatisticsUtil.onEvent("AD_DOWNLOAD", "start");
                                // A logged-in user, or the game whose id equals
                                // UpdateDialog.updateGameId as text (an id of 42 compares against
                                // "42"), skips the login prompt. getAdRequest_Id must be non-null,
                                // because equals is called on it.
                                if (UserManager.getInstance().isLoggedIn() || gameInfo.getAdRequest_Id().equals("" + UpdateDialog.updateGameId)) {
                                    UStatisticsUtil.onEvent("AD_DOWNLOAD", "already_login");
                                    emitter.onNext(true);
                                    return;
                                }
                                UStatisticsUtil.onEvent("AD_DOWNLOAD", "start_not_login");
                                // The login hint needs a usable top activity. When there is none,
                                // this stage emits neither a value nor an error, so the later
                                // stages do not run.
                                if (ActivityNavigator.isActivityUsable(ActivityStackManager.getTopActivity())) {
                                    // The OperationCallback turns the window's login outcome into
                                    // a pass or an error. The Runnable only records statistics on
                                    // where the login came from for this game.
                                    UserNotLoginHintWithGameActionWindow.show(ActivityStackManager.getTopActivity(), new OperationCallback() {
                                        @Override
                                        public void onError() {
                                            UStatisticsUtil.onEvent("AD_DOWNLOAD", "login_fail");
                                            emitter.onError(new Throwable("user not login"));
                                        }

                                        @Override
                                        public void success() {
                                            UStatisticsUtil.onEvent("AD_DOWNLOAD", "login_success");
                                            emitter.onNext(true);
                                        }
                                    }, new Runnable() {
                                        @Override
                                        public void run() {
                                            UStatisticsUtil.onEvent("LOGIN_SOURCE", gameInfo.getAdRequest_Id(), "game", "下载");
                                        }
                                    });
                                }
                            }
                        });
                    }
                }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean isLogin) {
                        return Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                LogUtil.logDebugTag("requestAd","存储:"+ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                                // Only stand-alone games need write access to external storage.
                                // Other games, or an already granted permission, pass at once.
                                if (!gameInfo.isStandAloneGame() || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    //非单机游戏或者存储卡读取权限已经允许
                                    emitter.onNext(true);
                                } else {
                                    // The stage does not wait for the permission dialog's answer:
                                    // it errors right away. After granting, the user has to start
                                    // the download again.
                                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9000);
                                    emitter.onError(new Throwable("用户未授权"));
                                }
                            }
                        });
                    }
                }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean canRequest) {
                        return Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                // The limit counts entries in DatabaseTables.GameTable.gameCache.
                                // With 14 entries the stage passes; with 15 or more it shows a
                                // toast and errors.
                                if (DatabaseTables.GameTable.gameCache.size() >= 15) {
                                    Logger.logVerbose(TAG, "同时下载的游戏记录不能超过15条");
                                    Toast.makeText(activity, "最多只能同时下载15个游戏哦", Toast.LENGTH_LONG).show();
                                    emitter.onError(new Throwable("too much game"));
                                } else {
                                    emitter.onNext(true);
                                }
                            }
                        });
                    }

                }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull Boolean passed) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {

                                //单机游戏需要特殊处理
                                //条件为单机  安卓11以上  没有弹出过获取存储权限的弹窗
                                if (gameInfo.isStandAloneGame() && Build.VERSION.SDK_INT >= 30 && !FileAccessRequestActivity.hasRequestedAccess(gameInfo.getGame_type())) {
                                    // The callback is registered before startActivity so the
                                    // access screen can report denial or success back to this
                                    // emitter.
                                    FileAccessRequestActivity.setAccessCallback(new FileAccessRequestActivity.AccessCallback() {
                                        @Override
                                        public void onDenied() {
                                            emitter.onError(new Throwable("用户未授权"));
                                        }

                                        @Override
                                        public void success() {
                                            emitter.onNext(true);
                                        }
                                    });

                                    Intent intent = new Intent(activity, FileAccessRequestActivity.class);
                                    // Game type 3 sends one value under the "INTEGER" extra, and
                                    // every other type sends the other value.
                                    intent.putExtra("INTEGER", gameInfo.getGame_type() == 3 ? 101101 : 101100);
                                    activity.startActivity(intent);
                                } else {
                                    emitter.onNext(true);
                                }
                            }
                        });
                    }
                }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull Boolean passed) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                                // Users with vip above 0 and no expiry go straight through, even
                                // for VIP-only games. Everyone else is stopped here only if the
                                // game is VIP-only.
                                if (UserManager.getInstance().getUserInfo().getVip() > 0 && !UserManager.getInstance().getUserInfo().isVipExpired()) {
                                    emitter.onNext(true); // 直接放行
                                } else if (gameInfo.getVip_only()) {
                                    UStatisticsUtil.onEvent("AD_DOWNLOAD", "vip_only_window_show");
                                    //会员专属游戏 弹出引导购买会员的弹窗
                                    VipOnlyGameWindow.show(activity, new ResultCallback<Integer>() {
                                        @Override
                                        public void onResult(Integer result) {
                                            // Only result 2 from the VIP window passes, and it is
                                            // logged as a successful payment. Any other value, for
                                            // example 1, stops the chain.
                                            if (result == 2) {
                                                UStatisticsUtil.onEvent("AD_DOWNLOAD", "vip_only_pay_success");
                                                emitter.onNext(true);
                                            } else {
                                                UStatisticsUtil.onEvent("AD_DOWNLOAD", "vip_only_pay_cancel");
                                                emitter.onError(new Throwable("用户未同意成为VIP"));
                                            }
                                        }
                                    });
                                } else {
                                    emitter.onNext(true);
                                }
                            }
                        });
                    }
                }).flatMap(
                        new Function<Boolean, ObservableSource<Boolean>>() {

                            @Override
                            public ObservableSource<Boolean> apply(Boolean result) {
                                return Observable.create(new ObservableOnSubscribe<Boolean>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                        // result is the previous stage's value and is used only in
                                        // this log line.
                                        LogUtil.logDebugTag("flatMap", "用户是否已登录" + String.valueOf(result));
                                        LogUtil.logDebugTag("flatMap", "是否需要看广告" + String.valueOf(gameInfo.getAdRequest_Ad_play()));
                                        // A VIP-only game with a valid VIP passes after a toast.
                                        // The ad branch needs an ad-required game and a user
                                        // without valid VIP. Every other case falls to the final
                                        // else.
                                        if (gameInfo.getVip_only() && UserManager.getInstance().getUserInfo().getVip() > 0 && !UserManager.getInstance().getUserInfo().isVipExpired()) {
                                            UStatisticsUtil.onEvent("AD_DOWNLOAD", "vip_only_start_download");
                                            //专属游戏 && 会员有效 提示下，专享游戏权益已生效 继续走下载逻辑
                                            Toast.makeText(activity, "专享游戏权益已生效", Toast.LENGTH_LONG).show();
                                            emitter.onNext(true);
                                        } else if (gameInfo.getAdRequest_Ad_play() && (UserManager.getInstance().getUserInfo().getVip() <= 0 || UserManager.getInstance().getUserInfo().isVipExpired())) {
                                            //需要看广告并且没有VIP或过期
                                            UStatisticsUtil.onEvent("AD_DOWNLOAD", "ad_confirm");
                                            //先弹出弹窗 询问是否同意看广告
                                            AdConfirmWindow.show(activity, new ResultCallback<Integer>() {
                                                @Override
                                                public void onResult(Integer result) {
                                                    // Confirm-window codes: below 0 cancels, 0 plays a
                                                    // reward video, 1 declines, and 2 means VIP was
                                                    // bought. Any other value emits nothing.
                                                    if (result < 0) {
                                                        //用户主动取消了
                                                        UStatisticsUtil.onEvent("AD_DOWNLOAD", "ad_confirm_cancel");
                                                        emitter.onError(new Throwable("用户取消了"));
                                                    } else if (result == 0) {
                                                        //用户同意点击 直接看广告
                                                        UStatisticsUtil.onEvent("AD_DOWNLOAD", "ad_confirm_success");
                                                        // A new listener is built for each confirmation, so
                                                        // the rewarded flag starts false for every ad shown.
                                                        com.gm88.adjrtt.AdManager.getAdInstance().showRewardVideoAd(activity, new com.belnovo.ad_common.listener.AdListener() {
                                                            // Set by onRewardVerify and read in onAdClose.
                                                            // Closing the ad while it is still false counts as
                                                            // skipping the ad and stops the download.
                                                            private boolean rewarded = false;

                                                            @Override
                                                            public void onAdShow() {
                                                                UStatisticsUtil.onEvent("AD_DOWNLOAD", "ad_show");
                                                                //在广告界面增加ic_ad_free图标

                                                                Activity topActivity = ActivityStackManager.getTopActivity();
                                                                // The icon is added only when the top activity is
                                                                // the SDK's portrait ad activity and is neither
                                                                // finishing nor destroyed.
                                                                if (topActivity instanceof Stub_Standard_Portrait_Activity && !topActivity.isDestroyed() && !topActivity.isFinishing()) {
                                                                    ViewGroup root = topActivity.findViewById(android.R.id.content);
                                                                    ImageView iv_ad_free = new ImageView(topActivity);
                                                                    iv_ad_free.setImageResource(R.drawable.ic_ad_free);
                                                                    iv_ad_free.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            // this is the click listener itself, which also
                                                                            // carries the @Subscribe onEvent method. The
                                                                            // isRegistered check stops repeated taps from
                                                                            // registering it twice, which EventBus rejects with
                                                                            // an exception.
                                                                            if (!EventBus.getDefault().isRegistered(this)) {
                                                                                EventBus.getDefault().register(this);
                                                                            }

                                                                            // Registration happens before the fast-click guard,
                                                                            // so even a tap that is dropped as too fast still
                                                                            // subscribes to payment events.
                                                                            if (ClickGuard.isFastClick()) {
                                                                                return;
                                                                            }

                                                                            UStatisticsUtil.onEvent("AD_BECOME_VIP");
                                                                            // Opens the VIP payment page in a web view above the
                                                                            // ad. Its outcome arrives through PaySuccessEvent,
                                                                            // not here.
                                                                            ActivityNavigator.openWebView(topActivity, "", "https://m.gamehub.example/pages/app_gamehub/#/vip/payVip2/2");
                                                                        }

                                                                        @Subscribe
                                                                        public void onEvent(PaySuccessEvent event) {
                                                                            Toast.makeText(topActivity, "免广告权益已生效", Toast.LENGTH_LONG).show();
                                                                            UStatisticsUtil.onEvent("AD_DOWNLOAD", "ad_confirm_pay");
                                                                            emitter.onNext(true);//已开通会员 继续下载
                                                                            EventBus.getDefault().unregister(this);
                                                                            if (topActivity != null) {
                                                                                topActivity.finish();
                                                                            }
                                                                        }
                                                                    });
                                                                    // The icon sits at the bottom right, 10 dp from the
                                                                    // right edge and 130 dp from the bottom. The dp
                                                                    // values are converted to pixels with the launching
                                                                    // activity as context.
                                                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                                    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                                                                    params.rightMargin = DensityUtil.dp2px(activity, 10);
                                                                    params.bottomMargin = DensityUtil.dp2px(activity, 130);
                                                                    root.addView(iv_ad_free, params);
                                                                }
                                                            }

                                                            @Override
                                                            public void onFeedAdLoad(List rewardSet) {


                                                            }

                                                            @Override
                                                            public void onRewardVerify() {
                                                                UStatisticsUtil.onEvent("AD_DOWNLOAD", "ad_reward");
                                                                // A reward only sets the flag. The chain moves on
                                                                // when the ad closes.
                                                                rewarded = true;

                                                            }

                                                            @Override
                                                            public void onAdClick() {
                                                                UStatisticsUtil.onEvent("AD_DOWNLOAD", "ad_click");

                                                            }


                                                            @Override
                                                            public void onCountdown(long millFinish) {


                                                            }

                                                            @Override
                                                            public void onFail(String msg) {
                                                                UStatisticsUtil.onEvent("AD_DOWNLOAD", "request_ad_fail", "other", msg);
                                                                // A failed ad load stops the download. The SDK's
                                                                // message goes only to statistics.
                                                                emitter.onError(new Throwable("未请求到广告信息"));
                                                            }

                                                            @Override
                                                            public void onAdClose() {
                                                                UStatisticsUtil.onEvent("AD_DOWNLOAD", "ad_close_start_download");
                                                                //如果奖励没有发放则无法开始下载
                                                                if (rewarded) {
                                                                    // rewarded is true in this branch, so this emits
                                                                    // true.
                                                                    emitter.onNext(rewarded);
                                                                } else {
                                                                    emitter.onError(new Throwable("跳过广告无法开始下载"));
                                                                }
                                                            }

                                                            @Override
                                                            public void onVideoComplete() {

                                                            }

                                                            @Override
                                                            public void onError() {
                                                                UStatisticsUtil.onEvent("AD_DOWNLOAD", "ad_error");
                                                                // Any SDK error during playback stops the download,
                                                                // even after a reward.
                                                                emitter.onError(new Throwable("广告发生错误"));
                                                            }
                                                        }, 0);
                                                    } else if (result == 1) {
                                                        //用户不同意点击
                                                        UStatisticsUtil.onEvent("AD_DOWNLOAD", "ad_confirm_fail");
                                                        emitter.onError(new Throwable("用户未同意看广告"));


                                                    } else if (result == 2) {
                                                        //用户开通了VIP会员 继续走下载逻辑
                                                        UStatisticsUtil.onEvent("AD_DOWNLOAD", "ad_confirm_pay");
                                                        // A VIP purchase inside the confirm window passes
                                                        // without showing any ad.
                                                        emitter.onNext(true);


                                                    }
                                                }
                                            });
                                        } else {

                                            // Reaching here with an ad-required game means the
                                            // user has a valid VIP, so the ad-free toast is shown.
                                            if (gameInfo.getAdRequest_Ad_play()) {
                                                ToastUtils.showSuccess("免广告权益已生效");
                                            }
                                            UStatisticsUtil.onEvent("AD_DOWNLOAD", "start_download");
                                            emitter.onNext(true);
                                        }

                                    }
                                });
                            }
                        }

                );
    }

    public Observable<Boolean> prepareAd(Activity activity, ViewGroup group) {
        // The integer 1 only starts the stream; LoadAd ignores it and returns a splash-ad
        // Observable. That Observable emits false after a click and true after a failure or close.
        return Observable.just(1).flatMap(new LoadAd(this, activity, group));

    }

}
