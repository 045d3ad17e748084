/*
 * Shows game gifts through one GiftListFragment created with both arguments null. It reuses
 * TabLayoutActivity2 but hides the tab strip, the divider and the download button, because there
 * is only one tab. The single title in createTabTitles matches that single fragment.
 */
package com.gm88.v2.activity.user;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.gm88.v2.activity.games.GiftListFragment;
import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;

import java.util.ArrayList;

public class MyGiftActivity extends TabLayoutActivity2 {

    @Override
    protected void initViews() {
        // Only delegates. The screen-specific setup lives in initTitleBar.
        super.initViews();
    }

    @Override
    public void initTitleBar() {
        setTitleText("游戏礼包");
        // With a single page the tab strip serves no purpose, so it is hidden along with its
        // indicator.
        tabLayout.setVisibility(View.GONE);
        tabLayout.setSelectedTabIndicatorHeight(0);
        dividerLine.setVisibility(View.GONE);
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    public boolean isCustomTabEnabled() {
        return true;
    }

    @Override
    public CornerMarkTabItem createCornerMarkTab() {
        return new GameCateTabItem(this);
    }

    @Override
    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        // Both arguments are null, unlike the screens that pass an action name.
        list.add(GiftListFragment.newInstance(null, null));
        return list;
    }

    @Override
    public String[] createTabTitles() {
        return new String[]{"游戏礼包"};
    }

    @Override
    public int getTabTextSize() {
        return 12;
    }

}
