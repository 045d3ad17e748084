/*
 * Extends TitleCallback with a callback for the loaded tab list and one for games loaded for a
 * named tab.
 */
package app.home.listener;

import com.gm88.game.TitleCallback;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.TabBean;

import java.util.ArrayList;
import java.util.List;

public interface TabAndGamesListener extends TitleCallback {
    void onTabsLoaded(List<TabBean> list);
    void onGamesLoaded(ArrayList<GameV2> games, String tab);
}
