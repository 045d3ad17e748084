/*
 * Shows a paged list of activities inside the BaseListActivity framework. The base class calls
 * loadPage with an offset and limit, and the reply goes back through loader.onPageLoaded, or
 * loader.notifyLoadFailed on error. An optional tag read in parseArguments narrows every page
 * request, and a tapped item opens its detail screen.
 */
package com.gm88.v2.activity.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.ActivityAdapter;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.ActivityBean;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.util.ActivityNavigator;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 活动列表; opened with a tag (STRING) it lists the activities under that tag.
 */
public class ActivityTabPager extends BaseListActivity<ActivityBean> {

    private String locateTag;

    @Override
    protected boolean parseArguments(Bundle bundle) {
        // Null when no STRING extra is given; loadPage then sends no tag filter.
        locateTag = bundle.getString("STRING");
        return super.parseArguments(bundle);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("活动");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    public BaseRecycleViewAdapter<ActivityBean> createAdapter() {
        // Built only once and then reused, so repeated calls by the base class keep the same
        // adapter and click listener.
        if (adapter == null) {
            adapter = new ActivityAdapter(activity, new ArrayList<ActivityBean>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<ActivityBean>() {
                @Override
                public void onItemClick(View view, ActivityBean item, int position) {
                    ActivityNavigator.openActivityDetail(activity, item, view);
                }
            });
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int state) {
        // The same empty page is returned whatever state the base class passes.
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无活动");
    }

    @Override
    public void loadPage(int offset, int limit) {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("activity.get_list");
        // Offset and limit come from the base list loader and are sent as decimal strings, the
        // limit under the name "limitsize".
        params.put("offset", offset + "");
        params.put("limitsize", limit + "");
        if (!TextUtils.isEmpty(locateTag)) {
            params.put("tag", locateTag);
        }
        SignedApi.getInstance().getFavoriteList(new BaseSubscriber<PageList<ActivityBean>>(activity) {
            @Override
            public void onNext(PageList<ActivityBean> list) {
                loader.onPageLoaded(list);
            }

            @Override
            public void onError(Throwable e) {
                // The shared error handling in super runs first, then notifyLoadFailed tells the
                // list loader this page did not arrive.
                super.onError(e);
                loader.notifyLoadFailed();
            }
        }, params);
    }
}
