/*
 * Lists GameV2 items in a RecyclerView, with an optional header that shows either a hint label or
 * the user's downloaded games. The mode given to setMode picks the first data item's view type: a
 * big image card in MODE_BIG_GAME, a picture strip in MODE_IMAGES. It also decides what each
 * standard row's button does: toggle a follow, show an add/remove icon, or drive a download.
 * Follow clicks go to a FollowPresenter. It reports back through the FollowCallback methods, which
 * update the item's followed flag and redraw its row.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gm88.game.event.ChangeFragmentEvent;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.bean.Category;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.lanlara.game.R;
import com.jalravex.utils.download.DownloadInfo;
import app.social.FollowPresenter;
import app.core.mvp.community.view.FollowCallback;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Acts as the click listener for the follow buttons it binds, and as the FollowCallback that
 * receives the follow results.
 */
public class GameAdapter extends BaseRecycleViewAdapter<GameV2> implements View.OnClickListener,FollowCallback{
    private Category category;

    /**
     * Values for setMode. Any value other than MODE_ATTENTION or MODE_ADD, including the default
     * 0, gives rows a working download button.
     */
    public static final int MODE_ATTENTION = 1;
    public static final int MODE_BIG_GAME = 3;
    public static final int MODE_ADD = 4;
    public static final int MODE_IMAGES = 5;
    public static final int MODE_SIX = 6;
    public static final int MODE_SEVEN = 7;
    /**
     * 60dp in pixels, requested as both width and height when loading each row icon.
     */
    private final int iconSize;
    /**
     * Screen width minus 40dp. For example, a 1080px screen at density 3 gives 1080 - 120 = 960px,
     * the width requested for the big game image.
     */
    private final int itemWidth;

    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Read only when the header is bound, so a new list appears only after the header is rebound.
     */
    public void setDownloadTasks(ArrayList<DownloadInfo> downloadTasks) {
        this.downloadTasks = downloadTasks;
    }

    //下载的app列表
    private ArrayList<DownloadInfo> downloadTasks;
    //关键字
    private String keyword;

    /**
     * Matches of this text are highlighted in each game name at bind time; the value is read per
     * bind, so rows already shown keep the old highlight.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    //查看发现精选
    private boolean recommendMode;

    /**
     * When true, rows in download mode bind their root statistics layout with "FIND" and pass it
     * to the download button.
     */
    public void setRecommendMode(boolean recommendMode) {
        this.recommendMode = recommendMode;
    }

