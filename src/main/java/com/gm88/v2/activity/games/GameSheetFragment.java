/*
 * Shows game sheets in a three-column grid that loads 20 per page from the server. listType picks
 * the source: the favorite list uses the user-favorite action filtered to game sheets, and any
 * other type uses the general sheet list. Either list is optionally sorted by sortType. listType
 * also chooses the empty-page wording and the top padding. Tapping a sheet opens its detail screen
 * unless the sheet is marked deleted.
 */
package com.gm88.v2.activity.games;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.util.ToastUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameSheetAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameSheet;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.RecycleViewGridSameDivider;
import com.lanlara.game.R;

import java.util.Map;

/**
 * 游戏单列表
 */
public class GameSheetFragment extends BaseListFragment<GameSheet> {

    /**
     * listType is compared with equals against TYPE_FAV only, so every other value behaves as the
     * general list.
     */
    public static final String TYPE_NORMAL = "normal";
    //最新
    public static final String TYPE_TIME = "time";
    //收藏
    public static final String TYPE_FAV = "fav";
    //推荐
    public static final String TYPE_RECOMMEND = "recommend";

    private String listType;
    /**
     * Sent as the sort parameter only when non-empty.
     */
    private String sortType;

    /**
     * Both values are also kept in the arguments, so they survive when the system recreates the
     * fragment; listType must be non-null, since it is compared with equals
     * throughout.
     */
    public static GameSheetFragment newInstance(String listType, String sortType) {
        GameSheetFragment fragment = new GameSheetFragment();
        Bundle args = new Bundle();
        args.putString("listType", listType);
        args.putString("sortType", sortType);
        fragment.setArguments(args);
        fragment.listType = listType;
        fragment.sortType = sortType;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reading the arguments before super.onCreate restores both fields on a fragment the
        // system recreated through its empty constructor, where the direct assignments in
        // newInstance never happened.
        if (getArguments() != null) {
            listType = getArguments().getString("listType");
            sortType = getArguments().getString("sortType");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public BaseRecycleViewAdapter<GameSheet> createAdapter() {
        // The adapter is created once and reused on later calls.
        if (adapter == null) {
            adapter = new GameSheetAdapter(getActivity(), null);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameSheet>() {
                @Override
                public void onItemClick(View view, GameSheet bean, int position) {
                    // Deleted sheets stay in the list but only show a message when tapped.
                    if (bean.isDeleted()) {
                        ToastUtils.showMessage("游戏单不存在");
                    } else {
                        ActivityNavigator.openGameSheetDetail(getActivity(), bean);
                    }
                }
            });
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int total) {
        // Favorite and own lists get different wording, but in both cases the button opens the
        // sheet-creation screen.
        return new EmptyPageConfig(R.drawable.bg_empty_game_sheet,
                listType.equals(TYPE_FAV) ? "还没有收藏过游戏单哦~" : "还没有创建过游戏单哦~", listType.equals(TYPE_FAV) ? "自己去创建" : "去创建", new Runnable() {
            @Override
            public void run() {
                ActivityNavigator.openGameSheetCreate(getActivity());
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    protected int getPageSize() {
        return 20;
    }

    @Override
    public void loadPage(int offset, int pageSize) {
        Map<String, String> params = AppHelper.buildActionParamsWithToken(listType.equals(TYPE_FAV) ? "user.my_favorite_list" : "game_sheet.list");
        // offset counts items, not pages: the third page of 20 is sent as offset 40 with limitsize
        // 20.
        params.put("offset", offset + "");
        params.put("limitsize", pageSize + "");

        if (!TextUtils.isEmpty(sortType)) {
            params.put("sort", sortType);
        }

        if (listType.equals(TYPE_FAV)) {
            params.put("type", "game_sheet");
        }

        SignedApi.getInstance().requestGameSheets(new BaseSubscriber<PageList<GameSheet>>(getActivity()) {
            @Override
            public void onNext(PageList<GameSheet> result) {
                // Results and failures both go to the base class's page loader.
                pageLoader.onPageLoaded(result);
            }

            @Override
            public void onError(Throwable e) {
                // The base subscriber's error handling runs before the loader is told the page
                // failed.
                super.onError(e);
                pageLoader.notifyLoadFailed();
            }
        }, params);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        // Turning clipChildren off lets items draw beyond their bounds. Items get a divider built
        // with 16 dp, and the grid gets 8 dp side padding, plus 16 dp on top only for the favorite
        // list.
        recyclerView.setClipChildren(false);
        recyclerView.addItemDecoration(new RecycleViewGridSameDivider(DensityUtil.dpToPx(getActivity(), 16)));
        recyclerView.setPadding(DensityUtil.dpToPx(getActivity(), 8), listType.equals(TYPE_FAV) ? DensityUtil.dpToPx(getActivity(), 16) : 0, DensityUtil.dpToPx(getActivity(), 8), 0);
    }
}
