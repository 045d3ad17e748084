/*
 * Robolectric tests that open WebViewActivity on an event page, take the JSBrige object the
 * activity registered under the JavaScript name "Native", and call its share methods the way page
 * script would. Each test records the size of the static ShareAction.SHARED list, calls the
 * bridge, and drains the main looper. It then checks that exactly one new action for
 * SHARE_MEDIA.WEIXIN was added. The backend is started once for the class, and each test first
 * calls SearchTest.startApp.
 */
package com.lanlara.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.gm88.v2.activity.WebViewActivity;
import com.gm88.v2.util.JSBrige;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

/** A web page asks the app to share itself to WeChat and hears the outcome. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aPageSharedToWechatIsSentWithItsContentAndThePageIsTold() throws Exception {
        SearchTest.startApp();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("STRING", "活动").putExtra("STRING1", "https://m.app.example/pages/event.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
        // The cast assumes the activity registered a JSBrige under "Native"; any other object
        // there fails the test with a ClassCastException.
        JSBrige bridge = (JSBrige) web.getJavascriptInterface("Native");

        // SHARED is static and outlives a single test, so the check is relative to its size now,
        // not to zero; the new entry is at index before.
        int before = ShareAction.SHARED.size();
        bridge.share2Wx("{\"title\":\"周末活动\",\"content\":\"来玩\",\"url\":\"https://m.app.example/e/1\",\"imgurl\":\"\"}");
        // Idling runs whatever the bridge posted to the main looper, so the count is read only
        // after the share work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, ShareAction.SHARED.size());
        ShareAction sent = ShareAction.SHARED.get(before);
        assertEquals(SHARE_MEDIA.WEIXIN, sent.platform);
        assertEquals("https://m.app.example/e/1", sent.web.url);
        assertEquals("周末活动", sent.web.title);
        // The outcome reaches the page as evaluated script that calls onShareEventListener with
        // 'success'.
        assertEquals("javascript:onShareEventListener('success')", web.getLastEvaluatedJavascript());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aJpegPictureThePageSharesReachesWechat() throws Exception {
        SearchTest.startApp();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("STRING", "活动").putExtra("STRING1", "https://m.app.example/pages/event.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        JSBrige bridge = (JSBrige) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("Native");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Compressing an 8 by 8 blank bitmap at quality 90 yields real JPEG bytes, because the
        // NATIVE graphics mode on this method lets Bitmap.compress use the real codec.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);

        int before = ShareAction.SHARED.size();
        // The picture arrives as a data URI: the image/jpeg prefix followed by Base64 encoded with
        // NO_WRAP, so the payload contains no line breaks.
        bridge.shareImage2Wx("data:image/jpeg;base64," + Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, ShareAction.SHARED.size());
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.SHARED.get(before).platform);
    }
}
