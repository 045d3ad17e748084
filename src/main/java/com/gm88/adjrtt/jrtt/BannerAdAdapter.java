/*
 * Shows a list of express ads in a ViewPager, one ad per page. On the first visit to a position,
 * it attaches a listener to that ad and asks the ad to render. When rendering succeeds, the
 * rendered view replaces the page's contents and is stored for that position. A later visit
 * reattaches the stored view instead of rendering again.
 */
package com.gm88.adjrtt.jrtt;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.gm88.adjrtt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 横幅广告的分页适配器，渲染成功的广告视图按位置缓存
 */

public class BannerAdAdapter extends PagerAdapter {

    ArrayList<View> views = new ArrayList<>();
    /**
     * Maps each position to its rendered ad view. It is filled only in onRenderSuccess, so a
     * position whose render failed or is still pending renders again on its next visit.
     */
    HashMap<Integer, View> viewCache = new HashMap<>();
    private List<TTNativeExpressAd> ads;

    public BannerAdAdapter(List<TTNativeExpressAd> ads) {
        this.ads = ads;
    }

    @Override
    public int getCount() {
        return ads.size();
    }


    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // A new item layout is inflated on every call, even when the position already has a stored
        // view.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner_ad, container, false);
        final LinearLayout layout = (LinearLayout) view;
        if (viewCache.get(position) != null) {
            layout.removeAllViews();
            // A view can have only one parent, so the stored view is detached from its previous
            // page before being added here; otherwise addView would throw IllegalStateException.
            if (viewCache.get(position).getParent() != null) {
                ((ViewGroup) viewCache.get(position).getParent()).removeAllViews();
            }
            layout.addView(viewCache.get(position));
        } else {

            ads.get(position).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    Log.e("JrttAdImpl", "instantiateItem|onAdClicked");
                }

                @Override
                public void onAdShow(View view, int type) {
                    Log.e("JrttAdImpl", "instantiateItem|onAdShow");
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Log.e("JrttAdImpl", "instantiateItem|onRenderFail:" + msg + "," + code);
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                    Log.e("JrttAdImpl", "instantiateItem|onRenderSuccess:");
                    layout.removeAllViews();
                    layout.addView(view);
                    viewCache.put(position, view);
                }
            });
            ads.get(position).render();
        }
        // On the render path the page is added empty and is filled later, when the render callback
        // fires.
        container.addView(view);


        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
