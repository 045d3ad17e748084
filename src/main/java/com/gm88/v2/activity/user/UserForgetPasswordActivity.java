/*
 * Resets a forgotten password with an SMS code sent to a phone number that arrives in the
 * launching bundle. Opening the screen requests a "forgetpass" captcha straight away. On success,
 * a 60-second ProgressCountDownTimer keeps the resend link disabled and rewrites its label on
 * every tick through this activity's TickListener methods. Both inputs call updateSubmitButton on
 * each change. Submitting checks the password locally, then sends the phone, captcha, password and
 * device identifiers as "user.forgetpass". The timer is cancelled when the activity is destroyed.
 */
package com.gm88.v2.activity.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.AppUtils;
import app.common.DeviceInfo;
import app.common.ToastUtils;
import app.request.BaseSubscriber;
import api.SignedApi;

import com.gm88.game.SampleApplication;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ProgressCountDownTimer;
import com.gm88.v2.view.Kate4EditText;
import com.lanlara.game.R;

import java.util.HashMap;
import java.util.Map;

// 忘记密码
public class UserForgetPasswordActivity extends BaseActivityV2 implements ProgressCountDownTimer.TickListener {
    @BindView(R.id.back_iv)
    ImageView backIv;                         // 顶部返回按钮
    @BindView(R.id.user_phone)
    TextView userPhone;                       // 手机号显示
    @BindView(R.id.user_captcha)
    Kate4EditText userCaptcha;                // 手机验证码
    @BindView(R.id.user_password)
    Kate4EditText userPassword;               // 输入密码
    @BindView(R.id.user_forget_pw)
    TextView userLogin;                         // 提交新密码

    private ProgressCountDownTimer countDownTimer; // 倒计时，避免用户过于频繁点击获取短信验证码

    private String phoneNumber;

    @Override
    protected boolean parseArguments(Bundle bundle) {
        // The phone number is read from the "STRING" key. If that key is absent, the field is null
        // and the prompt text shows "null".
        phoneNumber = bundle.getString("STRING");
        return super.parseArguments(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_forget_password;
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    protected void initViews() {
        super.initViews();

        userPhone.setText("验证码已通过短信发送至+86 " + phoneNumber + "，");
        // The prompt says the code has already been sent, so the first request goes out as soon as
        // the views are ready.
        requestCaptcha();

        // handlerText inside Kate4EditText acts as the resend link.
        userCaptcha.handlerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCaptcha();
            }
        });
        userCaptcha.setHandlerTextListener(new Kate4EditText.HandlerTextListener() {
            @Override
            public void onTextChanged(String s) {
                updateSubmitButton();
            }
        });
        userPassword.setHandlerTextListener(new Kate4EditText.HandlerTextListener() {
            @Override
            public void onTextChanged(String s) {
                updateSubmitButton();
            }
        });
    }

    private void requestCaptcha() {
        // 防止用户频繁请求验证码
        userCaptcha.handlerText.setEnabled(false);

        Map<String, String> params = new HashMap<>();
        params.put("action", "user.send_captcha");
        params.put("type", "forgetpass");
        params.put("phone_mob", phoneNumber);

        SignedApi.getInstance().submitAction(new BaseSubscriber(activity) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the link is enabled again and reset to its idle label, so the user
                // can retry at once.
                userCaptcha.handlerText.setEnabled(true);
                HtmlUtils.setHtmlText(getResources().getString(R.string.get_sms_code_finish), userCaptcha.handlerText);
            }

            @Override
            public void onNext(Object o) {
                // The link stays disabled here; onTimerFinished enables it again after 60 seconds.
                userCaptcha.handlerText.setEnabled(false);
                startCountdown();
            }
        }, params);
    }

    @OnClick({R.id.back_iv, R.id.user_forget_pw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.user_forget_pw:
                resetPassword();
                break;
        }
    }

    private void resetPassword() {
        hideKeyboard();
        // Only the password is validated locally. The captcha is sent as typed and is checked by
        // the server.
        if (!AppUtils.isValidPassword(userPassword.getText())) {
            ToastUtils.showOnMainThread("密码设置有误，请重试！");
            // The keyboard reopens on the password field after 1500 ms.
            showKeyboardDelayed(userPassword.editText, 1500);
            return;
        }

        // The params are built without a token, because the user cannot be signed in at this
        // point.
        Map<String, String> params = AppHelper.buildActionParams("user.forgetpass");     // TOKEN非必传
        params.put("phone_mob", phoneNumber);
        params.put("captcha", userCaptcha.getText());
        params.put("password", userPassword.getText());
        // Device identifiers from the application context are added to the same params map.
        DeviceInfo.addIdentifiers(SampleApplication.getAppContext(), params);

        SignedApi.getInstance().submitAction(new BaseSubscriber(activity, userLogin) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                showToastAndFinish("密码修改成功！");
            }
        }, params);
    }

    @Override
    public void onTimerTick(ProgressCountDownTimer timer, long millisUntilFinished) {
        // Integer division gives whole seconds, rounded down: 59,400 ms remaining shows as 59 in
        // the get_sms_code_tick format.
        HtmlUtils.setHtmlText(String.format(getResources().getString(R.string.get_sms_code_tick), millisUntilFinished / 1000), userCaptcha.handlerText);
    }

    @Override
    public void onTimerFinished(ProgressCountDownTimer timer) {
        HtmlUtils.setHtmlText(getResources().getString(R.string.get_sms_code_finish), userCaptcha.handlerText);
        userCaptcha.handlerText.setEnabled(true);
    }

    private void startCountdown() {
        // An earlier timer is cancelled first, so two timers never write to the same label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer runs for 60,000 ms in total and ticks every 1,000 ms.
        countDownTimer = new ProgressCountDownTimer(60 * 1000, 1000, this);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further ticks from touching views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After 100 ms the keyboard opens on the password field if that field has focus, and on
        // the captcha field otherwise.
        showKeyboardDelayed(userPassword.editText.hasFocus() ? userPassword.editText : userCaptcha.editText, 100);
    }

    private void updateSubmitButton() {
        // The button is enabled only when both fields are non-empty; password rules are checked
        // later, on submit.
        userLogin.setEnabled(userPassword.getText().length() > 0 && userCaptcha.getText().length() > 0);
    }
}
