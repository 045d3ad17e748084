/*
 * Supplies the pages of a banner pager from an IndexBlock's items. Each page inflates a banner
 * layout and loads the item image at a size fixed in the constructor. On click, a page with a link
 * routes that link and records a statistic tagged "FIND" with the block, the block position and
 * the data index. The pager position is converted to a data index once per page, and the click
 * listener captures that index.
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
import com.gm88.v2.view.Kate4ViewPager;
import com.lanlara.game.R;

/**
 * A banner pager for the find page. Pager positions are mapped onto data indexes through
 * getRealPosition, so that paging can wrap when multi-side is on.
 */
public class FindBannerAdapter extends Kate4ViewPager.Kate4ViewPagerAdapter<IndexItem> {

  private final int bannerWidth;
  private final int bannerHeight;

  private IndexBlock indexBlock;
  private final int blockPosition;

  public FindBannerAdapter(Context mContext, IndexBlock indexBlock,
      int blockPosition, boolean hasMultiSide) {
    super(mContext, indexBlock.getData(), hasMultiSide);
    this.indexBlock = indexBlock;
    // Width is screen width minus dip2px(40) and height is dip2px(198). For example, a 1080 px
    // screen with dip2px(40) returning 120 gives a width of 960.
    this.bannerWidth = DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 40);
    this.bannerHeight = DensityUtil.dip2px(mContext, 198);
    this.blockPosition = blockPosition;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // Every item lookup below uses this data index rather than the raw pager position, including
    // the index passed to onStat.
    int position1 = getRealPosition(position);
    View inflate = LayoutInflater.from(container.getContext())
        .inflate(R.layout.item_find_banner_v2, container, false);
    ImageView imageView = inflate.findViewById(R.id.item_banner_v2_iv);
    ImageUtils.loadImage(container.getContext(), imageView,
        items.get(position1).getImageUrl(), R.drawable.default_info_pic_one,
        bannerWidth, bannerHeight);
    inflate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Repeated taps that ClickGuard reports as too fast are dropped before any routing or
        // statistics.
        if (ClickGuard.isFastClick()) {
          return;
        }
        // An item with no link does nothing on click and sends no statistic. The view's context is
        // cast to Activity for routing.
        if (!TextUtils.isEmpty(items.get(position1).getLink())) {
          DeepLinkRouter.routeUrl((Activity) v.getContext(), items.get(position1).getLink());
          items.get(position1).onStat(indexBlock, blockPosition, position1, "FIND");
        }
      }
    });
    // As PagerAdapter requires, the page is added to the container and the view itself is returned
    // as the key for this position.
    container.addView(inflate);
    return inflate;
  }

}
