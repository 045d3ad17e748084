/*
 * Lets the logged-in user rename themselves: the field opens holding the current nick, and the
 * right-hand title button trims the input and sends it to UserManager.editUserInfo, adding the
 * rename card's record id only when one was passed in. The save button is disabled while the
 * request is pending and turned back on by the callbacks. On success, the own-profile cache is
 * synced, a NAME ProfileFields event tells other screens to redraw, and the screen closes.
 */
package com.gm88.game.ui.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gm88.game.event.ProfileFields;
import com.gm88.game.ui.RequestCallback;
import com.gm88.game.user.model.UserManager;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.CacheCleaner;
import com.gm88.v2.util.ToastUtils;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称. Opened with the current nick (STRING) and, when a rename card from the store is used,
 * the card's exchange record id (STRING1), which goes with the edit.
 */
public class EditNickActivity extends BaseActivityV2 {

    private String nick;
    private String recordId;
    private EditText editText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_nick;
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        nick = bundle.getString("STRING");
        recordId = bundle.getString("STRING1");
        // Both extras are read before this check. A logged-out user short-circuits the check to
        // false, so the base class's check is not reached.
        return UserManager.getInstance().isLoggedIn() && super.parseArguments(bundle);
    }

    @Override
    public void initTitleBar() {
        setTitleText("修改昵称");
        showRightTitle("保存");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        editText = findViewById(R.id.editText);
        editText.setText(nick);
        // Puts the cursor after the existing nick so that typing appends to it. With no nick the
        // field is empty, so there is no cursor to move.
        if (nick != null) {
            editText.setSelection(editText.getText().length());
        }
        showKeyboardDelayed(editText, 300);
    }

    @Override
    public void onRightTitleClick(View view) {
        // Trimming makes input of only spaces count as empty, so it is rejected just below. A nick
        // is never sent with leading or trailing blanks.
        final String newNick = editText.getText().toString().trim();
        if (TextUtils.isEmpty(newNick)) {
            ToastUtils.showToast("昵称不能为空");
            return;
        }
        hideKeyboard();
        Map<String, String> params = new HashMap<>();
        params.put("user_name", newNick);
        // log_id goes out only when a rename card's record id came with the intent. A plain rename
        // sends user_name alone.
        if (!TextUtils.isEmpty(recordId)) {
            params.put("log_id", recordId);
        }
        // Disabled before sending so repeated taps cannot submit twice. onStart and onFailure turn
        // it back on, and success closes the screen instead.
        rightTitle.setEnabled(false);
        UserManager.getInstance().editUserInfo(params, new RequestCallback() {
            @Override
            public void onStart() {
                // submitUserEdit reports a failure through onStart
                rightTitle.setEnabled(true);
            }

            @Override
            public void onResult(Object result, Object... params) {
                CacheCleaner.syncSelfProfile();
                EventBus.getDefault().post(new ProfileFields(ProfileFields.NAME));
                showToastAndFinish("修改成功");
            }

            @Override
            public void onFailure(String msg) {
                rightTitle.setEnabled(true);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
