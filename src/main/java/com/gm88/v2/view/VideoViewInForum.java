/*
 * A video player view for forum posts that shows a cover picture, streams a URL through ExoPlayer
 * and keeps a seek bar and time labels in step with playback. setVideoUrl calls startPlay, which
 * calls initPlayer to build or reuse the player and then prepares a media source. That source is
 * chosen by content type and reads through a disk cache before HTTP. The view listens to the
 * player itself: buffering shows a spinner, ready swaps the cover for the video and starts a 300
 * ms refresh timer, ended restarts from the start, and an error shows a retry panel. release sets
 * the destroyed flag so late callbacks are ignored, and nulls the player so a later click rebuilds
 * it; the seek bar always works in whole seconds.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.util.FileLogger;
import com.gm88.v2.view.cache.VideoCache;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.lanlara.game.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own ExoPlayer analytics listener and as the seek bar's change listener, so player
 * events and user drags all arrive at methods of this class.
 */
public class VideoViewInForum extends LinearLayout implements AnalyticsListener, SeekBar.OnSeekBarChangeListener {
    /**
     * These fields are filled by ButterKnife.bind in initView, which every constructor calls
     * before any other method can run.
     */
    @BindView(R.id.video_picture)
    ImageView videoPicture;
    @BindView(R.id.video_play)
    ImageView videoPlay;
    @BindView(R.id.video_progressbar)
    ProgressBar videoProgressbar;
    @BindView(R.id.video_media_controller_time_progress)
    SeekBar videoMediaControllerTimeProgress;
    @BindView(R.id.current_time)
    TextView current_time;
    @BindView(R.id.total_time)
    TextView total_time;
    @BindView(R.id.time_info)
    LinearLayout time_info;
    @BindView(R.id.errorLL)
    LinearLayout errorLL;
    @BindView(R.id.retry)
    LinearLayout retry;
    @BindView(R.id.video_rl)
    RelativeLayout videoRl;

    public VideoViewInForum(Context context) {
        super(context);
        initView(context);
    }

