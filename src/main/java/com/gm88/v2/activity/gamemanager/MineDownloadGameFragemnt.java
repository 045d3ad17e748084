/*
 * Shows the games in the local download table as a two-column grid with a download header, and
 * attaches each game's related posts to its download task. loadPage and several events call
 * loadDownloadList, which rereads the table and, while the global isNeedUpdateGameInfo flag is
 * set, first refreshes the stored game info from the server. loadPostsForGames then fetches posts
 * by game id, and showDownloadList hands the tasks to the GameGridAdapter. The grid's game items
 * come from outside through setGameList, and a login event reloads their info from the server.
 * Load-more, pull-to-refresh and the state views are turned off.
 */
package com.gm88.v2.activity.gamemanager;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseTables;
import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.DownloadListRefreshEvent;
import com.gm88.game.event.DownloadTaskHolder;
import com.gm88.game.event.GameStartDownloadEvent;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameGridAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ThreadPoolHelper;
import com.gm88.v2.view.RecycleViewGridDividerInDownload;
import com.lanlara.game.R;
import com.jalravex.utils.download.DownloadInfo;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MineDownloadGameFragemnt extends BaseListFragment<GameV2> {

    /**
     * Items shown in the grid; it is set from outside and kept separate from the download tasks.
     */
    private ArrayList<GameV2> gameList;
    /**
     * The last read of the download table; it is null until the first load, which the
     * DownloadTaskHolder handler relies on.
     */
    private ArrayList<DownloadInfo> downloadList;


    public static MineDownloadGameFragemnt newInstance(){
        return new MineDownloadGameFragemnt();
    }


    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }


    private void loadDownloadList(final int page, final int pageSize, final boolean showAnim) {
        LogUtil.logDebugTag("LCZ", "getList");
        downloadList = DatabaseTables.GameTable.getGames(getActivity());
        // The flag defaults to true, so the first load runs the info update.
        boolean isNeedUpdateInfo = SharedPrefs.getGlobalBoolean("isNeedUpdateGameInfo", true);


        // With no games stored the flag is still cleared, so later loads skip the info update
        // until the flag is set to true again.
        if (ListUtils.isEmptyCollection(downloadList) && isNeedUpdateInfo) {
            SharedPrefs.putGlobalBoolean("isNeedUpdateGameInfo", false);
            loadPostsForGames(downloadList, showAnim);
        } else if (!ListUtils.isEmptyCollection(downloadList) && isNeedUpdateInfo) {
            // Ids are joined with a trailing comma and the last character is cut off: ids 12 and
            // 34 give "12,34," and then "12,34". The list is non-empty here, so the cut is always
            // valid.
            StringBuilder gameIds2 = new StringBuilder();
            for (DownloadInfo downloadInfo : downloadList) {
                gameIds2.append(downloadInfo.getGameId());
                gameIds2.append(",");
            }

            Map<String, String> params = AppHelper.buildActionParams("game.get_games_info");
            params.put("game_ids", gameIds2.substring(0, gameIds2.length() - 1));
            SignedApi.getInstance().getGamesInfo(new BaseSubscriber<PageList<GameV2>>(getActivity()) {
                @Override
                public void onNext(PageList<GameV2> pageList) {
                    // The database writes run on a pool thread, and the list is reloaded on the UI
                    // thread only while the activity is still alive.
                    ThreadPoolHelper.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            for (GameV2 newGame : pageList.getResult()) {
                                DatabaseTables.GameTable.updateGameInfo(getActivity(), newGame);
                            }

                            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The flag is cleared right after this work is scheduled,
                                        // so this reload is expected to go straight to loading
                                        // posts.
                                        loadDownloadList(0, 0, true);
                                    }
                                });
                            }
                        }
                    });

                    SharedPrefs.putGlobalBoolean("isNeedUpdateGameInfo", false);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On failure the flag stays set, so the next load retries the info request.
                    // Posts are still loaded for the games already stored.
                    loadPostsForGames(downloadList, showAnim);

                }
            }, params);
        } else {
            loadPostsForGames(downloadList, showAnim);

        }
    }

    /**
     * All posts come from one request, and the reply is matched to games by position.
     */
    private void loadPostsForGames(final ArrayList<DownloadInfo> downloadList, boolean showAnim) {
        if (!ListUtils.isEmptyCollection(downloadList)) {
            LogUtil.logDebugTag("LCZ", "getFavoriteGameList");


            StringBuilder gameIds = new StringBuilder();
            for (DownloadInfo downloadInfo : downloadList) {
                gameIds.append(downloadInfo.getGameId()).append(",");
            }

            Map<String, String> params1 = AppHelper.buildActionParams("game.get_posts_by_ids");
            params1.put("game_ids", gameIds.subSequence(0, gameIds.length() - 1).toString());


            SignedApi.getInstance().getPostsByGameIds(new BaseSubscriber<ArrayList<ArrayList<Posts>>>(getActivity()) {
                @Override
                public void onNext(ArrayList<ArrayList<Posts>> postsList) {
                    // The reply must hold one posts list per game, in the same order. If the
                    // counts differ, no posts are attached and the tasks are shown as they are.
                    if (downloadList.size() != postsList.size()) {
                        showDownloadList(downloadList);
                        return;
                    }
                    for (int i = 0; i < downloadList.size(); i++) {
                        downloadList.get(i).setPosts(postsList.get(i));
                    }

                    showDownloadList(downloadList);
                }

                @Override
                public void onError(Throwable e) {
                    // Errors still show the tasks, only without posts.
                    showDownloadList(downloadList);
                }
            }, params1);
        }else{
            showDownloadList(downloadList);
        }

        // This runs as soon as the request is sent, not when its reply arrives.
        adapter.notifyDataSetChanged();

    }

    private void showDownloadList(ArrayList<DownloadInfo> downloadList) {
        LogUtil.logDebugTag("LCZ", "setDownloadList");
        if(downloadList==null){
            ((GameGridAdapter)adapter).setDownloadTasks(null);
        }else {
            ((GameGridAdapter) adapter).setDownloadTasks(downloadList);
        }
    }


    @Override
    public BaseRecycleViewAdapter<GameV2> createAdapter() {
        // gameList may still be null here if setGameList has not run yet.
        adapter = new GameGridAdapter(getActivity(), gameList,"下载");
        adapter.setHeaderLayout(R.layout.header_download_game);
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
            @Override
            public void onItemClick(View view, GameV2 bean, int position) {
                // The tap is logged as a statistics event carrying the game name. A JSON error
                // only drops those fields, and the game's detail page still opens.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sub_note", "下载");
                    jsonObject.put("note_title", bean.getGame_name());
                }catch (JSONException e){
                    e.printStackTrace();
                }
                UStatisticsUtil.onEvent("GAME_GUESS_CLICK",bean.getGame_id(),"game",jsonObject);
                ActivityNavigator.openGameInfo(getActivity(), bean.getGame_id());
            }
        });
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int state) {
        return new EmptyPageConfig(R.drawable.bg_empty,"暂无记录");
    }


    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(),2);
    }


    /**
     * Before the adapter exists, the list is only stored and is then picked up when createAdapter
     * runs.
     */
    public void setGameList(ArrayList<GameV2> gameList) {
        this.gameList = gameList;
        if (adapter != null) {
            adapter.setData(this.gameList, true);
        }
    }

    /**
     * Left empty, so state changes requested by the base class show nothing here.
     */
    @Override
    public void showState(int state) {

    }

    @Override
    public void hideState() {

    }

    @Override
    public void loadPage(int page, int pageSize) {
        loadDownloadList(page, pageSize, true);
    }

    @Subscribe
    public void onEvent(DownloadTaskHolder downloadTaskHolder) {
        // Events that arrive before the first load has read the table are ignored.
        if (downloadList == null) {
            return;
        }
        loadDownloadList(0, 0, false);
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        super.initViews(root, savedInstanceState);
        // Pull-to-refresh is off; the list reloads only through loadPage and the events.
        swipeRefreLayout.setEnabled(false);
        // Adds 20dp gaps between the grid cells.
        recyclerView.addItemDecoration(new RecycleViewGridDividerInDownload(DensityUtil.dp2px(getActivity(),20), 1, 0));
    }

    @Subscribe
    public void onEvent(GameStartDownloadEvent gameStartDownloadEvent) {
        LogUtil.logDebugTag("LCZ", "GameStartDownloadEvent");
        loadDownloadList(0, 0, true);

    }

    @Subscribe
    public void onEvent(DownloadListRefreshEvent downloadListRefreshEvent) {
        LogUtil.logDebugTag("LCZ", "DownloadGameListRefreshEvent");
        loadDownloadList(0, 0, true);
    }


    @Subscribe
    public void onEvent(LoginEvent event) {

        // With no games in the grid, a full page reload runs instead of an info request.
        if (adapter == null || ListUtils.isEmptyCollection(adapter.getItems())) {
            pageLoader.refresh();
            return;
        }
        // The ids are joined the same way as in loadDownloadList.
        StringBuilder gameIds2 = new StringBuilder();
        for (GameV2 gameV2 : adapter.getItems()) {
            gameIds2.append(gameV2.getGame_id());
            gameIds2.append(",");
        }

        Map<String, String> params = AppHelper.buildActionParams("game.get_games_info");
        params.put("game_ids", gameIds2.substring(0, gameIds2.length() - 1));
        SignedApi.getInstance().getGamesInfo(new BaseSubscriber<PageList<GameV2>>(getActivity()) {
            @Override
            public void onNext(PageList<GameV2> pageList) {
                // The returned games replace the grid items. Because onError does nothing, a
                // failed request leaves the grid unchanged.
                adapter.setData(pageList.getResult(), true);
            }

            @Override
            public void onError(Throwable e) {
            }
        }, params);
    }


}
