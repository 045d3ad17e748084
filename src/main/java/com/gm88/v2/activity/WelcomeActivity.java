/*
 * Runs the splash screen. It first asks the user to accept the terms, with a second
 * simplified-mode dialog for builds whose bind info allows it. After consent it fetches today's ad
 * plan and shows either a server image ad or a third-party ad before opening the main screen.
 * loadAdPlan picks the ad, showAd or showAdView displays it, and both hand off to decideNextStep,
 * which chooses between a five-second skippable countdown and a 200 ms jump. countDownTimer and
 * currentAd are shared by the countdown, the skip label and the ad click handler.
 */
package com.gm88.v2.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.SampleApplication;
import com.gm88.game.c.ApkMetaReader;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.GmConfigPrefs;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.AdPlan;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.DialogUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.RxTimer;
import com.gm88.v2.util.TimeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import app.ads.AdManager;
import api.SignedApi;
import app.request.BaseSubscriber;
import app.common.AppUtils;

import java.io.File;
import java.util.Map;
import java.util.Random;

public class WelcomeActivity extends BaseActivityV2 {
    @BindView(R.id.adRoot)
    RelativeLayout adRoot;
    @BindView(R.id.welcomeUrl)
    ImageView welcomeIV;
    @BindView(R.id.welcomeUrlDefault)
    ImageView welcomeIVDefault;
    @BindView(R.id.jump2Next)
    TextView jump2Next;
    @BindView(R.id.rl_message_iv)
    ImageView rlMessageIv;
    @BindView(R.id.publish)
    ImageView publish;
    @BindView(R.id.ll_right_layout)
    LinearLayout llRightLayout;
    @BindView(R.id.app_logo_rl)
    RelativeLayout app_logo_rl;
    @BindView(R.id.welcomeUrlRL)
    RelativeLayout welcomeUrlRL;
    @BindView(R.id.welcomeADRL)
    RelativeLayout welcomeADRL;
    /**
     * Only assigned when an ad countdown starts and stays null otherwise, which is why every
     * dispose call checks for null first.
     */
    private RxTimer countDownTimer;
    private Dialog protocolDialog, simpleProtocolDialog;
    /**
     * Set in onStop so that onResume can tell a return to this screen apart from the first resume,
     * which must not start navigation because initViews drives it.
     */
    private boolean wasStopped;

    /**
     * The image ad on screen, used by the click handler for its statistics and deep link; it stays
     * null when only the third-party ad view is used.
     */
    private AdPlan.Ad currentAd;

    @Override
    protected boolean isCustomStatusBar() {
        return true;
    }

    @Override
    public void initTitleBar() {
        // Transparent status bar with dark icons and content drawn behind it, which is why the
        // skip label is later pushed down by the status bar height.
        ImmersionBar.with(this).statusBarColor(R.color.color_lucency).statusBarDarkFont(true).fitsSystemWindows(false).transparentNavigationBar().init();
    }


    /**
     * When a saved login exists, it is checked again with the server by token. Success registers
     * the user id with the analytics profile and failure signs the profile off. The result never
     * changes splash navigation.
     */
    private void syncUserLogin() {
        if (UserManager.getInstance().isLoggedIn()) {
            Map<String, String> map = AppHelper.buildActionParamsWithToken("user.login_by_token");
            SignedApi.getInstance().loginByToken(new BaseSubscriber<Object>() {
                @Override
                public void onError(Throwable e) {
                    MobclickAgent.onProfileSignOff();
                }

                @Override
                public void onNext(Object o) {
                    MobclickAgent.onProfileSignIn(UserManager.getInstance().getUserInfo().getUserId());
                }
            }, map);
        }
    }

    /**
     * 用户已经同意安全隐私协议，检测是否使用内置广告
     */
    private void decideNextStep(boolean hasAd) {

        // A first run that carries a real download id (not empty, "-1" or "0") skips the ad
        // countdown. Example: first run with id "123" goes straight to startCountdown(false).
        boolean isFirstRun = GmConfigPrefs.isFirstRun();

        String gameId = ApkMetaReader.getDownloadId(SampleApplication.getAppContext());

        if (isFirstRun && !TextUtils.isEmpty(gameId) && !gameId.equals("-1") && !gameId.equals("0")) {
            startCountdown(false);
        } else {
            // On later runs, an id that differs from the last stored one counts as an install over
            // the old app. The first-run flag is set again and the ad is skipped. Otherwise hasAd
            // decides.
            String preGameId = GmConfigPrefs.getLastGameId();
            if (!gameId.equals("-1") && !gameId.equals(preGameId) && !gameId.equals("0")) {
                //是否重新覆盖安装
                GmConfigPrefs.setFirstRun(true);
                startCountdown(false);
            } else {
                startCountdown(hasAd);
            }
        }
    }

