/*
 * Paged game ranking list for one ranking type, fetched with the game.rankings action and shown
 * through RangkingAdapter. newByType stores the type both in a field and in the fragment
 * arguments, and loadPage reads it back from the arguments when the field is empty after
 * recreation. Tapping a game opens its info page, and a login event reloads the list.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.view.View;

import api.SignedApi;

import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.RangkingAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class FragmentRangkingGameList extends BaseListFragment<GameV2> {
    private String type ;

    public static FragmentRangkingGameList newByType(String type) {
        FragmentRangkingGameList fragment = new FragmentRangkingGameList();
        // The field alone would be lost when the system recreates the fragment; the arguments
        // survive recreation.
        fragment.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment ;
    }

    @Override
    public BaseRecycleViewAdapter<GameV2> createAdapter() {
        if(adapter == null) {
            adapter = new RangkingAdapter(getActivity(), new ArrayList<GameV2>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
                @Override
                public void onItemClick(View view, GameV2 data, int position) {
                    ActivityNavigator.openGameInfo(getActivity(), data.getGame_id());
                }
            });
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int position) {
        EmptyPageConfig  emptyPageConfig = new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
        return emptyPageConfig;
    }

    @Override
    public void loadPage(final int offset, int limit) {
        Map<String, String> params = AppHelper.buildActionParams("game.rankings");

        params.put("offset", "" + offset);
        params.put("limitsize", "" + limit);
        // Restored lazily on the first load after recreation, so every later request reuses the
        // field.
        if (type == null && getArguments() != null) {
            type = getArguments().getString("type");
        }
        params.put("type", type);
        SignedApi.getInstance().requestGameRankings(new BaseSubscriber<PageList<GameV2>>(getActivity()) {
            @Override
            public void onNext(PageList<GameV2> s) {
                pageLoader.onPageLoaded( s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                pageLoader.notifyLoadFailed();
            }
        }, params);
    }



    @Subscribe
    public void onEvent(LoginEvent loginEvent) {
        // Reloads through pageLoader directly once a login event arrives.
        pageLoader.refresh();
    }

}
