/*
 * Runs the second step of phone registration: it takes the phone number passed in the bundle,
 * requests an SMS captcha as soon as the views are built, and then submits the captcha and
 * password to register the account. A resend control inside the captcha field is disabled while a
 * request or the countdown is running, and this activity, as the timer's tick listener, re-enables
 * it when the countdown finishes. The login button is enabled only while both inputs hold text. On
 * success the returned user is stored, push and report helpers are told, and login is broadcast
 * before the screen closes.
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

import app.common.AppUtils;
import app.common.DeviceInfo;
import com.gm88.v2.util.ToastUtils;
import api.SignedApi;
import app.request.BaseSubscriber;
import app.request.LoadingSubscriber;

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.ReportUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.push.PushHelper;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ProgressCountDownTimer;
import com.gm88.v2.view.Kate4EditText;
import com.lanlara.game.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRegisterActivity extends BaseActivityV2 implements ProgressCountDownTimer.TickListener {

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

    private String phoneNumber;
    private ProgressCountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_register;
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        // The number read here is used later for the label, the captcha request and the
        // registration request, so it must be set before initViews runs.
        this.phoneNumber = bundle.getString("STRING");
        return super.parseArguments(bundle);
    }

    @Override
    protected void initViews() {
        super.initViews();
        userPhone.setText("验证码已通过短信发送至+86 " + phoneNumber + "，");
        // The first captcha goes out without a tap; the same method is then wired to the resend
        // control for later requests.
        sendCaptcha();
        userCaptcha.handlerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCaptcha();
            }
        });
        // Both input listeners call the same check, so editing either field re-evaluates the
        // button against both fields.
        userCaptcha.setHandlerTextListener(new Kate4EditText.HandlerTextListener() {
            @Override
            public void onTextChanged(String text) {
                updateLoginButtonState();
            }
        });
        userPassword.setHandlerTextListener(new Kate4EditText.HandlerTextListener() {
            @Override
            public void onTextChanged(String text) {
                updateLoginButtonState();
            }
        });
    }

    private void sendCaptcha() {
        // Disabling before the request starts stops repeated taps from sending several captcha
        // requests while one is pending.
        userCaptcha.handlerText.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("action", "user.send_captcha");
        params.put("type","reg");
        params.put("phone_mob",phoneNumber);
        SignedApi.getInstance().sendCaptcha(
                new BaseSubscriber(activity, "验证码获取失败，请重试！") {
                    @Override
                    public void onError(Throwable e) {
                        // After a failure the resend control is enabled again and shows the finish
                        // text, so the user can retry at once without waiting for a countdown.
                        super.onError(e);
                        UStatisticsUtil.onEvent("LOGIN_BY_PHONE", "reg_captcha_fail");
                        userCaptcha.handlerText.setEnabled(true);
                        HtmlUtils.setHtmlText(getResources().getString(R.string.get_sms_code_finish), userCaptcha.handlerText);
                    }

                    @Override
                    public void onNext(Object o) {
                        UStatisticsUtil.onEvent("LOGIN_BY_PHONE", "reg_captcha");
                        // On success the control stays disabled; only onTimerFinished enables it
                        // again.
                        userCaptcha.handlerText.setEnabled(false);
                        startCountDown();
                    }
                }, params);
    }

    private void startCountDown() {
        // Any running timer is cancelled first, so two timers never write the control's label at
        // once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer gets a total of 60 * 1000 ms and a step of 1000 ms, and reports back to this
        // activity through the tick and finish callbacks below.
        countDownTimer = new ProgressCountDownTimer(60 * 1000, 1000, this);
        countDownTimer.start();
    }

    private void updateLoginButtonState() {
        // True only when both fields are non-empty; e.g. a 6-digit captcha with an empty password
        // leaves the button disabled.
        userLogin.setEnabled(userPassword.getText().length() > 0 && userCaptcha.getText().length() > 0);
    }

    @Override
    public void onTimerTick(ProgressCountDownTimer progressTimer, long millisUntilFinished) {
        // Integer division turns milliseconds into whole seconds for the format string, e.g. 42500
        // becomes 42.
        HtmlUtils.setHtmlText(String.format(getResources().getString(R.string.get_sms_code_tick), millisUntilFinished / 1000), userCaptcha.handlerText);
    }

    @Override
    public void onTimerFinished(ProgressCountDownTimer progressTimer) {
        HtmlUtils.setHtmlText(getResources().getString(R.string.get_sms_code_finish), userCaptcha.handlerText);
        userCaptcha.handlerText.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops tick callbacks from writing to the captcha field after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.back_iv, R.id.user_login})
    public void onViewClicked(View view) {
        // When ClickGuard reports a fast repeat, the click is dropped before either branch runs.
        if (ClickGuard.isFastClick()) return;
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.user_login:
                submitRegister();
                break;
        }
    }

    private void submitRegister() {
        hideKeyboard();
        // The password is checked locally first; a rejected password shows a toast and reopens the
        // keyboard on the password field after 1500 ms, without sending a request.
        if (!AppUtils.isValidPassword(userPassword.getText())) {
            ToastUtils.showOnMainThread("密码设置有误，请重试！");
            showKeyboardDelayed(userPassword.editText, 1500);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("action", "user.reg");
        params.put("phone_mob", phoneNumber);
        params.put("captcha", userCaptcha.getText());
        params.put("password", userPassword.getText());
        params.put("pn", getPackageName());
        // The DeviceInfo helpers add their own entries to the same map after the form values.
        DeviceInfo.addIdentifiers(SampleApplication.getAppContext(), params);
        DeviceInfo.addGameParams(SampleApplication.getAppContext(), params);

        SignedApi.getInstance().requestUserInfo(
                new LoadingSubscriber<BnUserInfoV2>(activity, "登录失败，请重试！") {

                    // The save comes first, because the lines after it read the uid and the login
                    // state back from UserManager.
                    @Override
                    public void onNext(BnUserInfoV2 bnUserInfoV2) {
                        UStatisticsUtil.onEvent("LOGIN_BY_PHONE", "reg_success");
                        UserManager.getInstance().saveUserInfo(bnUserInfoV2);
                        ReportUtils.reportRegister(ReportUtils.phoneTag);
                        PushHelper.bindAlias2(SampleApplication.getAppContext(), UserManager.getInstance().getUserInfo().getUid());
                        Intent intent;
                        // The broadcast, the finish and the LoginEvent happen only when
                        // UserManager reports a login; the server toast below is shown either way.
                        if (UserManager.getInstance().isLoggedIn()) {
                            intent = new Intent("com.gm88.game.login.succ");
                            sendBroadcast(intent);
                            activity.finish();
                            EventBus.getDefault().post(new LoginEvent());
                        }
                        if (!TextUtils.isEmpty(bnUserInfoV2.getToast_info())) {
                            Toast.makeText(activity, bnUserInfoV2.getToast_info(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The failure report carries the error message and the phone number; a
                        // JSONException while building it is only printed, and the event is still
                        // sent.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("sub_note", e.getMessage());
                            jsonObject.put("note_title", phoneNumber);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        UStatisticsUtil.onEvent("LOGIN_BY_PHONE", "reg_fail", "", jsonObject);
                    }
                }, params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard goes back to the password field if it held focus, otherwise to the captcha
        // field, after a 100 ms delay.
        showKeyboardDelayed(userPassword.editText.hasFocus() ? userPassword.editText : userCaptcha.editText, 100);
    }

}
