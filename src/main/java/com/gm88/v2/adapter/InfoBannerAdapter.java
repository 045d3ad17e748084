/*
 * Supplies banner pages to a ViewPager. Each page is inflated from item_banner_v2, shows the
 * banner's image and title, and opens the banner link in a web view when tapped. The page view
 * itself is the key object returned by instantiateItem, so isViewFromObject compares by identity
 * and destroyItem removes that same view.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.InfoBanner;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class InfoBannerAdapter extends PagerAdapter {
    private ArrayList<InfoBanner> banners;
    private final int imageWidth, imageHeight;

    public InfoBannerAdapter(Context context, ArrayList<InfoBanner> banners) {
        this.banners = banners;
        // Width is the screen width less 40dp. On a 1080px-wide screen at density 3, that is 1080
        // - 120 = 960px.
        imageWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context,40);
        imageHeight = DensityUtil.dp2px(context, 146);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return banners.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without attaching, so the page is added exactly once, explicitly, below.
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner_v2, container, false);
        ImageView iv = (ImageView) itemView.findViewById(R.id.item_banner_v2_iv);
        ImageUtils.loadImage(container.getContext(), iv, banners.get(position).getImage(), R.drawable.default_info_pic_one_big, imageWidth, imageHeight);
        TextView tv = (TextView) itemView.findViewById(R.id.item_banner_v2_tv);
        tv.setText(banners.get(position).getTitle());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // position is fixed when the page is created, and the banner is looked up in the
                // list by that index at tap time.
                InfoBanner item = banners.get(position);
                // Opened with an empty title; the view's context must be an Activity for this
                // cast.
                ActivityNavigator.openWebView((Activity) v.getContext(), "", item.getLink());
            }
        });
        // PagerAdapter expects the page to be added to the container here; destroyItem undoes it.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

}
