/*
 * Shows the installed version name prefixed with V and opens two fixed web pages in the in-app web
 * view. The download button in the title bar is hidden.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.TextView;

import app.common.AppUtils;

import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ActivityNavigator;
import com.lanlara.game.R;

/**
 * 关于我们: the app version and the user agreement and privacy policy pages.
 */
public class AboutActivity extends BaseActivityV2 {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initTitleBar() {
        setTitleText("关于我们");
        // rlDownload belongs to BaseActivityV2's title bar and is hidden here, so the bar shows
        // only the title.
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((TextView) findViewById(R.id.version)).setText("V" + AppUtils.getVersionName(activity));
        findViewById(R.id.service_terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both links are absolute URLs fixed in code, so changing a page address needs a
                // new build.
                ActivityNavigator.openWebView(activity, "", "https://m.app.example/pages/serviceterms.html");
            }
        });
        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openWebView(activity, "", "https://m.app.example/pages/privacy.html");
            }
        });
    }
}
