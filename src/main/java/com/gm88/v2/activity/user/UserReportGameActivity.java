/*
 * Provides a form for recommending a game: a name field, pre-filled from the bundle argument, and
 * a reason field with a live character counter. On submit, both fields must be non-empty; a
 * tokened "user.report_game" action is then sent with both values. When the request completes, the
 * submit button is disabled so the same screen cannot send again.
 */
package com.gm88.v2.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import api.ActivitySubscriptions;
import api.SignedApi;
import app.request.LoadingSubscriber;

import com.gm88.game.utils.AppHelper;
import com.gm88.v2.util.ToastUtils;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ClickGuard;
import com.lanlara.game.R;

import java.util.Map;

public class UserReportGameActivity extends BaseActivityV2 {

    @BindView(R.id.game_name)
    EditText game_name;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.editTextNum)
    TextView editTextNum;
    @BindView(R.id.complaint_commit)
    TextView complaint_commit;

    String gameName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_report_game;
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        // The value read here is copied into the name field in initTitleBar, which therefore needs
        // this to have run first.
        gameName = bundle.getString("STRING");
        return super.parseArguments(bundle);
    }

    @Override
    public void initTitleBar() {
        setTitleText("推荐游戏");
        // rlDownload is a field of the base class; it is hidden on this screen.
        rlDownload.setVisibility(View.GONE);
        game_name.setText(gameName);
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over a fixed 100, e.g. 37 characters
                // display "37/100"; this listener only updates the label and does not trim the
                // input.
                editTextNum.setText(s.length() + "/" + 100);
            }
        });
    }

    @OnClick({R.id.complaint_commit})
    public void onViewClicked(View view) {
        if (ClickGuard.isFastClick()) return;
        switch (view.getId()) {
            case R.id.complaint_commit:
                // Each empty field stops the submit with its own toast, and the name is checked
                // first.
                if (TextUtils.isEmpty(game_name.getText())) {
                    ToastUtils.showMessage("游戏名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(content.getText())) {
                    ToastUtils.showMessage("推荐理由不能为空");
                    return;
                }
                submitReport();
                break;
        }
    }

    private void submitReport() {
        // The base map comes from AppHelper with the action name, and the two form values are
        // added to it.
        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.report_game");
        params.put("game_name", game_name.getText().toString());
        params.put("reason", content.getText().toString());
        SignedApi.getInstance().submitAction(
                new LoadingSubscriber(activity, complaint_commit) {

                    // The success toast is the only thing shown on success; disabling the button
                    // is left to onCompleted.
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showMessage("反馈成功");
                    }

                    @Override
                    public void onCompleted() {
                        // This override does not call super, so it removes its own subscription
                        // and hides the loading state itself.
                        ActivitySubscriptions.removeSubscription(activity, this);
                        hideLoading();
                        // a report can be sent only once per screen
                        if (complaint_commit != null) {
                            complaint_commit.setClickable(false);
                            complaint_commit.setEnabled(false);
                            complaint_commit.setFocusable(false);
                        }
                    }
                }, params);
    }

}
