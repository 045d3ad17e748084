/*
 * Drives the category game list through the app's own navigation. A main activity is set up and
 * ActivityNavigator is asked to open a category. The intent Robolectric records as the next
 * started activity is then used to build GameListActivity, and the test waits on the views that
 * activity fills from the backend. Backend.start runs once before the class, so both tests read
 * one store; the second test adds category "4" to it, and nothing here removes it.
 */
package com.lanlara.game;

import static com.lanlara.game.HomeTest.texts;
import static com.lanlara.game.HomeTest.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.games.GameListActivity;
import com.gm88.v2.bean.Category;
import com.gm88.v2.util.ActivityNavigator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A category's game list: its hottest game on top, the rest of its games below. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class GameListTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void categoryListShowsItsGamesWithTheHottestOnTop() throws Exception {
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        Category puzzles = new Category();
        puzzles.setCate_id("3");
        puzzles.setName("解谜");
        ActivityNavigator.openGameListByCategory(main, puzzles);
        // The navigator's startActivity is only recorded, so building the list from the recorded
        // intent also checks the extras the navigator puts in it.
        Intent next = shadowOf(main).getNextStartedActivity();
        GameListActivity list = Robolectric.buildActivity(GameListActivity.class, next).setup().get();

        // The rows arrive asynchronously, so the test polls for a known game of category 3 before
        // reading any other view.
        waitUntil("the category's games arrive", () -> texts(list.findViewById(R.id.recyclerView)).contains("迷雾侦探|"));
        String top = texts(list.findViewById(R.id.cateGameListTopLL));
        assertTrue(top, top.contains("方块大师|"));
        String rows = texts(list.findViewById(R.id.recyclerView));
        // The hottest game must show only in the top block and not again among the rows, and
        // "像素农场" must stay out of this category's rows.
        assertTrue(rows, !rows.contains("方块大师|") && !rows.contains("像素农场|"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("解谜|"));
    }

    @Test
    public void aCategoryWithNoGamesShowsItsEmptyPage() throws Exception {
        JsonObject strategy = new JsonObject();
        strategy.addProperty("cate_id", "4");
        strategy.addProperty("name", "策略");
        // The insert holds the store's monitor, as the read in GameScreensTest does, so it does
        // not interleave with other code that synchronizes on the store.
        synchronized (Backend.server.store()) {
            Backend.server.store().insert("categories", strategy);
        }
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        Category category = new Category();
        category.setCate_id("4");
        category.setName("策略");
        ActivityNavigator.openGameListByCategory(main, category);
        GameListActivity list = Robolectric.buildActivity(GameListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // Category "4" is expected to have no games, so instead of rows the page must show its
        // empty-record text "暂无记录".
        waitUntil("the empty page shows", () -> texts(list.getWindow().getDecorView()).contains("暂无记录|"));
    }
}
