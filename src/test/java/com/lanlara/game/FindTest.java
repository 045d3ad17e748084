/*
 * Opens the main activity, switches to the Find tab and waits until its categories list and its
 * content list are filled, then checks the order of their texts. Clicking a category row must then
 * replace the hot ranking with that category's games. Text is read with HomeTest.texts, which
 * these checks treat as each item's text followed by "|".
 */
package com.lanlara.game;

import static com.lanlara.game.HomeTest.texts;
import static com.lanlara.game.HomeTest.waitUntil;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.activity.MainActivityV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Find tab: the stand-in's categories beside its rankings; a category lists its games. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class FindTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /**
     * Each text followed by "|" must occur, and its first occurrence must come after the first
     * occurrence of the text before it; with fewer than two texts nothing is checked, and a
     * failure shows the whole text.
     */
    static void assertInOrder(String shown, String... texts) {
        for (int i = 1; i < texts.length; i++) {
            assertTrue(shown, shown.indexOf(texts[i - 1] + "|") >= 0
                    && shown.indexOf(texts[i] + "|") > shown.indexOf(texts[i - 1] + "|"));
        }
    }

    @Test
    public void findShowsCategoriesAndTheHotRankingThenACategorysGames() throws Exception {
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        main.findViewById(R.id.tab_find).performClick();
        // fragments index 1 is the Find page, and its view exists only once the tab click has been
        // handled.
        waitUntil("the Find page shows", () -> main.fragments.get(1).getView() != null);
        View find = main.fragments.get(1).getView();
        waitUntil("the categories and the hot ranking arrive", () -> texts(find.findViewById(R.id.gameCategories)).contains("解谜|")
                && texts(find.findViewById(R.id.gameCateContent)).contains("深海餐厅|"));

        RecyclerView categories = find.findViewById(R.id.gameCategories);
        assertInOrder(texts(categories), "排行", "角色扮演", "模拟经营", "解谜");
        assertInOrder(texts(find.findViewById(R.id.gameCateContent)), "热门榜", "像素农场", "方块大师", "星海远航", "迷雾侦探", "深海餐厅");

        Thread.sleep(700); // ClickGuard drops a click within 600 ms of the one before
        // Child 2 is the third row laid out; by the order asserted above, that is the second
        // category after the ranking row.
        categories.getChildAt(2).performClick();
        // Waiting for one game to show and a ranking-only game to go confirms that the list was
        // replaced, not just added to.
        waitUntil("the category's games show", () -> texts(find.findViewById(R.id.gameCateContent)).contains("像素农场|")
                && !texts(find.findViewById(R.id.gameCateContent)).contains("方块大师|"));
        String shown = texts(find.findViewById(R.id.gameCateContent));
        assertTrue(shown, shown.contains("深海餐厅|") && !shown.contains("星海远航|"));
    }
}
