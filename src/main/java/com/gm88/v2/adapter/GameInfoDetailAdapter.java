/*
 * Renders a game's whole detail page inside the list header, while the item-view methods do
 * nothing. setGameDetail and setUpdateLog store their data and call notifyDataSetChanged, which
 * rebinds the header through bindHeaderViewHolder and then bindViewData. bindViewData shows or
 * hides each section (info tags, screenshots, description, hot comments, update log, recommended
 * games, same-issuer games) depending on whether its data exists. It rebuilds the nested adapters,
 * views and click handlers on every pass. Screenshot boxes use portrait and landscape sizes scaled
 * to the screen width, chosen by each loaded bitmap's shape, and clicks cast the context to
 * Activity for navigation.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gm88.game.adapter.ADIndexGameclassifyRecyclerAdapter;
import com.gm88.game.event.EvaluateJumpEvent;
import com.gm88.game.bean.GameCp;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameUpdateLog;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.Kate4ExpandableTextView;
import com.gm88.v2.view.RecycleViewDivider;
import com.google.android.flexbox.FlexboxLayout;
import com.lanlara.game.R;
import com.lzy.imagepicker.bean.ImageItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class GameInfoDetailAdapter extends BaseRecycleViewAdapter<Object> {
    /**
     * Placeholder Glide shows while each screenshot is still loading.
     */
    private int defaultImageRes = R.drawable.default_info_pic_one;
    /**
     * Null until setGameDetail is called; click handlers read this field when the click happens,
     * so they use whatever detail is current then.
     */
    private GameDetail gameDetail;
    /**
     * Independent of gameDetail: the update section shows whenever this is non-null, even if no
     * detail has arrived.
     */
    private GameUpdateLog updateLog;
    /**
     * Pixel sizes computed once in the constructor from the screen width.
     */
    private Point portraitSize;
    private Point landscapeSize;

    public GameInfoDetailAdapter(Context context, ArrayList<Object> data) {
        super(context, data);
        // image sizes are designed for a 1080px wide screen and scaled to the actual width
        float smallImagePerMillet = DensityUtil.getScreenWidth(context) * 1f / 1080;
        // On a 1080px wide screen the factor is 1, giving 400x640; on a 540px screen it is 0.5,
        // giving 200x320.
        portraitSize = new Point((int) (400f * smallImagePerMillet), (int) (640f * smallImagePerMillet));
        // On a 540px screen this gives 405x214 (810*0.5, 428*0.5).
        landscapeSize = new Point((int) (810f * smallImagePerMillet), (int) (428f * smallImagePerMillet));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, Object object, int index) {

    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder headerHolder) {
        // The header spans the list width and grows with however many sections are visible.
        headerHolder.getRootView().setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bindViewData(headerHolder);
    }

    /**
     * Replacing the detail triggers a full header rebind, which rebuilds the screenshot strip and
     * all nested adapters.
     */
    public void setGameDetail(GameDetail gameDetail) {
        this.gameDetail = gameDetail;
        notifyDataSetChanged();
    }

    public void setUpdateLog(GameUpdateLog updateLog) {
        this.updateLog = updateLog;
        notifyDataSetChanged();
    }

    /**
     * Falls back to the portrait size when no landscape size is set; the constructor sets both.
     */
    private Point getLandscapeSize() {
        if (landscapeSize == null) return portraitSize;
        return landscapeSize;
    }

    private Point getPortraitSize() {
        if (portraitSize == null) return landscapeSize;
        return portraitSize;
    }

    private void bindViewData(BaseHeaderViewHolder headerHolder) {
        // Hot comments, recommended games and issuer games below check gameDetail for null
        // themselves and stay hidden until setGameDetail is called.
        if (gameDetail != null) {
            // Info tags are filled into the flexbox by ViewUtils.fillGameInfo.
            ViewUtils.fillGameInfo((FlexboxLayout) headerHolder.findView(R.id.game_introduce_fl), gameDetail);
            // A null or empty image list hides the whole screenshot area.
            if (gameDetail.getImgs() == null || gameDetail.getImgs().size() == 0) {
                headerHolder.findView(R.id.game_images_rl).setVisibility(View.GONE);
            } else {
                headerHolder.findView(R.id.game_images_rl).setVisibility(View.VISIBLE);
                LinearLayout container = (LinearLayout) headerHolder.findView(R.id.recycler_gameinfo_pics_wrapper);
                // Each rebind adds one view per image, so old views are cleared first; without
                // this, screenshots would repeat after every notifyDataSetChanged.
                container.removeAllViews();
                // One list is shared by every screenshot's click listener; the loop finishes
                // filling it before any click can happen, so the preview always gets the full set.
                final ArrayList<ImageItem> images = new ArrayList<>();
                for(int i=0;i<gameDetail.getImgs().size();i++) {
                    ImageItem item = new ImageItem();
                    item.path = gameDetail.getImgs().get(i);
                    images.add(item);
                    final View view = LayoutInflater.from(context).inflate(R.layout.banner_gameinfo_item, null);
                    // The loop index is stored as a tag so the listener opens the preview at this
                    // image's position in images.
                    view.setTag(R.id.tag_index, i);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.openImagePreview((Activity) v.getContext(), images, (int) v.getTag(R.id.tag_index), v);
                        }
                    });
                    if (portraitSize != null) {
                        // A custom target lets the image view be resized from the bitmap's own
                        // dimensions before the bitmap is shown.
                        SimpleTarget target = new SimpleTarget() {
                            @Override
                            public void onResourceReady(Object resource, Transition glideAnimation) {
                                setImage((Bitmap) resource, glideAnimation);
                            }

                            public void setImage(Bitmap loadedBitmap, Transition<? super Bitmap> glideAnimation) {
                                ImageView imageView = view.findViewById(R.id.imageView);
                                // A positive portrait height picks a fixed box by shape: a
                                // 1200x800 bitmap is wider than tall and gets the landscape size,
                                // while 800x1200 or a square one gets the portrait size.
                                if (portraitSize.y > 0) {
                                    // wide images use the landscape size, others the portrait size
                                    Point size = getPortraitSize();
                                    if (loadedBitmap.getWidth() > loadedBitmap.getHeight()) {
                                        size = getLandscapeSize();
                                    }
                                    imageView.getLayoutParams().height = size.y;
                                    imageView.getLayoutParams().width = size.x;
                                    imageView.setLayoutParams(imageView.getLayoutParams());
                                    imageView.setImageBitmap(loadedBitmap);
                                } else {
                                    // Keeps the portrait width and scales the height to the
                                    // bitmap's aspect ratio: width 400 with an 800x600 bitmap
                                    // gives 400*600/800 = 300, multiplied before the integer
                                    // division.
                                    int height = portraitSize.x * loadedBitmap.getHeight() / loadedBitmap.getWidth();
                                    imageView.getLayoutParams().height = height;
                                    imageView.getLayoutParams().width = portraitSize.x;
                                    imageView.setLayoutParams(imageView.getLayoutParams());
                                    imageView.setImageBitmap(loadedBitmap);
                                }
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                ImageView imageView = view.findViewById(R.id.imageView);
                                Point size = getPortraitSize();
                                imageView.getLayoutParams().height = size.y;
                                imageView.getLayoutParams().width = size.x;
                                imageView.setLayoutParams(imageView.getLayoutParams());
                                imageView.setImageResource(R.drawable.default_info_pic_one);
                            }
                        };
                        // asBitmap makes Glide hand the target a Bitmap, which onResourceReady
                        // casts before calling setImage.
                        Glide.with(context).asBitmap()
                                .load(gameDetail.getImgs().get(i))
                                .placeholder(defaultImageRes)
                                .into(target);
                    } else {
                        // Without a portrait size, Glide loads straight into the image view at
                        // whatever size the layout gives it.
                        Glide.with(context).load(gameDetail.getImgs().get(i))
                                .placeholder(defaultImageRes)
                                .into((ImageView) view.findViewById(R.id.imageView));
                    }
                    // Views are appended in image order, so each view's tag index matches its
                    // entry in images.
                    container.addView(view);
                }
            }
            // A null or empty description hides its section.
            if (TextUtils.isEmpty(gameDetail.getGame_desc())) {
                headerHolder.findView(R.id.game_desc_rl).setVisibility(View.GONE);
            } else {
                headerHolder.findView(R.id.game_desc_rl).setVisibility(View.VISIBLE);
                // Posted so the text view has been laid out and setDescText can read its measured
                // width.
                headerHolder.findView(R.id.game_desc_tv).post(() -> setDescText(headerHolder));
            }
        }
        if (gameDetail == null || ListUtils.isEmptyCollection(gameDetail.getHot_comments())) {
            headerHolder.findView(R.id.game_evaluate_rl).setVisibility(View.GONE);
        } else {
            headerHolder.findView(R.id.game_evaluate_rl).setVisibility(View.VISIBLE);
            // A fresh adapter is built from the hot comments on every bind.
            GameEvaluateAdapterWithHot evaluateAdapter = new GameEvaluateAdapterWithHot((Activity) context, gameDetail.getHot_comments());
            RecyclerView recyclerEvaluate = (RecyclerView) headerHolder.findView(R.id.recycler_evaluate);
            // The same RecyclerView is reused across rebinds, so the divider is added only when
            // none exists; otherwise dividers would stack.
            if(recyclerEvaluate.getItemDecorationCount() == 0){
                recyclerEvaluate.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 1, context.getResources().getColor(R.color.v2_list_divider)),0);
            }
            recyclerEvaluate.setFocusable(false);
            recyclerEvaluate.setAdapter(evaluateAdapter);
            recyclerEvaluate.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerEvaluate.setFocusable(false);
            evaluateAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    // Tapping a comment and the view-all button post the same EvaluateJumpEvent
                    // for this game.
                    EventBus.getDefault().post(new EvaluateJumpEvent(gameDetail.getGame_id(), 1));
                }
            });
            headerHolder.findView(R.id.game_evaluate_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early while ClickGuard.isFastClick reports true.
                    if (ClickGuard.isFastClick()) return;
                    EventBus.getDefault().post(new EvaluateJumpEvent(gameDetail.getGame_id(), 1));
                }
            });
            // The label depends on whether the user already has a comment; the same check at click
            // time chooses between a new submission and editing the existing one.
            if (gameDetail.getMy_comment() == null) {
                headerHolder.getTextView(R.id.publish_evaluate).setText("我也要写评价");
            }else{
                headerHolder.getTextView(R.id.publish_evaluate).setText("修改评价");
            }
            headerHolder.findView(R.id.publish_evaluate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) return;
                    // A user who is not logged in is sent to login and never reaches the submit
                    // screen.
                    if (!UserManager.getInstance().isLoggedIn()) {
                        ActivityNavigator.openLoginIfAllowed((Activity) context);
                        return;
                    }
                    if (gameDetail.getMy_comment() == null) {
                        ActivityNavigator.openGameEvaluateSubmit((Activity) context, gameDetail);
                    } else {
                        ActivityNavigator.openGameEvaluateSubmitWithEvaluate((Activity) context, gameDetail, gameDetail.getMy_comment());
                    }
                }
            });
        }

        // Shown whenever an update log is set, whatever the state of gameDetail.
        if (updateLog != null) {
            headerHolder.findView(R.id.game_update_rl).setVisibility(View.VISIBLE);
            // Posted for the same reason as the description: the measured width is only known
            // after layout.
            headerHolder.findView(R.id.game_update_tv).post(() -> setUpdateText(headerHolder));
            headerHolder.getTextView(R.id.game_update_version).setText("版本号: " + updateLog.getVersion());
            // The update time is formatted with the TimeUtils.dateFormat pattern.
            headerHolder.getTextView(R.id.game_update_time).setText("更新时间: " + TimeUtils.formatStringWithPattern(updateLog.getUpdate_time(), TimeUtils.dateFormat));
        } else {
            headerHolder.findView(R.id.game_update_rl).setVisibility(View.GONE);
        }
        // Like the hot comment and issuer sections, this one checks gameDetail for null itself.
        if (gameDetail == null || gameDetail.getRecommend_games() == null || gameDetail.getRecommend_games().size() <= 0) {
            headerHolder.findView(R.id.game_recommend_rl).setVisibility(View.GONE);
        } else {
            headerHolder.findView(R.id.game_recommend_rl).setVisibility(View.VISIBLE);
            // Recommended games get a new adapter in a horizontal list on each bind.
            ADIndexGameclassifyRecyclerAdapter adapter = new ADIndexGameclassifyRecyclerAdapter((Activity) context);
            adapter.setGames(gameDetail.getRecommend_games());
            RecyclerView recyclerSuggestGoods = (RecyclerView) headerHolder.findView(R.id.recycler_gameinfo_suggest_goods);
            recyclerSuggestGoods.setFocusable(false);
            recyclerSuggestGoods.setAdapter(adapter);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerSuggestGoods.setLayoutManager(manager);
            recyclerSuggestGoods.setFocusable(false);
        }
        // Issuer games use the same horizontal layout; only this section has a view-all button.
        if (gameDetail == null || ListUtils.isEmptyCollection(gameDetail.getIssuer_games())) {
            headerHolder.findView(R.id.game_same_cp_rl).setVisibility(View.GONE);
        } else {
            headerHolder.findView(R.id.game_same_cp_rl).setVisibility(View.VISIBLE);
            ADIndexGameclassifyRecyclerAdapter adapter = new ADIndexGameclassifyRecyclerAdapter((Activity) context);
            adapter.setGames(gameDetail.getIssuer_games());
            RecyclerView recyclerGameSameCp = (RecyclerView) headerHolder.findView(R.id.recycler_game_same_cp);
            recyclerGameSameCp.setFocusable(false);
            recyclerGameSameCp.setAdapter(adapter);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerGameSameCp.setLayoutManager(manager);
            recyclerGameSameCp.setFocusable(false);
            headerHolder.findView(R.id.same_cp_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) return;
                    // The issuer's id and name are wrapped in a GameCp so the list screen can load
                    // that issuer's games.
                    GameCp gameCp = new GameCp(gameDetail.getIssuer_id(), gameDetail.getIssuer());
                    ActivityNavigator.openGameListByCp((Activity) context, gameCp);
                }
            });
        }
    }

    /**
     * Runs from a post after layout, so getMeasuredWidth returns the real width handed to the
     * expandable text view; the HTML description is rendered through Html.fromHtml, or an empty
     * string is passed when it is empty.
     */
    private void setDescText(BaseHeaderViewHolder headerHolder) {
        Kate4ExpandableTextView descTv = (Kate4ExpandableTextView) headerHolder.findView(R.id.game_desc_tv);
        descTv.setExpandableText(!TextUtils.isEmpty(gameDetail.getGame_desc()) ? Html.fromHtml(gameDetail.getGame_desc()) : "", headerHolder.findView(R.id.game_desc_tv).getMeasuredWidth());
    }

    /**
     * Same steps as setDescText, applied to the update log content; it runs only from the post
     * made when updateLog is non-null.
     */
    private void setUpdateText(BaseHeaderViewHolder headerHolder) {
        Kate4ExpandableTextView updateTv = (Kate4ExpandableTextView) headerHolder.findView(R.id.game_update_tv);
        updateTv.setExpandableText( !TextUtils.isEmpty(updateLog.getContent()) ? Html.fromHtml(updateLog.getContent()) : "", headerHolder.findView(R.id.game_update_tv).getMeasuredWidth());
    }
}
