/*
 * Calls loadMore when a RecyclerView comes to rest with its last item in view, for linear and
 * staggered-grid layout managers. All work happens when the scroll state turns idle; onScrolled
 * only delegates to the superclass. A loading flag and previousTotal, the item count last
 * recorded, decide whether a request may fire. Subclasses implement loadMore and may override
 * onLoadMoreScrolled, and setLoadMoreEnabled switches detection off.
 */
package com.gm88.game.views;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gm88.v2.util.LogUtil;

public abstract class OnRecyclerLoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private static final String TAG = "OnRecyclerLoadMoreScrollListener";

    private boolean hasMore;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * loading starts true, but the first idle event clears it at once (any count is at least 0),
     * so that same event can already trigger a request.
     */
    private int previousTotal = 0;
    private boolean loading = true;
    private boolean loadMoreEnabled = true;

    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;


    /**
     * With any other layout manager both fields stay null, totalItemCount is never read, and
     * neither branch below runs, so loadMore is never called.
     */
    public OnRecyclerLoadMoreScrollListener(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            this.linearLayoutManager = (LinearLayoutManager) layoutManager;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            this.staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
        }
    }


    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (!loadMoreEnabled) {
                return;
            }

            visibleItemCount = recyclerView.getChildCount();
            if (linearLayoutManager != null) {
                totalItemCount = linearLayoutManager.getItemCount();
            } else if (staggeredLayoutManager != null) {
                totalItemCount = staggeredLayoutManager.getItemCount();
            }

            // When the list has shrunk, for example a refresh that replaces 40 items with 20,
            // previousTotal drops to 20 so the check below can pass again.
            if (previousTotal > totalItemCount) {
                previousTotal = totalItemCount;
            }

            // An unchanged count also clears the flag, since equality passes the >= test.
            if (loading && (totalItemCount >= previousTotal)) {
                loading = false;
                previousTotal = totalItemCount;
            }


            if (linearLayoutManager != null) {
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                // The visible window reaches the end when total minus visible is at most the first
                // position. For example, with 30 items, 8 children and first position 22, 22 <=
                // 22, so it fires.
                if (!loading && (totalItemCount - visibleItemCount <= firstVisibleItem)) {
                    loadMore();
                    onLoadMoreScrolled(recyclerView);
                    loading = true;
                }
            } else if (staggeredLayoutManager != null) {

                // staggeredLayoutManager.findLastVisibleItemPositions 找出每一个span最后一项的position 取最大值，如果这个值等于totalItemCount - 1 则显示最后一项

                int[] lastPos = staggeredLayoutManager.findLastVisibleItemPositions(new int[staggeredLayoutManager.getSpanCount()]);
                int lastVisiblePos = findMaxPosition(lastPos);
                LogUtil.logDebugTag("lastVisiblePos", "" + lastPos.toString());
                // For example, with two spans whose last positions are [28, 29] and 30 items, the
                // maximum is 29, which equals 30 - 1, so it fires.
                if (lastVisiblePos == totalItemCount - 1 && !loading) {
                    loadMore();
                    onLoadMoreScrolled(recyclerView);
                    loading = true;
                }

            }
        }
    }

    /**
     * Hook called right after loadMore and before loading is set back to true; the default does
     * nothing.
     */
    public void onLoadMoreScrolled(RecyclerView recyclerView){

    }

    //找最大项
    private int findMaxPosition(int[] pos) {
        int maxPos = Integer.MIN_VALUE;
        for (int value : pos) {
            if (value > maxPos) {
                maxPos = value;
            }
        }
        return maxPos;
    }

    /**
     * 加载更多
     */
    public abstract void loadMore();

    /**
     * While disabled, idle events return before any count is read, so previousTotal and loading
     * stay frozen until re-enabled.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

}
