/*
 * Shows a list of GameV2 as rows with icon, name and score, each inflated from
 * v2_item_horizontal_game_item_in_gameinfo. The base adapter asks onCreateItemViewHolder for
 * holders and bindItemViewHolder for each item; the header hook does nothing.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

/**
 * 游戏信息页中的横向游戏列表
 */
public class GameAdapterInGameInfo extends BaseRecycleViewAdapter<GameV2> {
    /**
     * Icon width and height in pixels for 60 dp, worked out once per adapter so every bind loads
     * the icon at the same size.
     */
    private final int iconSize;

    public GameAdapterInGameInfo(Context context, ArrayList<GameV2> mBeans) {
        super(context, mBeans);
        iconSize = DensityUtil.dp2px(context, 60);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderVGame(LayoutInflater.from(context).inflate(R.layout.v2_item_horizontal_game_item_in_gameinfo, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, GameV2 bean, int position) {
        // Marks each bound holder non-recyclable, so RecyclerView does not reuse this row for
        // another item.
        holder.setIsRecyclable(false);
        // Holders of any other type are left untouched.
        if (holder instanceof ViewHolderVGame) {
            ViewHolderVGame viewHolder = (ViewHolderVGame) holder;
            ImageUtils.loadImage(context, viewHolder.indexItemGameIc,
                    bean.getIcon()
                    , R.drawable.bg_textbg_gradient_nocorners, iconSize, iconSize);
            viewHolder.indexItemGameName.setText(bean.getGame_name());
            viewHolder.gameRate.setText(bean.getScore());
        }
    }

    public static class ViewHolderVGame extends RecyclerView.ViewHolder {
        @BindView(R.id.index_item_game_ic)
        ImageView indexItemGameIc;
        @BindView(R.id.index_item_game_name)
        TextView indexItemGameName;
        @BindView(R.id.game_rate)
        TextView gameRate;

        public ViewHolderVGame(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView at construction, so they are set before the
            // first bind.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

}
