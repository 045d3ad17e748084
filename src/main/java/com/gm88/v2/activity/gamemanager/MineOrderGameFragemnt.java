/*
 * Lists the user's reserved games, loaded page by page from "user.my_book_game", with the same
 * "empty" and "favorite_game" sentinel rows, and handles each row's reserve, cancel and delete
 * actions through the adapter's ReserveActionListener callbacks. Reserving opens an
 * OrderGameWindow and remembers the chosen game; the result arrives later as a StringHolder2 event
 * whose value is compared with that game's id. Cancelling asks for confirmation in a popup before
 * calling "game.cancel_game_order" and marks the row unreserved; deleting calls the same request
 * directly and removes the row. Recommended games are pushed in through setRecommendGames and
 * merged into the page already loaded.
 */
package com.gm88.v2.activity.gamemanager;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.request.BaseSubscriber;
import api.SignedApi;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.ChangeFragmentEvent;
import com.gm88.game.event.StringHolder2;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.MineOrderGameAdapter;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.view.ResultCallback;
import com.gm88.v2.window.CancelOrderGameWindow;
import com.gm88.v2.window.OrderGameWindow;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import app.common.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineOrderGameFragemnt extends BaseListFragment<GameV2> implements MineOrderGameAdapter.ReserveActionListener{

    /**
     * The game last passed to onReserve; onEvent marks it reserved when the event's id matches.
     */
    private GameV2 selectedGame;
    /**
     * Kept so onEvent can dismiss the open reserve window and clear the reference.
     */
    private OrderGameWindow orderWindow;
    private ArrayList<GameV2> recommendGames;

    // Adds an "empty" placeholder row when the page has no rows
    private void addEmptyPlaceholder(PageList<GameV2> pageList, int currentPage) {
        // Checks the row count rather than the list size; a 0-row page gets one "empty" row with
        // showType currentPage and rows set to 1.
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
        // Needs a non-empty list, which is why every caller here adds the "empty" row first; an
        // existing favorite row at the end is updated instead of duplicated.
        if (pageList.getResult().size() > 0 && !pageList.getResult().get(pageList.getResult().size() - 1).getGame_id().equals("favorite_game")) {
            GameV2 placeholder = new GameV2();
            placeholder.setGame_id("favorite_game");
            placeholder.setRecommendGames(recommendGames);
            pageList.setRows(pageList.getRows() + 1);
            pageList.getResult().add(placeholder);
        }else if(pageList.getResult().size() > 0 && pageList.getResult().get(pageList.getResult().size()-1).getGame_id().equals("favorite_game")) {
            pageList.getResult().get(pageList.getResult().size() - 1).setRecommendGames(recommendGames);
        }
    }

    public static MineOrderGameFragemnt newInstance() {
        MineOrderGameFragemnt fragment = new MineOrderGameFragemnt();
        return fragment;
    }

    @Override
    public void hideState() {

    }

    @Override
    public void showState(int gameType) {
        // gameType is used only as the "empty" row's showType; the page is handed to the loader
        // without fetching anything.
        PageList<GameV2> pageList = new PageList<>();
        pageList.setRows(0);
        pageList.setResult(new ArrayList<GameV2>());
        addEmptyPlaceholder(pageList, gameType);
        addFavoriteSection(pageList);
        super.pageLoader.onPageLoaded(pageList);
    }
    @Override
    public BaseRecycleViewAdapter<GameV2> createAdapter() {
        if (this.adapter == null) {
            // This fragment is the reserve, cancel and delete listener. Callback code 1 runs
            // onRefresh, 2 requests REQUEST_INSTALL_PACKAGES with code 9001, and 3 posts
            // ChangeFragmentEvent(0) and starts MainActivityV2.
            this.adapter = new MineOrderGameAdapter(this.getActivity(), new ArrayList<GameV2>(), this, new ResultCallback<Integer>() {
                @Override
                public void onResult(Integer result) {
                    if (result == 1) {
                        MineOrderGameFragemnt.this.onRefresh();
                    } else if (result == 2) {
                        MineOrderGameFragemnt.this.requestPermissions(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 9001);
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
        // gameType is ignored: every call gives the same empty page, whose button runs home
        // runnable 0.
        return new EmptyPageConfig(
                R.drawable.bg_empty_favtory,
                "您还没有预约过任何游戏",
                "去首页逛逛",
                EmptyPageConfig.getHomeRunnable(0)
        );
    }

    @Override
    public void onReserve(GameV2 game) {
        // Remembered so the later StringHolder2 event can be matched to this game.
        selectedGame = game;
        orderWindow = new OrderGameWindow();
        Bundle bundle = new Bundle();
        bundle.putString("STRING", game.getGame_id());
        bundle.putString("STRING1", game.getGame_name());
        bundle.putInt("INTEGER", 2);
        orderWindow.setArguments(bundle);
        // Requires the hosting context to be an AppCompatActivity, otherwise the cast throws.
        orderWindow.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "order");
    }
    public void setRecommendGames(ArrayList<GameV2> recommendGames) {
        this.recommendGames = recommendGames;
        // Adds or refreshes the favorite row on the page already loaded and redraws it, without
        // reloading.
        if (super.pageLoader.pageList != null) {
            addFavoriteSection(super.pageLoader.pageList);
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onCancelReserve(GameV2 game) {
        (new CancelOrderGameWindow(getActivity(), game.getGame_name(), game.getIcon(), new CancelOrderGameWindow.ConfirmListener() {
            @Override
            public void onConfirm(String reason) {
                // Runs only after the user confirms in the popup.
                Map<String, String> params = AppHelper.buildActionParamsWithToken("game.cancel_game_order");
                params.put("game_id", game.getGame_id());
                SignedApi.getInstance().cancelGameOrder(new BaseSubscriber(MineOrderGameFragemnt.this.getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showOnMainThread("已取消预约");
                        // The row stays in the list and is only flagged unreserved and redrawn.
                        game.setReserved(false);
                        adapter.notifyDataSetChanged();
                    }
                }, params);
            }
        })).getPopupWindow().showAtLocation(((BaseActivityV2) MineOrderGameFragemnt.this.getActivity()).getContentView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDelete(GameV2 bean) {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("game.cancel_game_order");
        params.put("game_id", bean.getGame_id());
        SignedApi.getInstance().cancelGameOrder(new BaseSubscriber(MineOrderGameFragemnt.this.getActivity()) {
            @Override
            public void onNext(Object o) {
                // Removes the row straight from the adapter's items instead of reloading the page.
                adapter.getItems().remove(bean);
                adapter.notifyDataSetChanged();
            }
        }, params);
    }

    @Override
    public void loadPage(int offset, int limitsize) {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.my_book_game");
        // Paging values are sent as decimal strings.
        params.put("offset", offset + "");
        params.put("limitsize", limitsize + "");
        SignedApi.getInstance().getMyBookGames(new BaseSubscriber<PageList<GameV2>>(getActivity()) {
            @Override
            public void onNext(PageList<GameV2> pBaseBean) {
                // The "empty" row is added only when the returned page has 0 rows, then the
                // favorite row after it.
                addEmptyPlaceholder(pBaseBean, 1);
                addFavoriteSection(pBaseBean);
                MineOrderGameFragemnt.this.pageLoader.onPageLoaded(pBaseBean);
            }

            @Override
            public void onError(Throwable e) {
                // After the base error handling, an empty 0-row page is built so the empty and
                // favorite rows still appear.
                super.onError(e);
                PageList pBaseBean = new PageList();
                pBaseBean.setRows(0);
                pBaseBean.setResult(new ArrayList<GameV2>());
                addEmptyPlaceholder(pBaseBean, 1);
                addFavoriteSection(pBaseBean);
                MineOrderGameFragemnt.this.pageLoader.onPageLoaded(pBaseBean);
            }
        }, params);
    }

    @Subscribe
    public void onEvent(StringHolder2 event) {
        // Any StringHolder2 event closes the open reserve window, even one for another game.
        if (orderWindow != null) {
            orderWindow.dismiss();
            orderWindow = null;
        }
        // Only an event whose value equals the selected game's id marks that game reserved.
        if (selectedGame != null && selectedGame.getGame_id().equals(event.value)) {
            selectedGame.setReserved(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // Hides the end-of-list view for this list.
        pageLoader.setShowEndView(false);
    }
}
