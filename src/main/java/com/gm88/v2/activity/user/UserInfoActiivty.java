/*
 * Shows the signed-in account's id and whether its phone, QQ and WeChat are bound, and sends taps
 * on those rows to password reset, phone binding, third-party authorization or the account-removal
 * page. The labels are filled once in initViews from the user record held by UserManager and are
 * then changed in place. A ProfileFields event rewrites the phone label. A successful bind request
 * rewrites the QQ or WeChat label and updates UserManager. Binding has two stages: UMShareAPI
 * authorization in authQq or authWeixin returns the platform's user data, and bindOpenAccount then
 * sends that data to the server together with an open_code naming the platform.
 */
package com.gm88.v2.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import app.request.LoadingSubscriber;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.ProfileFields;
import com.gm88.game.event.StatisticsEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.user.SetPhoneBindActivity;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ViewUtils;
import com.lanlara.game.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import api.SignedApi;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class UserInfoActiivty extends BaseActivityV2 {
    @BindView(R.id.userInfo_id)
    TextView userInfoId;
    @BindView(R.id.userInfo_pwd)
    TextView userInfoPwd;
    @BindView(R.id.userInfo_pwd_ll)
    LinearLayout userInfoPwdLl;
    @BindView(R.id.userInfo_phone)
    TextView userInfoPhone;
    @BindView(R.id.userInfo_phone_ll)
    LinearLayout userInfoPhoneLl;
    @BindView(R.id.wx_state)
    TextView wxState;
    @BindView(R.id.wx_state_ll)
    LinearLayout wxStateLl;
    @BindView(R.id.qq_state)
    TextView qqState;
    @BindView(R.id.qq_state_ll)
    LinearLayout qqStateLl;
    @BindView(R.id.txt_btn_destroy)
    TextView txtBtnDestroy;

    /**
     * Created again on every authorization attempt. The listeners read this field when they show
     * or close the dialog, so they act on whichever dialog was created last.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void initViews() {
        super.initViews();
        // Outside the main package the WeChat row is removed from the layout, so WeChat
        // authorization cannot be started from this screen.
        if (!ViewUtils.isMainPackage()) {
            wxStateLl.setVisibility(View.GONE);
        }
        userInfoId.setText(UserManager.getInstance().getUserInfo().getUid());
        // TextUtils.isEmpty treats a null and an empty number the same, so both count as no bound
        // phone and the label invites binding; any other value offers to change the number.
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhoneMob())) {
            userInfoPhone.setText("更换手机号");
        } else {
            userInfoPhone.setText("去绑定");
        }
        // These two labels reflect the flags cached in UserManager when the screen is created;
        // later changes reach them through bindOpenAccount.
        if (UserManager.getInstance().getUserInfo().isBind_qq()) {
            qqState.setText("已绑定");
        } else {
            qqState.setText("未绑定");
        }
        if (UserManager.getInstance().getUserInfo().isBind_wechat()) {
            wxState.setText("已绑定");
        } else {
            wxState.setText("未绑定");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_user_info;
    }

    @Override
    public void initTitleBar() {
        this.setTitleText("账号与密码");
        // The shared title bar's download area is hidden on this screen.
        this.rlDownload.setVisibility(View.GONE);
    }

    /**
     * The spinner appears in onStart, and each end state (complete, error, cancel) closes it. Only
     * onComplete goes on to bind the account.
     */
    private void authQq() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        UMShareAPI.get(SampleApplication.getAppContext()).getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                SocializeUtils.safeShowDialog(progressDialog);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The returned key/value map is wrapped in a JSON object and passed with type 0,
                // which bindOpenAccount treats as QQ. bindOpenAccount only starts the request, so
                // the dialog closes without waiting for the server's reply.
                bindOpenAccount(new JSONObject(data), 0);
                SocializeUtils.safeCloseDialog(progressDialog);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(getApplicationContext(), "授权失败，请重试！", Toast.LENGTH_SHORT).show();
                SocializeUtils.safeCloseDialog(progressDialog);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
                SocializeUtils.safeCloseDialog(progressDialog);
            }
        });
    }

    /**
     * Same flow as authQq, except that onComplete passes type 1 so the request is sent as WeChat.
     */
    private void authWeixin() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        UMShareAPI.get(SampleApplication.getAppContext()).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                SocializeUtils.safeShowDialog(progressDialog);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                bindOpenAccount(new JSONObject(data), 1);
                SocializeUtils.safeCloseDialog(progressDialog);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(getApplicationContext(), "授权失败，请重试！", Toast.LENGTH_SHORT).show();
                SocializeUtils.safeCloseDialog(progressDialog);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
                SocializeUtils.safeCloseDialog(progressDialog);
            }
        });
    }

    /**
     * Type codes for bindOpenAccount. Only these two values add an open_code; any other value
     * sends the request without one.
     */
    public static final int TYPE_QQ = 0, TYPE_WEIXIN = 1;

    /**
     * Sends the user.bind_wechat_qq action with the token-bearing base params, the platform code,
     * the authorization data and the app's package name. On success it posts a StatisticsEvent,
     * marks the platform bound in UserManager and updates the matching label. Error handling is
     * left to LoadingSubscriber.
     */
    public void bindOpenAccount(JSONObject jsonData, int type) {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.bind_wechat_qq");
        if (type == TYPE_QQ) {
            params.put("open_code", "qq");
        }
        if (type == TYPE_WEIXIN) {
            params.put("open_code", "weixin");
        }
        // The whole authorization map goes as one JSON text; for example, a two-entry map becomes
        // a single object string holding both entries.
        params.put("open_data", jsonData.toString());
        params.put("pn", getPackageName());
        SignedApi.getInstance().requestBindOpenAccount(new LoadingSubscriber(activity) {
            @Override
            public void onNext(Object o) {
                EventBus.getDefault().post(new StatisticsEvent());
                // type is captured from the enclosing call, so the success branch updates the same
                // platform the request named.
                if (type == TYPE_QQ) {
                    UserManager.getInstance().updateBindQq(true);
                    qqState.setText("已绑定");
                } else if (type == TYPE_WEIXIN) {
                    wxState.setText("已绑定");
                    UserManager.getInstance().updateBindWechat(true);
                }
            }
        }, params);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the result of the authorization screen it launched before it can call
        // onComplete, onError or onCancel on the listeners above.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Refreshes only the phone label, and only when event.hasPhone() is true. The new text comes
     * from the number now held in UserManager, not from the event.
     */
    @Subscribe
    public void onEvent(ProfileFields event) {
        if (event.hasPhone()) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhoneMob())) {
                userInfoPhone.setText("已绑定");
            } else {
                userInfoPhone.setText("未绑定");
            }
        }
    }


    /**
     * One handler serves all five clickable rows; the generated binding wires each row to it, and
     * the switch dispatches by view id.
     */
    @OnClick({R.id.userInfo_pwd_ll, R.id.userInfo_phone_ll, R.id.wx_state_ll, R.id.qq_state_ll, R.id.txt_btn_destroy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.userInfo_pwd_ll:
                // the password is changed through the reset-by-SMS screen, sent to the bound phone
                if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhoneMob())) {
                    Toast.makeText(this, "请先绑定手机号", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, SetPhoneBindActivity.class));
                } else {
                    ActivityNavigator.openUserForgetPassword(activity, UserManager.getInstance().getUserInfo().getPhoneMob());
                }
                break;
            case R.id.userInfo_phone_ll:
                startActivity(new Intent(this, SetPhoneBindActivity.class));
                break;
            case R.id.wx_state_ll:
                // Tapping a row that is already bound does nothing, since this screen offers no
                // unbind. Authorization starts only for an unbound platform.
                if (UserManager.getInstance().getUserInfo().isBind_wechat()) {
                    break;
                }
                authWeixin();
                break;
            case R.id.qq_state_ll:
                if (UserManager.getInstance().getUserInfo().isBind_qq()) {
                    break;
                }
                authQq();
                break;
            // Account removal is handled by a web page opened in the in-app web view.
            case R.id.txt_btn_destroy:
                ActivityNavigator.openWebView(activity, "", "https://m.gamesite.example/pages/app_site/#/destroy_step1");
                break;
        }
    }

}
