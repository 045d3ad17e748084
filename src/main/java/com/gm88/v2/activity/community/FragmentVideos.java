/*
 * Plays short videos in two horizontally swiped pages, each a vertical ViewPager2: page 0 holds a
 * feed of all videos, page 1 the videos of one forum. The outer PagerAdapter builds both inner
 * pagers, each wired to its own ForumVideoAdapter and page callback. Those callbacks give the
 * selected card its URL, request more items near the end of the list and release the card left
 * behind. Moving to page 1 pauses the feed card and loads its forum; moving back clears the forum
 * list and resumes that card. Visibility changes pause playback and toggle keep-screen-on.
 */
package com.gm88.v2.activity.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.IntHolder;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.util.ToastUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.adapter.ForumVideoAdapter;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.bean.ForumVideo;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.util.FileLogger;
import com.gm88.v2.view.VideoViewInForum;
import com.gm88.v2.view.ResultCallback;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself with MainActivityV2 as a key interceptor, so the back key reaches backBtnClick
 * while this fragment is visible.
 */
public class FragmentVideos extends BaseV4Fragment implements MainActivityV2.KeyInterceptor {

    @BindView(R.id.viewPages)
    ViewPager viewPager;
    @BindView(R.id.guideLayout)
    LinearLayout guideLayout;
    @BindView(R.id.emptyRefresh)
    SwipeRefreshLayout emptyRefresh;
    @BindView(R.id.forumTitle)
    TextView forumTitle;

    /**
     * Feed adapter for outer page 0; its item callback opens the forum of the tapped video.
     */
    private ForumVideoAdapter allVideosAdapter;
    /**
     * Adapter for outer page 1; its items are cleared each time the outer pager returns to page 0,
     * and its item callback swipes back there.
     */
    private ForumVideoAdapter forumVideosAdapter;

    // 是否已加载全部视频
    private boolean allVideosLoaded;
    // 当前专区的视频数
    private int forumVideoTotal = -1;
    // 当前播放的视频卡在全部视频集合中的位置
    private int allVideosPosition;
    // 当前播放的视频卡在某具体专区中的位置
    private int forumPosition = -1;
    private ForumVideo  selectedForumVideo;  // 当前选中的视频，有值代表正在观看某专区视频
    private String initialForumId;   // 初始专区的id
    private boolean initialLoadDone = false; // 是否加载过数据
    private boolean isVisibleToUser; // 缓存可见状态

    /**
     * Order matters here: the new card gets its URL first, then the previously playing card is
     * released, and only then is the new position stored, so the next call knows which card to
     * stop.
     */
    ViewPager2.OnPageChangeCallback allVideosPageListener = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            FileLogger.log("FragmentVideos", "callbackAll onPageSelected " + position + " preTotalPosition=" + allVideosPosition + " " + forumVideosAdapter.getItems().size());
            // 提前预加载
            if (position == allVideosAdapter.getItems().size() - 9 && !loadingAllVideos) {
                // Fires only when the selection is exactly nine from the end, e.g. position 11 of
                // 20 items; loadAllVideos also returns early while a request is running.
                loadAllVideos();
            }

            // The size check keeps get(position) in range; a card receives its URL only when it
            // becomes the selected one.
            if (allVideosAdapter.getItems().size() > position) {
                // 加载视频
                allVideosAdapter.getVideoView(allVideosAdapter.getItems().get(position).getId()).setVideoUrl(allVideosAdapter.getItems().get(position).getUrl());
                UStatisticsUtil.onEvent("VIDEO_PLAY", allVideosAdapter.getItems().get(position).getId());
            }

