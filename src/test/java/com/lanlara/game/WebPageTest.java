/*
 * Robolectric tests that open WebViewActivity through its real lifecycle and then check the
 * WebView's shadow: the URL it last loaded, the JavaScript interface named "Native", its
 * WebViewClient and how often it reloaded. Each test starts the app first. After any bridge call
 * or click, the main looper is idled so that work posted to it runs before the assertions.
 */
package com.lanlara.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.gm88.v2.activity.SetCommonUseActivity;
import com.gm88.v2.activity.WebViewActivity;
import com.gm88.v2.activity.games.GameInfoActivityV2;
import com.gm88.v2.util.JSBrige;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** A web page of the app: loaded in WebViewActivity, its JS bridge routes app links. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once for the whole class, before any test, so every test shares the same backend.
        Backend.start();
    }

    @Test
    public void theTermsPageLoadsAndItsBridgeOpensAGameFromAnAppLink() throws Exception {
        SearchTest.startApp();
        SetCommonUseActivity common = Robolectric.buildActivity(SetCommonUseActivity.class).setup().get();
        common.findViewById(R.id.layout_set_user_protocol1).performClick();
        Intent toPage = SearchTest.nextStarted(common);
        assertEquals(WebViewActivity.class.getName(), toPage.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, toPage).setup().get();
        WebView web = page.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        // startsWith lets anything follow the page path, such as a query string, and still passes.
        assertTrue(shadow.getLastLoadedUrl().startsWith("https://m.app.example/pages/serviceterms.html"));
        // The bridge is read back from the shadow under the name the page uses to reach it from
        // JavaScript.
        Object bridge = shadow.getJavascriptInterface("Native");
        assertTrue(bridge instanceof JSBrige);

        ((JSBrige) bridge).jumpByUrl("kate4://lanlara.com/game?id=1001");
        // Without this idle, any activity start that jumpByUrl posts to the main looper would not
        // have happened yet when the next line checks.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toGame = SearchTest.nextStarted(page);
        assertEquals(GameInfoActivityV2.class.getName(), toGame.getComponent().getClassName());
        // The id=1001 query parameter of the app link is expected to arrive as the string extra
        // "gameId".
        assertEquals("1001", toGame.getStringExtra("gameId"));
    }

    @Test
    public void aLoggedInUsersTokenIsAddedToAPageLinkThatHasAQuery() throws Exception {
        SearchTest.startApp();
        UserTest.logIn("13800000001", "123456");
        // "STRING" is left empty and "STRING1" carries the page link, which is the URL the
        // activity is expected to load.
        Intent toPage = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("STRING", "").putExtra("STRING1", "https://static.example/activity/2.html?from=app");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, toPage).setup().get();
        String token = com.gm88.game.user.model.UserManager.getInstance().getUserInfo().getToken();
        // The token is joined with "&" because the link already has the query "?from=app".
        assertEquals("https://static.example/activity/2.html?from=app&token=" + token,
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aPageOfAnotherSiteIsHandedNoTokenAndTheBridgeDoesNotAnswerIt() throws Exception {
        SearchTest.startApp();
        UserTest.logIn("13800000001", "123456");
        String token = com.gm88.game.user.model.UserManager.getInstance().getUserInfo().getToken();
        Intent toPage = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("STRING", "").putExtra("STRING1", "https://m.app.example/pages/event.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, toPage).setup().get();
        WebView web = page.findViewById(R.id.webView);
        JSBrige bridge = (JSBrige) shadowOf(web).getJavascriptInterface("Native");
        // For a page on the app's own site, the bridge hands out the logged-in user's token.
        assertEquals(token, bridge.getToken());

        // a link on the page leads to another site, inside the same view
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://pages.other.test/offer", null);
        // Once a foreign URL starts loading in the same view, getToken returns an empty string
        // rather than the token.
        assertEquals("", bridge.getToken());
        // Waits 700 ms of real time before the bridge calls below.
        Thread.sleep(700);
        bridge.jumpByUrl("kate4://lanlara.com/game?id=1001");
        bridge.gotoWebView("https://pages.other.test/next");
        shadowOf(Looper.getMainLooper()).idle();
        // Neither the app link nor gotoWebView started an activity while the foreign page was
        // showing.
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        // The same intent is reused with a foreign link that has a query. The exact match below
        // shows that no token is added, unlike in the second test.
        toPage.putExtra("STRING1", "https://pages.other.test/offer?from=app");
        WebViewActivity other = Robolectric.buildActivity(WebViewActivity.class, toPage).setup().get();
        assertEquals("https://pages.other.test/offer?from=app", shadowOf((WebView) other.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void thePagesMoreMenuReloadsIt() throws Exception {
        SearchTest.startApp();
        Intent toPage = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("STRING", "").putExtra("STRING1", "https://m.app.example/pages/privacy.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, toPage).setup().get();
        WebView web = page.findViewById(R.id.webView);
        Thread.sleep(700);
        page.findViewById(R.id.right_title_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestPopupWindow picks up the menu that the title-bar button just showed.
        android.widget.PopupWindow more = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!more.isShowing());
        // Choosing refresh closes the menu and calls reload on the WebView exactly once.
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }
}
