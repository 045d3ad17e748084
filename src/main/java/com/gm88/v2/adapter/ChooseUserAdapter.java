/*
 * Shows users as rows with avatar, name and a follower count, and hides the user_attention view in
 * each row. onCreateItemViewHolder inflates the row against the parent without attaching it.
 * bindItemViewHolder fills a row only when the holder is a BaseRecyeViewViewHolder and leaves any
 * other holder untouched.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.User;
import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class ChooseUserAdapter extends BaseRecycleViewAdapter<User> {
    /**
     * Avatar edge in pixels from 60 dp, used as the load size.
     */
    private int avatarSize;

    public ChooseUserAdapter(Context context, ArrayList<User> lists) {
        super(context, lists);
        avatarSize = DensityUtil.dp2px(context, 60);
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder viewHolder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.v2_user_item, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, User user, int position) {
        if (holder instanceof BaseRecyeViewViewHolder) {
            BaseRecyeViewViewHolder viewHolder = (BaseRecyeViewViewHolder) holder;
            ImageUtils.loadImage(context, viewHolder.getImageView(R.id.user_image), user.getAvatar(), R.drawable.default_user, avatarSize, avatarSize);
            viewHolder.getTextView(R.id.user_name).setText(user.getName());
            // The follower count is joined to a fixed suffix by string concatenation, without
            // formatting.
            viewHolder.getTextView(R.id.user_fans_count).setText(user.getFans_cnt() + "粉丝");
            // The user_attention view is hidden on every bind, so no row shows it.
            viewHolder.getTextView(R.id.user_attention).setVisibility(View.GONE);
        }
    }
}
