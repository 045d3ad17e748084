/*
 * Pages a guide through a list of drawable resource ids, inflating one image page per position.
 * Each page is added to the ViewPager container and the view itself is returned as the page key.
 * isViewFromObject matches pages by identity, and destroyItem removes that same view.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

/**
 * Description:引导页
 */

public class UserGuidePagerAdapter extends PagerAdapter {

    private ArrayList<Integer> images;

    public UserGuidePagerAdapter(Context context, ArrayList<Integer> images) {
        this.images = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_guide,container,false);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_banner_v2_iv);
        // Center-crop fills the whole page and trims whatever part of the image overflows it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUtils.loadResourceImage(container.getContext(),imageView,images.get(position));
        // The page view keeps its resource id under tag_obj.
        view.setTag(R.id.tag_obj,images.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
