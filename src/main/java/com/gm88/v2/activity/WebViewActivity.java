/*
 * Shows a web page inside the app, taking its title and address from the launching bundle, and
 * keeps the title bar, a progress bar and a script bridge in step with the page. initViews
 * configures the WebView, attaches the bridge as "Native" and loads the address, after which the
 * client callbacks update the title and progress as each page loads. Back presses and close step
 * back through the WebView history before finishing the activity. Bus events reload the page or
 * call script functions in it. The bridge is shared between the load callbacks, which tell it the
 * current address, and onDestroy, which releases it.
 */
package com.gm88.v2.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import app.common.AppUtils;

import com.gm88.game.event.LoginEvent;
import com.gm88.game.event.RefreshRequestEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.ActivityBean;
import com.gm88.v2.util.JSBrige;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.window.WebViewMoreWindow;
import com.lanlara.game.R;

import org.greenrobot.eventbus.Subscribe;

public class WebViewActivity extends BaseActivityV2 {
    /**
     * Title from the bundle; when non-empty it takes precedence over the page's own title in both
     * title callbacks.
     */
    private String title;
    /**
     * Address from the bundle; initViews may append a token query parameter to it before loading.
     */
    private String url;
    private JSBrige jsBridge;
    private ActivityBean activityBean;

    @BindView(com.umeng.R.id.webView)
    WebView webView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    public void close() {
        // Walks back through the page history first, so the activity only finishes once there is
        // nothing left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        title = bundle.getString("STRING");
        url = bundle.getString("STRING1");
        activityBean = (ActivityBean) bundle.getSerializable("BEAN");
        // Rejects the launch unless both "STRING" and "STRING1" are present; an empty string
        // passes, null fails, and the base class check must also pass.
        return null != title && null != url && super.parseArguments(bundle);
    }

    @Override
    protected void initViews() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setSavePassword(false);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setPadding(0, 0, 0, 0);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Appends " demoapp/Android/" plus the app version name to the default agent, so pages
        // reading the agent see the app and its version.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " demoapp/Android/" + AppUtils.getVersionName(activity));
        webView.getSettings().setBlockNetworkImage(false);
        // The mixed content mode is set only above API 21, so API 21 itself keeps the WebView
        // default.
        if (Build.VERSION.SDK_INT > 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // searchBoxJavaBridge 漏洞处理
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        //硬件加速器的兼容
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The bridge is created and given the starting address before the page loads, so script
        // calls on the first page already see a page address.
        jsBridge = new JSBrige(activity, webView);
        jsBridge.setPageUrl(url);
        webView.addJavascriptInterface(jsBridge, "Native");
        // The token is added only for a logged-in user on an address JSBrige.isAppPage accepts;
        // "p" becomes "p?token=T" and "p?a=1" becomes "p?a=1&token=T".
        if (UserManager.getInstance().getUserInfo() != null && JSBrige.isAppPage(url)) {
            url += (url.contains("?") ? "&" : "?") + "token=" + UserManager.getInstance().getUserInfo().getToken();
        }

        webView.loadUrl(url);
        LogUtil.logDebugToFile(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Page callbacks can arrive while the activity is finishing or destroyed, so views
                // are left untouched then.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                String mTitle = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    setTitleText(title);
                } else if (!TextUtils.isEmpty(mTitle)) {
                    setTitleText(mTitle);
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Updated before the lifecycle guard, so the bridge follows every navigation,
                // including those that occur while finishing.
                jsBridge.setPageUrl(url);
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the load, so only addresses starting with "http" (which
                // includes "https") open in place and others are dropped.
                return !url.startsWith("http");
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // Qualified name needed because the parameter shadows the field; the bundle title
                // still wins over the received one.
                if (!TextUtils.isEmpty(WebViewActivity.this.title)) {
                    setTitleText(WebViewActivity.this.title);
                } else if (!TextUtils.isEmpty(title)) {
                    setTitleText(title);
                }
            }
        });
    }

    @Override
    public void initTitleBar() {
        rlDownload.setVisibility(View.GONE);
        rightTitleIv.setVisibility(View.VISIBLE);
        rightTitleIv.setImageResource(R.drawable.ic_more);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base teardown, and the bridge is released
        // afterwards, only if initViews created it.
        webView.destroy();
        super.onDestroy();
        if (jsBridge != null) {
            jsBridge.destory();
        }

    }

    @Subscribe
    public void onEvent(RefreshRequestEvent event) {
        // Reloads the current page, not the starting address, whenever a refresh is requested on
        // the bus.
        webView.reload();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through close, so it navigates page history
        // instead of finishing directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onResume() {
        super.onResume();
        // Notifies the page on every resume; the null callback discards any script result.
        String jsStr = "javascript:if(onActivityResume){onActivityResume()}";
        webView.evaluateJavascript(jsStr, null);
    }

    @Override
    public void onRightTitleIvClick(View v) {
        super.onRightTitleClick(v);
        // activityBean may be null when the bundle carried no "BEAN" entry.
        WebViewMoreWindow.show(activity, v, activityBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }


    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onEvent(LoginEvent event) {
        // Tells the loaded page that the logged-in user changed, without reloading it.
        String jsStr = "javascript:onUserChange()";
        webView.evaluateJavascript(jsStr, null);
    }
}
