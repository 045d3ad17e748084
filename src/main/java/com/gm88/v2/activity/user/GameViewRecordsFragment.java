/*
 * Paged list of games from the user.view_records action, filtered by type. It runs in two modes.
 * By default a tap opens the game's detail page. In select mode a tap toggles a game's isSelected
 * flag through a GameOperator callback; pages hold 50 rows and load-more is off. Selection flags
 * are set from the callback's isLaunchable on each loaded page and again in refreshSelection. The
 * factory methods set the fields directly, so instances must come from newInstance or
 * newSelectInstance.
 */
package com.gm88.v2.activity.user;

import android.view.View;

import app.common.DeviceInfo;
import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.activity.games.GameOperator;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

public class GameViewRecordsFragment extends BaseListFragment<GameV2> {

    /**
     * type is sent with each request. columnCount, mode and selectCallback are set only by
     * newSelectInstance and otherwise stay 0, 0 and null.
     */
    private String type;
    private int columnCount;
    private int mode;
    private GameOperator selectCallback;

    public static final int MODE_SELECT = 1;

    @Override
    public int getLayoutId() {
        return columnCount == 0 ? super.getLayoutId() : columnCount;
    }

    @Override
    public BaseRecycleViewAdapter<GameV2> createAdapter() {


        // The adapter is built once and reused, so the click listener sees the mode and callback
        // set at creation.
        if (adapter == null) {
            adapter = new GameAdapter(getActivity(), new ArrayList<GameV2>());
            if (mode == MODE_SELECT) ((GameAdapter) adapter).setMode(4);

            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
                @Override
                public void onItemClick(View view, GameV2 item, int position) {

                    // In select mode with no callback, a tap is ignored. Tapping a selected game
                    // clears its flag and passes it to open. Tapping an unselected one selects it
                    // only if isDownloadable allows it. Either way the row is redrawn.
                    if (mode == MODE_SELECT) {
                        if (selectCallback == null) return;

                        if (item.isSelected) {
                            item.isSelected = false;
                            selectCallback.open(item);
                        } else if (selectCallback.isDownloadable(item)) {
                            item.isSelected = true;
                        }

                        adapter.notifyItemChanged(position);
                    } else {
                        ActivityNavigator.openGameInfo(getActivity(), item.getGame_id());
                    }


                }
            });
        }

        return adapter;
    }
    public static GameViewRecordsFragment newInstance(String type) {
        GameViewRecordsFragment fragment = new GameViewRecordsFragment();
        fragment.type = type;

        return fragment;
    }


    /**
     * Select-mode factory. mode should be MODE_SELECT for the select tap behaviour, page size and
     * no-load-more rules to apply.
     */
    public static GameViewRecordsFragment newSelectInstance(String type, int columnCount, int mode, GameOperator callback) {
        GameViewRecordsFragment fragment = new GameViewRecordsFragment();
        fragment.type = type;
        fragment.columnCount = columnCount;
        fragment.mode = mode;
        fragment.selectCallback = callback;

        return fragment;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int currentPage) {
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    @Override
    protected int getPageSize() {
        // The literal 1 equals MODE_SELECT, so a select list is one page of up to 50 games.
        return 1 == mode ? 50 : super.getPageSize();
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return 1 == mode ? false : super.isLoadMoreEnabled();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void refreshSelection() {
        // Does nothing before the adapter exists or without a callback. Otherwise it recomputes
        // every flag from isLaunchable and redraws the whole list.
        if (selectCallback == null || adapter == null) return;

        for (GameV2 game : adapter.getItems()) {
            game.isSelected = selectCallback.isLaunchable(game);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadPage(int page, int rows) {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.view_records");
        // The page number itself is sent as offset, and rows as the limit.
        params.put("offset", "" + page);
        params.put("limitsize", "" + rows);
        params.put("type", type);
        // Device identifiers are added to the request parameters.
        DeviceInfo.addIdentifiers(SampleApplication.getAppContext(), params);

        SignedApi.getInstance().loadGameList(new BaseSubscriber<PageList<GameV2>>(getActivity()) {

            @Override
            public void onNext(PageList<GameV2> pageData) {
                // Flags are computed before the page reaches pageLoader, so rows are drawn with
                // their selection already set.
                if (selectCallback != null) {
                    for (GameV2 g : pageData.getResult()) {
                        g.isSelected = selectCallback.isLaunchable(g);
                    }

                    // cap the row count at the page size
                    if (pageData.getRows() >= getPageSize()) {
                        // For example, with page size 50 and 120 rows reported, rows becomes 50; a
                        // report of 30 is left as is.
                        pageData.setRows(getPageSize());
                    }
                }


                // pageLoader receives the page only after these adjustments.
                pageLoader.onPageLoaded(pageData);
            }

            @Override
            public void onError(Throwable e) {
                // Besides the base handling, pageLoader is told the load failed.
                super.onError(e);
                pageLoader.notifyLoadFailed();
            }
        }, params);
    }
}
