/*
 * Takes the article id and an optional title from the extras. Once the views are found, it sends
 * buildParams through SignedApi and loads the returned HTML into the web view, hiding the progress
 * bar. Subclasses reuse the whole screen for other articles by overriding parseArguments, which
 * fills the protected articleId, and buildParams.
 */
package com.gm88.game.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.bean.BnNewsInfo;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.base.BaseActivityV2;
import com.lanlara.game.R;

import java.util.Map;

/**
 * 资讯详情: loads one article by "news_id" and shows its HTML content.
 */
public class InfoDetailActivity extends BaseActivityV2 {

    protected String articleId;
    private String title;
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        articleId = bundle.getString("news_id");
        title = bundle.getString("title");
        // Without an id this returns false, and super.parseArguments is never called.
        return !TextUtils.isEmpty(articleId) && super.parseArguments(bundle);
    }

    @Override
    public void initTitleBar() {
        setTitleText(title);
        // rlDownload is checked for null before it is hidden.
        if (rlDownload != null) {
            rlDownload.setVisibility(View.GONE);
        }
    }

    /**
     * The request for the article; subclasses showing other articles change the action and id.
     */
    protected Map<String, String> buildParams() {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("news.info");
        params.put("news_id", articleId);
        return params;
    }

    @Override
    protected void initViews() {
        super.initViews();
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        // The request starts only after webView and progressBar are found, because onNext uses
        // both.
        SignedApi.getInstance().getNewsInfo(new BaseSubscriber<BnNewsInfo>(activity) {
            @Override
            public void onNext(BnNewsInfo info) {
                // The reply may arrive after the screen started finishing, or may carry nothing;
                // both cases are ignored.
                if (isFinishing() || info == null) {
                    return;
                }
                // A title from the extras wins; the article's own title is used only when none was
                // passed.
                if (TextUtils.isEmpty(title)) {
                    setTitleText(info.getTitle());
                }
                progressBar.setVisibility(View.GONE);
                // A null body loads as an empty page; with a null base URL, relative links in the
                // HTML have nothing to resolve against.
                webView.loadDataWithBaseURL(null, info.getContent() == null ? "" : info.getContent(), "text/html", "utf-8", null);
            }
        }, buildParams());
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so its resources are released together
        // with the activity.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
