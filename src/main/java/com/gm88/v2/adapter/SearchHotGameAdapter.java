/*
 * Binds HotKeyWord items into a ranked list, each row showing a rank, a 30dp icon and a name. The
 * rank comes only from the adapter position passed to bindItemViewHolder. The first three
 * positions show the images ic_index_1 to ic_index_3, and later positions show a number. The
 * ViewHolderHotGame constructor fills the view fields through ButterKnife before any bind.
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
import com.gm88.v2.bean.HotKeyWord;
import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class SearchHotGameAdapter extends BaseRecycleViewAdapter<HotKeyWord> {
    private int iconSize;
    public SearchHotGameAdapter(Context context, ArrayList<HotKeyWord> items) {
        super(context, items);
        iconSize = DensityUtil.dpToPx(context, 30);
    }
    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderHotGame(LayoutInflater.from(context).inflate(R.layout.v2_search_hot_game_item, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, HotKeyWord item, int position) {
        // The cast is unchecked, but it holds because onCreateItemViewHolder only ever creates
        // ViewHolderHotGame.
        ViewHolderHotGame viewHolder = (ViewHolderHotGame) holder;
        // Every branch sets the visibility of both rank views, so a recycled row never shows both
        // the image and the number.
        if (position<=2) {
            viewHolder.gameIndex.setVisibility(View.VISIBLE);
            viewHolder.gameIndexTv.setVisibility(View.GONE);
            if (position==0) {
                viewHolder.gameIndex.setImageResource(R.drawable.ic_index_1);
            } else if (position==1) {
                viewHolder.gameIndex.setImageResource(R.drawable.ic_index_2);
            } else if (position==2) {
                viewHolder.gameIndex.setImageResource(R.drawable.ic_index_3);
            }
        } else {
            viewHolder.gameIndex.setVisibility(View.GONE);
            viewHolder.gameIndexTv.setVisibility(View.VISIBLE);
            // The + operators run left to right, adding numbers first and then joining text, so
            // position 3 shows "4 " (1-based rank plus a space).
            viewHolder.gameIndexTv.setText(position+1+" ");
        }
        viewHolder.gameName.setText(item.getName());
        ImageUtils.loadImage(context, viewHolder.gameIc, item.getIcon(), R.drawable.default_game_icon, iconSize, iconSize);
    }

    /**
     * The four view fields are null until ButterKnife.bind runs in the constructor, and are null
     * again after the binding is unbound.
     */
    public static class ViewHolderHotGame extends BaseRecyeViewViewHolder {
        @BindView(R.id.game_index)
        ImageView gameIndex;
        @BindView(R.id.game_index_tv)
        TextView gameIndexTv;
        @BindView(R.id.game_ic)
        ImageView gameIc;
        @BindView(R.id.game_name)
        TextView gameName;
        public ViewHolderHotGame(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
