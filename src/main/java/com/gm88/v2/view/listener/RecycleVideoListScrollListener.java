/*
 * Watches a RecyclerView's scrolling to autoplay one inline video at a time and to report scroll
 * events to a ScrollCallback. onScrolled records the visible position range and stops the playing
 * video once its position leaves that range. When scrolling goes idle, playCenterVideo scans that
 * range for the video nearest the screen's vertical center and starts it. Nothing plays until
 * setPaused(false), and setPaused(true) stops the current video; linear and staggered-grid layout
 * managers are handled separately.
 */
package com.gm88.v2.view.listener;

import android.graphics.Rect;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gm88.game.SampleApplication;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.view.VideoViewInList;
import com.google.android.exoplayer2.ExoPlayer;

public class RecycleVideoListScrollListener extends RecyclerView.OnScrollListener {
    public interface ScrollCallback {
        public void onScrolling();
        public void onScrollIdle();
        public void onReachTop();
        public void onPastFifthItem();
        public void onWithinFirstFive();
        public void onScrollUpdate();
    }

    private int visibleItemCount;
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    //当前播放视频的位置
    private int playingPosition=-1;
    /**
     * Starts true, so no video plays until setPaused(false) is called.
     */
    private boolean paused = true;
    private boolean enabled;
    private VideoViewInList currentVideoView;
    /**
     * Half the screen height in pixels, set only by the no-argument constructor; playCenterVideo
     * measures distances from this line.
     */
    private int screenCenterY;

    ScrollCallback scrollCallback;

    public RecycleVideoListScrollListener() {
        super();
        screenCenterY = DensityUtil.getScreenHeight(SampleApplication.getApplicationContent())/2;
    }

    /**
     * Does not set screenCenterY, which stays 0, so playCenterVideo then favors the video whose
     * visible center is closest to the top of the screen.
     */
    public RecycleVideoListScrollListener(boolean enabled) {
        super();
        this.enabled = enabled;
    }

    /**
     * Among holders implementing VideoViewProvider with a non-empty URL, picks the one whose
     * visible rect center is nearest screenCenterY. With screenCenterY 960, a rect from 800 to
     * 1200 has center 1000 and distance 40. The comparison is strict, so ties keep the earlier
     * position. The previous video is stopped if it differs, and the new one starts unless its
     * player is already playing.
     */
    private void playCenterVideo(RecyclerView recyclerView) {
        if (paused){
            return;
        }
        //播放正在屏幕中间的那一个视频
        int mindeltaY = Integer.MAX_VALUE;
        VideoViewInList thisView = null;
        int thisPosition = -1;
        // Uses the range from the last onScrolled.
        for (int i = firstVisiblePosition; i <=lastVisiblePosition ; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
            if (holder!=null && holder instanceof VideoViewProvider){
                VideoViewInList vv = ((VideoViewProvider) holder).getVideoView();
                if (vv != null && !TextUtils.isEmpty(vv.getVideoUrl())){
                    Rect r= new Rect();
                    vv.getGlobalVisibleRect(r);
                    int deltaY = Math.abs(screenCenterY - (r.top+(r.bottom-r.top)/2));
                    if (deltaY<mindeltaY){
                        mindeltaY = deltaY;
                        thisPosition=i;
                        thisView =vv;
                    }
                }
            }
        }
        if (thisView !=null){
            if (thisView != currentVideoView && currentVideoView!=null){
                currentVideoView.stopPlayback();
            }
            //如果此时正在播放，则不用处理，否则就开启播放
            ExoPlayer player = thisView.player;
            if (player==null||!player.isPlaying()){
                thisView.startPlayback(true);
            }

            // Remembered so onScrolled can stop this video once its position scrolls out of view.
            playingPosition =thisPosition;
            currentVideoView =thisView;
        }
    }

    public void setCallback(ScrollCallback callback){
        this.scrollCallback = callback;
    }

