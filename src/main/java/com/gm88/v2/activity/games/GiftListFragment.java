/*
 * Lists gifts in pages, either for one game or, when the game id is empty, for the user's own
 * gifts. The id picks both the adapter type and the API action. The base list fragment calls
 * loadPage; results go to pageLoader, and a non-empty page shows a list title only in game mode.
 * Tapping a gift that has not expired opens its detail, except in simple mode. Gift-claimed and
 * login events reload every row loaded so far from offset zero.
 */
package com.gm88.v2.activity.games;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import api.SignedApi;

import app.request.BaseSubscriber;

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.PageList;
import com.gm88.game.event.GiftGotEvent;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GiftAdapter;
import com.gm88.v2.adapter.MineGiftAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.Gift;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.TimeUtils;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class GiftListFragment extends BaseListFragment<Gift>{
    
    /**
     * The game id is also kept in the arguments, so it is restored if the system recreates the
     * fragment; the game detail is kept only in a field.
     */
    public static GiftListFragment newInstance(String gameId, GameDetail gameDetail) {
        GiftListFragment f = new GiftListFragment();
        f.gameId = gameId;
        f.gameDetail = gameDetail;
        Bundle args = new Bundle();
        args.putString("gameId", gameId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored before the base onCreate runs; after the system recreates the fragment,
        // gameDetail is null because only the id lives in the arguments.
        if (getArguments() != null) {
            gameId = getArguments().getString("gameId");
        }
        super.onCreate(savedInstanceState);
    }

    // an empty game id lists the user's own gifts
    private String gameId;
    private GameDetail gameDetail;

    @Override
    public BaseRecycleViewAdapter<Gift> createAdapter() {
        if (adapter == null){
            // The mode is fixed when the adapter is first built and does not change afterwards.
            if (TextUtils.isEmpty(gameId)){
                adapter = new MineGiftAdapter(getActivity(),new ArrayList<Gift>());
            }else {
                // GiftAdapter also receives the game detail, which can be null after recreation.
                adapter = new GiftAdapter(getActivity(), new ArrayList<Gift>(),gameId);
                ((GiftAdapter)adapter).setGameDetail(gameDetail);
            }
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<Gift>() {
                @Override
                public void onItemClick(View view, Gift data, int position) {
                    // expired gifts are not opened
                    if (TimeUtils.getServerTimeMillis() / 1000L >  data.getEnd_time()){
                        // For example, a server time of 5,000,500 ms gives 5,000 s; an end_time of
                        // 4,999 returns here, while 5,000 does not, because the test is strictly
                        // greater.
                        return;
                    }
                    // In simple mode, taps never open the detail screen.
                    if (SampleApplication.simpleMode){
                        return;
                    }
                    ActivityNavigator.openGameGiftDetail(getActivity(),data,gameDetail);
                }
            });
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int currentCount) {
        return new EmptyPageConfig(R.drawable.bg_empty_gift,"暂无游戏礼包");
    }

    @Override
    public void loadPage(int offset, int limit) {
        // The action name and the game_id parameter both follow the mode; game_id is sent only for
        // one game's gifts.
        Map<String,String> params = AppHelper.buildActionParamsWithToken(TextUtils.isEmpty(gameId) ? "user.my_gift_list" : "game.gift_list");
        params.put("offset",""+offset);
        params.put("limitsize",""+limit);
        if (!TextUtils.isEmpty(gameId)) {
            params.put("game_id", gameId);
        }
        params.put("limitsize",""+limit);
        SignedApi.getInstance().getGiftList(new BaseSubscriber<PageList<Gift>>(getActivity()){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The subscriber's own error handling runs first, then the page loader is told
                // that the page failed.
                pageLoader.notifyLoadFailed();
            }

            @Override
            public void onNext(PageList<Gift> result) {
                pageLoader.onPageLoaded(result);
                // The title is set only after a non-empty page, and it is visible only in game
                // mode; an empty page leaves it as it was.
                if (!ListUtils.isEmptyCollection(result.getResult())) {
                    listTitle.setVisibility(TextUtils.isEmpty(gameId) ? View.GONE : View.VISIBLE);
                    listTitle.setText("游戏礼包");
                }
            }
        },params);
    }

    @Subscribe
    public void onEvent(GiftGotEvent event){
        // Reloads everything shown so far in one request, at least one page; for example, with 30
        // rows loaded, this reloads offset 0, size 30, so claimed state and the scroll length stay
        // current.
        pageLoader.loadPage(0, Math.max(adapter.getItems().size(), pageLoader.pageSize));
    }

    @Subscribe
    public void onEvent(LoginEvent event){
        // A login triggers the same full reload, because the request parameters are built with the
        // user token.
        pageLoader.loadPage(0, Math.max(adapter.getItems().size(), pageLoader.pageSize));
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);

    }
}
