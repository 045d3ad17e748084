/*
 * Shows games as a paged list and opens a game's detail screen on tap. The tab type selects either
 * the full game list or the user's followed games. Each page request answers through pageLoader,
 * which receives either the loaded page or a failure notice.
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
import com.gm88.v2.adapter.GameBBSAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

public class GameBBSFragemnt extends BaseListFragment<GameV2> {

    public final String className = GameBBSFragemnt.class.getName();
    /**
     * 1 requests the full game list and any other value the followed list; only 2 adds the type
     * filter.
     */
    private int tabType;// 1所有游戏,2已关注

    /**
     * tabType is set as a field and also kept in the arguments, so it is restored if the system
     * recreates the fragment.
     */
    public static GameBBSFragemnt newInstance(int tabType){
        GameBBSFragemnt fragemnt = new GameBBSFragemnt();
        fragemnt.tabType = tabType;
        Bundle args = new Bundle();
        args.putInt("tabType", tabType);
        fragemnt.setArguments(args);
        return  fragemnt;
    }

    @Override
    public BaseRecycleViewAdapter<GameV2> createAdapter() {
        BaseRecycleViewAdapter<GameV2> adapter = new GameBBSAdapter(getActivity(),new ArrayList<GameV2>(),2);
        // Adds 20dp of bottom padding, converted to pixels for this device.
        recyclerView.setPadding(0,0,0, DensityUtil.dipToPx(getActivity(),20));
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
            @Override
            public void onItemClick(View view, GameV2 entity, int position) {
                ActivityNavigator.openGameInfo(getActivity(),entity.getGame_id());
            }
        });
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int errorType) {
        return new EmptyPageConfig(R.drawable.bg_empty,"暂无记录");
    }

    @Override
    public void loadPage(int page,int offset) {
        // Reread from the arguments on every load, so a recreated fragment still uses its tab; the
        // field value is only the fallback.
        if (getArguments() != null) {
            tabType = getArguments().getInt("tabType", tabType);
        }
        Map<String, String> params = AppHelper.buildActionParamsWithToken(tabType == 1 ? "game.get_list" : "user.my_follow_list");
        // The page argument is sent as offset and the offset argument as limitsize.
        params.put("offset", "" + page);
        params.put("limitsize", "" + offset);
        if(tabType == 2){
            params.put("type","game");
        }
        SignedApi.getInstance().requestGameList(new BaseSubscriber<PageList<GameV2>>(getActivity()) {
            @Override
            public void onNext(PageList<GameV2> games) {
                // Both results and failures go to pageLoader.
                pageLoader.onPageLoaded(games);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                pageLoader.notifyLoadFailed();
            }
        },params);
    }
}
