/*
 * Shows a paged list of game tools fetched from the signed API, with pull-to-refresh switched off.
 * The inherited list base calls loadPage with an offset and a limit. The subscriber hands each
 * result, or a failure, back to the base's loader. Tapping a row opens that game's info screen.
 */
package com.gm88.v2.activity.games;

import android.view.View;

import api.SignedApi;

import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameToolsAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

public class GameToolsActivity extends BaseListActivity<GameV2>{
    @Override
    protected void initViews() {
        super.initViews();
        // Runs after the base has set up the layout, so the switch is not overridden; paging still
        // works through loadPage.
        swipeRefreLayout.setEnabled(false);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        rlDownload.setVisibility(View.GONE);
        setTitleText("辅助工具");
    }

    @Override
    public BaseRecycleViewAdapter<GameV2> createAdapter() {
        // Built once and reused, so every call returns the same adapter and the rows already
        // loaded are kept.
        if (adapter == null) {
            adapter = new GameToolsAdapter(activity, new ArrayList<>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
                @Override
                public void onItemClick(View view, GameV2 data, int position) {
                    ActivityNavigator.openGameInfo(activity,data.getGame_id());
                }
            });
        }

        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int currentCount) {
        return new EmptyPageConfig(R.drawable.bg_empty,"暂无记录");
    }

    @Override
    public void loadPage(int offset, int limit) {
        Map<String,String> params = AppHelper.buildActionParamsWithToken("game.tools_list");
        // Offset and limit are sent as strings; for example offset 20 and limit 20 become "20"
        // under "offset" and "20" under "limitsize".
        params.put("offset",""+offset);
        params.put("limitsize",""+limit);

        SignedApi.getInstance().getGameToolsList(new BaseSubscriber<PageList<GameV2>>(activity){
            @Override
            public void onError(Throwable e) {
                // The subscriber's own error handling runs first, then the loader is told that the
                // page failed.
                super.onError(e);
                loader.notifyLoadFailed();
            }

            @Override
            public void onNext(PageList<GameV2> result) {
                // The loader receives the whole page result.
                loader.onPageLoaded(result);
            }
        },params);
    }
}
