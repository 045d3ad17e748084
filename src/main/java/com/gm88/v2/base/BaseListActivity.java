/*
 * Combines the base screen with a RecyclerView, a SwipeRefreshLayout and a PageLoader. initViews
 * builds the adapter, wires pull-to-refresh and a scroll listener that asks the loader for more,
 * then starts the first refresh. The loader calls back into showState and hideState, which switch
 * between the list and an overlay built from an EmptyPageConfig. The view fields are expected to
 * be bound from the layout, activity_v2_list unless a subclass overrides it, and are used without
 * null checks.
 */
package com.gm88.v2.base;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gm88.game.views.OnRecyclerLoadMoreScrollListener;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.PageLoader;
import com.lanlara.game.R;

/**
 * Paged list screen: subclasses supply the adapter, the pages and the empty-page content, and this
 * class wires refresh, load-more and the empty/error overlay.
 */
public abstract class BaseListActivity<T> extends BaseActivityV2 implements PageLoader.Callback2, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bound from the layout; initViews, showState and hideState use these without checks.
     */
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreLayout;
    protected View layout_unusual_state;
    protected ImageView imgStateUnusual;
    protected TextView tvStateUnusual;
    protected TextView btnStateUnusual;
    protected RelativeLayout btnStateUnusualRl;
    protected LinearLayout llStateUnusual;

    /**
     * Created in initViews and null before then, which onRefresh guards against.
     */
    protected PageLoader<T> loader;
    protected BaseRecycleViewAdapter<T> adapter;
    /**
     * The config last shown, kept so the overlay button can run its action.
     */
    private EmptyPageConfig emptyPageConfig;

    public abstract BaseRecycleViewAdapter<T> createAdapter();

    /**
     * May return null, which hides the overlay instead of showing an empty page.
     */
    public abstract EmptyPageConfig createEmptyConfig(int state);

    @Override
    public void showState(int state) {
        // State 2 always gets the default error page, whose action refreshes the list.
        if (state == 2) {
            // The retry action calls onRefresh, so the loader starts over.
            emptyPageConfig = EmptyPageConfig.getErrorDefault(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            });
        } else {
            emptyPageConfig = createEmptyConfig(state);
        }
        if (emptyPageConfig != null) {
            // A resource id of 0 or less hides the image.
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
                btnStateUnusualRl.setVisibility(View.VISIBLE);
                btnStateUnusual.setVisibility(View.VISIBLE);
                btnStateUnusual.setText(emptyPageConfig.getBtnText());
            } else {
                btnStateUnusualRl.setVisibility(View.GONE);
                btnStateUnusual.setVisibility(View.GONE);
            }
            layout_unusual_state.setVisibility(View.VISIBLE);
            // The list is hidden while the overlay shows; hideState brings it back.
            recyclerView.setVisibility(View.GONE);
        } else {
            // With a null config only the overlay is hidden, and the list keeps whatever
            // visibility it had.
            layout_unusual_state.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideState() {
        layout_unusual_state.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    protected int getPageSize() {
        // The page size handed to the loader; subclasses override this for larger or smaller
        // pages.
        return 15;
    }

    @Override
    public void onRefresh() {
        if (loader != null) {
            loader.refresh();
        }
    }

    /**
     * Handler for the overlay button; it does nothing when no config or action is set.
     */
    public void onbtn_state_unusualViewClicked() {
        if (emptyPageConfig != null && emptyPageConfig.getAction() != null) {
            emptyPageConfig.getAction().run();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Set before the scroll listener is built, because the listener takes the layout manager
        // from the RecyclerView.
        recyclerView.setLayoutManager(createLayoutManager());
        // Stores createAdapter's result, so an implementation that also assigns the field itself
        // keeps working.
        adapter = createAdapter();
        swipeRefreLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.v2Primary));
        // The pull distance, in pixels, needed to trigger a refresh.
        swipeRefreLayout.setDistanceToTriggerSync(300);
        swipeRefreLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        swipeRefreLayout.setOnRefreshListener(this);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new OnRecyclerLoadMoreScrollListener(recyclerView.getLayoutManager()) {
            @Override
            public void loadMore() {
                LogUtil.logDebugTag("BaseListActivity", "onLoadMore");
                // loader is assigned a few lines below, before any scroll can fire on the main
                // thread.
                loader.loadMore();
            }
        });

        loader = new PageLoader<>(this, adapter, swipeRefreLayout, this, recyclerView);
        loader.setPageSize(getPageSize());
        // The first page is requested as the last step, once the adapter and listeners are in
        // place.
        loader.refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_list;
    }
}
