/*
 * Plain screen that shows the level-up shortcuts layout under a title bar, with the status bar
 * tinted in the same title-bar color.
 */
package com.gm88.v2.activity.gaincenter;

import android.view.View;

import com.gm88.v2.base.BaseActivityV2;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;

public class UpLevelWayActivity extends BaseActivityV2 {


    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void initTitleBar() {
        rlDownload.setVisibility(View.GONE);
        layoutTitle.setBackgroundResource(R.color.v2TitleBar);
        setTitleText("升级捷径");
        // isCustomStatusBar always returns true here, so the status bar is always tinted to match
        // the title and given dark icons.
        if (isCustomStatusBar()) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.v2TitleBar)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true).init();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_uplevelway;
    }

    @Override
    protected boolean isCustomStatusBar() {
        return true;
    }
}
