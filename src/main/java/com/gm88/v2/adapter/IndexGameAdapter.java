/*
 * Shows the games of one index block as rows with icon, name, short description, tags and a
 * download button, and records display and click statistics for each row. The constructor takes
 * the block's data list and type once, and both getItemCount and binding read that same list.
 * onCreateViewHolder inflates a row and attaches one click listener per holder. onBindViewHolder
 * fills a holder for a position, and onViewRecycled detaches the download button's listener before
 * the holder is reused.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.lanlara.game.R;

import java.util.List;

public class IndexGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<IndexItem> items;
    private IndexBlock block;
    /**
     * Compared with "INDEX" during binding, so it must not be null; any other value counts as the
     * find page. It is also passed to the item's click statistic.
     */
    private String source;
    private String blockType;
    /**
     * Icon edge in pixels: 60 dp passed through DensityUtil.dp2px. It is used as both the width
     * and the height of the requested icon.
     */
    private final int iconSize;
    /**
     * Position of this block within its page. It is passed to every statistics call together with
     * the item's own position.
     */
    private int blockPosition;

    public IndexGameAdapter(Context context, IndexBlock block, int blockPosition, String source){
        this.context=context;
        this.block = block;
        this.blockPosition = blockPosition;
        this.items=block.getData();
        this.blockType=block.getType();
        this.source = source;
        iconSize=DensityUtil.dp2px(context,60);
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
            ImageUtils.loadImage(context,holderGame.indexItemGameIc,
                    indexItem.getIcon(),R.drawable.default_game_icon,iconSize,iconSize
            );
            holderGame.indexItemGameName.setText(indexItem.getGame_name());
            holderGame.indexItemGameDesc.setText(indexItem.getGame_small_desc());
            ViewUtils.fillGameTags(context,holderGame.indexItemGameTags,indexItem.getTagsSpecial());
            if (blockType.equals("new_game_list")){
                //新游栏目
            }
            // The description, tags, state-info and action views are handed to the download button
            // before setIndexItem, so the button already holds them when it receives the item.
            holderGame.gameDownloadBtn.setNeedHideViewWhenDownload(holderGame.indexItemGameDesc,holderGame.indexItemGameTags);
            holderGame.gameDownloadBtn.setNeedShowViewWhenDownloadFinish(holderGame.indexItemGameTags,holderGame.indexItemGameStateinfo);
            holderGame.gameDownloadBtn.setCooperationView(holderGame.actionView);
            holderGame.gameDownloadBtn.setIndexItem(indexItem);

            if (source.equals("INDEX")){
                UStatisticsUtil.onEventWhenShowInIndex(context,holderGame.itemLayoutRoot,block,blockPosition,position);
            }else {
                UStatisticsUtil.onEventWhenShowInFind(context,holderGame.itemLayoutRoot,block,blockPosition,position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        RecyclerView.ViewHolder holder=new IndexGameAdapter.ViewHolderVGame(LayoutInflater.from(context).inflate(R.layout.v2_index_item_vertical_game_item, viewGroup, false));
        // The listener reads the holder's adapter position when the click happens, not when the
        // holder is created. A reused holder therefore opens the game it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.reportUserActive();
                // NO_POSITION means the row is being removed or the data changed since the last
                // layout. The click is dropped instead of indexing the list with -1.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The game page opens first, and then the item records its click statistic. The
                // context must be an Activity for this cast to succeed.
                ActivityNavigator.openGameInfo((Activity) context,items.get(holder.getAdapterPosition()).getGame_id());
                items.get(holder.getAdapterPosition()).onStat(block,blockPosition, holder.getAdapterPosition(),source);
            }
        });
        return holder;
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The holder is about to be bound to another item, so its download button stops listening
        // for the old one first.
        super.onViewRecycled(holder);
        if (holder instanceof ViewHolderVGame){
            ((ViewHolderVGame)holder).gameDownloadBtn.removeDownloadListener();
        }
    }



    public static class ViewHolderVGame extends RecyclerView.ViewHolder{

        @BindView(R.id.index_item_game_ic)
        ImageView indexItemGameIc;
        @BindView(R.id.index_item_game_name)
        TextView indexItemGameName;
        @BindView(R.id.index_item_game_desc)
        TextView indexItemGameDesc;
        @BindView(R.id.index_item_game_stateinfo)
        TextView indexItemGameStateinfo;
        @BindView(R.id.index_item_game_tags)
        FlexboxLayout indexItemGameTags;
        @BindView(R.id.game_downloadBtn)
        DownloadGameProgressV2 gameDownloadBtn;
        @BindView(R.id.actionView)
        TextView actionView;
        @BindView(R.id.game_download_count)
        TextView gameDownloadCount;
        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout itemLayoutRoot;

        public ViewHolderVGame(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
