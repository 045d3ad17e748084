/*
 * A picker list of game sheets, sorted by "recommend" and paged through the signed game_sheet.list
 * request. With keywords it searches all sheets; without them it filters by the logged-in user's
 * id and a fixed status list. A tapped sheet goes back to the hosting activity under "BEAN" and
 * that activity finishes. The keyword is set from outside through updateKeywords, which restarts
 * paging.
 */
package com.gm88.v2.activity.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.PageList;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameSheetAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameSheet;
import com.gm88.v2.view.RecycleViewSameVerticalDivider;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import app.common.DeviceInfo;
import api.SignedApi;
import app.request.BaseSubscriber;

public class ChooseGameSheetFragment extends BaseListFragment<GameSheet> {
    /**
     * Decides the filter loadPage sends: a non-empty value becomes "keywords", and empty or null
     * switches to the current user's sheets.
     */
    private String keywords;
    public static ChooseGameSheetFragment newInstance(){
        ChooseGameSheetFragment fragment=new ChooseGameSheetFragment();
        return fragment;
    }

    @Override
    public BaseRecycleViewAdapter createAdapter() {
        // Built once; the layout and view type passed here set how each sheet row is drawn.
        if (adapter==null){
            adapter=new GameSheetAdapter(getActivity(),new ArrayList<GameSheet>(), R.layout.item_mine_game_sheet);
            ((GameSheetAdapter) adapter).setViewType(1);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameSheet>() {
                @Override
                public void onItemClick(View view, GameSheet bean, int position) {
                    // The result carries the tapped GameSheet under "BEAN", the same key the game
                    // picker uses.
                    Intent intent=new Intent();
                    intent.putExtra("BEAN",bean);
                    getActivity().setResult(Activity.RESULT_OK,intent);
                    getActivity().finish();
                }
            });
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int resultSize) {
        return new EmptyPageConfig( R.drawable.bg_empty, "暂无游戏单");
    }

    /**
     * The keyword must be set before onRefresh so the first reloaded page already uses it.
     */
    public void updateKeywords(String keywords){
        this.keywords=keywords;
        onRefresh();
    }
    @Override
    public void loadPage(int offset, int limitsize) {
        // Every request, with or without keywords, carries paging and sort=recommend; only the
        // filter parameters differ.
        Map<String, String> params = AppHelper.buildActionParamsWithToken("game_sheet.list");
        params.put("offset", offset + "");
        params.put("limitsize", limitsize + "");
        params.put("sort","recommend");
        if (!TextUtils.isEmpty(keywords)){
            params.put("keywords",keywords);
        }else {
            // status "1,3" and user_id are sent only when there is no keyword. This reads the user
            // id from UserManager, so a logged-in user info object is expected here.
            params.put("status", "1,3");
            params.put("user_id", UserManager.getInstance().getUserInfo().getUserId());
        }
        DeviceInfo.addIdentifiers(SampleApplication.getAppContext(),params);

        SignedApi.getInstance().requestGameSheetList(new BaseSubscriber<PageList<GameSheet>>(getActivity()) {
            @Override
            public void onNext(PageList<GameSheet> data) {
                // Pages and failures go to pageLoader exactly as in the game picker.
                pageLoader.onPageLoaded(data);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                pageLoader.notifyLoadFailed();
            }

        }, params);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // The divider is added after the base class has set up recyclerView, with 16 dp converted
        // to pixels for the device.
        super.initViews(view, savedInstanceState);
        //分割线
        recyclerView.addItemDecoration(new RecycleViewSameVerticalDivider(DensityUtil.dpToPx(getActivity(), 16)));
    }
}
