/*
 * Opens each secondary home-page list the way the app does. Every test starts from a fresh
 * SetActiivtyV2 screen, calls an ActivityNavigator method, builds the target activity from the
 * recorded intent, and inspects what its adapter holds. listed polls the window until some
 * BaseRecycleViewAdapter has items. shownRow repeatedly idles the main looper, then measures, lays
 * out and draws the whole window at 1080x1920 until the wanted row is really visible, and
 * tapFirstRow clicks that row. Assertions compare against the data Backend serves, started once
 * for the class.
 */
package com.lanlara.game;

import static com.lanlara.game.UserTest.nextStarted;
import static com.lanlara.game.UserTest.start;
import static com.lanlara.game.UserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.activity.SetActiivtyV2;
import com.gm88.v2.adapter.GameAdapter;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.bean.DayRecommend;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.QQGroup;
import com.gm88.v2.bean.Topic;
import com.gm88.v2.util.ActivityNavigator;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home page's other lists: tools, QQ groups, daily picks, topics, hot and crack games, categories. */
@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {

    /**
     * Rebuilt before each test, so nextStarted(from) sees only that test's navigation.
     */
    private Activity from;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void aScreenToStartFrom() throws Exception {
        // App-wide setup from SearchTest runs before any activity is built.
        SearchTest.startApp();
        from = Robolectric.buildActivity(SetActiivtyV2.class).setup().get();
    }

    /** The items of the first list on the screen once it holds some. */
    static List<?> listed(Activity screen) throws InterruptedException {
        // A one-element array lets the lambda keep the list it last read, because a captured local
        // must be effectively final; the list returned is the one that passed the non-empty check.
        Object[] found = new Object[1];
        waitFor("a list on " + screen.getClass().getSimpleName(), () -> !((List<?>) (found[0] =
                UserProfileTest.items(screen.getWindow().getDecorView(), BaseRecycleViewAdapter.class))).isEmpty());
        return (List<?>) found[0];
    }

    private static void tapFirstRow(Activity screen, Class<?> adapterType) throws InterruptedException {
        Thread.sleep(700); // ClickGuard
        // Index 0 is the first item after the adapter's headers, because rowOnScreen adds
        // getHeaderCount; the row is looked up again here rather than reused.
        shownRow(screen, adapterType, 0).performClick();
    }

    /** The row of item {@code index} of a list of {@code adapterType} once it shows, with a size, in the window laid out at 1080x1920. */
    static View shownRow(Activity screen, Class<?> adapterType, int index) throws InterruptedException {
        ViewGroup root = (ViewGroup) screen.getWindow().getDecorView();
        View[] row = new View[1];
        // The bitmap matches the 1080x1920 measure specs, so the draw covers the whole laid-out
        // window; it is created once and reused on every poll.
        Canvas screenshot = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        waitFor(adapterType.getSimpleName() + "'s row " + index + " on screen", () -> {
            // Advancing the looper 50 ms per poll lets posted work, such as adapter updates, run
            // before the next layout pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            root.draw(screenshot); // a tab's page scrolls in as it is drawn
            // Assigning inside the condition keeps the row that satisfied it for the return.
            return (row[0] = rowOnScreen(root, root, adapterType, index)) != null;
        });
        return row[0];
    }

    private static View rowOnScreen(ViewGroup root, View view, Class<?> adapterType, int index) {
        if (view instanceof RecyclerView && adapterType.isInstance(((RecyclerView) view).getAdapter())) {
            RecyclerView list = (RecyclerView) view;
            // The adapter position is the header count plus index, so with one header, index 0
            // maps to position 1. A position with no bound view gives a null holder and the row is
            // not yet accepted.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(((BaseRecycleViewAdapter<?>) list.getAdapter()).getHeaderCount() + index);
            if (holder != null && holder.itemView.isShown() && holder.itemView.getHeight() > 0) {
                Rect onScreen = new Rect(0, 0, holder.itemView.getWidth(), holder.itemView.getHeight());
                // The item's bounds are moved into root coordinates, and intersect succeeds only
                // if part of the row overlaps the 1080x1920 window, so rows laid out beyond it
                // don't count.
                root.offsetDescendantRectToMyCoords(holder.itemView, onScreen);
                if (onScreen.intersect(0, 0, 1080, 1920)) return holder.itemView;
            }
        }
        // Depth-first in child order, returning the first match; a RecyclerView whose adapter is
        // of another type is still searched, so nested lists are found.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = rowOnScreen(root, ((ViewGroup) view).getChildAt(i), adapterType, index);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The target is built from the intent most recently started from the shared screen.
     */
    private <T extends Activity> T open(Class<T> type) throws InterruptedException {
        return start(type, nextStarted(from));
    }

    @Test
    public void theToolsListShowsTheGamesThatHaveTools() throws Exception {
        ActivityNavigator.openGameTools(from);
        List<?> games = listed(open(com.gm88.v2.activity.games.GameToolsActivity.class));
        // The backend data holds exactly one game with tools, id "1001".
        assertEquals(1, games.size());
        assertEquals("1001", ((GameV2) games.get(0)).getGame_id());
    }

    @Test
    public void theQQGroupsAreListed() throws Exception {
        ActivityNavigator.openQQGroupList(from);
        List<?> groups = listed(open(com.gm88.v2.activity.games.QQGroupListActivity.class));
        assertEquals(2, groups.size());
        assertEquals("星海远航", ((QQGroup) groups.get(0)).getGroup_name());
    }

    @Test
    public void theDailyPicksAreListed() throws Exception {
        ActivityNavigator.openDayRecommend(from);
        com.gm88.v2.activity.DayRecommedActivity days = open(com.gm88.v2.activity.DayRecommedActivity.class);
        assertEquals("今日推荐：迷雾侦探", ((DayRecommend) listed(days).get(0)).getTitle());
    }

    @Test
    public void aTopicOpensWithItsGames() throws Exception {
        ActivityNavigator.openTopicList2(from);
        com.gm88.v2.activity.TopicList2Activity topics = open(com.gm88.v2.activity.TopicList2Activity.class);
        Topic first = (Topic) listed(topics).get(0);
        assertEquals("601", first.getTopic_id());
        View row = shownRow(topics, com.gm88.v2.adapter.TopicAdapter.class, 0);
        RecyclerView rows = (RecyclerView) row.getParent();
        // Forces the first topic row to rebind in place, and shownRow then waits for it to show
        // again, so the next check covers a second bind of the same topic.
        rows.getAdapter().notifyItemChanged(rows.getChildAdapterPosition(row));
        shownRow(topics, com.gm88.v2.adapter.TopicAdapter.class, 0);
        assertEquals("a row bound twice keeps its topic's two games", 2, first.getGame_list().size());
        tapFirstRow(topics, com.gm88.v2.adapter.TopicAdapter.class);
        // Tapping the topic row must have started its detail screen, whose list begins with game
        // "1003".
        com.gm88.v2.activity.games.GameTopicDetailActivity topic = start(com.gm88.v2.activity.games.GameTopicDetailActivity.class, nextStarted(topics));
        List<?> games = listed(topic);
        assertEquals("1003", ((GameV2) games.get(0)).getGame_id());
    }

    @Test
    public void theCrackPageListsTheGamesOfItsCategory() throws Exception {
        ActivityNavigator.openGameCrackTab(from, "");
        com.gm88.v2.activity.games.GameCrackTabActivity crack = open(com.gm88.v2.activity.games.GameCrackTabActivity.class);
        List<?> games = listed(crack);
        assertEquals("1002", ((GameV2) games.get(0)).getGame_id());
        tapFirstRow(crack, GameAdapter.class);
        // The click must pass the tapped game's id as the "gameId" extra.
        assertEquals("1002", nextStarted(crack).getStringExtra("gameId"));
    }

    @Test
    public void theCategoryTabsFirstTabListsEveryGameOfTheStandIn() throws Exception {
        ActivityNavigator.openGameCateTab(from);
        com.gm88.v2.activity.games.GameCateTabActivity cates = open(com.gm88.v2.activity.games.GameCateTabActivity.class);
        View first = shownRow(cates, GameAdapter.class, 0);
        // Items are read from the adapter of the row's own RecyclerView, which is the list
        // actually showing on the first tab.
        List<GameV2> games = ((GameAdapter) ((RecyclerView) first.getParent()).getAdapter()).getItems();
        Set<String> listed = new TreeSet<>();
        for (GameV2 game : games) listed.add(game.getGame_id());
        Set<String> all = new TreeSet<>();
        synchronized (Backend.server.store()) {
            for (JsonObject game : Backend.server.store().table("games")) all.add(game.get("game_id").getAsString());
        }
        // TreeSets compare ids regardless of order and duplicates, so the tab must list every game
        // in the store's "games" table and no other.
        assertEquals(all, listed);
        tapFirstRow(cates, GameAdapter.class);
        // The first row's click must open the game that the adapter holds first.
        assertEquals(games.get(0).getGame_id(), nextStarted(cates).getStringExtra("gameId"));
    }
}
