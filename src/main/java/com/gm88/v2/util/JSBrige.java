/*
 * Exposes methods to JavaScript running in a WebView so a page can open app screens, share
 * content, start a payment, save images, change the title bar and read the login token, device id
 * or signed request parameters. Each exposed method first checks fromAppPage against pageUrl,
 * which the hosting activity keeps current through setPageUrl; a refused call does nothing or
 * returns false, 0, an empty string or its input unchanged. WebView calls these methods on its own
 * background thread, so work that touches views or starts activities is posted with runOnUiThread.
 * In the other direction, the bridge registers with EventBus when built, turns share and
 * full-screen-exit events into script calls on the same view, and needs destory to unregister.
 */
package com.gm88.v2.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.ChangeFragmentEvent;
import com.gm88.game.event.ExitFullscreenEvent;
import com.gm88.game.event.ImageClickEvent;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.event.ShareEvent;
import com.gm88.game.ui.set.SetAddressActivity;
import com.gm88.game.ui.set.SetEditinfoActivity;
import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.util.ToastUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.user.model.UserManager;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.bean.Kate4PayInfo;
import com.gm88.v2.push.PushHelper;
import com.gm88.v2.view.ResultCallback;
import com.gm88.v2.window.AccountDestroySuccessWindow;
import com.gm88.v2.window.BasePopupWindow;
import com.gm88.v2.window.PayWindow;
import com.gm88.v2.window.ShareWindow;
import com.lanlara.game.R;