    private void startCountdown(boolean hasAd) {
        // Timer callbacks arrive later, so an activity that is already finishing must not be
        // touched.
        if (!ActivityNavigator.isActivityUsable(activity)) return;

        if (hasAd) {
            jump2Next.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) jump2Next.getLayoutParams();
            layoutParams.topMargin = DensityUtil.getStatusBarHeight(SampleApplication.getAppContext());
            jump2Next.setLayoutParams(layoutParams);
            countDownTimer = new RxTimer();
            // Ticks start after 200 ms and repeat every second. Tick l shows 5 - l seconds left: l
            // = 0 shows "5 s", l = 3 shows the skip text with "2 s", and l = 5 reaches zero and
            // opens the main screen.
            countDownTimer.scheduleInterval(200, 1000, new RxTimer.TickListener() {
                @Override
                public void onTick(long l) {
                    if (!ActivityNavigator.isActivityUsable(activity)) return;
                    // The tick value is stored on the view so that onViewClicked can tell whether
                    // skipping is allowed yet.
                    jump2Next.setTag(l);
                    if (l < 3) {
                        jump2Next.setText((5 - l) + " s");
                    } else {
                        jump2Next.setText("跳过 " + (5 - l) + " s");
                    }
                    if ((5 - l) <= 0) {
                        jumpToMain();
                        countDownTimer.dispose();
                    }
                }
            });
        } else {
            // Without an ad there is no visible countdown, only a short 200 ms delay before the
            // main screen.
            new RxTimer().scheduleDelay(200, new RxTimer.TickListener() {
                @Override
                public void onTick(long l) {
                    jumpToMain();
                }
            });
        }
    }

    private void jumpToMain() {
        // Disposing here stops a pending tick from calling this method again after a skip or an ad
        // click.
        if (countDownTimer != null)
            countDownTimer.dispose();
        if (activity == null || isFinishing() || isDestroyed()) return;
        if (SampleApplication.simpleMode) {
            ActivityNavigator.openMainSimple(activity);
        } else {
            // The launching intent's data URI is passed on to the main screen, so a link that
            // opened the app is still handled after the splash. It is also attached to crash
            // reports under the key "wji".
            LogUtil.logDebug("data->" + getIntent().getData());
            if (getIntent().getData() != null) {
                CrashReport.putUserData(SampleApplication.getApplicationContent(), "wji", getIntent().getData().toString());
            }
            ActivityNavigator.openMainWithUri(activity, getIntent().getData());
        }
        // Fade the splash out with no enter animation, then finish so that Back does not return
        // here.
        overridePendingTransition(0, R.anim.fade_out_activity);
        finish();
    }

    private void showAd(AdPlan.Ad ad) {
        // Downloaded ad images are cached in the files directory under the MD5 of the image URL. A
        // cached copy is loaded from disk; otherwise the URL itself is loaded.
        String fileName = AppUtils.md5(ad.getPic());
        File file = new File(getFilesDir() + "/files", fileName);
        app_logo_rl.setVisibility(View.VISIBLE);
        if (file.exists()) {
            //显示IV
            String filePath = activity.getFilesDir() + "/files/" + fileName;
            ImageUtils.loadAdaptiveImage(activity, filePath, 0, welcomeIV, false);
        } else {
            //无文件显示IV
            ImageUtils.loadImage(activity, welcomeIV, ad.getPic(), 0, 0, 0);
        }
        // Passing true lets decideNextStep start the skippable countdown, unless a first run or a
        // reinstall overrides it.
        decideNextStep(true);
        // The event label is "ad" or "ad_force", so forced ads can be told apart in statistics.
        UStatisticsUtil.onEvent("WELCOME_AD_SHOW", ad.getId(), "ad" + (ad.isForce() ? "_force" : ""), ad.getStatisticsInfo());
    }

    private void showRandomAd(AdPlan adPlan) {
        // An empty list falls back to the third-party ad. Otherwise one ad is picked uniformly,
        // e.g. index 0, 1 or 2 out of three.
        if (ListUtils.isEmptyCollection(adPlan.getAds())) {
            showAdView();
        } else {
            Random random = new Random();
            int index = random.nextInt(adPlan.getAds().size());
            LogUtil.logDebug("展示的开屏图:" + (adPlan.getAds().get(index)));
            // currentAd is set before showAd so that the click handler reports and routes the same
            // ad that is displayed.
            currentAd = adPlan.getAds().get(index);
            showAd(adPlan.getAds().get(index));
        }
    }

    private void showAdView() {
        // Hides the image-ad container and hands welcomeADRL to AdManager to fill.
        app_logo_rl.setVisibility(View.VISIBLE);
        welcomeUrlRL.setVisibility(View.GONE);
        welcomeADRL.setVisibility(View.VISIBLE);
        AdManager.getInstance().prepareAd(activity, welcomeADRL).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(Boolean success) {
                // Only a true result moves on, after 100 ms, while an error moves on at once. Both
                // pass false, so this ad type never gets the skip countdown.
                if (success) {
                    new RxTimer().scheduleDelay(100, new RxTimer.TickListener() {
                        @Override
                        public void onTick(long l) {
                            decideNextStep(false);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                decideNextStep(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadAdPlan() {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("ad.today");
        SignedApi.getInstance().getAdPlan(new BaseSubscriber<AdPlan>(activity) {
            @Override
            public void onNext(AdPlan plan) {

                if (ListUtils.isEmptyCollection(plan.getAds())) {
                    // 内置广告
                    showAdView();
                } else {
                    AdPlan.Ad ad = null;
                    // The first ad flagged as forced wins; later forced ads are ignored.
                    for (AdPlan.Ad adItem : plan.getAds()) {
                        if (adItem.isForce()) {
                            ad = adItem;
                            break;
                        }
                    }

                    // A forced ad shows at most once per day. The key joins plan id, ad id, image
                    // hash and today's date, so it changes when any of them changes. Example: plan
                    // 7 and ad 3 shown today are recorded; tomorrow the date differs and the
                    // forced ad shows again.
                    if (ad != null && !SharedPrefs.getBoolean2("ad_records", "ad_record_" + plan.getPlan_id() + "_" + ad.getId() + "_" + AppUtils.md5(ad.getPic()) + "_" + TimeUtils.getTodayDate(), false)) {
                        currentAd = ad;
                        showAd(ad);
                        //删除过期广告记录
                        SharedPrefs.clearPrefs("ad_records");
                        SharedPrefs.putBoolean("ad_records", "ad_record_" + plan.getPlan_id() + "_" + ad.getId() + "_" + AppUtils.md5(ad.getPic()) + "_" + TimeUtils.getTodayDate(), true);
                    } else {
                        // Reached when the forced ad was already shown today or no ad is forced.
                        // The random pick then covers all ads, forced ones included.
                        showRandomAd(plan);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // A failed request still reaches navigation, through the third-party ad path.
                showAdView();
            }
        }, params);
    }

    @Override
    protected void onDestroy() {
        // Stop the countdown so that no tick reaches a destroyed activity.
        if (countDownTimer != null)
            countDownTimer.dispose();
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Runs on every call to initViews, including the re-entries from the simplified-mode
        // dialog.
        syncUserLogin();
        // The simplified-consent flag is checked first. When set, it turns on simple mode, skips
        // ads entirely and opens the simple main screen after 1.5 s.
        boolean allowAbove13927 = SharedPrefs.getGlobalBoolean("user_allow_protocol", false);
        boolean allowAbove426 = SharedPrefs.getGlobalBoolean("user_allow_protocol_simple", false);
        if (allowAbove426) {
            SampleApplication.simpleMode = true;
            new RxTimer().scheduleDelay(1500, new RxTimer.TickListener() {
                @Override
                public void onTick(long l) {
                    jumpToMain();
                }
            });
        } else {
            if (!allowAbove13927) {
                protocolDialog = DialogUtil.showPermissionDialog(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignore rapid repeat taps so that initialization or navigation cannot run
                        // twice.
                        if (ClickGuard.isFastClick()) return;
                        switch (view.getId()) {
                            case R.id.allow:
                                // Consent is stored so later starts skip this dialog. initApp runs
                                // only if the app has not been initialized yet.
                                SharedPrefs.putGlobalBoolean("user_allow_protocol", true);
                                //启动APP
                                if (!SampleApplication.getSelf().isInit()) {
                                    UStatisticsUtil.onEvent("INIT");
                                    SampleApplication.getSelf().initApp();
                                }

                                if (protocolDialog != null && protocolDialog.isShowing()) {
                                    protocolDialog.dismiss();
                                }

                                // No ads are loaded right after consent: decideNextStep(false)
                                // always ends in the 200 ms jump.
                                decideNextStep(false);
                                break;
                            case R.id.cancel://拒绝
                                // In builds whose bind info enables simple mode, refusing opens a
                                // second dialog; other builds close the splash.
                                if (ApkMetaReader.getBindInfo(activity).isSimple_mode()) {
                                    //简洁模式
                                    protocolDialog.dismiss();
                                    simpleProtocolDialog = DialogUtil.showPermissionStep2Dialog(activity, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (ClickGuard.isFastClick()) return;
                                            // A null view re-runs the consent check through
                                            // initViews and opens the simple mode description
                                            // screen.
                                            if (view == null) {
                                                simpleProtocolDialog.dismiss();
                                                initViews();
                                                ActivityNavigator.openSimpleModeDesc(activity);
                                                return;
                                            }
                                            switch (view.getId()) {
                                                case R.id.allow:
                                                    SharedPrefs.putGlobalBoolean("user_allow_protocol", true);
                                                    //启动APP
                                                    if (!SampleApplication.getSelf().isInit()) {
                                                        UStatisticsUtil.onEvent("INIT");
                                                        SampleApplication.getSelf().initApp();
                                                    }

                                                    if (simpleProtocolDialog != null && simpleProtocolDialog.isShowing()) {
                                                        simpleProtocolDialog.dismiss();
                                                    }

                                                    decideNextStep(false);

                                                    break;
                                                // Tapping the content goes back by re-running
                                                // initViews; since consent is still not stored, the
                                                // first dialog is shown again.
                                                case R.id.content:
                                                    if (simpleProtocolDialog != null && simpleProtocolDialog.isShowing()) {
                                                        simpleProtocolDialog.dismiss();
                                                    }
                                                    initViews();
                                                    break;
                                                case R.id.cancel:
                                                    // Refusing at both steps closes the splash without
                                                    // starting the app.
                                                    finish();
                                                    break;
                                            }
                                        }
                                    });
                                } else {
                                    finish();
                                }
                                break;
                            // The terms pages open in a web view while the dialog stays up.
                            case R.id.btn_protocol1:
                                ActivityNavigator.openWebView(activity, "", "https://m.portal.example/pages/serviceterms.html");
                                break;
                            case R.id.btn_protocol2:
                                ActivityNavigator.openWebView(activity, "", "https://m.portal.example/pages/privacy.html");
                                break;
                        }
                    }
                });
            } else {
                // Consent was given earlier, so the default image is hidden and the ad plan is
                // fetched.
                welcomeIVDefault.setVisibility(View.GONE);
                loadAdPlan();
            }
        }
    }

    @Override
    protected void onResume() {
        boolean allowAbove13927 = SharedPrefs.getGlobalBoolean("user_allow_protocol", false);
        // Coming back after onStop with consent given goes on through decideNextStep(false), which
        // always ends in the 200 ms jump without a countdown.
        if (wasStopped && allowAbove13927) {
            decideNextStep(false);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        wasStopped = true;
    }

    @OnClick({R.id.welcomeUrl, R.id.jump2Next})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.welcomeUrl:
                //跳转广告
                if (countDownTimer != null)
                    countDownTimer.dispose();
                // The main screen is launched first and the ad link is routed afterwards, and only
                // if an image ad was shown.
                jumpToMain();
                if (currentAd != null) {
                    UStatisticsUtil.onEvent("WELCOME_AD_CLICK", currentAd.getId(), "ad" + (currentAd.isForce() ? "_force" : ""), currentAd.getStatisticsInfo());
                    DeepLinkRouter.routeUrl(activity, currentAd.getLink());
                }
                break;
            case R.id.jump2Next:
                // No tag means no tick has run yet, or no ad countdown exists, so the tap is
                // ignored.
                if (jump2Next.getTag() == null) return;
                // Skipping works only from tick 3, the same tick at which the label starts showing
                // the skip text.
                if (3 <= (long) jump2Next.getTag()) {
                    jumpToMain();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_welcome;
    }
}
