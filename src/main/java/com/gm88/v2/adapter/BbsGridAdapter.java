/*
 * Shows forums as a grid of icon-and-name cells and opens the tapped forum by its id. There is no
 * item click listener: bindItemViewHolder makes this adapter the click listener of each cell and
 * stores the bound Bbs on the cell's tag. onClick reads the Bbs back from the tag, so a recycled
 * cell opens the forum it was last bound to.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class BbsGridAdapter extends BaseRecycleViewAdapter<Bbs> implements View.OnClickListener {

    /**
     * Icon edge in pixels from 68 dp, used as the load size for every cell.
     */
    private final int iconSize;

    public BbsGridAdapter(Context context, ArrayList<Bbs> List) {
        super(context, List);
        iconSize = DensityUtil.dp2px(context, 68);
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder viewHolder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bbs_g1, null));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, Bbs bbs, int position) {
        BaseRecyeViewViewHolder viewHolder = (BaseRecyeViewViewHolder) holder;
        ImageUtils.loadImage(context, viewHolder.getImageView(R.id.bbs_image), bbs.getIcon(), R.drawable.default_game_icon, iconSize, iconSize);
        viewHolder.getTextView(R.id.bbs_name).setText(bbs.getForum_name());

        viewHolder.itemView.setOnClickListener(this);
        // The tag is rewritten on every bind, because without it a recycled cell would keep the
        // previous item's forum.
        viewHolder.itemView.setTag(R.id.tag_obj, bbs);
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickGuard reports as too fast are dropped, so a double tap does not open the
        // forum twice.
        if (ClickGuard.isFastClick()) {
            return;
        }
        Bbs bbs = (Bbs) view.getTag(R.id.tag_obj);
        ActivityNavigator.openBbs((Activity) context, bbs.getForum_id());
    }
}
