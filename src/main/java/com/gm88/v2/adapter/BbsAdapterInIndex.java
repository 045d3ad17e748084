package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

/**
 * Forum list for the index page; layoutStyle picks the item layout once for the whole adapter, so
 * every row shares one style.
 */
public class BbsAdapterInIndex extends BaseRecycleViewAdapter<IndexItem> {

    private final int layoutStyle;
    private final int smallIconSize;
    private final int mediumIconSize;
    private final int largeIconSize;

    public BbsAdapterInIndex(Context context, ArrayList<IndexItem> lists, int layoutStyle) {
        super(context, lists);
        this.layoutStyle = layoutStyle;

        // Pixel sizes are computed once here so binding does not convert dp on every row;
        // smallIconSize and largeIconSize are not read in this class.
        smallIconSize = DensityUtil.dp2px(context, 68);
        mediumIconSize = DensityUtil.dp2px(context, 96);
        largeIconSize = DensityUtil.dp2px(context, 112);

        setOnItemClickListener(new OnItemClickListener<IndexItem>() {
            @Override
            public void onItemClick(View view, IndexItem bbs, int position) {
                // Clearing the count before the full refresh hides the unread badge at once; the
                // badge stays hidden only while this item object is kept.
                bbs.setUnread_cnt(0);
                notifyDataSetChanged();
                // The cast needs an Activity context; an application or service context would
                // throw ClassCastException here.
                ActivityNavigator.openBbs((Activity) context, bbs.getForum_id());
            }
        });
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder viewHolder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Style 1 uses item_bbs_h, style 3 uses item_bbs_g, and any other value falls back to
        // item_bbs.
        if (layoutStyle == 1) {
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bbs_h, null));
        } else if (layoutStyle == 3) {
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bbs_g, null));
        } else {
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bbs, null));
        }
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, IndexItem bbs, int position) {
        BaseRecyeViewViewHolder viewHolder = (BaseRecyeViewViewHolder) holder;
        if (layoutStyle == 1) {
            ImageUtils.loadImage(context, viewHolder.getImageView(R.id.bbs_image), bbs.getIcon(), R.drawable.default_game_icon, mediumIconSize, mediumIconSize);
            // Names longer than 5 characters keep their first 5 and get "..." appended, e.g.
            // "ABCDEFG" shows "ABCDE...". A null forum name would throw here.
            viewHolder.getTextView(R.id.bbs_name).setText(bbs.getForum_name().length() <= 5 ? bbs.getForum_name().trim() : bbs.getForum_name().subSequence(0, 5).toString().trim() + "...");
        } else if (layoutStyle == 3) {
            ImageUtils.loadImage(context, viewHolder.getImageView(R.id.bbs_image), bbs.getIcon(), R.drawable.default_game_icon, mediumIconSize, mediumIconSize);
            viewHolder.getTextView(R.id.bbs_name).setText(bbs.getForum_name());
            viewHolder.getTextView(R.id.bbs_feed_count).setText(bbs.getPost_cnt() + "(" + bbs.getPost_cnt_today() + ")");
        }

        // The layout may have no unread_cnt view, so it is checked for null before use.
        if (bbs.getUnread_cnt() > 0 && viewHolder.getTextView(R.id.unread_cnt) != null) {
            viewHolder.getTextView(R.id.unread_cnt).setVisibility(View.VISIBLE);
            viewHolder.getTextView(R.id.unread_cnt).setText(bbs.getUnread_cnt() > 99 ? "99+" : "" + bbs.getUnread_cnt());
        } else {
            // This branch runs when the view is absent as well, so a layout without unread_cnt
            // throws NullPointerException when the count is 0.
            viewHolder.getTextView(R.id.unread_cnt).setVisibility(View.INVISIBLE);
        }
    }
}
