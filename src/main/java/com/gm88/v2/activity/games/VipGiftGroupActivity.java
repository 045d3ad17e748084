/*
 * Lists the user's VIP gift groups in a paged list provided by BaseListActivity. The base class
 * calls loadPage and renders results through the adapter returned by createAdapter. loadPage sends
 * a signed game.vip_gift request. It then hands the returned page to loader, or tells loader that
 * the load failed.
 */
package com.gm88.v2.activity.games;

import android.view.View;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GiftGroupAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GiftGroup;
import com.gm88.v2.view.RecycleViewSameVerticalDivider;
import com.lanlara.game.R;

import java.util.Map;

public class VipGiftGroupActivity extends BaseListActivity<GiftGroup> {
    @Override
    public void initTitleBar() {
        // Runs the base title-bar setup before adjusting recyclerView, which the base class
        // provides.
        super.initTitleBar();
        setTitleText("会员礼包");
        rlDownload.setVisibility(View.GONE);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.v2_bg_grayf4f5f7));
        recyclerView.addItemDecoration(new RecycleViewSameVerticalDivider(DensityUtil.dp2px(activity, 15)));
    }

    @Override
    public BaseRecycleViewAdapter<GiftGroup> createAdapter() {
        // Created once with no initial items and returned again on every later call.
        if (adapter == null) {
            adapter = new GiftGroupAdapter(activity, null);
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int page) {
        // Returns the same empty-page image and text whatever page number is asked for.
        return new EmptyPageConfig(R.drawable.bg_empty_gift,"暂无游戏礼包");
    }

    @Override
    public void loadPage(final int page,int pagesize) {
        final Map<String, String> values  = AppHelper.buildActionParamsWithToken("game.vip_gift");
        SignedApi.getInstance().getVipGiftList(new BaseSubscriber<PageList<GiftGroup>>(activity) {
            @Override
            public void onNext(PageList<GiftGroup> pageData) {
                loader.onPageLoaded(pageData);
            }
            @Override
            public void onError(Throwable e) {
                // super.onError runs the subscriber's default error handling before loader is told
                // that the page failed.
                super.onError(e);
                loader.notifyLoadFailed();
            }
        }, values);
    }
}
