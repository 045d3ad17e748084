/*
 * Full-screen paged list of forums that opens a forum on tap, or opens the forum search from the
 * title bar. The base list activity calls loadPage with an offset and page size. Each call sends a
 * signed "forum.get_list" request, sorted by the order value read in parseArguments when one is
 * given, and hands the response to the shared loader. The first page also asks for the configured
 * official forums and puts them into the adapter's top items, which are shown with the list
 * header.
 */
package com.gm88.v2.activity.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import api.SignedApi;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.BbsAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.util.ActivityNavigator;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;
import app.request.BaseSubscriber;

import java.util.ArrayList;
import java.util.Map;

public class BbsListActivity extends BaseListActivity<Bbs> {

    /**
     * Sort key taken from the "STRING" extra. It is sent as order_by only when non-empty, and it
     * is also passed on to the search screen.
     */
    private String orderBy;


    @Override
    protected boolean parseArguments(Bundle bundle) {

        orderBy = bundle.getString("STRING");

        return super.parseArguments(bundle);
    }

    @Override
    protected boolean isCustomStatusBar() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitleText("全部专区");
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();

        // White status bar with dark icons, matching the white title bar set below.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();

        layoutTitle.setBackgroundResource(R.color.white);

        rlDownload.setVisibility(View.GONE);
        llRightLayoutSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public BaseRecycleViewAdapter<Bbs> createAdapter() {
        // Built once and reused, so repeated calls keep the same adapter, header and click
        // listener.
        if (adapter == null) {
            adapter = new BbsAdapter(activity, new ArrayList<Bbs>(), 2);
            ((BbsAdapter) adapter).setHeaderLayout(R.layout.header_bbs_list);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<Bbs>() {
                @Override
                public void onItemClick(View v, Bbs item, int position) {
                    ActivityNavigator.openBbs(activity, item.getForum_id());
                }
            });
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int type) {
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    @Override
    public void loadPage(final int offset, int pageSize) {
        Map<String, String> map = AppHelper.buildActionParamsWithToken("forum.get_list");
        map.put("offset", offset + "");
        map.put("limitsize", pageSize + "");
        if (!TextUtils.isEmpty(orderBy)) {
            map.put("order_by", orderBy);
        }

        // Only offset 0 asks for the official-forum config. A later page, e.g. offset 20 with page
        // size 20, sends just offset, limitsize and order_by.
        if (offset == 0) {
            map.put("need_config_bbs", "1");

        }

        SignedApi.getInstance().requestBbsPage(new BaseSubscriber<PageList<Bbs>>(activity) {
            @Override
            public void onNext(PageList<Bbs> bbsPageList) {
                // Top items are replaced only on the first page, so paging further leaves them as
                // they were.
                if (offset == 0) {
                    ((BbsAdapter) adapter).setTopItems(bbsPageList.getOfficial_forums());
                }

                loader.onPageLoaded(bbsPageList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Lets the loader leave its loading state after the base subscriber has handled
                // the error.
                loader.notifyLoadFailed();
            }
        }, map);
    }

    @OnClick(R.id.ll_right_layout_search)
    public void onRightLayoutSearchClick(View v){
        ActivityNavigator.openSearchBbs(activity,orderBy);
    }

}
