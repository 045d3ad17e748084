/*
 * Builds a screen of six notification switches whose states are loaded from the server for a
 * logged-in user and written back one key per toggle. KEYS and SWITCH_IDS are parallel arrays:
 * index i pairs a server config key with its switch, and both initViews and loadConfig walk them
 * by the same index. The chat switch is first seeded from the app-wide flag
 * SampleApplicationLike.needShowIMNotification, and the server value may then overwrite it.
 * Toggling it updates that flag even when logged out, while the server save needs a login.
 */
package com.gm88.v2.activity;

import android.view.View;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.UserConfig;
import com.gm88.v2.bean.UserPushConfig;
import com.gm88.v2.util.CacheCleaner;
import com.gm88.v2.view.ShSwitchView;
import com.lanlara.game.R;

import java.util.Map;

/**
 * 推送设置: one switch per kind of notification, read from "user.get_config" and saved one at a
 * time with "user.set_config". The chat switch also goes to the IM profile ("push" custom field),
 * which decides whether chat messages raise notifications.
 */
public class PushSetActivity extends BaseActivityV2 {

    /**
     * Order matters: entry i must match SWITCH_IDS[i] and the i-th value of the states array in
     * loadConfig, so adding a switch means extending all three together.
     */
    private static final String[] KEYS = {"pushmsg", "comment_me", "like_me", "at_me", "attention_me", "im"};
    private static final int[] SWITCH_IDS = {R.id.toggle_pushmsg, R.id.toggle_comment_me, R.id.toggle_like_me,
            R.id.toggle_at_me, R.id.toggle_attention_me, R.id.toggle_im};

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_set;
    }

    @Override
    public void initTitleBar() {
        setTitleText("推送设置");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((ShSwitchView) findViewById(R.id.toggle_im)).setOn(SampleApplicationLike.needShowIMNotification);
        for (int i = 0; i < KEYS.length; i++) {
            final String key = KEYS[i];
            ((ShSwitchView) findViewById(SWITCH_IDS[i])).setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
                @Override
                public void onSwitchStateChange(boolean isOn) {
                    saveSwitch(key, isOn);
                }
            });
        }
        if (UserManager.getInstance().isLoggedIn()) {
            loadConfig();
        }
    }

    private void loadConfig() {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.get_config");
        SignedApi.getInstance().requestUserConfig(new BaseSubscriber<UserConfig>(activity) {
            @Override
            public void onNext(UserConfig config) {
                UserPushConfig push = config.getMessage();
                // A reply without a message block, or one arriving while the screen finishes,
                // leaves the switches as initialised.
                if (push == null || isFinishing()) {
                    return;
                }
                boolean[] states = {push.isPushmsg(), push.isComment_me(), push.isLike_me(), push.isAt_me(), push.isAttention_me(), push.isIm()};
                for (int i = 0; i < states.length; i++) {
                    ((ShSwitchView) findViewById(SWITCH_IDS[i])).setOn(states[i], false);
                }
            }
        }, params);
    }

    private void saveSwitch(String key, boolean on) {
        // The local flag and IM profile change before the login check, so the chat choice applies
        // even without a login.
        if (key.equals("im")) {
            SampleApplicationLike.needShowIMNotification = on;
            // an empty "push" value means chat notifications are shown
            CacheCleaner.setCustomProfileField("push", on ? "" : "1");
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.set_config");
        params.put("type", "message");
        // Turning off the at-me switch, for example, sends type=message and at_me=0; onNext does
        // nothing with the reply.
        params.put(key, on ? "1" : "0");
        SignedApi.getInstance().postAction(new BaseSubscriber<Object>(activity) {
            @Override
            public void onNext(Object o) {
            }
        }, params);
    }
}
