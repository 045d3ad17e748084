/*
 * A picker list of games: with no search keywords it pages through the user's viewed records, and
 * with keywords it pages through the game list filtered by them. Each page request is signed and
 * carries device identifiers, and the response or failure goes to the base class's pageLoader.
 * Tapping a game returns it to the hosting activity as its result under "BEAN" and closes that
 * activity. The hosting activity sets keywords through updateKeywords, which also restarts paging.
 */
package com.gm88.v2.activity.games;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import app.common.DeviceInfo;
import api.SignedApi;
import app.request.BaseSubscriber;

public class ChooseGameFragment extends BaseListFragment<GameV2> {
    /**
     * Null or empty selects the viewed-records request in loadPage; anything else selects the
     * keyword search.
     */
    private String keywords;
    public static ChooseGameFragment newInstance(){
        ChooseGameFragment fragment=new ChooseGameFragment();
        return fragment;
    }

    @Override
    public BaseRecycleViewAdapter createAdapter() {
        // The adapter is built only once and then reused, so the click listener is also attached
        // only once.
        if (adapter==null){
            adapter=new GameAdapter(getActivity(),new ArrayList<GameV2>());
            ((GameAdapter) adapter).setMode(4);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
                @Override
                public void onItemClick(View view, GameV2 bean, int position) {
                    // The host gets this intent through its result callback; the tapped GameV2 is
                    // put directly as an extra under "BEAN".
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
        return new EmptyPageConfig( R.drawable.bg_empty,"暂无记录");
    }
    /**
     * The keyword is stored before onRefresh runs, so the next loadPage call already uses it.
     */
    public void updateKeywords(String keywords){
        this.keywords=keywords;
        onRefresh();
    }
    @Override
    public void loadPage(int offset, int limitsize) {

        // TextUtils.isEmpty treats null and "" alike, so clearing the search field returns to the
        // records list.
        if (TextUtils.isEmpty(keywords)){
            Map<String, String> params = AppHelper.buildActionParamsWithToken("user.view_records");
            params.put("offset", offset+"");
            params.put("limitsize", limitsize+"");
            // type is sent as the fixed value "1" on the records request only; the keyword request
            // sends no type.
            params.put("type","1");
            DeviceInfo.addIdentifiers(SampleApplication.getAppContext(),params);
            SignedApi.getInstance().requestGameList(new BaseSubscriber<PageList<GameV2>>(getActivity()) {
                @Override
                public void onNext(PageList<GameV2> data) {
                    // A successful page is passed to pageLoader unchanged; it handles appending
                    // and the end of the list.
                    pageLoader.onPageLoaded(data);
                }
                @Override
                public void onError(Throwable e) {
                    // The base subscriber's error handling runs first, then pageLoader is told so
                    // the list can leave its loading state.
                    super.onError(e);
                    pageLoader.notifyLoadFailed();
                }

            }, params);
        }else {
            // Paging works as in the records branch: offset and limitsize are sent as decimal
            // strings.
            Map<String, String> params = AppHelper.buildActionParamsWithToken("game.get_list");
            params.put("offset", offset+"");
            params.put("limitsize", limitsize+"");
            if (!TextUtils.isEmpty(keywords)) {
                params.put("keywords", keywords);
            }
            DeviceInfo.addIdentifiers(SampleApplication.getAppContext(),params);
            SignedApi.getInstance().requestGameList(new BaseSubscriber<PageList<GameV2>>(getActivity()) {
                @Override
                public void onNext(PageList<GameV2> data) {
                    pageLoader.onPageLoaded(data);
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    pageLoader.notifyLoadFailed();
                }

            }, params);
        }

    }



}
