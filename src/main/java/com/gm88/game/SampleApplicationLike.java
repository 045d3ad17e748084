/*
 * Bootstraps the app process: it keeps static handles to itself and its context, restores download
 * state, and tracks activity lifecycle to detect foreground and background switches. Most SDK
 * setup (crash reporting and hot patching, push, ads, analytics and sharing, instant messaging,
 * one-key login) lives in initApp. onCreate runs initApp only once the stored protocol consent
 * flag is true. The instant-messaging listener filters each incoming batch: it either notifies
 * open message screens over EventBus or shows a notification and refreshes the unread count.
 * Base-context attachment installs MultiDex and then Tinker, and low-memory callbacks are
 * forwarded to Glide.
 */
package com.gm88.game;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DeviceInfo;
import app.database.DatabaseTables;

import com.bumptech.glide.Glide;
import com.gm88.game.c.ApkMetaReader;
import com.gm88.game.event.ConversationChangedEvent;
import com.gm88.game.toolbar.ToolbarManager;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.ActivityStatistics;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.AppUtil;
import com.gm88.game.utils.FileUtil;
import com.gm88.game.utils.PrefUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.activity.message.ChatActivity;
import com.gm88.v2.push.PushHelper;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.AppConfig;
import com.gm88.v2.util.CacheCleaner;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.NewMessageUtils;
import com.gm88.v2.util.OneKeyLoginManager;
import com.gm88.v2.util.SwitchUtil;
import com.gm88.v2.view.richeditor.GlideImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.jalravex.utils.device.system.SystemHelper;
import com.jalravex.utils.download.DownloadTaskManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * This is where you can initialize things that needs an application context
 */
public class SampleApplicationLike extends DefaultApplicationLike {

    /**
     * Static handle to the running instance, assigned at the top of onCreate, so getSelf returns
     * null until then.
     */
    private static SampleApplicationLike self;

    /**
     * Application context captured in onCreate; getApplicationContent and the lifecycle callbacks
     * read it, so code that runs before onCreate sees null.
     */
    private static Context application;
    /**
     * Becomes true only as the last step of initApp, so it stays false when consent was never
     * given and initApp has not run.
     */
    private boolean isInit;
    /**
     * Set only inside initApp, in the main process, on the run that finds the INIT_FIRST
     * preference still at its default of true.
     */
    public static boolean isFirstStart;
    /**
     * Set to true by initApp in the main process; nothing in this class resets it.
     */
    public static boolean isStartNoAction;

    public static boolean isShowOpenNotiHint;

    /**
     * Read by the IM message listener; when false, messages still mark the badge for refresh but
     * show no system notification.
     */
    public static boolean needShowIMNotification = true;


    public static RecyclerView.RecycledViewPool recycledViewPoolWithGames;

