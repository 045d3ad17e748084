package com.lanlara.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.user.model.UserManager;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.activity.community.BbsActivity;
import com.gm88.v2.activity.community.BbsListActivity;
import com.gm88.v2.fragment.FragmentPostsList;
import com.gm88.v2.fragment.FragmentPostsListInCommunityV3;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The community: its tab, forums, posts and comments, like / follow / favourite / delete. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void loggedOut() {
        UserManager.getInstance().logout();
    }

    /** The items of the first list fragment of {@code type} (at any depth) once loaded. */
    static <T> List<T> listed(FragmentManager fm, Class<?> type) throws InterruptedException {
        final List<T>[] found = new List[1];
        UserTest.waitFor(type.getSimpleName() + " lists items", () -> (found[0] = items(fm, type)) != null);
        return found[0];
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                BaseRecycleViewAdapter<T> adapter = (BaseRecycleViewAdapter<T>) list.getAdapter();
                if (adapter != null && adapter.getDataCount() > 0) return adapter.getItems();
            }
            if (f.isAdded()) {
                List<T> inner = items(f.getChildFragmentManager(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    static List<String> titles(List<Posts> posts) {
        List<String> titles = new ArrayList<>();
        for (Posts p : posts) titles.add(p.getTitle());
        return titles;
    }

    @Test
    public void theCommunityTabListsTheNewestPosts() throws Exception {
        SearchTest.startApp();
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        main.findViewById(R.id.tab_community).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<Posts> posts = listed(main.getSupportFragmentManager(), FragmentPostsListInCommunityV3.class);
        assertEquals("通关感想", posts.get(0).getTitle());
        assertTrue(titles(posts).contains("新手开荒攻略"));
    }

    /** The shown view under {@code root} holding a TextView with {@code text}, as its row in a list. */
    static View row(ViewGroup list, String text) throws InterruptedException {
        UserTest.waitFor("a row with " + text, () -> shownRow(list, text) != null);
        return shownRow(list, text);
    }

    static View shownRow(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (HomeTest.texts(list.getChildAt(i)).contains(text + "|")) return list.getChildAt(i);
        }
        return null;
    }

    static JsonObject row(String table, String... keysAndValues) {
        synchronized (Backend.server.store()) {
            return Backend.server.store().find(table, keysAndValues);
        }
    }

    @Test
    public void aForumIsFollowedFromTheForumListAndItsPageListsItsPostsInTheChosenOrder() throws Exception {
        SearchTest.startApp();
        UserTest.logIn("13800000002", "abcdef");
        BbsListActivity forums = Robolectric.buildActivity(BbsListActivity.class, new Intent()).setup().get();
        View forum = row(forums.findViewById(R.id.recyclerView), "星海远航");
        TextView follow = forum.findViewById(R.id.bbs_attention);
        assertEquals("关注", follow.getText().toString());
        Thread.sleep(700);
        follow.performClick();
        UserTest.waitFor("followed", () -> row("follows", "user_id", "10002", "type", "forum", "target_id", "2001") != null);
        UserTest.waitFor("the button shows it", () -> HomeTest.texts(shownRow(forums.findViewById(R.id.recyclerView), "星海远航")).contains("已关注|"));

        Thread.sleep(700);
        forum.performClick();
        BbsActivity page = UserTest.start(BbsActivity.class, UserTest.nextStarted(forums));
        assertEquals(List.of("求组队", "新手开荒攻略"), titles(listed(page.getSupportFragmentManager(), FragmentPostsList.class)));
        assertEquals("星海远航", ((TextView) page.findViewById(R.id.txt_title_v2)).getText().toString());

        Thread.sleep(700);
        page.findViewById(R.id.rightTitle).performClick();
        View sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(Looper.getMainLooper()).idle();
        sorts.findViewById(R.id.sort2).performClick();
        UserTest.waitFor("newest replies first", () -> {
            List<Posts> posts = items(page.getSupportFragmentManager(), FragmentPostsList.class);
            return posts != null && "新手开荒攻略".equals(posts.get(0).getTitle());
        });
        assertEquals("最新回复", ((TextView) page.findViewById(R.id.rightTitle)).getText().toString());
    }
}
