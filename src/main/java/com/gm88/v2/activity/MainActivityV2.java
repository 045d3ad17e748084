/*
 * Runs the app's main screen, which keeps five tab fragments (home, find, game manager, community,
 * user) in one container and switches between them from the bottom tabs or from a sticky
 * ChangeFragmentEvent. At creation, setupStartup handles launch links, requests the server config,
 * queues startup popups in FloatWindowManager, registers a download observer and two receivers,
 * and only then builds the fragments and shows currentTab. A tab switch always calls deselectTab
 * on the old index, then updates currentTab, then calls selectTab. selectTab queues title-bar and
 * fragment work on tabHandler and loads a Lottie icon, and both read currentTab when they run
 * rather than the tab passed in. EventBus subscribers drive the message badge, bar visibility,
 * storage and VIP dialogs and the game tab's download hint. onDestroy enables the launcher alias
 * chosen by the stored "app_icon" value.
 */
package com.gm88.v2.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;
import app.request.BaseSubscriber;
import app.common.AppUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.gm88.game.SampleApplication;
import com.gm88.game.SampleApplicationLike;
import com.gm88.game.bean.PageList;
import com.gm88.game.event.BooleanHolder;
import com.gm88.game.event.ChangeFragmentEvent;
import com.gm88.game.event.DownloadChangedEvent;
import com.gm88.game.event.LayoutChangedEvent;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.event.MessageCountEvent;
import com.gm88.game.event.StorageSizeNotEnoughEvent;
import com.gm88.game.event.StringHolder2;
import com.gm88.game.event.VipFirstTimeEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.ReportUtils;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.activity.gamemanager.MineGameManagerFragment;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.AdPlan;
import com.gm88.v2.bean.SystemConfig;
import com.gm88.v2.bean.SystemMessage;
import com.gm88.v2.fragment.FragmentCommunityV3;
import com.gm88.v2.fragment.FragmentFindV4;
import com.gm88.v2.fragment.FragmentIndexV2New;
import com.gm88.v2.fragment.FragmentUserV4;
import com.gm88.v2.push.PushHandler;
import com.gm88.v2.push.PushHelper;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.CacheCleaner;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.DialogUtil;
import com.gm88.v2.util.GameUpdateChecker;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.NewMessageUtils;
import com.gm88.v2.util.RxTimer;
import com.gm88.v2.util.StorageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.util.WechatHintManager;
import com.gm88.v2.view.DownloadCountAnimView;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.gm88.v2.window.BecomeVipAlertWindow;
import com.gm88.v2.window.OpenNotiHintWindow;
import com.gm88.v2.window.queue.FloatWindowItem;
import com.gm88.v2.window.queue.FloatWindowManager;
import com.gm88.v2.window.queue.IndexAdRunnable;
import com.gm88.v2.window.queue.UserSignRunnable;
import com.gm88.v2.window.queue.WindowCallback;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;
import com.lanlara.game.receivers.GameInstallChangeReceiver;
import com.lanlara.game.receivers.NotificationClickReceiver;
import com.jalravex.utils.download.BaseDownloadHandler;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager;
import com.jalravex.utils.download.DownloadManager2;
import com.jalravex.utils.download.DownloadStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主Activity,包含5个模块.
 */
public class MainActivityV2 extends BaseActivityV2 {

    @BindView(R.id.publish)
    ImageView publish;

    @BindView(R.id.main_title)
    TextView mainTitle;
    @BindView(R.id.main_title_rl)
    RelativeLayout mainTitleRl;
    @BindView(R.id.main_search)
    ImageView mainSearch;
    @BindView(R.id.main_tools)
    ImageView mainTools;

    /**
     * TabLayout owned by the find fragment (handed over in initFragments); updateTitleBar shows it
     * only while tab 1 is selected.
     */
    @BindView(R.id.find_v4_tabs)
    TabLayout findV4Tabs;

    /**
     * Container that every tab fragment is added to; the BooleanHolder subscriber sets its bottom
     * margin to 50dp or 0 as the bottom bar is shown or hidden.
     */
    @BindView(R.id.main_content)
    FrameLayout mainContent;

