/*
 * Shows the paged list of topics (titled 专题推荐) under a transparent title bar drawn over the
 * content, and opens a topic's detail screen when a row is tapped. initView sets up the title and
 * attaches TopicListBehavior to the swipe-refresh layout's CoordinatorLayout params. initEvents
 * configures the status bar, wires item clicks and registers a download listener that keeps the
 * download badge current until onDestroy removes it. loadPage fetches one page of topics by offset
 * and size, and hands the page or the failure to pageHelper.
 */
package com.gm88.v2.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.gm88.game.bean.PageList;
import com.gm88.game.behavior.TopicListBehavior;
import com.gm88.game.utils.AppHelper;
import api.SignedApi;
import app.request.BaseSubscriber;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.TopicAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.Topic;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.util.ActivityNavigator;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;
import com.jalravex.utils.download.DownloadListener;
import com.jalravex.utils.download.DownloadManager;
import com.jalravex.utils.download.DownloadTask;

import java.util.ArrayList;
import java.util.Map;

/**
 * 专题推荐列表
 */
public class TopicListActivity extends BaseListActivity<Topic> {


    @BindView(R.id.rightTitle)
    TextView rightTitle;

    private TopicListBehavior topicBehavior;
    /**
     * Non-null only while registered with DownloadManager; onDestroy checks for null so it skips
     * removal if registration never happened.
     */
    private DownloadListener downloadListener;
    /**
     * Status-bar helper; set in initView and configured in initEvents, so initView must
     * run first.
     */
    private ImmersionBar immersionBar;

    @Override
    protected BaseRecycleViewAdapter<Topic> createAdapter() {
        // Starts with an empty list; rows come from the pages passed to pageHelper.
        return new TopicAdapter(context, new ArrayList<Topic>());
    }

    @Override
    public void initView() {
        super.initView();
        immersionBar = ImmersionBar.with(this);
        setTitleText("专题推荐");
        // White title text and a white back arrow on a transparent bar, so the header reads over
        // the content that isTitleOverlay lets run beneath it.
        txtTitleV2.setTextColor(getResources().getColor(R.color.color_white));
        layoutTitle.setBackgroundResource(android.R.color.transparent);
        imgTitleLeftV2.setImageResource(R.drawable.ic_back_white);

        topicBehavior = new TopicListBehavior();
        ((CoordinatorLayout.LayoutParams) findViewById(R.id.swipeRefreLayout).getLayoutParams()).setBehavior(topicBehavior);

    }

    private void registerDownloadListener() {
        // Sets the badge once at registration so it is right before any download event arrives.
        ViewUtils.updateDownloadCount(context, rlDownloadCount, rlDownloadIv, null);
        //下载状态变化时刷新下载图标
        downloadListener = new DownloadListener(context, "") {

            @Override
            public void onDownloadChanged(DownloadTask task) {
                ViewUtils.updateDownloadCount(context, rlDownloadCount, rlDownloadIv, null);
            }

        };
        // The listener is added to the shared DownloadManager singleton and is removed in
        // onDestroy.
        DownloadManager.getInstance().addDownloadListener(downloadListener);
    }

    @Override
    protected void onDestroy() {
        if (downloadListener != null) {
            DownloadManager.getInstance().removeDownloadListener(downloadListener);
            downloadListener = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Transparent status bar with light icons and no system-window fitting, so the header
        // draws under the status bar.
        immersionBar.statusBarColor(R.color.color_lucency).statusBarDarkFont(false).fitsSystemWindows(false).init();
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, Object o, int position) {
                openTopic(view, (Topic) o);
            }

            public void openTopic(View view, Topic topic) {
                // Only the topic id is passed to the detail screen; the cast requires context to
                // be an Activity.
                ActivityNavigator.openGameTopicDetail((Activity) context, topic.getTopic_id());
            }
        });
        // Registered after the click listener; onDestroy unregisters it.
        registerDownloadListener();

    }

    @Override
    public void loadPage(int offset, int limitSize) {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("topic.get_list");
        // Values go out as strings, e.g. offset 20 with limitSize 10 sends offset="20" and
        // limitsize="10".
        params.put("offset", offset + "");
        params.put("limitsize", limitSize + "");
        SignedApi.getInstance().requestTopics(new BaseSubscriber() {
            @Override
            public void onNext(Object result) {
                // Unchecked cast; requestTopics is expected to deliver a PageList of Topic.
                showPage((PageList<Topic>) result);
            }

            private void showPage(PageList<Topic> result) {
                pageHelper.onPageLoaded(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Reports the failed page to pageHelper after the base subscriber has handled the
                // error.
                pageHelper.onPageFailed();
            }

        }, params);

    }

    @Override
    protected boolean isTitleOverlay() {
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_list_day_recommend;
    }


    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }
}
