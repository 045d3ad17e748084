/*
 * Shows a paged list of users fetched with the "user.get_list" action; tapping a row opens that
 * user's detail screen, and following a user updates its row in place. BaseListActivity calls
 * loadPage with an offset and page size. Results go to loader.onPageLoaded and failures go to
 * loader.notifyLoadFailed. The adapter is created once in createAdapter and reused. initViews
 * attaches a FollowPresenter that reports back through the FollowCallback methods, and only the
 * user variant acts on the report.
 */
package com.gm88.v2.activity;

import android.view.View;

import api.SignedApi;

import app.request.LoadingSubscriber;
import app.social.FollowPresenter;

import app.core.mvp.community.view.FollowCallback;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.UserAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.User;
import com.gm88.v2.util.ActivityNavigator;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

public class MasterListActivity extends BaseListActivity<User> implements FollowCallback {
    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("大神推荐");
        ((UserAdapter)adapter).setFollowListener(new FollowPresenter(this, this));
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<User>() {
            @Override
            public void onItemClick(View view, User item, int position) {
                ActivityNavigator.openUserDetail(activity, item.getUser_id());
            }
        });
    }

    @Override
    public BaseRecycleViewAdapter<User> createAdapter() {
        // Lazy creation returns the same instance on repeated calls, so the listeners attached in
        // initViews stay on the adapter that is shown.
        if(adapter == null){
            adapter = new UserAdapter(activity, new ArrayList<User>());
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int totalCount) {
        // totalCount is ignored, so every empty state shows the same image and text.
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    @Override
    public void loadPage(int offset, int pagesize) {
        Map<String, String> map = AppHelper.buildActionParamsWithToken("user.get_list");
        // Both paging values are sent as decimal strings; for example, offset 20 and pagesize 10
        // become "20" and "10".
        map.put("offset", offset + "");
        map.put("limitsize", pagesize + "");

        SignedApi.getInstance().requestUserList(new LoadingSubscriber<PageList<User>>(activity, swipeRefreLayout) {
            @Override
            public void onNext(PageList<User> listPageList) {
                loader.onPageLoaded(listPageList);
            }

            @Override
            public void onError(Throwable t) {
                // The base error handling runs first, then the list loader is told that this page
                // failed.
                super.onError(t);
                loader.notifyLoadFailed();
            }
        }, map);
    }

    @Override
    public void onGameFollowChanged(String game_id, boolean followed, int position) {

    }

    @Override
    public void onForumFollowChanged(String forum_id, boolean followed, int position) {

    }

    @Override
    public void onUserFollowChanged(String user_id, boolean followed, int position) {
        // The position from the callback indexes the adapter's current items. The id check ensures
        // that a different user now sitting at that index is left untouched.
        User user = (User) adapter.getItems().get(position);
        if(user_id.equals(user.getUser_id())){
            user.setFollowed(followed);
            // The fan count is adjusted locally instead of being refetched; for example, 41 fans
            // becomes 42 on follow and 40 on unfollow.
            user.setFans_cnt(user.getFans_cnt() + (followed ? 1 : -1));
            adapter.notifyItemChanged(position);
        }

    }

    @Override
    public void onTopicFollowChanged(String identifier, boolean followed, int position) {

    }
}
