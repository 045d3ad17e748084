/*
 * Binds GameV2 items into recommendation rows showing a rounded icon, a shortened name and a score
 * followed by 分. onCreateItemViewHolder inflates item_recommend_game, and the ViewHolderVGame
 * constructor fills its fields through ButterKnife, so bindItemViewHolder can use them directly. A
 * holder of any other type is returned from untouched.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.view.round.RoundImageView;
import com.lanlara.game.R;

import java.util.ArrayList;

public class RecommendGameAdapter extends BaseRecycleViewAdapter<GameV2> {
    private int iconSize;
    public RecommendGameAdapter(Context context, ArrayList<GameV2> items) {
        super(context, items);
        iconSize = DensityUtil.dpToPx(context, 60);
    }
    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderVGame(LayoutInflater.from(context).inflate(R.layout.item_recommend_game, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, GameV2 item, int position) {
        if (!(holder instanceof ViewHolderVGame)) {
            return;
        }
        ViewHolderVGame viewHolder  = (ViewHolderVGame) holder;
        ImageUtils.loadImage(context,  viewHolder.indexItemGameIc, item.getIcon(), R.drawable.default_game_icon,
                iconSize, iconSize);
        // A name of up to five chars is shown trimmed. A longer name keeps its first five chars,
        // trimmed, plus "...". For example, "ABCDEFG" shows as "ABCDE...". Length counts UTF-16
        // chars, not visible glyphs.
        viewHolder.indexItemGameName.setText(item.getGame_name().length()<=5?item.getGame_name().trim():item.getGame_name().subSequence(0,5).toString().trim()+"...");
        viewHolder.gameRate.setText(item.getScore()+"分");
    }

    /**
     * The three view fields are null until ButterKnife.bind runs in the constructor, and are null
     * again after its binding is unbound.
     */
    public static class ViewHolderVGame extends RecyclerView.ViewHolder{
        @BindView(R.id.index_item_game_ic)
        RoundImageView indexItemGameIc;
        @BindView(R.id.game_rate)
        TextView gameRate;
        @BindView(R.id.index_item_game_name)
        TextView indexItemGameName;
        public ViewHolderVGame(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