import app.common.DeviceInfo;
import app.common.Logger;
import api.SignedApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBrige {
    /**
     * The view this bridge answers and runs script in; the activity below is set to null by
     * destory, which is why several queued runnables check it before use.
     */
    WebView webView;
    Activity activity;

    /**
     * The page now in the view, set by its activity as each page starts; null for a page that the
     * app writes into the view itself (a post's body).
     */
    private volatile String pageUrl;

    /**
     * Registers with the default EventBus at once, so the onEvent handlers can fire as soon as the
     * bridge exists; each bridge built here needs destory later, or the bus keeps a reference to
     * it and to its activity.
     */
    public JSBrige(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        EventBus.getDefault().register(this);
    }

    /**
     * Called on the main thread while the exposed methods read pageUrl on the WebView's bridge
     * thread; the field is volatile so the new value is seen there at once. Until it is updated
     * for a new page, the previous page's URL decides the guard.
     */
    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * The app's own pages: https on its sites, the hosts under .example. Only these reach the
     * bridge's methods or are handed the login token.
     */
    public static boolean isAppPage(String url) {
        Uri uri = Uri.parse(url);
        return "https".equals(uri.getScheme()) && uri.getHost() != null && uri.getHost().endsWith(".example");
    }

    private boolean fromAppPage() {
        // A null pageUrl counts as the app's own page, matching content the app writes into the
        // view itself; any other URL must pass isAppPage.
        return pageUrl == null || isAppPage(pageUrl);
    }

    /**
     * Each field comes from optString, so a missing key gives "" rather than an error:
     * '{"title":"Hi"}' yields title "Hi" with empty content, url and imgurl. Text that is not
     * valid JSON leaves content null, and that null is what the share callers pass on.
     */
    private static ShareUtils.ShareContent getShareBean(String shareInfo){
        ShareUtils.ShareContent content = null;
        try {
            JSONObject jsonObject = new JSONObject(shareInfo);
            content = new ShareUtils.ShareContent(
                    jsonObject.optString("title"),jsonObject.optString("content"),
                    jsonObject.optString("url"),jsonObject.optString("imgurl"),null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Destroys the view, then drops the activity and unregisters from the bus; runnables already
     * queued that check activity for null return without acting.
     */
    public void destory() {
        if (webView !=null){
            webView.destroy();
        }
        if (activity != null) {activity = null;}
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void jumpByUrl(final String urlString) {
        // The same guard opens every exposed method, so a page outside the app's hosts gets no
        // effect.
        if (!fromAppPage()) {return;}
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // destory may null the activity between posting this runnable and running it, so
                // it is checked again here.
                if (activity == null) {
                    return;
                }
                // DeepLinkRouter decides which screen, if any, the URL leads to.
                DeepLinkRouter.routeUrl(activity, urlString);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gotoGameDetail(final String gameid) {
        if (!fromAppPage()) {return;}
        // ClickGuard.isFastClick drops a call that follows too soon after an earlier one, so a
        // double tap opens the screen only once.
        if (ClickGuard.isFastClick()){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityNavigator.openGameInfo(activity, gameid);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gotoBbsDetail(final String tid) {
        if (!fromAppPage()) {return;}
        if (ClickGuard.isFastClick()){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityNavigator.openBbs(activity, tid);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void gotoActivityTab(final String tag) {
        if (!fromAppPage()) {return;}
        if (ClickGuard.isFastClick()){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityNavigator.openActivityTabPagerWithTag(activity, tag);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void gotoPostsDetail(final String postsId) {
        if (!fromAppPage()) {return;}
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null){
                    return;
                }
                ActivityNavigator.openPostDetailById(activity, postsId);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void gotoIndexPage(final String tid) {
        if (!fromAppPage()) {return;}
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The tab index is parsed from the page's text by NumberUtils.parseIntSafe; the
                // event is posted before the null check, so the main screen's subscriber can
                // switch tabs even when this activity is gone, and starting MainActivityV2 then
                // brings it forward.
                EventBus.getDefault().post(new ChangeFragmentEvent(NumberUtils.parseIntSafe(tid)));
                if (activity == null){
                    return;
                }
                Intent intent = new Intent(activity,MainActivityV2.class);
                activity.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void gotoIndexFind() {
        if (!fromAppPage()) {return;}
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same pattern as gotoIndexPage with a fixed index of 1.
                EventBus.getDefault().post(new ChangeFragmentEvent(1));
                if (activity == null){
                    return;
                }
                Intent intent = new Intent(activity,MainActivityV2.class);
                activity.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void gotoMyGame() {
        if (!fromAppPage()) {return;}
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posts index 2, then finishes every activity except MainActivityV2 instead of
                // starting a new one, which uncovers the main screen already in the stack.
                EventBus.getDefault().post(new ChangeFragmentEvent(2));
               ActivityStackManager.finishExceptClasses(MainActivityV2.class);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public boolean getVideoMuteState() {
        if (!fromAppPage()) {return false;}
        // Reads as muted when the stored volume is 0 and also when nothing was ever stored, since
        // the default passed is 0.
        return SharedPrefs.getInt("video_view_volume", 0) == 0;
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public int getScreenWidth() {
        if (!fromAppPage()) {return 0;}
        // Runs on the bridge thread and returns its value directly; pages that fail the guard get
        // 0.
        return DensityUtil.getScreenWidth(activity);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void webkitEnterFullscreen(final String url) {
        if (!fromAppPage()) {return;}
        // The full-screen player opened here reports back through the ExitFullscreenEvent handler
        // at the end of this class.
        Logger.logDebug("JSBrige", "webkitEnterFullscreen:" + url);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityNavigator.openPlayVideoFullScreen(activity, url);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void imgClick(final String src,final String text) {
        if (!fromAppPage()) {return;}
        if (ClickGuard.isFastClick()){
            return;
        }
        // Posted straight from the bridge thread with no runOnUiThread; EventBus delivers it to
        // subscribers on the thread their own thread mode asks for.
        EventBus.getDefault().post(new ImageClickEvent(src,text));
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void share2Wx(final String shareInfo) {
        if (!fromAppPage()) {return;}
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The share JSON is parsed inside the runnable, on the UI thread, just before the
                // share call.
                ShareUtils.shareWebToWeixin(activity,getShareBean(shareInfo));
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void shareImage2Wx(final String base64) {
        if (!fromAppPage()) {return;}
        // The base64 image is decoded on the bridge thread so the decode stays off the UI thread;
        // a null bitmap, from bad input or a failed decode, ends the call with nothing shown. The
        // other image-share methods follow the same order.
        final Bitmap bitmap = ImageUtils.decodeBase64Bitmap(activity,base64);
        if (bitmap == null){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareUtils.shareImageToWeixin(activity,bitmap);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void share2PYQ(final String shareinfo) {
        if (!fromAppPage()) {return;}
        activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                ShareUtils.shareWebToWeixinCircle(activity,getShareBean(shareinfo));
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void shareImage2PYQ(final String base64) {
        if (!fromAppPage()) {return;}
        final Bitmap bitmap = ImageUtils.decodeBase64Bitmap(activity,base64);
        if (bitmap == null){
            return;
        }

        activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                ShareUtils.shareImageToWeixinCircle(activity,bitmap);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void share2Wb(final String shareinfo) {
        if (!fromAppPage()) {return;}
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareUtils.shareWebToSina(activity,getShareBean(shareinfo));
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void shareIamge2Wb(final String base64) {
        if (!fromAppPage()) {return;}
        final Bitmap bitmap = ImageUtils.decodeBase64Bitmap(activity,base64);
        if (bitmap == null){
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareUtils.shareImageToSina(activity,bitmap);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void share2QZONE(final String shareinfo) {
        if (!fromAppPage()) {return;}
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareUtils.shareWebToQzone(activity,getShareBean(shareinfo));
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void shareImage2QZONE(final String base64) {
        if (!fromAppPage()) {return;}
        final Bitmap bitmap = ImageUtils.decodeBase64Bitmap(activity,base64);
        if (bitmap == null){
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareUtils.shareImageToQzone(activity,bitmap);
            }
        });

    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void share2QQ(final String shareinfo) {
        if (!fromAppPage()) {return;}
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareUtils.shareWebToQQ(activity,getShareBean(shareinfo));
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void shareImage2QQ(final String base64) {
        if (!fromAppPage()) {return;}
        final Bitmap bitmap = ImageUtils.decodeBase64Bitmap(activity,base64);
        if (bitmap == null){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareUtils.shareImageToQQ(activity,bitmap);
            }
        });
    }

    /**
     *  弹出分享面板
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void openShareBoard(final String shareInfo) {
        if (!fromAppPage()) {return;}
        activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // The emptiness check runs on the UI thread: null or "" logs and shows nothing;
                // otherwise the raw string goes to ShareWindow unparsed here, and the panel is
                // shown at the bottom of the activity's content view.
                if (TextUtils.isEmpty(shareInfo)){
                    Logger.logDebug("ShareWindow","shareInfo is null");
                    return;
                }
                new ShareWindow(activity,shareInfo).getPopupWindow().
                        showAtLocation(BasePopupWindow.getContentView(activity),Gravity.BOTTOM, 0, 0);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void launchPayWindow(final String jsonString) {
        if (!fromAppPage()) {return;}
        // Empty input and unparsable JSON both end in the same error toast, because x stays null
        // when the parse throws.
        if (TextUtils.isEmpty(jsonString)) {
            ToastUtils.showMessage("支付信息错误");
            return;
        }
        Kate4PayInfo x = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            x = new Kate4PayInfo();
            x.setTitle(jsonObject.optString("title"));
            x.setIcon(jsonObject.optString("icon"));
            // optInt gives 0 for a missing or non-numeric price, payType or payDays, so a payload
            // without them still builds a pay info with zeros.
            x.setPrice(jsonObject.optInt("price"));
            x.setPayType(jsonObject.optInt("payType"));
            x.setPayDays(jsonObject.optInt("payDays"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (x == null) {
            ToastUtils.showMessage("支付信息错误");
            return;
        }
        // Copied into a final local so the anonymous runnable and callback can capture it.
        final Kate4PayInfo payInfo = x;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The last argument is true only when the current page URL contains
                // "/vip/payVip2"; getUrl is read here on the UI thread, where WebView expects it
                // to be called.
                PayWindow.show(activity, payInfo, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(Integer result) {
                        // A result of 0 takes the success branch, any other value the failure
                        // branch. Both pass the page's original JSON text back as a literal
                        // argument, so '{"price":600}' becomes onPaySuccess({"price":600}).
                        if (result == 0) {
                            webView.evaluateJavascript("javascript:onPaySuccess(" + jsonString + ")", null);
                        } else {
                            webView.evaluateJavascript("javascript:onPayFail(" + jsonString + ")", null);
                        }
                    }
                }, webView != null && webView.getUrl().indexOf("/vip/payVip2") != -1);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gotoWebView(final String url) {
        if (!fromAppPage()) {return;}
        if (ClickGuard.isFastClick()){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens a separate web view screen with an empty title and the given URL.
                ActivityNavigator.openWebView(activity,"",url);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gotoUserInfo() {
        if (!fromAppPage()) {return;}
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                 // Opens the profile edit screen on the UI thread.
                 SetEditinfoActivity.start(activity);
            }
        });
    }

    /**
     * 个人中心 -> 地址管理
     * */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gotoUserAddress() {
        if (!fromAppPage()) {return;}
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null){
                    return;
                }
                Intent intent = new Intent(activity, SetAddressActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gotoUserLogin() {
        if (!fromAppPage()) {return;}
        if (ClickGuard.isFastClick()){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Records the login source with the current page URL before the login dialog
                // opens; getUrl runs on the UI thread here as well.
                UStatisticsUtil.onEvent("LOGIN_SOURCE",webView.getUrl(),"bbs","特殊活动");
                ActivityNavigator.showLoginDialog(activity);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void destroyAccountSuccess() {
        if (!fromAppPage()) {return;}
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The uid is read from the current user info before logout runs, so the push alias
                // is unbound for the account that was just removed.
                PushHelper.unbindAlias(SampleApplication.getAppContext(), UserManager.getInstance().getUserInfo().getUid());
                //清除缓存
                CacheCleaner.clear();
                //退出登录
                UserManager.getInstance().logout();
                //发送广播
                activity.sendBroadcast(new Intent("com.gm88.game.logout.succ"));
                //重新拉取消息
                NewMessageUtils.requestNewMessageCount();
                UserManager.getInstance().logout();
                // LoginEvent goes out after logout, so subscribers that refresh on it see the
                // logged-out state.
                EventBus.getDefault().post(new LoginEvent());
            }
        });

    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void finishCurrentPage() {
        if (!fromAppPage()) {return;}
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null){
                    return;
                }
                // Finishes only the host activity; the guard above covers a bridge already
                // destroyed.
                activity.finish();
            }
        });

    }


    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void showDestroyAccountSuccessWindow() {
        if (!fromAppPage()) {return;}
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the confirmation window over the host activity on the UI thread.
                AccountDestroySuccessWindow.show(activity);
            }
        });
    }

    /**
     * @param base64pic base64编码图片
     * */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void savePhoto(String base64pic) {
        if (!fromAppPage()) {return;}
        // Checks the activity before any work; decoding and saving then run on the bridge thread,
        // and only the toast is posted to the UI thread.
        if (!ActivityNavigator.isActivityValid(activity)){
            return;
        }
        final Bitmap bitmap = ImageUtils.decodeBase64Bitmap(activity,base64pic);
        if (bitmap == null){
            return;
        }
        // saveBitmapToGallery returning 0 selects the success text below; any other value selects
        // the failure text.
        final int result = ImageUtils.saveBitmapToGallery(activity,bitmap);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showSuccess(result == 0?"图片保存成功":"图片保存失败");
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void setTitle(final String json){
        if (!fromAppPage()) {return;}
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (activity == null){
                    return;
                }
                // Looks up the title view in the host's layout; a host without that id ignores the
                // call. An empty or missing "title" hides the view, while text that is not JSON
                // leaves it as it was.
                TextView title = activity.findViewById(R.id.txt_title_v2);
                if (title != null){
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String titleText= jsonObject.optString("title");
                        if (TextUtils.isEmpty(titleText)){
                            title.setVisibility(View.GONE);
                        }else {
                            title.setVisibility(View.VISIBLE);
                            title.setText(titleText);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void setRightTitle(final String json){
        if (!fromAppPage()) {return;}
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null){
                    return;
                }
                // Same lookup and visibility rules as setTitle, using the "rightTitle" key; each
                // call replaces any earlier click listener on the view.
                TextView rTitle = activity.findViewById(R.id.rightTitle);
                if (rTitle != null){
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String titleText= jsonObject.optString("rightTitle");
                        if (TextUtils.isEmpty(titleText)){
                            rTitle.setVisibility(View.GONE);
                        }else {
                            rTitle.setVisibility(View.VISIBLE);
                            rTitle.setText(titleText);
                            rTitle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ClickGuard.isFastClick()){
                                        return;
                                    }
                                    // The "url" field is read when the view is clicked, from the
                                    // object captured at setup, and loaded into this same web view
                                    // rather than a new screen.
                                    webView.loadUrl(jsonObject.optString("url"));
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 在系统浏览器中打开url
     * */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void openInSystemBrowser(final String url){
        if (!fromAppPage()) {return;}
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An ACTION_VIEW intent with the page's URL lets the system pick an app to open it
                // outside this WebView.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                activity.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public String getToken(){
        // Foreign pages and sessions without user info both get "", so a page cannot tell the two
        // cases apart.
        if (!fromAppPage()) {return "";}
        return UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance()
                .getUserInfo().getToken() : "";
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public String getDeviceId(){
        if (!fromAppPage()) {return "";}
        // Returns the device identifier directly on the bridge thread; foreign pages get "".
        return DeviceInfo.getDeviceIdentifier(activity);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public String getEncrypteParams(String params){
        // A foreign page gets its own text back unsigned.
        if (!fromAppPage()) {return params;}
        try {
            JSONObject paramJson = new JSONObject(params);
            Map<String,String> par = new HashMap<>();
            // The token goes in first and the page's keys after, so a "token" key sent by the page
            // replaces it. With token T and params {"token":"x","id":5}, the map holds token "x"
            // and id "5", since optString turns the number into text.
            if (UserManager.getInstance().isLoggedIn()) {
                par.put("token",UserManager.getInstance().getUserInfo().getToken());
            }
            Iterator<String> paramsKeys = paramJson.keys();

            while (paramsKeys.hasNext()) {
                String key = paramsKeys.next();
                par.put(key,paramJson.optString(key));
            }
            // The signed map is serialized back to JSON for the page; text that is not valid JSON
            // is logged and returned unchanged.
            par = SignedApi.sign(par);
            JSONObject jsonObject = new JSONObject(par);
            return jsonObject.toString();
        } catch (JSONException e) {
            LogUtil.logErrorTag(JSBrige.class.getSimpleName(), e.getMessage());
            e.printStackTrace();
        }
        return params;
    }


    public void setCurrentPostsId(final String postsId) {
        // postsId is inserted without quotes, so "123" becomes setCurrentPostsId(123) and is read
        // by the page as a number.
        webView.evaluateJavascript("javascript:setCurrentPostsId(" + postsId + ")", null);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Subscribe
    public void onEvent(ShareEvent e) {
        // The event type is wrapped in single quotes and so reaches the page as a string; with
        // EventBus's default thread mode this runs on the thread that posted the event.
        webView.evaluateJavascript("javascript:onShareEventListener('" + e.type + "')", null);
    }

    @Subscribe
    public void onEvent(ExitFullscreenEvent e){
        // The event carries the page's own params (blockId, url) and the position reached, in ms.
        JSONObject params;
        try {
            // Events whose name is not JSON are ignored without calling the page.
            params = new JSONObject(e.name);
        } catch (JSONException ex) {
            return;
        }
        final StringBuilder builder = new StringBuilder();
        builder.append("javascript:exitFullSreen('");
        builder.append(params.optString("blockId"));
        builder.append("','");
        builder.append(params.optString("url"));
        builder.append("','");
        // The position in milliseconds becomes seconds: a size of 65432 is written as 65.432, and
        // like blockId and url it reaches the page as a quoted string.
        builder.append(e.size / 1000.0);
        builder.append("')");
        // evaluateJavascript exists from KITKAT on; older systems run the same javascript: URL
        // through loadUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(builder.toString(), null);
        } else {
            webView.loadUrl(builder.toString());
        }
    }

}
