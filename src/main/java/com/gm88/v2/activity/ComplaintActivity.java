/*
 * Collects the checked reasons and free text, then submits them with the object id and kind as the
 * forum.postreport action. On success it shows a toast and closes.
 */
package com.gm88.v2.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import api.SignedApi;
import app.request.LoadingSubscriber;

import com.gm88.game.utils.AppHelper;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ToastUtils;
import com.gm88.v2.view.Kate4CheckBoxWithText;
import com.lanlara.game.R;

import java.util.Map;

/**
 * 投诉: reports a post or a comment (object id in STRING, kind in STRING1: "post" or
 * "postcomment") with one or more reasons and an optional description.
 */
public class ComplaintActivity extends BaseActivityV2 {

    /**
     * The order of this array sets the order of the reasons in the submitted string.
     */
    private static final int[] REASON_IDS = {R.id.complaint_1, R.id.complaint_2, R.id.complaint_3, R.id.complaint_4, R.id.complaint_5};

    private String objectId;
    private String reportType;
    private EditText editText;
    private View commit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_error_report;
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        objectId = bundle.getString("STRING");
        reportType = bundle.getString("STRING1");
        // A missing STRING makes parseArguments fail; a missing STRING1 is not checked here.
        return objectId != null && super.parseArguments(bundle);
    }

    @Override
    public void initTitleBar() {
        setTitleText("投诉");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // the shared feedback layout's picture slots are not used for complaints
        findViewById(R.id.imageGL).setVisibility(View.GONE);
        editText = findViewById(R.id.editText);
        final TextView editTextNum = findViewById(R.id.editTextNum);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 100 after each edit, for example 37/100. This
                // listener does not cut longer text.
                editTextNum.setText(s.length() + "/100");
            }
        });
        commit = findViewById(R.id.complaint_commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickGuard drops rapid repeat taps, so one tap sends one report.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                submit();
            }
        });
    }

    private void submit() {
        // Checked reasons go as their texts joined by commas.
        StringBuilder reasons = new StringBuilder();
        for (int id : REASON_IDS) {
            Kate4CheckBoxWithText reason = findViewById(id);
            if (reason.isChecked()) {
                // The separator is added only after the first match, so checking boxes whose texts
                // are A and C sends "A,C".
                reasons.append(reasons.length() == 0 ? "" : ",").append(reason.getText());
            }
        }
        // At least one reason is required. The description may be empty and is then sent as an
        // empty string.
        if (reasons.length() == 0) {
            ToastUtils.showOnMainThread("必须选择一项内容");
            return;
        }
        Map<String, String> params = AppHelper.buildActionParamsWithToken("forum.postreport");
        params.put("objectid", objectId);
        params.put("type", reportType);
        params.put("reason", reasons.toString());
        params.put("content", editText.getText().toString());
        // The commit button is passed to LoadingSubscriber along with the activity. On success,
        // showToastAndFinish closes the screen; other outcomes are left to LoadingSubscriber.
        SignedApi.getInstance().submitAction(new LoadingSubscriber<Object>(activity, commit) {
            @Override
            public void onNext(Object o) {
                showToastAndFinish("投诉成功，我们会尽快处理");
            }
        }, params);
    }
}
