/*
 * Shows two tabs, follows and fans, each a UserListFragemnt for the user id passed under the key
 * STRING, built on the tab scaffolding of TabLayoutActivity2. createFragments and createTabTitles
 * are matched by position, so the first title labels the follow list and the second labels the fan
 * list.
 */
package com.gm88.v2.activity.user;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;

import java.util.ArrayList;

public class UserListByTabActivity extends TabLayoutActivity2 {

    String userId;

    @Override
    protected boolean parseArguments(Bundle arguments) {
        // A missing STRING key leaves userId null, and both lists then send no user_id.
        userId = arguments.getString("STRING");
        return super.parseArguments(arguments);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("用户详情");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // An indicator height of 0 hides the underline beneath the selected tab.
        tabLayout.setSelectedTabIndicatorHeight(0);
    }

    @Override
    public CornerMarkTabItem createCornerMarkTab() {
        return new GameCateTabItem(this);
    }

    @Override
    public ArrayList<Fragment> createFragments() {
        // The order must match createTabTitles: index 0 is the follow list and index 1 is the fan
        // list.
        ArrayList<Fragment> fragments = new ArrayList<>();
        UserListFragemnt attention = UserListFragemnt.newInstance("user.my_follow_list", userId);
        fragments.add(attention);
        UserListFragemnt fans = UserListFragemnt.newInstance("user.my_fans_list", userId);
        fragments.add(fans);
        return fragments;
    }

    @Override
    public String[] createTabTitles() {
        return new String[]{"关注", "粉丝"};
    }

    @Override
    public int getTabTextSize() {
        return 12;
    }

    @Override
    public boolean isCustomTabEnabled() {
        return true;
    }
}
