/*
 * Runs an authorization screen for an outside app: it takes a code and an app id from its
 * arguments, shows the user's and the app's names and pictures, and on agreement exchanges the
 * code for an access token. Loading waits for login; when no one is logged in a login dialog
 * opens, and the LoginEvent handler loads the info afterwards. Each way out of the screen in this
 * class sets RESULT_OK with an error_code extra: 0 plus access_token on success, 40007 on cancel,
 * back, close, logout or agreeing while logged out, and handleAuthError's code when a request
 * fails.
 */
package com.gm88.v2.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import api.ApiException;
import api.SignedApi;
import app.request.LoadingSubscriber;

import com.gm88.game.event.LoginEvent;
import com.gm88.game.event.LogoutEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.AuthAccessToken;
import com.gm88.v2.bean.AuthAppInfo;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class UserAuthActivity extends BaseActivityV2 {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_auth;
    }

    @BindView(R.id.user_avatar)
    ImageView user_avatar;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.game_icon)
    ImageView game_icon;
    @BindView(R.id.game_name)
    TextView game_name;
    @BindView(R.id.btn_agree)
    TextView btn_agree;
    @BindView(R.id.btn_cancel)
    TextView btn_cancel;

    /**
     * Both come from the launch arguments and are sent with each request this class makes.
     */
    String authCode;
    String appId;

    private void loadAppInfo() {
        // Needs a logged-in user; both callers check isLoggedIn before calling.
        Map<String, String> paramsMap = AppHelper.buildActionParamsWithToken("myk.getAppInfo");
        paramsMap.put("code", authCode);
        paramsMap.put("appid", appId);

        SignedApi.getInstance().requestAppInfo(new LoadingSubscriber<AuthAppInfo>(activity, btn_agree) {
            @Override
            public void onNext(AuthAppInfo authAppInfo) {
                user_name.setText(authAppInfo.getNick_name());
                game_name.setText(authAppInfo.getName());

                ImageUtils.loadImage(activity, user_avatar, authAppInfo.getAvatar(), R.drawable.default_user, 0, 0);
                ImageUtils.loadImage(activity, game_icon, authAppInfo.getIcon(), R.drawable.default_game_icon, 0, 0);
            }

            @Override
            public void onError(Throwable e) {
                // Failing to load the app info ends the screen and returns the mapped error code.
                super.onError(e);
                handleAuthError(e);
                finish();
            }
        }, paramsMap);
    }

    // Passes the server error code (or a fallback code) back to the caller
    private void handleAuthError(Throwable e) {
        Intent data = new Intent();
        // Three outcomes: an ApiException carrying a server result passes that result's errno
        // through, one without a result gives 40008, and any other throwable gives 40000.
        if(e instanceof ApiException) {
            ApiException err = (ApiException) e;
            if(err.getHttpResult() != null) {
                data.putExtra("error_code", err.getHttpResult().getErrorno());
            } else {
                data.putExtra("error_code", 40008);
            }
        } else {
            data.putExtra("error_code", 40000);
        }
        // RESULT_OK is set even for errors, so a caller must read error_code rather than the
        // result code.
        setResult(RESULT_OK, data);
    }

    @Override
    protected void close() {
        Intent data = new Intent();
        // The same 40007 that cancel, back and logout return.
        data.putExtra("error_code", 40007);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        // Read before super.parseArguments, whose return value is passed on unchanged.
        authCode = bundle.getString("STRING");
        appId = bundle.getString("STRING1");
        return super.parseArguments(bundle);
    }

    @Override
    protected boolean isCustomStatusBar() {
        // Returns true; initTitleBar sets up the status bar itself through ImmersionBar.
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Without a login only the dialog opens and nothing is requested yet.
        if (!UserManager.getInstance().isLoggedIn()) {
            UStatisticsUtil.onEvent("LOGIN_SOURCE","","other","实名");
            ActivityNavigator.showLoginDialog(activity);
        } else {
            loadAppInfo();
        }
    }

    @Override
    public void initTitleBar() {
        // The title bar and the status bar share one color, with light status-bar icons because
        // statusBarDarkFont is false.
        titleBottomLine.setVisibility(View.GONE);
        rlDownload.setVisibility(View.GONE);
        imgTitleLeftV2.setImageResource(R.drawable.ic_back_gray);
        layoutTitle.setBackgroundResource(R.color.v2_text_color_second);
        setTitleText("趣玩盒登录");
        alignTitleLeft();
        txtTitleV2.setTextColor(getResources().getColor(R.color.white));
        ImmersionBar.with(this).statusBarColor(R.color.v2_text_color_second).statusBarDarkFont(false).fitsSystemWindows(true).init();
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        // Login state is checked again before loading, so the event by itself does not start a
        // request.
        if (UserManager.getInstance().isLoggedIn()) {
            loadAppInfo();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to close, so leaving by back returns 40007 instead of
        // the base activity's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.btn_agree, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                // Agreeing while logged out ends the screen with 40007, the same result as cancel.
                if (!UserManager.getInstance().isLoggedIn()) {
                    Intent data = new Intent();
                    data.putExtra("error_code", 40007);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    Map<String, String> paramsMap = AppHelper.buildActionParamsWithToken("myk.getAccessToken");
                    paramsMap.put("code", authCode);
                    paramsMap.put("appid", appId);

                    // The code is exchanged only here; both outcomes finish the screen, success
                    // with the token and failure through handleAuthError.
                    SignedApi.getInstance().requestAccessToken(new LoadingSubscriber<AuthAccessToken>(activity, btn_agree) {
                        @Override
                        public void onNext(AuthAccessToken token) {
                            Intent data = new Intent();
                            data.putExtra("error_code", 0);
                            data.putExtra("access_token", token.getAccess_token());
                            setResult(RESULT_OK, data);
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            handleAuthError(e);
                            finish();
                        }
                    }, paramsMap);
                }
                break;
            case R.id.btn_cancel:
                Intent data = new Intent();
                data.putExtra("error_code", 40007);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        // A logout while this screen is open ends it with 40007.
        Intent data = new Intent();
        data.putExtra("error_code", 40007);
        setResult(RESULT_OK, data);
        finish();
    }
}
