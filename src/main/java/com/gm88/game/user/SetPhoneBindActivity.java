/*
 * Binds or changes the phone number of the logged-in account in two requests. sendCaptcha asks for
 * a bind-type SMS code for the entered number, and bindPhone then sends the number with that code.
 * The send-code link is disabled while the code request runs and, after it succeeds, for a
 * 60-second ProgressCountDownTimer whose ticks rewrite the link text and whose finish turns it
 * back on. The confirm button is enabled only while the number passes AppUtils.isPhoneNumber and
 * the code has at least four characters. A successful bind updates the cached phone, posts a PHONE
 * ProfileFields event and closes the screen.
 */
package com.gm88.game.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import api.SignedApi;
import app.common.AppUtils;
import app.request.BaseSubscriber;

import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.event.ProfileFields;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ProgressCountDownTimer;
import com.gm88.v2.util.ToastUtils;
import com.gm88.v2.view.Kate4EditText;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定/更换手机号 of the logged-in account: an SMS code to the new number, then "user.bind_phone"
 * with the account's token.
 */
public class SetPhoneBindActivity extends BaseActivityV2 implements ProgressCountDownTimer.TickListener {

    private Kate4EditText userPhone;
    private Kate4EditText userCaptcha;
    private TextView userLogin;
    private ProgressCountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_phone_bind;
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        return UserManager.getInstance().isLoggedIn() && super.parseArguments(bundle);
    }

    @Override
    public void initTitleBar() {
        // The title depends on whether the cached profile already has a phone: none means binding,
        // one means changing.
        setTitleText(TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhoneMob()) ? "绑定手机号" : "更换手机号");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        userPhone = findViewById(R.id.user_phone);
        userCaptcha = findViewById(R.id.user_captcha);
        userLogin = findViewById(R.id.user_login);
        // The link starts with the finished-countdown text, the same text that onTimerFinished
        // restores.
        HtmlUtils.setHtmlText(getResources().getString(R.string.get_sms_code_finish), userCaptcha.handlerText);
        userCaptcha.handlerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCaptcha();
            }
        });
        // Both fields share one listener, so a change in either rechecks both conditions. For
        // example, a valid number with a 3-character code leaves the button off, and a fourth
        // character turns it on.
        Kate4EditText.HandlerTextListener listener = new Kate4EditText.HandlerTextListener() {
            @Override
            public void onTextChanged(String text) {
                userLogin.setEnabled(AppUtils.isPhoneNumber(userPhone.getText()) && userCaptcha.getText().length() >= 4);
            }
        };
        userPhone.setHandlerTextListener(listener);
        userCaptcha.setHandlerTextListener(listener);
        // Starts disabled because the listener has not run before the first text change.
        userLogin.setEnabled(false);
        userLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPhone();
            }
        });
    }

    private void sendCaptcha() {
        // The number is checked before the link is disabled, so an invalid number leaves the link
        // usable.
        if (!AppUtils.isPhoneNumber(userPhone.getText())) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        userCaptcha.handlerText.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("action", "user.send_captcha");
        params.put("type", "bind");
        params.put("phone_mob", userPhone.getText());
        // Unlike in bindPhone, these params are assembled by hand, with the token taken from the
        // cached profile.
        params.put("token", UserManager.getInstance().getUserInfo().getToken());
        SignedApi.getInstance().requestCaptcha(new BaseSubscriber(activity) {
            @Override
            public void onNext(Object o) {
                // Any earlier timer is cancelled before a new one replaces it, so two timers never
                // write the link text at once.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // 60,000 ms in steps of 1,000 ms gives about 60 ticks, each delivered to this
                // activity.
                countDownTimer = new ProgressCountDownTimer(60 * 1000, 1000, SetPhoneBindActivity.this);
                countDownTimer.start();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                userCaptcha.handlerText.setEnabled(true);
            }
        }, params);
    }

    private void bindPhone() {
        hideKeyboard();
        final String phone = userPhone.getText();
        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.bind_phone");
        params.put("phone_mob", phone);
        params.put("captcha", userCaptcha.getText());
        // userLogin is handed to BaseSubscriber along with the activity. The response body is not
        // read; only the number entered here is stored.
        SignedApi.getInstance().bindPhone(new BaseSubscriber<BnUserInfoV2>(activity, userLogin) {
            @Override
            public void onNext(BnUserInfoV2 userInfo) {
                UserManager.getInstance().updatePhone(phone);
                EventBus.getDefault().post(new ProfileFields(ProfileFields.PHONE));
                showToastAndFinish("绑定成功");
            }
        }, params);
    }

    @Override
    public void onTimerTick(ProgressCountDownTimer timer, long millisUntilFinished) {
        // Remaining milliseconds are shown as whole seconds by integer division, so 59,400 ms
        // shows as 59.
        HtmlUtils.setHtmlText(String.format(getResources().getString(R.string.get_sms_code_tick), millisUntilFinished / 1000), userCaptcha.handlerText);
    }

    @Override
    public void onTimerFinished(ProgressCountDownTimer timer) {
        HtmlUtils.setHtmlText(getResources().getString(R.string.get_sms_code_finish), userCaptcha.handlerText);
        userCaptcha.handlerText.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Cancelled so that no tick or finish reaches this activity's views after it is gone. The
        // timer is null if no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
