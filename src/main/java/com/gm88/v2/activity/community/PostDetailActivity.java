/*
 * Shows one forum post: its HTML body in a WebView, the author and forum header, like, favorite,
 * reward and follow actions, recommended posts, and a paged reply list that BaseListActivity fills
 * through loadPage. The post comes in the launch bundle, bindPost copies it into the views, and
 * loadPostInfo swaps in a fresh server copy after login. The presenters report results back to
 * this activity, and those callbacks change the shared post object and then redraw the matching
 * counters. EventBus events for reward, share, image click, comment refresh, login and profile
 * change feed into the same state. The reply query depends on the order and userId fields, and any
 * change to them calls loader.refresh.
 */
package com.gm88.v2.activity.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;

import app.request.BaseSubscriber;
import app.request.LoadingSubscriber;
import app.social.FavoritePresenter;
import app.social.FollowPresenter;
import app.social.LikeSheetPresenter;

import app.core.mvp.community.view.FollowCallback;
import app.core.mvp.community.view.LikeView;
import app.core.mvp.community.view.SheetActionListener;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.CommentRefreshEvent;
import com.gm88.game.event.ImageClickEvent;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.event.ProfileFields;
import com.gm88.game.event.RefreshEvent;
import com.gm88.game.event.RewardEvent;
import com.gm88.game.event.ShareEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.util.ToastUtils;
import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.game.views.DFProgress;
import com.gm88.v2.activity.PostReplyDetailActivity;
import com.gm88.v2.activity.ReplyLzActivity;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.PostsReplyAdapter;
import com.gm88.v2.adapter.RecommendPostsAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.IReward;
import com.gm88.v2.bean.PostComment;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.JSBrige;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.RxTimer;
import com.gm88.v2.util.ShareUtils;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.DotsView;
import com.gm88.v2.view.ResultCallback;
import com.gm88.v2.view.StickHeaderLayout;
import com.gm88.v2.view.round.RoundImageView;
import com.gm88.v2.window.BasePopupWindow;
import com.gm88.v2.window.PostMoreWindow;
import com.gm88.v2.window.ShareWindow;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;

import com.lzy.imagepicker.bean.ImageItem;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The like, favorite and follow presenters are built in initViews with this activity as their
 * callback, so all their results come back through the overridden methods below.
 */
public class PostDetailActivity extends BaseListActivity<PostComment> implements LikeView, FollowCallback, SheetActionListener {
    /**
     * Sends like and unlike requests for the post; the results come back through onLiked and
     * onUnliked.
     */
    LikeSheetPresenter zanPresenter;

    @BindView(R.id.publish_edit)
    TextView publishEdit;
    @BindView(R.id.action_discuss)
    TextView actionDiscuss;
    @BindView(R.id.action_zan_ll)
    RelativeLayout actionZanLl;
    @BindView(R.id.action_zan_iv)
    ImageView actionZanIv;

    @BindView(R.id.reply_ll)
    LinearLayout replyLl;

    @BindView(R.id.action_zan)
    TextView actionZan;
    @BindView(R.id.action_reward)
    TextView actionReward;

    @BindView(R.id.nestedScrollview)
    NestedScrollView nestedScrollview;
    @BindView(R.id.stickView)
    StickHeaderLayout stickView;

    @BindView(R.id.scans)
    TextView scans;

    @BindView(R.id.videoRl)
    FrameLayout videoRl;

    /**
     * Not bound from the layout: bindPost creates it on the first bind and adds it to
     * postContentRl, and onDestroy destroys it and sets it back to null.
     */
    private WebView webView;
    /**
     * Exposed to page scripts under the name "Native" and given the current post id once the page
     * has fully loaded.
     */
    private JSBrige jsBridge;
    @BindView(R.id.game_tag)
    TextView gameTag;
    @BindView(R.id.game_tag_point)
    View gameTagPoint;
    /**
     * Decoded on first request and then reused, so the poster resource is decoded only once per
     * activity.
     */
    private Bitmap defaultVideoPoster;
    /**
     * Games found in the post body by the background parse in bindPost; only the first entry is
     * shown in gameTag and opened from it.
     */
    private ArrayList<GameV2> games;
    /**
     * Makes sure POSTS_READ_FINISH is reported at most once; both the scroll listener and the
     * delayed timer check and set it.
     */
    private boolean readFinished;
    /**
     * Makes sure only one delayed read check is scheduled, even if progress reaches 100 more than
     * once.
     */
    private boolean readTimerStarted;

