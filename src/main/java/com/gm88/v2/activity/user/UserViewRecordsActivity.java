/*
 * Shows recent-activity history as two tabs: the base tab activity pairs each fragment from
 * createFragments with the title at the same index. It uses custom corner-mark tab items with
 * 12-size text and a zero-height selection indicator.
 */
package com.gm88.v2.activity.user;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;

import java.util.ArrayList;

public class UserViewRecordsActivity extends TabLayoutActivity2 {
    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("最近浏览");
        // A zero indicator height hides the underline under the selected tab.
        tabLayout.setSelectedTabIndicatorHeight(0);
        dividerLine.setVisibility(View.VISIBLE);
    }

    @Override
    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The "1" and "2" arguments are in the same order as the titles, so the first fragment
        // goes under the first title.
        fragments.add(GameViewRecordsFragment.newInstance("1"));
        fragments.add(GameViewRecordsFragment.newInstance("2"));
        return fragments;
    }

    @Override
    public String[] createTabTitles() {
        return new String[]{"下载历史", "浏览历史"};
    }

    @Override
    public int getTabTextSize() {
        return 12;
    }

    @Override
    public boolean isCustomTabEnabled() {
        return true;
    }

    @Override
    public CornerMarkTabItem createCornerMarkTab() {
        return new GameCateTabItem(this);
    }

}
