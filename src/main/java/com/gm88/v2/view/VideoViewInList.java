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
import com.google.android.exoplayer2.a3;
import com.google.android.exoplayer2.b4;
import com.google.android.exoplayer2.c5.g_2;
import com.google.android.exoplayer2.c5.k;
import com.google.android.exoplayer2.d4;
import com.google.android.exoplayer2.e4;
import com.google.android.exoplayer2.g5.d1;
import com.google.android.exoplayer2.g5.l0;
import com.google.android.exoplayer2.g5.p0;
import com.google.android.exoplayer2.g5.p1;
import com.google.android.exoplayer2.g5.v0;
import com.google.android.exoplayer2.i5.c0;
import com.google.android.exoplayer2.j3;
import com.google.android.exoplayer2.j5.d0;
import com.google.android.exoplayer2.j5.f0;
import com.google.android.exoplayer2.j5.g0;
import com.google.android.exoplayer2.j5.x;
import com.google.android.exoplayer2.k5.w0;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.q3;
import com.google.android.exoplayer2.q4;
import com.google.android.exoplayer2.r3;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.v4;
import com.google.android.exoplayer2.video.a0;
import com.google.android.exoplayer2.y4.u1;
import com.google.android.exoplayer2.y4.v1;
import com.google.android.exoplayer2.z4.p;
import com.lanlara.game.R;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoViewInList extends LinearLayout implements v1 {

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

    String picUrl;
    public String videoUrl;

    private boolean muted = true;

    private int cornerRadius = 0;
    private int radiusTopLeft = 0;
    private int radiusBottomLeft = 0;
    private int radiusTopRight = 0;
    private int radiusBottomRight = 0;
    private float aspectRatio = -1;

    public q4 player;
    public StyledPlayerView playerView;

    private boolean fadingIn = false;
    private boolean fadingOut = false;
    private ObjectAnimator fadeOutAnimator;
    private ObjectAnimator fadeInAnimator;

    /**
     * Built from code, so attributes are never read and the defaults stay: no aspect ratio and
     * square corners.
     */
    public VideoViewInList(Context context) {
        super(context);
        initView(context);
    }

    public VideoViewInList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        TypedArray styledAttrs = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.VideoViewInList, 0, 0);
        // Styleable indexes: 0 aspect ratio, 1 bottom-left, 2 top-left, 3 bottom-right, 4
        // top-right, 5 overall corner radius; the same mapping is repeated in every constructor
        // and must stay in step.
        aspectRatio = styledAttrs.getFloat(0, -1);
        cornerRadius = styledAttrs.getDimensionPixelSize(5, 0);
        radiusTopLeft = styledAttrs.getDimensionPixelSize(2, 0);
        radiusBottomLeft = styledAttrs.getDimensionPixelSize(1, 0);
        radiusTopRight = styledAttrs.getDimensionPixelSize(4, 0);
        radiusBottomRight = styledAttrs.getDimensionPixelSize(3, 0);
        styledAttrs.recycle();
    }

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
     * The playlist flag is ignored; every media type uses the same cached factory with no
     * bandwidth meter.
     */
    private x.a_2 createDataSourceFactory(boolean playlist) {
        return buildDataSourceFactory(null);
    }

    private Path createRoundRectPath(int topLeft, int bottomLeft, int topRight, int bottomRight) {
        Path path = new Path();
        // The radii array holds x/y pairs clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left. Zero or negative values leave that corner square.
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
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        return path;
    }

    private void fadeOutPicture() {

        // A running fade-in is ended first, which jumps the picture to full alpha, so the fade-out
        // below always starts from a settled state and the two animators never fight over alpha.
        if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
            fadeInAnimator.end();
        }

        // An alpha of exactly 0 means the picture is already hidden, so no second animator is
        // started; a fade left part way keeps a non-zero alpha and will fade again starting from
        // 1.
        if (videoPicture.getAlpha() == 0) {
            return;
        }

        //fade out animation
        if (!fadingOut) {
            fadingOut = true;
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

    private void showPicture() {
        fadeInPicture();
    }

    private void setupPlayer() {
        if (player == null) {
            // The player is created once and reused; destroy() releases it and sets it to null, so
            // the next setupPlayer() builds a new one and registers this listener again.
            player = new q4.a_2(getContext()).b();
            player.T0(true);
            player.Q1(this);
        }

        // Volume is stored as an int, so only 0 (muted) or 1 (full) survive; any non-zero stored
        // value counts as unmuted.
        muted = SharedPrefs.getInt("video_view_volume", 0) == 0;
        videoMediaControllerMute.setImageResource(muted ? R.drawable.ic_video_mute_off : R.drawable.ic_video_mute_on);
        player.e(SharedPrefs.getInt("video_view_volume", 0));

        // The player surface is looked up on every setup, so playerView is known only after
        // playback has started at least once.
        playerView = videoRl.findViewById(R.id.exo_video_view);

        playerView.setBackgroundResource(R.color.black);
        playerView.setUseController(false);
        playerView.setPlayer(player);
        playerView.setResizeMode(2);
    }

    private void initView(Context context) {

        setWillNotDraw(false);

        LayoutInflater.from(context).inflate(R.layout.video_inlist, this);
        ButterKnife.bind(this);
    }

    private void fadeInPicture() {
        // A running fade-out is ended first, which jumps the picture to alpha 0, so only one of
        // the two animators is ever running at a time.
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
            fadeOutAnimator.end();
        }

        // Full alpha means nothing to animate; the fadingIn flag below then keeps a second call
        // during a running fade from starting another animator.
        if (videoPicture.getAlpha() == 1f) {
            return;
        }

        //fade in animation
        if (!fadingIn) {
            fadingIn = true;
            // The fade starts at 0.2 rather than the current alpha, so a picture already at 0.5
            // briefly dims to 0.2 before rising to 1.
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

    public x.a_2 buildCacheDataSourceFactory(d0 bandwidthMeter) {
        // The user agent is built from the app's package name and is sent with every network
        // request.
        g0.b_2 requestFactory = new g0.b_2();
        requestFactory.k(w0.x0(getContext(), getContext().getPackageName()));

        // Every instance shares one cache from VideoCache, so a clip played in one list cell can
        // be read from the cache in another.
        com.google.android.exoplayer2.j5.f1.c_2 cache = VideoCache.getCache(getContext());
        com.google.android.exoplayer2.j5.f1.d_2.b_2 sinkFactory = new com.google.android.exoplayer2.j5.f1.d_2.b_2();
        sinkFactory.c(cache);
        // Long.MAX_VALUE is the fragment size for cache writes, so each download is stored as a
        // single cache file.
        sinkFactory.d(Long.MAX_VALUE);

        com.google.android.exoplayer2.j5.f1.e_2.d_2 dataSourceFactory = new com.google.android.exoplayer2.j5.f1.e_2.d_2();
        dataSourceFactory.j(cache);
        dataSourceFactory.p(requestFactory);
        return dataSourceFactory;
    }

    public v0 createMediaSource(Uri uri, String overrideExtension) {
        // An empty override means the type is inferred from the URI; otherwise a dot is added and
        // the override is treated as a file extension.
        int type = TextUtils.isEmpty(overrideExtension) ? w0
                .A0(uri) : w0.C0("." + overrideExtension);
        // content type: 0 DASH, 1 SmoothStreaming, 2 HLS, 4 other
        switch (type) {
            case 1:
                return new SsMediaSource.Factory(createDataSourceFactory(false)).a(q3.c(uri));
            case 0:
                return new DashMediaSource.Factory(createDataSourceFactory(false)).a(q3.c(uri));
            case 2:
                return new HlsMediaSource.Factory(createDataSourceFactory(false)).a(q3.c(uri));
            case 4:
                return new d1.b_2(createDataSourceFactory(false)).a(q3.c(uri));
            // Any other type throws, and startPlayback does not catch this, so an unexpected type
            // fails the caller.
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Playback state callback: the progress bar shows while buffering, and the cover picture fades
     * out only once frames are ready, so no black frame shows beforehand.
     */
    @Override
    public void I(b_2 eventTime, boolean playWhenReady, int playbackState) {
        LogUtil.log("exoplayer|onPlayerStateChanged:" + playbackState + "," + playWhenReady);
        // 2 buffering, 3 ready, 4 ended
        switch (playbackState) {
            case 2:
                videoProgressbar.setVisibility(VISIBLE);
                break;
            case 3:
                videoProgressbar.setVisibility(GONE);
                fadeOutPicture();
                break;
            // On end the cover and play button come back, but the player is kept, so a tap calls
            // startPlayback again and reuses it.
            case 4:
                showPicture();
                videoProgressbar.setVisibility(GONE);
                play.setVisibility(VISIBLE);
                break;

        }
    }

    /**
     * Ending the animators snaps alpha to its target, so no animator still touches the view after
     * release. The player is released and nulled, and the event subscription is dropped; calling
     * this twice is harmless because of the null check.
     */
    public void destroy() {

        LogUtil.log("exoplayer|destoty:");

        if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
            fadeInAnimator.end();
        }
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
            fadeOutAnimator.end();
        }

        if (player != null) {
            player.D0(this);
            player.release();
            player = null;
        }
        videoProgressbar.setVisibility(GONE);

        // Unregistering also happens when this instance was never registered; EventBus accepts
        // that without error.
        EventBus.getDefault().unregister(this);
    }

    public void pausePlayback() {
        if (player != null) {
            player.T0(false);
        }

        if (playerView != null) {
            playerView.A();
        }
    }

    public void resumePlayback() {
        if (player != null) {
            player.T0(true);
        }
        if (playerView != null) {
            playerView.B();
        }
    }

    /**
     * Despite its name, force makes playback give up when auto-play is disabled; a user tap passes
     * false and always plays.
     */
    public void startPlayback(boolean force) {

        // With no URL nothing can play, so the page-leave subscription is dropped as well.
        if (TextUtils.isEmpty(videoUrl)) {
            EventBus.getDefault().unregister(this);
            return;
        }

        if (!SetVideoAutoPlayActivity.isAutoPlayAllowed() && force) {
            return;
        }

        play.setVisibility(GONE);

        setupPlayer();

        player.T0(true);

        Uri uri = Uri.parse(videoUrl);
        v0 mediaSource = createMediaSource(uri, null);

        // The source is set before listening for page-leave events, so a PageLeaveEvent posted
        // right after this call already reaches this view.
        player.x1(mediaSource);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Stopping also ends everything: destroy() releases the player, so a later start builds a new
     * one.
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
     * On a player error the view returns to its tap-to-play state and releases the player, so a
     * retry starts from scratch.
     */
    @Override
    public void k(b_2 eventTime, b4 error) {
        LogUtil.log("exoplayer|onPlayerError:" + error.toString());
        videoProgressbar.setVisibility(View.GONE);
        play.setVisibility(VISIBLE);
        fadeInPicture();

        destroy();
    }

    public x.a_2 buildDataSourceFactory(d0 bandwidthMeter) {
        return new f0(getContext(), bandwidthMeter,
                buildCacheDataSourceFactory(bandwidthMeter));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping happens only when a per-corner radius is set; cornerRadius is read from the
        // attributes but never used here, so setting only it leaves the corners square.
        if (radiusTopLeft > 0 || radiusBottomLeft > 0 || radiusTopRight > 0 || radiusBottomRight > 0) {
            //设置圆角
            Path roundRectPath = createRoundRectPath(radiusTopLeft, radiusBottomLeft, radiusTopRight, radiusBottomRight);
            // The path is rebuilt from getWidth()/getHeight() on every draw, so it follows size
            // changes; it clips only what this view draws in onDraw, not children drawn
            // afterwards.
            canvas.clipPath(roundRectPath);
        }
        super.onDraw(canvas);
    }

    /**
     * Each view stops when some other URL is announced; the view that sent the event keeps playing
     * because the URL matches its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageLeaveEvent event) {
        if (!TextUtils.isEmpty(videoUrl) && !videoUrl.equals(event.videoUrl)) {
            stopPlayback();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpec = heightMeasureSpec;

        // with an exact width, derive the height from the aspect ratio
        if (widthMode == MeasureSpec.EXACTLY && aspectRatio > 0) {
            widthSize = widthSize - getPaddingLeft() - getPaddingRight();
            // Height is the content width times aspectRatio, rounded to nearest, plus vertical
            // padding, and is forced EXACTLY. Example: width 720 px with 20 px padding each side
            // and ratio 0.5625 gives 680 × 0.5625 = 382.5, which rounds to 383, plus top and
            // bottom padding.
            widthSize = (int) (widthSize * aspectRatio + 0.5f)
                    + getPaddingTop() + getPaddingBottom();

            heightSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    /**
     * Muting does nothing before a player exists; the choice is saved as 0 or 1 and is picked up
     * by the next setupPlayer or setVideoUrl.
     */
    @OnClick(R.id.video_media_controller_mute)
    public void onMuteClick() {
        if (player == null) {
            return;
        }
        if (muted) {
            player.e(1.0f);
            SharedPrefs.putInt("video_view_volume", 1);
            muted = false;
            videoMediaControllerMute.setImageResource(R.drawable.ic_video_mute_on);
        } else {
            player.e(0f);
            SharedPrefs.putInt("video_view_volume", 0);
            muted = true;
            videoMediaControllerMute.setImageResource(R.drawable.ic_video_mute_off);
        }
    }

    @OnClick(R.id.video_rl)
    public void onViewClicked() {
        startPlayback(false);
        // The event is posted after this view starts, so other views playing a different URL stop
        // and only one plays at a time; views with the same URL also keep playing.
        EventBus.getDefault().post(new PageLeaveEvent(videoUrl));
    }

    /**
     * The image is requested at full screen width and 200 dp tall whatever this view's own size,
     * then faded in.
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
     * Clearing the URL hides the play button and, if playback was ever set up, releases the player
     * and hides its surface.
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
     * The remaining listener callbacks only pass on to the interface defaults and add no behaviour
     * of their own.
     */
    @Override
    public void A(b_2 eventTime, g_2 counters) {
        u1.v0(this, eventTime, counters);
    }

    @Override
    public void A0(b_2 eventTime, boolean flag) {
        u1.G(this, eventTime, flag);
    }

    @Override
    public void B(b_2 eventTime, String name, long firstTime, long secondTime) {
        u1.d(this, eventTime, name, firstTime, secondTime);
    }

    @Override
    @Deprecated
    public void C(b_2 eventTime, String name, long time) {
        u1.c(this, eventTime, name, time);
    }

    @Override
    public void C0(b_2 eventTime, long time) {
        u1.N(this, eventTime, time);
    }

    @Override
    public void D(b_2 eventTime, Metadata metadata) {
        u1.Q(this, eventTime, metadata);
    }

    @Override
    public void D0(b_2 eventTime, long time) {
        u1.e0(this, eventTime, time);
    }

    @Override
    public void E(b_2 eventTime, int value) {
        u1.d0(this, eventTime, value);
    }

    @Override
    public void E0(b_2 eventTime, g_2 counters) {
        u1.u0(this, eventTime, counters);
    }

    @Override
    public void F(b_2 eventTime, p info) {
        u1.a(this, eventTime, info);
    }

    @Override
    public void F0(b_2 eventTime) {
        u1.y(this, eventTime);
    }

    @Override
    public void G(b_2 eventTime) {
        u1.X(this, eventTime);
    }

    @Override
    public void H(e4 player, v1.c_2 events) {
        u1.F(this, player, events);
    }

    @Override
    public void J(b_2 eventTime, a0 size) {
        u1.A0(this, eventTime, size);
    }

    @Override
    public void L(b_2 eventTime, int value) {
        u1.T(this, eventTime, value);
    }

    @Override
    public void M(b_2 eventTime, int value) {
        u1.k(this, eventTime, value);
    }

    @Override
    @Deprecated
    public void O(b_2 eventTime, j3 format) {
        u1.h(this, eventTime, format);
    }

    @Override
    public void P(b_2 eventTime) {
        u1.x(this, eventTime);
    }

    @Override
    @Deprecated
    public void Q(b_2 eventTime, j3 format) {
        u1.x0(this, eventTime, format);
    }

    @Override
    public void R(b_2 eventTime, float value) {
        u1.B0(this, eventTime, value);
    }

    @Override
    public void S(b_2 eventTime, l0 loadInfo, p0 mediaData) {
        u1.I(this, eventTime, loadInfo, mediaData);
    }

    @Override
    @Deprecated
    public void T(b_2 eventTime, p1 groups, com.google.android.exoplayer2.i5.a0 selections) {
        u1.n0(this, eventTime, groups, selections);
    }

    @Override
    public void U(b_2 eventTime, long value) {
        u1.j(this, eventTime, value);
    }

    @Override
    public void V(b_2 eventTime, int width, int height) {
        u1.k0(this, eventTime, width, height);
    }

    @Override
    public void W(b_2 eventTime, boolean flag) {
        u1.i0(this, eventTime, flag);
    }

    @Override
    public void X(b_2 eventTime, boolean flag) {
        u1.H(this, eventTime, flag);
    }

    @Override
    public void Y(b_2 eventTime, Exception error) {
        u1.b(this, eventTime, error);
    }

    @Override
    public void Z(b_2 eventTime, p0 mediaData) {
        u1.w(this, eventTime, mediaData);
    }

    @Override
    public void a(b_2 eventTime, int value, long firstTime, long secondTime) {
        u1.o(this, eventTime, value, firstTime, secondTime);
    }

    @Override
    public void a0(b_2 eventTime, l0 loadInfo, p0 mediaData) {
        u1.J(this, eventTime, loadInfo, mediaData);
    }

    @Override
    public void b(b_2 eventTime, int value, boolean flag) {
        u1.v(this, eventTime, value, flag);
    }

    @Override
    public void b0(b_2 eventTime, p0 mediaData) {
        u1.p0(this, eventTime, mediaData);
    }

    @Override
    @Deprecated
    public void c(b_2 eventTime, int width, int height, int rotation, float ratio) {
        u1.z0(this, eventTime, width, height, rotation, ratio);
    }

    @Override
    public void c0(b_2 eventTime, int value, long time) {
        u1.E(this, eventTime, value, time);
    }

    @Override
    public void d(b_2 eventTime, String name) {
        u1.t0(this, eventTime, name);
    }

    @Override
    public void d0(b_2 eventTime, e4.k oldPosition, e4.k newPosition, int reason) {
        u1.b0(this, eventTime, oldPosition, newPosition, reason);
    }

    @Override
    @Deprecated
    public void e(b_2 eventTime, int value, j3 format) {
        u1.t(this, eventTime, value, format);
    }

    @Override
    public void e0(b_2 eventTime, Exception error) {
        u1.l(this, eventTime, error);
    }

    @Override
    public void f(b_2 eventTime, long time, int value) {
        u1.w0(this, eventTime, time, value);
    }

    @Override
    public void f0(b_2 eventTime, boolean flag) {
        u1.j0(this, eventTime, flag);
    }

    @Override
    public void g(b_2 eventTime, int value) {
        u1.B(this, eventTime, value);
    }

    @Override
    public void g0(b_2 eventTime, String name) {
        u1.e(this, eventTime, name);
    }

    @Override
    @Deprecated
    public void h(b_2 eventTime) {
        u1.g0(this, eventTime);
    }

    @Override
    public void h0(b_2 eventTime, List<com.google.android.exoplayer2.h5.b_2> items) {
        u1.p(this, eventTime, items);
    }

    @Override
    public void i(b_2 eventTime, l0 loadInfo, p0 mediaData) {
        u1.L(this, eventTime, loadInfo, mediaData);
    }

    @Override
    public void i0(b_2 eventTime, boolean flag, int value) {
        u1.R(this, eventTime, flag, value);
    }

    @Override
    @Deprecated
    public void j(b_2 eventTime, int value, String name, long time) {
        u1.s(this, eventTime, value, name, time);
    }

    @Override
    public void j0(b_2 eventTime, String name, long firstTime, long secondTime) {
        u1.s0(this, eventTime, name, firstTime, secondTime);
    }

    @Override
    public void k0(b_2 eventTime, j3 format, @Nullable k evaluation) {
        u1.y0(this, eventTime, format, evaluation);
    }

    @Override
    @Deprecated
    public void l(b_2 eventTime, int value) {
        u1.a0(this, eventTime, value);
    }

    @Override
    public void m(b_2 eventTime, Exception error) {
        u1.C(this, eventTime, error);
    }

    @Override
    public void m0(b_2 eventTime, long time) {
        u1.f0(this, eventTime, time);
    }

    @Override
    public void n(b_2 eventTime) {
        u1.D(this, eventTime);
    }

    @Override
    public void n0(b_2 eventTime, Exception error) {
        u1.q0(this, eventTime, error);
    }

    @Override
    public void o(b_2 eventTime) {
        u1.z(this, eventTime);
    }

    @Override
    public void o0(b_2 eventTime, int value) {
        u1.l0(this, eventTime, value);
    }

    @Override
    public void p(b_2 eventTime, int value) {
        u1.U(this, eventTime, value);
    }

    @Override
    @Deprecated
    public void p0(b_2 eventTime, String name, long time) {
        u1.r0(this, eventTime, name, time);
    }

    @Override
    public void q(b_2 eventTime, d4 parameters) {
        u1.S(this, eventTime, parameters);
    }

    @Override
    @Deprecated
    public void q0(b_2 eventTime) {
        u1.h0(this, eventTime);
    }

    @Override
    @Deprecated
    public void r(b_2 eventTime, boolean flag) {
        u1.M(this, eventTime, flag);
    }

    @Override
    public void r0(b_2 eventTime, @Nullable q3 item, int reason) {
        u1.O(this, eventTime, item, reason);
    }

    @Override
    public void s(b_2 eventTime, int value, long firstTime, long secondTime) {
        u1.m(this, eventTime, value, firstTime, secondTime);
    }

    @Override
    public void s0(b_2 eventTime, j3 format, @Nullable k evaluation) {
        u1.i(this, eventTime, format, evaluation);
    }

    @Override
    public void t(b_2 eventTime, r3 mediaMetadata) {
        u1.P(this, eventTime, mediaMetadata);
    }

    @Override
    public void t0(b_2 eventTime, r3 mediaMetadata) {
        u1.Z(this, eventTime, mediaMetadata);
    }

    @Override
    public void u(b_2 eventTime, g_2 counters) {
        u1.f(this, eventTime, counters);
    }

    @Override
    public void u0(b_2 eventTime, e4.c_2 commands) {
        u1.n(this, eventTime, commands);
    }

    @Override
    public void v(b_2 eventTime, @Nullable b4 error) {
        u1.W(this, eventTime, error);
    }

    @Override
    public void v0(b_2 eventTime, Object output, long time) {
        u1.c0(this, eventTime, output, time);
    }

    @Override
    public void w(b_2 eventTime, g_2 counters) {
        u1.g(this, eventTime, counters);
    }

    @Override
    public void w0(b_2 eventTime, c0 tracks) {
        u1.m0(this, eventTime, tracks);
    }

    @Override
    public void x(b_2 eventTime, l0 loadInfo, p0 mediaData, IOException error, boolean flag) {
        u1.K(this, eventTime, loadInfo, mediaData, error, flag);
    }

    @Override
    @Deprecated
    public void x0(b_2 eventTime, int value, g_2 counters) {
        u1.q(this, eventTime, value, counters);
    }

    @Override
    @Deprecated
    public void y(b_2 eventTime, int value, g_2 counters) {
        u1.r(this, eventTime, value, counters);
    }

    @Override
    public void y0(b_2 eventTime, a3 attributes) {
        u1.u(this, eventTime, attributes);
    }

    @Override
    public void z(b_2 eventTime, v4 parameters) {
        u1.o0(this, eventTime, parameters);
    }

    @Override
    @Deprecated
    public void z0(b_2 eventTime) {
        u1.A(this, eventTime);
    }
}
