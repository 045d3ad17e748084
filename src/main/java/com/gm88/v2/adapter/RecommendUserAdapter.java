/*
 * Binds User items into recommendation rows with avatar, name, personal info and a follow button,
 * and passes follow taps to a FollowPresenter. Each bind stores the row's User as the follow
 * button's tag. The shared click listener reads that tag back and calls toggleUserFollow with the
 * user id, current follow state, the item's index and the button. The signed-in user's own row
 * hides its follow button. setFollowListener has to be called before a follow tap reaches the
 * listener.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.social.FollowPresenter;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.User;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class RecommendUserAdapter extends BaseRecycleViewAdapter<User>{
    private int iconSize;
    private FollowPresenter followListener;

    View.OnClickListener onFollowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            User bbs = (User) v.getTag();
            // indexOf searches the current item list, so the index follows any insertion or
            // removal since bind, and is -1 if the item is gone.
            followListener.toggleUserFollow(bbs.getUser_id(), bbs.isFollowed(), getItems().indexOf(bbs), v);
        }
    };

    public RecommendUserAdapter(Context context, ArrayList<User> items) {
        super(context, items);
        iconSize = DensityUtil.dpToPx(context, 60);
    }
    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderUser(LayoutInflater.from(context).inflate(R.layout.v2_recommed_user_item, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, User item, int position) {
        if (!(holder instanceof ViewHolderUser)) {
            return;
        }
        ViewHolderUser viewHolder  = (ViewHolderUser) holder;
        ImageUtils.loadImage(context,  viewHolder.getImageView(R.id.user_image), item.getAvatar(), R.drawable.default_user,
                        iconSize, iconSize);
        viewHolder.getTextView(R.id.user_name).setText(item.getName());
        ViewUtils.setFollowButtonState(viewHolder.getTextView(R.id.user_attention), item.isFollowed());
        // ViewUtils fills the personal info container, its title and its icon from the user item
        // in one call.
        ViewUtils.bindPersonalInfo(viewHolder.findView(R.id.personal_info_ll), viewHolder.getTextView(R.id.personal_title),
                viewHolder.getImageView(R.id.personal_icon), item);
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the current user's
        // row keeps the same shape as the others.
        if (UserManager.getInstance().isCurrentUser(item.getUser_id())) {
            viewHolder.getTextView(R.id.user_attention).setVisibility(View.INVISIBLE);
        } else {
            // Visibility is set back to VISIBLE on every other bind, because a recycled row may
            // have been the current user's row with the button hidden.
            viewHolder.getTextView(R.id.user_attention).setVisibility(View.VISIBLE);
            viewHolder.getTextView(R.id.user_attention).setOnClickListener(onFollowClickListener);
            viewHolder.getTextView(R.id.user_attention).setTag(item);
        }
    }

    public void setFollowListener(FollowPresenter presenter) {
        this.followListener = presenter;
    }

    public static class ViewHolderUser extends BaseRecyeViewViewHolder {
        public ViewHolderUser(View itemView) {
            super(itemView);
        }


    }
}
