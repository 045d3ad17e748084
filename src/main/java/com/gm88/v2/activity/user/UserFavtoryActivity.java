/*
 * Shows favourites in three tabs: games, posts and game sheets, each backed by a list fragment in
 * favourite mode. TabLayoutActivity2 builds the tabs from createTabTitles and createFragments, so
 * the two must list their entries in the same order. Custom tab items come from
 * createCornerMarkTab. initViews sets the title, hides the download entry and hides the tab
 * indicator by giving it zero height, showing a divider line in its place.
 */
package com.gm88.v2.activity.user;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.gm88.v2.activity.games.GameListFragemnt;
import com.gm88.v2.activity.games.GameSheetFragment;
import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.fragment.FragmentPostsList;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;

import java.util.ArrayList;

public class UserFavtoryActivity extends TabLayoutActivity2 {

    @Override
    public boolean isCustomTabEnabled() {
        return true;
    }

    @Override
    public int getTabTextSize() {
        return 12;
    }

    @Override
    public String[] createTabTitles() {
        return new String[]{"游戏", "帖子", "游戏单"};
    }

    @Override
    public ArrayList<Fragment> createFragments() {

        ArrayList<Fragment> list = new ArrayList<>();
        // The order here matches the titles array: index 0 is games, 1 is posts and 2 is game
        // sheets.
        list.add(GameListFragemnt.newFavoriteInstance());
        list.add(FragmentPostsList.newByListType("fav"));
        list.add(GameSheetFragment.newInstance("fav", ""));
        return list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("我的收藏");
        rlDownload.setVisibility(View.GONE);

        // A height of 0 hides the selected-tab underline.
        tabLayout.setSelectedTabIndicatorHeight(0);
        dividerLine.setVisibility(View.VISIBLE);
    }

    @Override
    public CornerMarkTabItem createCornerMarkTab() {
        return new GameCateTabItem(this);
    }
}
