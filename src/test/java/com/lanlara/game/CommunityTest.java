package com.lanlara.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.user.model.UserManager;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.fragment.FragmentPostsListInCommunityV3;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
