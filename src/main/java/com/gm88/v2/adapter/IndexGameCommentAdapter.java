/*
 * Renders game comments as items of a horizontal RecyclerView block and lets the user like them.
 * onCreateViewHolder inflates each row and opens the comment detail on a row tap. onBindViewHolder
 * fills the cover, text, author, like count and like icon from the IndexItem at that position, and
 * tags the like button with the item and its position. A like tap reaches onClick, which sends
 * logged-out users to the login dialog and otherwise asks LikeSheetPresenter to like or unlike.
 * The LikeView callbacks onLiked and onUnliked then update the item and rebind just that row.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.social.LikeSheetPresenter;
import app.core.mvp.community.view.LikeView;

import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.DotsView;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.gm88.v2.view.round.RoundImageView;
import com.lanlara.game.R;

import java.util.ArrayList;

/**
 * 发现页中游戏评论，横向block item渲染使用
 */
public class IndexGameCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, LikeView {
    private Context context;
    /**
     * Taken from block.getData(); RecyclerView positions index straight into this list.
     */
    private ArrayList<IndexItem> items;
    private IndexBlock block;
    private int blockIndex;

    /**
     * Pixel sizes are converted from dp once and reused on every bind: 105dp by 200dp for the
     * cover and 20dp square for the avatar.
     */
    private final int imageWidth, avatarSize, imageHeight;

    /**
     * Built with this adapter as its LikeView, so like and unlike results are delivered to onLiked
     * and onUnliked.
     */
    private LikeSheetPresenter presenter;

    public IndexGameCommentAdapter(Context context, IndexBlock block, int blockIndex) {
        this.context = context;
        items = block.getData();
        this.block = block;
        this.blockIndex = blockIndex;

        imageWidth = DensityUtil.dp2px(context, 105);
        avatarSize = DensityUtil.dp2px(context, 20);
        imageHeight = DensityUtil.dp2px(context, 200);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        presenter = new LikeSheetPresenter((Activity) context, this);
    }

    /**
     * Marks the item liked and raises its stored count by one. For example, a like_cnt of "12" is
     * parsed to 12, becomes 13 and is stored back as "13". notifyItemChanged then rebinds the row,
     * so the icon and the getLike_cntFormat text pick up the change. index is the bind-time
     * position that onClick read from the button's tag.
     */
    @Override
    public void onLiked(String type, String id, int index) {
        items.get(index).setLiked(true);
        items.get(index).setLike_cnt((NumberUtils.parseIntSafe(items.get(index).getLike_cnt()) + 1) + "");
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onUnliked(String type, String id, int index) {
        items.get(index).setLiked(false);
        // Mirror of onLiked; nothing stops the count going below zero if the stored value
        // was already "0".
        items.get(index).setLike_cnt((NumberUtils.parseIntSafe(items.get(index).getLike_cnt()) - 1) + "");
        notifyItemChanged(index);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderVGame) {
            ViewHolderVGame viewHolderVGame = (ViewHolderVGame) holder;
            IndexItem item = items.get(position);

            ImageUtils.loadImage(context, viewHolderVGame.gameCommentIv, item.getImage(), R.drawable.default_info_pic_one, imageHeight, imageWidth);
            viewHolderVGame.gameCommentTv.setText(item.getComment());
            viewHolderVGame.gameCommentCount.setText(item.getLike_cntFormat());
            viewHolderVGame.gameCommentUserName.setText(item.getUser_name());
            ImageUtils.loadImage(context, viewHolderVGame.gameCommentUserIv, item.getAvatar(), R.drawable.default_user, avatarSize, avatarSize);

            // Both branches set the icon because holders are recycled; a row showing a liked item
            // could otherwise pass its highlighted icon to an unliked one.
            if (item.isLiked()) {
                viewHolderVGame.gameCommentZanIv.setImageResource(R.drawable.ic_zan_primary);
            } else {
                viewHolderVGame.gameCommentZanIv.setImageResource(R.drawable.ic_zan_black);
            }
            // A single listener, the adapter itself, serves every row. The two tags let onClick
            // recover which item was tapped and at which position.
            viewHolderVGame.action_zan_ll.setOnClickListener(this);
            viewHolderVGame.action_zan_ll.setTag(R.id.tag_obj, item);
            viewHolderVGame.action_zan_ll.setTag(R.id.tag_index, position);
            // Reports this position as shown for statistics on every bind, together with the block
            // and its index.
            UStatisticsUtil.onEventWhenShowInFind(context,viewHolderVGame.itemLayoutRoot, block, blockIndex,position);
        }
    }

    @Override
    public void onClick(View v) {
        IndexItem item = (IndexItem) v.getTag(R.id.tag_obj);
        // A logged-out user gets a login-source event and the login dialog, and no like request is
        // sent.
        if (!UserManager.getInstance().isLoggedIn()) {
            UStatisticsUtil.onEvent("LOGIN_SOURCE", item.getComment_id(), "game_evalaute", "点赞");
            ActivityNavigator.showLoginDialog((Activity) context);
            return;
        }
        // The position comes from the tag set at bind time, not from a holder.
        int index = (int) v.getTag(R.id.tag_index);
        // Liked items send an unlike; the view state is then updated only in onUnliked.
        if (item.isLiked()) {
            presenter.unlikeTarget(item.getComment_id(),"comment",index, v);
        } else {
            ((DotsView)v.findViewById(R.id.action_zan_dotview)).playAnimation();
            ((ImageView) v.findViewById(R.id.game_comment_zan_iv)).setImageResource(R.drawable.ic_zan_black);
            // Together with the dots animation, this plays the like feedback right away, before
            // likeTarget is called. The final icon and count are set only when onLiked rebinds the
            // row.
            ViewUtils.animateScaleIn(((ImageView) v.findViewById(R.id.game_comment_zan_iv)));
            presenter.likeTarget(item.getComment_id(),"comment",index, v);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new ViewHolderVGame(LayoutInflater.from(context).inflate(R.layout.v2_find_item_horizontal_game_comment, parent, false));

        // Set once per holder rather than per bind, so the listener must read the holder's current
        // position on each tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns NO_POSITION (-1) when the holder is no longer tied to
                // an item; returning here avoids calling items.get(-1).
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                ActivityNavigator.openGameEvaluateDetail((Activity) context, items.get(holder.getAdapterPosition()).getComment_id(), false);
                // The tap is also logged with the block, its index, the position and the "FIND"
                // source.
                items.get(holder.getAdapterPosition()).onStat(block, blockIndex, holder.getAdapterPosition(), "FIND");
            }
        });

        return holder;
    }


    public static class ViewHolderVGame extends RecyclerView.ViewHolder {
        @BindView(R.id.game_comment_iv)
        RoundImageView gameCommentIv;
        @BindView(R.id.game_comment_tv)
        TextView gameCommentTv;
        @BindView(R.id.game_comment_user_iv)
        CircleImageView gameCommentUserIv;
        @BindView(R.id.game_comment_user_name)
        TextView gameCommentUserName;
        @BindView(R.id.game_comment_zan_iv)
        ImageView gameCommentZanIv;
        @BindView(R.id.game_comment_count)
        TextView gameCommentCount;
        @BindView(R.id.game_comment_zan)
        LinearLayout gameCommentZan;
        @BindView(R.id.action_zan_ll)
        RelativeLayout action_zan_ll;
        @BindView(R.id.action_zan_dotview)
        DotsView gameCommentZanDotsView;
        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout itemLayoutRoot;



        public ViewHolderVGame(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
