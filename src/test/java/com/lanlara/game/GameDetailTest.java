package com.lanlara.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.gm88.game.user.model.UserManager;
import com.gm88.v2.activity.games.GameInfoActivityV2;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A game's detail page, its gifts, evaluations and game sheets, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class GameDetailTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void loggedOut() {
        UserManager.getInstance().logout();
    }

    static GameInfoActivityV2 openGame(String gameId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameInfoActivityV2.class).putExtra(GameInfoActivityV2.GAME_ID, gameId);
        GameInfoActivityV2 game = Robolectric.buildActivity(GameInfoActivityV2.class, intent).setup().get();
        TabLayout tabs = game.findViewById(R.id.tabLayout);
        UserTest.waitFor("the detail arrives", () -> tabs.getTabCount() > 0);
        return game;
    }

    @Test
    public void aGameOpensWithItsNameTabsAndDetails() throws Exception {
        GameInfoActivityV2 game = openGame("1001");
        assertEquals("星海远航", ((TextView) game.findViewById(R.id.game_name)).getText().toString());
        TabLayout tabs = game.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        String shown = HomeTest.texts(game.findViewById(R.id.viewPager));
        assertTrue(shown, shown.contains("一款回合制太空冒险游戏。"));
    }
}
