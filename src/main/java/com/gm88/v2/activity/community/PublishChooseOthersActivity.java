/*
 * Screen for picking one of the current user's own posts to insert into new content. It hosts a
 * single posts tab, built in select mode for the logged-in user's uid, and hides the tab strip
 * because there is only one tab.
 */
package com.gm88.v2.activity.community;

import android.view.View;

import com.gm88.game.user.model.UserManager;
import com.gm88.v2.activity.user.UserPostsListFragemnt;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.base.TabLayoutActivity;

import java.util.ArrayList;

public class PublishChooseOthersActivity extends TabLayoutActivity {
    /**
     * Request code that callers can use when starting this screen for a result.
     */
    public static final int REQUEST_CODE = 0x88;


    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("选择要插入的内容");
        tabLayout.setVisibility(View.GONE);
        rlDownload.setVisibility(View.GONE);
    }


    @Override
    public ArrayList<BaseV4Fragment> createFragments() {
        ArrayList<BaseV4Fragment> fragments = new ArrayList<>();
        // Expects user info to be present, since the result is dereferenced without a check.
        String uid = UserManager.getInstance().getUserInfo().getUid();
        fragments.add(UserPostsListFragemnt.newSelectInstance(uid));
        return fragments;
    }

    @Override
    public String[] createTabTitles() {
        return new String[]{"帖子"};
    }



}
