/*
 * Shows a paged list of report entries on a gray background, fed page by page through the base
 * list activity's loader. loadPage sends one signed request per page and passes either the page or
 * the failure back to loader, while createAdapter supplies the one ReportGameAdapter the base
 * class displays.
 */
package com.gm88.v2.activity.user;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.ReportGameAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.ReportGame;
import com.gm88.v2.view.RecycleViewDivider;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

public class ReportGameListActivity extends BaseListActivity<ReportGame> {
    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("鸣谢推荐");
        // Hides the download area that the base title bar provides.
        rlDownload.setVisibility(View.GONE);
        swipeRefreLayout.setBackgroundResource(R.color.v2_bg_grayf4f5f7);
        // 15dp of padding on all four sides around the list.
        recyclerView.setPadding(DensityUtil.dp2px(activity, 15), DensityUtil.dp2px(activity, 15), DensityUtil.dp2px(activity, 15), DensityUtil.dp2px(activity, 15));
        // The divider uses the same gray as the refresh layout's background, so the 15dp gaps
        // between items blend into it.
        recyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL, DensityUtil.dp2px(activity, 15), getResources().getColor(R.color.v2_bg_grayf4f5f7)));
    }

    @Override
    public BaseRecycleViewAdapter createAdapter() {
        // Created once; later calls return the same adapter, so the base class always works with
        // one instance.
        if (adapter == null) {
            adapter = new ReportGameAdapter(activity, new ArrayList<>());
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int num) {
        // The default empty page is used whatever num is.
        return EmptyPageConfig.getDefault();
    }

    @Override
    public void loadPage(int page, int pageSize) {
        Map<String, String> paramsMap = AppHelper.buildActionParamsWithToken("user.report_list");
        // page is sent unchanged as offset and pageSize as limitsize, both converted to strings.
        paramsMap.put("offset", "" + page);
        paramsMap.put("limitsize", "" + pageSize);

        SignedApi.getInstance().requestReportList(new BaseSubscriber<PageList<ReportGame>>(activity) {
            @Override
            public void onNext(PageList<ReportGame> result) {
                loader.onPageLoaded(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the base error handling, the loader is told this page failed.
                loader.notifyLoadFailed();
            }
        }, paramsMap);
    }
}
