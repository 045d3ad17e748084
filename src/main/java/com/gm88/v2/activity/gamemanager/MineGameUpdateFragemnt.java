/*
 * Shows the games that have updates waiting. The parent fragment supplies them through
 * setInstalledGames or an empty state through setEmptyState. loadPage turns the stored list into
 * one page, attaches posts fetched by game id, and adds a placeholder row when the page is empty
 * and a trailing recommendation row when recommendations exist. The stored emptyState picks which
 * empty page config appears, and a refresh asks GameUpdateChecker to check again rather than
 * reloading locally.
 */
package com.gm88.v2.activity.gamemanager;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.GameInstalledEvent;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.event.TabCornerMarkRefreshEvent;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.UpdateGameAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.GameUpdateChecker;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.view.ResultCallback;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * show update  game
 *
 */

public class MineGameUpdateFragemnt  extends  BaseListFragment<GameV2> {
    /**
     * Null or empty until the parent dispatches; loadPage reads it on every load.
     */
    private ArrayList<GameV2> installedGames;
    private ArrayList<GameV2> recommendGames;
    private boolean pendingRefresh;
    /**
     * 0 means data was set normally, 2 a load failure, and 1 or 4 an empty or permission state
     * that loadPage shows again.
     */
    private int emptyState;

    /**
     * Adds a sentinel row with id "empty" and the given show type only when the page has no rows.
     * Rows is bumped so the count matches the result size.
     */
    private void addEmptyPlaceholder(PageList<GameV2> pageList, int i) {
        if (pageList.getRows() == 0) {
            GameV2 gameV2 = new GameV2();
            gameV2.setGame_id("empty");
            gameV2.setShowType(i);
            pageList.setRows(pageList.getRows()+1);
            pageList.getResult().add(gameV2);
        }
    }

    /**
     * Keeps at most one trailing "favorite_game" row. If the last row is already one, its list is
     * replaced; otherwise a new row is appended. With no recommendations, or an empty result,
     * nothing changes.
     */
    private void appendFavoriteRecommend(PageList<GameV2> pageList) {
        // 加载推荐的列表
        if (ListUtils.isEmptyCollection(recommendGames)) {
            return;
        }
        if (pageList.getResult().size()>0 && !pageList.getResult().get(pageList.getResult().size()-1).getGame_id().equals("favorite_game")) {
            GameV2 gameV2 = new GameV2();
            gameV2.setGame_id("favorite_game");
            gameV2.setRecommendGames(recommendGames);
            pageList.setRows(pageList.getRows()+1);
            pageList.getResult().add(gameV2);
        }else if (pageList.getResult().size() > 0 &&
                pageList.getResult().get(pageList.getResult().size()-1).getGame_id().equals("favorite_game")) {
            pageList.getResult().get(pageList.getResult().size()-1).setRecommendGames(recommendGames);
        }
    }


    public static MineGameUpdateFragemnt newInstance() {
        return new MineGameUpdateFragemnt();
    }

    /**
     * Builds a page with only the placeholder and the recommendation row: state 4 with
     * recommendations gives [empty(type 4), favorite_game].
     */
    @Override
    public void showState(final int emptyState) {
        PageList<GameV2> pageList = new PageList<>();
        pageList.setRows(0);
        pageList.setResult(new ArrayList<GameV2>());
        addEmptyPlaceholder(pageList,emptyState);
        appendFavoriteRecommend(pageList);
        pageLoader.onPageLoaded(pageList);
    }


    @Override
    public void hideState() {
        // Do nothing
    }

