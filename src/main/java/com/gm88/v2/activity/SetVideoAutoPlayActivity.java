/*
 * Lets the user pick one of three video autoplay modes and answers whether autoplay is allowed
 * right now. The choice is stored as the global string "video_auto_play", holding the tag of the
 * chosen row. initViews marks the row whose tag matches the stored value. A click stores the new
 * tag, clears all three marks and reruns initViews.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.NetUtils;

import com.gm88.game.SampleApplication;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ViewUtils;
import com.lanlara.game.R;

public class SetVideoAutoPlayActivity extends BaseActivityV2 {

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_video_auto_play;
    }

    @BindView(R.id.state1)
    TextView state1;
    @BindView(R.id.state2)
    TextView state2;
    @BindView(R.id.state3)
    TextView state3;

    @Override
    protected boolean isCustomStatusBar() {
        return true;
    }

    @Override
    public void initTitleBar() {
        setTitleText("视频播放设置");
        rlDownload.setVisibility(View.GONE);
    }

    /**
     * "state1" always allows autoplay. "state2", which is also the default when nothing is stored,
     * allows it only when NetUtils.isPreferredNetwork returns true. "state3" and any other value
     * deny it.
     */
    public static boolean isAutoPlayAllowed() {
        String state = SharedPrefs.getGlobalString("video_auto_play", "state2");
        if (state.equals("state1")) {
            return true;
        } else if (state.equals("state2")) {
            return NetUtils.isPreferredNetwork(SampleApplication.getAppContext());
        } else if (state.equals("state3")) {
            return false;
        }
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        String state = SharedPrefs.getGlobalString("video_auto_play", "state2");
        // The row is found by tag, so each row's tag in the layout must equal one of the stored
        // strings "state1" to "state3".
        TextView select = (TextView)getContentView().findViewWithTag(state);
        select.setCompoundDrawables(null, null, ViewUtils.loadDrawable(activity, R.drawable.ic_selected), null);
    }

    @OnClick({R.id.state1, R.id.state2, R.id.state3})
    public void onViewClicked(View v) {
        // The clicked row's tag becomes the stored mode; for example, tapping the row tagged
        // "state3" makes isAutoPlayAllowed return false from then on.
        SharedPrefs.putGlobalString("video_auto_play", v.getTag().toString());
        // All three marks are cleared before initViews draws the one for the new value, so only
        // one row shows the selected icon.
        state1.setCompoundDrawables(null, null, null, null);
        state2.setCompoundDrawables(null, null, null, null);
        state3.setCompoundDrawables(null, null, null, null);
        initViews();
    }
}
