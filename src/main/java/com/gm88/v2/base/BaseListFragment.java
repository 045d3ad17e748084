/*
 * Abstract fragment that shows a paged RecyclerView with pull-to-refresh and an overlay for empty
 * and error states. initViews, called by BaseV4Fragment after view binding, builds the layout
 * manager and adapter from subclass hooks, styles the swipe layout, optionally adds a load-more
 * scroll listener, then creates a PageLoader and starts the first refresh. The PageLoader reports
 * back through showState and hideState, which swap the overlay and the list. The overlay's button
 * runs the action of whichever EmptyPageConfig the last showState call chose. Subclasses supply
 * the adapter and a config for each state.
 */
package com.gm88.v2.base;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import com.gm88.game.views.DFSwipeRefreshLayout;
import com.gm88.game.views.OnRecyclerLoadMoreScrollListener;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.PageLoader;
import com.gm88.v2.util.RxTimer;
import com.lanlara.game.R;

public abstract class BaseListFragment<T> extends BaseV4Fragment implements PageLoader.Callback2, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.img_state_unusual)
    protected ImageView imgStateUnusual;
    @BindView(R.id.layout_unusual_state)
    protected View layout_unusual_state;

    @BindView(R.id.swipe_info)
    protected DFSwipeRefreshLayout swipeRefreLayout;

    /**
     * Created in initViews; until then onRefresh does nothing because of its null check.
     */
    protected PageLoader<T> pageLoader;
    protected BaseRecycleViewAdapter<T> adapter;
    protected Gson helper;

    @BindView(R.id.listTitle)
    @Nullable
    protected TextView listTitle;
    @BindView(R.id.editText)
    @Nullable
    protected EditText editText;
    @BindView(R.id.tv_state_unusual)
    protected TextView tvStateUnusual;
    @BindView(R.id.btn_state_unusual)
    protected TextView btnStateUnusual;

    @BindView(R.id.btn_state_line)
    protected View btnStateLine;

    @BindView(R.id.btn_state_unusual_rl)
    protected RelativeLayout btnStateUnusualRl;
    @BindView(R.id.ll_state_unusual)
    protected LinearLayout llStateUnusual;
    @BindView(R.id.list_empty_thanks)
    @Nullable
    protected TextView listEmptyThanks;
    /**
     * Config chosen by the most recent showState call; the overlay button reads its action.
     */
    private EmptyPageConfig emptyPageConfig;


    public abstract BaseRecycleViewAdapter<T> createAdapter();

    /**
     * May return null, in which case showState hides the overlay but leaves the list's visibility
     * unchanged.
     */
    public abstract EmptyPageConfig createEmptyPageConfig(int state);

    /**
     * State 2 always gets the default error config, whose action reruns onRefresh; every other
     * state asks the subclass. Each part of the overlay is shown only if the config provides it:
     * the image for a resource id above 0, and the hint and button for non-empty text.
     */
    @Override
    public void showState(int state) {
        if (state == 2) {
            emptyPageConfig = EmptyPageConfig.getErrorDefault(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            });
        } else {
            emptyPageConfig = createEmptyPageConfig(state);
        }
        if (emptyPageConfig != null) {
            // A resource id of 0 or less means no image, so the image view is collapsed instead of
            // showing stale content.
            if (emptyPageConfig.getImgResId() > 0) {
                imgStateUnusual.setVisibility(View.VISIBLE);
                imgStateUnusual.setImageResource(emptyPageConfig.getImgResId());
            } else {
                imgStateUnusual.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(emptyPageConfig.getHint())) {
                tvStateUnusual.setVisibility(View.VISIBLE);
                tvStateUnusual.setText(emptyPageConfig.getHint());
            } else {
                tvStateUnusual.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(emptyPageConfig.getBtnText())) {
                // The button and its container are toggled together so an empty container leaves
                // no gap.
                btnStateUnusualRl.setVisibility(View.VISIBLE);
                btnStateUnusual.setVisibility(View.VISIBLE);
                btnStateUnusual.setText(emptyPageConfig.getBtnText());
            } else {
                btnStateUnusualRl.setVisibility(View.GONE);
                btnStateUnusual.setVisibility(View.GONE);
            }


            // With a config the overlay replaces the list; hideState reverses both visibilities.
            layout_unusual_state.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            layout_unusual_state.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideState() {
        layout_unusual_state.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        this.recyclerView.addItemDecoration(decor);
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    public PageLoader<T> getPageLoader() {
        return pageLoader;
    }

    /**
     * Starts a smooth scroll to the first item and, 300 ms later, passes 200 to the loader's
     * setDelay and refreshes, so the refresh begins after the scroll has had time to run.
     */
    public void scrollToTopAndRefresh() {
        recyclerView.smoothScrollToPosition(0);
        new RxTimer().scheduleDelay(300L, new RxTimer.TickListener() {
            @Override
            public void onTick(long number) {
                pageLoader.setDelay(200);
                onRefresh();
            }
        });
    }

    public void setListBackgroundColor(int color) {
        recyclerView.setBackgroundColor(color);
    }

    @Override
    public void onRefresh() {
        if (pageLoader != null) {
            pageLoader.refresh();
        }
    }

    @OnClick(R.id.btn_state_unusual)
    public void onbtn_state_unusualViewClicked() {
        // Taps are ignored when no config or no action is set.
        if (emptyPageConfig != null && emptyPageConfig.getAction() != null) {
            emptyPageConfig.getAction().run();
        }
    }

    /**
     * Passed to the PageLoader once in initViews; override to change the page size.
     */
    protected int getPageSize() {
        return 15;
    }

    /**
     * Read only once in initViews, so the answer must be fixed before the view is created.
     */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // The layout manager must be set before the load-more listener is built, since that
        // listener is given recyclerView.getLayoutManager().
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        helper = new Gson();
        swipeRefreLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.v2Primary));
        // SwipeRefreshLayout takes this distance in pixels, so 300 does not scale with screen
        // density.
        swipeRefreLayout.setDistanceToTriggerSync(300);
        swipeRefreLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        swipeRefreLayout.setOnRefreshListener(this);

        recyclerView.setAdapter(adapter);
        if (isLoadMoreEnabled()) {
            // The listener calls pageLoader, which is assigned a few lines below; scroll callbacks
            // only arrive after initViews returns, so it is set by then.
            recyclerView.addOnScrollListener(new OnRecyclerLoadMoreScrollListener(recyclerView.getLayoutManager()) {
                @Override
                public void loadMore() {
                    LogUtil.logDebugTag("BaseListActivity", "onLoadMore");
                    pageLoader.loadMore();
                }
            });
        }

        // This fragment is passed in as the callback, so the loader drives showState and
        // hideState.
        pageLoader = new PageLoader<>(getActivity(), adapter, swipeRefreLayout, this, recyclerView);
        pageLoader.setPageSize(getPageSize());
        // The first page is requested on every view creation, including when the fragment returns
        // from the back stack.
        pageLoader.refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_v2_list;
    }
}
