/*
 * Lets a user whose phone number comes in with the launch arguments sign in by typing a password.
 * parseArguments stores the number before initViews shows it and wires the password field, whose
 * text changes switch the login button on or off. A login tap sends a user.login request with
 * phone, password, device identifiers and game parameters. On success the returned user is saved,
 * push alias and cache session are bound to its uid, a broadcast and a LoginEvent announce the
 * login, and the screen closes. On failure the error and phone are logged and the keyboard
 * reopens.
 */
package com.gm88.v2.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;
import app.request.LoadingSubscriber;
import app.common.DeviceInfo;

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.push.PushHelper;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CacheCleaner;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.WechatHintManager;
import com.gm88.v2.view.Kate4EditText;
import com.lanlara.game.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginByPhoneActivity extends BaseActivityV2 {

  @BindView(R.id.back_iv)
  ImageView backIv;
  @BindView(R.id.user_phone)
  TextView userPhone;
  @BindView(R.id.user_password)
  Kate4EditText userPassword;
  @BindView(R.id.user_login)
  TextView userLogin;
  @BindView(R.id.forget_password)
  TextView forgetPassword;

  private String phone;

  @Override
  protected boolean parseArguments(Bundle args) {
    // If the key is missing, phone stays null and the label in initViews shows the text null
    // through string concatenation.
    phone = args.getString("STRING");
    return super.parseArguments(args);
  }

  @Override
  public void initTitleBar() {}

  @Override
  protected void initViews() {
    super.initViews();

    userPhone.setText("当前登录： +86 " + phone);

    //密码
    userPassword.setHandlerTextListener(new Kate4EditText.HandlerTextListener() {
      @Override
      public void onTextChanged(String text) {
        // Runs on every edit, so the button state always follows the current password length.
        updateLoginButtonState();
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, not only the first, so the password keyboard also comes back after
    // returning from another screen.
    showKeyboardDelayed(userPassword.editText, 100);
  }

  private void login() {
    showProgress();
    Map<String, String> map = new HashMap<>();
    map.put("action", "user.login");
    map.put("phone_mob", phone);
    // The password is sent exactly as typed; nothing in this method trims or checks it.
    map.put("password", userPassword.getText());

    DeviceInfo.addIdentifiers(SampleApplication.getAppContext(), map);

    DeviceInfo.addGameParams(SampleApplication.getAppContext(), map);

    // requestUserInfo sends the map; the subscriber gets the activity and the message to show when
    // the request fails.
    SignedApi.getInstance().requestUserInfo(new LoadingSubscriber<BnUserInfoV2>(activity, "登录失败，请重试！") {
      @Override
      public void onNext(BnUserInfoV2 userInfoV2) {
        UStatisticsUtil.onEvent("LOGIN_BY_PHONE", "login_by_phone_success");
        // Must come before the next two lines, which read the uid back from UserManager rather
        // than from userInfoV2.
        UserManager.getInstance().saveUserInfo(userInfoV2);
        PushHelper.bindAlias2(SampleApplication.getAppContext(), UserManager.getInstance().getUserInfo().getUid());
        CacheCleaner.loginWithUserSig(UserManager.getInstance().getUserInfo().getUid());
        WechatHintManager.getInstance().requestConfig();
        // Other parts of the app hear about the login two ways: an intent broadcast and an
        // EventBus LoginEvent.
        UserLoginByPhoneActivity.this.activity.sendBroadcast(new Intent("com.gm88.game.login.succ"));
        EventBus.getDefault().post(new LoginEvent());
        UStatisticsUtil.onEvent("USER_LOGIN");
        finish();
      }

      @Override
      public void onCompleted() {
        super.onCompleted();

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
        // The JSON holds the error message and the phone number, so each failed attempt is logged
        // with the number it was for.
        UStatisticsUtil.onEvent("LOGIN_BY_PHONE", "login_by_phone_fail","",jsonObject);
        // Uses a longer 1500 ms delay than onResume's 100 ms before the keyboard reopens.
        showKeyboardDelayed(userPassword.editText,1500);
      }
    }, map);
  }

  private void updateLoginButtonState() {
    // Any non-empty password enables the button: one character is enough, and an empty field
    // disables it.
    userLogin.setEnabled(userPassword.getText().length() > 0 ? true : false);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_user_login_by_phone;
  }

  @OnClick({R.id.back_iv, R.id.user_login,R.id.forget_password})
  public void onViewClicked(View view) {
    // Repeat taps inside ClickGuard's window are dropped for all three buttons, on top of the
    // binding's own debouncing.
    if (ClickGuard.isFastClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.back_iv:
        finish();
        break;
      case R.id.forget_password:
        UStatisticsUtil.onEvent("LOGIN_BY_PHONE","goto_fpw");
        // The current phone number is handed on, so the forgot-password screen starts from the
        // same number.
        ActivityNavigator.openUserForgetPassword(activity, phone);
        break;
      case R.id.user_login:
        UStatisticsUtil.onEvent("LOGIN_BY_PHONE","login_by_phone");
        login();
        break;
    }
  }
}
