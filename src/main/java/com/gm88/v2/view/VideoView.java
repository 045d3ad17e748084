/*
 * Plays one video URL inside an inflated layout, with a cover picture, a spinner, a play button
 * and a control bar laid over an ExoPlayer view. A play click, auto-play from setVideoUrl or
 * startPlayback builds the player and a source chosen by the URL's content type, read through a
 * disk cache. The player's analytics callbacks then drive the UI: buffering shows the spinner;
 * ready fades the cover out and starts a once-a-second progress ticker; the end of playback or an
 * error brings the cover and play button back. For HLS, variant heights are posted over EventBus
 * and come back as a quality list, and choosing one caps the video bitrate on the track selector.
 * Fullscreen moves this view into the activity's content frame in landscape, small mode puts it
 * back, and destroy releases the player.
 */
package com.gm88.v2.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.PlayListSelectedEvent;
import com.gm88.game.event.QualityChangeEvent;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.activity.SetVideoAutoPlayActivity;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.cache.VideoCache;
import com.gm88.v2.view.hls.HlsPlayItemInfo;
import com.gm88.v2.window.VideoPlayListChooseWindow;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.MediaItem;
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
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lanlara.game.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The context must be an Activity, because fullscreen, small mode and the close and list buttons
 * cast it to one. The view is both the player's analytics listener and the seek bar's listener.
 */
