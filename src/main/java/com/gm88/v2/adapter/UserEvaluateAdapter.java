/*
 * Renders a user's game evaluations: avatar, VIP-aware name, relative time, game icon and name,
 * rating, text, and comment and like counts. Every clickable area shares actionClickListener and
 * carries the evaluation and its bound position in keyed tags. Clicks are dispatched by view id to
 * a like toggle that requires login, the game page, the author's profile, or an author-only
 * edit/delete menu. Like, unlike and delete requests go to presenters supplied through the
 * setters, which must be set before those actions are used.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.social.CommentDeletePresenter;
import app.social.LikeSheetPresenter;

import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameEvaluate;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.DotsView;
import com.gm88.v2.window.UserActionWindow;
import com.lanlara.game.R;
import com.xl.ratingbar.MyRatingBar;

import java.util.ArrayList;

/**
 * Description:用户评价信息
 */

public class UserEvaluateAdapter extends BaseRecycleViewAdapter<GameEvaluate> {
    private CommentDeletePresenter deleteListener;
    /**
     * 48dp converted to pixels once, and reused for both the author avatar and the game icon.
     */
    private final int avatarSize;
    private String source;
    private LikeSheetPresenter likeListener;

    public UserEvaluateAdapter(Context context, ArrayList<GameEvaluate> items) {
        super(context, items);
        this.avatarSize = DensityUtil.dp2px(context,48);
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int type) {
        return new ViewHolderEvaluate(LayoutInflater.from(context)
                .inflate(R.layout.v2_item_user_discuss, viewGroup, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, GameEvaluate evaluate, int position) {
        // Holders of any other type are left untouched.
        if (holder instanceof ViewHolderEvaluate == false) return;
        ViewHolderEvaluate viewHolder = (ViewHolderEvaluate) holder;
        ImageUtils.loadImage(context, viewHolder.getImageView(R.id.user_avatar), evaluate.getAvatar(), R.drawable.default_user,avatarSize,avatarSize);
        ((CircleImageView)viewHolder.getImageView(R.id.user_avatar)).loadAvatar(evaluate,viewHolder.getImageView(R.id.vip_avatar_iv));
        // The stored time is in seconds and is scaled by 1000 to milliseconds before relative
        // formatting.
        viewHolder.getTextView(R.id.publish_time).setText(TimeUtils.formatRelativeTime(evaluate.getTime() * 1000L));
        viewHolder.getTextView(R.id.user_name).setText(evaluate.getName());
        //头像是否是vip
        ViewUtils.setVipNameColor(viewHolder.getTextView(R.id.user_name),evaluate, R.color.v2_text_color_first);
        //解决RecycleView视图复用问题
        if (UserManager.getInstance().getUserInfo() != null &&
                UserManager.getInstance().getUserInfo().getUid().equals(evaluate.getUser_id())){
            // Only the author of the evaluation gets the action menu, and when no user info is
            // present the menu stays hidden. The evaluation and position go into keyed tags for
            // the click handler.
            viewHolder.findView(R.id.evaluate_action).setVisibility(View.VISIBLE);
            viewHolder.findView(R.id.evaluate_action).setTag(R.id.tag_obj,evaluate);
            viewHolder.findView(R.id.evaluate_action).setTag(R.id.tag_index,position);
            viewHolder.findView(R.id.evaluate_action).setOnClickListener(actionClickListener);
        } else {
            viewHolder.findView(R.id.evaluate_action).setVisibility(View.GONE);
        }

        // The game icon reuses the avatar size and takes the default user drawable as its
        // placeholder.
        ImageUtils.loadImage(context, viewHolder.getImageView(R.id.game_icon), evaluate.getIcon(), R.drawable.default_user,avatarSize,avatarSize);
        ViewUtils.bindPersonalInfo(viewHolder.findView(R.id.personal_info_ll), viewHolder.getTextView(R.id.personal_title),viewHolder.getImageView(R.id.personal_icon), evaluate);
        viewHolder.getTextView(R.id.game_name).setText(evaluate.getGame_name());
        // Shows the game's total evaluation count, formatted and followed by the label.
        viewHolder.getTextView(R.id.evaluate_count).setText(ViewUtils.formatCount(evaluate.getComment_total_cnt()) + " 评价");
        ((MyRatingBar)viewHolder.findView(R.id.game_rate)).setStar(evaluate.getScore());
        viewHolder.getTextView(R.id.game_evaluate_content).setText(evaluate.getContent());
        // Tapping the author block opens that user's profile through the same listener.
        viewHolder.findView(R.id.post_person).setOnClickListener(actionClickListener);
        viewHolder.findView(R.id.post_person).setTag(R.id.tag_obj,evaluate);
        viewHolder.findView(R.id.post_person).setTag(R.id.tag_index,position);
        viewHolder.getTextView(R.id.action_discuss).setText(ViewUtils.formatCountText(evaluate.getComment_cnt()));
        viewHolder.getTextView(R.id.action_zan).setText(ViewUtils.formatCountText(evaluate.getLike_cnt()));
        // The icon is set in both branches so a recycled holder can't keep the previous row's
        // liked state.
        if (evaluate.isLiked()) {
            viewHolder.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small_selected);
        } else {
            viewHolder.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small);
        }
        viewHolder.findView(R.id.action_zan_ll).setOnClickListener(actionClickListener);
        viewHolder.findView(R.id.action_zan_ll).setTag(R.id.tag_obj,evaluate);
        viewHolder.findView(R.id.action_zan_ll).setTag(R.id.tag_index,position);
        // Every view given actionClickListener also gets tag_obj and tag_index, and onClick relies
        // on both being present.
        viewHolder.findView(R.id.game_info_ll).setOnClickListener(actionClickListener);
        viewHolder.findView(R.id.game_info_ll).setTag(R.id.tag_obj,evaluate);
        viewHolder.findView(R.id.game_info_ll).setTag(R.id.tag_index,position);
    }

