/*
 * Lists the replies under one post comment, telling direct replies to the original commenter apart
 * from replies to other replies, and handles like, complaint and user-profile taps. During binding
 * each clickable view gets its PostComment and list index as tags, which onClick reads back. Like
 * taps go through LikeSheetPresenter, which calls onLiked or onUnliked with that index so the
 * local count and flag are updated and the list redrawn. The context must be an Activity, since it
 * is cast in the constructor and in click handlers.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.social.LikeSheetPresenter;
import app.core.mvp.community.view.LikeView;

import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.bean.PostComment;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CircleImageView;
import com.lanlara.game.R;

import java.util.ArrayList;

public class PostsCommnetAdapter extends BaseRecycleViewAdapter<PostComment> implements LikeView,View.OnClickListener {

	/**
	 * Avatar size in pixels, 24dp converted once and used for all rows.
	 */
	private final int avatarSize;
	/**
	 * Its user id decides during binding whether a reply is drawn as first-level.
	 */
	private PostComment postComment;//最原始楼主
	private LikeSheetPresenter likePresenter;//点赞服务

	public PostsCommnetAdapter(Context context, ArrayList<PostComment> datas, PostComment postComment) {
		super(context, datas);
		avatarSize = DensityUtil.dp2px(context, 24);
		likePresenter = new LikeSheetPresenter((Activity) context, this);
		this.postComment = postComment;
	}

	@Override
	public void onLiked(String target_id, String the_id, int index) {
		// The count changes only when the local flag disagrees: like_cnt "5" with liked false
		// becomes "6" and liked; if already liked it stays "5". like_cnt must parse as an integer.
		int count=Integer.parseInt(getItems().get(index).getLike_cnt());
		count=count+(getItems().get(index).isLiked()?0:1);
		getItems().get(index).setLike_cnt(count+"");
		getItems().get(index).setLiked(true);
		notifyDataSetChanged();
	}

	@Override
	public void onUnliked(String target_id, String the_id, int index) {
		// Mirror of onLiked: "6" while liked becomes "5"; an item already not liked keeps its
		// count.
		int count=Integer.parseInt(getItems().get(index).getLike_cnt());
		count=count-(getItems().get(index).isLiked()?1:0);
		getItems().get(index).setLike_cnt(count+"");
		getItems().get(index).setLiked(false);
		notifyDataSetChanged();
	}

	@Override
	protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolderEvaluate(LayoutInflater.from(context).inflate(R.layout.reply_detail_list_item, parent, false));
	}

	@Override
	protected void bindItemViewHolder(RecyclerView.ViewHolder holder, PostComment item, int index) {
		if (holder instanceof ViewHolderEvaluate) {
			ViewHolderEvaluate viewHolder = (ViewHolderEvaluate) holder;
			ImageUtils.loadImage(context, viewHolder.getImageView(R.id.reply_avatar), item.getAvatar(), R.drawable.default_user, avatarSize, avatarSize);
			((CircleImageView)viewHolder.getImageView(R.id.reply_avatar)).loadAvatar(item,viewHolder.getImageView(R.id.vip_avatar_iv));//加载用户头像

			// A reply whose parent user is the original commenter gets its name and personal-title
			// info; any other is shown as a reply to its parent user's name, with the title row
			// hidden.
			if(item.getParent_user_info().getUser_id().equals(postComment.getUser_id())){//一级回复
				ViewUtils.bindPersonalInfo(viewHolder.findView(R.id.personal_info_ll),viewHolder.getTextView(R.id.personal_title),viewHolder.getImageView(R.id.personal_icon),item);//加载个人称号信息
				viewHolder.getTextView(R.id.reply_detail_item_name).setText(item.getName());
				ViewUtils.setVipNameColor(viewHolder.getTextView(R.id.reply_detail_item_name),item, R.color.text_color_gray_4a4a4a);
			}else {//二级回复
				ViewUtils.setReplyTitle(viewHolder.getTextView(R.id.reply_detail_item_name),item,item.getParent_user_info(),item.getName(),item.getParent_user_info().getName());
				viewHolder.findView(R.id.personal_info_ll).setVisibility(View.GONE);
			}

			// time is in seconds and is converted to milliseconds before relative formatting, e.g.
			// "60" becomes 60000.
			viewHolder.getTextView(R.id.reply_detail_item_publish_time).setText(TimeUtils.formatRelativeTime(Long.valueOf(item.getTime())*1000));
			viewHolder.getTextView(R.id.reply_detail_item_content).setText(item.getContent());
			viewHolder.getTextView(R.id.action_discuss).setText(item.getComment_cnt());
			viewHolder.getTextView(R.id.action_zan).setText(item.getLike_cnt());
			if(item.isLiked()){//点赞
				viewHolder.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small_selected);
			} else{
				viewHolder.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small);
			}

			// Tags are rewritten on every bind so a recycled view points at its current item and
			// index; onClick needs both tags to be present.
			viewHolder.findView(R.id.action_zan_ll).setTag(R.id.tag_obj, item);
			viewHolder.findView(R.id.action_zan_ll).setTag(R.id.tag_index, index);
			viewHolder.findView(R.id.action_zan_ll).setOnClickListener(this);

			viewHolder.findView(R.id.reply_detail_item_tousu).setTag(R.id.tag_obj, item);
			viewHolder.findView(R.id.reply_detail_item_tousu).setTag(R.id.tag_index, index);
			viewHolder.findView(R.id.reply_detail_item_tousu).setOnClickListener(this);

			viewHolder.findView(R.id.reply_avatar).setTag(R.id.tag_obj, item);
			viewHolder.findView(R.id.reply_avatar).setTag(R.id.tag_index, index);
			viewHolder.findView(R.id.reply_avatar).setOnClickListener(this);

			viewHolder.findView(R.id.reply_detail_item_name).setTag(R.id.tag_obj, item);
			viewHolder.findView(R.id.reply_detail_item_name).setTag(R.id.tag_index, index);
			viewHolder.findView(R.id.reply_detail_item_name).setOnClickListener(this);

		}
	}

	@Override
	public void onClick(View v) {
		// Repeated taps within ClickGuard's window are dropped before any tag is read.
		if (ClickGuard.isFastClick()) {
			return;
		}
		PostComment itm=(PostComment)v.getTag(R.id.tag_obj);
		int index=(Integer)v.getTag(R.id.tag_index);
		switch (v.getId()){
			case R.id.action_zan_ll://点赞
				// Logged-out users get a statistics event and a login dialog instead of a like
				// request.
				if(!UserManager.getInstance().isLoggedIn()){
					//统计
					UStatisticsUtil.onEvent("LOGIN_SOURCE", itm.getComment_id(), "posts_reply","点赞");
					ActivityNavigator.showLoginDialog((Activity) context);
				}else {
					// Like or unlike is chosen from the item's current flag; the list itself only
					// changes when the presenter calls back.
					if(itm.isLiked()){
						likePresenter.unlikeTarget(itm.getComment_id(),"postcomment",index,v);
					}else {
						likePresenter.likeTarget(itm.getComment_id(),"postcomment",index,v);
					}
				}
				break;
			case R.id.reply_detail_item_tousu://投诉
				ActivityNavigator.openComplaint(((Activity)context),itm.getComment_id(),"postcomment");
				break;
			case R.id.reply_avatar://头像
			case R.id.reply_detail_item_name://点击用户名
				ActivityNavigator.openUserDetail((Activity) context, itm.getUser_id());
				break;
		}
	}

	@Override
	protected void bindHeaderViewHolder(BaseHeaderViewHolder headerViewHolder) {

	}

	public static class ViewHolderEvaluate extends BaseRecyeViewViewHolder {
		public ViewHolderEvaluate(View itemView) {
			super(itemView);
		}
	}
}