    public SampleApplicationLike(android.app.Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * Returns the context stored in onCreate, or null if called earlier.
     */
    public static Context getApplicationContent() {
        return application;
    }

    public static SampleApplicationLike getSelf() {
        return self;
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * Count of activities that are started but not yet stopped. A transition to or from zero marks
     * the app moving between foreground and background. Example: A starts (0→1, foreground hook),
     * B starts (1→2), A stops (2→1), B stops (1→0, background hooks).
     */
    public int count = 0;

    @Override
    public void onCreate() {
        // The static references are assigned first so that every later step and the lifecycle
        // callbacks can use getSelf and getApplicationContent.
        self = this;
        application = getApplication();
        super.onCreate();
        AppConfig.init();
        // 上次退出时未完成的下载改为暂停，再载入下载记录
        DatabaseTables.GameTable.pauseDownloadingGames(application);
        // Runs after the pause step, so the loaded cache holds the paused states rather than stale
        // downloading ones.
        DatabaseTables.GameTable.initCache(application);
        getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStackManager.push(activity);
                LogUtil.logDebugTag("LifeCircle", activity.getClass().getSimpleName() + "|onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Checked before the increment, so only the start that takes the count from zero
                // triggers the foreground hook.
                if (count == 0) {
                    ToolbarManager.onAppForeground(activity);
                }
                count++;
                LogUtil.logDebugTag("LifeCircle", activity.getClass().getSimpleName() + "|onActivityStarted");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityStatistics.onResume(activity);
                LogUtil.logDebugTag("LifeCircle", activity.getClass().getSimpleName() + "|onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ActivityStatistics.onPause(activity);
                com.bytedance.applog.AppLog.onPause(activity);
                LogUtil.logDebugTag("LifeCircle", activity.getClass().getSimpleName() + "|onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Decremented before the check, so the stop that brings the count back to zero
                // uploads statistics and fires both background hooks.
                count--;
                if (count == 0) {
                    UStatisticsUtil.upload(getApplicationContent());
                    ToolbarManager.onAppBackground(activity);
                    ActivityStatistics.onAppBackground(getApplicationContent());
                }
                LogUtil.logDebugTag("LifeCircle", activity.getClass().getSimpleName() + "|onActivityStopped");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Keeps the activity stack in step with live activities and lets the download
                // manager drop what it holds for this activity.
                ActivityStackManager.remove(activity);
                DownloadTaskManager.getInstance().release(activity);
                LogUtil.logDebugTag("LifeCircle", activity.getClass().getSimpleName() + "|onActivityDestroyed");
            }
        });
        // Pre-initialisation runs on every launch, before consent; the full analytics init with
        // the same app key and channel string happens later in initUmeng.
        UMConfigure.preInit(getApplication(), "YOUR_UMENG_APP_KEY", "promote_" + ApkMetaReader.getChannel(application));
        // Without the stored consent flag none of initApp's setup runs during onCreate and isInit
        // stays false.
        if (PrefUtils.getBoolean("user_allow_protocol", false)) {
            initApp();
        }
    }

    /**
     * Performs the setup that waits for consent. File, statistics and system helpers come first,
     * then the stored user and the SDKs, and isInit is set last so it is true only after every
     * step has returned.
     */
    public void initApp() {
        FileUtil.init(getApplicationContent());
        ActivityStatistics.init(getApplicationContent());
        AppUtil.setup(application, true);
        SystemHelper.prepare(application);
        SystemHelper.init(application);
        // The stored user is loaded before the login check below, so isLoggedIn() sees the saved
        // session.
        UserManager.getInstance().setUserInfo(AppHelper.getUserInfo(getApplication()));

        if (UserManager.getInstance().isLoggedIn()) {
            // A saved session triggers a fresh profile request; the null argument passes no
            // callback.
            UserManager.getInstance().requestUserInfo(null);
        }
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
        SwitchUtil.setMode(SwitchUtil.Mode.OFF);
        // Passes false, so Bugly.init at the end of initBugly is called with debug mode off.
        initBugly(false);
        PushHelper.initPush(getApplication());
        app.ads.AdManager.getInstance().initSdk(application);
        initUmeng();
        disableAPIDialog();
        initIm();
        OneKeyLoginManager.init(application);
        // The first-run bookkeeping and flags run only in the main process, so secondary processes
        // neither log the event nor set the flags.
        if (SessionWrapper.isMainProcess(getApplicationContent())) {
            // The default true makes a missing key count as a first run; writing false straight
            // away means the INIT_FIRST event is sent once per install.
            if (PrefUtils.getBoolean("INIT_FIRST", true)) {
                PrefUtils.putBoolean("INIT_FIRST", false);
                UStatisticsUtil.onEvent("INIT_FIRST");
                isFirstStart = true;
            }


            isStartNoAction = true;
        }
        isInit = true;
    }


    /**
     * Configures hot-patch behaviour and the patch listener through Beta's static fields, tags
     * crash reports with a device identifier, and calls Bugly.init last, after all of these are
     * assigned.
     */
    private void initBugly(boolean isDebug) {
        Beta.enableHotfix = true;
        Beta.canAutoDownloadPatch = true;
        Beta.canAutoPatch = true;
        // Patches download and apply automatically, but the user is not prompted to restart for
        // them to take effect.
        Beta.canNotifyUserRestart = false;
        LogUtil.logErrorTag("initBugly", DeviceInfo.isDevelopmentDevice(application) + "");
        Bugly.setIsDevelopmentDevice(getApplication(), DeviceInfo.isDevelopmentDevice(application));
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String s) {
                LogUtil.logDebugTag("Tinker", "onPatchReceived:" + s);
            }

            @Override
            public void onDownloadReceived(long l, long l1) {
                LogUtil.logDebugTag("Tinker", "onDownloadReceived:");
            }

            @Override
            public void onDownloadSuccess(String s) {
                LogUtil.logDebugTag("Tinker", "onDownloadSuccess:");
            }

            @Override
            public void onDownloadFailure(String s) {
                LogUtil.logDebugTag("Tinker", "onDownloadFailure:");
                // Download and apply failures are reported as caught exceptions so they appear in
                // crash reporting, while the other callbacks only log.
                CrashReport.postCatchedException(new Throwable(getClass().getSimpleName() + "onDownloadFailure:" + s));
            }

            @Override
            public void onApplySuccess(String s) {
                LogUtil.logDebugTag("Tinker", "onApplySuccess:" + s);
            }

            @Override
            public void onApplyFailure(String s) {
                LogUtil.logDebugTag("Tinker", "onApplyFailure:" + s);
                CrashReport.postCatchedException(new Throwable(getClass().getSimpleName() + "onApplyFailure:" + s));
            }

            @Override
            public void onPatchRollback() {
                LogUtil.logDebugTag("Tinker", "onPatchRollback:");
            }
        };

        // Stores the device identifier as custom user data so crash reports can be matched to a
        // device.
        CrashReport.putUserData(getApplicationContent(), "d", DeviceInfo.getDeviceIdentifier(application));
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", isDebug);
    }

