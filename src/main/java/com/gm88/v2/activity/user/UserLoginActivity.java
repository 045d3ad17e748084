/*
 * Runs the login screen, with a phone field and a consent checkbox in front of every login path. A
 * valid phone number is checked with the server, which sends the user to the password login or the
 * registration screen. The QQ and WeChat buttons run a UMShareAPI authorization, and
 * connectThirdParty sends its data to the server. There the user is either sent to bind a phone or
 * saved, and then a login-success broadcast and a LoginEvent go out. The receiver registered in
 * initViews catches that broadcast and closes this screen with RESULT_OK. onDestroy unregisters
 * it, releases the share API and posts LogoutEvent when nobody ended up logged in.
 */
package com.gm88.v2.activity.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;
import app.request.LoadingSubscriber;
import app.request.BaseSubscriber;
import app.common.ToastUtils;
import app.common.AppUtils;
import app.common.KeyboardUtils;
import app.common.DeviceInfo;

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.event.LogoutEvent;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.receiver.ActionReceiver;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.util.WechatHintManager;
import com.gm88.v2.util.CacheCleaner;
import com.gm88.v2.push.PushHelper;
import com.gm88.v2.view.Kate4CheckBox;
import com.gm88.v2.view.Kate4EditText;
import com.gm88.v2.window.UserThirdLoginWindow;
import com.lanlara.game.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginActivity extends BaseActivityV2 {


    /**
     * Open-type codes used by connectThirdParty and passed on to the bind-phone screen: 0 becomes
     * open_code "qq" and 1 becomes "weixin".
     */
    public static final int QQ_OPEN_TYPE = 0;
    public static final int WEIXIN_OPEN_TYPE = 1;

    @BindView(R.id.user_phone)
    Kate4EditText userPhone;
    @BindView(R.id.user_login)
    TextView userLogin;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.third_login)
    TextView thirdLogin;
    @BindView(R.id.iv_protocol)
    Kate4CheckBox ivProtocol;
    @BindView(R.id.btn_protocol1)
    TextView btnProtocol1;
    @BindView(R.id.btn_protocol2)
    TextView btnProtocol2;
    @BindView(R.id.login_btn_wx)
    ImageView login_btn_wx;
    @BindView(R.id.btn_protocol_LinearLayout)
    LinearLayout btnProtocolLinearLayout;

    /**
     * A new dialog is made on each QQ or WeChat attempt; it is shown in onStart and closed in each
     * of the three ending callbacks.
     */
    private ProgressDialog progressDialog;

    /**
     * Stays null until initViews registers it, which is why onDestroy checks for null before
     * unregistering.
     */
    private ActionReceiver loginSuccessReceiver;

    /**
     * 用qq登陆
     *
     */
    private void loginWithQq() {
        // Asks UMShareAPI for the QQ profile. On completion the returned map is wrapped as JSON
        // and sent with QQ_OPEN_TYPE. On error or cancel the spinner closes and the keyboard comes
        // back on the phone field after 100 ms.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        UMShareAPI mShareAPI = UMShareAPI.get(SampleApplication.getAppContext());
        mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                SocializeUtils.safeShowDialog(progressDialog);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                UStatisticsUtil.onEvent("LOGIN_BY_THIRD", "qq_success");
                Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
                connectThirdParty(new JSONObject(data), QQ_OPEN_TYPE);
                SocializeUtils.safeCloseDialog(progressDialog);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                UStatisticsUtil.onEvent("LOGIN_BY_THIRD", "qq_error");
                Toast.makeText(getApplicationContext(), "授权失败，请重试！", Toast.LENGTH_SHORT).show();
                SocializeUtils.safeCloseDialog(progressDialog);
                showKeyboardDelayed(userPhone.editText, 100);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                UStatisticsUtil.onEvent("LOGIN_BY_THIRD", "qq_cancel");
                Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
                SocializeUtils.safeCloseDialog(progressDialog);
                showKeyboardDelayed(userPhone.editText, 100);
            }
        });
    }

    /**
     * 用微信登录
     *
     */
    private void loginWithWeixin() {
        // Same flow as loginWithQq, but for WEIXIN, with the "wx_" statistics labels and
        // WEIXIN_OPEN_TYPE.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        UMShareAPI mShareAPI = UMShareAPI.get(SampleApplication.getAppContext());
        mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                SocializeUtils.safeShowDialog(progressDialog);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                UStatisticsUtil.onEvent("LOGIN_BY_THIRD", "wx_success");
                Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
                connectThirdParty(new JSONObject(data), WEIXIN_OPEN_TYPE);
                SocializeUtils.safeCloseDialog(progressDialog);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                UStatisticsUtil.onEvent("LOGIN_BY_THIRD", "wx_error");
                Toast.makeText(getApplicationContext(), "授权失败，请重试！", Toast.LENGTH_SHORT).show();
                SocializeUtils.safeCloseDialog(progressDialog);
                showKeyboardDelayed(userPhone.editText, 100);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                UStatisticsUtil.onEvent("LOGIN_BY_THIRD", "wx_cancel");
                Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
                SocializeUtils.safeCloseDialog(progressDialog);
                showKeyboardDelayed(userPhone.editText, 100);
            }
        });
    }

    private void updateLoginButtonState() {
        // Only the phone text length is read here, so an empty field disables the button; consent
        // is enforced later, at click time, in onViewClicked.
        userLogin.setEnabled(userPhone.getText().length() > 0);
    }

    private void registerReceiver() {
        // Any broadcast with the login-success action, including the one connectThirdParty sends,
        // closes this screen and reports RESULT_OK to the caller.
        loginSuccessReceiver = new ActionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                activity.setResult(RESULT_OK);
                activity.finish();
            }
        };

        registerReceiver(loginSuccessReceiver, new IntentFilter("com.gm88.game.login.succ"));
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver();
        ivProtocol.setOnCheckedChangeListener(new Kate4CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Kate4CheckBox checkBox, boolean isChecked) {
                updateLoginButtonState();
            }
        });
        userPhone.setHandlerTextListener(new Kate4EditText.HandlerTextListener() {
            @Override
            public void onTextChanged(String s) {
                updateLoginButtonState();
            }
        });
        UStatisticsUtil.onEvent("LOGIN_PAGE");

        // The WeChat button is removed from the layout whenever ViewUtils.isMainPackage() returns
        // false.
        if (!ViewUtils.isMainPackage()) {
            login_btn_wx.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a "user.connect" request from the authorization data. For example, openType 1 gives
     * open_code "weixin", open_data as the JSON text of the auth map, pn as the package name, plus
     * device identifiers and game parameters from DeviceInfo. An openType other than 0 or 1 sends
     * no open_code, and params.get("open_code") is then null in the statistics.
     */
    public void connectThirdParty(JSONObject jsonObject, final int openType) {
        final Map<String, String> params = new HashMap<>();
        params.put("action", "user.connect");
        if (openType == QQ_OPEN_TYPE){
            params.put("open_code", "qq");
        }
        if (openType == WEIXIN_OPEN_TYPE){
            params.put("open_code", "weixin");
        }
        params.put("open_data", jsonObject.toString());
        params.put("pn", getPackageName());
        DeviceInfo.addIdentifiers(SampleApplication.getAppContext(), params);
        DeviceInfo.addGameParams(SampleApplication.getAppContext(),params);
        // params is final so that both callbacks can read open_code back for their statistics
        // events.
        SignedApi.getInstance().userConnect(new LoadingSubscriber<BnUserInfoV2>(activity) {
            @Override
            public void onNext(BnUserInfoV2 userInfo) {
                // An account without a bound phone goes to the bind screen with the returned info
                // and openType, and nothing is saved locally on that path.
                if (!userInfo.isHas_bindPhone()) {
                    UStatisticsUtil.onEvent("LOGIN_BY_THIRD","auth_success_goto_bind_phone","",params.get("open_code"));
                    ActivityNavigator.openUserBindPhone(activity, userInfo, openType);
                } else {
                    UStatisticsUtil.onEvent("LOGIN_BY_THIRD","auth_success","",params.get("open_code"));
                    // Saving comes first because the next three calls read the uid back through
                    // UserManager.
                    UserManager.getInstance().saveUserInfo(userInfo);
                    PushHelper.bindAlias2(SampleApplication.getAppContext(), UserManager.getInstance().getUserInfo().getUid());
                    CacheCleaner.loginWithUserSig(UserManager.getInstance().getUserInfo().getUid());
                    WechatHintManager.getInstance().requestConfig();
                    // This broadcast also reaches this activity's own receiver, which closes the
                    // screen.
                    activity.sendBroadcast(new Intent("com.gm88.game.login.succ"));
                    EventBus.getDefault().post(new LoginEvent());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // The error message and the open_code are packed into JSON for the failure event;
                // a failed put is only printed.
                JSONObject errorInfo = new JSONObject();
                try {
                    errorInfo.put("sub_note", e.getMessage());
                    errorInfo.put("note_title", params.get("open_code"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                UStatisticsUtil.onEvent("LOGIN_BY_THIRD","auth_fail","",errorInfo);
                // Waits 2500 ms before putting the keyboard back on the phone field.
                showKeyboardDelayed(userPhone.editText, 2500);
            }
        }, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK only delivers its authorization result to the UMAuthListener if the
        // activity result is passed on to it here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (loginSuccessReceiver != null) {
            unregisterReceiver(loginSuccessReceiver);
        }

        UMShareAPI.get(SampleApplication.getAppContext()).release();
        // Leaving the screen without a logged-in user posts LogoutEvent.
        if (!UserManager.getInstance().isLoggedIn()) {
            EventBus.getDefault().post(new LogoutEvent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * One handler for every bound click; the QQ button is bound for clicks only and has no field.
     */
    @OnClick({R.id.back_iv, R.id.user_login, R.id.third_login,R.id.btn_protocol1,R.id.btn_protocol2,R.id.login_btn_wx,R.id.login_btn_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_protocol1:

                // Opens the service terms page in a web view with an empty title; the next case
                // opens the privacy page the same way.
                ActivityNavigator.openWebView(this,"","https://m.portal.example/pages/serviceterms.html");

                break;
            case R.id.btn_protocol2:

                ActivityNavigator.openWebView(this,"","https://m.portal.example/pages/privacy.html");
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.third_login:
                // Hides the keyboard first, then refuses to go on until the consent checkbox is
                // ticked.
                KeyboardUtils.hideKeyboardForView(activity, userPhone.editText);
                if (!ivProtocol.isChecked()) {
                    ToastUtils.showOnMainThread("请先阅读并同意《用户协议》及《隐私政策》");
                    return;
                }
                UStatisticsUtil.onEvent("LOGIN_BY_THIRD");
                // The popup reports "qq", "wx" or "cancel"; any other string is ignored.
                UserThirdLoginWindow window = new UserThirdLoginWindow(activity, new UserThirdLoginWindow.LoginListener() {
                    @Override
                    public void onLoginSelected(String type) {
                        if (type.equals("qq")) {
                            UStatisticsUtil.onEvent("LOGIN_BY_THIRD","qq");
                            loginWithQq();
                        } else if (type.equals("wx")) {
                            UStatisticsUtil.onEvent("LOGIN_BY_THIRD","wx");
                            loginWithWeixin();
                        } else if (type.equals("cancel")) {
                            UStatisticsUtil.onEvent("LOGIN_BY_THIRD","cancel");
                            onResume();
                        }

                    }
                });
                // The chooser is anchored to the bottom of the content view.
                window.getPopupWindow().showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.user_login:

                // Order of checks: hide the keyboard, then consent, then the fast-click guard,
                // then the phone format. A rejected consent toast therefore shows even on rapid
                // taps, and a request is sent only once every check passes.
                hideKeyboard();

                if (!ivProtocol.isChecked()) {
                    ToastUtils.showOnMainThread("请先阅读并同意《用户协议》和《隐私政策》");
                    return;
                }

                if (ClickGuard.isFastClick()) {
                    return;
                }

                if (!AppUtils.isPhoneNumber(userPhone.getText())) {
                    ToastUtils.showOnMainThread("手机号输入有误！");
                    showKeyboardDelayed(userPhone.editText, 1500);
                    return;
                }

                UStatisticsUtil.onEvent("LOGIN_BY_PHONE","check_phone","",userPhone.getText());

                // The request carries token parameters from AppHelper plus the typed phone.
                Map<String, String> map = AppHelper.buildActionParamsWithToken("user.verify_phone");
                map.put("phone", userPhone.getText());

                SignedApi.getInstance().verifyPhone(new BaseSubscriber<Integer>(activity) {
                    @Override
                    public void onNext(Integer result) {

                        // Result codes 2 and 3 both go to the password login, 1 goes to
                        // registration, and any other value leaves the user on this screen.
                        if (result == 3 || result == 2) {

                            UStatisticsUtil.onEvent("LOGIN_BY_PHONE","goto_login");
                            //已注册,进入登录页
                            ActivityNavigator.openUserLoginByPhone(activity, userPhone.getText());
                        } else if (result == 1) {

                            UStatisticsUtil.onEvent("LOGIN_BY_PHONE","goto_reg");
                            //未注册,直接进入注册页
                            ActivityNavigator.openUserRegister(activity, userPhone.getText());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        UStatisticsUtil.onEvent("LOGIN_BY_PHONE","check_phone_fail","",userPhone.getText());
                        // Waits 2500 ms before putting the keyboard back on the phone field.
                        showKeyboardDelayed(userPhone.editText, 2500);
                    }
                }, map);
                break;
            // The QQ and WeChat buttons skip the chooser popup but keep the same consent check and
            // statistics as the popup path.
            case R.id.login_btn_qq:

                KeyboardUtils.hideKeyboardForView(activity, userPhone.editText);
                if (!ivProtocol.isChecked()) {
                    ToastUtils.showOnMainThread("请先阅读并同意《用户协议》及《隐私政策》");
                    return;
                }
                UStatisticsUtil.onEvent("LOGIN_BY_THIRD","qq");
                loginWithQq();
                break;

            case R.id.login_btn_wx:

                KeyboardUtils.hideKeyboardForView(activity, userPhone.editText);
                if (!ivProtocol.isChecked()) {
                    ToastUtils.showOnMainThread("请先阅读并同意《用户协议》及《隐私政策》");
                    return;
                }
                UStatisticsUtil.onEvent("LOGIN_BY_THIRD","wx");
                loginWithWeixin();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // Supplies the layout that the base activity inflates for this screen.
        return R.layout.activity_user_login;
    }

    /**
     * Left empty, so this screen adds nothing to the title bar.
     */
    @Override
    public void initTitleBar() {

    }
}
