/*
 * Two-tab "my follows" screen built on TabLayoutActivity2. The first tab lists followed users
 * through UserListFragemnt with the "user.my_follow_list" action, and the second lists followed
 * forums through BbsListFragemnt with "attention". Titles pair with fragments by position, so
 * adding a tab means changing both createFragments and createTabTitles.
 */
package com.gm88.v2.activity.user;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.gm88.v2.activity.community.BbsListFragemnt;
import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;

import java.util.ArrayList;

public class MyAttentionActivity extends TabLayoutActivity2 {

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("我的关注");
        rlDownload.setVisibility(View.GONE);
        // An indicator height of 0 hides the selected-tab underline.
        tabLayout.setSelectedTabIndicatorHeight(0);

        dividerLine.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isCustomTabEnabled() {
        return true;
    }

    @Override
    public CornerMarkTabItem createCornerMarkTab() {
        // With custom tabs enabled, each tab is drawn with this item view.
        return new GameCateTabItem(this);
    }

    @Override
    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(UserListFragemnt.newInstance("user.my_follow_list", null));
        list.add(BbsListFragemnt.newInstance("attention"));
        return list;
    }

    @Override
    public String[] createTabTitles() {
        // The trailing comma is legal in an array initializer and adds no element, so there are
        // exactly two titles.
        return new String[]{"好友", "专区",};
    }

    @Override
    public int getTabTextSize() {
        return 12;
    }

}