    /**
     * Must run after the WebView is constructed and before content is loaded, because it installs
     * the clients and the bridge; the chrome client reads the post field, so post must already be
     * set.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // 支持js
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        //设置不可缩放
        settings.setSupportZoom(false);
        settings.setSavePassword(false);
        // 隐藏缩放按钮
        settings.setDisplayZoomControls(false);
        LogUtil.logDebug("ua:" + settings.getUserAgentString());
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置开启本地DOM存储
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);// 设置缓冲大小，8M
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCacheDir);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // The mixed content mode is applied only on SDK levels above 21.
        if (Build.VERSION.SDK_INT > 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Removes these three named interfaces from the page's script scope before the "Native"
        // bridge is added.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        jsBridge = new JSBrige(activity, webView);
        webView.addJavascriptInterface(jsBridge, "Native");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                LogUtil.logDebug("onLoadResource:" + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.logDebug(url);
                // 正文内的链接统一交给应用内路由处理
                DeepLinkRouter.routeUri(activity, Uri.parse(url));
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            @Nullable
            public Bitmap getDefaultVideoPoster() {
                if (defaultVideoPoster == null) {
                    defaultVideoPoster = BitmapFactory.decodeResource(getResources(), R.drawable.default_info_pic_one2);
                }
                return defaultVideoPoster;
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                LogUtil.logDebug("onHideCustomView");
                videoRl.removeAllViews();
                videoRl.setVisibility(View.GONE);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtil.logDebugTag("onEvent",stickView.hasBeenStuck()+"");
                // Full progress can be reported more than once, so the post id is set again each
                // time; this is harmless because the value is the same.
                if (newProgress == 100) {
                    LogUtil.logDebugTag("chromium", newProgress + ","+post.getPosts_id());
                    jsBridge.setCurrentPostsId(post.getPosts_id());
                }
                if (newProgress == 100 && !readTimerStarted) {
                    readTimerStarted = true;
                    // Three seconds after the first full load, this counts the post as read if the
                    // sticky header has stuck by then. It also checks that the activity is still
                    // usable, because the timer can fire after the screen closes.
                    new RxTimer().scheduleDelay(3000L, new RxTimer.TickListener() {
                        @Override
                        public void onTick(long number) {
                            if (ActivityNavigator.isActivityUsable(activity) && !readFinished && stickView.hasBeenStuck()) {
                                readFinished = true;
                                UStatisticsUtil.onEvent("POSTS_READ_FINISH", post.getPosts_id(), "posts",post.getTitle());
                            }
                        }
                    });
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                LogUtil.logDebug("onShowCustomView");
                videoRl.setVisibility(View.VISIBLE);
                videoRl.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    @BindView(R.id.dfProgress)
    DFProgress dfProgress;
    @BindView(R.id.personal_info_ll)
    LinearLayout personalInfoLl;
    @BindView(R.id.personal_title)
    TextView personalTitle;
    @BindView(R.id.personal_icon)
    ImageView personalIcon;
    @BindView(R.id.post_person)
    RelativeLayout postPerson;
    @BindView(R.id.post_photo)
    CircleImageView postPhoto;
    @BindView(R.id.post_name)
    TextView postName;
    @BindView(R.id.follow)
    TextView follow;
    @BindView(R.id.post_attention)
    TextView postAttention;
    @BindView(R.id.post_time)
    TextView postTime;
    @BindView(R.id.only_owner)
    CheckedTextView onlyOwner;
    @BindView(R.id.order_forward)
    CheckedTextView orderForward;
    @BindView(R.id.order_reverse)
    CheckedTextView orderReverse;
    @BindView(R.id.post_title)
    TextView postTitle;
    @BindView(R.id.post_content_rl)
    RelativeLayout postContentRl;
    @BindView(R.id.comment_cnt)
    TextView commentCnt;

    @BindView(R.id.rightTitle)
    TextView rightTitle;
    @BindView(R.id.recommendPosts)
    RecyclerView recommendPosts;
    @BindView(R.id.recommendPostsLL)
    LinearLayout recommendPostsLL;
    @BindView(R.id.action_zan_dotview)
    DotsView actionZanDotview;
    @BindView(R.id.action_fav)
    TextView actionFav;
    @BindView(R.id.action_fav_iv)
    ImageView actionFavIv;
    @BindView(R.id.action_fav_dotview)
    DotsView actionFavDotview;
    @BindView(R.id.action_fav_ll)
    RelativeLayout actionFavLl;
    @BindView(R.id.action_reward_iv)
    ImageView actionRewardIv;
    @BindView(R.id.forum_name)
    TextView forumName;
    @BindView(R.id.forum_icon)
    RoundImageView forumIcon;
    @BindView(R.id.forum_info_ll)
    LinearLayout forumInfoLl;
    @BindView(R.id.forum_arrow)
    ImageView forum_arrow;
    @BindView(R.id.vip_avatar_iv)
    ImageView vip_avatar_iv;

    /**
     * Shared mutable state for the whole screen: callbacks and events update its flags and counts
     * in place, and loadPostInfo replaces it with a new object.
     */
    Posts post;
    private FavoritePresenter favPresenter;
    /**
     * Built on the first image click from imageUrls and reused on later clicks.
     */
    ArrayList<ImageItem> imageList;

