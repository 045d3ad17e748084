/*
 * Renders the detail tab of a game page from a GameDetail, filling or hiding sections: related
 * games, developer notes, links, screenshots, description, game sheet, hot reviews, latest update
 * log, recommended games and games from the same issuer. A host calls setGameDetail or
 * updateGameDetail, and views are built once initViews has stored the root view. refreshViews
 * first fetches the newest update log once and then calls renderContent; later calls render
 * straight away. initViews also wires the scroll view so that scrolling past the bottom hint and
 * dragging upward opens the next game.
 */
package com.gm88.v2.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gm88.game.SampleApplication;
import com.gm88.game.adapter.ADIndexGameclassifyRecyclerAdapter;
import com.gm88.game.bean.GameCp;
import com.gm88.game.bean.PageList;
import com.gm88.game.event.EvaluateJumpEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.util.ToastUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameEvaluateAdapterWithHot;
import com.gm88.v2.adapter.RelatedGameAdapter;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameEvaluate;
import com.gm88.v2.bean.GameUpdateLog;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.LinkData;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewAnimUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.Kate4ExpandableTextView;
import com.gm88.v2.view.RecycleViewDivider;
import com.gm88.v2.view.RecycleViewSameHDivider;
import com.google.android.flexbox.FlexboxLayout;
import com.lanlara.game.R;
import com.lzy.imagepicker.bean.ImageItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Map;

public class FragmentInfoDetailV2 extends BaseV4Fragment {
    @BindView(R.id.gameInfoDetailRV)
    RecyclerView gameInfoDetailRV;
    /**
     * Current game data; null until a setter runs, and every render path does nothing while it is
     * null.
     */
    private GameDetail detail;
    /**
     * Newest update log entry, or null when the server returned none or the request failed.
     */
    private GameUpdateLog latestUpdateLog;
    /**
     * Set once the update-log request finishes, whether it succeeds or fails, so refreshViews
     * never asks for the log twice.
     */
    private boolean updateLoaded;

    /**
     * Requests the update log for detail's game with limitsize 1, so the result holds at most the
     * newest entry; detail must be non-null here.
     */
    private void loadUpdateLog() {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("game.release_log");
        params.put("limitsize", "1");
        params.put("game_id", detail.getGame_id());
        SignedApi.getInstance().requestGameUpdateLogs(new BaseSubscriber<PageList<GameUpdateLog>>(getActivity()) {
            @Override
            public void onNext(PageList<GameUpdateLog> logPageList) {
                // Marked loaded before rendering so a re-entrant refreshViews goes straight to
                // renderContent; an empty result leaves latestUpdateLog null and the update
                // section hidden.
                updateLoaded = true;
                if (logPageList.getResult().size() > 0) {
                    latestUpdateLog = logPageList.getResult().get(0);
                }
                renderContent();
            }

            @Override
            public void onError(Throwable e) {
                // A failed request still counts as loaded, so the page renders without the update
                // section and no retry happens.
                updateLoaded = true;
                renderContent();
            }
        }, params);
    }

    /**
     * Drawable shown by Glide while each screenshot loads; set in initViews.
     */
    private int placeholderId;

    /**
     * Screen-scaled box for portrait or square screenshots; large is the box for landscape ones.
     */
    private Point smallImageSize;
    private Point largeImageSize;

    /**
     * Falls back to the other size so the image callbacks get a usable Point if only one size has
     * been set.
     */
    private Point getSmallImageSize() {
        if (smallImageSize == null) return largeImageSize;
        return smallImageSize;
    }

    private Point getLargeImageSize() {
        if (largeImageSize == null) return smallImageSize;
        return largeImageSize;
    }

    /**
     * Gate for all rendering: fetch the update log on the first call that has detail, and render
     * directly once it has been loaded or already exists.
     */
    private void refreshViews() {
        if (detail != null) {
            if (latestUpdateLog == null && !updateLoaded) {
                loadUpdateLog();
            } else {
                renderContent();
            }
        }
    }

