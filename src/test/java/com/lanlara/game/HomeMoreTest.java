/*
 * Robolectric tests that drive the home screen's secondary entries end to end against the shared
 * backend: each test builds a real activity, polls with HomeTest.waitUntil until server data has
 * rendered, reads the screen through HomeTest.texts as one pipe-joined string, and follows taps by
 * pulling the next started intent from the activity's shadow and building the target activity from
 * it. Tests that need special data edit the backend Store before the first activity is built and
 * undo the edit in a finally block. That way later tests in the same process still see the
 * original fixtures. tap sends a real down/up touch pair and is reused by the other test classes.
 */
package com.lanlara.game;

import static com.lanlara.game.FindTest.assertInOrder;
import static com.lanlara.game.HomeTest.texts;
import static com.lanlara.game.HomeTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gm88.game.activitys.H5GamesActivity;
import com.gm88.game.activitys.games.GameSuggestDaysDetailActivity;
import com.gm88.game.SampleApplication;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.MainActivityV2Simple;
import com.gm88.v2.activity.games.GameInfoActivityV2;
import com.gm88.v2.activity.games.GameListActivity;
import com.gm88.v2.activity.games.HotGameLatestActivity;
import com.gm88.v2.activity.games.QQGroupListActivity;
import com.gm88.v2.fragment.FragmentIndexV2New;
import com.gm88.v2.util.ActivityNavigator;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/** The home page's other entries: the month's games, game sheets, QQ groups, the empty page, a block's list, web games. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class HomeMoreTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Started once for the class; every test below reads or edits the same server store.
        Backend.start();
    }

    @Test
    public void hotGamesOfTheMonthShowOnePageEachAndTheStripFollows() throws Exception {
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        // The navigator's start is only recorded by Robolectric, so the next line pulls that
        // intent from main's shadow and builds HotGameLatestActivity with it, which carries the
        // navigator's extras into the new screen.
        ActivityNavigator.openHotGameLatest(main, "202405", "本月新游");
        HotGameLatestActivity hot = Robolectric.buildActivity(HotGameLatestActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager pager = hot.findViewById(R.id.gameViewPager);
        RecyclerView strip = hot.findViewById(R.id.gameList);
        // The adapter count can reach 6 before the pager has laid out any page, and texts(pager)
        // reads only laid-out children, so both conditions are awaited.
        waitUntil("the month's games arrive", () -> pager.getAdapter().getCount() == 6 && pager.getChildCount() > 0);
        assertEquals(6, strip.getAdapter().getItemCount());
        // texts puts '|' after every visible text view, so "title|" matches only where a text
        // view's text ends with the title.
        assertTrue(texts(hot.getWindow().getDecorView()).contains("本月新游|"));
        assertTrue(texts(pager), texts(pager).contains("像素农场|"));

        // The same 700 ms pause the message tests take before a click, so the tap is not swallowed
        // by the click guard.
        Thread.sleep(700);
        // getChildAt counts laid-out children, so child 2 is the third game only while the strip
        // has not scrolled; tapping it should move the pager to index 2.
        strip.getChildAt(2).performClick();
        waitUntil("the pager turns to the third game", () -> pager.getCurrentItem() == 2);
        assertEquals(View.VISIBLE, hot.findViewById(R.id.tag_test).getVisibility());
    }

    @Test
    public void findsGameSheetTabListsTheSheetsTopFirstAndSimpleModeHidesIt() throws Exception {
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        // Switches main to the Find tab; its fragment sits at index 1 of main.fragments and has no
        // view until the switch has run on the looper.
        main.findViewById(R.id.tab_find).performClick();
        waitUntil("the Find page shows", () -> main.fragments.get(1).getView() != null);
        TabLayout tabs = main.findViewById(R.id.find_v4_tabs);
        assertEquals(2, tabs.getTabCount());
        // Tab 1 is the game sheet tab; selecting it triggers the request whose rows are awaited
        // next.
        tabs.getTabAt(1).select();
        View find = main.fragments.get(1).getView();
        waitUntil("the sheets arrive", () -> texts(find).contains("周末解压|"));
        assertInOrder(texts(find), "硬核冒险", "周末解压");

        // simpleMode is a static field, so the finally block restores it even when an assertion
        // fails; otherwise every later test in the process would run in simple mode.
        SampleApplication.simpleMode = true;
        try {
            MainActivityV2Simple simple = Robolectric.buildActivity(MainActivityV2Simple.class).setup().get();
            // In the simple activity the Find page is the first fragment, not the second.
            waitUntil("the simple Find page shows", () -> simple.fragments.get(0).getView() != null);
            TabLayout simpleTabs = simple.findViewById(R.id.find_v4_tabs);
            assertEquals("simple mode has no game sheet tab", 1, simpleTabs.getTabCount());
        } finally {
            SampleApplication.simpleMode = false;
        }
    }

    @Test
    public void qqGroupWindowListsAGamesGroupsAndJoinsTheTappedOne() throws Exception {
        Store store = Backend.server.store();
        // A second group for the same game_id as the fixture's first group, so the popup has two
        // groups to list and order.
        JsonObject second = new JsonObject();
        second.addProperty("game_id", "1001");
        second.addProperty("qq_group_name", "星海远航玩家二群");
        second.addProperty("qq_group_id", "100100102");
        second.addProperty("qq_group_key", "k1001b");
        store.insert("qq_groups", second);
        try {
            MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
            ActivityNavigator.openQQGroupList(main);
            QQGroupListActivity groups = Robolectric.buildActivity(QQGroupListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            RecyclerView list = groups.findViewById(R.id.recyclerView);
            waitUntil("the groups arrive", () -> texts(list).contains("星海远航|"));
            Thread.sleep(700);
            // A real touch rather than performClick, after the 700 ms guard pause above.
            tap(list.getChildAt(0).findViewById(R.id.qq_group_name));

            // The popup is tracked by the application shadow, not the activity, so it is fetched
            // from there.
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(window.isShowing());
            View content = window.getContentView();
            // Expected order: the game name, then the fixture's group, then the group inserted
            // above.
            assertInOrder(texts(content), "星海远航", "星海远航玩家一群 : 100100101", "星海远航玩家二群 : 100100102");
            // actions_ll holds one action per group in list order, so child 1 joins the second
            // group; the check below confirms that through that group's key.
            tap(((android.view.ViewGroup) content.findViewById(R.id.actions_ll)).getChildAt(1));
            assertTrue(!window.isShowing());
            Intent join = shadowOf(groups).getNextStartedActivity();
            // The group key sits URL-encoded inside the url query parameter, which is why the
            // ending is matched in its encoded form.
            assertTrue(join.getDataString(), join.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url=")
                    && join.getDataString().endsWith("%26k%3Dk1001b"));
        } finally {
            // Removes by the key that only the inserted group has, so the fixture group stays.
            store.remove("qq_groups", "qq_group_key", "k1001b");
        }
    }

    /** A finger's tap at the middle of the view where it is laid out in its window. */
    static void tap(View view) {
        // Runs pending layout and posts first, so the location and size read below are current.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's centre in window coordinates, e.g. a 100×40 view at (20, 300) gives (70,
        // 320).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // Dispatching from the root lets normal touch routing, including parents that intercept,
        // pick the receiving view, as a finger would.
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows 50 ms after the down at the same point, so the pair reads as a tap and
        // not a long press or drag.
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Android runs a click's handler through a post after ACTION_UP, so the looper must idle
        // before the caller checks for a started activity or popup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeWithNoBlocksShowsOnlyTheEndRow() throws Exception {
        Store store = Backend.server.store();
        // Keeps the removed blocks in their table order so the finally block can put them back.
        List<JsonObject> home = store.where("index_blocks", "page", "home");
        store.table("index_blocks").removeAll(home);
        try {
            MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
            waitUntil("the home page shows", () -> main.fragments.get(0).getView() != null);
            View page = main.fragments.get(0).getView();
            // with no rows the code appends its end row at once, so the list shows only that and no empty page
            waitUntil("the end row shows", () -> texts(page).contains("去发现更多好游戏|"));
            assertEquals(View.GONE, page.findViewById(R.id.layout_unusual_state).getVisibility());
            // A single adapter item: the end row and nothing else.
            assertEquals(1, ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        } finally {
            // Reinserted at the front of the table; the home blocks keep their relative order,
            // while blocks of other pages move behind them.
            store.table("index_blocks").addAll(0, home);
        }
    }

    @Test
    public void aHomeBlocksMoreListsOnlyThatBlocksGames() throws Exception {
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        // Cast so the test can use the fragment's own view; index 0 is the home tab.
        FragmentIndexV2New home = (FragmentIndexV2New) main.fragments.get(0);
        waitUntil("the home page shows", () -> home.getView() != null);
        RecyclerView list = home.getView().findViewById(R.id.recyclerView);
        waitUntil("the home blocks arrive", () -> texts(list).contains("热门推荐|"));
        Thread.sleep(700);
        // Row 2 is the hot recommendation block, the same row HomeTest taps for its inner list;
        // its more button opens GameListActivity.
        list.getChildAt(2).findViewById(R.id.index_item_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        GameListActivity games = Robolectric.buildActivity(GameListActivity.class, more).setup().get();
        RecyclerView rows = games.findViewById(R.id.recyclerView);
        // Waits for at least three rows and one known game, because the list can hold items before
        // the block's games have been bound.
        waitUntil("the block's games arrive", () -> rows.getAdapter().getItemCount() >= 3 && texts(rows).contains("迷雾侦探|"));
        String shown = texts(rows);
        // The block's own games must appear and games only in other blocks must not, which shows
        // the list is filtered to that block.
        assertTrue(shown, shown.contains("像素农场|") && shown.contains("方块大师|")
                && !shown.contains("星海远航|") && !shown.contains("深海餐厅|"));
    }

    @Test
    public void aWebGamesButtonOpensItsPageInTheH5Screen() throws Exception {
        Store store = Backend.server.store();
        // deepCopy so the edits below create a new game and leave fixture game 1002 unchanged.
        JsonObject web = store.find("games", "game_id", "1002").deepCopy();
        web.addProperty("game_id", "1099");
        web.addProperty("game_name", "网页小镇");
        // A new id, name, type and download link make the copy show as a separate game in the
        // block.
        web.addProperty("game_type", 2);
        web.addProperty("down_url", "https://h5.example/play/1099");
        web.addProperty("down_link", "https://h5.example/play/1099");
        store.insert("games", web);
        // This array belongs to the stored block, so setting an element changes what the server
        // returns; before keeps the original for the finally block.
        JsonArray hot = store.find("index_blocks", "block_id", "103").getAsJsonArray("game_ids");
        JsonArray before = hot.deepCopy();
        // Puts the new game in the block's first slot, so it becomes the first row of the inner
        // list read at row 2.
        hot.set(0, new JsonPrimitive("1099"));
        try {
            MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
            waitUntil("the home page shows", () -> main.fragments.get(0).getView() != null);
            RecyclerView list = main.fragments.get(0).getView().findViewById(R.id.recyclerView);
            waitUntil("the web game shows", () -> texts(list).contains("网页小镇|"));
            // The inner list of the third home row, whose first child is the inserted game.
            RecyclerView rows = list.getChildAt(2).findViewById(R.id.index_item_recycleView);
            Thread.sleep(700);
            android.widget.TextView enter = rows.getChildAt(0).findViewById(R.id.actionView);
            // The action button's text differs from an ordinary game's button, which is how the
            // screen marks the row as a web game.
            assertEquals("进 入", enter.getText().toString());
            enter.performClick();
            Intent play = shadowOf(main).getNextStartedActivity();
            assertEquals(H5GamesActivity.class.getName(), play.getComponent().getClassName());
            H5GamesActivity h5 = Robolectric.buildActivity(H5GamesActivity.class, play).setup().get();
            WebView webView = h5.findViewById(com.umeng.R.id.webView);
            // startsWith, because the H5 screen may append to the configured URL before loading
            // it.
            assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().startsWith("https://h5.example/play/1099"));
        } finally {
            // JsonObject.add replaces the existing member, so the block's array goes back to the
            // saved copy.
            store.find("index_blocks", "block_id", "103").add("game_ids", before);
            store.remove("games", "game_id", "1099");
        }
    }

    @Test
    public void theHomesDailyPickOpensItsArticle() throws Exception {
        Store store = Backend.server.store();
        JsonObject pick = new JsonObject();
        pick.addProperty("recommend_id", "701");
        pick.addProperty("title", "今日推荐：迷雾侦探");
        pick.addProperty("tag", "解谜");
        pick.addProperty("content", "雨夜小镇里的推理冒险。");
        JsonObject block = new JsonObject();
        block.addProperty("block_id", "109");
        block.addProperty("page", "home");
        // Block fields follow the same shape as HomeTest's inserted blocks; type and items select
        // the daily pick layout.
        block.addProperty("template_id", 1);
        block.addProperty("type", "today_recommend");
        block.addProperty("title", "每日推荐");
        block.add("items", new JsonArray());
        block.getAsJsonArray("items").add(pick);
        // Inserted at index 0 of the table so the pick becomes the first home row, which is what
        // getChildAt(0) below relies on.
        store.table("index_blocks").add(0, block);
        try {
            MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
            waitUntil("the home page shows", () -> main.fragments.get(0).getView() != null);
            RecyclerView list = main.fragments.get(0).getView().findViewById(R.id.recyclerView);
            // The full pipe string checks the block title, the more label, the tag, the title and
            // the summary in that order, all in one row.
            waitUntil("the pick shows", () -> texts(list).contains("每日推荐|更多|解谜|今日推荐：迷雾侦探|雨夜小镇里的推理冒险。|"));
            Thread.sleep(700);
            list.getChildAt(0).findViewById(R.id.item_layout_root).performClick();
            // Lets the click's posted work run before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            GameSuggestDaysDetailActivity detail = Robolectric.buildActivity(GameSuggestDaysDetailActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            WebView page = detail.findViewById(R.id.webView);
            waitUntil("the article loads", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
            // The pick's content is handed to the web view as data, not as a URL, so the article
            // is checked through loadDataWithBaseURL.
            assertEquals("雨夜小镇里的推理冒险。", shadowOf(page).getLastLoadDataWithBaseURL().data);
            assertTrue(texts(detail.getWindow().getDecorView()).contains("今日推荐：迷雾侦探|"));
        } finally {
            // Removes the very object inserted above.
            store.table("index_blocks").remove(block);
        }
    }
    @Test
    public void theConfiguredFloatBallShowsAndItsTapOpensItsLink() throws Exception {
        JsonObject config = Backend.server.store().setting("config");
        // Copied before replacement so the finally block restores the server config exactly.
        JsonObject before = config.getAsJsonObject("floating_ball").deepCopy();
        JsonObject ball = new JsonObject();
        ball.addProperty("if_show", 1);
        ball.addProperty("pic", "https://static.example/ball.png");
        ball.addProperty("link", "kate4://lanlara.com/game?id=1003");
        config.add("floating_ball", ball);
        try {
            MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
            waitUntil("the home page shows", () -> main.fragments.get(0).getView() != null);
            View home = main.fragments.get(0).getView();
            // The ball shows only once the config has been fetched and applied, so its visibility
            // is polled.
            waitUntil("the ball shows", () -> home.findViewById(R.id.floatView).getVisibility() == View.VISIBLE);
            Thread.sleep(700);
            // The click goes to the ball's container, not to floatView itself.
            home.findViewById(R.id.ll_xuanfu).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent game = shadowOf(main).getNextStartedActivity();
            assertEquals(GameInfoActivityV2.class.getName(), game.getComponent().getClassName());
            // The id in the configured link's query reaches the detail screen as its gameId extra.
            assertEquals("1003", game.getStringExtra("gameId"));
        } finally {
            config.add("floating_ball", before);
        }
    }
}
