/*
 * Lists avatar covers, loading each cover image and showing two separate flags: current toggles a
 * check mark, and checked swaps the frame background between a highlighted stroke and a plain gray
 * one. Positions and item clicks come from the base adapter.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.AvatarCover;
import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class AvatarCoverAdapter extends BaseRecycleViewAdapter<AvatarCover> implements View.OnClickListener{

    int imageSize;
    public AvatarCoverAdapter(Context context, ArrayList<AvatarCover> items) {
        super(context, items);
        imageSize = DensityUtil.dpToPx(context,64);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_avatar_cover, parent, false));
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected void bindItemViewHolder(final RecyclerView.ViewHolder mHolder, final AvatarCover item, final int position) {
        BaseRecyeViewViewHolder holder  = (BaseRecyeViewViewHolder) mHolder;
        // Width and height of 0 are handed to ImageUtils instead of a fixed pixel size.
        ImageUtils.loadImage(context,holder.getImageView(R.id.avatar_cover),item.getCover(), R.drawable.default_game_icon,0,0);

        // Both the visibility and the background are set in either case, so a recycled holder
        // never keeps the previous item's state.
        holder.findView(R.id.avatar_cover_checked).setVisibility(item.current?View.VISIBLE:View.GONE);
        holder.findView(R.id.avatar_cover_rl).setBackgroundResource(item.checked?R.drawable.bg_primary_half_primary_stroker_corner7_1px:R.drawable.bg_white_corner7_gray_stroke_1px);
    }

    @Override
    public void onClick(View v) {

    }

}