    /**
     * Pausing stops and forgets the current view but leaves playingPosition unchanged; unpausing
     * starts nothing by itself, and playback resumes at the next idle scroll state.
     */
    public void setPaused(boolean paused) {
        if (paused){
            if (currentVideoView!=null){
                currentVideoView.stopPlayback();
                currentVideoView =null;
            }
        }
        this.paused = paused;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager){
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager)recyclerView.getLayoutManager();
            // Reads positions[1], so this branch assumes at least two spans. When item 0 is the
            // first fully visible item in either of the first two spans, span assignments are
            // rebuilt so items realign at the top.
            int positions[] = new int[layoutManager.getSpanCount()];
            layoutManager.findFirstCompletelyVisibleItemPositions(positions);
            if ((positions[0] == 0||positions[1] == 0)){
                layoutManager.invalidateSpanAssignments();
            }
        }


        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playCenterVideo(recyclerView);
            if (scrollCallback !=null){
                scrollCallback.onScrollIdle();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Downward content movement (dy > 0) while dragging or settling reports onScrolling;
        // upward movement (dy < 0) when not dragging reports onReachTop, which is also sent below
        // whenever item 0 is first visible.
        if (dy > 0 && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
            //scrolling
            if (scrollCallback !=null){
                scrollCallback.onScrolling();
            }
        } else if (dy > 0 && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
            if (scrollCallback !=null){
                scrollCallback.onScrolling();
            }
        } else if (dy < 0 && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
            if (scrollCallback !=null){
                scrollCallback.onReachTop();
            }
        }

        if (scrollCallback !=null){
            scrollCallback.onScrollUpdate();
        }


        RecyclerView.LayoutManager lm =recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager){
            LinearLayoutManager layoutManager = (LinearLayoutManager)lm;
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            if (firstVisiblePosition==0){
                if (scrollCallback!=null){
                    scrollCallback.onReachTop();
                }
            }
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            visibleItemCount = lastVisiblePosition -firstVisiblePosition +1;

            // Also true before any video has played, since playingPosition starts at -1, but
            // currentVideoView is then null and nothing happens.
            if (playingPosition<firstVisiblePosition || playingPosition>lastVisiblePosition){
                //正在播放的视频元素不可见了
                //stop current
                if (currentVideoView!=null){
                    currentVideoView.stopPlayback();
                    currentVideoView=null;
                }
            }

            if (scrollCallback!=null){
                // Strictly greater than 5, so onPastFifthItem begins when item 6 is the first
                // visible one.
                if (firstVisiblePosition>5){
                    scrollCallback.onPastFifthItem();
                }else {
                    scrollCallback.onWithinFirstFive();
                }
            }

        }else if (lm instanceof StaggeredGridLayoutManager){
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager)lm;
            int positions[] = new int[layoutManager.getSpanCount()];
            layoutManager.findFirstVisibleItemPositions(positions);
            int lastPositions[] = new int[positions.length];
            layoutManager.findLastVisibleItemPositions(lastPositions);
            // Spans with no visible item report -1 and are skipped for the minimum; if every span
            // reports -1 the range stays empty (MAX_VALUE to -1) and any playing video is stopped.
            firstVisiblePosition = Integer.MAX_VALUE;
            lastVisiblePosition = -1;
            for (int i = 0; i < positions.length; i++) {
                if (positions[i] >= 0) firstVisiblePosition = Math.min(firstVisiblePosition, positions[i]);
                lastVisiblePosition = Math.max(lastVisiblePosition, lastPositions[i]);
            }
            if (playingPosition<firstVisiblePosition || playingPosition>lastVisiblePosition){
                if (currentVideoView!=null){
                    currentVideoView.stopPlayback();
                    currentVideoView=null;
                }
            }

            if ((positions[0] == 0||positions[1] == 0)){
                //到达顶部
                if (scrollCallback !=null){
                    scrollCallback.onReachTop();
                }
            }
        }


    }
}