    public void setSource(String source) {
        this.source = source;
    }


    /**
     * One listener serves all four clickable areas, dispatching on the view id.
     */
    View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Rapid repeat taps are dropped before any tag is read.
            if (ClickGuard.isFastClick()) return;
            final GameEvaluate evaluate = (GameEvaluate) view.getTag(R.id.tag_obj);
            // Unboxes the position stored at bind time, which is used to reach the same item in
            // the list.
            final int index = (int) view.getTag(R.id.tag_index);
            switch (view.getId()) {
                case R.id.action_zan_ll:
                    // Liking requires login; without it, a login-source event is logged and the
                    // login dialog is shown.
                    if (!UserManager.getInstance().isLoggedIn()) {
                        UStatisticsUtil.onEvent("LOGIN_SOURCE",evaluate.getComment_id(),"game_evalaute","点赞");
                        ActivityNavigator.showLoginDialog((Activity) context);
                    } else {
                        if (evaluate.isLiked()) {
                            // For an unlike, the request goes out first, then the icon and the
                            // stored item are updated locally.
                            likeListener.unlikeTarget(evaluate.getComment_id(), "comment", index,view);
                            ((ImageView) view.findViewById(R.id.action_zan_iv)).setImageResource(R.drawable.ic_info_zan_small);

                            int likeCount = Integer.parseInt(getItems().get(index).getLike_cnt());
                            // The item is liked in this branch, so the count drops by one and "12"
                            // becomes "11". like_cnt must hold a plain integer, or parseInt throws
                            // NumberFormatException.
                            getItems().get(index).setLike_cnt("" + (likeCount - (getItems().get(index).isLiked() ? 1 : 0)));
                            getItems().get(index).setLiked(false);
                        } else {
                            ((DotsView) view.findViewById(R.id.action_zan_dotview)).playAnimation();
                            ((ImageView) view.findViewById(R.id.action_zan_iv)).setImageResource(R.drawable.ic_info_zan_small_selected);
                            ViewUtils.animateScaleIn(((ImageView) view.findViewById(R.id.action_zan_iv)));
                            int likeCount = Integer.parseInt(getItems().get(index).getLike_cnt());
                            // This mirrors the unlike case: an item not yet liked goes up by one,
                            // from "11" to "12". The liked flag is set before the like request is
                            // sent.
                            getItems().get(index).setLike_cnt("" + (likeCount + (getItems().get(index).isLiked() ? 0 : 1)));
                            getItems().get(index).setLiked(true);
                            likeListener.likeTarget(evaluate.getComment_id(), "comment", index,view);
                        }
                    }
                    break;
                case R.id.game_info_ll:
                    // Opens the game's detail page by its game id.
                    ActivityNavigator.openGameInfo((Activity) context,evaluate.getGame_id());
                    break;
                case R.id.post_person:

                    ActivityNavigator.openUserDetail((Activity) context, evaluate.getUser_id());
                    break;
                case R.id.evaluate_action:
                    // Shows a menu offering 修改 and 删除 at the bottom of the activity's content
                    // view, so context must be a BaseActivityV2.
                    new UserActionWindow((Activity) context,new UserActionWindow.ActionListener() {
                        @Override
                        public void onActionSelected(String action) {
                            // The compared strings must match the labels passed to the window.
                            // Delete hands the comment id and the item's current index, found by
                            // equality, to the delete presenter for confirmation.
                            if (action.equals("删除")){
                                //确认是否删除

                            deleteListener.confirmDelete(evaluate.getComment_id(),getItems().indexOf(evaluate));

                            }else if (action.equals("修改")){
                                // Edit converts the attached game info to a GameV2 and opens the
                                // submit screen prefilled with this evaluation.
                                ActivityNavigator.openGameEvaluateSubmitWithEvaluate((Activity) context, GameDetail.coverGameV2(evaluate.getGame_info()),evaluate);
                            }
                        }
                    },"修改","删除").getPopupWindow().showAtLocation(((BaseActivityV2) context).getContentView(), Gravity.BOTTOM,0,0);
                    break;
            }
        }
    };

    /**
     * Must be set before the author picks delete from the menu.
     */
    public void setDeleteListener(CommentDeletePresenter deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Must be set before a logged-in user taps like.
     */
    public void setLikeListener(LikeSheetPresenter likeListener) {
        this.likeListener = likeListener;
    }

    public static class ViewHolderEvaluate extends BaseRecyeViewViewHolder {

        public ViewHolderEvaluate(View itemView) {
            super(itemView);
        }
    }
}
