/*
 * Binds forum (Bbs) items into list rows showing an icon, name, participant count and a follow
 * button, and passes follow taps to a FollowPresenter. Each bind stores the row's Bbs as the
 * follow button's tag. The shared click listener reads that tag back and calls toggleForumFollow
 * with the forum id, current follow state, the item's index and the button. setFollowListener has
 * to be called before any follow button can be tapped, because the listener calls followListener
 * without a check.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.social.FollowPresenter;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class RecommendForumAdapter extends BaseRecycleViewAdapter<Bbs> {
    /**
     * Pixel size of 60dp at the current display density, computed once in the constructor and
     * passed as both load width and height for every icon.
     */
    private int iconSize;
    private FollowPresenter followListener;

    View.OnClickListener onFollowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bbs bbs = (Bbs) v.getTag();
            // indexOf searches the adapter's live item list, so the index is the item's position
            // at tap time rather than at bind time, and is -1 if the item has since been removed.
            followListener.toggleForumFollow(bbs.getForum_id(), bbs.isFollowed(), getItems().indexOf(bbs), v);
        }
    };

    public RecommendForumAdapter(Context context, ArrayList<Bbs> items) {
        super(context, items);
        iconSize = DensityUtil.dpToPx(context, 60);
    }
    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderUser(LayoutInflater.from(context).inflate(R.layout.v2_recommed_bbs_item, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, Bbs item, int position) {
        if (!(holder instanceof ViewHolderUser)) {
            return;
        }
        ViewHolderUser viewHolder = (ViewHolderUser) holder;
        ImageUtils.loadImage(context, viewHolder.getImageView(R.id.user_image), item.getIcon(), R.drawable.default_game_icon,
                iconSize, iconSize);

        ViewUtils.setFollowButtonState(viewHolder.getTextView(R.id.user_attention), item.isFollowed());
        viewHolder.getTextView(R.id.user_name).setText(item.getForum_name());
        viewHolder.getTextView(R.id.fans_cnt).setText(ViewUtils.formatCountText(item.getFans_cnt()) + " 人参与");
        // Visibility, listener and tag are all set on every bind, so a recycled row's button
        // always acts on the item it now shows.
        viewHolder.getTextView(R.id.user_attention).setVisibility(View.VISIBLE);
        viewHolder.getTextView(R.id.user_attention).setOnClickListener(onFollowClickListener);
        viewHolder.getTextView(R.id.user_attention).setTag(item);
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
