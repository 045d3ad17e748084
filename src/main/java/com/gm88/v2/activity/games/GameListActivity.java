/*
 * Shows a paged list of games chosen by one of three serializable extras: a category, an index
 * block or a publisher (GameCp). A null extra means that mode is off. parseArguments reads the
 * extras, and initViews picks the title and the header: sort tabs for a category, a banner for a
 * block, a compact header otherwise. loadPage builds parameters for one of three API actions and
 * passes each result to the base class's loader. On the first page of a category, one game is
 * shown in a top card through TopGameUpdater. The page and sortType fields are shared between the
 * tab listener, loadPage and the response callback, and a sort change or a LoginEvent reloads
 * through loader.refresh.
 */
package com.gm88.v2.activity.games;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import api.SignedApi;

import app.request.BaseSubscriber;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.bean.GameCp;
import com.gm88.game.bean.PageList;
import com.gm88.game.behavior.GameListBehavior;
import com.gm88.game.event.MessageCountEvent;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.Category;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.GMTextTab;
import com.gm88.v2.view.RecycleViewDivider;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class GameListActivity extends BaseListActivity<GameV2> {

    /**
     * Taken from the "BEAN" extra. When non-null it turns on the sort tabs, the cate_id parameter
     * and the top game card.
     */
    private Category category;

    private IndexBlock indexBlock;

    private GameCp gameCp;

    /**
     * Offset of the most recent loadPage call; the response callback reads it to decide whether
     * the first page arrived.
     */
    private int page;

    /**
     * Sort key sent as "sort"; when it is null or empty the parameter is left out.
     */
    private String sortType;

    private GameListBehavior gameListBehavior;

    @BindView(R.id.rightTitle)
    TextView rightTitle;
    @BindView(R.id.gmTextTab)
    GMTextTab gmTextTab;
    @BindView(R.id.v2_category_game_name)
    TextView v2CategoryGameName;
    @BindView(R.id.v2_category_game_content)
    TextView v2CategoryGameContent;
    @BindView(R.id.v2_category_game_image)
    ImageView v2CategoryGameImage;
    @BindView(R.id.gameListBanner)
    ImageView gameListBanner;
    @BindView(R.id.cateGameListTopLL)
    LinearLayout cateGameListTopLL;
    @BindView(R.id.cateGameListTopContentLL)
    LinearLayout cateGameListTopContentLL;
    @BindView(R.id.cateGameListTopRl)
    RelativeLayout cateGameListTopRl;

    @Override
    protected boolean parseArguments(Bundle arguments) {
        // Each extra may be absent. In that case getSerializable returns null, and the rest of the
        // class reads that as the mode not being selected.
        category = (Category) arguments.getSerializable("BEAN");
        indexBlock = (IndexBlock) arguments.getSerializable("BEAN1");
        gameCp = (GameCp) arguments.getSerializable("BEAN2");
        return super.parseArguments(arguments);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The pool is created lazily in a static field, so item views can be reused by any list
        // that sets this same pool.
        if(SampleApplicationLike.recycledViewPoolWithGames == null)
            SampleApplicationLike.recycledViewPoolWithGames = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(SampleApplicationLike.recycledViewPoolWithGames);
        recyclerView.addItemDecoration(
                new RecycleViewDivider(activity, 1, 1,
                        getResources().getColor(R.color.v2_list_divider)));
        rlMessage.setVisibility(View.VISIBLE);
        // Pull-to-refresh is disabled; reloads happen only through loader.refresh.
        swipeRefreLayout.setEnabled(false);

        if (category != null) {
            // The title comes from the category first, then the block, then the publisher. A
            // category with an empty name falls back to its title.
            setTitleText(TextUtils.isEmpty(category.getName()) ? category.getTitle() : category.getName());
        } else if (indexBlock != null) {
            setTitleText(indexBlock.getTitle());
        } else if (gameCp != null) {
            setTitleText(gameCp.getCpName());
        } else {
            setTitleText("所有游戏");
        }

        if (category != null) {
            cateGameListTopRl.setMinimumHeight(DensityUtil.dp2px(activity, 84));
            cateGameListTopLL.setVisibility(View.VISIBLE);
            // Tab positions 0 to 3 map in the listener below to sortType "", "hot", "lastupdate"
            // and "score"; tab 0 starts checked.
            gmTextTab.setTabs(new String[]{"默认排序", "热门推荐", "最近更新", "最高评分"}, 0);
            gmTextTab.setGmTextCheckedChangeListener(new GMTextTab.OnTabCheckedListener() {
                @Override
                public void onTabChecked(String msg, int position) {
                    // For example, position 2 sends sort=lastupdate. Any other position, including
                    // 0, clears sortType, so no sort parameter is sent.
                    if (position == 1) {
                        sortType = "hot";
                    } else if (position == 2) {
                        sortType = "lastupdate";
                    } else if (position == 3) {
                        sortType = "score";
                    } else {
                        sortType = "";
                    }
                    // Asks the loader to reload, so the next loadPage call carries the new
                    // sortType.
                    loader.refresh();
                }
            });
        } else if (indexBlock != null) {
            cateGameListTopLL.setVisibility(View.GONE);
            // The banner is shown only when the block has an image. It is requested at screen
            // width by half that height, so a 1080 px screen asks for 1080 by 540.
            if(!TextUtils.isEmpty(indexBlock.getImage())){
                gameListBanner.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(activity, gameListBanner, indexBlock.getImage(), R.drawable.default_info_pic_one_big, DensityUtil.getScreenWidth(activity), (int)(DensityUtil.getScreenWidth(activity) * 0.5));
            }
        } else {
            // Lists without a category get a 52dp minimum header height instead of the category's
            // 84dp.
            cateGameListTopRl.setMinimumHeight(DensityUtil.dp2px(activity, 52));
            cateGameListTopLL.setVisibility(View.GONE);
        }

        gameListBehavior = new GameListBehavior();
        // The cast requires swipeRefreLayout's parent to be a CoordinatorLayout, since only its
        // layout params carry a behavior.
        CoordinatorLayout.LayoutParams refreshLayoutParams = (CoordinatorLayout.LayoutParams)  swipeRefreLayout.getLayoutParams();
        refreshLayoutParams.setBehavior(gameListBehavior);

        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
            @Override
            public void onItemClick(View view, GameV2 data, int position) {
                ActivityNavigator.openGameInfo(activity, data.getGame_id());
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
        // Later calls return the same adapter instance instead of creating a new one.
        if (this.adapter == null) {
            this.adapter = new GameAdapter(activity, new ArrayList());
        }
        return this.adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int errcode) {
        // The same empty page is shown whatever errcode is passed.
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    @Override
    public void loadPage(final int page, int rowCount) {
        // Stored so the asynchronous callback can check for the first page.
        this.page = page;
        Map<String, String> params;
        // A "new_game_list" block takes priority over a publisher, switches the adapter to mode 6
        // and uses the new-game action. getType must be non-null whenever a block is present.
        if(indexBlock != null && indexBlock.getType().equals("new_game_list")){
            ((GameAdapter) adapter).setMode(6);
            params = AppHelper.buildActionParamsWithToken("game.new_game");
        }else if(gameCp != null){
            params = AppHelper.buildActionParamsWithToken("game.get_list_by_issuer");
        }else{
            params = AppHelper.buildActionParamsWithToken("game.get_list");
        }

        // The offset is the page value exactly as the loader passed it, and limitsize is rowCount.
        params.put("offset", page + "");
        params.put("limitsize", rowCount + "");
        if (category != null) {
            params.put("cate_id", category.getCate_id());
        }
        if (gameCp != null) {
            params.put("id", gameCp.getCpId());
        }
        if(indexBlock != null){
            // A topic_cover block with data sends the first item's topic_id and expects that item
            // to be an IndexItem. Otherwise a block with a block_cate_id sends it together with
            // block_id, and any other block sends block_id alone.
            if(indexBlock.getType().equals("topic_cover") && !ListUtils.isEmptyCollection(indexBlock.getData())){
                params.put("topic_id", ((IndexItem) indexBlock.getData().get(0)).getTopic_id());
            }else if(!TextUtils.isEmpty(indexBlock.getBlock_cate_id())){
                params.put("block_cate_id", indexBlock.getBlock_cate_id());
                params.put("block_id", indexBlock.getBlock_id());
            }else{
                params.put("block_id", indexBlock.getBlock_id());
            }
        }

        if (!TextUtils.isEmpty(sortType)) {
            params.put("sort", sortType);
        }
        SignedApi.getInstance().requestGamePage(new BaseSubscriber<PageList<GameV2>>(activity) {
            @Override
            public void onNext(PageList<GameV2> data) {
                //第一页设置置顶游戏
                if(GameListActivity.this.page == 0 && category != null){
                    // A top game from the server with a non-empty id is shown, and the result list
                    // is handed over unchanged.
                    if(data.getTop_game() != null && !TextUtils.isEmpty(data.getTop_game().getGame_id())){
                        showTopGame(data.getTop_game());
                        loader.onPageLoaded(data);
                    }else{
                        // Otherwise the first result becomes the top card and is removed from
                        // games before the page is passed on. For example, 20 results become one
                        // card and 19 list entries.
                        List<GameV2> games = data.getResult();
                        if (games.size() > 0) {
                            GameV2 gameV2 = games.get(0);
                            showTopGame(gameV2);
                            games.remove(0);
                            loader.onPageLoaded(data);
                        } else {
                            // An empty first page hides the top card's content.
                            hideTopGame();
                            loader.onPageLoaded(data);
                        }
                    }
                }else{
                    loader.onPageLoaded(data);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // BaseSubscriber's own error handling runs first, then the loader is told the page
                // failed.
                loader.notifyLoadFailed();
            }
        }, params);

    }

    private void showTopGame(final GameV2 game) {
        // runOnUiThread runs the card update at once when already on the main thread and posts it
        // otherwise, because it touches views.
        runOnUiThread(new TopGameUpdater(this, game));
    }

    private void hideTopGame() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cateGameListTopContentLL.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe
    public void onEvent(MessageCountEvent messageCountEvent) {
        ViewUtils.setBadgeCount(rlMessageCount, messageCountEvent.getCount());
    }

    @Subscribe
    public void onEvent(LoginEvent event){
        // A login reloads the list so the request parameters are rebuilt.
        loader.refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_game_list;
    }
}
