/*
 * Collects a phone number for an account that arrives with a user bean and a bind type, then sends
 * it to one of two second-step screens. parseArguments reads the arguments before initViews runs.
 * The text listener keeps the submit button enabled only while the input passes
 * AppUtils.isPhoneNumber. A tap on submit first requires the protocol checkbox, then asks the
 * server to verify the number, and the integer the server returns picks which step-two screen
 * opens. The user bean, the typed number and the bind type are forwarded unchanged.
 */
package com.gm88.v2.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;
import app.request.BaseSubscriber;
import app.common.AppUtils;
import app.common.ToastUtils;

import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.Kate4CheckBox;
import com.gm88.v2.view.Kate4EditText;
import com.lanlara.game.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBindPhoneActivity extends BaseActivityV2 {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.iv_protocol)
    Kate4CheckBox ivProtocol;
    @BindView(R.id.btn_protocol1)
    TextView btnProtocol1;
    @BindView(R.id.btn_protocol2)
    TextView btnProtocol2;
    @BindView(R.id.user_phone)
    Kate4EditText userPhone;
    @BindView(R.id.user_login)
    TextView userLogin;

    /**
     * Taken from the "BEAN" argument and only handed on to a step-two screen; this class never
     * reads its contents.
     */
    BnUserInfoV2 userInfo;
    /**
     * Read from the "INTEGER" argument and forwarded as it is to whichever step-two screen opens.
     */
    private int bindType;

    /**
     * Runs on every text change, so the button state always follows the current input; before the
     * first edit the button keeps whatever state the layout gives it.
     */
    private void updateLoginButton() {
        boolean phoneNumber = AppUtils.isPhoneNumber(userPhone.getText());
        userLogin.setEnabled(phoneNumber);
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        // A missing key leaves userInfo null and bindType 0; the result returned is the base
        // class's, so these reads reject nothing themselves.
        userInfo = (BnUserInfoV2) bundle.getSerializable("BEAN");
        bindType = bundle.getInt("INTEGER");
        return super.parseArguments(bundle);
    }

    @Override
    protected void initViews() {
        super.initViews();
        userPhone.setHandlerTextListener(new Kate4EditText.HandlerTextListener() {
            @Override
            public void onTextChanged(String text) {
                updateLoginButton();
            }
        });
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Brings the keyboard back on the phone field 100 ms after every resume, including a
        // return from step two or a web view.
        showKeyboardDelayed(this.userPhone.editText, 100);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_bind_phone;
    }


    @OnClick({R.id.back_iv, R.id.user_login,R.id.btn_protocol1,R.id.btn_protocol2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.btn_protocol1:
                // Both protocol links open in the in-app web view with an empty title.
                ActivityNavigator.openWebView(this, "", "https://m.app.example/pages/serviceterms.html");
                break;
            case R.id.btn_protocol2:
                ActivityNavigator.openWebView(this, "", "https://m.app.example/pages/privacy.html");
                break;
            case R.id.user_login:
                // The keyboard is hidden before the checkbox test, so a rejected tap also leaves
                // it closed.
                hideKeyboard();
                if (!ivProtocol.isChecked()){
                    ToastUtils.showOnMainThread("请先阅读并同意《用户协议》及《隐私政策》");
                    return;
                }
                // The params come from the token-carrying helper; appending "" turns the field's
                // text into a String for the map.
                final Map<String, String> checkPhoneParams = AppHelper.buildActionParamsWithToken("user.verify_phone");
                checkPhoneParams.put("phone", userPhone.getText() + "");
                SignedApi.getInstance().verifyPhone(new BaseSubscriber<Integer>(activity) {
                    @Override
                    public void onNext(Integer integer) {
                        UStatisticsUtil.onEvent("LOGIN_BY_THIRD", "check_phone_success");
                        // 2 and 3 both lead to the re-bind flow and 1 leads to the plain bind
                        // flow; any other value only logs the success event and stays on this
                        // screen.
                        if (integer == 3 || integer == 2){
                            UStatisticsUtil.onEvent("LOGIN_BY_THIRD", "goto_re_bind_phone");
                            ActivityNavigator.openUserReBindPhoneStep2(activity,
                                    userInfo, userPhone.getText(),bindType);
                        }else if (integer == 1){
                            UStatisticsUtil.onEvent("LOGIN_BY_THIRD", "goto_bind_phone");
                            ActivityNavigator.openUserBindPhoneStep2(activity,
                                    userInfo, userPhone.getText(),bindType);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base handling, this logs a failure event whose JSON holds the
                        // error message and the typed number, then reopens the keyboard after 1500
                        // ms so the number can be corrected.
                        super.onError(e);

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("sub_note", e.getMessage());
                            jsonObject.put("note_title", userPhone.getText());
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        UStatisticsUtil.onEvent("LOGIN_BY_THIRD", "check_phone_fail","",jsonObject);
                        showKeyboardDelayed(UserBindPhoneActivity.this.userPhone.editText, 1500);
                    }
                }, checkPhoneParams);
                break;
        }
    }
}