    @BindView(R.id.tab_index_iv)
    ImageView tabIndexIv;
    @BindView(R.id.tab_index_lottie)
    LottieAnimationView tabIndexLottie;
    @BindView(R.id.tab_index_tv)
    TextView tabIndexTv;
    @BindView(R.id.tab_index)
    RelativeLayout tabIndex;
    @BindView(R.id.tab_find_iv)
    ImageView tabFindIv;
    @BindView(R.id.tab_find_lottie)
    LottieAnimationView tabFindLottie;
    @BindView(R.id.tab_find_tv)
    TextView tabFindTv;
    @BindView(R.id.tab_find)
    LinearLayout tabFind;
    @BindView(R.id.tab_game_iv2)
    ImageView tabGameIv2;
    @BindView(R.id.tab_game_lottie)
    LottieAnimationView tabGameLottie;
    /**
     * Larger game-tab animation shown while any download is active; refreshDownloadHint gives it
     * priority over the normal selected animation, and selectTab and deselectTab leave the game
     * icon alone while it plays.
     */
    @BindView(R.id.tab_game_lottie_big)
    LottieAnimationView tabGameLottieBig;
    @BindView(R.id.tab_game_iv)
    ImageView tabGameIv;
    @BindView(R.id.tab_game_tv)
    TextView tabGameTv;
    /**
     * Red dot on the game tab, shown when any of GameUpdateChecker's three flags is set.
     */
    @BindView(R.id.tab_game_red_point)
    View tabGameRedPoint;
    @BindView(R.id.tab_game)
    RelativeLayout tabGame;
    @BindView(R.id.tab_community_iv)
    ImageView tabCommunityIv;
    @BindView(R.id.tab_community_lottie)
    LottieAnimationView tabCommunityLottie;
    @BindView(R.id.tab_community_tv)
    TextView tabCommunityTv;
    @BindView(R.id.tab_community)
    LinearLayout tabCommunity;
    @BindView(R.id.tab_mine_iv)
    ImageView tabMineIv;
    @BindView(R.id.tab_mine_lottie)
    LottieAnimationView tabMineLottie;
    @BindView(R.id.tab_mine_tv)
    TextView tabMineTv;
    @BindView(R.id.tab_mine)
    LinearLayout tabMine;
    @BindView(R.id.main_download)
    RelativeLayout mainDownload;
    @BindView(R.id.downloadAnimViewInMain)
    DownloadCountAnimView downloadAnimViewInMain;
    @BindView(R.id.main_download_count)
    TextView mainDownloadCount;
    @BindView(R.id.main_message)
    RelativeLayout mainMessage;
    @BindView(R.id.main_message_count)
    TextView mainMessageCount;
    @BindView(R.id.rl_share_iv)
    ImageView rlShareIv;
    @BindView(R.id.bottom_nav)
    View bottom_nav;
    @BindView(R.id.bottom_nav_divider)
    View bottom_nav_divider;
    @BindView(R.id.mainTitleDivider)
    View mainTitleDivider;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.rightButtons)
    LinearLayout rightButtons;
    /**
     * Holds one child view per search keyword, with the keyword stored as the child's tag so a
     * click can open search for the keyword on display.
     */
    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;
    /**
     * Back-to-top button handed to the home fragment; selectTab hides it whenever a tab other than
     * 0 is chosen.
     */
    @BindView(R.id.scroll2Top)
    ImageView scroll2Top;
    @BindView(R.id.viewFlipper_ll)
    LinearLayout viewFlipperLl;
    /**
     * Static, so one interceptor is shared by every instance of this activity; onKeyDown consults
     * it before its own back-key handling.
     */
    static KeyInterceptor keyInterceptor;
    /**
     * Index in this list equals the tab number 0–4 and the fragment tag used in tabHandler; it
     * stays null until setupMainPage calls initFragments, which is why the click and event
     * handlers test it for emptiness first.
     */
    public ArrayList<Fragment> fragments;
    /**
     * Selected tab index. selectTab's handler messages and Lottie callbacks read this field later,
     * so it must be assigned before selectTab is called.
     */
    int currentTab = 0;
    /**
     * Last storage warning dialog; kept so its own confirm button can dismiss it, and replaced by
     * each new StorageSizeNotEnoughEvent.
     */
    private Dialog storageDialog;
    /**
     * Holds a ChangeFragmentEvent that arrived before the fragments existed; setupMainPage replays
     * it and then clears it.
     */
    private ChangeFragmentEvent pendingTabEvent;
    /**
     * Kept so onDestroy can remove the same observer instance that registerReceivers added.
     */
    private BaseDownloadHandler downloadHandler;

    /**
     * 根据配置的图标序号进行alias的切换。
     */
    private void switchLauncherAlias(int startUpTimes) {
        // Called from onDestroy with the stored "app_icon" value; it makes the entry matching that
        // value the enabled launcher component in place of the one enabled now.
        PackageManager pm = getApplicationContext().getPackageManager();
        // If no entry is found enabled, nothing is changed, so the method never ends with two
        // entries switched on by itself.
        ComponentName main = findEnabledLauncherAlias();
        if (main == null) {
            return;
        }
        // Target defaults to WelcomeActivity. Builds below code 152 accept only values 1–7 as
        // alias numbers; later builds accept 1–14. Example: startUpTimes 9 stays on
        // WelcomeActivity at version 150 but becomes alias9 at version 160; 0 or negative always
        // gives WelcomeActivity.
        int versionCode = AppUtils.getVersionCode(SampleApplication.getAppContext());
        String montherName = "com.gm88.v2.activity.WelcomeActivity";
        //少于14个alias坑的,沿用旧的逻辑
        if (versionCode < 152) {
            if (startUpTimes > 0 && startUpTimes <= 7)
                montherName = "com.lanlara.game.alias" + startUpTimes;
        } else {
            if (startUpTimes > 0 && startUpTimes <= 14)
                montherName = "com.lanlara.game.alias" + startUpTimes;
        }
        ComponentName montherMain = new ComponentName(getBaseContext(), montherName);
        // The wanted entry is already the enabled one, so no component state is touched.
        if (main.equals(montherMain)) {
            return;
        }
        // The current entry is disabled first and the target enabled second; DONT_KILL_APP asks
        // the package manager not to kill the running process for these changes.
        pm.setComponentEnabledSetting(main, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(montherMain, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * 根据当前Tab更新标题栏
     */
    private void updateTitleBar(int position) {
        // The divider under the title bar appears only on the find tab.
        mainTitleDivider.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        // Tabs 0 and 3 share one layout with the keyword flipper and message button; tab 1 shows
        // search and the find TabLayout; tab 2 shows a fixed title with tools and search; tab 4
        // hides the whole title bar. Any other value changes nothing but the divider.
        switch (position) {
            case 0:
            case 3:
                findViewById(R.id.main_title_rl).setVisibility(View.VISIBLE);
                findViewById(R.id.main_title_rl).setBackgroundResource(R.color.white);
                mainTitle.setVisibility(View.GONE);
                mainSearch.setVisibility(View.GONE);
                mainTools.setVisibility(View.GONE);
                mainMessage.setVisibility(View.VISIBLE);
                viewFlipperLl.setVisibility(View.VISIBLE);
                findV4Tabs.setVisibility(View.GONE);
                break;
            case 1:
                findViewById(R.id.main_title_rl).setVisibility(View.VISIBLE);
                findViewById(R.id.main_title_rl).setBackgroundResource(R.color.white);
                mainTitle.setVisibility(View.GONE);
                mainSearch.setVisibility(View.VISIBLE);
                mainTools.setVisibility(View.GONE);
                mainMessage.setVisibility(View.VISIBLE);
                viewFlipperLl.setVisibility(View.GONE);
                findV4Tabs.setVisibility(View.VISIBLE);
                break;
            case 2:
                findViewById(R.id.main_title_rl).setVisibility(View.VISIBLE);
                findViewById(R.id.main_title_rl).setBackgroundResource(R.color.white);
                mainTitle.setVisibility(View.VISIBLE);
                mainTitle.setText("我的游戏");
                mainTools.setVisibility(View.VISIBLE);
                mainSearch.setVisibility(View.VISIBLE);
                mainMessage.setVisibility(View.GONE);
                viewFlipperLl.setVisibility(View.GONE);
                findV4Tabs.setVisibility(View.GONE);
                break;
            case 4:
                mainTitle.setVisibility(View.GONE);
                mainTools.setVisibility(View.GONE);
                mainSearch.setVisibility(View.GONE);
                mainMessage.setVisibility(View.GONE);
                findViewById(R.id.main_title_rl).setVisibility(View.GONE);
                viewFlipperLl.setVisibility(View.GONE);
                findV4Tabs.setVisibility(View.GONE);
                break;
        }
    }


    private void selectTab(int tab) {

        // Message 1 refreshes the title bar and message 2, 20ms later, shows or adds the fragment;
        // both use currentTab at the time they are handled, not this argument.
        tabHandler.sendEmptyMessage(1);
        tabHandler.sendEmptyMessageDelayed(2, 20);
        // Lifecycle callbacks are called directly on every fragment, onResume for the selected one
        // and onPause for the rest, since hiding or showing through a transaction does not call
        // them.
        for (int i = 0; i < fragments.size(); i++) {
            if (i == tab) {
                fragments.get(i).onResume();
            } else {
                fragments.get(i).onPause();
            }
        }
        // The back-to-top button belongs only to the home tab.
        if (tab != 0) {
            scroll2Top.setVisibility(View.GONE);
        }
        if (tab == 0) {
            tabIndexTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            // The composition loads asynchronously. The text colour changes at once, but the
            // static icon is swapped for the animation only in the callback.
            LottieCompositionFactory.fromAsset(activity, "anim_main_index.json")
                    .addListener(new LottieListener<LottieComposition>() {
                        @Override
                        public void onResult(LottieComposition composition) {
                            // If the user moved to another tab before the asset finished loading,
                            // this tab is reset to its unselected look instead of playing;
                            // deselectTab also hides its fragment again.
                            if (currentTab != tab) {
                                deselectTab(tab);
                                return;
                            }
                            tabIndexIv.setVisibility(View.GONE);
                            tabIndexLottie.setVisibility(View.VISIBLE);
                            tabIndexLottie.setComposition(composition);
                            tabIndexLottie.playAnimation();
                        }
                    });
        } else if (tab == 1) {
            tabFindTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            LottieCompositionFactory.fromAsset(activity, "anim_main_find.json")
                    .addListener(new LottieListener<LottieComposition>() {
                        @Override
                        public void onResult(LottieComposition composition) {
                            if (currentTab != tab) {
                                deselectTab(tab);
                                return;
                            }
                            tabFindIv.setVisibility(View.GONE);
                            tabFindLottie.setVisibility(View.VISIBLE);
                            tabFindLottie.setComposition(composition);
                            tabFindLottie.playAnimation();
                        }
                    });
        } else if (tab == 2) {
            tabGameTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            // If either game animation, including the big download one, is already running, no new
            // composition is loaded, so the running animation is not replaced.
            if (tabGameLottie.isAnimating() || tabGameLottieBig.isAnimating()) {
                return;
            }
            LottieCompositionFactory.fromAsset(activity, "anim_main_game.json")
                    .addListener(new LottieListener<LottieComposition>() {
                        @Override
                        public void onResult(LottieComposition composition) {
                            if (currentTab != tab) {
                                deselectTab(tab);
                                return;
                            }
                            tabGameIv2.setVisibility(View.GONE);
                            tabGameLottie.setVisibility(View.VISIBLE);
                            tabGameLottie.setComposition(composition);
                            tabGameLottie.playAnimation();
                        }
                    });
        } else if (tab == 3) {
            tabCommunityTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            LottieCompositionFactory.fromAsset(activity, "anim_main_community.json")
                    .addListener(new LottieListener<LottieComposition>() {
                        @Override
                        public void onResult(LottieComposition composition) {
                            if (currentTab != tab) {
                                deselectTab(tab);
                                return;
                            }
                            tabCommunityIv.setVisibility(View.GONE);
                            tabCommunityLottie.setVisibility(View.VISIBLE);
                            tabCommunityLottie.setComposition(composition);
                            tabCommunityLottie.playAnimation();
                        }
                    });
        } else if (tab == 4) {
            tabMineTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            LottieCompositionFactory.fromAsset(activity, "anim_main_mine.json")
                    .addListener(new LottieListener<LottieComposition>() {
                        @Override
                        public void onResult(LottieComposition composition) {
                            if (currentTab != tab) {
                                deselectTab(tab);
                                return;
                            }
                            tabMineIv.setVisibility(View.GONE);
                            tabMineLottie.setVisibility(View.VISIBLE);
                            tabMineLottie.setComposition(composition);
                            tabMineLottie.playAnimation();
                        }
                    });
        }

    }


    /**
     * Created without an explicit Looper, so it uses the looper of the thread that builds the
     * activity; onDestroy removes both message types.
     */
    Handler tabHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    updateTitleBar(currentTab);
                    break;
                case 2:
                    // A fragment is added only the first time its tab is shown, tagged with its
                    // index as a string (tab 2 gets tag "2"); later visits only show it.
                    // commitNowAllowingStateLoss applies the transaction at once and does not
                    // throw if state was already saved.
                    if (fragments.get(currentTab).isAdded()) {
                        getSupportFragmentManager()
                                .beginTransaction()
                                .show(fragments.get(currentTab))
                                .commitNowAllowingStateLoss();
                    } else {
                        getSupportFragmentManager()
                                .beginTransaction()
                                .add(R.id.main_content, fragments.get(currentTab), "" + currentTab)
                                .show(fragments.get(currentTab))
                                .commitNowAllowingStateLoss();
                    }
                    break;
            }
        }
    };

    private void loadSystemConfig() {
        // Builds the signed request parameters for the "system.config" action; the response fills
        // caches and preferences read elsewhere.
        Map<String, String> map = AppHelper.buildActionParams("system.config");
        SignedApi.getInstance().requestSystemConfig(new BaseSubscriber<SystemConfig>(activity) {
            @Override
            public void onNext(SystemConfig app_config) {
                /*
                 * 尝试下载广告图片
                 */
                if (!ListUtils.isEmptyCollection(app_config.getAd_plans())) {
                    // For every ad of every plan, the cache file name is the MD5 of the picture
                    // URL, and a download is asked for only when that name is missing under
                    // filesDir/files.
                    for (AdPlan plan : app_config.getAd_plans()) {
                        for (AdPlan.Ad ad : plan.getAds()) {
                            String name = AppUtils.md5(ad.getPic());
                            if (!new File(MainActivityV2.this.getFilesDir() + "/files", name).exists()) {
                                ImageUtils.downloadIfAbsent(name, ad.getPic(), 0);
                            }
                        }
                    }
                }
                // Read back in onDestroy to pick the launcher alias; the new value takes effect
                // only when this activity is destroyed.
                SharedPrefs.putGlobalInt("app_icon", app_config.getApp_icon());
                if (!TextUtils.isEmpty(app_config.getLaunch_screen())) {
                    String json = app_config.getLaunch_screen();
                    // The launch-screen value is handed to the downloader under its MD5 as the
                    // key, the same naming as the ad pictures.
                    String key = AppUtils.md5(json);
                    ImageUtils.downloadIfAbsent(key, json, 0);
                }
                // These strings are saved for other screens to read; this class itself reads back
                // only "keywords", in setupSearchFlipper.
                SharedPrefs.putGlobalString("official_service_ids", app_config.getOffcial_service_ids());
                SharedPrefs.putGlobalString("game_service_ids", app_config.getGame_service_ids());
                SharedPrefs.putGlobalString("keywords", app_config.getKeywords());
                SharedPrefs.putGlobalString("forum_help", app_config.getForum_help());
                SharedPrefs.putGlobalString("forum_build", app_config.getForum_build());
                SharedPrefs.putGlobalString("forum_idea", app_config.getForum_idea());

                // The three hot lists are saved under fixed keys that readers elsewhere must match
                // exactly.
                SharedPrefs.saveHotKeyWords(app_config.getHot_keywords(), "HotKeyWorldListByGame");
                SharedPrefs.saveHotKeyWords(app_config.getHot_cates(), "HotCatesKeyWorldList");
                SharedPrefs.saveHotKeyWords(app_config.getHot_tags(), "HotTagKeyWorldList");

                // The flipper is built only after "keywords" is saved, so it shows the fresh list;
                // on error it is built from whatever is already stored, or from the default
                // keyword.
                setupSearchFlipper();

                // 主页配置
                ((FragmentIndexV2New) fragments.get(0)).setSystemConfig(app_config);
            }

            @Override
            public void onError(Throwable e) {
                // A failed request still fills the flipper so the search bar is never left empty.
                setupSearchFlipper();
            }
        }, map);
    }

    /**
     * @return 未找到已启用的启动入口时返回 null
     */
    @Nullable
    private ComponentName findEnabledLauncherAlias() {
        // Returns the first launcher entry found enabled, testing WelcomeActivity before alias1 to
        // alias14.
        PackageManager pm = getApplicationContext().getPackageManager();
        ComponentName montherActivity = new ComponentName(getBaseContext(), "com.gm88.v2.activity.WelcomeActivity");
        // For WelcomeActivity the DEFAULT state also counts, so a component never changed from its
        // manifest setting is treated as the active entry.
        if (pm.getComponentEnabledSetting(montherActivity) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                || pm.getComponentEnabledSetting(montherActivity) == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
            return montherActivity;
        } else {
            // Aliases count only when explicitly ENABLED; a DEFAULT alias is skipped. The bound of
            // 15 covers alias1 to alias14, the same range switchLauncherAlias can choose.
            for (int i = 1; i < 15; i++) {
                ComponentName name = new ComponentName(getBaseContext(), "com.lanlara.game.alias" + i);
                if (pm.getComponentEnabledSetting(name) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    return name;
                }
            }
            return null;
        }
    }

    private void showSystemMessageWindows() {
        // Notices are per-user, so logged-out users get no request.
        if (!UserManager.getInstance().isLoggedIn()) return;
        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.notice_list");
        // Asks for unread notices of type 113 from offset 0, with the limit set to
        // Integer.MAX_VALUE so a single page holds them all.
        params.put("offset", "0");
        params.put("limitsize", Integer.MAX_VALUE + "");
        params.put("type", "113");
        params.put("readed", "false");
        SignedApi.getInstance().requestSystemMessages(new BaseSubscriber<PageList<SystemMessage>>(activity) {
            @Override
            public void onNext(PageList<SystemMessage> pageList) {
                // Each unread notice becomes one queued popup, and the queue is started once after
                // all are added; an empty result adds nothing and starts nothing.
                if (pageList.getResult().size() > 0) {
                    for (SystemMessage msg : pageList.getResult()) {
                        FloatWindowManager.getInstance().addRunnable(new FloatWindowItem(msg.getMsg_id(), msg.getLink(), msg.getGame_name(), msg.getGame_icon()));
                    }
                    FloatWindowManager.getInstance().runNextRunnable();
                }
            }

            // Failures are ignored; no popup is queued.
            @Override
            public void onError(Throwable e) {
            }
        }, params);
    }

    private void initFragments() {
        // Insertion order fixes the tab indices 0–4, which must match the numeric tags of the
        // bottom tab views parsed in onClick.
        fragments = new ArrayList<>();
        FragmentIndexV2New fivn = new FragmentIndexV2New();
        // The home fragment gets the activity's back-to-top button and the find fragment gets the
        // title bar's TabLayout, so both drive views that live in this layout.
        fivn.setBackToTopButton(scroll2Top);
        fragments.add(fivn);
        FragmentFindV4 fragmentFind = new FragmentFindV4();
        fragmentFind.setTabLayout(findV4Tabs);
        fragments.add(fragmentFind);
        fragments.add(new MineGameManagerFragment());
        fragments.add(new FragmentCommunityV3());
        fragments.add(new FragmentUserV4());
    }


    /**
     * 搜索关键词的显示
     */
    private void setupSearchFlipper() {
        // The config callback can arrive after the activity stops being usable, so it is not
        // touched then.
        if (!ActivityNavigator.isActivityUsable(activity)) {
            return;
        }
        // Keywords are stored as one space-separated string. Example: "a b c" yields three
        // children tagged "a", "b" and "c"; an empty value yields a single child holding a fixed
        // default keyword.
        String keywords = SharedPrefs.getGlobalString("keywords", "");
        if (TextUtils.isEmpty(keywords)) {
            // 提供默认的关键词
            View convertView3 = LayoutInflater.from(activity).inflate(R.layout.view_main_searchtxt_item, null);
            convertView3.setTag("荒野大乱斗");
            TextView txt = (TextView) convertView3.findViewById(R.id.editText);
            txt.setText("荒野大乱斗");
            viewFlipper.addView(convertView3);
        } else {
            for (String str : keywords.split(" ")) {
                View convertView2 = LayoutInflater.from(activity).inflate(R.layout.view_main_searchtxt_item, null);
                convertView2.setTag(str);
                TextView txt = convertView2.findViewById(R.id.editText);
                txt.setText(str);
                viewFlipper.addView(convertView2);
            }
        }
        // Flipping starts only with two or more children, changing every 4000ms with the come_in
        // and go_out animations; a single keyword stays still.
        if (viewFlipper.getChildCount() > 1) {
            viewFlipper.setInAnimation(activity, R.anim.come_in);
            viewFlipper.setOutAnimation(activity, R.anim.go_out);
            viewFlipper.setFlipInterval(4000);
            viewFlipper.setAutoStart(true);
            viewFlipper.startFlipping();
        }
        viewFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.reportUserActive();
                // A tap shortly after another is dropped, and ViewUtils.reportUserActive runs
                // before this check, so every tap is reported.
                if (ClickGuard.isFastClick()) {
                    return;
                }

                // The displayed child's tag is the keyword passed to the search screen; a negative
                // index (no child) opens nothing.
                int index = viewFlipper.getDisplayedChild();
                if (index < 0) return;
                ActivityNavigator.openSearchV2WithKeyword(activity, (String) viewFlipper.getChildAt(index).getTag());
            }
        });
    }

    private void setupMainPage() {
        // Fragments must exist before selectTab, whose handler messages index into the list.
        initFragments();
        // The start tab is 0, so the home-tab statistic is logged here as if it had been clicked.
        UStatisticsUtil.onEvent("HOME_TAB_INDEX");
        selectTab(currentTab);
        // Called directly as well as through tabHandler, so the title bar is right before the
        // queued message runs.
        updateTitleBar(currentTab);

        // Replays a tab change that reached onEvent before the fragments existed; it is cleared so
        // it runs only once.
        if (pendingTabEvent != null) {
            onEvent(pendingTabEvent);
            pendingTabEvent = null;
        }
    }

    /**
     * The download observer is registered here and removed in onDestroy. Both receivers are
     * registered here with no matching unregister in this class. The "package" data scheme is
     * required for package add/remove/replace broadcasts to match.
     */
    private void registerReceivers() {
        // Every download update refreshes the game tab's icon and red dot.
        downloadHandler = new BaseDownloadHandler(activity, "") {
            @Override
            public void update(DownloadInfo downloadInfo) {
                refreshDownloadHint();
            }
        };
        DownloadManager2.getInstance().addObserver(downloadHandler);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addDataScheme("package");
        registerReceiver(new GameInstallChangeReceiver(), intentFilter);
        registerReceiver(new NotificationClickReceiver(), new IntentFilter("Notification_Click"));
    }

    @OnClick({R.id.tab_index, R.id.tab_find, R.id.tab_game, R.id.tab_community, R.id.tab_mine})
    public void onClick(View view) {
        // Clicks before setupMainPage has built the fragments are ignored.
        if (ListUtils.isEmptyCollection(fragments)) return;
        ViewUtils.reportUserActive();
        // Each tab view's tag holds its index as text, so tag "3" selects the community tab;
        // clicking the current tab does nothing.
        int newTab = Integer.parseInt(view.getTag().toString());
        if (currentTab == newTab) {
            return;
        }
        // The old tab is hidden and reset before currentTab changes; selectTab's queued work then
        // reads the new value.
        deselectTab(currentTab);
        currentTab = newTab;
        selectTab(currentTab);
        // One statistics event per tab, logged only on a real change because same-tab clicks
        // returned above.
        switch (view.getId()) {
            case R.id.tab_index:
                UStatisticsUtil.onEvent("HOME_TAB_INDEX");
                break;
            case R.id.tab_find:
                UStatisticsUtil.onEvent("HOME_TAB_FIND");
                break;
            case R.id.tab_game:
                UStatisticsUtil.onEvent("HOME_TAB_GAME");
                break;
            case R.id.tab_community:
                UStatisticsUtil.onEvent("HOME_TAB_COMMUNITY");
                break;
            case R.id.tab_mine:
                UStatisticsUtil.onEvent("HOME_TAB_MINE");
                break;
        }
    }

    public static void setKeyInterceptor(KeyInterceptor keyInterceptor) {
        // Replaces any earlier interceptor for every instance; passing null turns interception
        // off.
        MainActivityV2.keyInterceptor = keyInterceptor;
    }

    private void refreshDownloadHint() {
        // Logs the list kept by DownloadManager, while the active-download check below reads
        // DownloadManager2.
        LogUtil.logDebug("setDownloadHint|" + DownloadManager.getInstance(activity).getDownloadList());

        boolean hasUpdating = false;
        // Any download in the START, BEFORE or ING state counts as active; the loop keeps going
        // after a match, but the result is only whether one exists.
        for (DownloadInfo info : DownloadManager2.getInstance().getDownloadInfos()) {
            if (info.getDownloadStatus() == DownloadStatus.DOWNLOAD_START ||
                    info.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE ||
                    info.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING) {
                hasUpdating = true;
            }
        }

        // While downloading, the big animation replaces both the static icon and the normal
        // animation, whatever tab is selected.
        if (hasUpdating) {
            tabGameIv2.setVisibility(View.GONE);
            tabGameLottie.setVisibility(View.GONE);
            tabGameLottieBig.setVisibility(View.VISIBLE);
        } else {
            // With no active download, a selected game tab gets its normal selected animation
            // again; unlike selectTab, this callback does not check currentTab again after
            // loading.
            if (currentTab == 2) {
                tabGameTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                LottieCompositionFactory.fromAsset(activity, "anim_main_game.json")
                        .addListener(new LottieListener<LottieComposition>() {
                            @Override
                            public void onResult(LottieComposition composition) {
                                tabGameIv2.setVisibility(View.GONE);
                                tabGameLottieBig.setVisibility(View.GONE);
                                tabGameLottie.setVisibility(View.VISIBLE);
                                tabGameLottie.setComposition(composition);
                                tabGameLottie.playAnimation();
                            }
                        });
            } else {
                // Unselected and idle, the game tab falls back to its static normal icon.
                tabGameLottie.setVisibility(View.GONE);
                tabGameLottieBig.setVisibility(View.GONE);
                tabGameIv2.setVisibility(View.VISIBLE);
                tabGameIv2.setImageResource(R.drawable.ic_main_tab_game_normal);
            }
        }

        LogUtil.logDebug("setDownloadHint|未安装红点:" + GameUpdateChecker.hasRunningGame
                + "|未更新红点:" + GameUpdateChecker.hasPendingUpdate
                + "|未启动红点:" + GameUpdateChecker.hasUnhintedGame);
        boolean show;
        // The red dot shows when any one of the three GameUpdateChecker flags is true, and is
        // hidden only when all are false.
        if (GameUpdateChecker.hasRunningGame || GameUpdateChecker.hasPendingUpdate || GameUpdateChecker.hasUnhintedGame) {
            show = true;
        } else {
            show = false;
        }
        tabGameRedPoint.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void deselectTab(int tab) {
        // The fragment is hidden synchronously so it is gone before the next tab's show
        // transaction runs.
        getSupportFragmentManager()
                .beginTransaction()
                .hide(fragments.get(tab))
                .commitNowAllowingStateLoss();

        // Leaving home or find posts LayoutChangedEvent and closes their statistics pages; the
        // find tab closes both "RANK" and "FIND". Other tabs post nothing.
        if (tab == 0) {
            EventBus.getDefault().post(new LayoutChangedEvent("INDEX"));
            Kate4StatisticsLayout.onPageHide("INDEX");
        } else if (tab == 1) {
            EventBus.getDefault().post(new LayoutChangedEvent("RANK"));
            EventBus.getDefault().post(new LayoutChangedEvent("FIND"));
            Kate4StatisticsLayout.onPageHide("RANK");
            Kate4StatisticsLayout.onPageHide("FIND");
        }

        // Each tab returns to its static icon and secondary text colour.
        if (tab == 0) {
            tabIndexIv.setVisibility(View.VISIBLE);
            tabIndexLottie.setVisibility(View.GONE);
            tabIndexIv.setImageResource(R.drawable.ic_main_tab_index_normal);
            tabIndexTv.setTextColor(getResources().getColor(R.color.v2_text_color_second));
        } else if (tab == 1) {
            tabFindIv.setVisibility(View.VISIBLE);
            tabFindLottie.setVisibility(View.GONE);
            tabFindIv.setImageResource(R.drawable.ic_main_tab_find_normal);
            tabFindTv.setTextColor(getResources().getColor(R.color.v2_text_color_second));
        } else if (tab == 2) {
            tabGameIv2.setImageResource(R.drawable.ic_main_tab_game_normal);
            tabGameTv.setTextColor(getResources().getColor(R.color.v2_text_color_second));
            // While the big download animation plays the game tab keeps it visible; only the
            // drawable and text colour are reset.
            if (tabGameLottieBig.isAnimating()) {
                return;
            }
            // A normal game animation still playing is left visible; the static icon returns only
            // once nothing is animating.
            if (!tabGameLottie.isAnimating()) {
                tabGameIv2.setVisibility(View.VISIBLE);
                tabGameLottie.setVisibility(View.GONE);
            }
        } else if (tab == 3) {
            tabCommunityIv.setVisibility(View.VISIBLE);
            tabCommunityLottie.setVisibility(View.GONE);
            tabCommunityIv.setImageResource(R.drawable.ic_main_tab_community_normal);
            tabCommunityTv.setTextColor(getResources().getColor(R.color.v2_text_color_second));
        } else if (tab == 4) {
            tabMineIv.setVisibility(View.VISIBLE);
            tabMineLottie.setVisibility(View.GONE);
            tabMineIv.setImageResource(R.drawable.ic_main_tab_mine_normal);
            tabMineTv.setTextColor(getResources().getColor(R.color.v2_text_color_second));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Startup work runs before the report SDK calls, so the config request and popup queue
        // start first.
        super.onCreate(savedInstanceState);
        setupStartup();
        ReportUtils.initAppLog(SampleApplication.getApplicationContent());
        ReportUtils.startAll(SampleApplication.getApplicationContent());
    }

    @Override
    protected void onDestroy() {
        // Pending tab messages are removed so the handler does not touch fragments after the
        // activity is gone.
        tabHandler.removeMessages(1);
        tabHandler.removeMessages(2);
        if (downloadHandler != null) {
            // Removes the observer added in registerReceivers; the null check covers a destroy
            // before registration ran.
            DownloadManager2.getInstance().removeListener(downloadHandler);
        }
        super.onDestroy();
        // The alias switch after this reads "app_icon" with default 0, which maps to
        // WelcomeActivity when no config was ever saved.
        UStatisticsUtil.onEvent("EXIT");
        // 根据配置的图标序号切换logo
        switchLauncherAlias(SharedPrefs.getGlobalInt("app_icon", 0));
    }

    /**
     * Sticky, so an event posted before this subscriber registers is still delivered once it does.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true)
    public void onEvent(ChangeFragmentEvent event) {
        // Before the fragments exist the event is stashed and its sticky copy removed, so
        // setupMainPage replays it exactly once.
        if (ListUtils.isEmptyCollection(fragments)) {
            pendingTabEvent = event;
            EventBus.getDefault().removeStickyEvent(event);
            return;
        }
        // The tab changes only when the index differs; switching to home this way also scrolls it
        // to the top and refreshes it.
        if (currentTab != event.index) {
            deselectTab(currentTab);
            currentTab = event.index;
            selectTab(currentTab);
            if (event.index == 0) {
                ((FragmentIndexV2New) fragments.get(0)).scrollToTopAndRefresh();
            }
        }
        // Find sub-tab selection runs even when tab 1 was already showing: a non-null category
        // picks a category tab, otherwise subTabId and rankId pick the tab.
        if (event.index == 1 && fragments.get(1) instanceof FragmentFindV4) {
            if (event.category != null) {
                ((FragmentFindV4) fragments.get(1)).selectCategoryTab(event.subTabId, event.category);
            } else {
                ((FragmentFindV4) fragments.get(1)).selectTabWithId(event.subTabId, event.rankId);
            }
        }
        // The sticky copy is removed so a later registration does not apply the same change again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An installed interceptor that returns true consumes the key before any back handling
        // here.
        if (keyInterceptor != null && keyInterceptor.onKeyIntercept(keyCode, event)) {
            return true;
        }
        // The first back press, or one more than 2000ms after the last, only shows a toast,
        // records the time and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && (lastBackPressTime == 0 || System.currentTimeMillis() - lastBackPressTime > 2000)) {
            Toast.makeText(activity, "再按一次返回键退出程序", Toast.LENGTH_LONG).show();
            lastBackPressTime = System.currentTimeMillis();
            return true;
        }
        // A second press within 1000ms exits the app. Example: presses at 0ms and 800ms exit; at
        // 0ms and 1500ms neither branch matches and the key goes to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && (System.currentTimeMillis() - lastBackPressTime) < 1000) {
            // An extra exit event is logged when SampleApplicationLike.isStartNoAction is set.
            if (SampleApplicationLike.isStartNoAction) {
                UStatisticsUtil.onEvent("EXIT_NO_ACTION");
            }
            ActivityStackManager.exitApp(activity);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Zero means no back press has been recorded yet, which the first branch of onKeyDown treats
     * as a first press.
     */
    long lastBackPressTime = 0;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.logDebug("MainActivity--->onNewIntent");
        // A new launch intent is passed to the login-link handler with no "fromH5" check, unlike
        // the startup path.
        DeepLinkRouter.handleLoginLink(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.logDebugTag("LifeCircle", MainActivityV2.class.getSimpleName() + "|onPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.logDebug("请求权限结果" + requestCode);
        // Only request code 9001 with the install-packages permission still denied is handled; on
        // the two ROMs detected by ImmersionBar's OSUtils the system permission screen opens with
        // request code 1000, and other systems get nothing.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.REQUEST_INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED
                && requestCode == 9001) {
            if (com.gyf.immersionbar.OSUtils.isMIUI()) {
                Intent intent = new Intent();
                ComponentName comp = ComponentName.unflattenFromString("com.miui.securitycenter/com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", getPackageName());
                intent.setComponent(comp);
                startActivityForResult(intent, 1000);
            } else if (com.gyf.immersionbar.OSUtils.isVivo()) {
                Intent intent = new Intent();
                intent.setComponent(ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.PurviewTabActivity"));
                startActivityForResult(intent, 1000);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 1000 are forwarded to the game-manager fragment at index 2, and
        // only once the fragments exist and that slot holds that type.
        if (requestCode == 1000 && !ListUtils.isEmptyCollection(fragments) && fragments.get(2) instanceof MineGameManagerFragment) {
            fragments.get(2).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.logDebugTag("LifeCircle", MainActivityV2.class.getSimpleName() + "|onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread message count is refreshed on every resume.
        NewMessageUtils.requestNewMessageCount();
        LogUtil.logDebugTag("LifeCircle", MainActivityV2.class.getSimpleName() + "|onResume");
        LogUtil.logDebugTag("手机内部剩余空间", "" + StorageUtils.getInternalFreeSpace());
        LogUtil.logDebugTag("手机SD卡剩余空间", "" + StorageUtils.getSdCardFreeSpace());
        // Push content stored in preferences is handled once and then cleared to an empty string,
        // so a later resume does not handle it again.
        String push_content = SharedPrefs.getGlobalString("push_content", "");
        if (!TextUtils.isEmpty(push_content)) {
            PushHandler.handlePushContent(push_content);
            SharedPrefs.putGlobalString("push_content", "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_main;
    }

    @Override
    public void initTitleBar() {
        // Transparent status bar with dark icons, and content not fitted to system windows, so the
        // layout draws under the status bar itself.
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_lucency)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.logDebugTag("LifeCircle", MainActivityV2.class.getSimpleName() + "|onStop");
    }

    @Override
    protected boolean isCustomStatusBar() {
        // Returning true tells the base activity that this screen manages its own status bar.
        return true;
    }

    @OnClick({R.id.main_message, R.id.main_search, R.id.main_download, R.id.main_tools})
    public void onViewClicked(View view) {
        ViewUtils.reportUserActive();
        switch (view.getId()) {
            case R.id.main_message:
                ActivityNavigator.openMessageOrLogin(this, true);
                break;
            case R.id.main_search:
                ActivityNavigator.openSearchV2(this);
                break;
            case R.id.main_tools:
                DeepLinkRouter.routeUrl(activity, "kate4://lanlara.com/gameTools");
                break;
            case R.id.main_download:
                // The download button switches to the game tab through the same event path as
                // other callers, then finishes every other activity so this screen is the one left
                // showing.
                EventBus.getDefault().post(new ChangeFragmentEvent(2));
                ActivityStackManager.finishExceptClasses(MainActivityV2.class);
                break;
        }
    }

    protected void setupStartup() {
        // Launch links, game-info opening and the first-run link are skipped when the intent
        // carries "fromH5".
        if (!getIntent().hasExtra("fromH5")) {
            DeepLinkRouter.handleLoginLink(this, getIntent());
            AppHelper.openGameInfo(this);
            AppHelper.handleFirstRunLink(this);
        }

        GameUpdateChecker.checkAppsUpdate(activity, false);
        // The config request is only started here; its callback fills the flipper and the home
        // fragment later.
        loadSystemConfig();
        // The popup queue is cleared first so no items from an earlier instance remain, then three
        // runnables are queued in a fixed order and the queue is started; unread notice popups are
        // appended later by the async request.
        FloatWindowManager.getInstance().clear();
        FloatWindowManager.getInstance().addRunnable(new WindowCallback(this));
        FloatWindowManager.getInstance().addRunnable(new IndexAdRunnable(this));
        FloatWindowManager.getInstance().addRunnable(new UserSignRunnable(this));
        FloatWindowManager.getInstance().runNextRunnable();
        showSystemMessageWindows();
        registerReceivers();
        // Push alias binding, the user-signature login and the config request run only for a
        // logged-in user, all keyed by that user's uid.
        if (UserManager.getInstance().isLoggedIn()) {
            PushHelper.bindAlias2(SampleApplication.getAppContext(), UserManager.getInstance().getUserInfo().getUid());
            CacheCleaner.loginWithUserSig(UserManager.getInstance().getUserInfo().getUid());
            WechatHintManager.getInstance().requestConfig();
        }
        // The main page is built last, after receivers and popups are set up, and replays any tab
        // event that arrived before it.
        setupMainPage();
    }


    @org.greenrobot.eventbus.Subscribe
    public void onEvent(MessageCountEvent event) {
        // Sets the badge on the message button to the count carried by the event.
        ViewUtils.setBadgeCount(mainMessageCount, event.getCount());
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(BooleanHolder holder) {
        // true shows the title bar, bottom bar and divider and reserves 50dp at the bottom for the
        // bar; false hides all three and removes the margin, so the content fills the screen.
        mainTitleRl.setVisibility(holder.value ? View.VISIBLE : View.GONE);
        bottom_nav.setVisibility(holder.value ? View.VISIBLE : View.GONE);
        bottom_nav_divider.setVisibility(holder.value ? View.VISIBLE : View.GONE);
        ((RelativeLayout.LayoutParams) mainContent.getLayoutParams()).setMargins(
                0, 0, 0, holder.value ? DensityUtil.dp2px(activity, 50) : 0
        );
    }

    /**
     * Delivered on the main thread because it builds a dialog; the dialog goes on whatever
     * activity is on top, not necessarily this one.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StorageSizeNotEnoughEvent e) {
        storageDialog = DialogUtil
                .showConfirmDialog(ActivityStackManager.getTopActivity()
                        , "存储空间不足提示", "您的磁盘空间不足,将会导致游戏不能下载, 是否去清理",
                        "前去清理",
                        "稍后", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewUtils.reportUserActive();

                                // The confirm button ignores fast repeat taps, dismisses the
                                // stored dialog and opens the internal storage settings as a new
                                // task; the cancel action is null.
                                if (ClickGuard.isFastClick()) {
                                    return;
                                }

                                if (storageDialog != null) {
                                    storageDialog.dismiss();
                                }
                                startActivity(new Intent("android.settings.INTERNAL_STORAGE_SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }, null);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(LoginEvent event) {
        LogUtil.logDebugTag("Kate4WindowManager", "UserChangeEvent " + UserManager.getInstance().isLoggedIn());
        // Only a login queues the sign-in popup and restarts the queue; a logout does nothing
        // here.
        if (UserManager.getInstance().isLoggedIn()) {
            FloatWindowManager.getInstance().addRunnable(new UserSignRunnable(this));
            FloatWindowManager.getInstance().runNextRunnable();
        }
    }


    @org.greenrobot.eventbus.Subscribe
    public void onEvent(VipFirstTimeEvent event) {
        LogUtil.logDebugTag("Kate4WindowManager", "BecomeVipByFirstTimeEvent ");
        // The timer keeps ticking until the top activity is alive, then is disposed before the VIP
        // alert is shown, so the alert appears only once per event.
        RxTimer rxTimer = new RxTimer();
        rxTimer.scheduleInterval(5000L, 1000L, new RxTimer.TickListener() {
            @Override
            public void onTick(long number) {
                Activity act = ActivityStackManager.getTopActivity();
                if (act != null && !act.isFinishing() && !act.isDestroyed()) {
                    rxTimer.dispose();
                    BecomeVipAlertWindow.show(act, null);
                }
            }
        });
    }


    @org.greenrobot.eventbus.Subscribe
    public void onEvent(DownloadChangedEvent event) {
        // Any download change re-evaluates the game tab's animation and red dot.
        refreshDownloadHint();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(StringHolder2 stringHolder2) {
        // The notification hint window is offered to the current top activity only when one exists
        // and is not finishing.
        if (ActivityStackManager.getTopActivity() != null && !ActivityStackManager.getTopActivity().isFinishing()) {
            OpenNotiHintWindow.showIfNeeded(ActivityStackManager.getTopActivity(), null);
        }
    }

    @Override
    protected boolean isDownloadHidden() {
        return true;
    }

    /**
     * Set through setKeyInterceptor; returning true from onKeyIntercept stops onKeyDown from
     * handling the key further.
     */
    public interface KeyInterceptor {
        /**
         * @return true 表示已拦截
         */
        boolean onKeyIntercept(int keyCode, KeyEvent event);
    }
}
