/*
 * Binds recommended activity items as compact rows with a title, a participant count formatted by
 * ViewUtils.formatCountText followed by a fixed suffix, and a 64dp square image with a default
 * picture as fallback. Headers bind nothing, and positions, clicks and paging come from the base
 * adapter.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class ActivityHAdapter extends BaseRecycleViewAdapter<IndexItem> {

    public ActivityHAdapter(Context context, ArrayList<IndexItem> items) {
        super(context,items);

        // Converted once so each bind reuses the same pixel size for both image dimensions.
        imageSize = DensityUtil.dpToPx(context,64);

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_activity_in_recomment, parent, false));
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {
    }

    int imageSize;
    @Override
    protected void bindItemViewHolder(final RecyclerView.ViewHolder mHolder, IndexItem item, final int position) {
        BaseRecyeViewViewHolder holder  = (BaseRecyeViewViewHolder) mHolder;
        holder.getTextView(R.id.activity_title).setText(item.getTitle());
        holder.getTextView(R.id.activity_count).setText(ViewUtils.formatCountText(item.getView_cnt())+"人正在参与");
        ImageUtils.loadImage(context,holder.getImageView(R.id.iv),item.getImage(), R.drawable.default_info_pic_one2,imageSize,imageSize);

    }




}
