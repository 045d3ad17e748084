/*
 * Shows a group of games, fetched by group id, as swipeable detail pages in a ViewPager with a
 * horizontal strip of the same games below it, and keeps the two in step. loadData fetches the
 * list, flags the first game's doAnim, and passes the list to both adapters. Tapping a strip item
 * moves the pager to that page; selecting a page clears every doAnim flag, sets the one for the
 * shown game, scrolls the strip to it and logs a show event. Follow taps on a page go through
 * FollowPresenter and come back through onGameFollowChanged, which updates the cached page found
 * by game id.
 */
package com.gm88.v2.activity.games;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import api.SignedApi;
import app.request.BaseSubscriber;
import app.social.FollowPresenter;
import app.core.mvp.community.view.FollowCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.views.DFProgress;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.HotGameLatestAdapter;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.round.RoundImageView;
import com.google.android.flexbox.FlexboxLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 沉浸式
 */
public class HotGameLatestActivity extends BaseActivityV2 implements FollowCallback {


    /**
     * Assigned by HotGameLatestActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.gameViewPager)
    ViewPager gameViewPager;

    @BindView(R.id.gameList)
    RecyclerView gameList;

    /**
     * Last list returned by the server, null before the first reply; its positions are the pager
     * positions that onGameFollowChanged indexes.
     */
    private ArrayList<GameV2> games;//数据集合

    private HotGameLatestAdapter adapter;
    private String title;
    private String groupId;
    private GamePagerAdapter pagerAdapter;
    /**
     * Sends game follow toggles; the outcome comes back to this activity through the
     * FollowCallback methods.
     */
    private FollowPresenter attentionManager;


    @Override
    protected boolean isCustomStatusBar() {
        return true;
    }

    @Override
    public void initTitleBar() {
        rlDownload.setVisibility(View.GONE);
        // White status bar with dark icons; fitsSystemWindows keeps the content from being drawn
        // under the status bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        setTitleText(title);
    }

    @Override
    protected boolean parseArguments(Bundle savedInstanceState) {
        // Group id and title come from the "STRING" and "STRING1" extras; either is null when the
        // extra is absent.
        groupId = getIntent().getStringExtra("STRING");
        title = getIntent().getStringExtra("STRING1");
        return super.parseArguments(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_game_latest;
    }

    @Override
    protected void initViews() {
        super.initViews();

        /** 列表部分*/
        gameList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new HotGameLatestAdapter(activity, new ArrayList<>());
        // doAnim marks the one highlighted game in the strip.
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
            @Override
            public void onItemClick(View view, GameV2 data, int position) {

                int index = adapter.getItems().indexOf(data);
                // Ignores taps on items no longer in the list and on the game that is already
                // highlighted.
                if (index < 0 || data.isDoAnim()) {
                    return;
                }
                // Clears every flag first so only the tapped game stays highlighted.
                for (GameV2 gameV2 : adapter.getItems()) {
                    gameV2.setDoAnim(false);
                }
                adapter.getItems().get(index).setDoAnim(true);
                adapter.notifyDataSetChanged();
                // Changing the page also fires onPageSelected below, which repeats the flag reset,
                // scrolls the strip and logs a show event.
                gameViewPager.setCurrentItem(adapter.getItems().indexOf(data), true);
            }
        });
        gameList.setAdapter(adapter);
        /** ViewPager*/
        pagerAdapter = new GamePagerAdapter(activity);
        gameViewPager.setAdapter(pagerAdapter);
        attentionManager = new FollowPresenter(activity, this);

        loadData();
        // Drops any earlier page listeners so only this one reacts to page changes.
        gameViewPager.clearOnPageChangeListeners();
        gameViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (GameV2 gameV2 : adapter.getItems()) {
                    gameV2.setDoAnim(false);
                }
                // The back-to-first button shows from the third page on: position 1 hides it,
                // position 2 shows it.
                if (position >= 2) {
                    rightButton.setVisibility(View.VISIBLE);
                } else {
                    rightButton.setVisibility(View.INVISIBLE);
                }
                // Reads the strip adapter by pager position, so both adapters must hold the games
                // in the same order and count.
                adapter.getItems().get(position).setDoAnim(true);
                adapter.notifyDataSetChanged();
                // Keeps the highlighted item in view in the strip.
                gameList.scrollToPosition(position);

