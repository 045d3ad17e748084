/*
 * Shows the user's installed games as one list, attaching to each game the posts fetched for all
 * of them in a single "game.get_posts_by_ids" request. Installed and recommended games are pushed
 * in from outside through setters: setInstalledGames asks the page loader to refresh, which leads
 * to loadPage, which builds a PageList and passes it to pageLoader.onPageLoaded. Every path pads
 * the list with sentinel rows told apart only by game_id: "empty" when there are no rows, then
 * "favorite_game" carrying the recommended games. setGameType shows a data-free state page at once
 * when the loader exists, otherwise it only stores the type for the next load.
 */
package com.gm88.v2.activity.gamemanager;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.request.BaseSubscriber;
import api.SignedApi;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.ChangeFragmentEvent;
import com.gm88.game.event.TabCornerMarkRefreshEvent;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.MineInstalledGameAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.GameUpdateChecker;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.PageLoader;
import com.gm88.v2.view.ResultCallback;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class MineInstalledGameFragemnt extends BaseListFragment<GameV2> {
    /**
     * Set by setInstalledGames and read by loadPage and its request callback, which stores fetched
     * posts on these same objects.
     */
    private ArrayList<GameV2> installedGames;
    private ArrayList<GameV2> recommendGames;
    private JSONArray cachedJson;
    /**
     * Stored by setGameType and read by loadPage to choose which state page to show when there are
     * no installed games.
     */
    private int gameType;

    // Adds an "empty" placeholder row when the page has no rows
    private void addEmptyPlaceholder(PageList<GameV2> pageList, int currentPage) {
        // Checks the row count, not the list size. Example: a fresh list with rows 0 gets one
        // "empty" row whose showType is currentPage, and rows becomes 1, so a following
        // addFavoriteSection sees a non-empty list and can append.
        if (pageList.getRows() == 0) {
            GameV2 placeholder = new GameV2();
            placeholder.setGame_id("empty");
            placeholder.setShowType(currentPage);
            pageList.setRows(pageList.getRows() + 1);
            pageList.getResult().add(placeholder);
        }
    }

    // Appends the recommended games row, or updates it if it is already the last row
    private void addFavoriteSection(PageList<GameV2> pageList) {
        if (ListUtils.isEmptyCollection(recommendGames)) {
            return;
        }
        // Appends only when the list already has a row whose game_id is not "favorite_game"; an
        // empty list gets nothing, so the placeholder helper runs first at every call site in
        // loadPage and showState.
        if (pageList.getResult().size() > 0 && !pageList.getResult().get(pageList.getResult().size() - 1).getGame_id().equals("favorite_game")) {
            GameV2 placeholder = new GameV2();
            placeholder.setGame_id("favorite_game");
            placeholder.setRecommendGames(recommendGames);
            pageList.setRows(pageList.getRows() + 1);
            pageList.getResult().add(placeholder);
        } else if (pageList.getResult().size() > 0 && pageList.getResult().get(pageList.getResult().size() - 1).getGame_id().equals("favorite_game")) {
            pageList.getResult().get(pageList.getResult().size() - 1).setRecommendGames(recommendGames);
        }
    }

    public static MineInstalledGameFragemnt newInstance() {
        MineInstalledGameFragemnt fragment = new MineInstalledGameFragemnt();
        return fragment;
    }

    @Override
    public void hideState() {

    }

    @Override
    public void showState(int gameType) {
        // The fresh list always starts at 0 rows, so it always gets the "empty" row, with gameType
        // as its showType, followed by the favorite row if there are recommendations.
        PageList<GameV2> pageList = new PageList<>();
        pageList.setRows(0);
        pageList.setResult(new ArrayList<GameV2>());
        addEmptyPlaceholder(pageList, gameType);
        addFavoriteSection(pageList);
        super.pageLoader.setRefreshing(true);
        super.pageLoader.onPageLoaded(pageList);
    }
    @Override
    public BaseRecycleViewAdapter<GameV2> createAdapter() {
        if (this.adapter == null) {
            // Built once and reused. Callback code 1 runs onRefresh, 2 requests
            // REQUEST_INSTALL_PACKAGES with request code 9001, and 3 posts ChangeFragmentEvent(0)
            // and starts MainActivityV2 from the top activity.
            this.adapter = new MineInstalledGameAdapter(this.getActivity(), new ArrayList<GameV2>(), new ResultCallback<Integer>() {
                @Override
                public void onResult(Integer result) {
                    if (result == 1) {
                        MineInstalledGameFragemnt.this.onRefresh();
                    } else if (result == 2) {
                        MineInstalledGameFragemnt.this.requestPermissions(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 9001);
                    } else if (result == 3) {
                        EventBus.getDefault().post(new ChangeFragmentEvent(0));
                        Intent intent = new Intent(ActivityStackManager.getTopActivity(), MainActivityV2.class);
                        ActivityStackManager.getTopActivity().startActivity(intent);
                    }
                }
            });
        }
        return this.adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int gameType) {
        // Type 4 gets an empty page whose button requests the same permission with code 9001;
        // every other type gets a page whose button runs home runnable 0.
        if (gameType == 4) {
            return new EmptyPageConfig(
                    R.drawable.bg_empty_favtory,
                    "检测到您未授予\"读取已安装应信息\"权限，\r\n请授权后重试",
                    "去授权",
                    new Runnable() {
                        @Override
                        public void run() {
                            MineInstalledGameFragemnt.this.requestPermissions(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 9001);
                        }
                    }
            );
        }
        return new EmptyPageConfig(
                R.drawable.bg_empty_favtory,
                "您还没有安装过任何游戏",
                "去首页逛逛",
                EmptyPageConfig.getHomeRunnable(0)
        );
    }

    public void setInstalledGames(ArrayList<GameV2> installedGames) {
        this.installedGames = installedGames;
        this.cachedJson = cachedJson;
        // The loader exists only after the views are set up; before that the list is simply kept
        // for the first load.
        if (this.pageLoader != null) {
            this.pageLoader.refresh();
        }
    }

    public void setRecommendGames(ArrayList<GameV2> recommendGames) {
        this.recommendGames = recommendGames;
        // Merges the recommendations into the page already on screen and redraws it, without
        // reloading.
        if (super.pageLoader.pageList != null) {
            addFavoriteSection(super.pageLoader.pageList);
            adapter.notifyDataSetChanged();
        }
    }

    public void setGameType(int gameType) {
        if(this.pageLoader != null){
            // Cancels any load in flight first so its result cannot replace the state page shown
            // next.
            this.pageLoader.cancelLoading();
            this.gameType = gameType;
            showState(gameType);
        }else {
            this.gameType =  gameType;
        }
    }
    @Override
    public void loadPage(int offset, int limitsize) {
        // Null or empty counts as no games. Types 0 and 2 both show state 1; any other type is
        // passed through, e.g. gameType 4 yields an "empty" row with showType 4.
        if (ListUtils.isEmptyCollection(installedGames)) {
            if (this.gameType == 0 || this.gameType == 2) {
                showState(1);
            }else {
                showState(gameType);
            }
        } else {
            final PageList<GameV2> pageList = new PageList<>();
            // offset and limitsize are ignored: every installed game is delivered as one page.
            pageList.setRows(installedGames.size());
            pageList.setResult(installedGames);
            // Reports the installed count through the event bus together with this fragment.
            EventBus.getDefault().post(new TabCornerMarkRefreshEvent(getActivity(), MineInstalledGameFragemnt.this, installedGames.size()));
            // Joins the ids with a comma after each one, e.g. ids 12 and 34 give "12,34,"; the
            // subSequence below drops the final comma to send "12,34". The list is non-empty here,
            // so the builder is never empty when trimmed.
            StringBuilder sb = new StringBuilder();
            for (GameV2 game : this.installedGames) {
                sb.append(game.getGame_id());
                sb.append(",");
            }
            Map<String, String> params = AppHelper.buildActionParams("game.get_posts_by_ids");
            params.put("game_ids", sb.subSequence(0, sb.length() - 1).toString());
            SignedApi.getInstance().getPostsByIds(new BaseSubscriber<ArrayList<ArrayList<Posts>>>(MineInstalledGameFragemnt.this.getActivity()) {
                @Override
                public void onNext(ArrayList<ArrayList<Posts>> indexPostsBeans) {
                    // Posts are matched to games by position, so a count mismatch skips attaching
                    // any posts but still shows the games.
                    if (installedGames.size() != indexPostsBeans.size()) {
                        addEmptyPlaceholder(pageList, 1);
                        addFavoriteSection(pageList);
                        pageLoader.setRefreshing(true);
                        pageLoader.onPageLoaded(pageList);
                        return;
                    }
                    for (int i = 0; i < installedGames.size(); i++) {
                        installedGames.get(i).setPosts(indexPostsBeans.get(i));
                    }

                    // rows equals the game count here, which is above zero, so no "empty" row is
                    // added; only the favorite row can be.
                    addEmptyPlaceholder(pageList, 1);
                    addFavoriteSection(pageList);
                    pageLoader.setRefreshing(true);
                    pageLoader.onPageLoaded(pageList);
                }

                @Override
                public void onError(Throwable error) {
                    // On failure the games are still shown, just without posts.
                    addEmptyPlaceholder(pageList, 1);
                    addFavoriteSection(pageList);
                    pageLoader.setRefreshing(true);
                    pageLoader.onPageLoaded(pageList);
                }
            }, params);
        }
    }

    @Override
    public void onRefresh() {
        // Starts the app update check instead of calling loadPage itself.
        GameUpdateChecker.checkAppsUpdate(getActivity(), true);
    }


    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // The whole list arrives as a single page, so no end-of-list view is shown.
        pageLoader.setShowEndView(false);
    }
}
