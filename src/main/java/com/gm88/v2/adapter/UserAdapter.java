/*
 * Shows a list of users with avatar, VIP-aware name and follow button. Each row also shows either
 * a relative follow time or a fan count, depending on which row layout the adapter was built with.
 * Follow taps go through one shared listener that reads the User stored on the button. A user who
 * is not logged in is asked to log in; otherwise the toggle is handed to the FollowPresenter given
 * to setFollowListener, which must be set before a logged-in user taps follow.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.social.FollowPresenter;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.bean.User;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CircleImageView;
import com.lanlara.game.R;

import java.util.ArrayList;

/**
 * Description:用户信息
 */

public class UserAdapter extends BaseRecycleViewAdapter<User> {
    private int imageSize;
    /**
     * Stays zero unless the three-argument constructor supplied a layout, and zero selects the
     * default v2_user_item row.
     */
    private int layoutRes;
    private FollowPresenter followListener;
    public UserAdapter(Context context, ArrayList<User> items) {
        super(context, items);
        // Avatars are requested at 60dp square, converted to pixels once here.
        this.imageSize = DensityUtil.dp2px(context,60);
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int type) {
        return new ViewHolderUser(LayoutInflater.from(context)
                .inflate(layoutRes > 0 ? layoutRes : R.layout.v2_user_item, viewGroup, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, User path, int position) {
        if(holder instanceof ViewHolderUser) {
            ViewHolderUser viewHolder = (ViewHolderUser)holder;
            ImageUtils.loadImage(context, viewHolder.getImageView(R.id.user_image), path.getAvatar(), R.drawable.default_user, imageSize, imageSize);
            ((CircleImageView)viewHolder.getImageView(R.id.user_image)).loadAvatar(path,viewHolder.getImageView(R.id.vip_avatar_iv));
            viewHolder.getTextView(R.id.user_name).setText(path.getName());
            //头像是否是vip
            ViewUtils.setVipNameColor(viewHolder.getTextView(R.id.user_name),path, R.color.v2_text_color_first);
            //判断用户是否已经关注
            ViewUtils.setFollowButtonState(viewHolder.getTextView(R.id.user_attention),path.isFollowed());
            //判断是否是当前登录用户,隐藏关注按钮
            if (UserManager.getInstance().isCurrentUser(path.getUser_id())){
                // The logged-in user never sees a follow button on their own row.
                viewHolder.getTextView(R.id.user_attention).setVisibility(View.GONE);
            } else {
                viewHolder.getTextView(R.id.user_attention).setVisibility(View.VISIBLE);
                viewHolder.getTextView(R.id.user_attention).setOnClickListener(attentionClickListener);
                // The User is stored on the button so the click listener knows which row was
                // tapped without relying on a position.
                viewHolder.getTextView(R.id.user_attention).setTag(path);

            }
            // Only the v2_user_item2 layout shows when the follow happened, and the time is in
            // seconds, so 90 becomes 90000 ms before relative formatting. Every other layout shows
            // the fan count instead, so 12 becomes "12粉丝".
            if (layoutRes == R.layout.v2_user_item2){
                viewHolder.getTextView(R.id.user_fans_time).setText(TimeUtils.formatRelativeTime(path.getTime()*1000L));
            } else {
                viewHolder.getTextView(R.id.user_fans_count).setText(path.getFans_cnt() + "粉丝");
            }

        }
    }

    public void setFollowListener(FollowPresenter followListener) {
        this.followListener = followListener;
    }

    public static class ViewHolderUser extends BaseRecyeViewViewHolder {

        public ViewHolderUser(View itemView) {
            super(itemView);
        }
    }

    /**
     * 使用这个构造方法可以自定义UI
     * @param context
     * @param items
     * @param res
     */
    public UserAdapter(Context context, ArrayList<User> items, int res) {
        super(context, items);
        this.imageSize = DensityUtil.dp2px(context,60);
        this.layoutRes = res;
    }

    View.OnClickListener attentionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final User tag = (User) view.getTag();
            if (!UserManager.getInstance().isLoggedIn()) {
                UStatisticsUtil.onEvent("LOGIN_SOURCE", tag.getUser_id(), "user", "关注");
                ActivityNavigator.showLoginDialog((Activity) context);
            } else {
                // indexOf looks the user up by equality in the current list, so the index matches
                // the list at tap time. The presenter receives the id, the current follow state,
                // that index and the tapped view.
                followListener.toggleUserFollow(tag.getUser_id(),tag.isFollowed(),getItems().indexOf(tag),view);
            }

        }
    };


}
