/*
 * Shows one block's topics as image cards and opens the topic page when a card is tapped. Unlike
 * the game adapters, it takes no source: display statistics always go through the find variant,
 * and clicks report "FIND". The constructor fixes the requested cover size and takes the block's
 * data list, which both getItemCount and binding read.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.lanlara.game.R;

import java.util.ArrayList;

public class IndexGameAdapterWithTopic extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<IndexItem> items;
    /**
     * Requested cover size: 200 by 105 dp, each passed through DensityUtil.dp2px, the same as the
     * big-picture game cards.
     */
    private final int coverWidth;
    private final int coverHeight;
    private int blockPosition;
    private IndexBlock block;

    public IndexGameAdapterWithTopic(Context context, IndexBlock block, int blockPosition){
        this.context=context;
        this.items=block.getData();
        this.block= block;
        this.blockPosition = blockPosition;
        coverHeight = DensityUtil.dp2px(context,105);
        coverWidth = DensityUtil.dp2px(context,200);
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
            ImageUtils.loadImage(context,holderGame.topicImage,indexItem.getImage(),R.drawable.default_info_pic_one,coverWidth,coverHeight);
            // Records the display statistic on the card root, with the block, the block's page
            // position and the card's position.
            UStatisticsUtil.onEventWhenShowInFind(context, holderGame.itemLayoutRoot,block,blockPosition, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        RecyclerView.ViewHolder holder=new ViewHolderVGame( LayoutInflater.from(context).inflate(R.layout.v2_find_item_horizontal_topic, viewGroup, false)
        );
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reportUserActive runs before the fast-click and position checks, so dropped taps
                // still call it.
                ViewUtils.reportUserActive();
                if (ClickGuard.isFastClick()){
                    return;
                }
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The item's topic id, not its game id, selects the page. The position is read
                // again for each use, so a reused holder opens the item it currently shows.
                ActivityNavigator.openGameTopicDetail((Activity) context,items.get(holder.getAdapterPosition()).getTopic_id());
                items.get(holder.getAdapterPosition()).onStat(block,blockPosition, holder.getAdapterPosition(),"FIND");
            }
        });
        return holder;
    }

    public static class ViewHolderVGame extends RecyclerView.ViewHolder{

        @BindView(R.id.topic_image)
        ImageView topicImage;
        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout itemLayoutRoot;

        public ViewHolderVGame(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
