/*
 * Shows a paged list of forum posts from the "forum.moyouji" action, under a title taken from the
 * launch bundle. loadPage sends offset and limit without a user token and hands each page to the
 * base class's loader; on failure it marks the load as failed. The adapter is created once with a
 * fixed 15dp divider. Tapping a row opens the post detail by its id.
 */
package com.gm88.v2.activity.community;

import android.os.Bundle;
import android.view.View;

import api.SignedApi;

import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.MoYouJiPostsAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.RecycleViewSameVerticalDivider;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

public class MoYouJiPostsList extends BaseListActivity<Posts> {

    /**
     * Read from the bundle in parseArguments and shown in initTitleBar. A missing "STRING" key
     * leaves it null.
     */
    String title;

    @Override
    protected boolean parseArguments(Bundle bundle) {
        // Stored before the base parsing runs. setTitleText in initTitleBar relies on this value
        // already being set.
        title = bundle.getString("STRING");
        return super.parseArguments(bundle);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds 15dp of left and right padding and no top or bottom padding.
        recyclerView.setPadding(DensityUtil.dp2px(activity, 15),0,DensityUtil.dp2px(activity, 15),0);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The download entry of the shared title bar is hidden on this screen.
        rlDownload.setVisibility(View.GONE);
        setTitleText(title);
    }

    @Override
    public void loadPage(int offset, int limit) {
        // No token is added, unlike the per-user favorites list.
        Map<String, String> params = AppHelper.buildActionParams("forum.moyouji");
        params.put("offset", offset + "");
        params.put("limitsize", limit + "");
        SignedApi.getInstance().getMoYouJiPosts(new BaseSubscriber<PageList<Posts>>(activity) {
            @Override
            public void onNext(PageList<Posts> gameCategoryTotal) {
                loader.onPageLoaded(gameCategoryTotal);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loader.notifyLoadFailed();
            }
        }, params);
    }

    @Override
    public BaseRecycleViewAdapter<Posts> createAdapter() {
        if (adapter == null) {

            adapter = new MoYouJiPostsAdapter(activity, new ArrayList<Posts>());
            // The divider is added inside the null check, so calling this again returns the cached
            // adapter without stacking a second decoration.
            recyclerView.addItemDecoration(new RecycleViewSameVerticalDivider(DensityUtil.dp2px(activity, 15)));
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<Posts>() {
                @Override
                public void onItemClick(View view, Posts item, int position) {
                    // Only the post id is passed on, so the detail screen works from that id.
                    ActivityNavigator.openPostDetailById(activity,item.getPosts_id());
                }
            });
        }
        return adapter;
    }


    @Override
    public EmptyPageConfig createEmptyConfig(int dataSize) {
        // Returns the same empty-state text whatever dataSize is.
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

}
