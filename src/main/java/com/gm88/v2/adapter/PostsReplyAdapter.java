/*
 * Binds PostComment replies into a RecyclerView row by row: avatar, name, floor rank, relative
 * time, text, counts, up to two nested reply previews, an image grid and a quality tag. Clicks on
 * the avatar, name and like area all go to the adapter's own onClick, which reads the comment and
 * its bound position back from view tags. Liking is handed to LikeSheetPresenter, which reports
 * back through onLiked or onUnliked with that position, so the adapter updates the stored count
 * and flag and rebinds only that row. The context must be an Activity, because the constructor and
 * several click paths cast it.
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
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ImageGridHelper;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CircleImageView;
import com.lanlara.game.R;

import java.util.ArrayList;

public class PostsReplyAdapter extends BaseRecycleViewAdapter<PostComment> implements LikeView, View.OnClickListener {
    /**
     * Created once with this adapter as its LikeView; like and unlike requests go out through it
     * and results come back via onLiked/onUnliked.
     */
    private LikeSheetPresenter likeHelper;
    /**
     * 24dp converted to pixels once, then requested as both width and height for each avatar load.
     */
    private final int avatarSize;
    private String pageTag, statSource;
    private int tabIndex;

    /**
     * Besides storing the list through the base class, precomputes the avatar size and builds the
     * like presenter; a context that is not an Activity fails with ClassCastException at the cast.
     */
    public PostsReplyAdapter(Context context, ArrayList<PostComment> items,String pageTag) {
        super(context,items);
        avatarSize = DensityUtil.dp2px(context,24);
        likeHelper = new LikeSheetPresenter((Activity) context,this);
        this.pageTag = pageTag;
    }
    @Override
    public void onLiked(String itemId, String itemType,int position) {
        // like_cnt is held as a decimal string, so it is parsed, adjusted and written back as a
        // string. One is added only when the comment was not yet liked, so a repeated like
        // callback leaves the count alone: "12" unliked becomes "13", while "12" already liked
        // stays "12".
        int temp = Integer.parseInt(getItems().get(position).getLike_cnt());
        getItems().get(position).setLike_cnt(temp + (getItems().get(position).isLiked()?0:1) + "");
        getItems().get(position).setLiked(true);
        // Rebinds just this row so the count text and like icon pick up the new values.
        notifyItemChanged(position);
    }

    @Override
    public void onUnliked(String itemId, String itemType, int position) {
        // Example: "13" with isLiked true becomes "12" and the flag clears; a second call then
        // leaves "12".
        int temp = Integer.parseInt(getItems().get(position).getLike_cnt());
        // Mirrors onLiked: subtracts 1 only if the item was liked, so a repeated unlike cannot
        // push the count below its real value.
        getItems().get(position).setLike_cnt(temp - (getItems().get(position).isLiked()?1:0) + "");
        getItems().get(position).setLiked(false);
        notifyItemChanged(position);
    }

    /**
     * These rows have no header content to fill.
     */
    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout; inflating against the parent without attaching
        // lets the parent's layout params apply while RecyclerView adds the view itself.
        return new PostsReplyAdapter.ViewHolderEvaluate(LayoutInflater.from(context).inflate(R.layout.reply_main_post_list_item, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, final PostComment comment, final int position) {
        // Holders of any other type are left untouched.
        if (viewHolder instanceof ViewHolderEvaluate) {
            final ViewHolderEvaluate holder = (ViewHolderEvaluate) viewHolder;
            // Loads the avatar at avatarSize, then casts the same view to CircleImageView for
            // loadAvatar with the comment and the vip_avatar_iv view, so the layout must declare
            // it with that class.
            ImageUtils.loadImage(context,holder.getImageView(R.id.reply_detail_item_avatar), comment.getAvatar(),R.drawable.default_user,avatarSize,avatarSize);
            ((CircleImageView) holder.getImageView(R.id.reply_detail_item_avatar)).loadAvatar(comment,holder.getImageView(R.id.vip_avatar_iv));
            holder.getTextView(R.id.reply_detail_item_name).setText(comment.getName());
            ViewUtils.setVipNameColor(holder.getTextView(R.id.reply_detail_item_name), comment, R.color.text_color_gray_4a4a4a);
            // The floor label wraps the rank number in fixed text on both sides.
            holder.getTextView(R.id.reply_detail_item_publish_rank).setText("第" + comment.getRank() + "楼");
            // The stored time is in seconds; multiplying by 1000L makes the product a long in
            // milliseconds, so a value like 1,700,000,000 does not overflow int arithmetic.
            holder.getTextView(R.id.reply_detail_item_publish_time).setText(TimeUtils.formatRelativeTime(comment.getTime() * 1000L));
            holder.getTextView(R.id.reply_detail_item_content).setText(comment.getContent());
            holder.getTextView(R.id.action_discuss).setText(comment.getComment_cnt());
            holder.getTextView(R.id.action_zan).setText(comment.getLike_cnt());
            // The icon mirrors isLiked, which onLiked and onUnliked flip before rebinding.
            if (comment.isLiked()) {
                holder.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small_selected);
            } else {
                holder.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small);
            }
            // reply_list must be non-null. Its size drives three visibilities: the preview block
            // and first line need at least one reply, the second line at least two. Example: one
            // reply shows the block and first line and hides the second.
            holder.findView(R.id.reply_detail_item_replyl).setVisibility(comment.getReply_list().size()>0?View.VISIBLE:View.GONE);
            holder.getTextView(R.id.reply_detail_item_reply1).setVisibility(comment.getReply_list().size()>0?View.VISIBLE:View.GONE);
            holder.getTextView(R.id.reply_detail_item_reply2).setVisibility(comment.getReply_list().size()>1?View.VISIBLE:View.GONE);
            ViewUtils.bindPersonalInfo(holder.findView(R.id.personal_info_ll),
                    holder.getTextView(R.id.personal_title),
                    holder.getImageView(R.id.personal_icon),
                    comment);
            // Only the first two replies are previewed, whatever the list length; each is
            // formatted into reply_name_content with name then content and rendered as HTML.
            if (comment.getReply_list().size() > 0) {
                HtmlUtils.setHtmlText(String.format(context.getResources().getString(R.string.reply_name_content),comment.getReply_list().get(0).getName(), comment.getReply_list().get(0).getContent()),holder.getTextView(R.id.reply_detail_item_reply1));
            }
            if (comment.getReply_list().size() > 1) {
                HtmlUtils.setHtmlText(String.format(context.getResources().getString(R.string.reply_name_content),comment.getReply_list().get(1).getName(), comment.getReply_list().get(1).getContent()),holder.getTextView(R.id.reply_detail_item_reply2));
            }
            // A fresh listener is attached on every bind, capturing this row's comment; rapid
            // repeat taps are dropped and the complaint screen gets the comment id with type
            // "postcomment".
            holder.getTextView(R.id.reply_detail_item_tousu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) return;
                    ActivityNavigator.openComplaint((Activity)context, comment.getComment_id(), "postcomment");
                }
            });
            // Grid width is the screen width less 82dp: on a 1080px screen at density 3 that is
            // 1080 − 246 = 834px.
            ImageGridHelper.populateImageGrid(holder.getGridLayout(R.id.reply_main_imgs),comment.getImage(), DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 82));
            // The comment and its position are stored as tags on each clickable view so the one
            // shared onClick can tell which row was tapped.
            holder.findView(R.id.action_zan_ll).setTag(R.id.tag_obj, comment);
            holder.findView(R.id.action_zan_ll).setTag(R.id.tag_index,position);
            holder.findView(R.id.action_zan_ll).setOnClickListener(this);
            holder.findView(R.id.reply_detail_item_avatar).setTag(R.id.tag_obj, comment);
            holder.findView(R.id.reply_detail_item_avatar).setTag(R.id.tag_index,position);
            holder.findView(R.id.reply_detail_item_avatar).setOnClickListener(this);
            holder.findView(R.id.reply_detail_item_name).setTag(R.id.tag_obj, comment);
            holder.findView(R.id.reply_detail_item_name).setTag(R.id.tag_index,position);
            holder.findView(R.id.reply_detail_item_name).setOnClickListener(this);
            // Both branches set visibility explicitly because holders are recycled; only the last
            // row drops its divider.
            if (position == getItems().size() -1 ) {
                holder.findView(R.id.divider_line).setVisibility(View.GONE);
            }else {
                holder.findView(R.id.divider_line).setVisibility(View.VISIBLE);
            }
            //精评tag显示
            holder.findView(R.id.good_tag).setVisibility(comment.isQuality()? View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The fast-click guard runs before anything else, so throttled taps neither navigate nor
        // send a like request.
        if (ClickGuard.isFastClick())  return;
        PostComment item = (PostComment)v.getTag(R.id.tag_obj);
        // Position is the one captured at bind time; it is passed on so the like result can update
        // that row via onLiked/onUnliked.
        int index = (int)v.getTag(R.id.tag_index);
        switch (v.getId()) {
            // Avatar and name taps share one branch and open the author's profile by user id.
            case R.id.reply_detail_item_avatar:
            case R.id.reply_detail_item_name:
                ActivityNavigator.openUserDetail((Activity) context, item.getUser_id());
                break;
            case R.id.action_zan_ll:
                //检查是否已经登录
                if (!UserManager.getInstance().isLoggedIn()) {
                    //统计登录
                    UStatisticsUtil.onEvent("LOGIN_SOURCE",item.getComment_id(),"posts_reply","点赞");
                    ActivityNavigator.showLoginDialog((Activity) context);
                    return;
                }
                // The current isLiked decides which request is sent; the type "postcomment" and
                // the row index travel with it so the callback can find the row again.
                if (item.isLiked()) {
                    likeHelper.unlikeTarget(item.getComment_id(), "postcomment",index,v);
                } else {
                    likeHelper.likeTarget(item.getComment_id(),"postcomment", index,v);
                }
                break;
        }
    }

    /**
     * Adds nothing to the base holder; views are reached through its id-based getters such as
     * getTextView and findView.
     */
    public static class ViewHolderEvaluate extends BaseRecyeViewViewHolder {
        public ViewHolderEvaluate(View convertView) {
            super(convertView);
        }
    }

    public void setStatSource(String statSource) {
        this.statSource = statSource;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
