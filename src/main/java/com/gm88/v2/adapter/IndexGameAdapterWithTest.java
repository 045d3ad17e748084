/*
 * Shows one block's games as small horizontal cards, using one of two layouts chosen by block
 * type, and records display and click statistics for them. Every holder is a
 * BaseRecyeViewViewHolder whose child views are looked up by id during binding. For the
 * "recommend_game_list_testv2" type, binding also sets the card width and inner padding so that
 * the first and last cards differ from the middle ones. The middle values are captured once, from
 * the first card bound, and kept in the adapter for all holders.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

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

import java.util.List;

public class IndexGameAdapterWithTest extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<IndexItem> items;
    private IndexBlock block;
    private String source;
    private String blockType;
    /**
     * Icon edge in pixels: 60 dp passed through DensityUtil.dp2px, used for both width and height.
     */
    private final int iconSize;
    private int blockPosition;
    // Width and padding of the v2 item as first bound, restored on items that are not at an edge.
    private int defaultItemWidth;
    /**
     * Left, top, right and bottom padding of item_layout_root2. It stays null until the first
     * testv2 bind, and that null is the signal to capture the defaults.
     */
    private int[] defaultPadding;

    public IndexGameAdapterWithTest(Context context, IndexBlock block, int blockPosition, String source){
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
        // The cast holds because onCreateViewHolder creates only BaseRecyeViewViewHolder
        // instances.
        BaseRecyeViewViewHolder viewHolder = (BaseRecyeViewViewHolder) holder;
        IndexItem indexItem=items.get(position);
        ImageUtils.loadImage(context,viewHolder.getImageView(R.id.index_item_game_ic),
                indexItem.getIcon(),R.drawable.default_game_icon,iconSize,iconSize
        );
        // names longer than five characters are cut and end with an ellipsis
        viewHolder.getTextView(R.id.index_item_game_name).setText(indexItem.getGame_name().length()<=5?indexItem.getGame_name().trim():(indexItem.getGame_name().subSequence(0,5).toString().trim()+"..."));
        viewHolder.getTextView(R.id.game_desc).setText(indexItem.getDescribe());
        viewHolder.getTextView(R.id.game_rate).setText(indexItem.getScore());
        // The null check lets a layout without a category_name view skip the group name.
        if (viewHolder.getTextView(R.id.category_name) != null)
        viewHolder.getTextView(R.id.category_name).setText(indexItem.getGroup_name());
        if (source.equals("INDEX")){
            UStatisticsUtil.onEventWhenShowInIndex(context,(Kate4StatisticsLayout) viewHolder.findView(R.id.item_layout_root),block,blockPosition,position);
        }else {
            UStatisticsUtil.onEventWhenShowInFind(context,(Kate4StatisticsLayout) viewHolder.findView(R.id.item_layout_root),block,blockPosition,position);
        }
        if (block.getType().equals("recommend_game_list_testv2")){
            // The defaults are read before this bind changes anything, so they come from the
            // layout as inflated. Later binds reuse them.
            if (defaultPadding == null) {
                defaultItemWidth = viewHolder.findView(R.id.item_layout_root).getLayoutParams().width;
                View root2 = viewHolder.findView(R.id.item_layout_root2);
                defaultPadding = new int[]{root2.getPaddingLeft(), root2.getPaddingTop(), root2.getPaddingRight(), root2.getPaddingBottom()};
            }
            // Edge cards get an 88 dp width, 8 dp of padding on their outer side only, and top and
            // bottom padding of 0. Position 0 gets left padding, the last position gets right
            // padding, and in a single-item list the one card is both and gets 8 dp on each side.
            if (position==0||position==items.size()-1){
                viewHolder.findView(R.id.item_layout_root).getLayoutParams().width = DensityUtil.dp2px(context,88);
                viewHolder.findView(R.id.item_layout_root2).setPadding(position==0?DensityUtil.dp2px(context,8):0,0,position==items.size()-1?DensityUtil.dp2px(context,8):0,0);
                viewHolder.findView(R.id.item_layout_root).setLayoutParams(viewHolder.findView(R.id.item_layout_root).getLayoutParams());
                viewHolder.findView(R.id.item_layout_root2).setLayoutParams(viewHolder.findView(R.id.item_layout_root2).getLayoutParams());
            } else {
                // Middle cards get the captured width and padding back, which undoes edge values a
                // recycled holder may still carry.
                viewHolder.findView(R.id.item_layout_root).getLayoutParams().width = defaultItemWidth;
                viewHolder.findView(R.id.item_layout_root2).setPadding(defaultPadding[0],defaultPadding[1],defaultPadding[2],defaultPadding[3]);
                viewHolder.findView(R.id.item_layout_root).setLayoutParams(viewHolder.findView(R.id.item_layout_root).getLayoutParams());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            RecyclerView.ViewHolder holder=null;
            // The second parameter is the view type, not a position. The layout depends only on
            // the block type: "recommend_game_list_test" gets the test layout, and any other type
            // gets the testv2 one.
            if (block.getType().equals("recommend_game_list_test")){
                holder = new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.v2_find_item_horizontal_game_item_test, viewGroup, false));
            }else {
                holder = new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.v2_find_item_horizontal_game_item_testv2, viewGroup, false));
            }
        final RecyclerView.ViewHolder clickedHolder = holder;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reportUserActive runs before the fast-click and position checks, so it is called
                // even for taps that are then dropped.
                ViewUtils.reportUserActive();
                if (ClickGuard.isFastClick()){
                    return;
                }
                if (clickedHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                ActivityNavigator.openGameInfo((Activity) context,items.get(clickedHolder.getAdapterPosition()).getGame_id());
                items.get(clickedHolder.getAdapterPosition()).onStat(block,blockPosition, clickedHolder.getAdapterPosition(),source);
            }
        });
        return holder;
    }
}
