/*
 * Shows one game's detail screen. The launch bundle supplies a game id, a channel id, a start
 * delay and an auto-dispatch flag. After that delay a GameDetailPresenter is created and asked to
 * load the game. It answers through the GameDetailView callbacks, mainly showGameDetail, which
 * fills the header, video area, score and follow star, then calls the inherited initViews again;
 * the fragment and tab-title factories read the stored gameDetail. FollowPresenter toggles the
 * follow state and reports back through FollowCallback, EventBus subscribers react to login,
 * tab-jump and share events, and the lifecycle methods pause, resume and release the video and
 * timers.
 */
package com.gm88.v2.activity.games;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import app.core.mvp.community.view.FollowCallback;
import app.social.FollowPresenter;
import app.common.Logger;
import api.SignedApi;

import com.gm88.game.SampleApplication;
import com.gm88.game.activitys.H5GamesActivity;
import com.gm88.game.bean.GameCp;
import com.gm88.game.behavior.GameInfoBehavior;
import com.gm88.game.c.ApkMetaReader;
import com.gm88.game.event.ChangeFragmentEvent;
import com.gm88.game.event.GameShareEvent;
import com.gm88.game.event.ShareEvent;
import com.gm88.game.event.EvaluateJumpEvent;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.gamedetail.presenter.GameDetailPresenter;
import com.gm88.game.gamedetail.view.GameDetailView;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.views.DFProgress;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.fragment.FragmentInfoDetailV2;
import com.gm88.v2.fragment.FragmentPostsList;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.RxTimer;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.ShareUtils;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.DownloadCountAnimView;
import com.gm88.v2.view.GameCateTabItem;
import com.gm88.v2.view.VideoView;
import com.gm88.v2.window.BasePopupWindow;
import com.gm88.v2.window.ShareWindow;
import com.gm88.v2.window.queue.FloatWindowManager;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;
import com.jalravex.utils.download.BaseDownloadHandler;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class GameInfoActivityV2 extends TabLayoutActivity2 implements GameDetailView, FollowCallback {
    /**
     * Used as the tag when launchH5Game writes its verbose log line.
     */
    public final String className = GameInfoActivityV2.class.getName();
    private GameDetailPresenter presenter;
    /**
     * Bundle keys read by parseArguments and written back by onSaveInstanceState.
     */
    public static final String GAME_ID = "gameId";
    public static final String CHANNEL_ID = "channelId";
    public static final String DELAY = "delay";
    private String gameId;
    private String channelId;
    /**
     * Delay handed to RxTimer.scheduleDelay before loading starts; when above zero, finish also
     * plays the bottom exit animation.
     */
    private Long delay;
    /**
     * Null until the first showGameDetail; several click and event handlers check it before use.
     */
    private GameDetail gameDetail;
    @BindView(R.id.gameInfoTitleBackBtn)
    ImageView gameInfoTitleBackBtn;
    @BindView(R.id.gameInfoTitleGameName)
    TextView gameInfoTitleGameName;
    @BindView(R.id.game_info_title_share)
    RelativeLayout gameInfoTitleShare;
    @BindView(R.id.game_info_title_download)
    RelativeLayout gameInfoTitleDownload;

    @BindView(R.id.game_downloadBtn)
    DFProgress gameDownloadBtn;
    @BindView(R.id.game_info_title_download_iv)
    DownloadCountAnimView downloadCountAnimViewInGameInfo;
    @BindView(R.id.game_info_title_download_count)
    TextView gameInfoTitleDownloadCount;

    @BindView(R.id.gameInfoTitle)
    LinearLayout gameInfoTitle;
    @BindView(R.id.game_video_Rl)
    View game_video_Rl;
    @BindView(R.id.game_video_Rl_replace)
    View game_video_Rl_replace;
    @BindView(R.id.game_rank_ll)
    LinearLayout game_rank_ll;
    @BindView(R.id.game_rank_name)
    TextView game_rank_name;
    /**
     * Attached to the view pager's CoordinatorLayout params in initTitleBar.
     */
    private GameInfoBehavior behavior;
    @BindView(R.id.rootLL)
    LinearLayout rootLL;
    /**
     * Created only inside the delayed tick in initViews, together with the presenter.
     */
    private FollowPresenter followPresenter;
    @BindView(R.id.game_tags)
    FlexboxLayout gameTags;
    @BindView(R.id.game_video)
    VideoView gameVideo;
    @BindView(R.id.game_attention)
    LinearLayout gameAttention;
    @BindView(R.id.game_attention_iv)
    ImageView gameAttentionIv;
    @BindView(R.id.game_attention_tv)
    TextView gameAttentionTv;

    @BindView(R.id.game_icon)
    ImageView gameIcon;
    @BindView(R.id.game_info_middle_rl)
    LinearLayout gameInfoMiddleRl;
    @BindView(R.id.game_name)
    TextView gameName;
    @BindView(R.id.game_download_count)
    TextView gameDownloadCount;
    @BindView(R.id.game_firm)
    TextView gameFirm;
    @BindView(R.id.gameinfo_ll11)
    LinearLayout gameinfoLl11;
    @BindView(R.id.game_rateinfo_ll)
    LinearLayout gameRateinfoLl;
    @BindView(R.id.game_rate_text)
    TextView gameRateText;
    @BindView(R.id.game_rate_text1)
    TextView gameRateText1;

    /**
     * Set in createFragments and refreshed with new details in showGameDetail when it already
     * exists.
     */
    private GameEvaluateListFragemnt evaluateFragment;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    private FragmentPostsList postsFragment;
    private FragmentInfoDetailV2 infoFragment;

    private RxTimer rxTimer;
    /**
     * Runs the deferred load; disposed in onDestroy so the tick cannot create a presenter after
     * the screen is gone.
     */
    private RxTimer delayTimer;
    private PopupWindow promptWindow;

    @BindView(R.id.guideLayout)
    LinearLayout guideLayout;

    private void showDownloadPrompt(String content){
        View layout = LayoutInflater.from(this).inflate(R.layout.prompt_gameinfo, null);
        TextView txt_prompt = (TextView) layout.findViewById(R.id.txt_prompt);
        txt_prompt.setText(String.format(getResources().getString(R.string.download_prompt_with_params),content));
        promptWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        promptWindow.setOutsideTouchable(true);
        promptWindow.setTouchable(true);
        promptWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Called once when loading starts and again on every download update that the DownloadManager2
     * handler from initTitleBar receives.
     */
    private void refreshDownloadCount() {
        ViewUtils.updateDownloadCount(SampleApplication.getApplicationContent(), gameInfoTitleDownloadCount,  downloadCountAnimViewInGameInfo, null);
    }
    /**
     * Opens the H5 game with a null last argument, while launchH5Game passes the sid read by
     * ApkMetaReader.
     */
    @Override
    public void showH5Game(GameDetail gameDetail) {
        H5GamesActivity.launch(this, gameDetail.getDown_url(), gameDetail.getImage() ,null);
    }

    @Override
    protected boolean parseArguments(Bundle args) {
        LogUtil.logDebug("LifeCircle " + GameInfoActivityV2.class.getName() +"initIntent " + args.getString(GAME_ID));
        gameId = args.getString(GAME_ID);
        channelId = args.getString(CHANNEL_ID);
        // Bundle.getLong returns 0 when the key is absent, so such launches start loading at once
        // and close without the exit animation.
        delay = args.getLong(DELAY);
        // Defaults to false; when true, the first showGameDetail hands the detail back to the
        // presenter.
        autoDispatch = args.getBoolean("BOOLEAN", false);
        return super.parseArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_infov2;
    }

    //延迟初始化
    @Override
    protected void initViews() {
        super.initViews();
        // Loading waits for the delay; the presenter null check below keeps a repeated tick from
        // creating a second presenter and request.
        delayTimer = new RxTimer();
        delayTimer.scheduleDelay(delay, new RxTimer.TickListener() {
            @Override
            public void onTick(long milliseconds) {
                //仅在尚未初始化时执行
                if(presenter==null){
                    refreshDownloadCount();
                    presenter = new GameDetailPresenter(GameInfoActivityV2.this);
                    presenter.dispatch(gameId);
                    // followPresenter is created only here, so the follow button relies on this
                    // tick having run.
                    followPresenter = new FollowPresenter(activity, GameInfoActivityV2.this);
                }
            }
        });
    }

    @Override
    public void initTitleBar() {
        // Light status bar with dark icons; fitsSystemWindows keeps content below it.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        downloadCountAnimViewInGameInfo.setPaintColor(R.color.white);
        // The behavior goes on the view pager's layout params so the CoordinatorLayout applies it
        // while the pages scroll.
        behavior = new GameInfoBehavior();
        ((CoordinatorLayout.LayoutParams) viewPager.getLayoutParams())
                .setBehavior(behavior);
        // Each download update refreshes the badge count in the title bar.
        DownloadManager2.getInstance().addHandler(new BaseDownloadHandler(activity, "") {
            @Override
            public void update(DownloadInfo downloadInfo) {
                refreshDownloadCount();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Activity is reported once per gesture, on the first touch, and the event is still always
        // passed on to super.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            ViewUtils.reportUserActive();
        }return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onGameUnavailable() {
        // Closing goes through the overridden finish, so a delayed launch still gets its exit
        // animation.
        finish();
    }

    private boolean autoDispatch = false;

    @Override
    public void showGameDetail(GameDetail gameDetail) {
        // Drops a detail response that arrives after the screen has started closing.
        if(activity==null||activity.isFinishing()){
            return;
        }
        this.gameDetail = gameDetail;
        // The launch id overwrites the server value, so share links and the event comparisons
        // below use the id this screen was opened with.
        this.gameDetail.setGame_id(gameId);
        // The follow star is updated on every call, including the refresh after login, which only
        // touches the parts outside the block below.
        if(this.gameDetail.isFollowed()){
            gameAttentionIv.setImageResource(R.drawable.ic_star_check);
            gameAttentionTv.setText("已收藏");
        }else{
            gameAttentionIv.setImageResource(R.drawable.ic_star_normal);
            gameAttentionTv.setText("收藏");
        }
        //登录状态变化后的刷新不重复初始化界面
        if (!loginChanged) {
            UStatisticsUtil.onEvent("GAME_DETAIL",gameId, "game", gameDetail.getGame_name());
            // The inherited setup runs again now that gameDetail is set; createTabTitles returns
            // null before that.
            super.initViews();
            rootLL.setVisibility(View.VISIBLE);
            //显示标签及排行榜
            if(TextUtils.isEmpty(gameDetail.getList_name())){
                game_rank_ll.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams tagsLayoutParams = (RelativeLayout.LayoutParams) gameTags.getLayoutParams();
                // With the rank badge hidden, dropping LEFT_OF lets the tags take the freed width.
                tagsLayoutParams.removeRule(RelativeLayout.LEFT_OF);
            }else{
                // Every "榜" character is removed from the list name before "排行榜" is appended, so
                // the suffix is not doubled; the rank number fills the second placeholder.
                game_rank_name.setText(String.format(getResources().getString(R.string.rank_position), gameDetail.getList_name().replace("榜", "") + "排行榜", gameDetail.getList_rank()));
            }
            ViewUtils.showGameCates(this, gameTags, gameDetail.getGame_cates());
            //没上榜的情况下，无标签，则不显示布局
            if(TextUtils.isEmpty(gameDetail.getList_name())&&ListUtils.isEmptyCollection(gameDetail.getGame_cates())){
                // GONE here overrides the INVISIBLE set above, so neither row keeps its space when
                // both are empty.
                game_rank_ll.setVisibility(View.GONE);
                gameTags.setVisibility(View.GONE);
            }

            gameName.setText(gameDetail.getTitle());
            gameInfoTitleGameName.setText(gameDetail.getTitle());

            gameFirm.setText("开发商: " + gameDetail.getIssuer());
            // Status "2" selects the reservation label for the count; otherwise H5 games get the
            // open label and the rest the download label.
            if (gameDetail.getGame_status().equals("2")) {
                gameDownloadCount.setText(ViewUtils.formatCountText(gameDetail.getDown_cnt()) + " 预约");
            } else {

                if(gameDetail.isH5Game()){
                    gameDownloadCount.setText(ViewUtils.formatCountText(gameDetail.getDown_cnt()) + " 打开");
                }else{
                    gameDownloadCount.setText(ViewUtils.formatCountText(gameDetail.getDown_cnt()) + " 下载");
                }
            }

            ImageUtils.loadImage(activity, gameIcon, gameDetail.getImage(), R.drawable.default_game_icon, DensityUtil.dp2px(activity,90), DensityUtil.dp2px(activity,90));


            //无广告无视频时，显示默认图片
            if (TextUtils.isEmpty(gameDetail.getVideo_url()) && TextUtils.isEmpty(gameDetail.getBanner())) {
                game_video_Rl_replace.setVisibility(View.VISIBLE);
                game_video_Rl.setVisibility(View.GONE);
            } else {
                // The banner serves as the cover picture, so the video area is shown when either a
                // video or a banner exists.
                gameVideo.setPicUrl(gameDetail.getBanner());
                gameVideo.setVideoUrl(gameDetail.getVideo_url());
            }
            gameDownloadBtn.setGameInfoWithSzie(gameDetail);
            //已创建的fragment再次赋值
            if (evaluateFragment != null) {
                evaluateFragment.setGameDetail(gameDetail);
            }
            if (infoFragment != null) {
                infoFragment.updateGameDetail(gameDetail);
            }

            // Sits inside the first-load block, so a login refresh never dispatches again.
            if (autoDispatch){
                presenter.dispatchGameDetail(gameDetail);
            }

            gameRateinfoLl.setVisibility(View.VISIBLE);
            // A score such as "8.5" splits into "8" and "5" and uses the two-part string; "9"
            // gives one part and "8.5.1" gives three, and both of these use the whole-score
            // string.
            String[] s =gameDetail.getScore().split("\\.");
            if(s.length == 2){
                HtmlUtils.setHtmlText(String.format(getResources().getString(R.string.game_score2),s[0],s[1]), gameRateText);
            }else{
                HtmlUtils.setHtmlText(String.format(getResources().getString(R.string.game_score),gameDetail.getScore()), gameRateText);
            }

            // The primary colour marks the issuer as tappable; onViewClicked ignores taps on it
            // when the issuer has no other games.
            if (ListUtils.isEmptyCollection(gameDetail.getIssuer_games())) {
                gameFirm.setTextColor(getResources().getColor(R.color.v2_text_color_third));
            } else {
                gameFirm.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            SignedApi.getInstance().saveRecord(gameId,"2");
        }
        // The guide stays until the global flag is set; infoFragment is created in createFragments
        // and takes the layout to manage.
        if (!SharedPrefs.getGlobalBoolean("is_show_game_info_guide", false)) {

            infoFragment.setGuideLayout(guideLayout);
            guideLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public CornerMarkTabItem createCornerMarkTab() {
        return new GameCateTabItem(this);
    }

    /**
     * 关闭窗口动画
     */
    @Override
    public void finish() {
        // delay is unboxed here; a nonzero value slides the screen out at the bottom instead of
        // the default animation.
        super.finish();
        if (delay > 0) {
            overridePendingTransition(0, R.anim.bottom_exit_activity);
        }
    }
    @Override
    public ArrayList<Fragment> createFragments() {
        // Fragment order must match createTabTitles: detail, evaluation, gifts only when gifts_cnt
        // is above zero, then the forum posts unless simpleMode is set.
        ArrayList<Fragment> fragments = new ArrayList<>();
        infoFragment = new FragmentInfoDetailV2();
        infoFragment.setGameDetail(gameDetail);
        fragments.add(infoFragment);
        evaluateFragment = GameEvaluateListFragemnt.newInstance(gameId);
        fragments.add(evaluateFragment);
        if(gameDetail.getGifts_cnt()>0){
            fragments.add(GiftListFragment.newInstance(gameId, gameDetail));
        }

        if (!SampleApplication.simpleMode) {
            postsFragment = FragmentPostsList.newByForum("-2", 0, 99);
            fragments.add(postsFragment);
        }

        return fragments;
    }

    @Override
    public int getTabTextSize() {
        return 12;
    }

    @Override
    public String[] createTabTitles() {
        // Before details load there are no titles; once loaded, the count matches createFragments,
        // e.g. 3 gifts and normal mode give four titles with the forum tab at index 3.
        if(gameDetail==null){
            return null;
        }
        if (SampleApplication.simpleMode) {
            if (gameDetail.getGifts_cnt() > 0){
                return new String[]{"详情", "评价", "福利"};
            }else{
                return new String[]{"详情", "评价"};
            }
        }

        if (gameDetail.getGifts_cnt() > 0){
           return new String[]{"详情", "评价", "福利", "专区"};
        }else{
            return new String[]{"详情", "评价", "专区"};
        }
    }

    @Override
    public boolean isCustomTabEnabled() {
        return true;
    }

    @Override
    protected boolean isDownloadHidden() {
        return true;
    }

    @Override
    public boolean isCornerMarkEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Teardown order: timers first, then the video, then the float windows, and super last.
        LogUtil.logDebug("activity-->onDestroy:"+(gameVideo==null));
        if (rxTimer != null)
            rxTimer.dispose();
        if (delayTimer != null)
            delayTimer.dispose();

        if (gameVideo != null) {
            // After destroy, the video's parent is emptied and the field nulled, so the null
            // checks in onKeyDown, onPause and onResume skip it.
            gameVideo.destroy();
            if(gameVideo.getParent()!=null){
                ((ViewGroup)gameVideo.getParent()).removeAllViews();
            }
            gameVideo =null;
        }
        FloatWindowManager.getInstance().clear();
        super.onDestroy();

    }

    /**
     * Once set it stays true for the rest of the activity, so later detail responses only refresh
     * the follow star and the guide.
     */
    private boolean loginChanged = false;
    @Subscribe
    public void onEvent(LoginEvent event) {
        // The flag is set before the reload so the new response skips the full view setup and only
        // picks up the new user's follow state.
        loginChanged = true;
        presenter.dispatch(gameId);
    }

    private boolean pendingAction = false;

    @Override
    protected boolean isCustomStatusBar() {
        return true;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestStop() {

    }

    @OnClick(R.id.game_attention)
    public void onGameAttentionClicked() {
        // Following is turned off entirely in simpleMode.
        if(SampleApplication.simpleMode){
            return;
        }

        // Logged-out users get the login dialog instead, and the login source is recorded. This
        // uses the game id from the launch arguments.
        if (!UserManager.getInstance().isLoggedIn()) {
            UStatisticsUtil.onEvent("LOGIN_SOURCE", gameId, "game", "收藏");
            ActivityNavigator.showLoginDialog(this);
            return;
        }
        //尚未收到详情数据时，不允许收藏
        if (gameDetail != null) {
            // The current follow state is passed so the presenter can toggle it; the result
            // arrives in onGameFollowChanged.
            followPresenter.toggleGameFollow(gameId, gameDetail.isFollowed(), 0, gameAttention);
        }
    }

    @Override
    public void onGameFollowChanged(String followId, boolean isFollow, int position) {
        if(gameDetail!=null){
            gameDetail.setFollowed(isFollow);
            if(gameDetail.isFollowed()){
                gameAttentionIv.setImageResource(R.drawable.ic_star_check);
                gameAttentionTv.setText("已收藏");
            }else{
                gameAttentionIv.setImageResource(R.drawable.ic_star_normal);
                gameAttentionTv.setText("收藏");
            }
        }
    }

    @Override
    public void onForumFollowChanged(String followId, boolean isFollow, int position) {

    }

    @Override
    public void onTopicFollowChanged(String postId, boolean isSupport, int position) {

    }

    @Override
    public void onUserFollowChanged(String followId, boolean isFollow, int position) {

    }

    @OnClick({R.id.gameInfoTitleBackBtn, R.id.game_info_title_download, R.id.game_info_title_share,R.id.game_rank_ll,R.id.game_firm, 2131362316})
    public void onViewClicked(View view) {
        // Taps in quick succession are dropped before any action runs.
        if(ClickGuard.isFastClick())
                return;
        // In simpleMode only the back button responds.
        if(SampleApplication.simpleMode&&view.getId()!=R.id.gameInfoTitleBackBtn){
            return;
        }

        switch (view.getId()) {
            case R.id.gameInfoTitleBackBtn:
                finish();
                break;
            case R.id.game_info_title_share:
                if (gameDetail == null) return;
                // The share title joins the game title, score and formatted play count; the link
                // is built from the game id set in showGameDetail.
                ShareUtils.ShareContent sharecontent = new ShareUtils.ShareContent(gameDetail.getTitle()+"("+gameDetail.getScore()+"分   "+ViewUtils.formatCountText(gameDetail.getDown_cnt())+"人在玩)_玩趣盒app",
                        gameDetail.getTags(),
                        "https://m.gamebox.example/pages/h5/#/game/"+gameDetail.getGame_id(),gameDetail.getImage(),gameDetail);
                ShareWindow shareWindow = new ShareWindow(activity,sharecontent);

                // The share window opens at the bottom of this activity's content view.
                shareWindow.getPopupWindow().showAtLocation(BasePopupWindow.getContentView(activity), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.game_info_title_download:
                // The tab change is posted first, then every activity except MainActivityV2 is
                // finished, so the main screen shows the requested tab.
                EventBus.getDefault().post(new ChangeFragmentEvent(2));
                ActivityStackManager.finishExceptClasses(MainActivityV2.class);
                break;
            case R.id.game_rank_ll:
                // Posted sticky so the main screen's subscriber still receives it even if it
                // registers after the post; a list id that is not a number is parsed by
                // parseIntSafe.
                EventBus.getDefault().postSticky(new ChangeFragmentEvent(
                        1, 0,
                        NumberUtils.parseIntSafe(gameDetail.getList_id())));
                ActivityStackManager.finishExceptClasses(MainActivityV2.class);
                break;
            case R.id.game_firm:
                // Nothing opens for issuers without other games, matching the grey colour set in
                // showGameDetail.
                if(ListUtils.isEmptyCollection(gameDetail.getIssuer_games())){
                    return;
                }
                GameCp gameCp = new GameCp(gameDetail.getIssuer_id(), gameDetail.getIssuer());
                ActivityNavigator.openGameListByCp(activity, gameCp);
                break;
        }
    }

    @Override
    public void launchH5Game(GameDetail gameDetail) {
        // The sid read from the APK metadata goes to the game, and the user info refresh starts
        // right after launching.
        H5GamesActivity.launch(this, gameDetail.getDown_url(),gameDetail.getImage(), ApkMetaReader.getSid(this));
        Logger.logVerbose(className, "start to get userinfo by intentservice........");
        UserManager.getInstance().refreshUserInfo();
    }
    @Subscribe
    public void onEvent(EvaluateJumpEvent event) {
        // An index past the last tab is ignored, and so is an event aimed at a different game,
        // e.g. index 1 with this game's id selects the evaluation tab.
        if(event.index<tabLayout.getTabCount()){
            int index = event.index;
            if(gameDetail!=null&&event.target.equals(gameDetail.getGame_id())){
                tabLayout.getTabAt(index).select();
            }
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first returns the video to small mode and consumes the key; the next back press
            // closes the screen as usual.
            if (gameVideo != null && !gameVideo.smallMode) {
                gameVideo.switchToSmallMode();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (gameVideo != null) {
            // Playback pauses with the activity and resumes in onResume; both skip the video once
            // onDestroy has nulled it.
            gameVideo.pausePlayback();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (gameVideo != null) {
            gameVideo.resumePlayback();
        }
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        //退出指导页
        if(tab.getPosition()!=0&&guideLayout!=null&&guideLayout.getVisibility()==View.VISIBLE){
            guideLayout.setVisibility(View.GONE);
        }else if(tab.getPosition()==0&&!SharedPrefs.getGlobalBoolean("is_show_game_info_guide",false)){
            //进入指导页
            if(guideLayout!=null){
                guideLayout.setVisibility(View.VISIBLE);
            }
        }
        //选中专区时打开论坛，并切回第一页
        if(tab.getPosition()==3||gameDetail.getGifts_cnt()==0&&tab.getPosition()==2) {
            if (SampleApplication.simpleMode) {
                return;
            }
            // The forum opens as its own screen, and after 1000 ms the pager goes back to the
            // first page so the forum tab does not stay selected.
            ActivityNavigator.openBbs(activity, gameDetail.getForum_id());
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(viewPager!=null)
                    viewPager.setCurrentItem(0);
                }
            }, 1000);
        }
    }

    @Subscribe
    public void onEvent(ShareEvent event) {
        // Only shares of this game are handled; delivery is cancelled so later subscribers do not
        // also receive it, and the share is logged.
        if (event.data != null && event.data instanceof GameDetail && ((GameDetail) event.data).getGame_id().equals(gameDetail.getGame_id())) {
            EventBus.getDefault().cancelEventDelivery(event);
            UStatisticsUtil.onEventNet(activity, "share_game", gameDetail.getGame_id(), gameDetail.getGame_name(), "game", 0L);
        }
    }
    @Subscribe
    public void onEvent(GameShareEvent event) {
        // Opens the error report for the game currently shown.
        ActivityNavigator.openGameErrorReport(activity,gameDetail);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The launch extras are copied under the same keys parseArguments reads, so a recreated
        // screen can load the same game.
        if (getIntent().getExtras() != null) {

            /**把需要传递的参数放到bundle里面*/
            outState.putString(GameInfoActivityV2.GAME_ID, getIntent().getExtras().getString(GameInfoActivityV2.GAME_ID));
            outState.putString(GameInfoActivityV2.CHANNEL_ID, getIntent().getExtras().getString(GameInfoActivityV2.CHANNEL_ID));
            outState.putString(GameInfoActivityV2.DELAY, getIntent().getExtras().getString(GameInfoActivityV2.DELAY));
            outState.putBoolean("BOOLEAN", getIntent().getExtras().getBoolean("BOOLEAN"));

        }
    }
}
