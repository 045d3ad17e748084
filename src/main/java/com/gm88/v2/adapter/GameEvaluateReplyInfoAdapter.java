/*
 * Shows the replies under a game evaluation, each with avatar, author, optional reply target,
 * relative time, content, like and dislike counts, and edit and delete controls for the logged-in
 * author. Binding stores the reply on every clickable view under R.id.tag_obj and attaches the one
 * shared actionClickListener, which reads that tag back and dispatches on the view id. Likes and
 * dislikes are handed to presenters supplied through setLikeListener and setDissListener, so both
 * must be set before a logged-in user taps those buttons. Edits go through a bottom input dialog
 * and a game.comment_edit request; deletes go through a confirm window and a game.comment_del
 * request. The context is cast to Activity, AppCompatActivity and BaseActivityV2, so it must be
 * all three.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.social.LikePresenter;
import app.social.LikeSheetPresenter;

import app.common.ToastUtils;
import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.bean.BnCommentReplyInfo;
import com.gm88.game.event.CommentRefreshEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.DotsView;
import com.gm88.v2.window.BottomInputDialog;
import com.gm88.v2.window.ConfirmActionWindow;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GameEvaluateReplyInfoAdapter extends BaseRecycleViewAdapter<BnCommentReplyInfo> {

    /**
     * Presenter for the like button; it stays null until setLikeListener is called.
     */
    private LikeSheetPresenter likeListener;
    /**
     * Presenter for the dislike button; it stays null until setDissListener is called.
     */
    private LikePresenter dissListener;

    private int avatarSize;

    public GameEvaluateReplyInfoAdapter(Context context, ArrayList<BnCommentReplyInfo> data) {
        super(context, data);

        avatarSize = DensityUtil.dpToPx(context,24);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout_ attributes on the XML root are not applied
        // to the row.
        BaseRecyeViewViewHolder holder = new BaseRecyeViewViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.gameinfo_comment_reply_item, null));
        return holder;
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, BnCommentReplyInfo data, int position) {
        // The cast holds because onCreateItemViewHolder only ever creates BaseRecyeViewViewHolder.
        bindReplyItem((BaseRecyeViewViewHolder) holder, data, position);
    }

    private void bindReplyItem(BaseRecyeViewViewHolder holder, BnCommentReplyInfo data, int position) {
        ImageUtils.loadImage(context,holder.getImageView(R.id.img_gameinfo_comment_avator),data.getAvatar(),R.drawable.default_user,avatarSize,avatarSize);
        ((CircleImageView)holder.getImageView(R.id.img_gameinfo_comment_avator)).loadAvatar(data, holder.getImageView(R.id.vip_avatar_iv));

        // Server time in seconds is converted to milliseconds. The long literal makes the product
        // long even when the time is an int: for example, 1,700,000,000 seconds gives
        // 1,700,000,000,000 ms, far above the int maximum of 2,147,483,647.
        holder.getTextView(R.id.txt_game_comment_time).setText(TimeUtils.formatRelativeTime(data.getTime() * 1000L));

        // The tag must be set before a click, because actionClickListener takes the reply from
        // R.id.tag_obj.
        holder.getImageView(R.id.img_gameinfo_comment_avator).setTag(R.id.tag_obj, data);
        holder.getImageView(R.id.img_gameinfo_comment_avator).setOnClickListener(actionClickListener);

        //回复不显示讨论按钮
        holder.findView(R.id.action_discuss_ll).setVisibility(View.GONE);

        holder.getTextView(R.id.txt_comment_username).setText(data.getUser_name());
        holder.getTextView(R.id.txt_comment_username).setTag(R.id.tag_obj, data);
        holder.getTextView(R.id.txt_comment_username).setOnClickListener(actionClickListener);
        ViewUtils.setVipNameColor(holder.getTextView(R.id.txt_comment_username), data, R.color.v2_text_color_first);

        // A non-empty reply target shows the reply label and the target's name, which opens that
        // user on click. Otherwise both are hidden and the personal-info strip is bound instead.
        // Each branch sets every view it touches because the row may be recycled from the other
        // case.
        if (!TextUtils.isEmpty(data.getReply_user_name()) ) {
            holder.getTextView(R.id.txt_comment_reply).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.txt_comment_reply_username).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.txt_comment_reply_username).setText(data.getReply_user_name());
            holder.getTextView(R.id.txt_comment_reply_username).setTag(R.id.tag_obj, data);
            holder.getTextView(R.id.txt_comment_reply_username).setOnClickListener(actionClickListener);
            ViewUtils.setVipReplyColor(holder.getTextView(R.id.txt_comment_reply_username), data, R.color.v2_text_color_first);
            //回复时不显示个性化数据
            holder.findView(R.id.personal_info_ll).setVisibility(View.GONE);
        }else {
            holder.getTextView(R.id.txt_comment_reply).setVisibility(View.GONE);
            holder.getTextView(R.id.txt_comment_reply_username).setVisibility(View.GONE);

            ViewUtils.bindPersonalInfo(holder.findView(R.id.personal_info_ll),
                    holder.getTextView(R.id.personal_title), holder.getImageView(R.id.personal_icon),
                    data);
        }

        // A deleted reply keeps its row but shows grey placeholder text and hides the reply button
        // and like/dislike bar. The edit/delete group is made INVISIBLE rather than GONE, so it
        // still takes up its space.
        if (data.isDeled()) {
            holder.getTextView(R.id.txt_game_comment_content).setText("该条回复已删除");
            holder.getTextView(R.id.txt_game_comment_content).setTextColor(context.getResources().getColor(R.color.v2_text_color_909090));
            holder.getTextView(R.id.reply_btn).setVisibility(View.GONE);
            holder.findView(R.id.user_action).setVisibility(View.GONE);
            holder.findView(R.id.updateLl).setVisibility(View.INVISIBLE);
        } else {
            holder.getTextView(R.id.txt_game_comment_content).setText(data.getComment());
            // The colour is reset on every bind, because a recycled row may still carry the grey
            // deleted colour.
            holder.getTextView(R.id.txt_game_comment_content).setTextColor(context.getResources().getColor(R.color.v2_text_color_first));

            holder.getTextView(R.id.reply_btn).setVisibility(View.VISIBLE);
            holder.findView(R.id.user_action).setVisibility(View.VISIBLE);

            // Edit and delete are shown only when a user is logged in and their uid equals the
            // reply's user_id; in every other case the group is GONE.
            if(UserManager.getInstance().isLoggedIn()) {
                if (UserManager.getInstance().getUserInfo().getUid().equals(data.getUser_id())) {
                    holder.findView(R.id.updateLl).setVisibility(View.VISIBLE);
                    holder.findView(R.id.comment_update).setTag(R.id.tag_obj, data);
                    holder.findView(R.id.comment_update).setOnClickListener(actionClickListener);
                    holder.findView(R.id.comment_delete).setTag(R.id.tag_obj, data);
                    holder.findView(R.id.comment_delete).setOnClickListener(actionClickListener);
                } else {
                    holder.findView(R.id.updateLl).setVisibility(View.GONE);
                }
            } else {
                holder.findView(R.id.updateLl).setVisibility(View.GONE);
            }

            //赞、踩
            holder.getTextView(R.id.action_zan).setText(ViewUtils.formatCountText(data.getLike_cnt()));
            holder.findView(R.id.action_zan_ll).setTag(R.id.tag_obj, data);
            holder.findView(R.id.action_zan_ll).setOnClickListener(actionClickListener);

            holder.getTextView(R.id.action_diss).setText(ViewUtils.formatCountText(data.getDiss_cnt()));
            holder.findView(R.id.action_diss_ll).setTag(R.id.tag_obj, data);
            holder.findView(R.id.action_diss_ll).setOnClickListener(actionClickListener);
            // Icons are set from isLiked and isDissed on every bind, so a recycled row never keeps
            // another reply's selected state.
            if (data.isLiked()) {
                holder.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small_selected);
            } else {
                holder.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small);
            }
            if (data.isDissed()) {
                holder.getImageView(R.id.action_diss_iv).setImageResource(R.drawable.ic_info_diss_selected);
            } else {
                holder.getImageView(R.id.action_diss_iv).setImageResource(R.drawable.ic_info_diss_small);
            }
        }
    }

    /**
     * Empty content shows a toast and sends nothing. A null target returns silently. Otherwise a
     * token-bearing game.comment_edit request is sent carrying the new text and the reply's
     * comment_id.
     */
    private void updateComment(final CharSequence content, final BnCommentReplyInfo commentData) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showOnMainThread("内容不能为空");
            return;
        }

        if (commentData == null) {
            return;
        }

        Map<String, String> params = AppHelper.buildActionParamsWithToken("game.comment_edit");
        params.put("comment", content.toString());
        params.put("id", commentData.getComment_id());
        SignedApi.getInstance().requestAction(new BaseSubscriber((Activity)context){
            @Override
            public void onNext(Object o) {
                // The local model is changed only after the server reports success, and then the
                // whole list is redrawn.
                commentData.setComment(content.toString());
                GameEvaluateReplyInfoAdapter.this.notifyDataSetChanged();
            }
        }, params);
    }

    /**
     * Holds the dialog that is currently open; both callbacks clear it once the dialog is finished
     * with.
     */
    private BottomInputDialog inputDialog;
    /**
     * Shows the dialog, then prefills it with the reply's current text. Sending routes the content
     * to updateComment for this same reply.
     */
    private void showEditDialog(final BnCommentReplyInfo replyInfo) {
        inputDialog = new BottomInputDialog();
        inputDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "reply");
        inputDialog.setEditText(replyInfo.getComment());
        inputDialog.setCallback(new BottomInputDialog.ReplyCallback() {
            @Override
            public void onSend(CharSequence content) {
                updateComment(content, replyInfo);

                inputDialog = null;
            }

            @Override
            public void onDraftSaved(CharSequence editContent) {
                inputDialog = null;

            }
        });
    }

    /**
     * A single listener serves every clickable view in every row. It tells the rows apart by the
     * R.id.tag_obj value and the buttons apart by the view id.
     */
    View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns early when ClickGuard reports a rapid repeat, so a double tap does not start
            // two actions.
            if (ClickGuard.isFastClick()) {
                return;
            }
            // Every view that gets this listener has had its tag set in bindReplyItem, so infoData
            // is the reply bound to the tapped row.
            BnCommentReplyInfo infoData = (BnCommentReplyInfo) v.getTag(R.id.tag_obj);
            switch (v.getId()) {
                case R.id.img_gameinfo_comment_avator:
                case R.id.txt_comment_username:
                    // Both the avatar and the author name open the reply author's profile.
                    ActivityNavigator.openUserDetail((Activity) context, infoData.getUser_id());
                    break;

                case R.id.txt_comment_reply_username:
                    // The reply-target name opens the profile of the user being replied to, not
                    // the author.
                    ActivityNavigator.openUserDetail((Activity) context,infoData.getReply_user_id());
                    break;
                case R.id.action_diss_ll:
                    //去登陆
                    if (!UserManager.getInstance().isLoggedIn()) {
                        // A logged-out tap records a LOGIN_SOURCE event and shows the login
                        // dialog; no dislike is sent.
                        UStatisticsUtil.onEvent("LOGIN_SOURCE", infoData.getComment_id(), "game_evalaute", "踩");
                        ActivityNavigator.showLoginDialog((Activity) context);
                        return;
                    }

                    // Tapping toggles the dislike. An already-disliked reply sends unlike.
                    // Otherwise the dots animation plays and the selected icon is shown before
                    // dislike is sent. The position comes from indexOf on the item list, which is
                    // -1 when the reply is no longer present.
                    if (infoData.isDissed()) {
                        dissListener.unlike(infoData.getComment_id(), "comment", getItems().indexOf(infoData), v);
                    } else {
                        ((DotsView) v.findViewById(R.id.action_diss_dotview)).playAnimation();
                        (( ImageView )v.findViewById(R.id.action_diss_iv)).
                                setImageResource(R.drawable.ic_info_diss_selected);
                        ViewUtils.animateScaleIn((( ImageView )v.findViewById(R.id.action_diss_iv)));
                        dissListener.dislike(infoData.getComment_id(), "comment", getItems().indexOf(infoData), v);
                    }
                    break;

                case R.id.action_zan_ll:
                    //去登录
                    if (!UserManager.getInstance().isLoggedIn()) {
                        // This mirrors the dislike branch: a logged-out tap logs the login source
                        // and prompts for login.
                        UStatisticsUtil.onEvent("LOGIN_SOURCE", infoData.getComment_id(), "game_evalaute", "点赞");
                        ActivityNavigator.showLoginDialog((Activity) context);
                        return;
                    }

                    // Same toggle as dislike, but through the like presenter's likeTarget and
                    // unlikeTarget, with the icon and animation updated before the request.
                    if (infoData.isLiked()) {
                        likeListener.unlikeTarget(infoData.getComment_id(), "comment", getItems().indexOf(infoData), v);
                    } else {
                        ((DotsView) v.findViewById(R.id.action_zan_dotview)).playAnimation();
                        (( ImageView )v.findViewById(R.id.action_zan_iv)).
                                setImageResource(R.drawable.ic_info_zan_small_selected);
                        ViewUtils.animateScaleIn((( ImageView )v.findViewById(R.id.action_zan_iv)));
                        likeListener.likeTarget(infoData.getComment_id(), "comment", getItems().indexOf(infoData), v);
                    }
                    break;

                case R.id.comment_update:
                    showEditDialog(infoData);
                    break;

                case R.id.comment_delete:
                    ConfirmActionWindow confirmActionWindow = new ConfirmActionWindow(
                            (Activity)context , "删除回复", "确定要删除当前回复吗？", "删除", "取消",
                            new ConfirmActionWindow.ActionListener(){
                                @Override
                                public void onAction(String action) {
                                    // Only action_left sends game.comment_del; action_right does
                                    // nothing.
                                    if (action.equals("action_left")) {
                                        Map<String, String> params = AppHelper.buildActionParamsWithToken("game.comment_del");
                                        params.put("id", infoData.getComment_id());
                                        SignedApi.getInstance().requestAction(new BaseSubscriber((Activity)context){
                                            @Override
                                            public void onNext(Object o) {
                                                // On success no item is removed here. A
                                                // CommentRefreshEvent is posted instead, so EventBus
                                                // subscribers reload the list.
                                                EventBus.getDefault().post(new CommentRefreshEvent());
                                            }
                                        }, params);
                                    } else if (action.equals("action_right")) {
                                    }
                                }
                            });
                    // The window is shown at the bottom of the activity's content view, which
                    // requires the context to be a BaseActivityV2.
                    confirmActionWindow.getPopupWindow().showAtLocation(((BaseActivityV2) context).getContentView(), Gravity.BOTTOM, 0, 0);
                    break;
            }
        }
    };

    /**
     * Must be called before a logged-in user taps dislike, because the click handler calls this
     * presenter directly.
     */
    public void setDissListener(LikePresenter dissListener) {
        this.dissListener = dissListener;
    }

    /**
     * Must be called before a logged-in user taps like, because the click handler calls this
     * presenter directly.
     */
    public void setLikeListener(LikeSheetPresenter likeListener) {
        this.likeListener = likeListener;
    }
}
