package com.lanlara.game;

import static com.lanlara.game.UserTest.nextStarted;
import static com.lanlara.game.UserTest.start;
import static com.lanlara.game.UserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.activity.SetActiivtyV2;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.bean.DayRecommend;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.QQGroup;
import com.gm88.v2.bean.Topic;
import com.gm88.v2.util.ActivityNavigator;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home page's other lists: tools, QQ groups, daily picks, topics, hot and crack games, categories. */
@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {

    private Activity from;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void aScreenToStartFrom() throws Exception {
        SearchTest.startApp();
        from = Robolectric.buildActivity(SetActiivtyV2.class).setup().get();
    }

    /** The items of the first list on the screen once it holds some. */
    static List<?> listed(Activity screen) throws InterruptedException {
        Object[] found = new Object[1];
        waitFor("a list on " + screen.getClass().getSimpleName(), () -> !((List<?>) (found[0] =
                UserProfileTest.items(screen.getWindow().getDecorView(), BaseRecycleViewAdapter.class))).isEmpty());
        return (List<?>) found[0];
    }

    private static void tapFirstRow(Activity screen, Class<?> adapterType) {
        RecyclerView list = CommunityTest.list(screen.getWindow().getDecorView(), adapterType);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
    }

    private <T extends Activity> T open(Class<T> type) throws InterruptedException {
        return start(type, nextStarted(from));
    }

    @Test
    public void theToolsListShowsTheGamesThatHaveTools() throws Exception {
        ActivityNavigator.openGameTools(from);
        List<?> games = listed(open(com.gm88.v2.activity.games.GameToolsActivity.class));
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
        assertEquals("601", ((Topic) listed(topics).get(0)).getTopic_id());
        tapFirstRow(topics, com.gm88.v2.adapter.TopicAdapter.class);
        com.gm88.v2.activity.games.GameTopicDetailActivity topic = start(com.gm88.v2.activity.games.GameTopicDetailActivity.class, nextStarted(topics));
        List<?> games = listed(topic);
        assertEquals("1003", ((GameV2) games.get(0)).getGame_id());
    }

    @Test
    public void theCrackPageListsTheGamesOfItsCategory() throws Exception {
        ActivityNavigator.openGameCrackTab(from, "");
        List<?> games = listed(open(com.gm88.v2.activity.games.GameCrackTabActivity.class));
        assertEquals("1002", ((GameV2) games.get(0)).getGame_id());
    }

    @Test
    public void theCategoryTabsListTheGamesOfTheFirstCategory() throws Exception {
        ActivityNavigator.openGameCateTab(from);
        List<?> games = listed(open(com.gm88.v2.activity.games.GameCateTabActivity.class));
        assertTrue(games.get(0) instanceof GameV2);
    }
}
