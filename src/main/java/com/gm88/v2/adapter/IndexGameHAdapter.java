/*
 * Shows the games of one index block as a horizontal list of icon-and-name items. Each bind loads
 * a 60dp icon, sets the name and reports the item as shown to the statistics event that matches
 * source. Each tap opens the game's info page and logs the click with the same block, index,
 * position and source.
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
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.lanlara.game.R;

import java.util.List;

public class IndexGameHAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private String type;
    private List<IndexItem> items;
    private IndexBlock block;
    private int blockIndex;
    private final int iconSize;
    /**
     * Must not be null, because onBindViewHolder calls source.equals on it. It is also passed to
     * onStat on each tap.
     */
    private String source;

    public IndexGameHAdapter(Context context, IndexBlock block, int blockIndex, String source) {
        this.context = context;
        this.block = block;
        this.blockIndex = blockIndex;
        items = block.getData();
        type = block.getType();
        this.source = source;

        // Computed once and used as both width and height, giving a square icon load.
        iconSize = DensityUtil.dp2px(context, 60);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderVGame) {
            ViewHolderVGame viewHolderVGame = (ViewHolderVGame) holder;
            IndexItem item = items.get(position);
            ImageUtils.loadImage(context, viewHolderVGame.indexItemGameIc, item.getIcon(), R.drawable.default_game_icon, iconSize, iconSize);
            viewHolderVGame.indexItemGameName.setText(item.getGame_name());

            // Only the exact string "INDEX" selects the index-page show event; any other value
            // falls through to the find-page event.
            if(source.equals("INDEX")){
                UStatisticsUtil.onEventWhenShowInIndex(context,viewHolderVGame.itemLayoutRoot, block,blockIndex,position);
            }else{
                UStatisticsUtil.onEventWhenShowInFind(context,viewHolderVGame.itemLayoutRoot, block,blockIndex,position);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // parent supplies the layout params while attach is false, because RecyclerView adds the
        // view itself.
        RecyclerView.ViewHolder holder = new ViewHolderVGame(LayoutInflater.from(context).inflate(R.layout.v2_index_item_horizontal_game_item, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickGuard reports as too fast are dropped before anything opens or is
                // logged.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // NO_POSITION (-1) means the holder is no longer tied to an item; returning avoids
                // an out-of-range get.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                ActivityNavigator.openGameInfo((Activity) context,items.get(holder.getAdapterPosition()).getGame_id());
                items.get(holder.getAdapterPosition()).onStat(block, blockIndex, holder.getAdapterPosition(), source);
            }
        });

        return holder;
    }


    public static class ViewHolderVGame extends RecyclerView.ViewHolder {
        @BindView(R.id.index_item_game_ic)
        ImageView indexItemGameIc;
        @BindView(R.id.index_item_game_name)
        TextView indexItemGameName;
        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout itemLayoutRoot;

        public ViewHolderVGame(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
