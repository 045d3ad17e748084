/*
 * Tab screen holding two GameBBSFragemnt pages, all games (type 1) and followed games (type 2),
 * with titles listed in the same order as the fragments.
 */
package com.gm88.v2.activity.community;

import android.view.View;

import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.base.TabLayoutActivity;

import java.util.ArrayList;

public class GameBBSTabActivity extends TabLayoutActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText(new StringBuilder("全部游戏专区").toString());
        // Shows the divider line and hides the download area inherited from the base layout.
        dividerLine.setVisibility(View.VISIBLE);
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    public ArrayList<BaseV4Fragment> createFragments() {
        ArrayList<BaseV4Fragment> fragments = new ArrayList<>();
        fragments.add(GameBBSFragemnt.newInstance(1));
        fragments.add(GameBBSFragemnt.newInstance(2));
        return fragments;
    }

    @Override
    public String[] createTabTitles() {
        return new String[]{"全部游戏","我的关注"};
    }
}
