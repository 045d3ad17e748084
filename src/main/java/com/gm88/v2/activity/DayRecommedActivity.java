/*
 * Fills BaseListActivity's paged list from the game.recommend action. loadPage turns the requested
 * offset and limit into request parameters, then hands each result page or failure back to the
 * shared loader, which drives paging and the empty state.
 */
package com.gm88.v2.activity;

import android.view.View;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.DayRecommendAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.DayRecommend;
import com.gm88.v2.bean.EmptyPageConfig;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 每日推荐: the paged list of past daily recommendations.
 */
public class DayRecommedActivity extends BaseListActivity<DayRecommend> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_list_day_recommend;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("每日推荐");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    public BaseRecycleViewAdapter<DayRecommend> createAdapter() {
        return new DayRecommendAdapter(activity, new ArrayList<DayRecommend>());
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int state) {
        // Returns the same image and text whatever state is passed.
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    @Override
    public void loadPage(int offset, int limit) {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("game.recommend");
        params.put("offset", offset + "");
        // The request's page-size parameter is named limitsize, not limit.
        params.put("limitsize", limit + "");
        SignedApi.getInstance().requestDayRecommends(new BaseSubscriber<PageList<DayRecommend>>(activity) {
            @Override
            public void onNext(PageList<DayRecommend> list) {
                loader.onPageLoaded(list);
            }

            @Override
            public void onError(Throwable e) {
                // BaseSubscriber's error handling runs first and the loader is told second.
                // onPageLoaded and notifyLoadFailed are the only two outcomes the loader receives
                // from this request.
                super.onError(e);
                loader.notifyLoadFailed();
            }
        }, params);
    }
}
