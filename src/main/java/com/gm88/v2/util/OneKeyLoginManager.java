/*
 * Wraps the bundled one-key phone-number login SDK. init stores the application context, creates
 * the singleton and starts the SDK, prefetching phone info when the SDK reports code 1022.
 * openLoginAuth applies the auth page look from createAuthViewConfig and opens the SDK page. When
 * it gets a token, it exchanges that token with the server for a user session, then passes the
 * login on to push, the cache, the WeChat hint config, a broadcast and an EventBus event. Every
 * SDK failure falls back to the normal login screen, and getInstance returns null until init has
 * run.
 */
package com.gm88.v2.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.DeviceInfo;
import api.SignedApi;
import app.request.BaseSubscriber;
import com.gm88.game.SampleApplication;
import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.ReportUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.push.PushHelper;
import com.lanlara.game.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginManager {
    private static String TAG = "m";

    /**
     * Application context, set only by init. createAuthViewConfig and the login success path read
     * it, so init must come first.
     */
    private static Context appContext;

    static boolean initialized;
    private static OneKeyLoginManager instance;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    /**
     * Returns early once initialized. An Activity is swapped for its application context, so the
     * static field never holds the activity itself.
     */
    public static void init(Context context) {
        LogUtil.logDebugTag(TAG, "init start");
        if (initialized && instance != null) {
            return;
        }
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }
        appContext = context;
        // The instance is created before the SDK init call because the init callback reaches
        // fetchPhoneInfo through getInstance().
        instance = new OneKeyLoginManager();
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().init(context, "YOUR_SHANYAN_APP_ID", new com.chuanglan.shanyan_sdk.listener.InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                LogUtil.logDebugTag(TAG, "init->getInitStatus:" + code + "," + result);
                if (code == 1022) {
                    OneKeyLoginManager.getInstance().fetchPhoneInfo();
                }
            }
        });
        // Set as soon as the SDK init call returns, without waiting for the getInitStatus
        // callback.
        initialized = true;
        LogUtil.logDebugTag(TAG, "init finish");
    }

    /**
     * Closes the SDK auth page through finishAuthActivity; it does nothing before init.
     */
    public void preloadAuth() {
        if (!initialized) {
            LogUtil.logDebugTag(TAG, "openLoginAuth->sdk is not init");
            return;
        }
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    /**
     * Asks the SDK to prefetch phone info only when initialized and no user is logged in; the
     * result is only logged.
     */
    public void fetchPhoneInfo() {
        if (!initialized) {
            LogUtil.logDebugTag(TAG, "getPhoneInfo->sdk is not init");
            return;
        }

        if (UserManager.getInstance().isLoggedIn()) {
            LogUtil.logDebugTag(TAG, "getPhoneInfo->app is login");
            return;
        }

        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().getPhoneInfo(new com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                LogUtil.logDebugTag(TAG, "getPhoneInfo->getPhoneInfoStatus:" + code + "," + result);
            }
        });
    }

    /**
     * Builds the auth page look: return icon, offsets for the logo, number and login button, an
     * unchecked privacy box, one privacy link, and an extra centred text view 350 dp from the top
     * that leads to the normal login. Colours come from appContext, so init must have run.
     */
    public static com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig createAuthViewConfig(final Context context) {
        Drawable loginBtnBg = context.getResources().getDrawable(R.drawable.selector_orange_c20);
        Drawable leftBackBtnBg = context.getResources().getDrawable(R.drawable.app_icon);

        TextView loginBtn = new TextView(context);
        loginBtn.setText("其他方式登录");
        loginBtn.setTextColor(appContext.getResources().getColor(R.color.colorPrimary));
        loginBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DensityUtil.dip2px(context, 350), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginBtn.setLayoutParams(layoutParams);

        // 一键登录授权页的界面配置
        return new com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig.Builder()
                .setNavText("")
                .setNavReturnImgPath(leftBackBtnBg)
                .setLogoOffsetY(150)
                .setNumberSize(20)
                .setNumFieldOffsetY(190)
                .setLogBtnOffsetY(250)
                .setLogBtnImgPath(loginBtnBg)
                .addCustomView(loginBtn, false, false, new com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Tapping the extra view opens the normal login on the top activity, then
                        // closes the SDK page.
                        UStatisticsUtil.onEvent("SY_AUTH", "goto_login_page");
                        ActivityNavigator.openLoginIfAllowed(ActivityStackManager.getTopActivity());
                        getInstance().preloadAuth();
                    }
                })
                .setPrivacyState(false)
                .setCheckBoxHidden(false)
                .setCheckBoxOffsetXY(0, 2)
                .setPrivacyTextSize(13)
                .setUncheckedImgPath(context.getDrawable(R.drawable.ic_kate4_checkbox_bg))
                .setCheckedImgPath(context.getDrawable(R.drawable.ic_kate4_checkbox_checked))
                .setPrivacyCustomToastText("请先阅读并同意《用户协议》和《隐私政策》")
                .setAppPrivacyColor(Color.parseColor("#666666"), appContext.getResources().getColor(R.color.colorPrimary))
                .setAppPrivacyOne("用户隐私协议", "https://m.gamesite.example/pages/privacy.html")
                .setPrivacyText("同意", "和", "", "", "并授权获取本机号码")
                .build();
    }

    /**
     * Does nothing before init; the page config is rebuilt on every call before the page opens.
     */
    public void openLoginAuth() {
        if (!initialized) {
            LogUtil.logDebugTag(TAG, "openLoginAuth->sdk is not init");
            return;
        }
        UStatisticsUtil.onEvent("SY_AUTH");
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().setAuthThemeConfig(createAuthViewConfig(appContext), null);
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().openLoginAuth(true, new com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                LogUtil.logDebugTag(TAG, "getOpenLoginAuthStatus:" + code + "," + result);
                // Codes 1000 and 1031 from the open callback are left alone; any other code is
                // recorded and the normal login opens instead.
                if (code == 1000 || code == 1031) {
                }else {
                    UStatisticsUtil.onEvent("SY_AUTH", "open_auth_page_fail", "", "" + code);
                    ActivityNavigator.openLoginIfAllowed(ActivityStackManager.getTopActivity());
                }
            }
        }, new com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                LogUtil.logDebugTag(TAG, "getOneKeyLoginStatus:" + code + "," + result);
                // Only code 1000 goes on to the token exchange; any other code falls back to the
                // normal login.
                if (code != 1000) {
                    UStatisticsUtil.onEvent("SY_AUTH", "auth_fail", "", "" + code);
                    ActivityNavigator.openLoginIfAllowed(ActivityStackManager.getTopActivity());
                } else {
                    // A JSON parse failure leaves syToken null, and a missing field gives an empty
                    // string from optString. Both reach the empty check below and fall back to the
                    // normal login.
                    String syToken = null;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        syToken = jsonObject.optString("token");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (TextUtils.isEmpty(syToken)) {
                        UStatisticsUtil.onEvent("SY_AUTH", "auth_fail", "", "syToken is empty");
                        ActivityNavigator.openLoginIfAllowed(ActivityStackManager.getTopActivity());
                        return;
                    }
                    UStatisticsUtil.onEvent("SY_AUTH", "auth_success");
                    // The request carries the action name, the SDK token as fast_token, the
                    // package name, and the device identifiers and game params that DeviceInfo
                    // adds.
                    Map<String, String> map = AppHelper.buildActionParamsWithToken("user.fastlogin");
                    map.put("fast_token", syToken);
                    map.put("pn", SampleApplication.getApplicationContent().getPackageName());
                    DeviceInfo.addIdentifiers(SampleApplication.getAppContext(), map);
                    DeviceInfo.addGameParams(SampleApplication.getAppContext(), map);
                    SignedApi.getInstance().fastLogin(new BaseSubscriber<BnUserInfoV2>() {
                        @Override
                        public void onNext(BnUserInfoV2 info) {
                            if (!TextUtils.isEmpty(info.getToast_info())) {
                                Toast.makeText(ActivityStackManager.getTopActivity(), info.getToast_info(), Toast.LENGTH_LONG).show();
                            }
                            // saveUserInfo runs first because the lines after it read the uid back
                            // through getUserInfo().
                            UserManager.getInstance().saveUserInfo(info);
                            PushHelper.bindAlias2(SampleApplication.getAppContext(), UserManager.getInstance().getUserInfo().getUid());
                            CacheCleaner.loginWithUserSig(UserManager.getInstance().getUserInfo().getUid());
                            WechatHintManager.getInstance().requestConfig();
                            appContext.sendBroadcast(new Intent("com.gm88.game.login.succ"));
                            EventBus.getDefault().post(new LoginEvent());
                            // New users are counted as registrations and reported with the phone
                            // tag; returning users are counted as logins.
                            if (!info.isNew_user()) {
                                UStatisticsUtil.onEvent("SY_AUTH", "auth_success_login_success");
                            } else {
                                UStatisticsUtil.onEvent("SY_AUTH", "auth_success_register_success");
                                ReportUtils.reportRegister(ReportUtils.phoneTag);
                            }
                        }

                        @Override
                        public void onError(Throwable code) {
                            // Server errors are only recorded; unlike SDK failures, this path does
                            // not open the normal login.
                            super.onError(code);
                            UStatisticsUtil.onEvent("SY_AUTH", "auth_success_lr_fail", "", code.getMessage());
                        }
                    }, map);
                }
            }
        });
    }
}
