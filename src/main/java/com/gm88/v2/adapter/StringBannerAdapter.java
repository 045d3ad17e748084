/*
 * Fills the pages of an image pager from a list of image URLs. Each page inflates the banner
 * layout, loads its URL into the image with default_info_pic_one as the placeholder, and is added
 * to the container.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.view.Kate4ViewPager;
import com.lanlara.game.R;

import java.util.List;

/**
 * 图片地址轮播（商品详情的图片）。
 */
public class StringBannerAdapter extends Kate4ViewPager.Kate4ViewPagerAdapter<String> {

    public StringBannerAdapter(Context context, List<String> items, boolean loop) {
        super(context, items, loop);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the pager position to a list index, since a looping pager can report positions
        // beyond the list size.
        int index = getRealPosition(position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner_v2, container, false);
        ImageView imageView = view.findViewById(R.id.item_banner_v2_iv);
        ImageUtils.loadImage(container.getContext(), imageView, items.get(index), R.drawable.default_info_pic_one, 0, 0);
        container.addView(view);
        return view;
    }
}
