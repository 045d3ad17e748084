/*
 * Row root that reports exposure and shows download recommendations. A static weak registry holds
 * every attached layout so onPageHide can stop the timers of one page. The timer is armed on
 * attach, or when a TickListener lands on tag_runnable, and runs that listener once after one
 * second on screen. bind stores the page and the item, and showRecommend fetches related games and
 * marks the item so a later bind restores the list.
 */
package com.gm88.v2.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.RecommendGameAdapter;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.RxTimer;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import api.SignedApi;
import app.game.mvp.contract.view.ShowableView;
import app.home.listener.RecommendItem;

/**
 * 列表条目的根布局，负责两件事：
 * 1. 曝光统计：UStatisticsUtil 把统计任务（RxTimer.TickListener）放在 tag_runnable 上，布局在屏幕上停留满
 * SHOW_DELAY 毫秒后执行一次；所在页面（bind 的 page）被隐藏时停止计时。
 * 2. 下载推荐：bind 的游戏开始下载时（showRecommend），在条目下方展开一排相关游戏。
 */
public class Kate4StatisticsLayout extends LinearLayout implements ShowableView {

    private static final long SHOW_DELAY = 1000;

    /**
     * Weak keys keep the registry from holding views alive even if a detach never happens; attach
     * adds a layout and detach removes it.
     */
    private static final Set<Kate4StatisticsLayout> attachedLayouts =
            Collections.newSetFromMap(new WeakHashMap<Kate4StatisticsLayout, Boolean>());

    private RxTimer refreshTimer;
    private String page;
    private RecommendItem recommendItem;
    private RecyclerView recommendList;

    public Kate4StatisticsLayout(Context context) {
        this(context, null);
    }

    public Kate4StatisticsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 推荐游戏加在内容下方；布局里写了方向时按布局
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    /**
     * 页面切换：该页面上的布局停止计时。
     */
    public static void onLayoutChanged(String page) {
        onPageHide(page);
    }

    public static void onPageHide(String page) {
        // Iterates over a snapshot array rather than the live weak set. Only the timer stops here;
        // it starts again on the next attach or the next tag_runnable set.
        for (Kate4StatisticsLayout layout : attachedLayouts.toArray(new Kate4StatisticsLayout[0])) {
            if (layout == null) {
                continue;
            }
            // 未绑定页面的布局按是否仍在显示判断
            if (layout.page != null ? layout.page.equals(page) : !layout.isShown()) {
                layout.stopRefreshTimer();
            }
        }
    }

    /**
     * 绑定所在页面（INDEX、FIND、RANK）和条目数据，并按数据恢复推荐游戏的显示状态。
     */
    public void bind(String page, RecommendItem item) {
        this.page = page;
        this.recommendItem = item;
        // Recycled rows are restored from the item: the list is shown only when showView is set
        // and games exist; otherwise an existing list is hidden.
        if (item != null && item.showView() && !ListUtils.isEmptyCollection(item.getRecommendGames())) {
            showRecommendGames(item.getRecommendGames());
        } else if (recommendList != null) {
            recommendList.setVisibility(GONE);
        }
    }

    @Override
    public void showRecommend(String gameId) {
        final RecommendItem item = recommendItem;
        // Ignored unless the id matches this item's recommend game and the list is not already
        // showing, so repeated download events do not fetch again.
        if (item == null || TextUtils.isEmpty(gameId) || !gameId.equals(item.getRecommendGameId()) || item.showView()) {
            return;
        }
        Activity activity = findActivity();
        if (activity == null) {
            return;
        }
        SignedApi.getInstance().recommendGames(activity, item, new ResultCallback<RecommendItem>() {
            @Override
            public void onResult(RecommendItem result) {
                if (ListUtils.isEmptyCollection(result.getRecommendGames())) {
                    return;
                }
                // The result is marked even when the row has been rebound, so binding that item
                // again later shows the list, and because doAnim is still set, fades it in then.
                result.setShowView(true);
                result.setDoAnim(true);
                // 条目可能已被复用给别的数据
                if (recommendItem == result) {
                    showRecommendGames(result.getRecommendGames());
                }
            }
        });
    }

    private void showRecommendGames(ArrayList<GameV2> games) {
        // The RecyclerView is created once and appended after the existing children; later calls
        // only swap in a new adapter.
        if (recommendList == null) {
            recommendList = new RecyclerView(getContext());
            recommendList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            addView(recommendList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        RecommendGameAdapter adapter = new RecommendGameAdapter(getContext(), games);
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
            @Override
            public void onItemClick(View view, GameV2 game, int position) {
                Activity activity = findActivity();
                if (activity != null) {
                    ActivityNavigator.openGameInfo(activity, game.getGame_id());
                }
            }
        });
        recommendList.setAdapter(adapter);
        recommendList.setVisibility(VISIBLE);
        // doAnim is cleared on first use, so the 300ms fade runs once per item and plain rebinds
        // show the list at once.
        if (recommendItem != null && recommendItem.isDoAnim()) {
            recommendItem.setDoAnim(false);
            recommendList.setAlpha(0f);
            recommendList.animate().alpha(1f).setDuration(300).start();
        }
    }

    private Activity findActivity() {
        Context context = getContext();
        // Unwraps wrappers such as a ContextThemeWrapper around an Activity; returns null when the
        // chain ends without one, for example at the application context.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public void startRefreshTimer() {
        // Cancels any pending run first, so restarting never leaves two timers; without a
        // TickListener on tag_runnable nothing is scheduled.
        stopRefreshTimer();
        if (!(getTag(R.id.tag_runnable) instanceof RxTimer.TickListener)) {
            return;
        }
        refreshTimer = new RxTimer();
        refreshTimer.scheduleDelay(SHOW_DELAY, new RxTimer.TickListener() {
            @Override
            public void onTick(long number) {
                // Cleared first so a later stopRefreshTimer does not dispose a finished timer. The
                // tag is read again because it may have been replaced during the delay, and a
                // layout that is not shown skips the report.
                refreshTimer = null;
                Object task = getTag(R.id.tag_runnable);
                if (isShown() && task instanceof RxTimer.TickListener) {
                    ((RxTimer.TickListener) task).onTick(number);
                }
            }
        });
    }

    public void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.dispose();
            refreshTimer = null;
        }
    }

    @Override
    public void setTag(int key, Object tag) {
        super.setTag(key, tag);
        // 绑定新的统计任务时，若已在屏幕上则重新开始计时
        if (key == R.id.tag_runnable) {
            // A tag set while detached just waits for onAttachedToWindow; other tag keys pass
            // straight through.
            if (tag != null && isAttachedToWindow()) {
                startRefreshTimer();
            } else if (tag == null) {
                stopRefreshTimer();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedLayouts.add(this);
        startRefreshTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered and stopped before super, so onPageHide never touches a detached layout.
        attachedLayouts.remove(this);
        stopRefreshTimer();
        super.onDetachedFromWindow();
    }
}