    public VideoViewInForum(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoViewInForum(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public VideoViewInForum(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The interval subscriber currently driving the bar; null whenever no timer runs.
     */
    private ProgressObserver progressObserver;
    /**
     * Playback position in milliseconds; reset to 0 by initPlayer and at the end of the video, set
     * by timer ticks and by seeks.
     */
    private int currentPosition;
    /**
     * Null before the first initPlayer and after release, which is why most methods check it
     * before use.
     */
    public SimpleExoPlayer player;
    String picUrl;//视频图片
    public String videoUrl;// 视频流
    private ViewGroup containerView;
    /**
     * Track selector handed to the player builder; a new one is made on every initPlayer call, but
     * only a newly built player receives it.
     */
    private DefaultTrackSelector bandwidthMeter;
    private int unusedCounter;
    public StyledPlayerView playerView;
    /**
     * Set by release and cleared by initPlayer; the player callbacks return early while it is
     * true.
     */
    private boolean destroyed;

    /**
     * Disposes the running interval if there is one and drops the observer, so calling it when no
     * timer runs does nothing.
     */
    private void cancelProgressTimer() {
        if (progressObserver != null && progressObserver.getDisposable() != null && !progressObserver.getDisposable().isDisposed()) {
            progressObserver.getDisposable().dispose();
        }
        if (progressObserver != null)
            progressObserver = null;
    }


    private void hidePicture() {
        videoPicture.setVisibility(GONE);
    }

    private void showPicture() {
        videoPicture.setVisibility(VISIBLE);
    }


    private void showPlayButton() {
        videoPlay.setVisibility(VISIBLE);
        videoPlay.setImageResource(R.drawable.video_play2);
        showPicture();
    }


    /**
     * Any earlier timer is cancelled first, so at most one interval ever updates the bar. Each
     * tick is delivered on the scheduler passed to observeOn, which is where the views are touched.
     */
    private void startProgressTimer() {
        cancelProgressTimer();
        progressObserver = new ProgressObserver(this);
        // refreshes the progress display every 300 ms
        Observable.interval(0L, 300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressObserver);
    }


    /**
     * A static class that holds the view only through a WeakReference, so the running interval
     * does not keep the view strongly reachable; once the view is collected, ticks do nothing
     * until the subscription is disposed.
     */
    static class ProgressObserver implements Observer<Long> {

        private Disposable disposable;
        WeakReference<VideoViewInForum> forumRef;

        public ProgressObserver(VideoViewInForum forum) {
            forumRef = new WeakReference<>(forum);
        }

        public Disposable getDisposable() {
            return disposable;
        }

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            // Kept so that cancelProgressTimer can later stop the interval.
            disposable = d;
        }

        @Override
        public void onNext(Long aLong) {
            if (forumRef != null && forumRef.get() != null) {
                forumRef.get().updateProgress(false);
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    }


    /**
     * The non-scrub path copies the player and buffered positions into the bar in whole seconds
     * and refreshes both labels. It does this only while playWhenReady is true, so a paused player
     * leaves the display as it was.
     */
    private void updateProgress(boolean scrub) {
        if (player == null) {
            return;
        }
        if (scrub) {
            videoMediaControllerTimeProgress.getProgress();
        } else {
            if (player != null && player.getPlayWhenReady()) {
                currentPosition = (int) player.getCurrentPosition();
                // Integer division truncates, so a position of 83500 ms puts the bar at 83.
                long seconds = player.getCurrentPosition() / 1000L;
                videoMediaControllerTimeProgress.setProgress((int) seconds);
                videoMediaControllerTimeProgress.setSecondaryProgress((int) (player.getBufferedPosition() / 1000L));
                current_time.setText(TimeUtils.formatWithDefault(seconds, TimeUtils.minuteSecondFormat, "00:00"));
                total_time.setText(TimeUtils.formatWithPattern((long) Math.ceil(player.getDuration() / 1000L), TimeUtils.minuteSecondFormat));
            }

        }
    }


    /**
     * An existing player is reused and a new one is built only when player is null, for example
     * after release. Setting playWhenReady here makes playback begin as soon as the prepared
     * source is ready.
     */
    private void initPlayer() {
        currentPosition = 0;
        bandwidthMeter = new DefaultTrackSelector(getContext());
        if (player == null) {
            player = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(bandwidthMeter).setLoadControl(new DefaultLoadControl()).build();
            player.setVolume(1.0f);
            player.addAnalyticsListener(this);
        }
        // Clearing the flag lets the state callbacks update the views again after an earlier
        // release.
        destroyed = false;
        playerView = (StyledPlayerView) videoRl.findViewById(R.id.exo_video_view);
        playerView.setBackgroundResource(R.color.black);
        playerView.setUseController(false);
        playerView.setResizeMode(1);
        // The player view stays hidden until the ready state, so the cover picture is what shows
        // while loading.
        playerView.setVisibility(INVISIBLE);
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
        videoMediaControllerTimeProgress.setOnSeekBarChangeListener(this);
    }


    private DataSource.Factory getDataSourceFactory(boolean useBandwidthMeter) {
        return createDataSourceFactory(null);
    }

    /**
     * Builds a cache data source over the shared VideoCache cache, so reads are served from the
     * cache where possible and otherwise come from HTTP, with a user agent built from the package
     * name.
     */
    public DataSource.Factory buildCacheDataSourceFactory(TransferListener listener) {
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        httpDataSourceFactory.setUserAgent(Util.getUserAgent(getContext(), getContext().getPackageName()));
        com.google.android.exoplayer2.upstream.cache.Cache cache = VideoCache.getCache(getContext());
        com.google.android.exoplayer2.upstream.cache.CacheDataSink.Factory builder = new com.google.android.exoplayer2.upstream.cache.CacheDataSink.Factory();
        builder.setCache(cache);
        builder.setFragmentSize(Long.MAX_VALUE);
        com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory dataSourceFactory = new com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory();
        dataSourceFactory.setCache(cache);
        dataSourceFactory.setUpstreamDataSourceFactory(httpDataSourceFactory);
        return dataSourceFactory;
    }

    /**
     * DefaultDataSourceFactory sends local URIs such as files or assets to their own sources and
     * passes the remaining ones to the cache-backed factory.
     */
    public DataSource.Factory createDataSourceFactory(TransferListener listener) {
        return new DefaultDataSourceFactory(getContext(), listener, buildCacheDataSourceFactory(listener));
    }


    /**
     * Picks the source class from ExoPlayer's content type inference. With an empty or null
     * extension the type comes from the URI, otherwise from a name made of a dot and the
     * extension, so "m3u8" is read as HLS. Every branch uses the same data source factory, and any
     * type not listed throws IllegalStateException to the caller.
     */
    public MediaSource createMediaSource(Uri uri, String extension) {
        int type = TextUtils.isEmpty(extension) ? Util.inferContentType(uri) :
                Util.inferContentType("." + extension);
        switch (type) {
            case 1: // SmoothStreaming
                return new SsMediaSource.Factory(
                        getDataSourceFactory(false)).createMediaSource(MediaItem.fromUri(uri));
            case 0: // DASH
                return new DashMediaSource.Factory(
                        getDataSourceFactory(false)).createMediaSource(MediaItem.fromUri(uri));
            case 2: // HLS
                return new HlsMediaSource.Factory(
                        getDataSourceFactory(false)).createMediaSource(MediaItem.fromUri(uri));
            case 4: // other content
                return new ProgressiveMediaSource.Factory(
                        getDataSourceFactory(false)).createMediaSource(MediaItem.fromUri(uri));
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    @Override
    public void onMetadata(EventTime eventTime, Metadata metadata) {
        FileLogger.log("VideoViewInForum", "exoplayer|onMetadata:" + metadata.toString());
    }

    @Override
    public void onTracksChanged(EventTime eventTime, Tracks tracks) {
        FileLogger.log("VideoViewInForum", "exoplayer|onTracksChanged:" + tracks.getGroups().size());
    }

    @Override
    public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
        FileLogger.log("VideoViewInForum", "exoplayer|onPlayerStateChanged:" + playbackState +
                "," + playWhenReady + ",duration=" + player.getDuration() +
                "current=" + player.getCurrentPosition() + " isDestroyed" + destroyed);
        // Player callbacks can still arrive after release, and this return keeps them from
        // touching the views.
        if (destroyed)
            return;
        switch (playbackState) {
            case 2: // buffering
                videoProgressbar.setVisibility(VISIBLE);
                errorLL.setVisibility(GONE);
                break;
            case 3: // ready
                videoPlay.setVisibility(View.GONE);
                playerView.setVisibility(VISIBLE);
                playerView.onResume();
                videoProgressbar.setVisibility(View.GONE);
                hidePicture();
                FileLogger.log("VideoViewInForum", "exoplayer duration:" + player.getDuration() / 1000L);
                // The bar's maximum is the duration in whole seconds, the same unit updateProgress
                // writes; a duration of 125000 ms gives a maximum of 125.
                videoMediaControllerTimeProgress.setMax((int) (player.getDuration() / 1000L));
                // Shows the current position at once, and the timer keeps it current from then on.
                updateProgress(false);
                startProgressTimer();
                // Turns back on the seeking that onPlayerError turns off.
                videoMediaControllerTimeProgress.setEnabled(true);
                break;
            case 4: // ended
                currentPosition = 0;
                // Restarting through startPlay makes the video loop: the source is prepared again
                // from the beginning.
                startPlay(0L);
                break;
        }
    }

    @Override
    public void onPlayerError(EventTime eventTime, PlaybackException error) {
        if (destroyed)
            return;
        FileLogger.log("VideoViewInForum", "exoplayer|onPlayerError:" + error.toString());
        videoProgressbar.setVisibility(View.GONE);
        cancelProgressTimer();
        showPicture();
        errorLL.setVisibility(View.VISIBLE);
        videoMediaControllerTimeProgress.setEnabled(false);
    }


    /**
     * Prepares a new source with resetPosition and resetState both true, so playback starts at the
     * beginning and the earlier timeline is cleared.
     */
    public void startPlay(long position) {
        FileLogger.log("VideoViewInForum", "exoplayer|startPlay:" + videoUrl);
        videoPlay.setVisibility(View.GONE);
        initPlayer();
        MediaSource videoSource = createMediaSource(Uri.parse(videoUrl), null);
        player.prepare(videoSource, true, true);
    }

    /**
     * Marks the view destroyed before tearing anything down, so callbacks that arrive during
     * teardown are ignored. The listener is removed before the player is released, and the
     * reference is then nulled so a later click rebuilds the player.
     */
    public void release() {
        destroyed = true;
        FileLogger.log("VideoViewInForum", "exoplayer|destoty:" + videoUrl);
        videoMediaControllerTimeProgress.setProgress(0);
        videoMediaControllerTimeProgress.setSecondaryProgress(0);
        time_info.setVisibility(GONE);
        cancelProgressTimer();
        containerView = null;
        if (player != null) {
            player.setPlayWhenReady(false);
            player.clearVideoSurface();
            player.removeAnalyticsListener(this);
            player.release();
            player = null;
        }
        if (playerView != null) {
            playerView.onPause();
            playerView.setVisibility(INVISIBLE);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stops playback but keeps the player. The play icon is shown only while the error panel is
     * hidden, so an error keeps showing retry instead. The time labels stay visible and the timer
     * stops, so the bar holds its last position.
     */
    public void pause() {
        FileLogger.log("VideoViewInForum", "exoplayer|pause:");
        if (player != null)
            player.setPlayWhenReady(false);
        if (playerView != null) {
            playerView.onPause();
        }
        if (videoPlay != null && errorLL.getVisibility() != VISIBLE) {
            videoPlay.setVisibility(View.VISIBLE);
            videoPlay.setImageResource(R.drawable.video_play2);
        }
        time_info.setVisibility(VISIBLE);
        cancelProgressTimer();
    }

    /**
     * Restarts the timer even when player is null; in that case each tick returns early from
     * updateProgress.
     */
    public void resume() {
        FileLogger.log("VideoViewInForum", "exoplayer|resume:");
        if (player != null)
            player.setPlayWhenReady(true);
        if (playerView != null) {
            playerView.onResume();
        }
        if (videoPlay != null)
            videoPlay.setVisibility(View.GONE);
        time_info.setVisibility(GONE);
        startProgressTimer();
    }

    /**
     * Loads the cover into videoPicture at screen width by 230 dp, passing a default drawable as
     * well.
     */
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        ImageUtils.loadImage(getContext(), videoPicture, picUrl,
                R.drawable.default_info_pic_one_big, DensityUtil.getScreenWidth(getContext()),
                DensityUtil.dp2px(getContext(), 230));
    }

    /**
     * Setting a URL starts playback at once from the beginning, and retry reuses it with the same
     * URL.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        startPlay(0L);
    }

    /**
     * Stops playback but, unlike release, keeps the player object and its listener.
     */
    public void stopPlayback() {

        player.stop();

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            updateProgress(fromUser);
            time_info.setVisibility(VISIBLE);
            current_time.setText(TimeUtils.formatWithDefault((long) Math.ceil(player.getDuration() *
                    ((seekBar.getProgress() * 1.0) / seekBar.getMax()) / 1000.0), TimeUtils.minuteSecondFormat, "00:00"));
            total_time.setText(TimeUtils.formatWithPattern((long) Math.ceil(player.getDuration() / 1000L), TimeUtils.minuteSecondFormat));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the timer and pauses while dragging, so ticks do not move the bar under the user's
        // finger.
        FileLogger.log("VideoViewInForum", "exoplayer|onStartTrackingTouch:" + seekBar.getProgress());
        cancelProgressTimer();
        if (playerView != null) {
            playerView.onPause();
        }
        if (player != null)
            player.setPlayWhenReady(false);

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        FileLogger.log("VideoViewInForum", "exoplayer|onStopTrackingTouch:" + seekBar.getProgress());
        time_info.setVisibility(GONE);
        if (playerView != null) {
            playerView.onResume();
        }
        // Progress is in seconds and seekTo takes milliseconds, so progress 42 seeks to 42000 ms.
        // After release the player is null, so the seek is skipped.
        if (player != null)
            player.seekTo(seekBar.getProgress() * 1000);
        // Recorded even when there is no player, so the value reflects the last drag.
        currentPosition = seekBar.getProgress() * 1000;
        if (player != null)
            player.setPlayWhenReady(true);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    @OnClick({R.id.video_play, R.id.video_rl, R.id.retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_play:
            case R.id.video_rl:
                if (player != null && player.isPlaying()) {
                    pause();
                } else {
                    videoPlay.setVisibility(View.GONE);
                    if (player != null) {
                        // playback ended: load the source again
                        if (player.getPlaybackState() == 4) {
                            MediaSource videoSource = createMediaSource(Uri.parse(videoUrl), null);
                            // Single-argument prepare resets the position, so the replay starts at
                            // the beginning.
                            player.prepare(videoSource);
                        } else
                            resume();

                    } else {
                        initPlayer();
                        MediaSource videoSource = createMediaSource(Uri.parse(videoUrl), null);
                        player.prepare(videoSource);
                    }
                }

                break;
            case R.id.retry:
                errorLL.setVisibility(GONE);
                setVideoUrl(videoUrl);
                break;
        }

    }


    /**
     * Inflates the layout with this view as the attached root, then binds the annotated fields to
     * the inflated children.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_in_forum, this);
        ButterKnife.bind(this);
    }


}