    @Override
    public int getLayoutId() {
        return R.layout.v2_activity_post_detail;
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        // Later steps such as initTitleBar and createAdapter read post without a null check, so
        // the bundle is expected to carry a Posts object under "BEAN".
        post = (Posts) bundle.getSerializable("BEAN");
        return super.parseArguments(bundle);
    }

    @Override
    protected void initViews() {
        super.initViews();
        recommendPosts.setNestedScrollingEnabled(false);
        // Has to be set before bindPost runs below, because bindPost loads the avatar at this
        // pixel size (24dp converted for this screen).
        avatarSize=  DensityUtil.dp2px(this,24);
        zanPresenter = new LikeSheetPresenter(this,this);
        favPresenter = new FavoritePresenter(this,this);
        followPresenter=new FollowPresenter(this,this);
        // The presenters are created first, so the buttons that bindPost prepares already have
        // working callbacks.
        bindPost(post);
    }

    @Override
    public void initTitleBar() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        setTitleText("帖子详情");
        rlDownload.setVisibility(View.GONE);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("更多");
        nestedScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Pins the header under the title bar once the scroll position passes the header's
                // top, and releases it when the user scrolls back. Example: with stickView top at
                // 800, scrollY 810 sticks it and scrollY 790 unsticks it.
                if (scrollY >= stickView.getTop() && !stickView.isStuck()) {
                    stickView.stick(findViewById(R.id.layout_title).getBottom());
                } else if (scrollY <= stickView.getTop() && stickView.isStuck()) {
                    stickView.unstick();
                }
                // Once stickView reports hasBeenStuck, the first scroll event after that records
                // the read event; readFinished stops this check and the timer check from both
                // reporting.
                if (!readFinished && stickView.hasBeenStuck()) {
                    readFinished = true;
                    UStatisticsUtil.onEvent("POSTS_READ_FINISH", post.getPosts_id(), "posts",post.getTitle());
                }
            }
        });
        // The forum header shows only when no activity named BbsActivity is on the stack;
        // otherwise the whole forum block stays hidden.
        if(!ActivityStackManager.hasActivity("BbsActivity")){
            forumInfoLl.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(activity,forumIcon, post.getForum_icon(), R.drawable.default_game_icon,0,0);
            forumName.setText(post.getForum_name());
            follow.setText("关注  " + post.getFans_cnt() + " · 动态  " + post.getFeed_cnt());


            // Without a game id, the arrow is shown. With one, a game.info request decides: status
            // "0" shows the arrow, any other status shows the progress view filled with the game
            // info, and a failed request falls back to the arrow.
            if(TextUtils.isEmpty(post.getGame_id())){
                dfProgress.setVisibility(View.GONE);
                forum_arrow.setVisibility(View.VISIBLE);
            }else{
                Map<String, String> params = AppHelper.buildActionParamsWithToken("game.info");
                params.put("id", post.getGame_id());
                SignedApi.getInstance().getGameInfo(new BaseSubscriber<GameDetail>(activity) {
                    @Override
                    public void onNext(GameDetail info) {
                        info.setGame_id(post.getGame_id());
                        if (info.getGame_status().equals("0")) {
                            dfProgress.setVisibility(View.GONE);
                            forum_arrow.setVisibility(View.VISIBLE);
                        } else {
                            dfProgress.setVisibility(View.VISIBLE);
                            forum_arrow.setVisibility(View.GONE);
                            dfProgress.setGameInfo(info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dfProgress.setVisibility(View.GONE);
                        forum_arrow.setVisibility(View.VISIBLE);
                    }
                }, params);
            }
        }else{
            forumInfoLl.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.forum_info_ll)
    public void onForumInfoClicked() {
        // ClickGuard drops rapid repeat taps, so a double tap opens the forum only once.
        if (ClickGuard.isFastClick()) return;
        if (post != null) {
            ActivityNavigator.openBbs(activity,post.getForum_id());
        }
    }

    public void bindPost(final Posts post) {
        // Returns without effect for a null post, or when the activity is no longer usable, for
        // example when a late server response arrives after the screen has closed.
        if (post == null || !ActivityNavigator.isActivityUsable(activity)) return;
        postTitle.setText(post.getTitle());
        postName.setText(post.getName());
        ViewUtils.setVipNameColor(postName,post,R.color.v2_text_color_first);
        // The post time is in seconds and is scaled to milliseconds. The long literal 1000L makes
        // the product a long, so a value such as 1700000000 becomes 1700000000000 instead of
        // wrapping around as an int.
        postTime.setText("帖子发表于：" + TimeUtils.formatRelativeTime(post.getTime()*1000L));

        postPhoto.loadAvatar(post,vip_avatar_iv);
        ImageUtils.loadImage(this,postPhoto,post.getAvatar(), R.drawable.default_user,avatarSize, avatarSize);
        refreshFavorite();
        scans.setText(post.getView_cnt() + " 浏览");
        commentCnt.setText("全部回复 " + post.getComment_cnt());
        actionDiscuss.setText(post.getComment_cnt());
        ViewUtils.setFollowButtonState(postAttention,post.isFollowed());
        actionZanIv.setImageResource(post.isLiked() ? R.drawable.ic_info_zan_small_selected : R.drawable.ic_info_zan_small);
        ViewUtils.setCountOrText(actionZan,this.post.getLike_cnt(),"赞");
        actionReward.setText("" + post.getReward_cnt());
        actionRewardIv.setImageResource(post.isRewarded() ? R.drawable.ic_reward_primary : R.drawable.ic_reward);
        ViewUtils.bindPersonalInfo(personalInfoLl, personalTitle, personalIcon, post);
        // The body is loaded only when the WebView is first created; later binds, such as the one
        // from loadPostInfo, update the header and counters but do not reload the content.
        if(webView == null){
            //post_content_rl
            webView = new WebView(this);
            initWebView();
            webView.loadDataWithBaseURL(null,HtmlUtils.wrapHtml(post.getContent()), "text/html", "utf-8", null);
            postContentRl.addView(webView);
        }
        // 解析正文：收集可点击的图片地址，并查询文中嵌入的游戏
        new Thread() {
            @Override
            public void run() {
                super.run();
                Element doc = Jsoup.parse(post.getContent());
                ArrayList<Element> imgs = doc.getElementsByTag("img");
                imageUrls.clear();
                for (Element element : imgs) {
                    if (element.className().indexOf("noneed-click") == -1) {
                        String src = element.attributes().get("src");
                        if (!TextUtils.isEmpty(src) && !src.startsWith("data:image")) imageUrls.add(src);
                    }
                }
                LogUtil.logDebug("文章中存在" + imageUrls.size() + "张图片");
                // Collects the ids of elements with class "app-wrap", joined by commas. For
                // example, ids 12 and 34 build "12,34,", and the substring below trims this to
                // "12,34". If no ids are found, no request is sent.
                ArrayList<Element> divs = doc.getElementsByClass("app-wrap");
                StringBuilder sb = new StringBuilder();
                for (Element div : divs) {
                    String id = div.id();
                    if (!TextUtils.isEmpty(id)) {
                        sb.append(id).append(",");
                    }
                }
                if (TextUtils.isEmpty(sb)) return;
                Map<String, String> params = AppHelper.buildActionParamsWithToken("game.get_games_info");

                params.put("game_ids", sb.substring(0, sb.length() - 1));
                SignedApi.getInstance().getGamesInfo(new BaseSubscriber<PageList<GameV2>>(activity) {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PageList<GameV2> pageList) {
                        // Only a non-empty result updates the views, and the update is posted to
                        // the UI thread because this work started on a background thread.
                        games = pageList.getResult();
                        if (!ListUtils.isEmptyCollection(games)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    gameTag.setVisibility(View.VISIBLE);
                                    gameTag.setText(games.get(0).getGame_name());
                                    gameTagPoint.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                }, params);
            }
        }.start();
        // With recommended posts, a tap opens that post by id and marks the item as clicked; only
        // its row is redrawn. With none, the whole section is hidden.
        if (!ListUtils.isEmptyCollection(post.getRecommend_posts())) {
            recommendPostsLL.setVisibility(View.VISIBLE);
            recommendPosts.setLayoutManager(new LinearLayoutManager(activity));
            final RecommendPostsAdapter adapter = new RecommendPostsAdapter(activity, post.getRecommend_posts());
            recommendPosts.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<Posts>() {
                @Override
                public void onItemClick(View view, Posts clickItem, int position) {
                    ActivityNavigator.openPostDetailById(activity, clickItem.getPosts_id());
                    clickItem.setClicked(true);
                    adapter.notifyItemChanged(position);
                }
            });
        } else {
            recommendPostsLL.setVisibility(View.GONE);
        }
    }


    FollowPresenter followPresenter;
    /**
     * Redraws the favorite icon and counter from the current post fields; it is called after the
     * favorite state changes.
     */
    private void refreshFavorite(){
        if(post.isFavorited()){
            actionFavIv.setImageResource(R.drawable.ic_fav_seclected);
        }else{
            actionFavIv.setImageResource(R.drawable.ic_fav);
        }
        ViewUtils.setCountText(actionFav,post.getFavorite_cnt()+"");
    }
    @OnClick({R.id.action_reward_ll, R.id.action_fav_ll, R.id.action_zan_ll,R.id.post_attention,
            R.id.order_forward, R.id.order_reverse, R.id.rightTitle, R.id.only_owner,R.id.post_person,
            R.id.reply_ll,R.id.game_tag})
    public void onViewClicked(View view) {
        // The fast-click guard and the null-post check apply to every button below.
        if (ClickGuard.isFastClick()) return;
        if (post == null) return;
        switch (view.getId()) {
            case R.id.action_zan_ll:
                if (!UserManager.getInstance().isLoggedIn()) {
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", post.getPosts_id(), "posts", "点赞");
                    ActivityNavigator.showLoginDialog(this);
                    return;
                }
                // Liking is optimistic: the animation and the filled icon show right away, before
                // the request returns. Unliking leaves the icon alone until onUnliked resets it.
                if(!post.isLiked()){
                    actionZanDotview.playAnimation();
                    actionZanIv.setImageResource(R.drawable.ic_info_zan_small_selected);
                    ViewUtils.animateScaleIn(actionZanIv);
                    zanPresenter.likeTarget(post.getPosts_id(), "post",0,actionZanLl);
                }else{
                    zanPresenter.unlikeTarget(post.getPosts_id(), "post",0,actionZanLl);
                }
                break;
            case R.id.only_owner:
                toggleOnlyOwner();
                break;
            case R.id.order_forward:
                // Reloads only when the order actually changes, so tapping the tab that is already
                // selected does nothing.
                if (!order.equals("asc")) {
                    order = "asc";
                    refreshOrder();
                }
                break;
            case R.id.order_reverse:
                if (!order.equals("desc")) {
                    order = "desc";
                    refreshOrder();
                }
                break;
            case R.id.action_reward_ll:
                if (post == null) return;
                if (!UserManager.getInstance().isLoggedIn()) {
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", post.getPosts_id(), "posts", "打赏");
                    ActivityNavigator.showLoginDialog(this);
                    return;
                }
                // Rewarding your own post is blocked with a message; the check compares the author
                // id with the logged-in user's id.
                if (post.getUser_id().equals(UserManager.getInstance().getUserInfo().getUserId())) {
                    ToastUtils.showMessage("不能给自己打赏哦");
                    return;
                }
                ActivityNavigator.openReward(activity,post);
                break;
            case R.id.action_fav_ll:
                if (post == null) return;
                if(!UserManager.getInstance().isLoggedIn()){
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", post.getPosts_id(), "posts", "收藏");
                    ActivityNavigator.showLoginDialog(this);
                    return;
                }
                if(!post.isFavorited()){
                    actionFavDotview.playAnimation();
                    actionFavIv.setImageResource(R.drawable.ic_fav_seclected);
                    ViewUtils.animateScaleIn(actionFavIv);
                    favPresenter.favorite(post.getPosts_id(), "post",0,actionFavLl);
                }else{
                    favPresenter.unfavorite(post.getPosts_id(), "post",0,actionFavLl);
                }
                break;
            case R.id.rightTitle:
                // The "More" menu returns 1 for share; any other value opens the complaint screen
                // for this post.
                PostMoreWindow.show(this, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(Integer response) {
                        if (response == 1) {
                            String content = ViewUtils.stripHtml(post.getContent());
                            // The share summary is the post text with HTML stripped and cut to 50
                            // characters; for example, a 120-character text is shortened to its
                            // first 50.
                            ShareUtils.ShareContent shareContent = new ShareUtils.ShareContent(post.getTitle(), content.length() > 50 ? content.substring(0, 50) : content, "https://m.gamesite.example/pages/h5/#/posts/" + post.getPosts_id() + "?fs=share", post.getImage(),post);
                            shareContent.setExtra(post);
                            ShareWindow shareWindow = new ShareWindow(activity, shareContent);
                            shareWindow.getPopupWindow().showAtLocation(BasePopupWindow.getContentView(activity), Gravity.BOTTOM, 0, 0);
                        } else {
                            ActivityNavigator.openComplaint(activity,post.getPosts_id(), "post");
                        }
                    }
                }, view);
                break;
            case R.id.post_attention:
                if(!UserManager.getInstance().isLoggedIn()){
                    UStatisticsUtil.onEvent("LOGIN_SOURCE",post.getUser_id(),"user","关注");
                    ActivityNavigator.showLoginDialog(this);
                    return;
                }
                if(post == null) return;
                if(post != null){
                    // The presenter gets the current follow state so it can flip it; the new state
                    // comes back through onUserFollowChanged.
                    followPresenter.toggleUserFollow(post.getUser_id(),post.isFollowed(),0,postAttention);
                }
                break;
            case R.id.post_person:
                ActivityNavigator.openUserDetail(this,post.getUser_id());
                break;
            case R.id.reply_ll:
                if (!UserManager.getInstance().isLoggedIn()) {
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", post.getPosts_id(), "posts", "回复");
                    ActivityNavigator.showLoginDialog(activity);
                    return;
                }
                // Replying needs a login; the reply screen gets the whole post in its bundle under
                // "post".
                Intent intent = new Intent(this, ReplyLzActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("post", post);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.game_tag:
                // Does nothing until the body parse has found at least one game.
                if(!ListUtils.isEmptyCollection(games))
                ActivityNavigator.openGameInfo(activity,games.get(0).getGame_id());
                break;
        }
    }

    /**
     * Flips the author-only filter. userId becomes the author's id when the filter is on and an
     * empty string when it is off; loadPage sends it as user_id, and the list reloads.
     */
    public void toggleOnlyOwner(){
        ownerOnly = !ownerOnly;
        onlyOwner.setChecked(ownerOnly);
        userId = ownerOnly ? post.getUser_id() : "";
        loader.refresh();
    }


    boolean ownerOnly = false;
    /**
     * Either "asc" or "desc"; it is sent as the order parameter and also passed to the adapter as
     * its stat source.
     */
    String order = "asc";
    private String userId;

    /**
     * Keeps the two order tabs checked as a pair, tells the adapter the new order, and reloads the
     * list.
     */
    public void refreshOrder() {
        orderForward.setChecked(order.equals("asc"));
        orderReverse.setChecked(order.equals("desc"));
        ((PostsReplyAdapter) adapter).setStatSource(order);
        loader.refresh();
    }

    @Subscribe
    public void onEvent(RewardEvent event){
        IReward r = event.reward;
            if(r != null && post != null
                    && r.getRewardId().equals(post.getPosts_id())
                    && event.reward.getRewardType().equals("post"))
            {
                post.setRewarded(true);
                post.setReward_cnt(post.getReward_cnt() + 1);
                actionReward.setText("" + post.getReward_cnt());
                actionRewardIv.setImageResource(post.isRewarded() ? R.drawable.ic_reward_primary : R.drawable.ic_reward);
            }
        }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and set to null before super.onDestroy; the bridge and the
        // image lists are released after it.
        if(webView != null){
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        if (jsBridge != null) jsBridge.destory();
        if (imageList != null) imageList.clear();
        if (imageUrls != null) imageUrls.clear();
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int page) {
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    /**
     * Adds one to the favorite count locally, then redraws the icon and the counter.
     */
    @Override
    public void onFavorited(String targetId, String type, int postion) {
        post.setFavorited(true);
        post.setFavorite_cnt(post.getFavorite_cnt() + 1);
        refreshFavorite();
    }

    @Override
    public void onUnfavorited(String targetId, String type, int postion) {
        post.setFavorited(false);
        post.setFavorite_cnt(post.getFavorite_cnt() - 1);
        refreshFavorite();
    }

    /**
     * Avatar size in pixels for 24dp, set in initViews and used for both avatar loads.
     */
    private int avatarSize;
    @Override
    public BaseRecycleViewAdapter<PostComment> createAdapter() {
        if (adapter == null) {
            adapter = new PostsReplyAdapter(this,new ArrayList<PostComment>(), post.getPosts_id());
            ((PostsReplyAdapter) adapter).setStatSource(order);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<PostComment>() {
                @Override
                public void onItemClick(View view, PostComment clickItem, int position) {
                    Intent intent = new Intent(activity, PostReplyDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BEAN",clickItem);
                    intent.putExtra("STRING",post.getPosts_id());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });
        }
        return adapter;
    }

    /**
     * The page number is sent as the offset, together with the current order and user filter. Each
     * comment's newlines become <br> before the page goes to the loader. The total row count then
     * updates the header, the adapter's tab index and the bottom reply counter. A failed request
     * tells the loader so it can show the failure state.
     */
    @Override
    public void loadPage(final int page, int limit) {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("forum.postcomment_list");
        params.put("post_id", "" + post.getPosts_id());
        params.put("order", "" + order);
        params.put("user_id", "" + userId);
        params.put("offset", "" + page);
        params.put("limitsize", "" + limit);
        SignedApi.getInstance().getPostCommentList(new BaseSubscriber<PageList<PostComment>>(activity) {
            @Override
            public void onNext(PageList<PostComment> result) {
                for (PostComment c : result.getResult()) {
                    c.setContent(c.getContent().replaceAll(" (?![^<]*>)/g", "&nbsp;").replaceAll("\n", "<br>"));
                }
                loader.onPageLoaded(result);

                commentCnt.setText("全部回复  " + result.getRows());
                ((PostsReplyAdapter) adapter).setTabIndex(result.getRows());
                actionDiscuss.setText("" + result.getRows());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loader.notifyLoadFailed();
            }
        }, params);
    }


    /**
     * Written by the parse thread in bindPost and read by the image click handler to build the
     * preview list.
     */
    ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    public void showState(int state) {

    }

    @Override
    public void hideState() {

    }

    /**
     * Fetches the post again by id and replaces the shared post before rebinding; the WebView
     * already exists, so the body text is not reloaded.
     */
    private void loadPostInfo(){
        Map<String,String> params = AppHelper.buildActionParamsWithToken("forum.post_info");
        params.put("post_id", post.getPosts_id() + "");
        SignedApi.getInstance().getPostInfo(new LoadingSubscriber<Posts>(activity) {
            @Override
            public void onNext(Posts posts) {
                post = posts;
                bindPost(posts);
            }
        }, params);
    }

    @Subscribe
    public void onEvent(ShareEvent e) {
        // Records a share statistic only when the shared object is a Posts with this post's id.
        if (e.data != null && e.data instanceof Posts && ((Posts) e.data).getPosts_id().equals(post.getPosts_id()))
            UStatisticsUtil.onEvent("POSTS_SHARE", post.getPosts_id(), "posts",post.getTitle());
    }

    @Override
    public void onLiked(String targetId, String type, int postion) {
        // Posts a RefreshEvent for other listeners, then raises the like count. The count is kept
        // as a string, so Integer.parseInt needs a plain integer; for example, "9" becomes "10".
        EventBus.getDefault().post(new RefreshEvent());
        post.setLike_cnt((Integer.parseInt(post.getLike_cnt()) + 1) + "");
                        post.setLiked(true);
                        ViewUtils.setCountOrText(actionZan,post.getLike_cnt(),"赞");

    }

    @Override
    public void onUnliked(String targetId, String type, int postion) {
        // Posts a RefreshEvent, takes one from the string like count (for example, "10" becomes
        // "9"), clears the liked flag and resets the icon that the click handler left filled.
        EventBus.getDefault().post(new RefreshEvent());
        post.setLike_cnt((Integer.parseInt(post.getLike_cnt()) - 1) + "");
        actionZan.setText(post.getLike_cnt());
                        post.setLiked(false);
                        ViewUtils.setCountOrText(actionZan,post.getLike_cnt(),"赞");
                        actionZanIv.setImageResource(R.drawable.ic_info_zan_small);
    }

    @Override
    public void onForumFollowChanged(String targetId, boolean following, int postion) {

    }

    @Override
    public void onGameFollowChanged(String targetId, boolean following, int postion) {
    }

    @Override
    public void onTopicFollowChanged(String targetId, boolean isFollowed, int postion) {
    }

    @Subscribe
    public void onEvent(ImageClickEvent o) {
        // The event's url field is matched against the post id, and its title holds the tapped
        // image's src. The preview position is the last index in imageUrls with that src, or 0 if
        // none matches. For example, with [a, b, c] and title b, the position is 1. The list is
        // built on the first click and reused afterwards, even if imageUrls changes.
        if (!TextUtils.isEmpty(o.url) && post != null && o.url.equals(post.getPosts_id())) {
            if (imageList == null) {
                imageList = new ArrayList<>();
                int position = 0;
                for (int i = 0; i < imageUrls.size(); i++) {
                    ImageItem item = new ImageItem();
                    item.path = imageUrls.get(i);
                    imageList.add(item);
                    if (imageUrls.get(i).equals(o.title)) position = i;
                }
                for (int i = 0; i < imageUrls.size(); i++) {
                    if (imageUrls.get(i).equals(o.title)) position = i;
                }
                ActivityNavigator.openImagePreview(activity,imageList,position,null);
            }else{
                int position = 0;
                for (int i = 0; i < imageUrls.size(); i++) {
                    if (imageUrls.get(i).equals(o.title)) position = i;
                }
                ActivityNavigator.openImagePreview(activity, imageList, position,null);
            }
        }
    }

    @Subscribe
    public void onEvent(CommentRefreshEvent event) {
        // Reloads the reply list whenever any comment refresh event arrives.
        loader.refresh();
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        // After login, the post is fetched again and rebound.
        loadPostInfo();
    }

    @Subscribe
    public void onEvent(ProfileFields event) {
        // Acts only when a name, title, avatar or avatar cover field changed. The reply list is
        // redrawn each time, and the author header is rebound only when the post's author is the
        // logged-in user.
        if (event.fields.contains("name") || event.fields.contains("title") || event.fields.contains("avatar") || event.fields.contains("avatar_cover")) {
            adapter.notifyDataSetChanged();
            // 当前帖子作者就是登录用户时，刷新作者信息
            if (post != null && post.getUser_id().equals(UserManager.getInstance().getUserInfo().getUid())) {
                ImageUtils.loadImage(this, postPhoto, post.getAvatar(), R.drawable.default_user, avatarSize, avatarSize);
                postPhoto.loadAvatar(post, vip_avatar_iv);
                ViewUtils.bindPersonalInfo(personalInfoLl, personalTitle, personalIcon, UserManager.getInstance().getUserInfo());
                postName.setText(post.getName());
            }
        }
    }

    @Override
    public void onUserFollowChanged(String userId, boolean following, int postion) {
        // Stores the new follow state on the post so the next tap toggles from the right value,
        // then updates the button.
        post.setFollowed(following);
        ViewUtils.setFollowButtonState(postAttention,post.isFollowed());
    }
}
