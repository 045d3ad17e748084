/*
 * Shows the general settings screen: the cache size with a clear action, links to the terms and
 * privacy web pages, entries to two further settings screens, and a switch stored as the global
 * "spec_toggle" flag. initViews fills in the cache size, decides whether the
 * layout_set_wechat_hint row is shown, and syncs the switch with the stored flag. onViewClicked
 * dispatches row taps by view id.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.ToastUtils;

import com.gm88.game.ui.set.CacheUtil;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.ShSwitchView;
import com.lanlara.game.R;

public class SetCommonUseActivity extends BaseActivityV2 {


    @BindView(R.id.txt_cache_size)
    TextView txtCacheSize;
    @BindView(R.id.layout_set_clearcache)
    RelativeLayout layoutSetClearcache;
    @BindView(R.id.layout_set_user_protocol1)
    RelativeLayout layoutSetUserProtocol1;
    @BindView(R.id.layout_set_user_protocol2)
    RelativeLayout layoutSetUserProtocol2;
    @BindView(R.id.layout_set_wechat_hint)
    RelativeLayout layout_set_wechat_hint;
    @BindView(R.id.layout_set_wechat_video)
    RelativeLayout layout_set_wechat_video;
    @BindView(R.id.spec_toggle)
    ShSwitchView specToggle;
    @BindView(R.id.ll_right_layout)
    LinearLayout llRightLayout;


    @Override
    public int getLayoutId() {
        return R.layout.activity_set_common_use;
    }

    @Override
    public void initTitleBar() {
        setTitleText("通用");
        // rlDownload belongs to the base activity and is hidden on this screen.
        rlDownload.setVisibility(View.GONE);

    }

    @Override
    protected void initViews() {
        super.initViews();
        txtCacheSize.setText(CacheUtil.getCacheSize(this));
        // The layout_set_wechat_hint row shows only when a user is logged in and
        // ViewUtils.isMainPackage() is true; if either check fails the row is set to GONE, so it
        // takes no space.
        if (UserManager.getInstance().isLoggedIn() && ViewUtils.isMainPackage()) {
            layout_set_wechat_hint.setVisibility(View.VISIBLE);
        } else {
            layout_set_wechat_hint.setVisibility(View.GONE);
        }

        // With no stored value the switch starts on; each toggle writes the new state straight
        // away, so nothing has to be saved when the screen closes.
        boolean open = SharedPrefs.getGlobalBoolean("spec_toggle", true);
        specToggle.setOn(open);
        specToggle.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                SharedPrefs.putGlobalBoolean("spec_toggle", isOn);
            }
        });
    }

    /**
     * Only these five ids reach this method; the switch is handled by its own listener set in
     * initViews.
     */
    @OnClick({R.id.layout_set_clearcache, R.id.layout_set_user_protocol1, R.id.layout_set_user_protocol2, R.id.layout_set_wechat_hint, R.id.layout_set_wechat_video})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.layout_set_clearcache:
                // The label is refreshed by asking CacheUtil for the size again after clearing, so
                // it shows whatever remains rather than a fixed text.
                CacheUtil.clearCache(this);
                txtCacheSize.setText(CacheUtil.getCacheSize(SetCommonUseActivity.this));
                ToastUtils.showToast(R.string.clear_cache_finish);
                break;
            case R.id.layout_set_user_protocol1:
                // An empty title is passed; the page is identified only by its URL.
                ActivityNavigator.openWebView(this, "", "https://m.app.example/pages/serviceterms.html");
                break;
            case R.id.layout_set_user_protocol2:
                ActivityNavigator.openWebView(this, "", "https://m.app.example/pages/privacy.html");
                break;
            case R.id.layout_set_wechat_hint:
                // These two entries open further settings screens through ActivityNavigator, using
                // the base class's activity field as the context.
                ActivityNavigator.openWechatHintSet(activity);
                break;
            case R.id.layout_set_wechat_video:
                ActivityNavigator.openSetVideoAutoPlay(activity);
                break;
            default:
                break;
        }
    }

}