                UStatisticsUtil.onEvent("GAME_SHOW_AT_HOTGAME", adapter.getItems().get(position).getGame_id(), "game", adapter.getItems().get(position).getGame_name());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Inflated with no parent and handed to addRightIvBtn; it starts hidden until
        // onPageSelected reaches position 2 or more.
        rightButton = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_iv_rightbtn, null);
        rightButton.setImageResource(R.drawable.ic_goto_left);
        rightButton.setId(R.id.tag_test);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeated taps are ignored.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Smooth-scrolls back to the first page.
                gameViewPager.setCurrentItem(0, true);
            }
        });
        addRightIvBtn(rightButton);
        rightButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Assigned in initViews and shown or hidden by onPageSelected.
     */
    private ImageView rightButton;

    private void refreshAdapters() {
        this.adapter.setData(this.games, true);
        this.pagerAdapter.setGames(games);
    }


    private void loadData() {
        // Request parameters: the action name with the user token, plus the group id from the
        // intent.
        Map<String, String> logParams = AppHelper.buildActionParamsWithToken("game.hot_game_latest");
        logParams.put("group_id", groupId);
        SignedApi.getInstance().getHotGameLatest(new BaseSubscriber<ArrayList<GameV2>>(activity) {
            @Override
            public void onNext(ArrayList<GameV2> data) {
                // The reply list replaces the current one; an empty list leaves both adapters
                // empty.
                games = data;
                // Highlights the first game so the strip matches the page the pager shows first.
                if (!ListUtils.isEmptyCollection(games)) {
                    games.get(0).setDoAnim(true);
                }
                refreshAdapters();
            }
        }, logParams);
    }


    @Override
    public void onGameFollowChanged(String gameId, boolean isFollow, int position) {
        // Nothing to update before the list has loaded.
        if (ListUtils.isEmptyCollection(games)) {
            return;
        }
        // position is the pager position passed to toggleGameFollow, so it indexes this game in
        // games.
        games.get(position).setFollowed(isFollow);
        // The page view is looked up by game id; if that page was destroyed only the model flag
        // changes, and instantiateItem rebuilds the page from it later.
        View view = pagerAdapter.pageViews.get(gameId);
        if (view != null) {
            // Same icon and label as instantiateItem sets, so a refreshed page and a rebuilt one
            // look alike.
            if (games.get(position).isFollowed()) {
                ((ImageView) view.findViewById(R.id.game_attention_iv)).setImageResource(R.drawable.ic_star_check);
                ((TextView) view.findViewById(R.id.game_attention_tv)).setText("已收藏");
            } else {
                // 收藏
                ((ImageView) view.findViewById(R.id.game_attention_iv)).setImageResource(R.drawable.ic_star_normal);
                ((TextView) view.findViewById(R.id.game_attention_tv)).setText("收藏");
            }
        }

    }

    /**
     * Empty: this screen only follows games.
     */
    @Override
    public void onUserFollowChanged(String gameId, boolean isFollow, int position) {
    }

    @Override
    public void onForumFollowChanged(String gameId, boolean isFollow, int position) {

    }

    @Override
    public void onTopicFollowChanged(String gameId, boolean isFollow, int position) {

    }


    /**
     * Builds one detail page per game and caches each page by game id in pageViews, so pages can
     * be reattached and follow changes can reach a live page.
     */
    private class GamePagerAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<GameV2> games;
        /**
         * One entry per game id, added when a page is built and removed in destroyItem; two games
         * with the same id would share one entry.
         */
        public HashMap<String, View> pageViews = new HashMap<>();

        public GamePagerAdapter(Context context) {
            this.context = context;
            this.games = new ArrayList<>();
        }

        /**
         * Keeps the caller's list itself and redraws; cached pages in pageViews are not cleared
         * here.
         */
        public void setGames(ArrayList<GameV2> games) {
            this.games = games;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            LogUtil.logDebug("ViewPager  destroyItem-->" + position);
            // Drops the cache entry so an off-screen page is built again next time; games must
            // still hold this position.
            pageViews.remove(games.get(position).getGame_id());
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return games == null ? 0 : games.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final GameV2 data = games.get(position);
            // Reuses the page already built for this game id instead of inflating a new one.
            if (pageViews.get(data.getGame_id()) != null) {
                container.addView(pageViews.get(data.getGame_id()));
                return pageViews.get(data.getGame_id());
            }
            // Inflated without a parent; the pager supplies layout params when the view is added.
            final View view = LayoutInflater.from(context).inflate(R.layout.item_game_page, null);
            // The game rides on the view so the click handler reads it back from the tag.
            view.setTag(R.id.tag_obj, data);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    GameV2 tag_obj = (GameV2) view.getTag(R.id.tag_obj);
                    UStatisticsUtil.onEvent("GAME_CLICK_AT_HOTGAME", tag_obj.getGame_id(), "game", tag_obj.getGame_name());
                    ActivityNavigator.openGameInfo(activity, tag_obj.getGame_id());
                }
            });
            // Icon falls back to the default game icon.
            ImageUtils.loadImage(context, ((ImageView) view.findViewById(R.id.index_item_game_ic)), data.getIcon(), R.drawable.default_game_icon, 0, 0);
            ((TextView) view.findViewById(R.id.index_item_game_name)).setText(data.getGame_name());
            ((TextView) view.findViewById(R.id.index_item_game_desc)).setText(data.getGame_small_desc());
            ((TextView) view.findViewById(R.id.addTime)).setText(TimeUtils.formatWithPattern(data.getAdd_time(), TimeUtils.chineseMonthDayFormat) + "  " + TimeUtils.weekdayOf(data.getAdd_time()));

            FlexboxLayout tagsFlex = (FlexboxLayout) view.findViewById(R.id.index_item_game_tags);
            ViewUtils.fillGameTags(context, tagsFlex, data.getTagsSpecial());

            // Editor text is set as HTML.
            HtmlUtils.setHtmlText(data.getContent(), (TextView) view.findViewById(R.id.game_editer_tv));
            ((DFProgress) view.findViewById(R.id.game_downloadBtn)).setLocation(2);
            ((DFProgress) view.findViewById(R.id.game_downloadBtn)).setGameInfoWithSzie(GameDetail.coverGameV2(data));

            // Initial follow look; must match the one onGameFollowChanged applies.
            if (data.isFollowed()) {
                ((ImageView) view.findViewById(R.id.game_attention_iv)).setImageResource(R.drawable.ic_star_check);
                ((TextView) view.findViewById(R.id.game_attention_tv)).setText("已收藏");
            } else {
                // 收藏
                ((ImageView) view.findViewById(R.id.game_attention_iv)).setImageResource(R.drawable.ic_star_normal);
                ((TextView) view.findViewById(R.id.game_attention_tv)).setText("收藏");
            }
            view.findViewById(R.id.game_attention).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 判断用户是否登录
                    if (!UserManager.getInstance().isLoggedIn()) {
                        // Not logged in: records a login-source event for this game, opens the
                        // login dialog and sends no follow request.
                        UStatisticsUtil.onEvent("LOGIN_SOURCE", data.getGame_id(), "game", "收藏");
                        ActivityNavigator.showLoginDialog(activity);
                        return;
                    }
                    // Passes the current follow state; the result arrives through onGameFollowChanged
                    // with this position.
                    attentionManager.toggleGameFollow(data.getGame_id(), data.isFollowed(), position, view.findViewById(R.id.game_attention));
                }
            });


            // The first screenshot decides the layout: landscape fills the single large image,
            // portrait switches to a row of up to three images.
            final RoundImageView view1 = ((RoundImageView) view.findViewById(R.id.game_image));
            final RelativeLayout layout = ((RelativeLayout) view.findViewById(R.id.game_image_list));
            // No screenshots: both image areas are hidden.
            if (ListUtils.isEmptyCollection(data.getImgs())) {
                view1.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
            } else {

                CustomTarget<Bitmap> imageTarget = new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A 1280x720 image is wider than tall and goes to the large view;
                        // 720x1280, or a square one, takes the portrait row branch.
                        if (resource.getWidth() > resource.getHeight()) {
                            view1.setImageBitmap(resource);
                        } else { // 处理竖图
                            view1.setVisibility(View.GONE);
                            layout.setVisibility(View.VISIBLE);
                            ((ImageView) view.findViewById(R.id.game_image1)).setImageBitmap(resource);
                            // Loads the second and third images only if they exist: with two
                            // screenshots, only game_image2 is loaded.
                            if (data.getImgs().size() >= 2)
                                ImageUtils.loadImage(context, (ImageView) view.findViewById(R.id.game_image2), data.getImgs().get(1), R.drawable.default_info_pic_one2, 0, 0);
                            if (data.getImgs().size() >= 3)
                                ImageUtils.loadImage(context, (ImageView) view.findViewById(R.id.game_image3), data.getImgs().get(2), R.drawable.default_info_pic_one2, 0, 0);

                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure the large view stays visible with a default picture.
                        view1.setImageResource(R.drawable.default_info_pic_one_big);
                    }
                };

                // RGB_565 uses 2 bytes per pixel instead of 4, trading alpha and some colour depth
                // for memory.
                Glide.with(context).asBitmap().load(data.getImgs().get(0)).format(DecodeFormat.PREFER_RGB_565).into(imageTarget);
            }
            // The view itself is returned as the page key, which isViewFromObject compares by
            // identity.
            container.addView(view);
            pageViews.put(data.getGame_id(), view);
            LogUtil.logDebug("ViewPager instantiateItem-->" + position);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity check, since each page's key object is its own view.
            return view == o;
        }

    }
}
