/*
 * Supplies banner pages for a Kate4ViewPager from an IndexBlock's items. Each page inflates a
 * banner layout and loads the item's image at a size worked out once in the constructor. A tap on
 * a page opens the item's link and records a statistic tagged with the block, the stat source and
 * the item's index.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.Kate4ViewPager;
import com.lanlara.game.R;

public class MainBannerAdapter extends Kate4ViewPager.Kate4ViewPagerAdapter<IndexItem> {

    private IndexBlock block;
    private final int imageWidth;
    private final int imageHeight;
    private final int statSource;

    public MainBannerAdapter(Context context, IndexBlock data, int statSource, boolean loop) {
        super(context, data.getData(), loop);
        this.block = data;
        // Banner width is the screen width less 40dp. On a 1080px screen at density 3 that is 1080
        // - 120 = 960px, and the 198dp height becomes 594px.
        this.imageWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 40);
        this.imageHeight = DensityUtil.dip2px(context, 198);
        this.statSource = statSource;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pager position is turned into an index into items once, and that final copy keeps
        // the click handler on the same item as the image.
        final int index = getRealPosition(position);
        View view = LayoutInflater
                .from(container.getContext())
                .inflate(R.layout.item_banner_v2, container, false);
        ImageView imageView = view.findViewById(R.id.item_banner_v2_iv);
        ImageUtils.loadImage(container.getContext(), imageView, items.get(index).getImageUrl(), R.drawable.default_info_pic_one, imageWidth, imageHeight);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activity is reported before the repeat-tap check, so even suppressed taps are
                // counted. An item with an empty link routes nothing and records no statistic.
                ViewUtils.reportUserActive();
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (!TextUtils.isEmpty(items.get(index).getLink())) {
                    // The cast needs the page view's context to be an Activity.
                    DeepLinkRouter.routeUrl((Activity) v.getContext(), items.get(index).getLink());
                    items.get(index).onStat(block, statSource, index, "INDEX");
                }
            }
        });
        container.addView(view);
        return view;
    }

}