            // Skipped when the stored position is -1 or equals the new one, so reselecting the
            // same card does not release it.
            if (allVideosPosition != -1 && allVideosPosition != position && allVideosAdapter.getItems().size() > position) {
                // 停止当前正在播放视频
                stopPlay(allVideosPosition, true);
            }
            allVideosPosition = position;
        }
    };

    /**
     * Same flow as the feed callback, with a wider preload rule: any selection within the last
     * three items of a non-empty list requests more, e.g. positions 7, 8 or 9 of 10.
     */
    ViewPager2.OnPageChangeCallback forumPageListener = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            FileLogger.log("FragmentVideos", "callback onPageSelected " + position + " prePosition=" + forumPosition + " " + forumVideosAdapter.getItems().size());
            // 提前预加载
            if (forumVideosAdapter.getItems().size() > 0 && position >= forumVideosAdapter.getItems().size() - 3 && !loadingForumVideos) {
                // The forum id comes from the tapped feed video while one is selected, otherwise
                // from the current card, which covers a forum opened directly through
                // initialForumId.
                if (selectedForumVideo != null) {
                    loadForumVideos(selectedForumVideo.getForum_id());
                } else {
                    loadForumVideos(forumVideosAdapter.getItems().get(position).getForum_id());
                }
            }

            if (forumVideosAdapter.getItems().size() > position) {
                // 加载视频
                forumVideosAdapter.getVideoView(forumVideosAdapter.getItems().get(position).getId()).setVideoUrl(forumVideosAdapter.getItems().get(position).getUrl());
                UStatisticsUtil.onEvent("VIDEO_PLAY", forumVideosAdapter.getItems().get(position).getId());
                // Keeps the title on the current card's forum, its name cut to 10 by
                // ViewUtils.ellipsize and followed by a fixed suffix.
                forumTitle.setText(ViewUtils.ellipsize(forumVideosAdapter.getItems().get(position).getForum_name(), 10)+"视频专区");
            }

            if (forumPosition != -1 && forumPosition != position && forumVideosAdapter.getItems().size() > position) {
                // 停止当前正在播放视频
                stopPlay(forumPosition, false);
            }
            forumPosition = position;
        }
    };

    /**
     * Releases the playing forum card while its view can still be looked up, because clearViews
     * and clearItems drop the forum views and items right after.
     */
    private void enterAllVideosPage() {
        FileLogger.log("FragmentVideos", "exoplayer|enterAllForumVideoPage:");
        if (forumPosition != -1) {
            ForumVideo forumVideo = forumVideosAdapter.getItems().get(forumPosition);
            if (forumVideo != null) {
                VideoViewInForum videoViewInForum = forumVideosAdapter.getVideoView(forumVideo.getId());
                if (videoViewInForum != null) {
                    videoViewInForum.release();
                }
            }
        }
        forumVideosAdapter.clearViews();
        forumVideosAdapter.clearItems(true);
        // With a forum opened from a feed card, resumes the card that enterForumVideoPage paused;
        // otherwise loads the feed if it is empty, or jumps the feed pager back to its first card.
        if (selectedForumVideo != null) {
            // 恢复播放前一条视频
            allVideosAdapter.getVideoView(selectedForumVideo.getId()).resume();
        } else {
            if (ListUtils.isEmptyCollection(allVideosAdapter.getItems())) {
                loadAllVideos();
            } else {
                // 跳到首页
                ViewPager2 viewPager2 = (ViewPager2) viewPager.getChildAt(0);
                viewPager2.setCurrentItem(0);
            }

        }
        // Cleared only after the resume above, which needs its id.
        selectedForumVideo = null;
        emptyRefresh.setVisibility(View.GONE);
    }

    /**
     * isSwitchPager is true when a card action starts the move and false when the user has already
     * swiped to page 1, so the outer page is only set when needed.
     */
    private void enterForumVideoPage(ForumVideo forumVideo, boolean isSwitchPager) {
        FileLogger.log("FragmentVideos", "exoplayer|enterForumVideoPage:" + forumVideo.toString());
        // Reset so the forum page callback treats its first selection as having no previous card
        // to stop.
        forumPosition = -1;
        if (isSwitchPager) {
            // 跳转到专区页面
            viewPager.setCurrentItem(1);
        }
        // 暂停当前播放的视频
        allVideosAdapter.getVideoView(forumVideo.getId()).pause();
        // Cleared before loading so loadForumVideos sends offset 0 for the new forum.
        forumVideosAdapter.clearItems(true);
        selectedForumVideo = forumVideo;
        loadForumVideos(forumVideo.getForum_id());
        UStatisticsUtil.onEvent("FORUM_VIDEOS", forumVideo.getForum_id(), "bbs", forumVideo.getForum_name());

    }

    /**
     * Blocks overlapping feed requests; both response callbacks clear it.
     */
    private boolean loadingAllVideos = false;
    public static FragmentVideos newInstance() {
        FragmentVideos fragment = new FragmentVideos();
        return fragment;
    }

    /**
     * Together with loadingForumId, marks a forum request in flight; responses for any other forum
     * id are ignored.
     */
    private boolean loadingForumVideos = false;
    private String loadingForumId;

    /**
     * Appends the next feed batch; the request carries only the action and token, with no offset.
     * An empty batch or one under 10 items sets allVideosLoaded.
     */
    private void loadAllVideos() {
        FileLogger.log("FragmentVideos", "exoplayer|initData: loading="+loadingAllVideos);
        if (loadingAllVideos) {
            return;
        }
        loadingAllVideos = true;
        Map<String, String> param = AppHelper.buildActionParamsWithToken("forum.videos_all");

        SignedApi.getInstance().requestAllForumVideos(new BaseSubscriber<ArrayList<ForumVideo>>(getActivity()) {
            @Override
            public void onNext(ArrayList<ForumVideo> forumVideos) {
                // Leaves the outer page alone while a forum opened from a feed card is being
                // watched.
                if (selectedForumVideo == null) {
                    viewPager.setCurrentItem(0);
                }
                emptyRefresh.setRefreshing(false);
                emptyRefresh.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);

                if (ListUtils.isEmptyCollection(forumVideos) ||
                        forumVideos.size() < 10) {
                    allVideosLoaded = true;
                }
                allVideosAdapter.addAllItems(forumVideos, true);
                FileLogger.log("FragmentVideos", "exoplayer|initData: loadSuccess:" + allVideosAdapter.getItems().size());
                loadingAllVideos = false;
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                emptyRefresh.setRefreshing(false);
                loadingAllVideos = false;
                // On failure the pager is hidden and the pull-to-refresh view shown; pulling it
                // calls loadAllVideos again while no forum is selected.
                showEmptyState();
            }
        }, param);
    }

    /**
     * Requests the next 10 videos of forumId, using the forum adapter's current size as the
     * offset, e.g. 20 items already listed gives offset 20. A request for a different forum
     * overwrites loadingForumId, so the older response is discarded when it arrives.
     */
    private void loadForumVideos(String forumId) {
        // forumVideoTotal stays -1 until a non-empty page arrives; with a total of 25, a list of
        // 30 returns here while a list of 20 goes on to load.
        if (forumVideoTotal >= 0 && forumVideoTotal <= forumVideosAdapter.getItems().size()) {
            FileLogger.log("FragmentVideos", "exoplayer|已加载本专区的全部视频: totalDataCntInForum=" + forumVideoTotal + " size=" + forumVideosAdapter.getItems().size());
            return;
        }
        FileLogger.log("FragmentVideos", "exoplayer|initForumData:loadingInForum=" + loadingForumVideos);
        // Only a repeat for the same forum is blocked; a new forum id may start while another
        // request is still running.
        if (loadingForumVideos && TextUtils.equals(forumId, loadingForumId)) {
            return;
        }
        loadingForumVideos = true;
        loadingForumId = forumId;
        Map<String, String> param = AppHelper.buildActionParamsWithToken("forum.videos");
        param.put("forum_id", forumId);
        param.put("offset", "" + forumVideosAdapter.getItems().size());
        param.put("limitsize", "10");
        SignedApi.getInstance().requestForumVideos(new BaseSubscriber<PageList<ForumVideo>>(getActivity()) {
            @Override
            public void onNext(PageList<ForumVideo> pageList) {
                // Drops a late response for a forum that has since been replaced, keeping its
                // items out of the current list and leaving the loading flag to the newer request.
                if (!TextUtils.equals(forumId, loadingForumId)) {
                    return;
                }
                emptyRefresh.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                emptyRefresh.setRefreshing(false);
                FileLogger.log("FragmentVideos", "exoplayer|initForumData:" + pageList.getRows());
                loadingForumVideos = false;
                // rows is taken as the forum's total count and stored in forumVideoTotal; zero
                // sends the user back to the feed with a toast.
                if (pageList.getRows() == 0) {
                    // 该专区为空，回退到全部视频
                    viewPager.setCurrentItem(0);
                    loadAllVideos();
                    ToastUtils.showMessage("该专区暂无视频，已进入全部合集");
                } else {
                    // Switches to page 1 only when entering from a feed card; a load started from
                    // initialForumId has already been put there by initViews.
                    if (selectedForumVideo != null) {
                        viewPager.setCurrentItem(1);
                    }
                    forumVideoTotal = pageList.getRows();
                    forumVideosAdapter.addAllItems(pageList.getResult(), true);
                    // Uses the first result for the title, relying on a non-zero rows count to
                    // mean the result list has items.
                    forumTitle.setText(ViewUtils.ellipsize(pageList.getResult().get(0).getForum_name(), 10)+"视频专区");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (!TextUtils.equals(forumId, loadingForumId)) {
                    return;
                }
                emptyRefresh.setRefreshing(false);
                loadingForumVideos = false;
                showEmptyState();
            }
        }, param);
    }

    /**
     * On the forum page, back returns to the feed; on the feed page it stops the current card and
     * leaves. Inside ForumVideoActivity it releases the player and finishes the activity;
     * elsewhere it only pauses and posts IntHolder(1) to the default EventBus.
     */
    @OnClick(R.id.backBtn)
    public void backBtnClick() {
        FileLogger.log("FragmentVideos", "exoplayer|backBtnClick:");
        // The selection check covers a forum opened from a feed card, the page check a forum
        // opened through initialForumId with no selection.
        if (selectedForumVideo != null || viewPager.getCurrentItem() == 1) {
            // 返回全部视频
            viewPager.setCurrentItem(0);
        } else {
            // 释放播放器
            if (allVideosPosition != -1 && allVideosAdapter.getItems().size() > allVideosPosition) {
                ForumVideo forumVideo = allVideosAdapter.getItems().get(allVideosPosition);
                if (forumVideo != null) {
                    VideoViewInForum videoViewInForum = allVideosAdapter.getVideoView(forumVideo.getId());
                    if (videoViewInForum != null) {
                        if (getActivity() instanceof ForumVideoActivity) {
                            videoViewInForum.release();
                        } else {
                            videoViewInForum.pause();
                        }
                    }
                }
            }
            // 返回首页
            FileLogger.log("FragmentVideos", "exoplayer|backBtnClick:sendEvent");
            if (getActivity() instanceof ForumVideoActivity) {
                getActivity().finish();
            } else {
                EventBus.getDefault().post(new IntHolder(1));
            }
        }
    }

    /**
     * Releases the recorded card of each list, feed and forum, whenever its stored position lies
     * within that list.
     */
    public void stopCurrentPlayback() {
        if (allVideosPosition != -1 && allVideosAdapter.getItems().size() > allVideosPosition) {
            stopPlay(allVideosPosition, true);
        }
        if (forumPosition != -1 && forumVideosAdapter.getItems().size() > forumPosition) {
            stopPlay(forumPosition, false);
        }
    }

    /**
     * 暂停指定位置的视频
     */
    private void pausePlay(int position, boolean isAllVideos) {
        FileLogger.log("FragmentVideos", "exoplayer|pausePlay:");
        VideoViewInForum videoView = null;
        if (isAllVideos) {
            if (allVideosAdapter.getItems().size() > position) {
                videoView = allVideosAdapter.getVideoView(allVideosAdapter.getItems().get(position).getId());
            }
        } else {
            if (forumVideosAdapter.getItems().size() > position) {
                videoView = forumVideosAdapter.getVideoView(forumVideosAdapter.getItems().get(position).getId());
            }
        }
        // A position past the list or a missing view leaves playback as it is.
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Swaps the pager for the pull-to-refresh view, whose refresh reloads whichever list is
     * active.
     */
    private void showEmptyState() {
        viewPager.setVisibility(View.GONE);
        emptyRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * 停止指定位置的视频
     */
    private void stopPlay(int position, boolean isAllVideos) {
        FileLogger.log("FragmentVideos", "exoplayer|stopPlay:" + position + ",allVideos=" + isAllVideos);
        VideoViewInForum videoView = null;
        if (isAllVideos) {
            if (allVideosAdapter.getItems().size() > position) {
                videoView = allVideosAdapter.getVideoView(allVideosAdapter.getItems().get(position).getId());
            }
        } else {
            if (forumVideosAdapter.getItems().size() > position) {
                videoView = forumVideosAdapter.getVideoView(forumVideosAdapter.getItems().get(position).getId());
            }
        }
        if (videoView != null) {
            // Releases rather than pauses the player; page changes and stopCurrentPlayback use
            // this, while visibility changes use pausePlay.
            videoView.release();
        }
    }

    /**
     * fragment可见性变化
     */
    public void onVisibleChanged(boolean isVisibleToUser) {
        FileLogger.log("FragmentVideos", "onVisible");
        this.isVisibleToUser = isVisibleToUser;
        if (!isVisibleToUser) {
            // Both adapters are null until initViews runs, so an earlier call only records the
            // visibility flag.
            if (allVideosAdapter != null && forumVideosAdapter != null) {
                if (allVideosPosition != -1) {
                    pausePlay(allVideosPosition, true);
                }
                if (forumPosition != -1) {
                    pausePlay(forumPosition, false);
                }
            }
        }
        // 首次可见且尚无数据时加载
        if (isVisibleToUser && !initialLoadDone && allVideosAdapter != null && allVideosAdapter.getItems().size() == 0) {
            initialLoadDone = true;
            forumTitle.setText("全部视频");
            loadAllVideos();
        }

        // Keeps the screen on only while this page is visible, applied to ActivityStackManager's
        // top activity rather than to this fragment's own activity.
        if(ActivityStackManager.getTopActivity() != null){
            if(isVisibleToUser){
                ActivityStackManager.getTopActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }else{
                ActivityStackManager.getTopActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * Must be set before initViews runs to take effect; a non-empty id makes the fragment open on
     * the forum page and load that forum first.
     */
    public void setInitialForumId(String initialForumId) {
        this.initialForumId = initialForumId;
    }

    /**
     * The outer page listener is added last, so the setCurrentItem(1) made for initialForumId does
     * not run enterForumVideoPage.
     */
    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        FileLogger.log("FragmentVideos", "initAllMembersView");
        emptyRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the list that failed: the feed when no forum is selected,
                // otherwise that forum.
                if (selectedForumVideo == null) {
                    loadAllVideos();
                } else if (selectedForumVideo != null) {
                    loadForumVideos(selectedForumVideo.getForum_id());
                }
            }
        });
        emptyRefresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.v2Primary));
        emptyRefresh.setRefreshing(false);

        // The guide shows until it is tapped once; the flag is stored in SharedPrefs, so it stays
        // hidden on later launches.
        if (!SharedPrefs.getGlobalBoolean("is_show_forum_video_guide", false)) {
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideLayout.setVisibility(View.GONE);
                    SharedPrefs.putGlobalBoolean("is_show_forum_video_guide", true);
                }
            });
        }
        if (getActivity() instanceof MainActivityV2) {
            MainActivityV2.setKeyInterceptor(this);
        }

        // Each adapter's callback is its card action: from the feed it opens that video's forum,
        // from the forum it swipes back to page 0.
        allVideosAdapter = new ForumVideoAdapter(getActivity(), new ArrayList<>(), new ResultCallback<ForumVideo>() {
            @Override
            public void onResult(ForumVideo response) {
                FileLogger.log("exoplayer", "action 进入专区视频集");
                enterForumVideoPage(response, true);
            }
        }, true);
        forumVideosAdapter = new ForumVideoAdapter(getActivity(), new ArrayList<>(), new ResultCallback<ForumVideo>() {
            @Override
            public void onResult(ForumVideo response) {
                FileLogger.log("exoplayer", "action 回到全部视频");
                viewPager.setCurrentItem(0);
            }
        }, false);
        viewPager.setAdapter(pagerAdapter);
        // An initial forum id takes priority over the feed: marking the fragment visible and
        // loaded stops onVisibleChanged from starting a feed load.
        if (!TextUtils.isEmpty(initialForumId)) {
            isVisibleToUser = true;
            initialLoadDone = true;
            viewPager.setCurrentItem(1);
            loadForumVideos(initialForumId);
        } else if (!initialLoadDone && isVisibleToUser) {
            // 设置标题
            forumTitle.setText("全部视频");
            // 预加载一页数据
            initialLoadDone = true;
            loadAllVideos();
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 tears down the forum list; page 1 opens the forum of the feed card at
                // allVideosPosition, and does nothing when the feed has no item there.
                if (position == 0) {
                    enterAllVideosPage();
                    forumTitle.setText("全部视频");
                } else {
                    if (allVideosPosition >= 0 && allVideosAdapter.getItems().size() > allVideosPosition) {
                        enterForumVideoPage(allVideosAdapter.getItems().get(allVideosPosition), false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum_videos;
    }

    /**
     * Consumes the back key only while visible; any other key, or a hidden fragment, returns
     * false.
     */
    @Override
    public boolean onKeyIntercept(int keyCode, KeyEvent event) {
        if (isVisibleToUser && keyCode == KeyEvent.KEYCODE_BACK) {
            backBtnClick();
            return true;
        }
        return false;
    }

    /**
     * Exactly two pages, each a new vertical ViewPager2 added to the container and returned as its
     * own key, which isViewFromObject compares by identity.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            FileLogger.log("FragmentVideos", "exoplayer|instantiateItem:" + position);
            ViewPager2 viewPager2 = new ViewPager2(getActivity());
            viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
            container.addView(viewPager2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            if (position == 0) {
                viewPager2.registerOnPageChangeCallback(allVideosPageListener);
                viewPager2.setAdapter(allVideosAdapter);
            } else {
                viewPager2.registerOnPageChangeCallback(forumPageListener);
                viewPager2.setAdapter(forumVideosAdapter);
            }
            return viewPager2;
        }

        @Override
        public int getCount() {
            return 2;
        }
    };


}
