/*
 * Drives the app's mission home, coin store, goods detail, pay window and main-screen sign-in
 * under Robolectric against the in-process Backend server, checking both what the screens show and
 * the rows left in its store. Each test makes a fresh user with newUser, opens a screen from a
 * bare host() activity through ActivityNavigator and nextStarted, then taps views and polls with
 * waitFor or settle until the app's background requests have answered. Screens and the bridge
 * passed through keep go into the static opened list, so leaveNothing can take them off the
 * EventBus. Reads and writes of store rows from the test thread are wrapped in synchronized on the
 * store object.
 */
package com.lanlara.game;

import static com.lanlara.game.UserTest.nextStarted;
import static com.lanlara.game.UserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import app.ads.AdManager;
import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.event.StatisticsEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.util.WechatHintManager;
import com.gm88.v2.window.queue.FloatWindowManager;
import com.gm88.v2.window.queue.UserSignRunnable;
import com.gm88.v2.activity.WebViewActivity;
import com.gm88.v2.activity.store.GoodsTakeListActivity;
import com.gm88.v2.activity.store.StoreGoodsDetailActivity;
import com.gm88.v2.activity.store.StoreHomeActivity;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.JSBrige;
import com.gm88.v2.activity.mission.CoinTakeListActivity;
import com.gm88.v2.activity.mission.MissionHomeActivity;
import com.gm88.v2.util.ActivityNavigator;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Missions, coins, the store, pay and VIP, on the backend stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class MissionStoreTest {

    /**
     * Runs once, before any test of the class, because every helper and test reads Backend.server
     * and its store.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void loggedOut() {
        // Each test starts with nobody logged in, so newUser's login is the only session the app
        // holds.
        UserManager.getInstance().logout();
    }

    /** Leaves no user, consent, account config or guarded tap behind for the next test class. */
    @After
    public void leaveNothing() throws InterruptedException {
        // Runs whatever the test left queued on the main looper while its screens are still
        // registered, so those tasks don't fire during the next test.
        shadowOf(Looper.getMainLooper()).idle();
        // The isRegistered check lets opened hold screens that never registered or have already
        // unregistered themselves.
        for (Object subscriber : opened) {
            if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
        }
        // opened is static and shared by the whole class, so it is emptied here or it would keep
        // growing across tests.
        opened.clear();
        Thread.sleep(700); // the app's click guard is static: the next test's first tap must not fall in it
        // Logging out and resetting the hint manager's config and the protocol consent flag
        // returns these app-wide values to a logged-out, no-consent state.
        UserManager.getInstance().logout();
        WechatHintManager.getInstance().setConfig(null);
        SharedPrefs.putGlobalBoolean("user_allow_protocol", false);
    }

    /**
     * A fresh user with {@code gold} coins on the stand-in, holding a session as after a login
     * (no login event: screens left from earlier tests would sign in on it).
     */
    static JsonObject newUser(String id, long gold) {
        // The returned object is the same one handed to insert; tests read balances, vip and flags
        // straight off it, which the assertions rely on the store keeping and updating in place.
        JsonObject user = new JsonObject();
        BnUserInfoV2 info = new BnUserInfoV2();
        // The row and the session are created under one lock, so a concurrent server request can't
        // see the session before its user row exists.
        synchronized (Backend.server.store()) {
            user.addProperty("user_id", id);
            user.addProperty("name", "用户" + id);
            user.addProperty("user_gold", gold);
            user.addProperty("vip", 0);
            Backend.server.store().insert("users", user);
            // The session token goes into the BnUserInfoV2 that saveUserInfo stores, so the app's
            // requests carry it as a logged-in user.
            info.setToken(Backend.server.store().openSession(id));
        }
        info.setUser_id(id);
        info.setName("用户" + id);
        UserManager.getInstance().saveUserInfo(info);
        return user;
    }

    static long gold(JsonObject user) {
        // Locks the store while reading so the value isn't read in the middle of a server update
        // to the same row.
        synchronized (Backend.server.store()) {
            return Store.num(user, "user_gold");
        }
    }

    /** A tap; running the looper after it lets ButterKnife take the next tap (it re-enables taps by a post). */
    static void tap(View view) {
        // performClick returns true only when a click listener ran, so a view id that points at a
        // view without a listener fails here rather than silently doing nothing.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's background requests answer for {@code millis}. */
    static void settle(long millis) throws InterruptedException {
        // Loops on wall-clock time, idling then sleeping 25 ms, so responses posted back from
        // background threads get run; settle(2000) makes roughly 80 passes.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    static PopupWindow popup() {
        // Returns the most recently shown popup even after it was dismissed, which is why tests
        // check isShowing or compare it with a popup they held earlier.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Screens and the bridge these tests open: unregistered from the event bus afterwards, or they would answer the next tests' logins. */
    static final List<Object> opened = new ArrayList<>();

    /**
     * Returns its argument unchanged so a screen or bridge can be recorded inline where it is
     * created.
     */
    static <T> T keep(T subscriber) {
        opened.add(subscriber);
        return subscriber;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return keep(UserTest.start(type, intent));
    }

    static MainActivityV2 startMain() throws InterruptedException {
        return keep(UserTest.startMainOnUserTab());
    }

    /** A screen to start others from. */
    static Activity host() {
        // setup() takes the plain activity through to resumed; navigators start from it and
        // nextStarted then reads the Intent it fired.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setContentView(new FrameLayout(host));
        return host;
    }

    /** Opens the mission home as the user tab's mission row does (the home is fetched first). */
    static MissionHomeActivity openMissionHome() throws InterruptedException {
        Activity host = host();
        // The navigator only fires an Intent from the host; nextStarted captures it and start
        // launches the real mission home with it.
        ActivityNavigator.openMissionHome(host, null);
        return start(MissionHomeActivity.class, nextStarted(host));
    }

    @Test
    public void signInFromTheMissionHomeOnceADay() throws Exception {
        // Opening the mission home signs the user in, so a zero balance becomes exactly the 5-coin
        // sign-in reward.
        JsonObject user = newUser("30001", 0);
        MissionHomeActivity home = openMissionHome();
        waitFor("the sign-in's coins", () -> gold(user) == 5);
        TextView coins = home.findViewById(R.id.user_coin);
        waitFor("the coins shown", () -> "5".equals(coins.getText().toString()));
        // The sign-in result is shown as a popup and the mission button shows the one-day streak
        // text.
        assertNotNull(popup());
        TextView button = home.findViewById(R.id.mission_button);
        assertEquals("已连续签到1天", button.getText().toString());
        popup().dismiss();

        // the main screen's own sign-in on start is refused the same day, without a word
        ShadowToast.reset();
        // The main screen runs its own sign-in on start; settle gives that request two seconds to
        // answer.
        startMain();
        settle(2000);
        // The unchanged balance and the single sign_ins row show the second sign-in of the day
        // added nothing.
        assertEquals(5, gold(user));
        assertEquals(1, Backend.server.store().count("sign_ins", "user_id", "30001"));
        assertNotEquals("签到失败，请检查网络稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /** Today's sign-in, as a user who signed in already today has it. */
    static void signedToday(String userId) {
        // Uses the store's today rather than the device clock, so the row's date matches what the
        // server treats as today.
        synchronized (Backend.server.store()) {
            JsonObject signIn = new JsonObject();
            signIn.addProperty("user_id", userId);
            signIn.addProperty("date", Backend.server.store().today());
            Backend.server.store().insert("sign_ins", signIn);
        }
    }

    static TextView textIn(ViewGroup parent, String text) {
        // Depth-first search returning the first TextView whose text equals the given text
        // exactly, or null; exact equality means "5" does not match "+5".
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) return (TextView) child;
            if (child instanceof ViewGroup) {
                TextView found = textIn((ViewGroup) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void patchAMissedDayWithCoins() throws Exception {
        // The date comes from the store so the calendar day tapped is the server's yesterday; on
        // the 1st there is no earlier day of the month, so the test is skipped.
        LocalDate today = LocalDate.parse(Backend.server.store().today());
        Assume.assumeTrue("a past day of this month", today.getDayOfMonth() > 1);
        // Starts with 30 coins; the patch costs 10, so the balance waited for at the end is 20.
        JsonObject user = newUser("30002", 30);
        signedToday("30002");
        MissionHomeActivity home = openMissionHome();
        waitFor("the sign list", () -> ((TextView) home.findViewById(R.id.mission_button)).getText().toString().startsWith("已连续签到"));
        // Waits out the app's static click guard before the first tap, as leaveNothing does
        // between tests.
        Thread.sleep(700);
        tap(home.findViewById(R.id.resign_enter_ll));
        ViewGroup calendar = home.findViewById(R.id.mission_sign_parent);
        // Taps yesterday's day number in the calendar; on the 15th, textIn looks for a TextView
        // reading exactly "14".
        tap(textIn(calendar, String.valueOf(today.getDayOfMonth() - 1)));
        waitFor("the patch cost", () -> popup() != null && popup().isShowing());
        // rightBtn confirms the cost shown in the patch popup.
        tap(popup().getContentView().findViewById(R.id.rightBtn));
        waitFor("the patch's cost taken", () -> gold(user) == 20);
        // LocalDate.toString gives the same yyyy-MM-dd form the store's today was parsed from, so
        // the lookup matches the patched row.
        assertNotNull(Backend.server.store().find("sign_ins", "user_id", "30002", "date", today.minusDays(1).toString()));
        TextView coins = home.findViewById(R.id.user_coin);
        waitFor("the coins shown", () -> "20".equals(coins.getText().toString()));
    }

    @Test
    public void takeAMissionRewardAndSeeTheCoinRecord() throws Exception {
        JsonObject user = newUser("30003", 0);
        signedToday("30003"); // the daily sign-in mission is done
        MissionHomeActivity home = openMissionHome();
        RecyclerView today = home.findViewById(R.id.mission_list_today);
        waitFor("the missions", () -> today.getChildCount() > 0);
        // The first row of today's list is expected to be the daily sign-in mission, already done
        // and offering its reward.
        TextView take = today.getChildAt(0).findViewById(R.id.mission_button);
        assertEquals("领取", take.getText().toString());
        tap(take);
        // The reward takes the balance from 0 to 5, then the button turns to its completed text
        // and a reward popup shows.
        waitFor("the reward", () -> gold(user) == 5);
        waitFor("the reward's window", () -> popup() != null && popup().isShowing());
        assertEquals("5", ((TextView) home.findViewById(R.id.user_coin)).getText().toString());
        waitFor("taken", () -> "已完成".equals(take.getText().toString()));
        popup().dismiss();

        // The take button was tapped moments ago, so this waits out the click guard before the
        // next tap.
        Thread.sleep(700);
        // Tapping the coin count opens the coin record, whose rows should show the sign-in mission
        // and its +5.
        tap(home.findViewById(R.id.user_coin));
        CoinTakeListActivity record = start(CoinTakeListActivity.class, nextStarted(home));
        waitFor("the coin record", () -> textIn((ViewGroup) record.findViewById(android.R.id.content), "每日签到") != null);
        assertNotNull(textIn((ViewGroup) record.findViewById(android.R.id.content), "+5"));
    }

    /** The names the rows of a mission list show, without their progress. */
    static List<String> missionNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Cuts each name at its first "(", so a row reading "Share(0/1)" is compared as
            // "Share".
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.mission_name)).getText().toString().replaceAll("\\(.*", ""));
        }
        return names;
    }

    static List<String> seededMissions(String group) {
        List<String> names = new ArrayList<>();
        // Returns names in the order the store yields the group's rows; the test compares whole
        // ordered lists against these.
        for (JsonObject mission : Backend.server.store().where("missions", "group", group)) names.add(Store.str(mission, "mission_name"));
        return names;
    }

    @Test
    public void eachSectionListsItsOwnMissions() throws Exception {
        newUser("30012", 0);
        MissionHomeActivity home = openMissionHome();
        RecyclerView today = home.findViewById(R.id.mission_list_today);
        waitFor("the missions", () -> today.getChildCount() > 0);
        EventBus.getDefault().post(new StatisticsEvent()); // refreshes the page
        // Lets the refreshed lists arrive before each section is compared in full against the
        // seeded missions of its group.
        settle(1000);
        assertEquals(seededMissions("day"), missionNames(today));
        assertEquals(seededMissions("new"), missionNames(home.findViewById(R.id.mission_list_new)));
        assertEquals(seededMissions("achievement"), missionNames(home.findViewById(R.id.mission_list_achievement)));
    }

    /** The goods detail, fetched first, as a tap on the goods in the store opens it. */
    static StoreGoodsDetailActivity openGoods(String goodId) throws InterruptedException {
        Activity host = host();
        // The navigator fires the Intent from the host, and start then launches the detail screen
        // with it.
        ActivityNavigator.openStoreGoodsDetail(host, goodId);
        return start(StoreGoodsDetailActivity.class, nextStarted(host));
    }

    @Test
    public void exchangeAGoodForCoinsAndSeeTheRecord() throws Exception {
        // 100 coins against a 50-coin good, so the balance waited for after the exchange is 50.
        JsonObject user = newUser("30004", 100);
        Activity host = host();
        ActivityNavigator.openStoreHome(host, null);
        StoreHomeActivity store = start(StoreHomeActivity.class, nextStarted(host));
        assertEquals("100", ((TextView) store.findViewById(R.id.coin_count)).getText().toString());
        TextView goodsName = textIn((ViewGroup) store.findViewById(R.id.goodsListParent), "10元话费券");
        // Taps the name's parent row, which holds the click listener; tapping the TextView itself
        // would fail tap's performClick check.
        tap(((View) goodsName.getParent()));
        StoreGoodsDetailActivity detail = start(StoreGoodsDetailActivity.class, nextStarted(store));
        // The stock reads 5 before the exchange and 4 after it.
        assertEquals("库存5", ((TextView) detail.findViewById(R.id.goods_count)).getText().toString());

        tap(detail.findViewById(R.id.exchange));
        tap(popup().getContentView().findViewById(R.id.rightBtn));
        waitFor("the coins taken", () -> gold(user) == 50);
        // The success popup is told apart from the confirm popup by having a content2 view.
        waitFor("the success window", () -> popup() != null && popup().getContentView().findViewById(R.id.content2) != null);
        waitFor("the stock refreshed", () -> "库存4".equals(((TextView) detail.findViewById(R.id.goods_count)).getText().toString()));

        // Waits out the click guard, then the store's exchange entry opens the record list.
        Thread.sleep(700);
        tap(store.findViewById(R.id.coin_exchange));
        GoodsTakeListActivity records = start(GoodsTakeListActivity.class, nextStarted(store));
        waitFor("the exchange record", () -> textIn((ViewGroup) records.findViewById(android.R.id.content), "10元话费券") != null);
        // The record shows the good's name and the code seeded with it.
        assertNotNull(textIn((ViewGroup) records.findViewById(android.R.id.content), "TEL-A1"));
    }

    @Test
    public void anExchangeWithTooFewCoinsIsRefused() throws Exception {
        // 10 coins cannot pay for good 9102, so after the failure popup both the balance and the
        // exchange count stay unchanged.
        JsonObject user = newUser("30005", 10);
        StoreGoodsDetailActivity detail = openGoods("9102");
        tap(detail.findViewById(R.id.exchange));
        tap(popup().getContentView().findViewById(R.id.rightBtn));
        waitFor("the failure window", () -> popup() != null && textIn((ViewGroup) popup().getContentView(), "蘑菇不足，无法兑换") != null);
        assertEquals(10, gold(user));
        assertEquals(0, Backend.server.store().count("exchanges", "user_id", "30005"));
    }

    @Test
    public void aPhysicalGoodAsksForTheAddressFirst() throws Exception {
        // 300 coins for good 9201, so a successful exchange leaves 0.
        JsonObject user = newUser("30006", 300);
        StoreGoodsDetailActivity detail = openGoods("9201");
        tap(detail.findViewById(R.id.exchange));
        View form = popup().getContentView();
        // Saving the empty address form is refused, with the name checked first.
        tap(form.findViewById(R.id.save));
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.user_name)).setText("林夕");
        ((EditText) form.findViewById(R.id.user_phone)).setText("13600000006");
        ((EditText) form.findViewById(R.id.user_qq)).setText("10006");
        ((EditText) form.findViewById(R.id.user_address)).setText("海港路 6 号");
        // The filled form is saved, the exchange confirmed, and the name and address end up on the
        // exchange row as receive_name and address.
        tap(form.findViewById(R.id.save));
        tap(popup().getContentView().findViewById(R.id.rightBtn));
        waitFor("the coins taken", () -> gold(user) == 0);
        JsonObject exchange = Backend.server.store().find("exchanges", "user_id", "30006");
        assertEquals("林夕", Store.str(exchange, "receive_name"));
        assertEquals("海港路 6 号", Store.str(exchange, "address"));
    }

    @Test
    public void aPayAttemptEndsUnpaidAndTheVipOnlyGameStaysClosed() throws Exception {
        JsonObject user = newUser("30007", 0);
        GameV2 game = new Gson().fromJson("{\"game_id\":\"1001\",\"game_name\":\"会员专享\",\"vip_only\":true}", GameV2.class);
        Activity host = host();
        // opened[0] records a success and opened[1] an error from the download; within this method
        // this local array hides the static list of the same name.
        final boolean[] opened = new boolean[2];
        // Starting a vip_only game for a user whose vip is 0 shows the VIP-only window instead of
        // downloading.
        AdManager.getInstance().downloadGame(host, game).subscribe(ok -> opened[0] = true, e -> opened[1] = true);
        waitFor("the vip-only window", () -> popup() != null && popup().isShowing());
        PopupWindow vipOnly = popup();
        Thread.sleep(700);
        tap(vipOnly.getContentView().findViewById(R.id.becomeVip));
        WebViewActivity page = start(WebViewActivity.class, nextStarted(host));

        // the vip page asks the app to pay, as its script does through the bridge
        JSBrige bridge = keep((JSBrige) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("Native"));
        // Calls the bridge method directly with a 30-day card priced at 1500.
        bridge.launchPayWindow("{\"title\":\"月卡会员\",\"price\":1500,\"payType\":2,\"payDays\":30}");
        // The latest popup is still the VIP-only window until the pay window opens, so identity
        // tells them apart.
        waitFor("the pay window", () -> popup() != vipOnly && popup().isShowing());
        PopupWindow pay = popup();
        tap(pay.getContentView().findViewById(R.id.pay_btn));
        waitFor("unpaid", () -> "支付失败, 请重试！".equals(ShadowToast.getTextOfLatestToast()));
        tap(pay.getContentView().findViewById(R.id.close)); // leaving asks once more, with the member days
        // The leave prompt shows the payDays value, 30, from the pay request.
        assertEquals("30", ((TextView) popup().getContentView().findViewById(R.id.days)).getText().toString());
        tap(popup().getContentView().findViewById(R.id.leftBtn));
        assertTrue(!pay.isShowing());
        // The order was created but stays at status 1, and the user's vip flag is still 0.
        JsonObject order = Backend.server.store().find("orders", "user_id", "30007");
        assertEquals(1, Store.num(order, "order_status"));
        assertEquals(0, Store.num(user, "vip"));

        // Waits out the click guard, then closing the VIP-only window must end the download with
        // an error and never a success.
        Thread.sleep(700);
        tap(vipOnly.getContentView().findViewById(R.id.ad_close));
        waitFor("the download refused", () -> opened[1]);
        assertTrue(!opened[0]);
    }

    @Test
    public void theMainScreenSignsALoggedInUserInOnStart() throws Exception {
        JsonObject user = newUser("30008", 0);
        MainActivityV2 main = startMain();
        // the start queues its windows (update, ad, sign-in); windows left by earlier tests must not hold the queue
        FloatWindowManager.getInstance().clear();
        // Only the sign-in runnable is queued, so it is the next one run.
        FloatWindowManager.getInstance().addRunnable(new UserSignRunnable(main));
        FloatWindowManager.getInstance().runNextRunnable();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the queue posts it 50 ms later
        waitFor("the sign-in's coins", () -> gold(user) == 5);
        waitFor("the sign-in window", () -> popup() != null && popup().getContentView().findViewById(R.id.ll_login) != null);
        // The sign-in popup shows the 5 coins just added to the balance.
        assertEquals("+5", ((TextView) popup().getContentView().findViewById(R.id.coin_count)).getText().toString());
    }

    @Test
    public void aPatchWithTooFewCoinsIsRefused() throws Exception {
        LocalDate today = LocalDate.parse(Backend.server.store().today());
        Assume.assumeTrue("a past day of this month", today.getDayOfMonth() > 1);
        // 5 coins are below the 10-coin patch cost seen in the other patch test.
        JsonObject user = newUser("30009", 5);
        signedToday("30009");
        MissionHomeActivity home = openMissionHome();
        waitFor("the sign list", () -> ((TextView) home.findViewById(R.id.mission_button)).getText().toString().startsWith("已连续签到"));
        Thread.sleep(700);
        tap(home.findViewById(R.id.resign_enter_ll));
        tap(textIn((ViewGroup) home.findViewById(R.id.mission_sign_parent), String.valueOf(today.getDayOfMonth() - 1)));
        waitFor("the patch cost", () -> popup() != null && popup().isShowing());
        tap(popup().getContentView().findViewById(R.id.rightBtn));
        // The refusal arrives as a toast; the balance stays 5 and only today's sign_ins row
        // exists.
        waitFor("the refusal", () -> "蘑菇不足，无法补签".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, gold(user));
        assertEquals(1, Backend.server.store().count("sign_ins", "user_id", "30009"));
    }

    @Test
    public void aGoodLimitedToOneExchangeClosesAfterIt() throws Exception {
        // 200 coins; the promotion price takes 80 of them, leaving 120.
        JsonObject user = newUser("30010", 200);
        StoreGoodsDetailActivity detail = openGoods("9101");
        tap(detail.findViewById(R.id.exchange));
        tap(popup().getContentView().findViewById(R.id.rightBtn));
        waitFor("the promotion price taken", () -> gold(user) == 120);
        TextView exchange = detail.findViewById(R.id.exchange);
        // After its one allowed exchange the button shows the exchanged text and is disabled.
        waitFor("closed", () -> "已兑换".equals(exchange.getText().toString()));
        assertTrue(!exchange.isEnabled());
    }

    @Test
    public void aCancelledExchangeIsToldOnceInTheStore() throws Exception {
        newUser("30011", 0);
        JsonObject exchange = new JsonObject();
        // nextId and insert run under one lock so no other row can take the same id between them.
        synchronized (Backend.server.store()) {
            exchange.addProperty("id", Backend.server.store().nextId("exchanges", "id"));
            exchange.addProperty("user_id", "30011");
            exchange.addProperty("good_name", "定制鼠标垫");
            exchange.addProperty("cancelled", true);
            Backend.server.store().insert("exchanges", exchange);
        }
        Activity host = host();
        ActivityNavigator.openStoreHome(host, null);
        start(StoreHomeActivity.class, nextStarted(host));
        // Advances the main looper's clock by 1.1 s so a delayed post that shows the cancellation
        // notice gets run; a plain idle would not run it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        View notice = popup().getContentView();
        assertEquals("你兑换的 定制鼠标垫 已被取消", ((TextView) notice.findViewById(R.id.title)).getText().toString());
        tap(notice.findViewById(R.id.enter));
        // Confirming the notice must set cancel_read on the seeded row, which is how the notice is
        // shown only once.
        waitFor("seen", () -> Store.bool(exchange, "cancel_read"));
    }
}
