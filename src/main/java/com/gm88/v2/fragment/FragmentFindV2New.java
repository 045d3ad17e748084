/*
 * Shows the discover feed as a paged list of index blocks requested from the "index.find" action,
 * 10 per page, on a white list with a 6dp gray divider between rows. Pausing, hiding, resuming and
 * showing the fragment all go through one guarded path. That path pauses or resumes the pagers
 * (R.id.index_item_vp) inside the visible rows. A login event reloads every block loaded so far in
 * a single request from offset 0.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.view.View;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.MainFindItemAdapter2;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.view.RecycleViewDivider;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class FragmentFindV2New extends BaseListFragment<IndexBlock> {
    boolean reload = false;
    protected boolean paused;
    protected boolean resumed;

    @Override
    public int getLayoutId() {
        return R.layout.v2_fragemnt_index;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        recyclerView.setBackgroundResource(R.color.white);
        // The divider is 6dp converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 1, DensityUtil.dpToPx(getActivity(), 6), getResources().getColor(R.color.v2_bg_gray), 0));
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    public BaseRecycleViewAdapter<IndexBlock> createAdapter() {
        if (adapter == null) {
            adapter = new MainFindItemAdapter2(getActivity(), new ArrayList<>());
        }

        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int loadResult) {
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    @Override
    public void loadPage(int offset, int limitSize) {
        Map map = AppHelper.buildActionParamsWithToken("index.find");
        map.put("offset", offset + "");
        map.put("limitsize", limitSize + "");
        // The boolean is sent as its text, "true" or "false".
        map.put("reload", reload + "");
        SignedApi.getInstance().requestIndexBlocks(new BaseSubscriber<PageList<IndexBlock>>(getActivity()) {
            @Override
            public void onNext(PageList<IndexBlock> list) {
                pageLoader.onPageLoaded(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The flag is true only when the first page fails, so the loader can treat that
                // differently from a failed later page.
                pageLoader.postLoadFailed(offset == 0);
            }
        }, map);
    }

    @Override
    public void onPause() {
        super.onPause();
        // As in onResume, the flags stop a repeated pause from running again, for example a hide
        // that follows a lifecycle pause.
        if(paused)return;
        paused = true;
        resumed = false;
        LogUtil.logDebugTag("LifeCircle",FragmentFindV2New.class.getSimpleName()+"|onPause");
        ViewUtils.pauseVisibleItems(recyclerView,R.id.index_item_vp);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logDebugTag("LifeCircle",FragmentFindV2New.class.getSimpleName()+"|onResume|isHidden="+isHidden());
        // A hidden fragment stays paused, so row pagers do not restart while it is off screen.
        if(isHidden())return;
        if(resumed)return;
        resumed = true;
        paused = false;
        LogUtil.logDebugTag("LifeCircle",FragmentFindV2New.class.getSimpleName()+"|onResume");
        ViewUtils.resumeVisibleItems(recyclerView,R.id.index_item_vp);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.logDebugTag("LifeCircle",FragmentFindV2New.class.getSimpleName()+"|onHiddenChanged|hidden="+hidden);
        if(hidden)onPause();
        else onResume();
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        // 刷新全部已加载的条目
        pageLoader.loadPage(0, Math.max(adapter.getItems().size(), pageLoader.pageSize));
    }
}
