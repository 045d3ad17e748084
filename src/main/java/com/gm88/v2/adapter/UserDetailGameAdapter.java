/*
 * Shows a user's games as icon plus shortened name, using the base adapter's item list and
 * holders.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class UserDetailGameAdapter extends BaseRecycleViewAdapter<GameV2> {
    public UserDetailGameAdapter(Context context, ArrayList<GameV2> items) {
        super(context, items);
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int type) {
        return new ViewHolderGame(LayoutInflater.from(context)
                .inflate(R.layout.v2_item_user_game, viewGroup, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, GameV2 gameV2, int position) {
        ViewHolderGame viewHolder = (ViewHolderGame) holder;
        // Icons are requested at 50dp square, with the default game icon as placeholder.
        ImageUtils.loadImage(context,viewHolder.getImageView(R.id.game_icon),gameV2.getIcon(),R.drawable.default_game_icon, DensityUtil.dp2px(context,50),DensityUtil.dp2px(context,50));
        // Names longer than five characters are cut to their first five plus an ellipsis, so
        // "ABCDEFG" shows as "ABCDE...". A name of exactly five characters is shown whole.
        viewHolder.getTextView(R.id.game_name).setText(gameV2.getGame_name().length() > 5 ? gameV2.getGame_name().subSequence(0,5)+"...":gameV2.getGame_name());
    }

    public static class ViewHolderGame extends BaseRecyeViewViewHolder{

        public ViewHolderGame(View itemView) {
            super(itemView);
        }
    }
}
