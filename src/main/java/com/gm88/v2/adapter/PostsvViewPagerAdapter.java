/*
 * Supplies banner pages to a ViewPager from a list of IndexItem, one page per item. Each page is
 * inflated anew in instantiateItem, shows only the first image of the item's comma-separated image
 * string at a size fixed in the constructor, and opens the post detail for its posts_id on tap.
 * The page view is itself the key object, so isViewFromObject compares by identity and destroyItem
 * removes that same view.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.round.RoundImageView;
import com.lanlara.game.R;

import java.util.List;

public class PostsvViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<IndexItem> items;
    private int imageWidth, imageHeight;

    public PostsvViewPagerAdapter(Context context, List<IndexItem> items) {
        this.items = items;
        this.context = context;
        //计算banner适合宽高
        this.imageWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 32);
        // Height is 43% of width, truncated: a 1080px screen at density 3 gives 1080 − 96 = 984px
        // wide and 423px tall.
        this.imageHeight = (int) (imageWidth * 0.43);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.item_info_banner_v2, container, false);
        RoundImageView roundImageView = inflate.findViewById(R.id.item_banner_v2_iv);
        roundImageView.setDefaultRound(DensityUtil.dp2px(container.getContext(), 4));
        inflate.findViewById(R.id.item_banner_v2_tv).setVisibility(View.GONE);
        // split(",")[0] keeps the text before the first comma, or the whole string when there is
        // no comma.
        ImageUtils.loadImage(container.getContext(), roundImageView, items.get(position).getImage().split(",")[0], R.drawable.default_info_pic_one, imageWidth, imageHeight);
        inflate.setTag(R.id.tag_obj, items.get(position));
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activity is reported before the fast-click check, so even throttled taps count.
                ViewUtils.reportUserActive();
                if (ClickGuard.isFastClick()) {
                    return;
                }
                IndexItem item = (IndexItem) v.getTag(R.id.tag_obj);
                ActivityNavigator.openPostDetailById((Activity) context, item.getPosts_id());
            }
        });
        container.addView(inflate);
        return inflate;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
