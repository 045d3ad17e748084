/*
 * Shows recommended forums as icon-and-name cells. A tap opens the forum by its id and, when a
 * stats prefix is given, records an event whose name carries the 1-based position. The constructor
 * fixes the icon size and registers that click listener, and bindItemViewHolder fills each cell
 * with icon and forum name.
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
import com.lanlara.game.R;

import java.util.ArrayList;

public class BbsRecommedn4Adapter extends BaseRecycleViewAdapter<IndexItem> implements View.OnClickListener {
    /**
     * Prefix for click event names; when it is null or empty, taps still open the forum but no
     * event is recorded.
     */
    private String statsPrefix;

    /**
     * Icon edge in pixels from 68 dp, shared by all cells.
     */
    private final int iconSize;

    public BbsRecommedn4Adapter(Context context, ArrayList<IndexItem> List, String statsPrefix) {
        super(context, List);
        this.statsPrefix = statsPrefix;
        iconSize = DensityUtil.dp2px(context, 68);
        setOnItemClickListener(new OnItemClickListener<IndexItem>() {
            @Override
            public void onItemClick(View view, IndexItem bbs, int position) {
                ActivityNavigator.openBbs((Activity) context, bbs.getForum_id());
                if (!TextUtils.isEmpty(statsPrefix)) {
                    // Position is 0-based, so with prefix "HOME" the first cell (position 0)
                    // records "HOME_1_CLICK". The forum id and forum name are passed along with
                    // the event.
                    UStatisticsUtil.onEvent(statsPrefix + "_" + (position +1) + "_CLICK", bbs.getForum_id(), "bbs", bbs.getForum_name());
                }
            }
        });
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder viewHolder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bbs_h_4, null));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, IndexItem bbs, int position) {
        BaseRecyeViewViewHolder viewHolder = (BaseRecyeViewViewHolder) holder;
        ImageUtils.loadImage(context, viewHolder.getImageView(R.id.bbs_image), bbs.getIcon(), R.drawable.default_game_icon, iconSize, iconSize);
        viewHolder.getTextView(R.id.bbs_name).setText(bbs.getForum_name());
    }


    @Override
    public void onClick(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        IndexItem bbs = (IndexItem) view.getTag(R.id.tag_obj);
        ActivityNavigator.openPostDetailById((Activity) context, bbs.getActivity_id());
    }
}