    /**
     * Created once and reused. Callback result 1 rechecks for updates, and result 2 requests
     * install-packages permission with code 9001.
     */
    @Override
    public BaseRecycleViewAdapter<GameV2> createAdapter() {
        if (adapter == null) {
            adapter = new UpdateGameAdapter(getActivity(), new ArrayList<GameV2>(),
                    new ResultCallback<Integer>() {
                        @Override
                        public void onResult(Integer result) {
                            if (result == 1) {
                                // 刷新页面
                                onRefresh();
                            } else if (result == 2) {
                                requestPermissions(new String[] {Manifest.permission.REQUEST_INSTALL_PACKAGES},9001);
                            }
                        }
                    });
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
                @Override
                public void onItemClick(View view, GameV2 item, int position) {
                }
            });
        }
        return adapter;
    }

    /**
     * State 4 shows a permission prompt with a button that requests the permission; every other
     * state shows the plain "no games to update" page.
     */
    @Override
    public EmptyPageConfig createEmptyPageConfig(int emptyState) {
        if (emptyState == 4){
           return new EmptyPageConfig(R.drawable.bg_empty_favtory,
                    "检测到您未授予\"读取已安装应信息\"权限，\r\n请授权后重试",
                   "去授权", new Runnable() {
               @Override
               public void run() {
                   requestPermissions(new String[] { Manifest.permission.REQUEST_INSTALL_PACKAGES},9001);
               }
           });
        }
        return new EmptyPageConfig(R.drawable.bg_empty_favtory,
              "您还没有游戏需要更新");
    }

    /**
     * Resetting emptyState to 0 means an empty list later shows state 1. Before the loader exists,
     * the list is only stored for the first load.
     */
    public void setInstalledGames(ArrayList<GameV2> installedGames) {
        this.installedGames = installedGames;
        emptyState = 0;
        if (pageLoader != null) {
            pageLoader.refresh();
        }
    }

    /**
     * If a page is already loaded, the recommendation row is added or updated in place and the
     * list is redrawn; otherwise it is used on the next load.
     */
    public void setRecommendGames(ArrayList<GameV2> gameList) {
        this.recommendGames = gameList;
        if (pageLoader.pageList != null) {
            appendFavoriteRecommend(pageLoader.pageList);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * With a loader, the current load is marked failed and the state page is shown at once.
     * Without one, the state is only stored, and loadPage shows it later.
     */
    public void setEmptyState(int emptyState) {
        if (pageLoader != null) {
            pageLoader.notifyLoadFailed();
            this.emptyState = emptyState;
            showState(emptyState);
        } else {
            this.emptyState = emptyState;
        }
    }

    /**
     * The whole list is built as one page, so there is nothing more to load.
     */
    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    /**
     * With no games, state 0 or 2 shows state 1 and any other stored state is shown again.
     * Otherwise the games are copied into a page and the tab badge is updated with their count.
     * Posts are then fetched for the comma-joined game ids before the page is shown.
     */
    @Override
    public void loadPage(final int page, int pageSize) {
        if (ListUtils.isEmptyCollection(installedGames)) {
            if (emptyState == 0 || emptyState == 2) {
                // 第一次加载，或者点击重新加载
                showState(1);
            } else {
                showState(emptyState);
            }
        } else {
            final PageList<GameV2> result = new PageList<>();
            result.setRows(installedGames.size());
            result.setResult(new ArrayList<GameV2>(installedGames));

            // 发送角标红点更新
            EventBus.getDefault().post(new TabCornerMarkRefreshEvent(getActivity(),this,installedGames.size()));

            // Ids 7 and 9 build "7,9,", and the trailing comma is cut to give "7,9". The list is
            // non-empty here, so there is always a comma to cut.
            StringBuilder stringBuilder = new StringBuilder();
            for (GameV2 gameV2 : installedGames) {
                stringBuilder.append(gameV2.getGame_id()).append(",");
            }
            Map<String, String> params = AppHelper.buildActionParamsWithToken("game.get_posts_by_ids");
            // 最后一位为逗号
            params.put("game_ids", stringBuilder.subSequence(0, stringBuilder.length() - 1).toString());
            // The page is shown whatever the response, with the placeholder and recommendation row
            // added.
            SignedApi.getInstance().requestPostsByIds(new BaseSubscriber<ArrayList<ArrayList<Posts>>>(getActivity()) {
                @Override
                public void onNext(ArrayList<ArrayList<Posts>> postsArrayList) {
                    // Posts are matched to games by position, so they are attached only when both
                    // lists have the same length.
                    if (installedGames.size() != postsArrayList.size()) {
                        addEmptyPlaceholder(result,1);
                        appendFavoriteRecommend(result);
                        pageLoader.onPageLoaded(result);
                        return;
                    }

                    for (int i = 0; i < installedGames.size(); i++) {
                        GameV2 gameV2 = installedGames.get(i);
                        gameV2.setPosts(postsArrayList.get(i));
                    }

                    addEmptyPlaceholder(result,1);
                    appendFavoriteRecommend(result);
                    pageLoader.onPageLoaded(result);
                }

                // On error the games are still shown, just without posts.
                @Override
                public void onError(Throwable e) {
                    addEmptyPlaceholder(result,1);
                    appendFavoriteRecommend(result);
                    pageLoader.onPageLoaded(result);
                }
            }, params);
        }

    }

    /**
     * The badge count is the adapter's item count, which includes any placeholder or
     * recommendation rows.
     */
    @Subscribe
    public void onEvent(GameInstalledEvent event) {
         // 更新游戏个数
        EventBus.getDefault().post(new TabCornerMarkRefreshEvent(getActivity(),this,adapter.getItems().size()));
    }

    /**
     * Delegates to GameUpdateChecker with force set to true instead of reloading this page's
     * stored list.
     */
    @Override
    public void onRefresh() {
       GameUpdateChecker.checkAppsUpdate(getActivity(),true);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view,savedInstanceState);
        // With load-more disabled, the end-of-list view is turned off.
        pageLoader.setShowEndView(false);
    }

    /**
     * A login change reloads the page from the stored list.
     */
    @Subscribe
    public void onEvent(LoginEvent event){
       pageLoader.refresh();
    }
}
