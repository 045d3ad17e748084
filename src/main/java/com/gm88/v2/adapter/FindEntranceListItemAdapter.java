/*
 * Shows the items of an IndexBlock as entrance rows with an icon and a title on the find page.
 * Each bind reports the row as shown through UStatisticsUtil, together with the block and its
 * position. Each click routes the item's link and then records a statistic with the same block
 * data and the tag "FIND".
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

import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.lanlara.game.R;

public class FindEntranceListItemAdapter extends BaseRecycleViewAdapter<IndexItem> {

  private final int itemIconSize;
  private IndexBlock indexBlock;
  private int blockPosition;

  public FindEntranceListItemAdapter(Context context, IndexBlock indexBlock, int blockPosition) {
    super(context, indexBlock.getData());
    // Icon edge from dip2px(context, 60), used as both the load width and the load height.
    this.itemIconSize = DensityUtil.dip2px(context, 60);
    this.indexBlock = indexBlock;
    this.blockPosition = blockPosition;
  }

  @Override
  protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    ViewHolderFindEntranceListItem holder = new ViewHolderFindEntranceListItem(
        LayoutInflater.from(context).inflate(R.layout.v2_find_entrance_list_item, parent, false));
    // The listener is attached once per holder and reads getAdapterPosition at click time, so it
    // acts on the item the row shows now. A position of NO_POSITION, which occurs while the holder
    // is removed or waiting for an adapter update, skips the click.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
          return;
        }
        // The context is cast to Activity for routing, so the adapter must be built with an
        // activity. Routing happens before the statistic is recorded.
        DeepLinkRouter
            .routeUrl((Activity) context, getItems().get(holder.getAdapterPosition()).getLink());
        getItems().get(holder.getAdapterPosition())
            .onStat(indexBlock, blockPosition, holder.getAdapterPosition(), "FIND");
      }
    });
    return holder;
  }

  @Override
  protected void bindItemViewHolder(RecyclerView.ViewHolder holder, IndexItem item, int position) {
    // The unchecked cast relies on onCreateItemViewHolder creating only this holder type.
    ViewHolderFindEntranceListItem viewHolder = (ViewHolderFindEntranceListItem) holder;
    viewHolder.entranceListItemTitle.setText(item.getTitle());
    ImageUtils.loadImage(context, viewHolder.entranceListItemIv, item.getImage(), 0, itemIconSize,
        itemIconSize);
    LogUtil.logDebugTag("213333333", position + "");
    // Show-event reporting receives the row's Kate4StatisticsLayout root together with the block,
    // the block position and this row's position.
    UStatisticsUtil.onEventWhenShowInFind(context, viewHolder.itemLayoutRoot, indexBlock, blockPosition,
        position);
  }

  @Override
  protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

  }

  public static class ViewHolderFindEntranceListItem extends RecyclerView.ViewHolder {

    @BindView(R.id.entrance_list_item_iv)
    ImageView entranceListItemIv;
    @BindView(R.id.entrance_list_item_title)
    TextView entranceListItemTitle;
    @BindView(R.id.item_layout_root)
    Kate4StatisticsLayout itemLayoutRoot;

    public ViewHolderFindEntranceListItem(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

  }
}