    /**
     * Rebuilds every section from detail and latestUpdateLog and may run many times on the same
     * views, so each section either sets its own visibility or clears old children first. The
     * guard skips work when the hosting activity is gone or not usable, which matters because the
     * update-log callback can arrive late.
     */
    private void renderContent() {
        if (detail != null && getActivity() != null && ActivityNavigator.isActivityUsable(getActivity())) {
            // Looked up through the hosting activity's view hierarchy rather than rootView.
            ViewUtils.fillGameInfo((FlexboxLayout) getActivity().findViewById(R.id.game_introduce_fl), detail);

            // Related games appear as a vertical list; an empty or null list hides the whole
            // block.
            if (ListUtils.isEmptyCollection(detail.getRelated_games())) {
                rootView.findViewById(R.id.game_other_games_rl).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.game_other_games_rl).setVisibility(View.VISIBLE);
                RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.recycler_other_games);
                rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                BaseRecycleViewAdapter<GameV2> adapter = new RelatedGameAdapter(getActivity(), detail.getRelated_games());
                adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
                    @Override
                    public void onItemClick(View view, GameV2 data, int position) {
                        // Every click handler in this method returns early in
                        // SampleApplication.simpleMode, so navigation is off in that mode.
                        if (SampleApplication.simpleMode) {
                            return;
                        }
                        ActivityNavigator.openGameInfo(getActivity(), data.getGame_id());

                    }
                });
                rv.setAdapter(adapter);
                // Nested scrolling is turned off so the outer NestedScrollView does all scrolling
                // and this list lays out at full height inside it.
                rv.setNestedScrollingEnabled(false);
                rv.setFocusableInTouchMode(false);
            }

            if (TextUtils.isEmpty(detail.getDeveloper_word())) {
                rootView.findViewById(R.id.game_editer_rl).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.game_editer_rl).setVisibility(View.VISIBLE);
                // Posting defers the text setup to a later message-loop pass, when the view has
                // normally been measured; setExpandableText needs that measured width to decide
                // where to collapse. The HTML check inside repeats because detail may have been
                // replaced before the runnable runs.
                rootView.findViewById(R.id.game_editer_tv).post(() -> {
                    CharSequence editerText = "";
                    if (!TextUtils.isEmpty(detail.getDeveloper_word())) {
                        editerText = HtmlUtils.fromHtml(detail.getDeveloper_word(), 1);
                    }
                    ((Kate4ExpandableTextView) rootView.findViewById(R.id.game_editer_tv)).setExpandableText(editerText, rootView.findViewById(R.id.game_editer_tv).getMeasuredWidth());
                });
            }

            if (ListUtils.isEmptyCollection(detail.getLink_data())) {
                rootView.findViewById(R.id.linkDataScrollView).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.linkDataScrollView).setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams scrollViewParams = (LinearLayout.LayoutParams) rootView.findViewById(R.id.linkDataScrollView).getLayoutParams();
                // The link row sits 18dp below the previous content when there is no
                // developer-note block above it, and only 4dp below when it directly follows that
                // block.
                if (TextUtils.isEmpty(detail.getDeveloper_word())) {
                    scrollViewParams.topMargin = DensityUtil.dip2px(getActivity(), 18);
                } else {
                    scrollViewParams.topMargin = DensityUtil.dip2px(getActivity(), 4);
                }
                rootView.findViewById(R.id.linkDataScrollView).setLayoutParams(scrollViewParams);

                LinearLayout linkDataLL = rootView.findViewById(R.id.linkDataLL);
                // Old link chips are removed so repeated renders don't append duplicates.
                linkDataLL.removeAllViews();
                for (LinkData data : detail.getLink_data()) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_game_link, null);
                    ((TextView) view.findViewById(com.lanlara.game.R.id.title)).setText(data.getTitle());
                    // The link URL is kept in the view tag and read back at click time, so each
                    // chip routes to its own link through DeepLinkRouter.
                    view.setTag(R.id.tag_obj, data.getLink());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SampleApplication.simpleMode) {
                                return;
                            }
                            DeepLinkRouter.routeUrl(getActivity(), v.getTag(R.id.tag_obj).toString());
                        }
                    });
                    // Each chip has its content width, a fixed 30dp height and a 10dp gap on its
                    // right.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getActivity(), 30));
                    params.rightMargin=DensityUtil.dip2px(getActivity(), 10);
                    linkDataLL.addView(view, params);
                }
            }


            //游戏详情图片
            if (detail.getImgs() == null || detail.getImgs().size() == 0) {
                rootView.findViewById(R.id.game_images_rl).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.game_images_rl).setVisibility(View.VISIBLE);
                LinearLayout gameInfoPicsWrapper = (LinearLayout) rootView.findViewById(R.id.recycler_gameinfo_pics_wrapper);
                gameInfoPicsWrapper.removeAllViews();//防止被复用时，重复递增数据导致数量混乱
                // All ImageItems are added during this loop, before any click can happen, so a
                // tapped screenshot opens the preview with the full list and its own index from
                // tag_index.
                final ArrayList<ImageItem> images = new ArrayList<>();
                for (int i = 0; i < detail.getImgs().size(); i++) {
                    ImageItem item = new ImageItem();
                    item.path = detail.getImgs().get(i);
                    images.add(item);
                    final View view = LayoutInflater.from(getActivity()).inflate(R.layout.banner_gameinfo_item, null);
                    view.setTag(R.id.tag_index, i);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SampleApplication.simpleMode) {
                                return;
                            }
                            ActivityNavigator.openImagePreview((Activity) v.getContext(), images, (Integer) v.getTag(R.id.tag_index), v);
                        }
                    });
                    // A custom target is used instead of an ImageView target so the view can be
                    // resized to match the bitmap's orientation before the bitmap is shown.
                    CustomTarget<Bitmap> imageViewTarget = new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ImageView imageView = view.findViewById(R.id.imageView);
                            // Only strictly landscape bitmaps get the large box: 1920x1080 uses
                            // largeImageSize, while 1080x1080 or 1080x1920 use smallImageSize.
                            if (resource.getWidth() > resource.getHeight()) {
                                Point largeImageSize = getLargeImageSize();
                                imageView.getLayoutParams().height = largeImageSize.y;
                                imageView.getLayoutParams().width = largeImageSize.x;
                                imageView.setLayoutParams(imageView.getLayoutParams());
                                imageView.setImageBitmap(resource);
                            } else {
                                Point smallImageSize = getSmallImageSize();
                                imageView.getLayoutParams().height = smallImageSize.y;
                                imageView.getLayoutParams().width = smallImageSize.x;
                                imageView.setLayoutParams(imageView.getLayoutParams());
                                imageView.setImageBitmap(resource);
                            }

                        }
                    };
                    // RGB_565 decoding takes 2 bytes per pixel instead of 4, which halves memory
                    // for screenshots that need no alpha.
                    Glide.with(getActivity()).asBitmap().format(DecodeFormat.PREFER_RGB_565)
                            .load(detail.getImgs().get(i)).placeholder(placeholderId).into(imageViewTarget);

                    gameInfoPicsWrapper.addView(view);
                }
            }

            //游戏描述
            if (TextUtils.isEmpty(detail.getGame_desc())) {
                rootView.findViewById(R.id.game_desc_rl).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.game_desc_rl).setVisibility(View.VISIBLE);
                // Same deferred-measure pattern as the developer notes, using Html.fromHtml
                // directly for the description.
                rootView.findViewById(R.id.game_desc_tv).post(() -> {
                    CharSequence desc = "";
                    if (!TextUtils.isEmpty(detail.getGame_desc())) {
                        desc = Html.fromHtml(detail.getGame_desc());
                    }
                    ((Kate4ExpandableTextView) rootView.findViewById(R.id.game_desc_tv)).setExpandableText(desc, rootView.findViewById(R.id.game_desc_tv).getMeasuredWidth());

                });
                // The game-sheet link lives inside the description block, so it is shown only when
                // a description exists and the game belongs to a sheet.
                if (detail.getGame_sheet() != null) {
                    rootView.findViewById(R.id.game_sheet_name_ll).setVisibility(View.VISIBLE);
                    TextView sheet_name = (TextView) rootView.findViewById(R.id.game_sheet_name);
                    sheet_name.setText(detail.getGame_sheet().getTitle());
                    rootView.findViewById(R.id.game_sheet_name_ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ClickGuard.isFastClick drops rapid repeat taps so the sheet page
                            // isn't opened twice; the click is logged to statistics before
                            // navigating.
                            if (ClickGuard.isFastClick()) {
                                return;
                            }
                            if (SampleApplication.simpleMode) {
                                return;
                            }
                            UStatisticsUtil.onEvent("GAME_SHEET_CLICK", detail.getGame_sheet().getId(), "game_sheet", detail.getGame_sheet().getTitle());
                            ActivityNavigator.openGameSheetDetailById(getActivity(), detail.getGame_sheet().getId());
                        }
                    });
                } else {
                    rootView.findViewById(R.id.game_sheet_name_ll).setVisibility(View.GONE);
                }
            }


        // Review block, shown only when detail has hot comments.
        if (!ListUtils.isEmptyCollection(detail.getHot_comments())) {
            rootView.findViewById(R.id.game_evaluate_rl).setVisibility(View.VISIBLE);
            BaseRecycleViewAdapter<GameEvaluate> evaluateAdapter = new GameEvaluateAdapterWithHot(getActivity(), detail.getHot_comments());
            RecyclerView evaluateRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_evaluate);
            // renderContent can run again on the same RecyclerView, and adding the divider every
            // time would stack extra decorations, so it is added only while none exist.
            if (evaluateRecycler.getItemDecorationCount() == 0) {
                evaluateRecycler.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL,
                        1, getActivity().getResources().getColor(R.color.v2_list_divider)), 0);
            }
            evaluateRecycler.setFocusable(false);
            evaluateRecycler.setAdapter(evaluateAdapter);
            evaluateRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            evaluateRecycler.setFocusable(false);
            // A tap on any review or on the all-reviews button posts the same EvaluateJumpEvent
            // with the game id and 1, leaving navigation to a subscriber on the event bus.
            evaluateAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    if (SampleApplication.simpleMode) {
                        return;
                    }
                    EventBus.getDefault().post(new EvaluateJumpEvent(detail.getGame_id(), 1));
                }
            });

            rootView.findViewById(R.id.game_evaluate_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SampleApplication.simpleMode) {
                        return;
                    }
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    EventBus.getDefault().post(new EvaluateJumpEvent(detail.getGame_id(), 1));
                }
            });

            // The button label depends on whether the user already has a review of this game.
            if (detail.getMy_comment() == null) {
                ((TextView) rootView.findViewById(R.id.publish_evaluate)).setText("我也要写评价");
            } else {
                ((TextView) rootView.findViewById(R.id.publish_evaluate)).setText("修改评价");
            }
            rootView.findViewById(R.id.publish_evaluate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SampleApplication.simpleMode) {
                        return;
                    }
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // Logged-out users are counted as a login source and shown the login dialog;
                    // nothing else happens on that tap.
                    if (!UserManager.getInstance().isLoggedIn()) {
                        UStatisticsUtil.onEvent("LOGIN_SOURCE", detail.getGame_id(), "game", "发布评价");
                        ActivityNavigator.showLoginDialog(getActivity());
                        return;
                    }
                    // Without an existing review the submit screen opens empty; otherwise it opens
                    // with my_comment so the user can edit it.
                    if (detail.getMy_comment() == null) {
                        ActivityNavigator.openGameEvaluateSubmit(getActivity(), detail);
                    } else {
                        ActivityNavigator.openGameEvaluateSubmitWithEvaluate(getActivity(), detail, detail.getMy_comment());
                    }
                }
            });
        } else {
            rootView.findViewById(R.id.game_evaluate_rl).setVisibility(View.GONE);
        }

        //更新内容
        if (latestUpdateLog == null || TextUtils.isEmpty(latestUpdateLog.getContent())) {
            rootView.findViewById(R.id.game_update_rl).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.game_update_rl).setVisibility(View.VISIBLE);
            // Deferred like the other expandable texts so the measured width is available when the
            // text is laid out.
            rootView.findViewById(R.id.game_update_tv).post(() -> {
                CharSequence tempUpdateLog = "";
                if (!TextUtils.isEmpty(latestUpdateLog.getContent())) {
                    tempUpdateLog = Html.fromHtml(latestUpdateLog.getContent());
                }

                ((Kate4ExpandableTextView) rootView.findViewById(R.id.game_update_tv)).setExpandableText(tempUpdateLog, rootView.findViewById(R.id.game_update_tv).getMeasuredWidth());
            });
        }



        //相似游戏
        if (detail != null && detail.getRecommend_games() != null && detail.getRecommend_games().size() > 0) {
            // Recommended games scroll horizontally, with a 15dp gap from RecycleViewSameHDivider.
            rootView.findViewById(R.id.game_recommend_rl).setVisibility(View.VISIBLE);
            ADIndexGameclassifyRecyclerAdapter suggestgoodsAdapter = new ADIndexGameclassifyRecyclerAdapter(getActivity());
            suggestgoodsAdapter.setGames(detail.getRecommend_games());
            RecyclerView suggest = (RecyclerView) rootView.findViewById(R.id.recycler_gameinfo_suggest_goods);
            // As with the evaluate list, the divider is added only once.
            if (suggest.getItemDecorationCount() == 0) {
                suggest.addItemDecoration(new RecycleViewSameHDivider(DensityUtil.dip2px(getActivity(), 15)));
            }
            suggest.setFocusable(false);
            suggest.setAdapter(suggestgoodsAdapter);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            suggest.setLayoutManager(manager);
            suggest.setFocusable(false);
        } else {
            rootView.findViewById(R.id.game_recommend_rl).setVisibility(View.GONE);
        }

        // Same horizontal layout for the issuer's other games; the all-games button opens the list
        // for the issuer built from issuer_id and issuer.
        if (!ListUtils.isEmptyCollection(detail.getIssuer_games())) {
            rootView.findViewById(R.id.game_same_cp_rl).setVisibility(View.VISIBLE);
            ADIndexGameclassifyRecyclerAdapter goodsAdapter = new ADIndexGameclassifyRecyclerAdapter(getActivity());
            goodsAdapter.setGames(detail.getIssuer_games());
            RecyclerView goods = (RecyclerView) rootView.findViewById(R.id.recycler_game_same_cp);
            // Added only while no decoration exists, for the same reason as the review list's
            // divider.
            if (goods.getItemDecorationCount() == 0) {
                goods.addItemDecoration(new RecycleViewSameHDivider(DensityUtil.dip2px(getActivity(), 15)));
            }
            goods.setFocusable(false);
            goods.setAdapter(goodsAdapter);
            LinearLayoutManager goodsManager = new LinearLayoutManager(getContext());
            goodsManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            goods.setLayoutManager(goodsManager);

            goods.setFocusable(false);

            rootView.findViewById(R.id.same_cp_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SampleApplication.simpleMode) {
                        return;
                    }
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // GameCp is built from detail at click time, so it reflects the latest detail
                    // set on this fragment.
                    GameCp cp = new GameCp(detail.getIssuer_id(), detail.getIssuer());
                    ActivityNavigator.openGameListByCp(getActivity(), cp);
                }
            });
        } else {
            rootView.findViewById(R.id.game_same_cp_rl).setVisibility(View.GONE);
        }
        }
    }

    /**
     * True while the scroll position is at or past the bottom hint; written by the scroll listener
     * and read by the touch listener.
     */
    private boolean atBottom;
    private View bottomHintView;
    private View nextGameHintView;

    /**
     * Guide overlay from the host; the scroll listener hides it once the user scrolls.
     */
    public void setGuideLayout(LinearLayout guideLayout) {
        this.guideLayout = guideLayout;
    }

    /**
     * Safe to call before the view exists: rootView stays null until initViews, and initViews
     * renders whatever detail is stored by then.
     */
    public void setGameDetail(GameDetail gameDetail) {
        this.detail = gameDetail;
        if (rootView != null) {
            refreshViews();
        }
    }

    /**
     * 更新数据
     */
    public void updateGameDetail(GameDetail gameDetail) {
        this.detail = gameDetail;
        if (rootView != null) {
            refreshViews();
        }
    }

    /**
     * Assigned in initViews; renderContent and the setters rely on it being non-null.
     */
    private View rootView;
    private LinearLayout guideLayout;

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        rootView = root;
        placeholderId = R.drawable.default_info_pic_one;
        // Image boxes are scaled from a 1080-pixel-wide design. On a 720-pixel screen the
        // coefficient is 0.6667, giving a small box of 266x426 and a large one of 540x285 after
        // truncation.
        float divideCoefficient = 1.0f * DensityUtil.getScreenWidth(getActivity()) / 1080;
        smallImageSize = new Point((int) (400f * divideCoefficient), (int) (640f * divideCoefficient));
        largeImageSize = new Point((int) (810f * divideCoefficient), (int) (428f * divideCoefficient));
        // Sizes and the placeholder are set before this first render, because the image callbacks
        // read them.
        refreshViews();

        bottomHintView = rootView.findViewById(R.id.bottomHint);
        nextGameHintView = rootView.findViewById(R.id.nextGameHint);
        NestedScrollView scrollView = rootView.findViewById(R.id.gameInfoScrollView);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtil.logDebugTag("onScrollChange", "进入下一个游戏:" + scrollY + "," + (bottomHintView.getBottom() - v.getHeight()));
                //滑动超过200后隐藏引导
                if(scrollY > 200) {
                    if (guideLayout != null && guideLayout.getVisibility() == View.VISIBLE) {
                        guideLayout.setVisibility(View.GONE);
                        SharedPrefs.putGlobalBoolean("is_show_game_info_guide", true);
                    }
                }

                // The threshold is the scroll offset at which the bottom hint's lower edge reaches
                // the viewport bottom. For example, hint bottom 3000 and view height 1800 give
                // 1200, so scrollY 1200 or more counts as at bottom.
                if (scrollY >= bottomHintView.getBottom() - v.getHeight()) {
                    // The visibility check makes the slide-in animation play only the first time;
                    // the hint then stays visible even after scrolling back up.
                    if (nextGameHintView.getVisibility() != View.VISIBLE) {
                        nextGameHintView.setVisibility(View.VISIBLE);
                        // The -15dp target offset matches the distance field that the touch
                        // listener compares translationY against.
                        ViewAnimUtils.slideInWithScale(nextGameHintView, 0, -DensityUtil.dip2px(getActivity(), 15), 300, 0);
                    }
                    atBottom = true;
                } else if (scrollY < bottomHintView.getBottom() - v.getHeight()) {
                    atBottom = false;
                }
            }
        });

        // Detects an upward drag at the bottom to open the next game, while returning false so the
        // scroll view still scrolls normally.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            /**
             * 提示滑入完成后nextGameHintView的translationY
             */
            int distance = -DensityUtil.dip2px(getActivity(), 15);

            /**
             * 是否已跳转
             */
            private boolean jumped;

            /**
             * 是否开始追踪上拉手势
             */
            private boolean armed;

            // -1 means no drag start is recorded for the current gesture.
            private float startY=-1;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The gesture is armed only when the hint is visible, has finished sliding
                        // to exactly distance, and the view is at the bottom.
                        if(nextGameHintView.getVisibility()==View.VISIBLE && nextGameHintView.getTranslationY()==distance && atBottom){
                            armed=true;
                            startY=event.getY();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogUtil.logDebugTag("onTouch","MOVE:"+(startY==-1&&nextGameHintView.getVisibility()==View.VISIBLE && nextGameHintView.getTranslationY()==distance && atBottom));
                        // Arms on the first qualifying MOVE when DOWN did not, for example because
                        // the bottom was reached during this same gesture.
                        if(startY==-1 && nextGameHintView.getVisibility()==View.VISIBLE && nextGameHintView.getTranslationY()==distance && atBottom){
                            armed=true;
                            startY=event.getY();
                        }
                        // A drag of more than 200 pixels upward from startY triggers. For example,
                        // startY 1500 and current y 1290 give 210, so it fires.
                        if(armed && startY-event.getY()>200 && atBottom){
                            // jumped makes sure only one navigation happens per gesture, however
                            // many MOVE events follow.
                            if(!jumped) {
                                LogUtil.logDebugTag("onTouch","进入下一个游戏:"+jumped);
                                // The first recommended game is preferred, then the first issuer
                                // game; with neither, a toast is shown and the gesture is
                                // disarmed. Because startY stays set, it cannot re-arm until UP,
                                // so the toast appears once per gesture.
                                if(!ListUtils.isEmptyCollection(detail.getRecommend_games())){
                                    jumped=true;
                                    ActivityNavigator.openGameInfoDelayed(getActivity(), detail.getRecommend_games().get(0).getGame_id());
                                }else if (!ListUtils.isEmptyCollection(detail.getIssuer_games())){
                                    jumped=true;
                                    ActivityNavigator.openGameInfoDelayed(getActivity(), detail.getIssuer_games().get(0).getGame_id());
                                }else{
                                    ToastUtils.showMessage("已经翻到底啦");
                                    armed=false;
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Lifting the finger resets all gesture state so the next drag starts
                        // fresh.
                        armed=false;
                        jumped=false;
                        startY=-1;
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Layout that supplies every view id this fragment looks up under rootView.
        return R.layout.gameinfo_tab_detailv2_header;
    }
}
