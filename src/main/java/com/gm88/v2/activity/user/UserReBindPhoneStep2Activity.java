/*
 * Second step of binding a phone number to an account, finished with an SMS code. The arguments
 * carry the number, a user object whose token signs the requests, and a login type used only in
 * logging. Once the views are set up, a bind-type captcha SMS goes out. The resend text is locked
 * during each request and through a 60-second countdown after each successful send. The submit
 * button is on only for 4 to 6 character codes. Submitting sends user.bind_phone with phone, code,
 * token and device identifiers. On success the returned user is saved, its uid is bound, a toast
 * shows, and one second later the login is announced and this screen and any UserBindPhoneActivity
 * close.
 */
package com.gm88.v2.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;
import app.request.BaseSubscriber;
import app.common.DeviceInfo;
import app.common.ToastUtils;

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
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

public class UserReBindPhoneStep2Activity extends BaseActivityV2 implements ProgressCountDownTimer.TickListener {

  @BindView(R.id.back_iv)
  ImageView backIv;
  @BindView(R.id.user_phone)
  TextView userPhone;
  @BindView(R.id.user_captcha)
  Kate4EditText userCaptcha;
  @BindView(R.id.user_login)
  TextView userLogin;
  private BnUserInfoV2 userInfo;
  private String phone;
  private int loginType;

  @Override
  protected boolean parseArguments(Bundle args) {
    phone = args.getString("STRING");
    // userInfo must not be null: sendCaptcha reads its token during initViews.
    userInfo = (BnUserInfoV2) args.getSerializable("BEAN");
    // A missing key reads as 0, so it is logged as the type-0 case.
    loginType = args.getInt("INTEGER");
    return super.parseArguments(args);
  }

  /**
   * At most one countdown runs; startCountdown cancels the old timer before starting a new one.
   */
  private ProgressCountDownTimer captchaTimer;

  private void sendCaptcha() {
    // Locked while the request is in flight, so repeated taps can't send several SMS requests at
    // once.
    userCaptcha.handlerText.setEnabled(false);
    Map<String, String> map = new HashMap<>();
    map.put("action", "user.send_captcha");
    map.put("type", "bind");
    map.put("phone_mob", phone);
    map.put("token", userInfo.getToken());
    SignedApi.getInstance().requestCaptcha(new BaseSubscriber(activity) {
      @Override
      public void onError(Throwable e) {
        super.onError(e);
        UStatisticsUtil.onEvent("LOGIN_BY_THIRD", "re_bind_phone_captcha_fail");
        userCaptcha.handlerText.setEnabled(true);
        // A failed send restores the resend label and unlocks it at once; no countdown starts.
        HtmlUtils.setHtmlText(getResources().getString(R.string.get_sms_code_finish), userCaptcha.handlerText);
      }

      @Override
      public void onNext(Object o) {
        UStatisticsUtil.onEvent("LOGIN_BY_THIRD", "re_bind_phone_captcha");
        //开始倒计时
        userCaptcha.handlerText.setEnabled(false);
        startCountdown();
      }
    }, map);
  }

  private void bindPhone() {
    showProgress();
    // The token is added by hand below because this map is built without one.
    Map<String, String> map = AppHelper.buildActionParams("user.bind_phone");
    map.put("phone_mob", phone);
    map.put("captcha", userCaptcha.getText());
    map.put("token", userInfo.getToken());

    DeviceInfo.addIdentifiers(SampleApplication.getAppContext(), map);

    SignedApi.getInstance().requestUserInfo(new BaseSubscriber<BnUserInfoV2>(activity, userLogin) {
      @Override
      public void onNext(BnUserInfoV2 userInfoV2) {
        // login type 0 is QQ, anything else WeChat
        UStatisticsUtil.onEvent("LOGIN_BY_THIRD", "re_bind_phone_success","",loginType==0?"qq":"wx");
        UserManager.getInstance().saveUserInfo(userInfoV2);
        PushHelper.bindAlias2(SampleApplication.getAppContext(), UserManager.getInstance().getUserInfo().getUid());
        CacheCleaner.loginWithUserSig(UserManager.getInstance().getUserInfo().getUid());
        WechatHintManager.getInstance().requestConfig();
        ToastUtils.showOnMainThread("登录成功");
        // The broadcast, LoginEvent and closing wait 1000 ms after the toast; the saved user and
        // push binding happen right away.
        new RxTimer().scheduleDelay(1000, new RxTimer.TickListener() {
          @Override
          public void onTick(long tick) {
            UserReBindPhoneStep2Activity.this.activity.sendBroadcast(new Intent("com.gm88.game.login.succ"));
            EventBus.getDefault().post(new LoginEvent());
            // Also closes every open UserBindPhoneActivity, so the back stack does not return to
            // the first step.
            ActivityStackManager.finishClasses(UserBindPhoneActivity.class);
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
          jsonObject.put("note_title", phone);
        } catch (JSONException e1) {
          e1.printStackTrace();
        }
        UStatisticsUtil.onEvent("LOGIN_BY_THIRD", "re_bind_phone_fail","",jsonObject);
      }
    }, map);
  }

  private void startCountdown() {
    if (captchaTimer != null) {
      captchaTimer.cancel();
    }
    // 60000 ms total, one tick per 1000 ms; each tick calls onTimerTick and the end calls
    // onTimerFinished.
    captchaTimer = new ProgressCountDownTimer(60 * 1000, 1000, this);
    captchaTimer.start();
  }

  private void updateSubmitButtonState() {
    // Inclusive range: 3 characters leave it disabled, 4 through 6 enable it, and 7 disables it
    // again.
    userLogin.setEnabled(userCaptcha.getText().length() >= 4 && userCaptcha.getText().length() <= 6);
  }

  @Override
  public void initTitleBar() {

  }

  @Override
  protected void initViews() {
    super.initViews();
    userPhone.setText("验证码已通过短信发送至+86 " + phone + "，");
    // The first code is requested as soon as the views are ready, without a tap.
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
        updateSubmitButtonState();
      }
    });
  }

  @Override
  public void onTimerTick(ProgressCountDownTimer timer, long millisUnitFinished) {
    // Integer division drops the part-second: for example, 59500 ms left shows 59.
    HtmlUtils.setHtmlText(String.format(getResources().getString(R.string.get_sms_code_tick), millisUnitFinished / 1000), userCaptcha.handlerText);
  }

  @Override
  public void onTimerFinished(ProgressCountDownTimer timer) {
    HtmlUtils.setHtmlText(getResources().getString(R.string.get_sms_code_finish), userCaptcha.handlerText);
    // Unlocks the resend text only after the countdown runs out.
    userCaptcha.handlerText.setEnabled(true);
  }

  @Override
  protected void onDestroy() {
    // Cancelling stops ticks from touching the views after the activity is gone.
    if (captchaTimer != null) {
      captchaTimer.cancel();
    }
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    showKeyboardDelayed(userCaptcha.editText, 100);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_user_rebind_phone_step2;
  }

  @OnClick({R.id.back_iv, R.id.user_login})
  public void onViewClicked(View view) {
    // Repeat taps here are limited only by the binding's debouncing listener.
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
