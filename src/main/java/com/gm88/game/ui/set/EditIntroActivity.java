/*
 * Opens only for a logged-in user, fills the editor with the current intro and keeps a live length
 * counter. Saving trims the text, enforces MAX_LENGTH, disables the save button and sends the
 * intro field through UserManager.editUserInfo. On success it posts ProfileFields.INTRO on the
 * EventBus and closes with a toast.
 */
package com.gm88.game.ui.set;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gm88.game.event.ProfileFields;
import com.gm88.game.ui.RequestCallback;
import com.gm88.game.user.model.UserManager;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ToastUtils;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑个人简介. Opened with the current intro (STRING); an empty intro is allowed and clears it.
 */
public class EditIntroActivity extends BaseActivityV2 {

    /**
     * Checked only on save, against the trimmed text; the counter shows the raw length.
     */
    private static final int MAX_LENGTH = 100;
    private String intro;
    private EditText editText;
    private TextView editTextNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_intro;
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        intro = bundle.getString("STRING");
        // A logged-out user gets false before super.parseArguments runs.
        return UserManager.getInstance().isLoggedIn() && super.parseArguments(bundle);
    }

    @Override
    public void initTitleBar() {
        setTitleText("个人简介");
        showRightTitle("保存");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        editText = findViewById(R.id.editText);
        editTextNum = findViewById(R.id.editTextNum);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires both for typing and for the setText below, keeping the counter in step
                // with the text.
                editTextNum.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        // A null intro leaves the field empty, since TextView shows null as "".
        editText.setText(intro);
        // Set directly as well, so the counter is right before any change is made.
        editTextNum.setText(editText.getText().length() + "/" + MAX_LENGTH);
        showKeyboardDelayed(editText, 300);
    }

    @Override
    public void onRightTitleClick(View view) {
        // "  abc  " shows 7/100 but saves "abc"; trimmed text over 100 characters only shows a
        // toast and keeps the screen open.
        String newIntro = editText.getText().toString().trim();
        if (newIntro.length() > MAX_LENGTH) {
            ToastUtils.showToast("简介不能超过" + MAX_LENGTH + "字");
            return;
        }
        hideKeyboard();
        Map<String, String> params = new HashMap<>();
        params.put("intro", newIntro);
        // Disabled while the request runs, so a second tap cannot send it twice.
        rightTitle.setEnabled(false);
        UserManager.getInstance().editUserInfo(params, new RequestCallback() {
            @Override
            public void onStart() {
                rightTitle.setEnabled(true);
            }

            @Override
            public void onResult(Object result, Object... params) {
                // Posted before finishing, so listeners learn the intro changed.
                EventBus.getDefault().post(new ProfileFields(ProfileFields.INTRO));
                showToastAndFinish("修改成功");
            }

            @Override
            public void onFailure(String msg) {
                // Re-enabled so the user can retry after a failed save.
                rightTitle.setEnabled(true);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
