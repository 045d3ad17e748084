/*
 * Fills user rows for a chat-creation list with an avatar, an optional personal icon, the name,
 * and a user_attention view shown only when isMy_followed is true. Rows are created as
 * ViewHolderUser, and bindItemViewHolder casts them back to that type.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.User;
import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

/**
 * 创建聊天 - 用户列表
 */
public class CreateChatAdapter extends BaseRecycleViewAdapter<User> {
    /**
     * Avatar edge in pixels from 44 dp, used as the load size for every row.
     */
    private final int avatarSize;

    public CreateChatAdapter(Context context, ArrayList<User> lists) {
        super(context, lists);
        avatarSize = DensityUtil.dp2px(context, 44);
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder viewHolder) {

    }


    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderUser(LayoutInflater.from(context).inflate(R.layout.v2_item_create_chat, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, User user, int position) {
        ViewHolderUser viewHolder = (ViewHolderUser) holder;
        ImageUtils.loadImage(context, viewHolder.getImageView(R.id.user_avatar), user.getAvatar(), R.drawable.default_user, avatarSize, avatarSize);
        // Both branches set visibility because rows are recycled. An empty or null personal icon
        // hides the view, so an earlier user's icon does not stay visible.
        if (TextUtils.isEmpty(user.getPersonal_icon())) {
            viewHolder.getImageView(R.id.user_pi).setVisibility(View.GONE);
        } else {
            viewHolder.getImageView(R.id.user_pi).setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context, viewHolder.getImageView(R.id.user_pi), user.getPersonal_icon(), 0, 0, 0);

        }
        viewHolder.getTextView(R.id.user_name).setText(user.getName());
        // Visibility is set in both branches so a recycled row does not keep the previous user's
        // state.
        if (user.isMy_followed()) {
            viewHolder.findView(R.id.user_attention).setVisibility(View.VISIBLE);
        } else {
            viewHolder.findView(R.id.user_attention).setVisibility(View.GONE);
        }
    }

    /**
     * Adds nothing to BaseRecyeViewViewHolder; the cast in bindItemViewHolder relies on rows being
     * created by onCreateItemViewHolder.
     */
    public static class ViewHolderUser extends BaseRecyeViewViewHolder {
        public ViewHolderUser(View view) {
            super(view);
        }
    }
}
