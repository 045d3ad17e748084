/*
 * Hosts a single UserListFragemnt that lists user.my_fans_list with a dedicated item layout, for
 * the user id passed under the key STRING, under a new-follows title. Opening the screen also
 * saves the current server time, in whole seconds, as the user's attention_query_time and then
 * requests a fresh new-message count.
 */
package com.gm88.v2.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.NewMessageUtils;
import com.gm88.v2.util.TimeUtils;
import com.lanlara.game.R;

public class UserListActivity extends BaseActivityV2 {


    @BindView(R.id.content)
    FrameLayout content;

    String userId;

    @Override
    protected boolean parseArguments(Bundle arguments) {
        // If the STRING key is absent, userId stays null and the fragment's request carries no
        // user_id.
        userId = arguments.getString("STRING");
        return super.parseArguments(arguments);
    }

    @Override
    protected void initViews() {
        super.initViews();
        UserListFragemnt userListFragemnt = UserListFragemnt.newInstanceWithLayout("user.my_fans_list", userId, R.layout.v2_user_item2);
        // commitNowAllowingStateLoss adds the fragment synchronously, so it exists when initViews
        // returns, and it does not throw if the activity's state has already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.content, userListFragemnt).show(userListFragemnt).commitNowAllowingStateLoss();

        //记录拉取时间
        SharedPrefs.putGlobalLong((SharedPrefs.getUserKey("attention_query_time")), (int) (TimeUtils.getServerTimeMillis() / 1000));
        NewMessageUtils.requestNewMessageCount();
    }

    @Override
    public void initTitleBar() {
        rlDownload.setVisibility(View.GONE);
        setTitleText("新增关注");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragemnt;
    }
}
