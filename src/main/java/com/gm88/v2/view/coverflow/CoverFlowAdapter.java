/*
 * Serves a fixed list of ready-made page views to a ViewPager and uses each view itself as its
 * page key.
 */
package com.gm88.v2.view.coverflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * CoverFlowView 的适配器：直接展示传入的一组封面 View。
 */
public class CoverFlowAdapter extends PagerAdapter {

    private final Context context;
    private final List<View> views;

    public CoverFlowAdapter(Context context, List<View> views) {
        this.context = context;
        // A null list becomes an empty one. A given list is held by reference, so any change to it
        // needs notifyDataSetChanged.
        this.views = views == null ? new ArrayList<View>() : views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so it is detached from any earlier parent before it is
        // added here.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
