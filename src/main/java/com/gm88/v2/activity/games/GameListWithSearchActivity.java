/*
 * Activity that shows the unfiltered game.get_list in pages, each loaded with the given offset and
 * limit and passed to the base class loader. It uses the game adapter with a divider and a
 * left-aligned title, and shows a plain empty page when there are no games. Item clicks are wired
 * to a listener that does nothing.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import api.SignedApi;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.view.RecycleViewDivider;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import app.request.BaseSubscriber;

public class GameListWithSearchActivity extends BaseListActivity<GameV2> {
    @BindView(R.id.finish)
    ImageView finish;

    @Override
    protected void initViews() {
        super.initViews();
        // Added here and not in createAdapter, so the divider is attached once when the views are
        // set up.
        recyclerView.addItemDecoration(new RecycleViewDivider(activity, 1, 1
                , getResources().getColor(R.color.v2_list_divider)));

        // Assumes the base initViews has already created the adapter through createAdapter.
        this.adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
            @Override
            public void onItemClick(View convertView, GameV2 item, int position) {

            }
        });
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        alignTitleLeft();
    }

    @Override
    public BaseRecycleViewAdapter<GameV2> createAdapter() {
        // Created lazily so repeated calls return the same adapter.
        if(adapter == null)
            adapter = new GameAdapter(activity,new ArrayList<GameV2>());
        return this.adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int type) {
        return new EmptyPageConfig(R.drawable.bg_empty,"暂无记录");
    }

    @Override
    public void loadPage(int offset, final int limitSize) {
        // Only paging parameters are sent; this screen applies no keyword, sort or category.
        Map<String,String> params = AppHelper.buildActionParamsWithToken("game.get_list");
        params.put("offset",""+offset);
        params.put("limitsize",""+limitSize);
        SignedApi.getInstance().requestGamePage(new BaseSubscriber<PageList<GameV2>>(activity) {
            @Override
            public void onNext(PageList<GameV2> gamePageList) {
                loader.onPageLoaded(gamePageList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The error goes to the base subscriber first, then the loader is told the page
                // failed.
                loader.notifyLoadFailed();
            }
        }, params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_game_list_search;
    }
}
