/*
 * Shows forum function entries as icon-and-title cells and, on tap, routes the entry's link and
 * records a click event. The constructor fixes the icon size and registers the item click
 * listener. onCreateItemViewHolder inflates each cell, and bindItemViewHolder fills its image and
 * title from the entry.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.bean.BbsFunctions;
import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class BbsFunctionsAdapter extends BaseRecycleViewAdapter<BbsFunctions> {


    /**
     * Icon edge in pixels, converted once from 68 dp so that every bind loads images at the same
     * size.
     */
    private final int iconSize;
    private String statsPage;

    public BbsFunctionsAdapter(Context context, ArrayList<BbsFunctions> lists, String statsPage) {
        super(context, lists);
        iconSize = DensityUtil.dp2px(context, 68);
        this.statsPage = statsPage;
        setOnItemClickListener(new OnItemClickListener<BbsFunctions>() {
            @Override
            public void onItemClick(View view, BbsFunctions bbs, int position) {
                // The adapter's context is cast to Activity here, so the adapter must be built
                // with an Activity context or a tap throws ClassCastException.
                DeepLinkRouter.routeUrl((Activity) context, bbs.getLink());
                // The fixed event name is sent along with statsPage and the entry title, so the
                // same click from different pages can be told apart.
                UStatisticsUtil.onEvent("DETAIL_FORUM_FUNCTION_CLICK", statsPage, "other", bbs.getTitle());
            }
        });
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder viewHolder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bbs_function, null));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, BbsFunctions bbs, int position) {
        BaseRecyeViewViewHolder viewHolder = (BaseRecyeViewViewHolder) holder;
        ImageUtils.loadImage(context, viewHolder.getImageView(R.id.bbs_image), bbs.getPic(), R.drawable.default_game_icon, iconSize, iconSize);
        viewHolder.getTextView(R.id.bbs_name).setText(bbs.getTitle());
    }

}
