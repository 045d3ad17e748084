/*
 * Robolectric tests drive the search screens against the shared backend. Each test calls startApp,
 * builds a screen, types a keyword and submits it with the IME search action, then polls the main
 * looper until the backend's results fill a list adapter. Navigation is checked from the next
 * started intent, without running the target screen. The polls give up after about five seconds,
 * and loadedItems then returns null so the assertions fail with a message.
 */
package com.lanlara.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.games.GameListFragemnt;
import com.gm88.v2.activity.search.SearchAllResultFragment;
import com.gm88.v2.activity.search.SearchBbsActivity;
import com.gm88.v2.activity.search.SearchPostActivity;
import com.gm88.v2.activity.search.SearchV2Activity;
import com.gm88.v2.activity.search.SearchV2ResultActivity;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.Posts;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search from the main screen's search entry: keyword, results from the backend, history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Started once for the class and shared with every test.
        Backend.start();
    }

    /** The app as started on a later launch, consent already given. */
    static void startApp() throws InterruptedException {
        Thread.sleep(700); // ClickGuard lets a tap through 600 ms after the last one, in any test before
        // Records that the user has already accepted the protocol, so init proceeds as on a later
        // launch.
        SharedPrefs.putGlobalBoolean("user_allow_protocol", true);
        // Runs the application's init against the Robolectric application, as a real launch would.
        new SampleApplicationLike(RuntimeEnvironment.getApplication(), 0, false, 0, 0, null).onCreate();
    }

    static Intent nextStarted(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call yields the next
        // launch.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("an activity is started", next);
        return next;
    }

    /** Items of the list fragment of type {@code type} once it has loaded, polling the main looper. */
    static <T> List<T> loadedItems(FragmentActivity activity, Class<?> type) throws InterruptedException {
        // On each round the looper is idled and every fragment of the given type with a view is
        // checked; the first adapter holding data supplies the items, and the whole wait lasts at
        // most 5 s.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                    @SuppressWarnings("unchecked")
                    BaseRecycleViewAdapter<T> adapter = (BaseRecycleViewAdapter<T>) list.getAdapter();
                    // getItems is returned once the data count is above zero; T is whatever the
                    // caller expects.
                    if (adapter != null && adapter.getDataCount() > 0) return adapter.getItems();
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void aKeywordTypedListsMatchingGamesAndPostsAndIsKeptInTheHistory() throws Exception {
        startApp();
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        main.findViewById(R.id.main_search).performClick();
        Intent toSearch = nextStarted(main);
        assertEquals(SearchV2Activity.class.getName(), toSearch.getComponent().getClassName());

        SearchV2Activity search = Robolectric.buildActivity(SearchV2Activity.class, toSearch).setup().get();
        EditText box = search.findViewById(R.id.editText);
        box.setText("星");
        // Submitting the keyword starts the result screen, which carries the keyword.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent toResult = nextStarted(search);
        assertEquals(SearchV2ResultActivity.class.getName(), toResult.getComponent().getClassName());

        SearchV2ResultActivity result = Robolectric.buildActivity(SearchV2ResultActivity.class, toResult).setup().get();
        List<GameV2> games = loadedItems(result, GameListFragemnt.class);
        assertNotNull("matching games are listed", games);
        // Exactly one game matches the keyword in the backend fixture.
        assertEquals(1, games.size());
        assertEquals("星海远航", games.get(0).getGame_name());
        List<Posts> posts = loadedItems(result, SearchAllResultFragment.class);
        assertNotNull("matching posts are listed", posts);
        assertEquals("5001", posts.get(0).getPosts_id());
        Thread.sleep(700);
        GameScreensTest.shownRow(result, com.gm88.v2.adapter.PostsListAdapter.class, 0).performClick();
        // A tapped post row starts a screen with the Posts under the "BEAN" extra.
        assertEquals("5001", ((Posts) UserTest.nextStarted(result).getSerializableExtra("BEAN")).getPosts_id());
        ((com.google.android.material.tabs.TabLayout) result.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Thread.sleep(700);
        GameScreensTest.shownRow(result, com.gm88.v2.adapter.GameAdapter.class, 0).performClick();
        assertEquals(games.get(0).getGame_id(), nextStarted(result).getStringExtra("gameId"));

        SearchV2Activity again = Robolectric.buildActivity(SearchV2Activity.class).setup().get();
        // A fresh search screen shows the history, with the last keyword first.
        assertEquals(View.VISIBLE, again.findViewById(R.id.search_local_rl).getVisibility());
        View first = ((android.view.ViewGroup) again.findViewById(R.id.recycler_local)).getChildAt(0);
        assertEquals("星", ((TextView) first.findViewById(R.id.keyWorld)).getText().toString());
        again.findViewById(R.id.search_local_more).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once its post has run
        // The history list leaves the screen once its more button clears it.
        assertTrue("the cleared keywords leave the screen", !again.findViewById(R.id.recycler_local).isShown());
    }

    @Test
    public void theForumSearchListsForumsWhoseNameHoldsTheKeyword() throws Exception {
        startApp();
        SearchBbsActivity search = Robolectric.buildActivity(SearchBbsActivity.class).setup().get();
        EditText box = search.findViewById(R.id.editText);
        box.setText("迷雾");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        @SuppressWarnings("unchecked")
        BaseRecycleViewAdapter<Bbs> list = (BaseRecycleViewAdapter<Bbs>) ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter();
        long end = System.currentTimeMillis() + 5000;
        // Polls until the adapter holds data or 5 s pass.
        while (list.getDataCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<Bbs> forums = list.getItems();
        assertEquals(1, forums.size());
        // 2003 is the only forum whose name holds the keyword.
        assertEquals("2003", forums.get(0).getForum_id());
    }

    @Test
    public void typingShowsQuickResultsWhoseTopGameOpensItsPage() throws Exception {
        startApp();
        SearchV2Activity search = Robolectric.buildActivity(SearchV2Activity.class).setup().get();
        ((EditText) search.findViewById(R.id.editText)).setText("星");
        // Advances the looper a second so work delayed after typing runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        UserTest.waitFor("quick results", () -> search.findViewById(R.id.gotoSearchResult) != null
                && "查看【星】的搜索结果".equals(((TextView) search.findViewById(R.id.gotoSearchResult)).getText().toString()));
        assertEquals(View.VISIBLE, search.findViewById(R.id.gotoSearchResult).getVisibility());
        Thread.sleep(700);
        // The top quick result opens the game page.
        search.findViewById(R.id.item_layout_root).performClick();
        assertEquals(com.gm88.v2.activity.games.GameInfoActivityV2.class.getName(), nextStarted(search).getComponent().getClassName());
    }

    @Test
    public void aForumsPostsAreSearchedByKeyword() throws Exception {
        startApp();
        // The "STRING" extra gives the forum whose posts are searched.
        Intent inForum = new Intent(RuntimeEnvironment.getApplication(), SearchPostActivity.class).putExtra("STRING", "2002");
        SearchPostActivity search = Robolectric.buildActivity(SearchPostActivity.class, inForum).setup().get();
        EditText box = search.findViewById(R.id.editText);
        box.setText("布局");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<?> posts = GameScreensTest.listed(search);
        assertEquals(1, posts.size());
        assertEquals("5002", ((Posts) posts.get(0)).getPosts_id());
    }

    @Test
    public void theMainScreensFlipperShowsTheServersKeywordsAndSearchesTheOneShown() throws Exception {
        startApp();
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        android.widget.ViewFlipper flipper = main.findViewById(R.id.viewFlipper);
        // The flipper holds one child per keyword from the server, two here.
        UserTest.waitFor("the keywords", () -> flipper.getChildCount() == 2);
        assertEquals("星海远航", flipper.getChildAt(0).getTag());
        flipper.performClick();
        Intent toSearch = nextStarted(main);
        assertEquals(SearchV2Activity.class.getName(), toSearch.getComponent().getClassName());
        // A click searches for the keyword being shown, which is read from the displayed child's
        // tag.
        assertEquals(flipper.getChildAt(flipper.getDisplayedChild()).getTag(), toSearch.getStringExtra("STRING"));
    }
}
