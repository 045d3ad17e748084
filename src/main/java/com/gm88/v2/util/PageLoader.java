/*
 * Drives paged loading for a RecyclerView adapter with pull-to-refresh and load-more. refresh or
 * loadPage starts a first page and loadMore asks for the next one; both pass an offset and limit
 * to Callback2.loadPage. The host then reports back through onPageLoaded or notifyLoadFailed. The
 * refreshing and loadingMore flags keep only one request in flight and decide whether a reply
 * replaces or extends the list. Replies are applied on the main thread, where the spinner, the
 * load-more footer and the end-of-list row are updated.
 */
package com.gm88.v2.util;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gm88.game.bean.PageList;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.lanlara.game.R;

public class PageLoader<T> {
    private Activity activity;
    private BaseRecycleViewAdapter<T> adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private boolean showEndView = true;
    private boolean loadMoreEnabled = true;
    public int pageSize = 15;
    private Callback2 callback;
    /**
     * The last page reply; its rows value is the total row count used to detect the end of the
     * list.
     */
    public PageList<T> pageList;
    /**
     * A one-shot delay for the next loadPage, cleared once it is used.
     */
    private int delay;

    private RecyclerView recyclerView;

    public PageLoader(Activity activity, BaseRecycleViewAdapter<T> adapter, SwipeRefreshLayout swipeRefreshLayout, Callback2 callback, RecyclerView recyclerView) {
        this.activity = activity;
        this.adapter = adapter;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.callback = callback;
        this.recyclerView = recyclerView;
    }

    /**
     * Lowers the known total after the caller drops items locally, so loadMore's end check
     * compares against the right total; a total of 20 minus 2 leaves 18.
     */
    public void removeRows(int cnt) {
        if ( pageList != null) {
            pageList.setRows(pageList.getRows() - cnt);
        }
    }

    public void notifyLoadFailed() {
       postLoadFailed(true);
    }

    /**
     * Reply callbacks may arrive off the main thread, so UI work runs directly when already on it
     * and is posted to the activity otherwise.
     */
    public void postLoadFailed(final boolean showState) {
        if (Looper.getMainLooper() == Looper.myLooper())
            handleLoadFailed(showState);
        else
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleLoadFailed(showState);
                }
            });
    }

    /**
     * Clears whichever request was active and hides its spinner or footer; showState(2) is passed
     * on only when showState is true.
     */
    private void handleLoadFailed(boolean showState) {
        LogUtil.logDebug("loadFailerImpl");
        if (refreshing) {
            refreshing = false;
        }
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
        if (loadingMore) {
            loadingMore = false;
            adapter.stopLoadMore(recyclerView);
        }
        if (showState) {
            callback.showState(2);
        }

    }

    public void loadMore() {
        if (!loadMoreEnabled)
            return;

        if (refreshing)
            return;

        if (loadingMore)
            return;

        // Ends load-more when the adapter already holds at least the total rows. For example, 20
        // items with rows 20 stops here, while 15 items with rows 20 goes on.
        if (pageList != null && adapter.getItems().size() >= pageList.getRows()) {
            adapter.stopLoadMore(recyclerView);
            return;
        }

        adapter.startLoadMore(recyclerView);
        refreshing = false;
        loadingMore = true;
        // The offset is the adapter's data count, so with 30 items and pageSize 15 the callback
        // gets loadPage(30, 15).
        callback.loadPage(adapter.getDataCount(), pageSize);
    }

    public void onPageLoaded(final PageList<T> pageList) {
        if (Looper.getMainLooper() == Looper.myLooper())
            handlePageLoaded(pageList);
        else
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handlePageLoaded(pageList);
                }
            });
    }

    private void handlePageLoaded( final PageList<T> pageList ) {
        // A null page means nothing usable came back. The active request is closed, and
        // showState(1) is used only if the list is still empty.
        if (pageList == null) {
            if (refreshing) {
                refreshing = false;
                if (swipeRefreshLayout!=null)
                    swipeRefreshLayout.setRefreshing(false);
            }
            if (loadingMore) {
                loadingMore = false;
                adapter.stopLoadMore(recyclerView);
            }
            if (adapter.getItems().size()==0) {
                callback.showState(1);
            }
            return;
        }


        // A refresh replaces the list, so old items are cleared before the end-of-list check.
        if (refreshing) {
            if (adapter.getItems()!=null) {
                adapter.getItems().clear();
            }
        }
        this.pageList = pageList;

        // The end row is shown when this page reaches the total: 15 items held plus 5 new with
        // rows 20 gives 15 + 5 == 20. A refresh whose page and total both fit in one page size
        // also counts as the end. The row is used only when rows is above 0 and showEndView is on;
        // otherwise there is no bottom layout.
        if (adapter.getDataCount() == pageList.getRows() ||
                adapter.getDataCount() + pageList.getResult().size() == pageList.getRows() ||
                (refreshing && pageList.getResult().size() <= pageSize && pageList.getRows() <=pageSize) ) {
            adapter.setBottomLayout(pageList.getRows() > 0 && showEndView ? R.layout.view_list_end : 0);
        } else {
            adapter.setBottomLayout(0);
        }

        if (refreshing) {
            refreshing = false;
            if (swipeRefreshLayout!=null)
                swipeRefreshLayout.setRefreshing(false);

            // An empty refresh reply shows state 1 and empties the adapter; otherwise hideState
            // runs and the data replaces the list.
            if (ListUtils.isEmptyCollection(pageList.getResult())) {
                callback.showState(1);
                adapter.clearItems(true);
            } else {
                callback.hideState();
                adapter.setData(pageList.getResult(), true);
            }
        } else if (loadingMore) {
            adapter.stopLoadMore(recyclerView);
            loadingMore = false;
            // Load-more appends only non-empty results; an empty page just closes the footer.
            if (!ListUtils.isEmptyCollection(pageList.getResult()))
                adapter.addAllItems(pageList.getResult(), true);
        }
    }

    /**
     * Drops both in-flight flags along with their spinner and footer without touching state views;
     * a reply that arrives later is handled as neither a refresh nor a load-more.
     */
    public void cancelLoading() {

        if (refreshing) {
            refreshing = false;
            if (swipeRefreshLayout!=null)
                swipeRefreshLayout.setRefreshing(false);
        }
        if (loadingMore) {
            loadingMore = false;
            adapter.stopLoadMore(recyclerView);
        }
    }

    public void refresh() {
        loadPage( 0, pageSize );
    }

    public void loadPage(int offset, int limit ) {

        // Ignored while any request is running.
        if (refreshing)
            return;

        if (loadingMore)
            return;

        loadingMore = false;
        refreshing = true;
        if (swipeRefreshLayout != null) {
            // The spinner is started through runOnUiThread because loadPage may be called off the
            // main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }

        // A pending delay postpones only this request; resetting it to 0 makes later loads go out
        // at once.
        if (delay > 0) {
            new RxTimer().scheduleDelay(delay, new RxTimer.TickListener() {
                @Override
                public void onTick(long delay) {
                    callback.loadPage(offset, limit);
                }
            });
            delay = 0;
        } else {
            callback.loadPage(offset, limit);
        }
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setShowEndView(boolean showEndView) {
        this.showEndView = showEndView;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public interface Callback2 {
        void showState(int state);
        void hideState();
        void loadPage(int offset, int limit);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Sets the flag alone without moving the spinner, so the next reply is handled as a refresh
     * and a later loadPage is blocked.
     */
    public void setRefreshing(boolean refresh) {
        this.refreshing = refresh;
    }
}
