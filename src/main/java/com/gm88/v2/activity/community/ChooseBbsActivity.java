/*
 * Picker activity with two tabs, each a BbsListFragemnt: followed forums with a search box, and
 * official forums. The fragment that receives the pick sets the result and finishes this activity.
 * Tab titles are listed in the same order as the fragments.
 */
package com.gm88.v2.activity.community;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;

import java.util.ArrayList;

/**
 * 选择专区
 */
public class ChooseBbsActivity extends TabLayoutActivity2 {


    /**
     * Request code for results that BbsListFragemnt forwards to its own caller.
     */
    public static final int REQUEST_CHOOSE_BBS = 101;

    @Override
    protected void initViews() {
        super.initViews();

        setTitleText("选择专区");

        tabLayout.setSelectedTabIndicatorHeight(0);
        // 0 is TabLayout's scrollable mode. The indicator is hidden by its zero height set above.
        tabLayout.setTabMode(0);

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
        list.add(BbsListFragemnt.newInstanceWithSearch(BbsListFragemnt.TYPE_ATTENTION, true));
        list.add(BbsListFragemnt.newInstance(BbsListFragemnt.TYPE_OFFICIAL));
        return list;
    }

    @Override
    public String[] createTabTitles() {
        return new String[]{"关注的专区", "官方专区"};
    }

    @Override
    public int getTabTextSize() {
        return 14;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results of requests started through the activity arrive here. They are passed on to
        // every added fragment, which is where the search result is handled.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
