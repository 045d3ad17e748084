/*
 * Shows a video cover image inside a list and, when started, plays the video over it in an
 * ExoPlayer StyledPlayerView with a mute toggle that is saved between uses. A caller sets the URLs
 * with setVideoUrl and setPicUrl. Then startPlayback, or a tap on the video area, builds the
 * player in setupPlayer, prepares a cache-backed media source from createMediaSource and registers
 * on EventBus. Player state reaches the view through its AnalyticsListener callbacks, which show
 * or hide the spinner, fade the cover and show the play button. A tap posts a PageLeaveEvent
 * carrying its URL, and any registered view with a different URL stops. stopPlayback,
 * onPlayerError, and setVideoUrl with an empty URL once a player view exists all end in destroy,
 * which releases the player and unregisters, so the next start builds a new player.
 */
package com.gm88.v2.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.event.PageLeaveEvent;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.activity.SetVideoAutoPlayActivity;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.view.cache.VideoCache;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.lanlara.game.R;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements AnalyticsListener so the player built in setupPlayer reports state and errors
 * straight to this view. Only onPlayerStateChanged and onPlayerError add behavior; every other
 * override just calls the interface default.
 */
public class VideoViewInList extends LinearLayout implements AnalyticsListener {

    /**
     * Views bound by ButterKnife in initView from the inflated video_inlist layout. They are null
     * until that bind, which every constructor runs first.
     */
    @BindView(R.id.video_rl)
    RelativeLayout videoRl;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.video_picture)
    ImageView videoPicture;
    @BindView(R.id.video_progressbar)
    ProgressBar videoProgressbar;
    @BindView(R.id.video_media_controller_mute)
    ImageView videoMediaControllerMute;

    /**
     * Cover image URL as last passed to setPicUrl; within this class it is only stored.
     */
    String picUrl;
    /**
     * URL of the video. An empty or null value means there is nothing to play, and the value also
     * serves as the identity that onEvent compares against PageLeaveEvent.videoUrl.
     */
    public String videoUrl;

    /**
     * Mirrors the stored "video_view_volume" preference: true when it reads 0, which is also the
     * default, so a first run starts silent.
     */
    private boolean muted = true;

    /**
     * Corner radii in pixels from the styled attributes. onDraw clips with the four per-corner
     * values, and a value of 0 leaves that corner square.
     */
    private int cornerRadius = 0;
    private int radiusTopLeft = 0;
    private int radiusBottomLeft = 0;
    private int radiusTopRight = 0;
    private int radiusBottomRight = 0;
    /**
     * Height-to-width ratio applied in onMeasure. Any value of 0 or less, including the default
     * -1, turns the fixed ratio off.
     */
    private float aspectRatio = -1;

    /**
     * Created lazily in setupPlayer and set back to null by destroy, so it is null before the
     * first playback and after every stop or error.
     */
    public SimpleExoPlayer player;
    /**
     * Looked up inside videoRl on each setupPlayer call. It is kept after destroy so it can be
     * reused or hidden by setVideoUrl.
     */
    public StyledPlayerView playerView;

    /**
     * Each flag is true while its animator runs. It stops a second call from starting an
     * overlapping animator on the same cover image.
     */
    private boolean fadingIn = false;
    private boolean fadingOut = false;
    private ObjectAnimator fadeOutAnimator;
    private ObjectAnimator fadeInAnimator;

    public VideoViewInList(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Styled attributes are read by index into R.styleable.VideoViewInList. initView runs first so
     * the bound views exist. The TypedArray is recycled once read because it comes from a shared
     * pool.
     */
    public VideoViewInList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        TypedArray styledAttrs = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.VideoViewInList, 0, 0);
        aspectRatio = styledAttrs.getFloat(0, -1);
        cornerRadius = styledAttrs.getDimensionPixelSize(5, 0);
        radiusTopLeft = styledAttrs.getDimensionPixelSize(2, 0);
        radiusBottomLeft = styledAttrs.getDimensionPixelSize(1, 0);
        radiusTopRight = styledAttrs.getDimensionPixelSize(4, 0);
        radiusBottomRight = styledAttrs.getDimensionPixelSize(3, 0);
        styledAttrs.recycle();
    }

    /**
     * Same attribute reading as the two-argument constructor, but theme defaults from defStyleAttr
     * are also consulted.
     */
    public VideoViewInList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        TypedArray styledAttrs = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.VideoViewInList, defStyleAttr, 0);
        aspectRatio = styledAttrs.getFloat(0, -1);
        cornerRadius = styledAttrs.getDimensionPixelSize(5, 0);
        radiusTopLeft = styledAttrs.getDimensionPixelSize(2, 0);
        radiusBottomLeft = styledAttrs.getDimensionPixelSize(1, 0);
        radiusTopRight = styledAttrs.getDimensionPixelSize(4, 0);
        radiusBottomRight = styledAttrs.getDimensionPixelSize(3, 0);
        styledAttrs.recycle();
    }

    public VideoViewInList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initView(context);
        TypedArray styledAttrs = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.VideoViewInList, defStyleAttr, defStyleRes);
        aspectRatio = styledAttrs.getFloat(0, -1);
        cornerRadius = styledAttrs.getDimensionPixelSize(5, 0);
        radiusTopLeft = styledAttrs.getDimensionPixelSize(2, 0);
        radiusBottomLeft = styledAttrs.getDimensionPixelSize(1, 0);
        radiusTopRight = styledAttrs.getDimensionPixelSize(4, 0);
        radiusBottomRight = styledAttrs.getDimensionPixelSize(3, 0);
        styledAttrs.recycle();
    }

    /**
     * Every media source type in createMediaSource gets the same cache-backed factory, built with
     * a null transfer listener.
     */
    private DataSource.Factory createDataSourceFactory(boolean playlist) {
        return buildDataSourceFactory(null);
    }

    /**
     * Builds the clip outline for onDraw. Path.addRoundRect takes eight values as x/y pairs for
     * top-left, top-right, bottom-right and bottom-left, so each radius fills both halves of its
     * pair. For example, topLeft 12 with the rest 0 gives [12,12,0,0,0,0,0,0], which rounds one
     * corner only. Radii of 0 or less stay 0.
     */
    private Path createRoundRectPath(int topLeft, int bottomLeft, int topRight, int bottomRight) {
        Path path = new Path();
        float radii[] = new float[8];
        if (topLeft > 0) {
            radii[0] = radii[1] = topLeft;
        }
        if (topRight > 0) {
            radii[2] = radii[3] = topRight;
        }
        if (bottomRight > 0) {
            radii[4] = radii[5] = bottomRight;
        }
        if (bottomLeft > 0) {
            radii[6] = radii[7] = bottomLeft;
        }
        // Uses getWidth and getHeight at draw time. Since onDraw rebuilds the path on every draw,
        // the outline follows size changes.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        return path;
    }

    /**
     * Hides the cover image once the video is ready to show.
     */
    private void fadeOutPicture() {

        // Ending a running fade-in jumps the cover to full opacity and fires its end listener,
        // which clears fadingIn, so the two animators never act on alpha together.
        if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
            fadeInAnimator.end();
        }

        // The cover is already hidden, so there is nothing to animate.
        if (videoPicture.getAlpha() == 0) {
            return;
        }

        //fade out animation
        if (!fadingOut) {
            // Set here as well as in onAnimationStart so the guard holds from the moment this
            // branch is entered. The listener resets it on end or cancel so a later fade can run.
            fadingOut = true;
            // Animates from 1 to 0 over 500 ms whatever the current alpha, so a cover left partly
            // faded first jumps to full opacity.
            fadeOutAnimator = ObjectAnimator.ofFloat(videoPicture, "alpha", 1f, 0f);
            fadeOutAnimator.setDuration(500);
            fadeOutAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    fadingOut = true;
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
     * The fade-in used when playback ends or stops.
     */
    private void showPicture() {
        fadeInPicture();
    }

    /**
     * Called by startPlayback before every prepare. The player is built only while player is null;
     * later calls reuse it, so the analytics listener is added once per player.
     */
    private void setupPlayer() {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(getContext()).build();
            player.setPlayWhenReady(true);
            player.addAnalyticsListener(this);
        }

        // The preference holds 0 or 1 as written by onMuteClick, so it is used directly as the
        // volume: 0 gives 0f and 1 gives full volume 1f. The icon is chosen from the same value.
        muted = SharedPrefs.getInt("video_view_volume", 0) == 0;
        videoMediaControllerMute.setImageResource(muted ? R.drawable.ic_video_mute_off : R.drawable.ic_video_mute_on);
        player.setVolume(SharedPrefs.getInt("video_view_volume", 0));

        // The layout must contain exo_video_view inside video_rl; otherwise playerView is null and
        // the next line throws.
        playerView = videoRl.findViewById(R.id.exo_video_view);

        playerView.setVisibility(View.VISIBLE);
        playerView.setBackgroundResource(R.color.black);
        // The built-in controls are hidden; this view's own play and mute buttons take their
        // place.
        playerView.setUseController(false);
        playerView.setPlayer(player);
        playerView.setResizeMode(2);
    }

    private void initView(Context context) {

        // A ViewGroup skips onDraw by default. Clearing that flag lets onDraw apply the
        // rounded-corner clip.
        setWillNotDraw(false);

        LayoutInflater.from(context).inflate(R.layout.video_inlist, this);
        // This bind must run before any bound view is touched. It also wires the @OnClick handlers
        // below.
        ButterKnife.bind(this);
    }

    /**
     * Mirror of fadeOutPicture: it ends a running fade-out first and returns when the cover is
     * already fully visible.
     */
    private void fadeInPicture() {
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
            fadeOutAnimator.end();
        }

        if (videoPicture.getAlpha() == 1f) {
            return;
        }

        //fade in animation
        if (!fadingIn) {
            fadingIn = true;
            // Starts from 0.2 rather than from the current alpha, so a cover at 0 appears at 0.2
            // at once and then rises to 1 over 500 ms.
            fadeInAnimator = ObjectAnimator.ofFloat(videoPicture, "alpha", 0.2f, 1f);
            fadeInAnimator.setDuration(500);
            fadeInAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    fadingIn = true;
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
     * Builds a reader that serves bytes from the shared VideoCache instance and fetches uncached
     * parts over HTTP. The user agent is built from the app's package name.
     */
    public DataSource.Factory buildCacheDataSourceFactory(TransferListener bandwidthMeter) {
        DefaultHttpDataSource.Factory requestFactory = new DefaultHttpDataSource.Factory();
        requestFactory.setUserAgent(Util.getUserAgent(getContext(), getContext().getPackageName()));

        com.google.android.exoplayer2.upstream.cache.Cache cache = VideoCache.getCache(getContext());
        com.google.android.exoplayer2.upstream.cache.CacheDataSink.Factory sinkFactory = new com.google.android.exoplayer2.upstream.cache.CacheDataSink.Factory();
        sinkFactory.setCache(cache);
        sinkFactory.setFragmentSize(Long.MAX_VALUE);

        com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory dataSourceFactory = new com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory();
        dataSourceFactory.setCache(cache);
        dataSourceFactory.setUpstreamDataSourceFactory(requestFactory);
        return dataSourceFactory;
    }

    /**
     * Picks a media source factory from the content type. With overrideExtension empty or null,
     * the type is inferred from the URI. Otherwise the extension gets a leading dot and is
     * inferred on its own, so "mpd" is checked as ".mpd" whatever the URI says.
     */
    public MediaSource createMediaSource(Uri uri, String overrideExtension) {
        int type = TextUtils.isEmpty(overrideExtension) ? Util
                .inferContentType(uri) : Util.inferContentType("." + overrideExtension);
        // content type: 0 DASH, 1 SmoothStreaming, 2 HLS, 4 other
        switch (type) {
            case 1:
                return new SsMediaSource.Factory(createDataSourceFactory(false)).createMediaSource(MediaItem.fromUri(uri));
            case 0:
                return new DashMediaSource.Factory(createDataSourceFactory(false)).createMediaSource(MediaItem.fromUri(uri));
            case 2:
                return new HlsMediaSource.Factory(createDataSourceFactory(false)).createMediaSource(MediaItem.fromUri(uri));
            case 4:
                return new ProgressiveMediaSource.Factory(createDataSourceFactory(false)).createMediaSource(MediaItem.fromUri(uri));
            default: {
                // Any other inferred type ends here, and the exception propagates out of
                // startPlayback.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Drives the overlay from player state. The spinner shows while buffering, the cover fades out
     * once ready, and on end the cover returns with the play button so the user can start again.
     * Any state not listed leaves the views as they are.
     */
    @Override
    public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
        LogUtil.logDebug("exoplayer|onPlayerStateChanged:" + playbackState + "," + playWhenReady);
        // 2 buffering, 3 ready, 4 ended
        switch (playbackState) {
            case 2:
                videoProgressbar.setVisibility(VISIBLE);
                break;
            case 3:
                videoProgressbar.setVisibility(GONE);
                // The cover stays over the black player background until the player is ready to
                // show frames.
                fadeOutPicture();
                break;
            case 4:
                showPicture();
                videoProgressbar.setVisibility(GONE);
                play.setVisibility(VISIBLE);
                break;

        }
    }

    /**
     * Releases everything tied to one playback. Running fades are ended so the cover settles at
     * its final alpha. The listener is removed before release so no further callback reaches this
     * view. player is cleared so setupPlayer builds a new one next time.
     */
    public void destroy() {

        LogUtil.logDebug("exoplayer|destoty:");

        if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
            fadeInAnimator.end();
        }
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
            fadeOutAnimator.end();
        }

        if (player != null) {
            player.removeAnalyticsListener(this);
            player.release();
            player = null;
        }
        videoProgressbar.setVisibility(GONE);

        // Stops PageLeaveEvent delivery; startPlayback registers again on the next start.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the position by clearing playWhenReady while keeping the player. Each step does
     * nothing when no player or player view exists yet.
     */
    public void pausePlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }

        if (playerView != null) {
            playerView.onPause();
        }
    }

    /**
     * Reverse of pausePlayback. With no player, as after destroy, it changes nothing, and
     * startPlayback is needed instead.
     */
    public void resumePlayback() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
        if (playerView != null) {
            playerView.onResume();
        }
    }

    /**
     * Starts playback of videoUrl from a freshly prepared media source.
     */
    public void startPlayback(boolean force) {

        // With no URL there is nothing to play, and the view also stops listening for
        // PageLeaveEvent.
        if (TextUtils.isEmpty(videoUrl)) {
            EventBus.getDefault().unregister(this);
            return;
        }

        // Returns early only when force is true and auto-play is not allowed. With force false, as
        // from a tap in onViewClicked, the setting is not consulted. A call with true while
        // auto-play is off leaves the cover and play button in place.
        if (!SetVideoAutoPlayActivity.isAutoPlayAllowed() && force) {
            return;
        }

        play.setVisibility(GONE);

        setupPlayer();

        // setupPlayer sets this only when it builds a new player. Setting it again here also
        // covers a reused player left paused by pausePlayback.
        player.setPlayWhenReady(true);

        Uri uri = Uri.parse(videoUrl);
        // Passing null lets the content type be inferred from the URL itself.
        MediaSource mediaSource = createMediaSource(uri, null);

        // Loading restarts with this source and replaces whatever the player held before.
        player.prepare(mediaSource);

        // EventBus throws when an already registered subscriber registers again, so this check
        // lets repeated starts pass.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Stops and tears down playback. The cover returns, the play button comes back if there is a
     * URL, and destroy releases the player. Because destroy ends the fade-in that showPicture just
     * started, the cover reaches full opacity at once.
     */
    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            play.setVisibility(VISIBLE);
        }
        videoProgressbar.setVisibility(GONE);
        showPicture();

        destroy();
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * On a playback error the view falls back to the cover and play button and releases the
     * player, so a new tap runs startPlayback from scratch with a new player.
     */
    @Override
    public void onPlayerError(EventTime eventTime, PlaybackException error) {
        LogUtil.logDebug("exoplayer|onPlayerError:" + error.toString());
        videoProgressbar.setVisibility(View.GONE);
        play.setVisibility(VISIBLE);
        fadeInPicture();

        // As in stopPlayback, destroy ends the fade-in, which leaves the cover fully opaque.
        destroy();
    }

    /**
     * Wraps the cache-backed HTTP factory in DefaultDataSourceFactory, which uses it for network
     * URIs and handles local schemes such as file and content itself. The listener, null when
     * called from createDataSourceFactory, is passed to the wrapper.
     */
    public DataSource.Factory buildDataSourceFactory(TransferListener bandwidthMeter) {
        return new DefaultDataSourceFactory(getContext(), bandwidthMeter,
                buildCacheDataSourceFactory(bandwidthMeter));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping only when a corner radius is set spares the square case from building a path on
        // every draw.
        if (radiusTopLeft > 0 || radiusBottomLeft > 0 || radiusTopRight > 0 || radiusBottomRight > 0) {
            //设置圆角
            Path roundRectPath = createRoundRectPath(radiusTopLeft, radiusBottomLeft, radiusTopRight, radiusBottomRight);
            // The clip is set on the canvas before super.onDraw, so the drawing that follows on
            // this canvas is limited to the rounded rectangle.
            canvas.clipPath(roundRectPath);
        }
        super.onDraw(canvas);
    }

    /**
     * Delivered on the main thread because the handler touches views and the player. Every
     * registered view whose non-empty URL differs from the posted one stops. For example, when
     * view A with URL a posts a, view B playing URL b stops while A keeps playing. A view with no
     * URL ignores the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageLeaveEvent event) {
        if (!TextUtils.isEmpty(videoUrl) && !videoUrl.equals(event.videoUrl)) {
            stopPlayback();
        }
    }

    /**
     * Only an exact width with a positive ratio fixes the height; otherwise the given height spec
     * passes through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpec = heightMeasureSpec;

        // with an exact width, derive the height from the aspect ratio
        if (widthMode == MeasureSpec.EXACTLY && aspectRatio > 0) {
            // Padding is removed before scaling and added back after, so the ratio applies to the
            // content box. Example: width 400 with 10 px padding on each side and ratio 0.5625
            // gives 380 × 0.5625 = 213.75, plus 0.5 truncated to 214, plus the top and bottom
            // padding.
            widthSize = widthSize - getPaddingLeft() - getPaddingRight();
            widthSize = (int) (widthSize * aspectRatio + 0.5f)
                    + getPaddingTop() + getPaddingBottom();

            // widthSize now holds the computed height and becomes an exact height spec; the width
            // spec is passed on as given.
            heightSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    /**
     * Does nothing before a player exists, so the preference and icon change only during playback.
     * The new state is written to the shared preference, which setupPlayer and setVideoUrl read,
     * so each view picks it up the next time it is set up.
     */
    @OnClick(R.id.video_media_controller_mute)
    public void onMuteClick() {
        if (player == null) {
            return;
        }
        if (muted) {
            player.setVolume(1.0f);
            SharedPrefs.putInt("video_view_volume", 1);
            muted = false;
            videoMediaControllerMute.setImageResource(R.drawable.ic_video_mute_on);
        } else {
            player.setVolume(0f);
            SharedPrefs.putInt("video_view_volume", 0);
            muted = true;
            videoMediaControllerMute.setImageResource(R.drawable.ic_video_mute_off);
        }
    }

    /**
     * A tap skips the auto-play check and then announces this URL, so other registered views with
     * a different URL stop. startPlayback registers this view before the post, and because the
     * posted URL equals its own, it does not stop itself.
     */
    @OnClick(R.id.video_rl)
    public void onViewClicked() {
        startPlayback(false);
        EventBus.getDefault().post(new PageLeaveEvent(videoUrl));
    }

    /**
     * Loads the cover with a placeholder, sized to screen width by 200 dp, then fades it in unless
     * it is already fully shown.
     */
    public void setPicUrl(String url) {
        picUrl = url;
        ImageUtils.loadImage(getContext(),
                videoPicture,
                url,
                R.drawable.default_info_pic_one_big,
                DensityUtil.getScreenWidth(getContext()),
                DensityUtil.dp2px(getContext(), 200)
        );
        fadeInPicture();
    }

    /**
     * With a URL, the mute icon is refreshed from the stored preference and the play button is
     * shown, without starting playback. With an empty URL, the play button is hidden; if a player
     * view was ever set up, the player is released and its view hidden.
     */
    public void setVideoUrl(String url) {
        videoUrl = url;
        if (!TextUtils.isEmpty(url)) {
            muted = SharedPrefs.getInt("video_view_volume", 0) == 0; //read cached
            videoMediaControllerMute.setImageResource(muted ? R.drawable.ic_video_mute_off : R.drawable.ic_video_mute_on);
            play.setVisibility(VISIBLE);
        } else {
            play.setVisibility(GONE);
            if (playerView != null) {
                destroy();
                playerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This and the overrides that follow only forward to the AnalyticsListener default methods, so
     * each behaves as if it were not overridden. Add code to a specific one to react to that
     * event.
     */
    @Override
    public void onVideoEnabled(EventTime eventTime, DecoderCounters counters) {
        AnalyticsListener.super.onVideoEnabled(eventTime, counters);
    }

    @Override
    public void onIsLoadingChanged(EventTime eventTime, boolean flag) {
        AnalyticsListener.super.onIsLoadingChanged(eventTime, flag);
    }

    @Override
    public void onAudioDecoderInitialized(EventTime eventTime, String name, long firstTime, long secondTime) {
        AnalyticsListener.super.onAudioDecoderInitialized(eventTime, name, firstTime, secondTime);
    }

    @Override
    @Deprecated
    public void onAudioDecoderInitialized(EventTime eventTime, String name, long time) {
        AnalyticsListener.super.onAudioDecoderInitialized(eventTime, name, time);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(EventTime eventTime, long time) {
        AnalyticsListener.super.onMaxSeekToPreviousPositionChanged(eventTime, time);
    }

    @Override
    public void onMetadata(EventTime eventTime, Metadata metadata) {
        AnalyticsListener.super.onMetadata(eventTime, metadata);
    }

    @Override
    public void onSeekBackIncrementChanged(EventTime eventTime, long time) {
        AnalyticsListener.super.onSeekBackIncrementChanged(eventTime, time);
    }

    @Override
    public void onRepeatModeChanged(EventTime eventTime, int value) {
        AnalyticsListener.super.onRepeatModeChanged(eventTime, value);
    }

    @Override
    public void onVideoDisabled(EventTime eventTime, DecoderCounters counters) {
        AnalyticsListener.super.onVideoDisabled(eventTime, counters);
    }

    @Override
    public void onAudioAttributesChanged(EventTime eventTime, AudioAttributes info) {
        AnalyticsListener.super.onAudioAttributesChanged(eventTime, info);
    }

    @Override
    public void onDrmKeysRemoved(EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysRemoved(eventTime);
    }

    @Override
    public void onPlayerReleased(EventTime eventTime) {
        AnalyticsListener.super.onPlayerReleased(eventTime);
    }

    @Override
    public void onEvents(Player player, Events events) {
        AnalyticsListener.super.onEvents(player, events);
    }

    @Override
    public void onVideoSizeChanged(EventTime eventTime, VideoSize size) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, size);
    }

    @Override
    public void onPlaybackStateChanged(EventTime eventTime, int value) {
        // Playback state is handled in onPlayerStateChanged above; this callback only forwards.
        AnalyticsListener.super.onPlaybackStateChanged(eventTime, value);
    }

    @Override
    public void onAudioSessionIdChanged(EventTime eventTime, int value) {
        AnalyticsListener.super.onAudioSessionIdChanged(eventTime, value);
    }

    @Override
    @Deprecated
    public void onAudioInputFormatChanged(EventTime eventTime, Format format) {
        AnalyticsListener.super.onAudioInputFormatChanged(eventTime, format);
    }

    @Override
    public void onDrmKeysLoaded(EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysLoaded(eventTime);
    }

    @Override
    @Deprecated
    public void onVideoInputFormatChanged(EventTime eventTime, Format format) {
        AnalyticsListener.super.onVideoInputFormatChanged(eventTime, format);
    }

    @Override
    public void onVolumeChanged(EventTime eventTime, float value) {
        AnalyticsListener.super.onVolumeChanged(eventTime, value);
    }

    @Override
    public void onLoadCanceled(EventTime eventTime, LoadEventInfo loadInfo, MediaLoadData mediaData) {
        AnalyticsListener.super.onLoadCanceled(eventTime, loadInfo, mediaData);
    }

    @Override
    public void onAudioPositionAdvancing(EventTime eventTime, long value) {
        AnalyticsListener.super.onAudioPositionAdvancing(eventTime, value);
    }

    @Override
    public void onSurfaceSizeChanged(EventTime eventTime, int width, int height) {
        AnalyticsListener.super.onSurfaceSizeChanged(eventTime, width, height);
    }

    @Override
    public void onShuffleModeChanged(EventTime eventTime, boolean flag) {
        AnalyticsListener.super.onShuffleModeChanged(eventTime, flag);
    }

    @Override
    public void onIsPlayingChanged(EventTime eventTime, boolean flag) {
        AnalyticsListener.super.onIsPlayingChanged(eventTime, flag);
    }

    @Override
    public void onAudioCodecError(EventTime eventTime, Exception error) {
        AnalyticsListener.super.onAudioCodecError(eventTime, error);
    }

    @Override
    public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaData) {
        AnalyticsListener.super.onDownstreamFormatChanged(eventTime, mediaData);
    }

    @Override
    public void onBandwidthEstimate(EventTime eventTime, int value, long firstTime, long secondTime) {
        AnalyticsListener.super.onBandwidthEstimate(eventTime, value, firstTime, secondTime);
    }

    @Override
    public void onLoadCompleted(EventTime eventTime, LoadEventInfo loadInfo, MediaLoadData mediaData) {
        AnalyticsListener.super.onLoadCompleted(eventTime, loadInfo, mediaData);
    }

    @Override
    public void onDeviceVolumeChanged(EventTime eventTime, int value, boolean flag) {
        AnalyticsListener.super.onDeviceVolumeChanged(eventTime, value, flag);
    }

    @Override
    public void onUpstreamDiscarded(EventTime eventTime, MediaLoadData mediaData) {
        AnalyticsListener.super.onUpstreamDiscarded(eventTime, mediaData);
    }

    @Override
    @Deprecated
    public void onVideoSizeChanged(EventTime eventTime, int width, int height, int rotation, float ratio) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, width, height, rotation, ratio);
    }

    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int value, long time) {
        AnalyticsListener.super.onDroppedVideoFrames(eventTime, value, time);
    }

    @Override
    public void onVideoDecoderReleased(EventTime eventTime, String name) {
        AnalyticsListener.super.onVideoDecoderReleased(eventTime, name);
    }

    @Override
    public void onPositionDiscontinuity(EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        AnalyticsListener.super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason);
    }

    @Override
    public void onAudioSinkError(EventTime eventTime, Exception error) {
        AnalyticsListener.super.onAudioSinkError(eventTime, error);
    }

    @Override
    public void onVideoFrameProcessingOffset(EventTime eventTime, long time, int value) {
        AnalyticsListener.super.onVideoFrameProcessingOffset(eventTime, time, value);
    }

    @Override
    public void onSkipSilenceEnabledChanged(EventTime eventTime, boolean flag) {
        AnalyticsListener.super.onSkipSilenceEnabledChanged(eventTime, flag);
    }

    @Override
    public void onDrmSessionAcquired(EventTime eventTime, int value) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime, value);
    }

    @Override
    public void onAudioDecoderReleased(EventTime eventTime, String name) {
        AnalyticsListener.super.onAudioDecoderReleased(eventTime, name);
    }

    @Override
    public void onCues(EventTime eventTime, List<Cue> items) {
        AnalyticsListener.super.onCues(eventTime, items);
    }

    @Override
    public void onLoadStarted(EventTime eventTime, LoadEventInfo loadInfo, MediaLoadData mediaData) {
        AnalyticsListener.super.onLoadStarted(eventTime, loadInfo, mediaData);
    }

    @Override
    public void onPlayWhenReadyChanged(EventTime eventTime, boolean flag, int value) {
        AnalyticsListener.super.onPlayWhenReadyChanged(eventTime, flag, value);
    }

    @Override
    public void onVideoDecoderInitialized(EventTime eventTime, String name, long firstTime, long secondTime) {
        AnalyticsListener.super.onVideoDecoderInitialized(eventTime, name, firstTime, secondTime);
    }

    @Override
    public void onVideoInputFormatChanged(EventTime eventTime, Format format, @Nullable DecoderReuseEvaluation evaluation) {
        AnalyticsListener.super.onVideoInputFormatChanged(eventTime, format, evaluation);
    }

    @Override
    @Deprecated
    public void onPositionDiscontinuity(EventTime eventTime, int value) {
        AnalyticsListener.super.onPositionDiscontinuity(eventTime, value);
    }

    @Override
    public void onDrmSessionManagerError(EventTime eventTime, Exception error) {
        AnalyticsListener.super.onDrmSessionManagerError(eventTime, error);
    }

    @Override
    public void onSeekForwardIncrementChanged(EventTime eventTime, long time) {
        AnalyticsListener.super.onSeekForwardIncrementChanged(eventTime, time);
    }

    @Override
    public void onDrmSessionReleased(EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionReleased(eventTime);
    }

    @Override
    public void onVideoCodecError(EventTime eventTime, Exception error) {
        AnalyticsListener.super.onVideoCodecError(eventTime, error);
    }

    @Override
    public void onDrmKeysRestored(EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysRestored(eventTime);
    }

    @Override
    public void onTimelineChanged(EventTime eventTime, int value) {
        AnalyticsListener.super.onTimelineChanged(eventTime, value);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(EventTime eventTime, int value) {
        AnalyticsListener.super.onPlaybackSuppressionReasonChanged(eventTime, value);
    }

    @Override
    @Deprecated
    public void onVideoDecoderInitialized(EventTime eventTime, String name, long time) {
        AnalyticsListener.super.onVideoDecoderInitialized(eventTime, name, time);
    }

    @Override
    public void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters parameters) {
        AnalyticsListener.super.onPlaybackParametersChanged(eventTime, parameters);
    }

    @Override
    @Deprecated
    public void onSeekStarted(EventTime eventTime) {
        AnalyticsListener.super.onSeekStarted(eventTime);
    }

    @Override
    @Deprecated
    public void onLoadingChanged(EventTime eventTime, boolean flag) {
        AnalyticsListener.super.onLoadingChanged(eventTime, flag);
    }

    @Override
    public void onMediaItemTransition(EventTime eventTime, @Nullable MediaItem item, int reason) {
        AnalyticsListener.super.onMediaItemTransition(eventTime, item, reason);
    }

    @Override
    public void onAudioUnderrun(EventTime eventTime, int value, long firstTime, long secondTime) {
        AnalyticsListener.super.onAudioUnderrun(eventTime, value, firstTime, secondTime);
    }

    @Override
    public void onAudioInputFormatChanged(EventTime eventTime, Format format, @Nullable DecoderReuseEvaluation evaluation) {
        AnalyticsListener.super.onAudioInputFormatChanged(eventTime, format, evaluation);
    }

    @Override
    public void onMediaMetadataChanged(EventTime eventTime, MediaMetadata mediaMetadata) {
        AnalyticsListener.super.onMediaMetadataChanged(eventTime, mediaMetadata);
    }

    @Override
    public void onPlaylistMetadataChanged(EventTime eventTime, MediaMetadata mediaMetadata) {
        AnalyticsListener.super.onPlaylistMetadataChanged(eventTime, mediaMetadata);
    }

    @Override
    public void onAudioDisabled(EventTime eventTime, DecoderCounters counters) {
        AnalyticsListener.super.onAudioDisabled(eventTime, counters);
    }

    @Override
    public void onAvailableCommandsChanged(EventTime eventTime, Player.Commands commands) {
        AnalyticsListener.super.onAvailableCommandsChanged(eventTime, commands);
    }

    @Override
    public void onPlayerErrorChanged(EventTime eventTime, @Nullable PlaybackException error) {
        // Errors are handled in onPlayerError; this callback only forwards, and its error may be
        // null as the annotation allows.
        AnalyticsListener.super.onPlayerErrorChanged(eventTime, error);
    }

    @Override
    public void onRenderedFirstFrame(EventTime eventTime, Object output, long time) {
        AnalyticsListener.super.onRenderedFirstFrame(eventTime, output, time);
    }

    @Override
    public void onAudioEnabled(EventTime eventTime, DecoderCounters counters) {
        AnalyticsListener.super.onAudioEnabled(eventTime, counters);
    }

    @Override
    public void onTrackSelectionParametersChanged(EventTime eventTime, TrackSelectionParameters parameters) {
        AnalyticsListener.super.onTrackSelectionParametersChanged(eventTime, parameters);
    }

    @Override
    public void onLoadError(EventTime eventTime, LoadEventInfo loadInfo, MediaLoadData mediaData, IOException error, boolean flag) {
        AnalyticsListener.super.onLoadError(eventTime, loadInfo, mediaData, error, flag);
    }

    @Override
    public void onDeviceInfoChanged(EventTime eventTime, DeviceInfo deviceInfo) {
        AnalyticsListener.super.onDeviceInfoChanged(eventTime, deviceInfo);
    }

    @Override
    public void onTracksChanged(EventTime eventTime, Tracks tracks) {
        AnalyticsListener.super.onTracksChanged(eventTime, tracks);
    }

    @Override
    @Deprecated
    public void onDrmSessionAcquired(EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime);
    }
}
