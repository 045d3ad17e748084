/*
 * Shows one block's items as wide picture cards with a line of text, and records display and click
 * statistics for each card. The constructor fixes the requested picture size and takes the block's
 * data list. onCreateViewHolder inflates a card and attaches its click listener, and
 * onBindViewHolder loads the picture and text for a position. A click opens the item's game page
 * unless ClickGuard rejects it or the row has no position.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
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
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.lanlara.game.R;

import java.util.ArrayList;

public class IndexGameAdapterWithBigIma extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<IndexItem> items;
    /**
     * Requested picture size in pixels: 200 by 105 dp, each passed through DensityUtil.dp2px.
     */
    private final int thumbWidth;
    private final int thumbHeight;
    private IndexBlock block;
    private String source;
    private String blockType;
    private int blockPosition;

    public IndexGameAdapterWithBigIma(Context context, IndexBlock block, int blockPosition, String source){
        this.context=context;
        thumbHeight = DensityUtil.dp2px(context,105);
        thumbWidth = DensityUtil.dp2px(context,200);
        this.context=context;
        this.block = block;
        this.blockPosition = blockPosition;
        this.items=block.getData();
        this.blockType=block.getType();
        this.source=source;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderVGame){
            ViewHolderVGame holderGame= (ViewHolderVGame) holder;
            IndexItem indexItem=items.get(position);
            // The card shows the item's image and its describe text, not the icon and game name
            // used by the vertical game rows.
            ImageUtils.loadImage(context,holderGame.indexItemGameIc,indexItem.getImage(),R.drawable.default_info_pic_one,thumbWidth,thumbHeight);
            holderGame.indexItemGameName.setText(indexItem.getDescribe());
            // source must not be null. "INDEX" records index display statistics, and any other
            // value records find statistics.
            if (source.equals("INDEX")){
                UStatisticsUtil.onEventWhenShowInIndex(context,holderGame.itemLayoutRoot,block,blockPosition,position);
            }else {

                UStatisticsUtil.onEventWhenShowInFind(context,holderGame.itemLayoutRoot,block ,blockPosition,position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            RecyclerView.ViewHolder holder=new ViewHolderVGame( LayoutInflater.from(context).inflate(R.layout.v2_find_item_horizontal_game_item_bigimg, viewGroup, false)
        );
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickGuard.isFastClick returns true, the tap is dropped before any lookup
                // or statistic.
                if (ClickGuard.isFastClick()){
                    return;
                }
                // A holder whose row is being removed reports NO_POSITION, and returning here
                // avoids reading items at -1.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The adapter position is read again for each use at click time, so the game id
                // and the statistic match the row this holder currently shows.
                ActivityNavigator.openGameInfo((Activity) context,items.get(holder.getAdapterPosition()).getGame_id());
                items.get(holder.getAdapterPosition()).onStat(block,blockPosition, holder.getAdapterPosition(),source);
            }
        });
        return holder;
    }

    public static class ViewHolderVGame extends RecyclerView.ViewHolder{

        @BindView(R.id.index_item_game_ic)
        ImageView indexItemGameIc;
        @BindView(R.id.index_item_game_name)
        TextView indexItemGameName;
        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout itemLayoutRoot;

        public ViewHolderVGame(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
