/*
 * Explains the basic-function mode and switches the app into it when the changeMode view is
 * tapped. The switch stores the global flag "user_allow_protocol_simple" and sets
 * SampleApplication.simpleMode, then finishes and restarts WelcomeActivity. Finally it finishes
 * every other activity.
 */
package com.gm88.v2.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.gm88.game.SampleApplication;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ActivityStackManager;
import com.lanlara.game.R;

public class SimpleModeDescActivity extends BaseActivityV2 {

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_mode_desc;
    }

    @Override
    public void initTitleBar() {
        rlDownload.setVisibility(View.GONE);
        setTitleText("基础功能模式");
    }


    @OnClick(R.id.changeMode)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.changeMode) {
            // Both flags are set before any activity is finished or started, so they are already
            // in place when the new WelcomeActivity starts.
            SharedPrefs.putGlobalBoolean("user_allow_protocol_simple", true);
            SampleApplication.simpleMode = true;
            // Any existing WelcomeActivity is finished first and a fresh one is started; the
            // remaining activities other than WelcomeActivity are finished only after that start
            // call.
            ActivityStackManager.finishClasses(WelcomeActivity.class);
            Intent simple = new Intent(activity, WelcomeActivity.class);
            simple.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(simple);
            ActivityStackManager.finishExceptClasses(WelcomeActivity.class);
        }
    }
}
