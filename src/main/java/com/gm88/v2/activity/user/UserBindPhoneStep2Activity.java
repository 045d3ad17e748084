/*
 * Second step of binding a phone: it shows the number chosen earlier, requests an SMS captcha as
 * soon as the views are ready, and submits the captcha with a new password to bind the phone to
 * the account. The captcha request and the countdown share the captcha field's handler text. It is
 * disabled while a request or the 60-second countdown is pending, and an error or the timer
 * finishing enables it again. The submit button is enabled only while the password passes
 * AppUtils.isValidPassword and the captcha has 4 to 6 characters. A successful bind saves the
 * returned user, reports the registration, and after one second runs the post-login steps and
 * closes both screens.
 */
package com.gm88.v2.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;
import app.request.BaseSubscriber;
import app.common.AppUtils;
import app.common.DeviceInfo;
import app.common.ToastUtils;

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.ReportUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.push.PushHelper;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.CacheCleaner;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ProgressCountDownTimer;
import com.gm88.v2.util.RxTimer;
import com.gm88.v2.util.WechatHintManager;
import com.gm88.v2.view.Kate4EditText;
import com.lanlara.game.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserBindPhoneStep2Activity extends BaseActivityV2 implements ProgressCountDownTimer.TickListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_captcha)
    Kate4EditText userCaptcha;
    @BindView(R.id.user_password)
    Kate4EditText userPassword;
    @BindView(R.id.user_login)
    TextView userLogin;

    /**
     * Number from the "STRING" argument, used for the display text, both requests and the failure
     * log.
     */
    private String phone;
    /**
     * Bean from the "BEAN" argument; only its token is read, for both the captcha request and the
     * bind request.
     */
    private BnUserInfoV2 userInfo;
    /**
     * Kept so it can be cancelled before a restart and in onDestroy; it stays null until the first
     * captcha request succeeds.
     */
    private ProgressCountDownTimer countDownTimer;
    /**
     * Read from the "INTEGER" argument; 0 picks the first report tag and statistics label, and any
     * other value picks the second.
     */
    private int loginType;// 0-qq 1-wechat

    private void sendCaptcha() {
        // Disabled up front so a tap cannot send a second request while this one is in flight.
        userCaptcha.handlerText.setEnabled(false);

        Map<String, String> params = new HashMap<>();
        params.put("action", "user.send_captcha");
        params.put("type", "reg");
        params.put("phone_mob", phone);
        // The action, type and token are added by hand here, whereas bindPhone builds its params
        // through AppHelper.
        params.put("token", userInfo.getToken());
        SignedApi.getInstance().sendCaptcha(new BaseSubscriber(activity) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                UStatisticsUtil.onEvent("LOGIN_BY_THIRD", "bind_phone_captcha_fail");
                userCaptcha.handlerText.setEnabled(true);
                HtmlUtils.setHtmlText(getResources().getString(R.string.get_sms_code_finish), userCaptcha.handlerText);
            }

            @Override
            public void onNext(Object o) {
                UStatisticsUtil.onEvent("LOGIN_BY_THIRD", "bind_phone_captcha");
                // Stays disabled after success; only onTimerFinished enables it again.
                userCaptcha.handlerText.setEnabled(false);
                startCountDown();
            }
        }, params);
    }

    private void bindPhone() {
        hideKeyboard();
        // Checked again on submit even though the button state already tracks it; on failure the
        // keyboard reopens on the password field after 1500 ms.
        if (!AppUtils.isValidPassword(userPassword.getText())) {
            ToastUtils.showOnMainThread("密码设置有误，请重试！");
            showKeyboardDelayed(this.userPassword.editText, 1500);
            return;
        }

        Map<String, String> params = AppHelper.buildActionParams("user.bind_phone");
        params.put("phone_mob", phone);
        params.put("captcha", userCaptcha.getText());
        params.put("password", userPassword.getText());
        params.put("token", userInfo.getToken());
        // Adds the device identifiers from DeviceInfo to the same map before the request is sent.
        DeviceInfo.addIdentifiers(SampleApplication.getAppContext(), params);
        SignedApi.getInstance().bindPhone(new BaseSubscriber<BnUserInfoV2>(activity, userLogin) {
            @Override
            public void onNext(BnUserInfoV2 userInfo) {
                UStatisticsUtil.onEvent("LOGIN_BY_THIRD", "bind_phone_success", "",loginType == 0 ? "qq" : "wx");
                // Must run before the delayed task, which reads the uid back from UserManager
                // rather than from the response.
                UserManager.getInstance().saveUserInfo(userInfo);
                if (loginType == 0) {
                    ReportUtils.reportRegister(ReportUtils.qqTag);
                } else {
                    ReportUtils.reportRegister(ReportUtils.wechatTag);
                }
                if (!TextUtils.isEmpty(userInfo.getToast_info())) {
                    Toast.makeText(activity, userInfo.getToast_info(), Toast.LENGTH_LONG).show();
                }

                // 延迟1秒后执行登录成功后的处理
                RxTimer rxTimer = new RxTimer();
                // After the one-second delay, onTick binds the push alias, runs the user-sig
                // login, fetches the hint config for the saved uid, sends a login broadcast and
                // posts a LoginEvent, then finishes step one and this screen.
                rxTimer.scheduleDelay(1000, new RxTimer.TickListener() {
                    @Override
                    public void onTick(long duration) {
                        PushHelper.bindAlias2(SampleApplication.getAppContext(),
                                UserManager.getInstance().getUserInfo().getUid());
                        CacheCleaner.loginWithUserSig(UserManager.getInstance().getUserInfo().getUid());
                        WechatHintManager.getInstance().requestConfig();
                        UserBindPhoneStep2Activity.this.activity.sendBroadcast(new Intent("com.gm88.game.login.succ"));
                        EventBus.getDefault().post(new LoginEvent());

                        ActivityStackManager.finishClasses(UserBindPhoneActivity.class);//finish绑定手机第一步的界面
                        finish();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sub_note", e.getMessage());
                    // The failure log holds the error message and this number.
                    jsonObject.put("note_title", phone);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                UStatisticsUtil.onEvent("LOGIN_BY_THIRD", "bind_phone_fail","",jsonObject);
            }
        }, params);
    }

    private void startCountDown() {
        // Cancelling first means at most one timer ever writes to the handler text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60 000 ms in total, with a tick every 1000 ms.
        countDownTimer = new ProgressCountDownTimer(60 * 1000, 1000, this);
        countDownTimer.start();
    }

    private void updateLoginButton() {
        boolean validPassword = AppUtils.isValidPassword(userPassword.getText());
        // Only the length is checked, inclusive at both ends: "1234" and "123456" pass, while
        // "123" and "1234567" do not.
        boolean validCaptcha = userCaptcha.getText().length() >= 4 && userCaptcha.getText().length() <= 6;

        userLogin.setEnabled(validPassword && validCaptcha);
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        phone = bundle.getString("STRING");
        userInfo = (BnUserInfoV2) bundle.getSerializable("BEAN");
        loginType = bundle.getInt("INTEGER");
        return super.parseArguments(bundle);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Shows the number passed from step one; at this point the captcha has not actually been
        // sent yet.
        userPhone.setText("验证码已通过短信发送至+86 " + phone + "，");
        // The first captcha request fires here automatically; later ones come only from tapping
        // the handler text.
        sendCaptcha();

        userCaptcha.handlerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCaptcha();
            }
        });

        userCaptcha.setHandlerTextListener(new Kate4EditText.HandlerTextListener() {
            @Override
            public void onTextChanged(String text) {
                updateLoginButton();
            }
        });
        userPassword.setHandlerTextListener(new Kate4EditText.HandlerTextListener() {
            @Override
            public void onTextChanged(String text) {
                updateLoginButton();
            }
        });
    }

    @Override
    public void onTimerTick(ProgressCountDownTimer timer, long l) {
        // l is divided by 1000 with integer division before formatting, so 42500 shows as 42.
        HtmlUtils.setHtmlText(String.format(getResources().getString(R.string.get_sms_code_tick), l / 1000), this.userCaptcha.handlerText);
    }

    @Override
    public void onTimerFinished(ProgressCountDownTimer timer) {
        HtmlUtils.setHtmlText(getResources().getString(R.string.get_sms_code_finish), this.userCaptcha.handlerText);
        // Enables resending once the countdown ends.
        this.userCaptcha.handlerText.setEnabled(true);
    }

    @Override
    protected void onDestroy() {

        // Stops later ticks and the finish callback from reaching this screen's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void initTitleBar() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 100 ms after each resume, the keyboard goes to the password field if it had focus, and
        // otherwise to the captcha field.
        showKeyboardDelayed((this.userPassword.editText.hasFocus() ? userPassword : userCaptcha).editText, 100);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_bind_phone_step2;
    }


    @OnClick({R.id.back_iv, R.id.user_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.user_login:
                bindPhone();
                break;
        }
    }

}