    /**
     * Sets up the IM SDK only in the main process. It initialises the SDK with logging to external
     * storage, installs user, connection, group and refresh listeners with read receipts on, and
     * adds the listener that turns new messages into events or notifications.
     */
    private void initIm() {
        int appid = 1400243672;//填入在控制台上申请的sdkappid

        if (SessionWrapper.isMainProcess(getApplication())) {
            TIMSdkConfig config = new TIMSdkConfig(appid)
                    .enableLogPrint(true)//调试log 上线后请关闭
                    .setLogLevel(3)//log 输出级别
                    .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/guaimao/");

            TIMManager.getInstance().init(getApplication(), config);//初始化SDK
            TIMUserConfig userConfig = new TIMUserConfig()
                    .setUserStatusListener(new TIMUserStatusListener() {
                        @Override
                        public void onForceOffline() {
                            Log.i("IMevent", "onForceOffline");
                            //被其他终端踢下线
                        }

                        @Override
                        public void onUserSigExpired() {
                            //用户签名过期了，需要刷新userSig重新登录SDK
                            Log.i("IMevent", "onUserSigExpired");
                            // Re-login with a new signature is attempted only for a logged-in
                            // user, using that user's uid.
                            if (UserManager.getInstance().isLoggedIn())
                                CacheCleaner.loginWithUserSig(UserManager.getInstance().getUserInfo().getUid());
                        }
                    })
                    .setConnectionListener(new TIMConnListener() {
                        @Override
                        public void onConnected() {
                            Log.i("IMevent", "onConnected");
                        }

                        @Override
                        public void onDisconnected(int code, String desc) {
                            Log.i("IMevent", "onDisconnected");
                        }

                        @Override
                        public void onWifiNeedAuth(String name) {
                            Log.i("IMevent", "onWifiNeedAuth");
                        }
                    })
                    .setGroupEventListener(new TIMGroupEventListener() {
                        @Override
                        public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                            Log.i("IMevent", "onGroupTipsEvent, type: " + elem.getTipsType());
                        }
                    })
                    .setRefreshListener(new TIMRefreshListener() {
                        @Override
                        public void onRefresh() {
                            Log.i("IMevent", "onRefresh");
                        }

                        @Override
                        public void onRefreshConversation(List<TIMConversation> conversations) {
                            Log.i("IMevent", "onRefreshConversation, conversation size: " + conversations.size());
                        }
                    });
            //开启消息已读回执
            userConfig.enableReadReceipt(true);
            TIMManager.getInstance().setUserConfig(userConfig);
            TIMManager.getInstance().addMessageListener(new TIMMessageListener() {//消息监听器
                @Override
                public boolean onNewMessages(List<TIMMessage> msgs) {//收到新消息

                    // Set once any message in the batch needs a notification, so the unread count
                    // is requested at most once per batch.
                    boolean isNeedSetBadge = false;
                    for (TIMMessage msg : msgs) {

                        // Only the first element's type is checked; profile-tip messages are
                        // skipped entirely.
                        if (msg.getElement(0).getType() == TIMElemType.ProfileTips) {
                            continue;
                        }

                        // A message from the peer whose chat is already in the top ChatActivity is
                        // skipped, since that screen is showing the conversation.
                        if (ActivityStackManager.getTopActivity() != null && ActivityStackManager.getTopActivity().getClass().getSimpleName().equals("ChatActivity") && msg.getSender().equals(ChatActivity.getPeerId())) {
                            continue;
                        }

                        // System-conversation messages produce neither an event nor a
                        // notification.
                        if (msg.getConversation().getType() == TIMConversationType.System) {
                            continue;
                        }

                        // When a chat or conversation-list screen is on top, the open screen gets
                        // a ConversationChangedEvent for the sender instead of a notification.
                        // Otherwise the badge is marked for refresh and a notification is shown if
                        // allowed. Example: the top activity is MessageV2Activity, so an event is
                        // posted and no badge refresh follows.
                        if (ActivityStackManager.getTopActivity() != null && (ActivityStackManager.getTopActivity().getClass().getSimpleName().equals("ChatActivity") || ActivityStackManager.getTopActivity().getClass().getSimpleName().equals("MessageV2Activity") || ActivityStackManager.getTopActivity().getClass().getSimpleName().equals("ServiceConversationListActivity"))) {
                            EventBus.getDefault().post(new ConversationChangedEvent(msg.getSender()));
                        } else {
                            isNeedSetBadge = true;
                            if (SampleApplicationLike.needShowIMNotification) {
                                CacheCleaner.showNotification(application, msg);
                            }
                        }
                    }
                    if (isNeedSetBadge) {
                        NewMessageUtils.requestNewMessageCount();
                    }
                    return false; //返回false   消息将继续向下传递
                    //返回true   表示您已经处理了该消息，就不会再往下传递了
                }
            });
        }
    }


    /**
     * 解除系统限制
     * 弹出对话框：Detected problems with API compatibility
     */
    private void disableAPIDialog() {
        // Returns at once below Android P. Any reflection failure on newer versions is caught and
        // only printed, so startup continues.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            //获取主线程对象
            Object activityThread = currentActivityThread.invoke(null);
            // Setting this ActivityThread field to true on the current thread object marks the
            // hidden-API warning as already shown.
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            //然后改变这个字段的值
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the app keys for the social share platforms, then runs the full analytics init
     * with the same app key and channel string used by preInit in onCreate.
     */
    private void initUmeng() {
        {
            PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
            //微信 appid appsecret
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            //                    QQ和Qzone appid appkey

            PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "");
            //                    微博 appkey appsecret
        }
        UMConfigure.init(getApplication(), "YOUR_UMENG_APP_KEY", "promote_" + ApkMetaReader.getChannel(application), UMConfigure.DEVICE_TYPE_PHONE, "");
        // AUTO mode has the analytics SDK record page views from activity lifecycle on its own.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

    }

    /**
     * install multiDex before install tinker
     * so we don't need to put the tinker lib classes in the main dex
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // install multiDex before install tinker
        // so we don't need to put the tinker lib classes in the main dex
        MultiDex.install(base);

        //you must install multiDex whatever tinker is installed!
        Beta.installTinker(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.logDebug("Application->onLowMemory");
        // Forwards the low-memory signal so Glide can clear its memory caches.
        Glide.get(getApplicationContent()).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtil.logDebug("Application->onTrimMemory");
        // Passes the trim level through so Glide can shrink its caches in proportion to the memory
        // pressure.
        Glide.get(getApplicationContent()).onTrimMemory(level);
    }
}
