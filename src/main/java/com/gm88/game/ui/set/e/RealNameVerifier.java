/*
 * Validates a name and ID number entered for real-name verification and submits them to the server
 * through the signed API. checkAndSubmit rejects empty or malformed input with a toast and warns
 * when the birth date in the ID number shows the user is under eighteen; otherwise it calls
 * submitRealName directly. On success, the returned identity fields and token go to UserManager,
 * the view is told it is verified, and two EventBus events announce the change. On failure, the
 * view gets the error text and the submit button is enabled again.
 */
package com.gm88.game.ui.set.e;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import app.common.AppUtils;
import app.common.ToastUtils;

import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.event.ProfileFields;
import com.gm88.game.event.StatisticsEvent;
import com.gm88.game.ui.set.f.RealNameView;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.DialogUtil;
import com.gm88.v2.util.TimeUtils;
import com.lanlara.game.R;

import api.ApiException;
import api.SignedApi;
import app.request.LoadingSubscriber;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * des: 实名认证
 */
public class RealNameVerifier {
    /**
     * Kept in a field so that the continue button's callback can dismiss the warning dialog it
     * belongs to.
     */
    private Dialog waitDialog;
    private RealNameView view;

    public RealNameVerifier(RealNameView view) {
        this.view = view;
    }

    private void submitRealName(View commitButton ,String name, String idaddress){
        // Base parameters for the user.bind_id action; the name and ID number are added to them.
        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.bind_id");
        params.put("name", name);
        params.put("idno", idaddress);
        SignedApi.getInstance().requestUserInfo( new LoadingSubscriber<BnUserInfoV2>(ActivityStackManager
                .getTopActivity(),commitButton) {
            @Override
            public void onNext(BnUserInfoV2 bnUserInfo) {
                // 更新信息
                Map<String, String> userInfoMap = new HashMap<>();
                // Only these three response fields are passed to UserManager, including the token
                // returned by the server.
                userInfoMap.put("idName",bnUserInfo.getIdName());
                userInfoMap.put("idNo",bnUserInfo.getIdNo());
                userInfoMap.put("token",bnUserInfo.getToken());

                UserManager.getInstance()
                        .updateUserInfo(userInfoMap);

                view.onVerified();
                EventBus.getDefault()
                        .post(new ProfileFields("real_name"));
                EventBus.getDefault()
                        .post(new StatisticsEvent());
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                if (e instanceof ApiException) {
                    ApiException ex = (ApiException) e;
                    // Error number 1001 is left to the subscriber's default handling; every other
                    // API error, and any non-API failure, is shown through the view.
                    if (ex.getHttpResult() != null && ex.getHttpResult()
                            .getErrorno() == 1001) {
                        super.onError(e);
                    } else {
                        view.showError(e.getMessage());
                        if (commitButton!=null){
                            // Makes the button usable again so the user can correct the input and
                            // submit once more.
                            commitButton.setClickable(true);
                            commitButton.setEnabled(true);
                            commitButton.setFocusable(true);
                        }
                    }
                } else {
                    view.showError(e.getMessage());
                    if (commitButton!=null){
                        commitButton.setClickable(true);
                        commitButton.setEnabled(true);
                        commitButton.setFocusable(true);
                    }
                }
            }
        }, params);
    }



    public void checkAndSubmit(View submitButton, String name, String idaddress){
        //提交实名
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(R.string.prompt_name_not_null);
            return;
        }

        if (TextUtils.isEmpty(idaddress)) {
            ToastUtils.showToast(R.string.prompt_idaddress_not_null);
            return;
        }

        if (!AppUtils.isIdCard(idaddress)) {
            ToastUtils.showToast(R.string.prompt_input_right_idaddress);
            return;
        }

        // Characters 6 to 13 of the ID number are read as its compact birth date. If parsing
        // throws NumberFormatException, the age check is skipped and the request is sent anyway.
        String ageStr = idaddress.substring(6,14);
        try {
            long millisecond = TimeUtils.parseToUnixSeconds(ageStr, TimeUtils.compactDateFormat);
            // 567648000 is 18 × 365 × 86400, so a birth date less than eighteen 365-day years
            // before server time counts as underage. Both sides of the comparison are in seconds.
            if (TimeUtils.getServerTimeMillis()/1000-millisecond<567648000){
                waitDialog = DialogUtil.showDialog(ActivityStackManager.getTopActivity(), "温馨提示", "检测到您的身份证尚未成年，\n是否继续认证？",
                        "继续认证", "离开", v -> {
                            // Only the continue button submits; the leave button has no callback
                            // here.
                            waitDialog.dismiss();
                            submitRealName(submitButton,name,idaddress);
                        }, null, R.layout.dialog_confirm_view2);
                // Returns so that the request is sent only from the dialog.
                return;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        submitRealName(submitButton,name,idaddress);

    }



}
