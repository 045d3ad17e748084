/*
 * Displays index items as a grid of small icon-and-name cells, each pointing either to a link or
 * to a forum. The same rule drives both binding and clicking. An item with a non-empty link shows
 * its title and is routed through DeepLinkRouter. An item without one shows its forum name and
 * opens that forum. Clicks are logged only when eventPrefix is non-empty.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

/**
 * BBS列表item adapter
 */
public class IndexItemGridAdapter extends BaseRecycleViewAdapter<IndexItem> implements View.OnClickListener {

    /**
     * Prefix of the click event names; a null or empty value turns click logging off.
     */
    private String eventPrefix;
    private final int iconSize;

    public IndexItemGridAdapter(final Context context, ArrayList<IndexItem> items, String eventPrefix) {
        super(context, items);
        this.eventPrefix = eventPrefix;
        iconSize = DensityUtil.dp2px(context, 24);
        // Item taps go through this listener on the base adapter. The casts of context require it
        // to be an Activity.
        setOnItemClickListener(new OnItemClickListener<IndexItem>() {
            @Override
            public void onItemClick(View view, IndexItem item, int position) {
                    if (!TextUtils.isEmpty(item.getLink())) {
                        DeepLinkRouter.routeUrl((Activity) context, item.getLink());
                        if (!TextUtils.isEmpty(eventPrefix)) {
                            // Event names use the 1-based position. For example, prefix "HOME"
                            // with position 0 gives "HOME_1_CLICK".
                            UStatisticsUtil.onEvent(eventPrefix + "_" + (position + 1) + "_CLICK", item.getLink(), "other", item.getTitle());
                        }
                    } else {
                        ActivityNavigator.openBbs((Activity) context, item.getForum_id());
                        if (!TextUtils.isEmpty(eventPrefix)) {
                            UStatisticsUtil.onEvent(eventPrefix + "_" + (position + 1) + "_CLICK", item.getForum_id(), "bbs", item.getForum_name());
                        }
                    }
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout_ attributes on the layout's root element are
        // not applied from any parent.
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_indexitem_grid, null));
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, IndexItem item, int position) {
        BaseRecyeViewViewHolder viewHolder = (BaseRecyeViewViewHolder) holder;
        // The icon URL is preferred; the image URL is used only when the icon is null or empty.
        ImageUtils.loadImage(context, viewHolder.getImageView(R.id.bbs_image),
                TextUtils.isEmpty(item.getIcon()) ? item.getImage() : item.getIcon(),
                R.drawable.default_game_icon, iconSize, iconSize);

        // This branches on the same link test as the click listener, so the label always matches
        // where the tap will go.
        if (!TextUtils.isEmpty(item.getLink())) {
            viewHolder.getTextView(R.id.bbs_name).setText(item.getTitle());
        } else {
            viewHolder.getTextView(R.id.bbs_name).setText(item.getForum_name());
        }
    }

    /**
     * Opens the post of the IndexItem stored under tag_obj on the clicked view, after dropping
     * taps that ClickGuard reports as too fast. The view must carry that tag, or item is null and
     * the call throws.
     */
    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        IndexItem item = (IndexItem) v.getTag(R.id.tag_obj);
        ActivityNavigator.openPostDetailById((Activity) context, item.getPosts_id());
    }
}
