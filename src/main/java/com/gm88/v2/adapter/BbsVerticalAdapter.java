/*
 * Lists forums vertically with an icon, a name, a formatted count and, when present, a bracketed
 * activity name. Tapping the row opens the forum and may record a click event numbered by
 * position. Tapping the activity name opens that post instead: bindItemViewHolder makes this
 * adapter the text view's click listener and stores the item on its tag, and onClick reads the
 * item back from the tag.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class BbsVerticalAdapter extends BaseRecycleViewAdapter<IndexItem> implements View.OnClickListener {
    /**
     * Prefix for click event names; when it is null or empty, the tap opens the forum but no event
     * is recorded.
     */
    private String statsPrefix;
    private final int iconSize;

    public BbsVerticalAdapter(Context context, ArrayList<IndexItem> lists, String statsPrefix) {
        super(context, lists);
        this.statsPrefix = statsPrefix;
        iconSize = DensityUtil.dp2px(context, 68);
        setOnItemClickListener(new OnItemClickListener<IndexItem>() {
            @Override
            public void onItemClick(View view, IndexItem bbs, int position) {
                ActivityNavigator.openBbs((Activity) context, bbs.getForum_id());
                if (!TextUtils.isEmpty(statsPrefix)) {
                    // Position is 0-based, so the third row (position 2) with prefix "X" records
                    // "X_3_CLICK".
                    UStatisticsUtil.onEvent(statsPrefix + "_" + (position + 1) + "_CLICK", bbs.getForum_id(), "bbs", bbs.getForum_name());
                }
            }
        });
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder viewHolder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bbs_vertical, null));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, IndexItem bbs, int position) {
        BaseRecyeViewViewHolder baseHolder = (BaseRecyeViewViewHolder) holder;
        ImageUtils.loadImage(context, baseHolder.getImageView(R.id.bbs_image), bbs.getIcon(), R.drawable.default_game_icon, iconSize, iconSize);
        baseHolder.getTextView(R.id.bbs_name).setText(bbs.getForum_name());
        // ViewUtils.formatCount turns the count from getFans_cnt into display text, and a fixed
        // suffix is appended.
        baseHolder.getTextView(R.id.bbs_feed_count).setText(ViewUtils.formatCount(bbs.getFans_cnt()) + "人参与");
        // Both branches set visibility and the click listener because cells are recycled. Without
        // this, an item with no activity name would keep the previous item's label or click
        // target.
        if (!TextUtils.isEmpty(bbs.getActivity_name())) {
            baseHolder.getTextView(R.id.posts_name).setVisibility(View.VISIBLE);
            baseHolder.getTextView(R.id.posts_name).setText("[" + bbs.getActivity_name() + "]");
            baseHolder.getTextView(R.id.posts_name).setOnClickListener(this);
            // The item is stored on the tag so that onClick opens the post of the item last bound
            // to this view, not an earlier one.
            baseHolder.getTextView(R.id.posts_name).setTag(R.id.tag_obj, bbs);
        } else {
            baseHolder.getTextView(R.id.posts_name).setVisibility(View.GONE);
            baseHolder.getTextView(R.id.posts_name).setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View view) {
        // Fast repeat taps are dropped so the post is not opened twice.
        if (ClickGuard.isFastClick()) {
            return;
        }
        IndexItem bbs = (IndexItem) view.getTag(R.id.tag_obj);
        ActivityNavigator.openPostDetailById((Activity) context, bbs.getActivity_id());
    }

}