    public GameAdapter(Context context, ArrayList<GameV2> items) {
        super(context, items);
        // Both sizes are fixed at construction, so a later change in screen width is not
        // reflected.
        this.iconSize = DensityUtil.dp2px(context, 60);
        this.itemWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 40);
    }

    /**
     * Defaults to 0, which binds rows in the download-button branch.
     */
    private int mode;

    /**
     * Non-null only after setMode receives MODE_ATTENTION; onClick checks for null.
     */
    private FollowPresenter followPresenter;

    public void setMode(int mode) {
        this.mode = mode;
        if (mode == MODE_ATTENTION) {
            // The cast requires the adapter's context to be an Activity. Each call with
            // MODE_ATTENTION replaces the presenter with a new one.
            followPresenter = new FollowPresenter((Activity) context, this);
        }

    }

    /**
     * Which header it is depends on the header layout: if it has tv_hint it is a plain label,
     * otherwise it is the downloaded-games section.
     */
    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {
        //仅仅用来绘制header的！
        TextView tv_hint = holder.getTextView(R.id.tv_hint);
        if (tv_hint != null) {
            tv_hint.setVisibility(View.VISIBLE);
            // A tag set on the label overrides the fixed default text.
            if (tv_hint.getTag() == null) {
                tv_hint.setText("相关游戏");
            } else {
                tv_hint.setText(tv_hint.getTag().toString());
            }
        } else {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the header spans the
            // list and fits its content.
            holder.getRootView().setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.dowbloadGameList);
            // With no download tasks, the inner list is hidden and the empty-state layout is set
            // up with its padding, a 120dp image, text and a button.
            if (ListUtils.isEmptyCollection(downloadTasks)) {
                recyclerView.setVisibility(View.GONE);

                holder.findView(R.id.layout_unusual_state).setVisibility(View.VISIBLE);
                holder.findView(R.id.layout_unusual_state).setPadding(0, DensityUtil.dp2px(context, 40), 0, DensityUtil.dp2px(context, 40));
                holder.findView(R.id.ll_state_unusual).setPadding(0, 0, 0, 0);
                holder.getImageView(R.id.img_state_unusual).getLayoutParams().width = DensityUtil.dp2px(context, 120);
                holder.getImageView(R.id.img_state_unusual).requestLayout();
                holder.getImageView(R.id.img_state_unusual).setImageResource(R.drawable.bg_empty_favtory);
                holder.getTextView(R.id.tv_state_unusual).setText("您还没有下载过任何游戏");
                holder.getTextView(R.id.btn_state_unusual).setText("去首页逛逛");
                holder.getTextView(R.id.btn_state_unusual).setVisibility(View.VISIBLE);
                holder.findView(R.id.btn_state_unusual_rl).setVisibility(View.VISIBLE);
                // The button posts a ChangeFragmentEvent with index 0 on the default EventBus,
                // then starts MainActivityV2 from whichever activity ActivityStackManager reports
                // on top.
                holder.getTextView(R.id.btn_state_unusual).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new ChangeFragmentEvent(0));
                        Intent intent = new Intent(ActivityStackManager.getTopActivity(), MainActivityV2.class);
                        ActivityStackManager.getTopActivity().startActivity(intent);
                    }
                });
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                holder.findView(R.id.layout_unusual_state).setVisibility(View.GONE);
                // An adapter that is already set means the header was bound before. It is
                // refreshed in place instead of rebuilt, and the cast assumes only a
                // DownloadGameAdapter is ever set here.
                if (recyclerView.getAdapter() != null) {
                    ((DownloadGameAdapter) recyclerView.getAdapter()).setData(downloadTasks, true);
                } else {
                    DownloadGameAdapter downloadGameAdapter = new DownloadGameAdapter(context, downloadTasks);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    recyclerView.setAdapter(downloadGameAdapter);
                }
            }
        }
    }


    /**
     * Only data position 0 can get a special type: 12 in MODE_BIG_GAME, 14 in MODE_IMAGES. Every
     * other position or mode falls back to the base type.
     */
    @Override
    protected int getCustomItemViewType(int position) {
        // the first item gets a special layout in the big-game and image modes
        if(toDataPosition(position) == 0
                && mode == MODE_BIG_GAME){
            return 12;
        }
        if(toDataPosition(position) == 0
                && mode == MODE_IMAGES){
            return 14;
        }
        return super.getCustomItemViewType(position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LogUtil.logDebug("onSubCreateViewHolder");
        // Type 12 inflates the big-game card. Type 14 uses the same vertical layout as the default
        // row, but with the ViewHolderImgsGame subclass so bindGameImages can recognise it.
        if(viewType == 12){
            return new ViewHolderBigGame(LayoutInflater.from(context).inflate(R.layout.v2_index_item_big_game_item, parent, false));
        }else if(viewType == 14){
            return new ViewHolderImgsGame(LayoutInflater.from(context).inflate(R.layout.v2_index_item_vertical_game_item, parent, false));
        }
        return new ViewHolderVGame(LayoutInflater.from(context).inflate(R.layout.v2_index_item_vertical_game_item, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, GameV2 gameV2, int position) {
        // ViewHolderImgsGame extends ViewHolderVGame, so picture rows also take this branch.
        if (holder instanceof ViewHolderVGame) {
            ViewHolderVGame viewHolder = (ViewHolderVGame) holder;
            {
                ImageUtils.loadImage(context, viewHolder.indexItemGameIc, gameV2.getIcon(), R.drawable.default_game_icon, iconSize, iconSize);

            }
            ViewUtils.setHighlightedText(viewHolder.indexItemGameName, gameV2.getGame_name(), keyword);
            viewHolder.indexItemGameDesc.setText(gameV2.getContent());
            ViewUtils.fillGameTags(context, viewHolder.indexItemGameTags, gameV2.getTagsSpecial());
            // Each branch sets which action widget is visible. These holders are reused across
            // rows, so a view changed here keeps that state until it is set again.
            if (mode == MODE_ATTENTION) {
                viewHolder.actionView.setVisibility(View.GONE);
                ViewUtils.setFollowButtonState(viewHolder.attentionGame, gameV2.isFollowed());
                viewHolder.attentionGame.setVisibility(View.VISIBLE);
                viewHolder.attentionGame.setOnClickListener(this);
                // The game and its bind position ride on the button so the shared onClick knows
                // which item was tapped.
                viewHolder.attentionGame.setTag(R.id.tag_obj, gameV2);
                viewHolder.attentionGame.setTag(R.id.tag_index, position);
            } else if(mode == MODE_ADD){
                viewHolder.actionView.setVisibility(View.GONE);
                viewHolder.attentionGame.setVisibility(View.GONE);
                viewHolder.addGameIv.setVisibility(View.VISIBLE);
                // isSelected picks the delete icon for a game already chosen and the add icon
                // otherwise.
                viewHolder.addGameIv.setImageResource(gameV2.isSelected ? R.drawable.ic_game_delete : R.drawable.ic_game_add);
                viewHolder.gameDownloadBtn.setVisibility(View.GONE);
                viewHolder.gameDownloadBtn.setCooperationView(null);
                viewHolder.indexItemGameDesc.setVisibility(View.VISIBLE);
                viewHolder.indexItemGameTags.setVisibility(View.VISIBLE);
            } else {
                // Default branch: the download button gets the game plus companion views, and the
                // tags view is in both its hide and show lists.
                viewHolder.actionView.setContentDescription(gameV2.getGame_name());
                viewHolder.gameDownloadBtn.setCooperationView(viewHolder.actionView);
                viewHolder.gameDownloadBtn.setNeedHideViewWhenDownload(viewHolder.indexItemGameDesc, viewHolder.indexItemGameTags);
                viewHolder.gameDownloadBtn.setNeedShowViewWhenDownloadFinish(viewHolder.indexItemGameTags, viewHolder.indexItemGameStateinfo);
                viewHolder.gameDownloadBtn.setGameV2(gameV2);
                if (recommendMode) {
                    viewHolder.itemLayoutRoot.bind("FIND", gameV2);
                    viewHolder.gameDownloadBtn.setRecommendGameView(viewHolder.itemLayoutRoot);
                }
            }

            // The picture strip is built only for position 0 in MODE_IMAGES. bindGameImages does
            // nothing unless the holder is a ViewHolderImgsGame.
            if (position == 0 && mode == MODE_IMAGES) {
                bindGameImages(holder, gameV2);
            } else {
                viewHolder.recycler_gameinfo_pics.setVisibility(View.GONE);
            }

        } else if(holder instanceof ViewHolderBigGame){
            // The big card finds its views by id through the base holder instead of through bound
            // fields.
            BaseRecyeViewViewHolder vh = (BaseRecyeViewViewHolder) holder;
            vh.getTextView(R.id.v2_category_game_name).setText(gameV2.getGame_name());
            vh.getTextView(R.id.v2_category_game_content).setText(gameV2.getContent());
            ImageUtils.loadImage(context,
                    vh.getImageView(R.id.v2_category_game_image),
                    gameV2.getIcon(),
                    R.drawable.default_info_pic_one_big,
                    itemWidth, DensityUtil.dp2px(context, 214));
        }
    }

    /**
     * Fills the horizontal strip with one view per image URL and sizes each view to the image's
     * orientation once the bitmap loads.
     */
    private void bindGameImages(RecyclerView.ViewHolder holder, GameV2 gameV2) {
        if (holder instanceof ViewHolderImgsGame) {
            ViewHolderImgsGame vholder = (ViewHolderImgsGame) holder;
            if (ListUtils.isEmptyCollection(gameV2.getImgs())) {
                vholder.recycler_gameinfo_pics.setVisibility(View.GONE);
            } else {
                // Computed once per adapter by scaling a 1080px reference width. On a 720px screen
                // the ratio is 0.667, so small is 266x426 and big is 540x285.
                if (smallPicSize == null) {
                    float ratio = DensityUtil.getScreenWidth(context) * 1.0f / 1080;
                    smallPicSize = new Point((int) (ratio * 400), (int) (ratio * 640));
                    bigPicSize = new Point((int) (ratio * 810), (int) (ratio * 428));
                }
                vholder.recycler_gameinfo_pics.setVisibility(View.VISIBLE);
                // The wrapper's tag holds the id of the game whose strip is already built; the
                // same id returns early, so pictures are not inflated and loaded again.
                String data = (String) vholder.recycler_gameinfo_pics_wrapper.getTag(R.id.tag_obj);
                if (gameV2.getGame_id().equals(data)) {
                    return;
                }
                // Views from a different game are removed before the new ones are added.
                vholder.recycler_gameinfo_pics_wrapper.removeAllViews();
                for (int i = 0; i < gameV2.getImgs().size(); i++) {
                    View itemView = LayoutInflater.from(context).inflate(R.layout.banner_gameinfo_item, null);
                    // Each picture gets its own target. A bitmap wider than tall takes bigPicSize;
                    // a square or tall one takes smallPicSize.
                    CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            final ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
                            if (resource.getWidth() > resource.getHeight()) {
                                imageView.getLayoutParams().height = bigPicSize.y;
                                imageView.getLayoutParams().width = bigPicSize.x;
                            } else {
                                imageView.getLayoutParams().height = smallPicSize.y;
                                imageView.getLayoutParams().width = smallPicSize.x;
                            }
                            // Setting the layout params again makes the view lay out with the new
                            // size.
                            imageView.setLayoutParams(imageView.getLayoutParams());
                            imageView.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    };
                    // RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory for these
                    // previews.
                    Glide.with(context).asBitmap().load(gameV2.getImgs().get(i)).format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.default_info_pic_one).into(target);
                    vholder.recycler_gameinfo_pics_wrapper.addView(itemView);

                }
                // The tag is set after every view is added, so the early-return check above
                // matches only a fully built strip.
                vholder.recycler_gameinfo_pics_wrapper.setTag(R.id.tag_obj, gameV2.getGame_id());
            }
        }
    }

    private Point smallPicSize, bigPicSize;

    @Override
    public void onClick(View view) {
        // Ignores the click when ClickGuard reports it as a too-fast repeat.
        if (ClickGuard.isFastClick()) return;
        GameV2 gameV2 = (GameV2) view.getTag(R.id.tag_obj);
        // The index is the data position stored at bind time; it comes back in onGameFollowChanged.
        int index = (int) view.getTag(R.id.tag_index);
        // Without a presenter, which means the adapter was never put in MODE_ATTENTION, the click
        // does nothing.
        if (followPresenter != null) {
            followPresenter.toggleGameFollow(gameV2.getGame_id(), gameV2.isFollowed(), index, view);
        }
    }

    /**
     * Detaches the download button's listener before the holder is reused for another game.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ViewHolderVGame) {
            ((ViewHolderVGame) holder).gameDownloadBtn.removeDownloadListener();
        }
    }

    /**
     * Only game follow results matter to this adapter, so the other FollowCallback methods are
     * empty.
     */
    @Override
    public void onUserFollowChanged(String gameId, boolean isFollowed, int position) {

    }

    /**
     * The game id is checked against the item now at that position, so a result for a list that
     * has since changed updates nothing.
     */
    @Override
    public void onGameFollowChanged(String gameId, boolean isFollowed, int position) {
        GameV2 gameV2 = getItems().get(position);
        if (gameId.equals(gameV2.getGame_id())) {
            gameV2.setFollowed(isFollowed);
            // headerCount turns the data position into an adapter position; with one header, data
            // position 2 redraws adapter item 3.
            notifyItemChanged(position + headerCount);
        }
    }

    @Override
    public void onForumFollowChanged(String gameId, boolean isFollowed, int position) {
    }

    @Override
    public void onTopicFollowChanged(String gameId, boolean isFollowed, int position) {

    }

    /**
     * Holder for view type 14. It has the same fields as ViewHolderVGame and exists so
     * bindGameImages can tell the picture row apart.
     */
    public static class ViewHolderImgsGame extends ViewHolderVGame{

        public ViewHolderImgsGame(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder whose annotated fields are filled by ButterKnife.bind from the item view.
     */
    public static class ViewHolderVGame extends RecyclerView.ViewHolder {
        @BindView(R.id.index_item_game_ic)
        ImageView indexItemGameIc;
        @BindView(R.id.index_item_game_name)
        TextView indexItemGameName;
        @BindView(R.id.index_item_game_desc)
        TextView indexItemGameDesc;
        @BindView(R.id.index_item_game_stateinfo)
        TextView indexItemGameStateinfo;
        @BindView(R.id.index_item_game_tags)
        FlexboxLayout indexItemGameTags;
        @BindView(R.id.game_downloadBtn)
        DownloadGameProgressV2 gameDownloadBtn;
        @BindView(R.id.actionView)
        TextView actionView;
        @BindView(R.id.game_download_count)
        TextView gameDownloadCount;
        @BindView(R.id.add_game)
        TextView addGame;
        @BindView(R.id.attention_game)
        TextView attentionGame;
        @BindView(R.id.add_game_iv)
        ImageView addGameIv;
        @BindView(R.id.recycler_gameinfo_pics)
        HorizontalScrollView recycler_gameinfo_pics;
        @BindView(R.id.recycler_gameinfo_pics_wrapper)
        LinearLayout recycler_gameinfo_pics_wrapper;
        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout itemLayoutRoot;

        public ViewHolderVGame(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for view type 12; it has no bound fields and finds views by id through the base
     * class.
     */
    public static class ViewHolderBigGame extends BaseRecyeViewViewHolder{

        public ViewHolderBigGame(View itemView) {
            super(itemView);
        }
    }
}
