/*
 * Lays out a horizontal strip of game icons. Items flagged isDoAnim are drawn as a highlighted
 * cell: 78 dp wide, with a visible checked background, a 58 dp icon frame, a transparent overlay
 * and a 1 dp icon inset. All other items are 50 dp with a translucent black overlay. Spacing
 * between cells depends on whether each neighbour is highlighted, so bind reads the adjacent items
 * in getItems(). Icons are decoded at a fixed 60 dp size computed once in the constructor.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class HotGameLatestAdapter extends BaseRecycleViewAdapter<GameV2> {

    /**
     * Pixel equivalent of 60 dp, used as the decode size for every icon.
     */
    private final int iconSize;

    public HotGameLatestAdapter(Context context, ArrayList<GameV2> items) {
        super(context, items);
        iconSize = DensityUtil.dpToPx(context, 60);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_hot_game_latest, parent, false));
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder headerHolder) {

    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holderObj, GameV2 item, int position) {
        BaseRecyeViewViewHolder holder = (BaseRecyeViewViewHolder) holderObj;
        if (item.isDoAnim()) {
            // Both branches set the same properties: width, checked background, frame size,
            // overlay and icon margins. A recycled holder that was highlighted therefore never
            // keeps stale values.
            holder.itemView.getLayoutParams().width = DensityUtil.dpToPx(context, 78);
            holder.findView(R.id.checked_bg).setVisibility(View.VISIBLE);
            holder.findView(R.id.game_icon_parent).getLayoutParams().width =
                    DensityUtil.dpToPx(context, 58);
            holder.findView(R.id.game_icon_parent).getLayoutParams().height =
                    DensityUtil.dpToPx(context, 58);
            holder.findView(R.id.game_icon_overlay).setBackgroundColor(Color.parseColor("#00000000"));
            ((RelativeLayout.LayoutParams) holder.getImageView(R.id.game_icon).getLayoutParams()).
                    setMargins(DensityUtil.dpToPx(context, 1),
                            DensityUtil.dpToPx(context, 1),
                            DensityUtil.dpToPx(context, 1),
                            DensityUtil.dpToPx(context, 1));
        } else {
            holder.itemView.getLayoutParams().width = DensityUtil.dpToPx(context, 50);
            holder.findView(R.id.game_icon_parent).getLayoutParams().width =
                    DensityUtil.dpToPx(context, 50);
            holder.findView(R.id.game_icon_parent).getLayoutParams().height =
                    DensityUtil.dpToPx(context, 50);
            // Alpha 0x66 (about 40%) black dims non-highlighted icons. The highlighted branch uses
            // fully transparent instead.
            holder.findView(R.id.game_icon_overlay).setBackgroundColor(Color.parseColor("#66000000"));
            ((RelativeLayout.LayoutParams) holder.getImageView(R.id.game_icon).getLayoutParams()).
                    setMargins(0, 0, 0, 0);
            holder.findView(R.id.checked_bg).setVisibility(View.GONE);
        }
        // The cast relies on the item being inflated against the RecyclerView parent, which gives
        // it RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams());

        // A highlighted cell takes 4 dp on both sides. Other cells use 14 dp at the list ends and
        // 7 dp between items, dropping to 0 on the side touching a highlighted neighbour so its 4
        // dp is the only gap. Example for [A, B*, C]: A is 14/0, B is 4/4, and C is 0/14.
        if (item.isDoAnim()) {
            layoutParams.leftMargin = DensityUtil.dpToPx(context, 4);
            layoutParams.rightMargin = DensityUtil.dpToPx(context, 4);
        } else {
            if (position == 0) { //第一个
                layoutParams.leftMargin = DensityUtil.dpToPx(context, 14);
                // The size check keeps get(position + 1) in range. With a single item this branch
                // wins, so its right margin is 7 dp, not 14.
                layoutParams.rightMargin = getItems().size()-1 >= position + 1 && getItems().get(position + 1).isDoAnim()
                                            ? 0 : DensityUtil.dpToPx(context, 7);
            } else if(position == getItems().size()-1){//最后一个
                layoutParams.leftMargin = position - 1 >= 0 && getItems().get(position - 1).isDoAnim()
                                                ? 0 : DensityUtil.dpToPx(context, 7);
                layoutParams.rightMargin = DensityUtil.dpToPx(context, 14);
            } else {
                layoutParams.leftMargin = position - 1 >= 0 && getItems().get(position - 1).isDoAnim()
                                                ? 0 : DensityUtil.dpToPx(context, 7);
                layoutParams.rightMargin = getItems().size()-1 >= position + 1 && getItems().get(position + 1).isDoAnim()
                                            ? 0 : DensityUtil.dpToPx(context, 7);
            }
        }
        // Loads the icon with the default game icon as placeholder, at the precomputed size.
        ImageUtils.loadImage(context, holder.getImageView(R.id.game_icon), item.getIcon(),
                R.drawable.default_game_icon, iconSize, iconSize);
    }
}
