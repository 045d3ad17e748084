/*
 * Shows the home feed as a paged list of index blocks, ten per request, loaded through the
 * index.home action with the template id the server sent last. A scroll listener drives two
 * overlays. One is a draggable float ball that tucks aside while scrolling and returns after
 * scrolling stops. The other is a back-to-top button that appears past the fifth item and needs a
 * quick double tap. The listener is paused while a refresh is in flight and unpaused when the
 * request succeeds or fails. Hiding and showing are mapped onto guarded onPause/onResume calls
 * that pause and resume the items carrying index_item_vp.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.PageLeaveEvent;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.MainIndexItemAdapter2;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.FloatBall;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.SystemConfig;
import com.gm88.v2.util.ViewAnimUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.RxTimer;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.view.DragFrameLayout;
import com.gm88.v2.view.listener.RecycleVideoListScrollListener;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentIndexV2New extends BaseListFragment<IndexBlock> {

    boolean reload = false;
    int templateId = 0;
    @Override
    public BaseRecycleViewAdapter<IndexBlock> createAdapter() {
        if (adapter == null){
            adapter = new MainIndexItemAdapter2(getActivity(), new ArrayList<IndexBlock>());
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int originOffset) {
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    @Override
    public int getLayoutId() {
        return R.layout.v2_fragemnt_index;
    }
    @Override
    protected int getPageSize() {
        return 10;
    }


    @Override
    public void scrollToTopAndRefresh() {
        LogUtil.logInfo("onTabReselected|goTopAndRefresh");
        recyclerView.smoothScrollToPosition(0);
        new RxTimer().scheduleDelay(300, new RxTimer.TickListener() {
            @Override
            public void onTick(long interval) {
                pageLoader.setDelay(1000);
                onRefresh();
            }
        });
    }

    @BindView(R.id.ic_xuanfu)
    ImageView icXuanfu;
    @BindView(R.id.floatView)
    DragFrameLayout floatView;
    private RecycleVideoListScrollListener scrollListener;
    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        recyclerView.setBackgroundResource(R.color.v2_bg_grayf4f5f7);
        scrollListener = new RecycleVideoListScrollListener();
        scrollListener.setCallback(new RecycleVideoListScrollListener.ScrollCallback() {
            @Override
            public void onScrolling() {
            }
            @Override
            public void onScrollIdle() {
                // The float ball is animated only when updateFloatBall has made it visible;
                // otherwise idle and scroll events leave it alone.
                if (floatView.getVisibility() == View.VISIBLE){
                    floatView.showAfterDelay(1500);
                }
            }

            @Override
            public void onScrollUpdate() {
                if (floatView.getVisibility() == View.VISIBLE){
                    floatView.hideAside();
                }
            }
            @Override
            public void onPastFifthItem() {
                // Skipped while this fragment is hidden. The button is supplied by the host and
                // may be null, so every use checks it first.
                if (backToTopButton != null && backToTopButton.getVisibility() == View.GONE && !isHidden()) {
                    backToTopButton.setVisibility(View.VISIBLE);
                    ViewAnimUtils.fadeIn(backToTopButton);
                }
            }
            @Override
            public void onWithinFirstFive() {
                if (backToTopButton != null && backToTopButton.getVisibility() == View.VISIBLE) {
                    backToTopButton.setVisibility(View.GONE);
                }
            }
            @Override
            public void onReachTop() {}
        });
        recyclerView.addOnScrollListener(scrollListener);

        // Example: a tap at 5000 ms stores 5000 and shows the hint. A tap at 5600 is within 1000
        // ms, so the list jumps to the top and the time resets to 0. A tap at 6200 instead counts
        // as a new first tap.
        if (backToTopButton != null){
            backToTopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.reportUserActive();
                    if (lastTopClickTime == 0 || (lastTopClickTime != 0 && System.currentTimeMillis() - lastTopClickTime > 1000)) {
                        // 记录最后一次按钮点击时间
                        lastTopClickTime = System.currentTimeMillis();
                        Toast.makeText(getActivity(), "再点击一次回到顶部", Toast.LENGTH_SHORT).show();
                    } else {
                        if (System.currentTimeMillis() - lastTopClickTime <= 1000) {
                            recyclerView.scrollToPosition(0);
                            lastTopClickTime = 0;
                        }
                    }
                }
            });
        }
        // Applies any float-ball config that setSystemConfig stored before the views were bound.
        updateFloatBall();
    }
    private FloatBall floatBall;
    public void updateFloatBall(){
        // Shown only when the config's if_show is 1; each time it is shown, an exposure event is
        // logged with its link.
        if (floatBall != null && floatBall.getIf_show() == 1){
            floatView.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(getActivity(),icXuanfu,floatBall.getPic(),0,0,0);
            UStatisticsUtil.onEvent("INDEX_FLOAT_BALL",floatBall.getLink());
        }else {
            floatView.setVisibility(View.GONE);
        }
    }
    @OnClick(R.id.ll_xuanfu)
    public void onViewClicked() {
        // Quick repeated taps are dropped before anything is reported or routed.
        if(ClickGuard.isFastClick()) return;
        ViewUtils.reportUserActive();
        if (floatBall != null){
            DeepLinkRouter.routeUrl(getActivity(),floatBall.getLink());
            UStatisticsUtil.onEvent("INDEX_FLOAT_BALL_CLICK",floatBall.getLink());
        }
    }

    /**
     * The config is kept even when the views do not exist yet; in that case initViews shows it
     * later through updateFloatBall.
     */
    public void setSystemConfig(SystemConfig systemConfig) {
        if (systemConfig == null) {
            return;
        }
        floatBall = systemConfig.getFloating_ball();
        if (floatView == null) return;
        updateFloatBall();
    }
    ImageView backToTopButton;
    public void setBackToTopButton(ImageView backToTopButton) {
        this.backToTopButton = backToTopButton;
    }
    @Override
    public void loadPage(final int offset, int pageSize) {
        // template_id starts at 0 and is replaced by each response's value, so later requests send
        // the template id last received.
        Map params = AppHelper.buildActionParamsWithToken("index.home");
        params.put("offset", offset + "");
        params.put("limitsize", pageSize + "");
        params.put("template_id", templateId + "");
        params.put("reload", reload + "");
        SignedApi.getInstance().requestIndexBlocks(new BaseSubscriber<PageList<IndexBlock>>(getActivity()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The flag tells the loader whether it was the first page that failed.
                pageLoader.postLoadFailed(offset == 0);
                if (scrollListener != null) scrollListener.setPaused(false);
            }
            @Override
            public void onNext(PageList<IndexBlock> pageList) {
                templateId = pageList.getTemplate_id();
                // Detects the last page by comparing the server's row count with the number of
                // items shown after this page. For example, 10 shown plus 5 new with rows 15 gives
                // 15, so a list_end block is appended. On the first page total is 0, so the marker
                // is added there only when rows is 0.
                int total;
                if (offset == 0){
                    total = 0;
                }else {
                    total = adapter.getItems().size() + pageList.getResult().size();
                }
                if (pageList.getRows() == total){
                    IndexBlock endDivider = new IndexBlock();
                    endDivider.setBlock_id("list_end");
                    endDivider.setTitle("");
                    endDivider.setType("list_end");
                    pageList.getResult().add(endDivider);
                }
                pageLoader.onPageLoaded(pageList);
                if (scrollListener != null) scrollListener.setPaused(false);
            }
        }, params);
    }

    /**
     * 0 means no first tap is waiting; otherwise it holds the time of the first tap.
     */
    long lastTopClickTime = 0;

    @Override
    public void onDestroy() {
        if (recyclerView != null){
            recyclerView.removeOnScrollListener(scrollListener);
        }
        super.onDestroy();
    }
    @Subscribe
    public void onEvent(LoginEvent event) {
        pageLoader.refresh();
    }
    @Override
    public void onRefresh() {
        // The listener stays paused until either request callback in loadPage unpauses it.
        if (scrollListener != null) scrollListener.setPaused(true);
        super.onRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.logDebugTag("LifeCircle",FragmentIndexV2New.class.getSimpleName()+"|onHiddenChanged|hidden="+hidden);
        if(hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    protected boolean paused;
    protected boolean resumed;

    @Override
    public void onPause() {
        super.onPause();
        // super.onPause still runs; a repeated call only skips the leave event and the item
        // pausing.
        if (paused) {
            return;// 防止重复切换、重复调用
        }
        paused = true;
        resumed = false;
        LogUtil.logDebugTag("LifeCircle",FragmentIndexV2New.class.getSimpleName()+"|onPause");
        // Posts a leave event with an empty name, then pauses the on-screen items that have the id
        // index_item_vp.
        EventBus.getDefault().post(new PageLeaveEvent(""));
        ViewUtils.pauseVisibleItems(recyclerView,R.id.index_item_vp);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logDebugTag("LifeCircle",FragmentIndexV2New.class.getSimpleName()+"|onResume|isHidden="+isHidden()+"|aleardyResume="+resumed);
        // A hidden fragment is not marked resumed, so showing it later through onHiddenChanged
        // still resumes the items.
        if (isHidden()) {
            return;
        }
        if (resumed){
            return;
        }
        resumed = true;
        paused = false;
        LogUtil.logDebugTag("LifeCircle",FragmentIndexV2New.class.getSimpleName()+"|onResume");
        ViewUtils.resumeVisibleItems(recyclerView,R.id.index_item_vp);
    }

}
