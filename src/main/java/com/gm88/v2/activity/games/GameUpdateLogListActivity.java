/*
 * Pages through a game's release log. The game id comes from the "STRING" launch argument. It is
 * sent with every page request, together with the offset and limit. Results go to the inherited
 * loader, and a failed request tells that loader the page failed.
 */
package com.gm88.v2.activity.games;

import android.os.Bundle;

import api.SignedApi;

import app.request.LoadingSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameUpdateLogAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameUpdateLog;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

public class GameUpdateLogListActivity extends BaseListActivity<GameUpdateLog>{
    
    private String gameId;

    @Override
    protected boolean parseArguments(Bundle data) {
        // Read before the base parses, so the id is set whatever the base returns.
        gameId = data.getString("STRING");
        return super.parseArguments(data);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("历史更新");
    }

    @Override
    public BaseRecycleViewAdapter<GameUpdateLog> createAdapter() {
        // Built once and reused, so repeated calls keep the rows already loaded.
        if (adapter == null) {
            adapter =  new GameUpdateLogAdapter(activity,new ArrayList<GameUpdateLog>());
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int currentCount) {
        return new EmptyPageConfig(R.drawable.bg_empty,"暂无记录");
    }

    @Override
    public void loadPage(int offset, int limit) {
        Map<String,String> params = AppHelper.buildActionParamsWithToken("game.release_log");
        params.put("offset",""+offset);
        params.put("limitsize",""+limit);
        // Every page carries the same game_id, so the pages all belong to one game.
        params.put("game_id", gameId);

        SignedApi.getInstance().getGameReleaseLog(new LoadingSubscriber<PageList<GameUpdateLog>>(activity){
            @Override
            public void onNext(PageList<GameUpdateLog> result) {
                loader.onPageLoaded(result);
            }

            @Override
            public void onError(Throwable e) {
                // The subscriber's own error handling runs first, then the loader is told that the
                // page failed.
                super.onError(e);
                loader.notifyLoadFailed();
            }
        },params);
    }
}
