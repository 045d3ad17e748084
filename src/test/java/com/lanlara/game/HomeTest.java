/*
 * Robolectric tests for the home tab and for a widget used on it, run against the shared backend
 * that the class starts once. The static helpers are shared with the other test classes:
 * `waitUntil` polls a condition while advancing the main looper, `texts` flattens the visible text
 * of a view tree into one string for contains checks, and `pullDown` sends a single drag gesture.
 * The home test inserts extra index blocks and changes a seeded title, and it undoes both in a
 * `finally` block, so the shared store is restored even when an assertion fails.
 */
package com.lanlara.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.games.GameInfoActivityV2;
import com.gm88.v2.activity.games.GameTopicDetailActivity;
import com.gm88.v2.activity.community.PostDetailActivity;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.fragment.FragmentIndexV2New;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.round.RoundImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;

/** The home tab: the stand-in's index blocks, pull to refresh, load more, a tap on a game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class HomeTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Starts the shared backend once before the tests of this class.
        Backend.start();
    }

    /** Runs the main looper (and its clock) until the condition holds, or fails after 5 s. */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The 5 s limit is measured in wall-clock time, not on Robolectric's clock, so it bounds
        // the real duration of the wait.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            // Advances the looper's clock by 20 ms and runs whatever falls due, so posted and
            // delayed UI work can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The real sleep gives work on other threads, such as server calls, time to finish and
            // post their results.
            Thread.sleep(20);
        }
    }

    static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        // A hidden view returns nothing for itself and its whole subtree, so text in gone or
        // invisible parts never matches.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Each TextView, including buttons and edit fields, adds its text followed by `|`, e.g. a
        // visible row with "A" above "B" gives "A|B|".
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            // Children are visited in child order, so the string follows the layout order that the
            // order checks rely on.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // Starts the drag at (100, 100).
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moves down in steps of 40 px from y = 120 to y = 1080, 25 moves in all, with each
        // event's time offset by its y value, then lifts at y = 1100.
        for (int y = 120; y <= 1100; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 100, 1100, 0));
    }

    @Test
    public void homeShowsTheBlocksRefreshesLoadsMoreAndOpensATappedGame() throws Exception {
        Store store = Backend.server.store();
        // Inserts seven home blocks with ids "901" to "907", each a vertical list holding one
        // game.
        for (int i = 1; i < 8; i++) { // 12 home blocks in all: a first page of 10, then 2 more
            JsonObject block = new JsonObject();
            block.addProperty("block_id", "90" + i);
            block.addProperty("page", "home");
            block.addProperty("template_id", 1);
            block.addProperty("type", "vertical_game_list");
            block.addProperty("title", "更多好游" + i);
            JsonArray games = new JsonArray();
            games.add("1006");
            block.add("game_ids", games);
            store.insert("index_blocks", block);
        }
        // Holds the seeded block whose title this test changes, so the `finally` block can reset
        // it.
        JsonObject today = store.find("index_blocks", "block_id", "102");
        try {
            MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
            FragmentIndexV2New home = (FragmentIndexV2New) main.fragments.get(0);
            RecyclerView list = home.getView().findViewById(R.id.recyclerView);
            // More than two laid-out children are needed, since child 2 is used below.
            waitUntil("the first page arrives", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 2);

            String shown = texts(list);
            String[] inOrder = {"今日推荐|", "星海远航|", "热门推荐|", "像素农场|", "迷雾侦探|", "方块大师|"};
            for (int i = 1; i < inOrder.length; i++) {
                // Each label must occur after the one before it, e.g. the second label's index
                // must be greater than the first label's index.
                assertTrue(shown, shown.indexOf(inOrder[i - 1]) >= 0 && shown.indexOf(inOrder[i]) > shown.indexOf(inOrder[i - 1]));
            }
            // The first page holds 10 blocks.
            assertEquals(10, home.getPageLoader().pageList.getResult().size());

            // a tap on a row of the vertical list opens that game's detail page
            RecyclerView hot = (RecyclerView) list.getChildAt(2).findViewById(R.id.index_item_recycleView);
            hot.getChildAt(0).performClick();
            // Robolectric only records the started activity, so the test checks its class and the
            // game id extra.
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertEquals(GameInfoActivityV2.class.getName(), detail.getComponent().getClassName());
            assertEquals("1002", detail.getStringExtra("gameId"));

            // pull to refresh reloads the page from the server
            today.addProperty("title", "今日精选");
            SwipeRefreshLayout swipe = home.getView().findViewById(R.id.swipe_info);
            pullDown(swipe);
            // The pull gesture alone has to put the layout into its refreshing state.
            assertTrue("the pull shows the spinner", swipe.isRefreshing());
            home.onRefresh(); // the spinner's listener: Robolectric does not run the view animation that calls it
            waitUntil("the refresh shows the new title", () -> texts(list).contains("今日精选|"));

            // scrolling to the end loads the next page and the end row
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            // The page loader's result holds the last page fetched: after the first 10 blocks, the
            // two remaining blocks plus the end row.
            waitUntil("the next page is appended", () -> home.getPageLoader().pageList.getResult().size() == 3);
            java.util.List<IndexBlock> items = home.getPageLoader().pageList.getResult();
            assertEquals("更多好游6", items.get(0).getTitle());
            assertEquals("list_end", items.get(2).getType());
            // Scrolls again, so that the appended items and the end row are laid out.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitUntil("the end row shows", () -> texts(list).contains("去发现更多好游戏|"));
            assertTrue(texts(list).contains("更多好游7|"));
        } finally {
            // Runs even if an assertion fails, removing the seven inserted blocks and restoring
            // the title.
            for (int i = 1; i < 8; i++) store.remove("index_blocks", "block_id", "90" + i);
            today.addProperty("title", "今日推荐");
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theEntranceBlockShowsAndATappedEntranceOpensIt() throws Exception {
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        // The home fragment's view exists only after the fragment is created, so its list can be
        // read only after this wait.
        waitUntil("the home page shows", () -> main.fragments.get(0).getView() != null);
        RecyclerView list = main.fragments.get(0).getView().findViewById(R.id.recyclerView);
        // More than four items means that the blocks, including the entrance block near the end,
        // have arrived.
        waitUntil("the home blocks arrive", () -> list.getAdapter().getItemCount() > 4);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the block stands last, above the end row
        View topic = SettingsTest.laidOut(main, R.id.entranceRl2);
        // The whole text of the entrance block's item, compared in layout order.
        assertEquals("精选入口|本周热玩|方块大师|专题|烧脑解谜合集|活动|星海远航开服庆典|",
                texts(list.findContainingItemView(topic)));
        HomeMoreTest.tap(topic);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(GameTopicDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The topic entrance passes the topic id as a string extra under the navigator's key.
        assertEquals("601", opened.getStringExtra(ActivityNavigator.KEY_STRING));
        HomeMoreTest.tap(main.findViewById(R.id.entranceRl1));
        // The first entrance opens the detail page of game 1005.
        assertEquals("1005", shadowOf(main).getNextStartedActivity().getStringExtra("gameId"));
        HomeMoreTest.tap(main.findViewById(R.id.entranceRl3));
        // The third entrance starts its activity only after some asynchronous work, so the test
        // waits for an intent to be recorded.
        waitUntil("the activity's post opens", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        // The post entrance passes a serialized `Posts` bean; its id identifies the post.
        assertEquals("5001", ((Posts) post.getSerializableExtra(ActivityNavigator.KEY_BEAN)).getPosts_id());
    }

    @Test
    public void aPictureSetBackToNoRadiusIsDrawnUnclipped() {
        // The activity is built but never set up, because it only serves as a context for the
        // view.
        MainActivityV2 host = Robolectric.buildActivity(MainActivityV2.class).get();
        RoundImageView picture = new RoundImageView(host, null);
        // A small bitmap-backed canvas gives `draw` a target without any screen.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        picture.setDefaultRound(8);
        picture.draw(canvas);
        assertTrue(picture.getClipToOutline());
        picture.setDefaultRound(0);
        picture.draw(canvas);
        // After the radius is set back to 0, the outline clipping that a radius of 8 switched on
        // must be off again.
        assertTrue(!picture.getClipToOutline());
    }
}