public class VideoView extends LinearLayout implements AnalyticsListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Also the id that QualityChangeEvent is matched against, so every registered view showing the
     * same URL receives the quality list posted by any of them.
     */
    public String videoUrl;
    String picUrl;

    @BindView(R.id.video_picture)
    ImageView videoPicture;
    @BindView(R.id.video_progressbar)
    ProgressBar videoProgressbar;
    @BindView(R.id.video_play)
    ImageView videoPlay;
    @BindView(R.id.video_close)
    ImageView videoClose;
    @BindView(R.id.video_rl)
    RelativeLayout videoRl;
    @BindView(R.id.video_media_controller)
    LinearLayout videoMediaController;
    @BindView(R.id.video_media_controller_time)
    TextView videoMediaControllerTime;
    @BindView(R.id.video_media_controller_duration)
    TextView videoMediaControllerDuration;
    @BindView(R.id.video_media_controller_list)
    TextView videoMediaControllerList;
    @BindView(R.id.video_media_controller_mute)
    ImageView videoMediaControllerMute;
    @BindView(R.id.video_media_controller_time_fullscreen)
    public ImageView videoMediaControllerTimeFullscreen;

    /**
     * Last known playback position in milliseconds: 0 after initPlayer or the end of playback, and
     * -1 after stopPlayback. The touch listener only shows controls while it is above 0.
     */
    private int currentPosition = 0;
    private int extraFlag;

    /**
     * The parent this view was detached from when it entered fullscreen. switchToSmallMode re-adds
     * the view there, so it must be set before that call, and destroy clears it.
     */
    private ViewGroup smallParent;

    /**
     * Created lazily by initPlayer, then released and nulled by destroy. The mute button and
     * showControls assume it is non-null.
     */
    public SimpleExoPlayer player;
    /**
     * Set while fadeOutAnimator runs, so repeated calls do not start a second fade.
     */
    private boolean fadingOut;
    private ObjectAnimator fadeOutAnimator;
    private ObjectAnimator fadeInAnimator;
    public PlayerView playerView;
    @BindView(R.id.video_media_controller_time_progress)
    SeekBar videoMediaControllerTimeProgress;

    private ProgressObserver progressObserver;

    /**
     * Kept so PlayListSelectedEvent can change its maximum video bitrate after the player is
     * built.
     */
    private DefaultTrackSelector trackSelector;

    /**
     * The quality chooser popup. It is dismissed whenever the controls hide or the view leaves
     * fullscreen.
     */
    private PopupWindow popupWindow;

    /**
     * 是否静音
     */
    private boolean muted = true;
    /**
     * True while the view sits in its original parent, and false while it fills the activity
     * content in landscape.
     */
    public boolean smallMode = true;
    private Disposable timerDisposable = null;
    /**
     * Set by lockFullscreen. The fullscreen button is hidden, the close button shows with the
     * controls, and close goes back through the activity instead of returning to small mode.
     */
    public boolean fullscreenLocked = false;

    /**
     * Each constructor only inflates and binds; the player is not built until playback starts.
     */
    public VideoView(Context context) {
        super(context);
        initView(context);
    }

    public VideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param useBandwidthMeter Not used.
     * @return A new DataSource factory.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // Each call builds a fresh factory chain with no transfer listener, and each source type
        // in createMediaSource gets its data through here.
        return createDataSourceFactory(null);
    }

    /**
     * Disposing ends the interval subscription, and dropping the observer lets startProgressTimer
     * create a new one. Does nothing when no ticker is running.
     */
    private void disposeTimer() {
        if (progressObserver != null) {

            if (progressObserver.getDisposable() != null && !progressObserver.getDisposable().isDisposed()) {
                progressObserver.getDisposable().dispose();
            }

        }
        if (null != progressObserver) {
            progressObserver = null;
        }
    }


    /**
     * 关闭封面
     */
    private void fadeOutPicture() {
        // A running fade-in would keep raising alpha against this fade, so it is cancelled first;
        // its cancel callback clears fadingIn.
        if (null != fadeInAnimator && fadeInAnimator.isRunning()) {
            fadeInAnimator.cancel();
        }
        // The cover is already hidden, so only make sure the invisible cover no longer takes
        // clicks, which would otherwise open the image preview over the video.
        if (0 == videoPicture.getAlpha()) {
            videoPicture.setEnabled(false);
            videoPicture.setClickable(false);
            return;
        }
        if (!fadingOut) {
            fadingOut = true;
            // The fade always starts from full opacity and lasts 500 ms. The cover is disabled at
            // the start so it stops reacting to taps while it fades.
            fadeOutAnimator = ObjectAnimator.ofFloat(videoPicture, "alpha", 1.0f, 0f);
            fadeOutAnimator.setDuration(500);
            fadeOutAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    fadingOut = true;
                    videoPicture.setEnabled(false);
                    videoPicture.setClickable(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    fadingOut = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    fadingOut = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            fadeOutAnimator.setInterpolator(new FastOutLinearInInterpolator());
            fadeOutAnimator.start();
        }
    }


    /**
     * The end state shared by stopPlayback and the end of playback: the control bar hides and the
     * play icon and cover come back.
     */
    private void showPlayButton() {
        videoMediaController.setVisibility(View.GONE);
        videoPlay.setVisibility(View.VISIBLE);
        videoPlay.setImageResource(R.drawable.video_play1);
        fadeInPicture();
    }


    @Override
    public void onMetadata(EventTime eventTime, Metadata metadata) {
        LogUtil.logDebug("exoplayer|onMetadata:" + metadata.toString());
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param bandwidthMeter Bandwidth meter passed to the new factory, may be null.
     * @return A new DataSource factory.
     */
    public DataSource.Factory createDataSourceFactory(TransferListener bandwidthMeter) {
        // DefaultDataSourceFactory serves local schemes such as file, asset and content itself and
        // hands network URIs to the cached HTTP factory, so only remote video goes through the
        // cache.
        return new DefaultDataSourceFactory(getContext(), bandwidthMeter, createCacheDataSourceFactory(bandwidthMeter));
    }

    /**
     * Called before every fresh prepare. It can run repeatedly, because the player and the
     * PlayerView are only created when missing.
     */
    private void initPlayer() {
        // Once playback has a position, touching the view shows the controls for five seconds
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener returns false, so onTouchEvent still runs. On ACTION_DOWN that
                // reschedules hiding at 1.5 s; a later event such as ACTION_UP comes back here and
                // pushes it to 5 s.
                if (currentPosition > 0) {
                    showControls(5f);
                }
                return false;
            }
        });

        // Reset so touches don't show controls until the first progress update records a real
        // position.
        currentPosition = 0;
        if (null == player) {
            // Clears the flag left by an earlier destroy, so the state callbacks of the new player
            // are handled again.
            destroyed = false;
            trackSelector = new DefaultTrackSelector(getContext());

            player = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(trackSelector).build();
            player.setPlayWhenReady(true);
            // The stored value is 0 when muted and 1 otherwise, so it doubles as the volume.
            player.setVolume(SharedPrefs.getGlobalInt("video_view_volume", 0));
            player.addAnalyticsListener(this);
        }
        // Looked up by id, so a second call reuses the PlayerView added earlier instead of
        // stacking another.
        playerView = videoRl.findViewById(R.id.exo_video_view);

        if (null == playerView) {
            playerView = new PlayerView(getContext());
            playerView.setBackgroundResource(R.color.v2_text_color_first);
            playerView.setId(R.id.exo_video_view);

            // Index 0 puts the video under the cover, spinner and controls already in the
            // RelativeLayout, since earlier children are drawn first.
            videoRl.addView(playerView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            playerView.setUseController(false);
            playerView.setPlayer(player);
            // Mode 2 is AspectRatioFrameLayout's fixed-height mode: the height fills the frame and
            // the width follows the video's aspect ratio.
            playerView.setResizeMode(2);
        }
        // Rebinds on every call, because destroy drops the player while the PlayerView stays in
        // the layout.
        playerView.setPlayer(player);
        playerView.setVisibility(VISIBLE);
        videoMediaControllerTimeProgress.setOnSeekBarChangeListener(this);

    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video, this);
        // Read before binding, so the mute icon matches the stored volume and the first mute tap
        // flips it correctly.
        muted = SharedPrefs.getGlobalInt("video_view_volume", 0) == 0;
        ButterKnife.bind(this);
        videoMediaControllerMute.setImageResource(muted ? R.drawable.ic_video_mute_off : R.drawable.ic_video_mute_on);
    }

    /**
     * Afterwards the player is gone; startPlayback or a play click builds a new one through
     * initPlayer.
     */
    public void destroy() {
        // Set first, so callbacks that arrive during teardown return early.
        destroyed = true;
        LogUtil.logDebug("exoplayer|destoty:");

        disposeTimer();
        if (null != fadeInAnimator && fadeInAnimator.isRunning()) {
            fadeInAnimator.cancel();
        }
        if (null != fadeOutAnimator && fadeOutAnimator.isRunning()) {
            fadeOutAnimator.cancel();
        }
        smallParent = null;

        if (null != player) {
            player.removeAnalyticsListener(this);
            player.release();
            player = null;
        }
        // With the handler gone, showControls no longer schedules the auto-hide.
        hideHandler = null;

        if (null != playerView) {
            playerView.getOverlayFrameLayout().removeAllViews();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Message 100 means hide the controls. showControls removes pending messages before sending,
     * so only the most recent delay counts.
     */
    Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                hideControls();
            }
        }
    };

    /**
     * The counterpart of fadingOut, for fadeInAnimator.
     */
    private boolean fadingIn;

    /**
     * 显示封面
     */
    private void fadeInPicture() {
        // As in fadeOutPicture, the opposite fade is cancelled so only one animator drives the
        // cover's alpha.
        if (null != fadeOutAnimator && fadeOutAnimator.isRunning()) {
            fadeOutAnimator.cancel();
        }
        if (1.0f == videoPicture.getAlpha()) {
            videoPicture.setEnabled(true);
            videoPicture.setClickable(true);
            return;
        }
        if (!fadingIn) {
            fadingIn = true;
            // Starts at 0.2 instead of 0, so the cover reappears at once. The cover is enabled at
            // the start, so a tap opens the preview.
            fadeInAnimator = ObjectAnimator.ofFloat(videoPicture, "alpha", 0.2f, 1f);
            fadeInAnimator.setDuration(500);
            fadeInAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    fadingIn = true;
                    videoPicture.setEnabled(true);
                    videoPicture.setClickable(true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    fadingIn = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    fadingIn = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            fadeInAnimator.setInterpolator(new LinearOutSlowInInterpolator());
            fadeInAnimator.start();
        }
    }

    /**
     * Set by QualityChangeEvent. The quality button is only shown in fullscreen when this is true.
     */
    private boolean qualityAvailable;

    @Override
    public void onTracksChanged(EventTime eventTime, Tracks tracks) {
        LogUtil.logDebug("exoplayer|onTracksChanged:" + tracks.getGroups().size());
    }

    /**
     * An HLS source names its qualities in its multivariant playlist: they are handed on as a
     * QualityChangeEvent, the last listed (a playlist lists them from low to high) selected.
     */
    @Override
    public void onTimelineChanged(EventTime eventTime, int reason) {
        // Once onEvent has stored qualityList, later timeline changes return here; sources that
        // are not HLS never produce a list.
        if (destroyed || qualityList != null || !(player.getCurrentManifest() instanceof HlsManifest)) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        HashMap<String, HlsPlayItemInfo> items = new HashMap<>();
        for (HlsMultivariantPlaylist.Variant variant : ((HlsManifest) player.getCurrentManifest()).multivariantPlaylist.variants) {
            String name = variant.format.height + "p";
            // Variants with no known height are skipped, and a height already seen keeps the first
            // variant's URL and bitrate. Example: heights 360, 720, 720 and 1080 give 360p, 720p
            // and 1080p, with 1080p posted as selected.
            if (variant.format.height > 0 && !items.containsKey(name)) {
                names.add(name);
                items.put(name, new HlsPlayItemInfo(variant.url.toString(), variant.format.bitrate));
            }
        }
        if (!names.isEmpty()) {
            // Posted rather than applied directly. This view receives it in
            // onEvent(QualityChangeEvent) only while registered, matching on videoUrl.
            EventBus.getDefault().post(new QualityChangeEvent(videoUrl, names, items, names.get(names.size() - 1)));
        }
    }

    /**
     * 是否全屏锁定
     */
    public void lockFullscreen() {
        videoMediaControllerTimeFullscreen.setVisibility(View.GONE);
        fullscreenLocked = true;
    }

    /**
     * Keeps the source and position, so resumePlayback continues from the same place.
     */
    public void pausePlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        if (playerView != null) {
            playerView.onPause();
        }
    }

    public void resumePlayback() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
        if (playerView != null) {
            playerView.onResume();
        }
    }

    /**
     * The delay is in seconds: 1.5 schedules hiding after 1500 ms, and 0 or less leaves the
     * controls up. Needs a non-null player to pick the play icon.
     */
    public void showControls(float delay) {

        // The close button only shows in fullscreen or when fullscreen is locked.
        if (!smallMode || fullscreenLocked) {
            videoClose.setVisibility(View.VISIBLE);
        }
        videoPlay.setVisibility(View.VISIBLE);
        videoPlay.setImageResource(player.isPlaying() ? R.drawable.video_pause : R.drawable.video_play1);


        if (null != videoMediaController) {
            videoMediaController.setVisibility(View.VISIBLE);
        }

        if (delay > 0 && hideHandler != null) {
            hideHandler.removeMessages(100);
            hideHandler.sendEmptyMessageDelayed(100, (long) (delay * 1000));
        }
    }

    /**
     * 开始
     */
    public void startPlayback(long defaultPosition) {

        // Hidden while loading; reaching READY shows it again through showControls.
        videoPlay.setVisibility(View.GONE);

        initPlayer();
        MediaSource mediaSource = createMediaSource(Uri.parse(videoUrl), null);
        // Seeking before prepare, with resetPosition false, makes playback start at
        // defaultPosition milliseconds instead of 0.
        if (defaultPosition > 0) {
            player.seekTo(defaultPosition);
        }

        player.prepare(mediaSource, false, true);
    }


    /**
     * 停止
     */
    public void stopPlayback() {
        // Expects the player to exist. The value -1 stops the touch listener from showing controls
        // until a new position is read.
        player.stop();
        currentPosition = -1;
        showPlayButton();
    }

    public MediaSource createMediaSource(Uri uri, String overrideExtension) {
        // With an override, the type comes from the extension alone, such as ".m3u8"; otherwise it
        // comes from the URI's path.
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
                : Util.inferContentType(
                "." + overrideExtension);
        // These are ExoPlayer content types: 0 DASH, 1 SmoothStreaming, 2 HLS and 4 other, such as
        // progressive MP4 files. Type 3, RTSP, is not handled and ends in the exception.
        switch (type) {
            case 0:
                return new DashMediaSource.Factory(buildDataSourceFactory(false))
                        .createMediaSource(
                                MediaItem.fromUri(uri));
            case 1:
                SsMediaSource.Factory ssMediaSourceFactory =
                        new SsMediaSource.Factory(buildDataSourceFactory(false));
                ssMediaSourceFactory.createMediaSource(MediaItem.fromUri(uri));
                return ssMediaSourceFactory.createMediaSource(MediaItem.fromUri(uri));
            case 2:
                return new HlsMediaSource.Factory(buildDataSourceFactory(
                        false)).createMediaSource(MediaItem.fromUri(uri));
            case 4:
                return new ProgressiveMediaSource.Factory(buildDataSourceFactory(false))
                        .createMediaSource(MediaItem.fromUri(uri));
            default:
                {
                    throw new IllegalStateException("Unsupported type: " + type);
                }
        }
    }

    /**
     * Reads through a CacheDataSource backed by the cache from VideoCache, and goes to HTTP
     * upstream on a cache miss. The user agent carries the package name.
     */
    public DataSource.Factory createCacheDataSourceFactory(TransferListener bandwidthMeter) {
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        httpDataSourceFactory.setUserAgent(Util.getUserAgent(getContext(), getContext().getPackageName()));
        com.google.android.exoplayer2.upstream.cache.Cache downloadCache = VideoCache.getCache(getContext());
        com.google.android.exoplayer2.upstream.cache.CacheDataSink.Factory upstreamFactory = new com.google.android.exoplayer2.upstream.cache.CacheDataSink.Factory();
        upstreamFactory.setCache(downloadCache);
        upstreamFactory.setFragmentSize(Long.MAX_VALUE);
        com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory factory = new com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory();
        factory.setCache(downloadCache);
        factory.setUpstreamDataSourceFactory(httpDataSourceFactory);
        return factory;
    }

    /**
     * Reverses the fullscreen branch of onViewClicked. The view is appended as the last child of
     * smallParent, and the quality and close buttons are hidden.
     */
    public void switchToSmallMode() {
        LogUtil.logDebug("exoplayer|switchToSmallMode:");
        ((ViewGroup) getParent()).removeView(this);
        smallParent.addView(this);
        videoMediaControllerList.setVisibility(View.GONE);

        videoClose.setVisibility(View.GONE);
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        smallMode = true;

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Also the handler's hide action. It leaves the seek bar and the player untouched.
     */
    public void hideControls() {
        if (null != videoMediaController)
            videoMediaController.setVisibility(View.GONE);
        videoClose.setVisibility(View.GONE);
        videoPlay.setVisibility(View.GONE);

        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 异常时，需要设置封面
     */
    @Override
    public void onPlayerError(EventTime eventTime, PlaybackException error) {
        // Errors after destroy are ignored, so a torn-down view is not reset to its cover.
        if (destroyed) {
            return;
        }
        LogUtil.logDebug("exoplayer|onPlayerError:" + error.toString());
        // The same end state as showPlayButton, plus hiding the spinner, which is otherwise hidden
        // only on READY. The progress ticker is not stopped here.
        videoProgressbar.setVisibility(View.GONE);
        videoMediaController.setVisibility(View.GONE);
        videoPlay.setVisibility(View.VISIBLE);
        videoPlay.setImageResource(R.drawable.video_play1);
        fadeInPicture();
    }

    /**
     * Ignored until this view has a quality list and a source map, and ignored for names that are
     * not in the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayListSelectedEvent event) {

        if (qualityList == null) {
            return;
        }

        if (sourceMap == null) {
            return;
        }


        // The names in qualityList are the keys of sourceMap, so a position of 0 or more finds an
        // entry when both came from the same event.
        int pos = qualityList.indexOf(event.playListId);

        if (pos == -1) {
            return;
        }
        HlsPlayItemInfo info = sourceMap.get(event.playListId);

        LogUtil.logDebug("exoplayer|选择:" + event.playListId);
        LogUtil.logDebug("exoplayer|对应地址:" + info.toString());

        if (TextUtils.isEmpty(info.url)) {
            return;
        }


        /**
         * 直接设置最大码率
         */
        DefaultTrackSelector.Parameters builder = trackSelector.getParameters().buildUpon().setMaxVideoBitrate(info.bandWidth).build();
        // This is a cap, not a fixed choice: adaptive selection may still pick a lower variant
        // when bandwidth is short.
        trackSelector.setParameters(builder);

        selectedQuality = event.playListId;
        videoMediaControllerList.setText(selectedQuality.toUpperCase());
    }

    /**
     * 清晰度变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QualityChangeEvent event) {
        // Events are broadcast to every registered view, so only the one whose videoUrl matches
        // takes the list.
        if (event.videoId.equals(videoUrl) && videoUrl != null) {

            if (event.qualityList == null) {
                LogUtil.logDebug("清晰度切换不可用");
                qualityAvailable = false;
            } else {
                LogUtil.logDebug("清晰度切换可用");
                qualitySizes = new ArrayList<>();
                for (String quality : event.qualityList) {

                    // "720p" becomes 720. qualitySizes holds a 16:9 size for each entry, for
                    // example 720 gives 1280 x 720 and 1080 gives 1920 x 1080 (16 * 1080 / 9).
                    int value = NumberUtils.parseIntSafe(quality.replace("p", ""));
                    qualitySizes.add(new Point((int) (16 * value * 1.0 / 9), value));
                }
                qualityAvailable = true;
                // Storing the list makes onTimelineChanged stop posting. The button shows the
                // selection upper-cased, for example "1080P".
                qualityList = event.qualityList;
                selectedQuality = event.quality;
                sourceMap = event.playItems;
                videoMediaControllerList.setText(selectedQuality.toUpperCase());
            }
        }
    }

    /**
     * The cover is loaded at screen width by 230 dp, with a placeholder until it arrives.
     */
    public void setPicUrl(String url) {
        picUrl = url;
        ImageUtils.loadImage(getContext(), videoPicture, url, R.drawable.default_info_pic_one_big, DensityUtil.getScreenWidth(getContext()), DensityUtil.dp2px(getContext(), 230));
    }


    /**
     * A non-empty URL plays at once when auto-play is allowed and otherwise waits for the play
     * button. An empty URL tears the view down.
     */
    public void setVideoUrl(String url) {
        this.videoUrl = url;

        if (!TextUtils.isEmpty(url)) {

            // Auto-play acts as a play-button tap, which builds the player when none exists.
            if (SetVideoAutoPlayActivity.isAutoPlayAllowed()) {
                onViewClicked(videoPlay);
            } else {
                videoMediaController.setVisibility(View.GONE);
                videoPlay.setVisibility(View.VISIBLE);
            }

            // EventBus throws when a subscriber registers twice, and this method can be called
            // repeatedly.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            // destroy runs only when a PlayerView exists, which means playback was started at some
            // point.
            EventBus.getDefault().unregister(this);
            setOnTouchListener(null);

            videoMediaController.setVisibility(View.GONE);
            videoPlay.setVisibility(View.GONE);
            if (playerView != null) {
                destroy();
                playerView.setVisibility(GONE);
            }
        }
    }

    /**
     * 视频列表，画质名称对应的播放信息
     */
    private HashMap<String, HlsPlayItemInfo> sourceMap;

    private ArrayList<String> qualityList;
    private ArrayList<Point> qualitySizes;
    /**
     * 选中的画质
     */
    private String selectedQuality;

    /**
     * One handler for all the bound buttons; each case below matches a view id.
     */
    @OnClick({R.id.video_play, R.id.video_close, R.id.video_media_controller_list, R.id.video_media_controller_mute, R.id.video_media_controller_time_fullscreen, R.id.video_picture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_media_controller_time_fullscreen:
                if (smallMode) {
                    // Remembered so switchToSmallMode can put the view back.
                    smallParent = (ViewGroup) getParent();
                    ((ViewGroup) getParent()).removeView(this);
                    // android.R.id.content is the activity's content frame, so the view is added
                    // on top of the rest of the layout.
                    ViewGroup vp = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
                    vp.addView(this);
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    if (qualityAvailable) {
                        videoMediaControllerList.setVisibility(VISIBLE);
                    }

                    smallMode = false;

                    videoClose.setVisibility(View.VISIBLE);
                } else {
                    switchToSmallMode();
                }

                break;
            case R.id.video_media_controller_list:

                // The returned popup is kept so hideControls and switchToSmallMode can dismiss it.
                popupWindow = VideoPlayListChooseWindow.show(((Activity) getContext()), selectedQuality, view, qualityList);

                break;
            case R.id.video_close:
                // With fullscreen locked there is no small mode to return to, so close goes
                // through the activity's back handling.
                if (fullscreenLocked) {
                    ((Activity) getContext()).onBackPressed();
                } else {
                    switchToSmallMode();
                }
                break;
            case R.id.video_play:

                // 正在播放的时候，点击暂停
                if (player != null && player.isPlaying()) {
                    // After a pause the icon switches to play, so the next tap resumes.
                    pausePlayback();
                    videoPlay.setImageResource(R.drawable.video_play1);
                } else {
                    videoPlay.setVisibility(GONE);
                    if (player != null) {
                        // State 4 is ENDED, so a fresh source is prepared. The one-argument
                        // prepare resets the position, so playback restarts from 0.
                        if (player.getPlaybackState() == 4) {
                            MediaSource mediaSource = createMediaSource(Uri.parse(videoUrl), null);

                            player.prepare(mediaSource);
                        } else {
                            resumePlayback();
                        }
                    } else {
                        // First play: initPlayer set playWhenReady, so preparing is enough to
                        // start.
                        initPlayer();

                        MediaSource mediaSource = createMediaSource(Uri.parse(videoUrl), null);
                        player.prepare(mediaSource);
                    }
                }

                break;
            case R.id.video_media_controller_mute:
                if (muted) {
                    // The stored 1 or 0 is what initPlayer and initView read back later.
                    player.setVolume(1.0f);
                    SharedPrefs.putGlobalInt("video_view_volume", 1);
                    muted = false;
                    videoMediaControllerMute.setImageResource(R.drawable.ic_video_mute_on);
                } else {
                    player.setVolume(0.0f);
                    SharedPrefs.putGlobalInt("video_view_volume", 0);
                    muted = true;
                    videoMediaControllerMute.setImageResource(R.drawable.ic_video_mute_off);
                }

                break;
            case R.id.video_picture:
                // In simple mode, tapping the cover does nothing.
                if (SampleApplication.simpleMode) {
                    return;
                }

                // The preview takes a list, and this one holds only the cover URL at index 0.
                ArrayList<com.lzy.imagepicker.bean.ImageItem> list = new ArrayList<>();
                com.lzy.imagepicker.bean.ImageItem item = new com.lzy.imagepicker.bean.ImageItem();
                item.path = picUrl;
                list.add(item);
                ActivityNavigator.openImagePreview(ViewUtils.findActivity(view), list, 0, null);
                break;
        }
    }

    /**
     * Set by destroy and cleared by initPlayer; the state, error and timeline callbacks return
     * early while it is set.
     */
    private boolean destroyed;

    /**
     * Static and holding only a weak reference, so the endless interval does not keep a discarded
     * view alive.
     */
    static class ProgressObserver implements Observer<Long> {
        WeakReference<VideoView> viewRef;
        private Disposable disposable;

        public ProgressObserver(VideoView view) {
            viewRef = new WeakReference<>(view);
        }

        public Disposable getDisposable() {
            return disposable;
        }

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(Long aLong) {
            // The view may be collected between ticks; a cleared reference simply skips the
            // update.
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().updateTimeDisplay(false);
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
     * The interval emits right away and then every 1000 ms. observeOn moves the ticks to the main
     * thread, because updateTimeDisplay changes views.
     */
    private void startProgressTimer() {
        disposeTimer();
        progressObserver = new ProgressObserver(this);

        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressObserver);
    }


    /**
     * The states are ExoPlayer's: 2 buffering, 3 ready and 4 ended; 1 (idle) is not handled.
     */
    @Override
    public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {

        if (destroyed) {
            return;
        }
        LogUtil.logDebug("exoplayer|onPlayerStateChanged:" + playbackState + "," + playWhenReady);

        switch (playbackState) {
            case 2:
                videoProgressbar.setVisibility(View.VISIBLE);
                break;

            case 3:
                videoProgressbar.setVisibility(View.GONE);
                fadeOutPicture();
                // The seek bar works in whole seconds, so a 125,400 ms video gets a maximum of
                // 125.
                videoMediaControllerTimeProgress.setMax((int) (player.getDuration() / 1000));
                updateTimeDisplay(false);
                //显示控制器
                showControls(1.5f);
                // A new observer replaces the old reference each time READY is reached. Any
                // earlier ticker is disposed first.
                startProgressTimer();
                break;
            case 4: {
                /**
                 * 显示封面
                 */
                showPlayButton();
                // Reset so later touches don't show controls until playback produces a position
                // again.
                currentPosition = 0;
                // Leaving fullscreen at the end returns the view to its original parent in
                // portrait.
                if (!smallMode) {
                    switchToSmallMode();
                }
                // No more ticks after the end.
                disposeTimer();
                break;
            }
        }

    }


    // 更新时间点
    private void updateTimeDisplay(boolean seek) {

        // With seek set, the labels follow the thumb without touching the player; otherwise the
        // player's position is recorded and the thumb follows it.
        long currentMs;
        if (seek) {
            // The thumb value is in seconds, so 42 shows as 42,000 ms.
            currentMs = videoMediaControllerTimeProgress.getProgress() * 1000;
        } else {
            // 记录当前毫秒
            currentPosition = (int) player.getCurrentPosition();
            currentMs = player.getCurrentPosition();
            // Truncates milliseconds to seconds: 42,750 ms sets the thumb to 42.
            videoMediaControllerTimeProgress.setProgress((int) (currentMs / 1000));
        }
        videoMediaControllerTime.setText(TimeUtils.formatDuration(currentMs));
        videoMediaControllerDuration.setText(TimeUtils.formatDuration(player.getDuration()));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LogUtil.logDebugTag("videoView", "onProgressChanged");
        // setProgress calls from the ticker arrive with fromUser false and are ignored here,
        // because the ticker path already updated the labels.
        if (fromUser) {
            // 拖动时的更新
            updateTimeDisplay(fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        LogUtil.logDebugTag("videoView", "onStartTrackingTouch");
        // Stops the ticker so it does not move the thumb under the finger.
        disposeTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtil.logDebugTag("videoView", "onStopTrackingTouch");
        // The ticker is not restarted here; startProgressTimer runs again the next time the state
        // callback reports READY.
        player.seekTo(seekBar.getProgress() * 1000);
        currentPosition = seekBar.getProgress() * 1000;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (player != null) {
                    showControls(1.5f);
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view after ACTION_DOWN.
        return true;
    }
}
