/*
 * Shrinks and fades each page in proportion to its offset from the centred page, with the full
 * effect reached one page away.
 */
package com.gm88.v2.view.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 封面流：中间一页正常大小，两侧的页按距离缩小、变淡。
 * 父布局需关闭 clipChildren，两侧缩小的封面才能画到 pager 外。
 */
public class CoverFlowView extends ViewPager {

    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.6f;

    public CoverFlowView(Context context) {
        this(context, null);
    }

    public CoverFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps three pages on each side attached, so the side covers exist to be drawn.
        setOffscreenPageLimit(3);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float distance = Math.min(1f, Math.abs(position));
                // Position 0 is the centred page. At 0.5, scale is 0.9 and alpha is 0.8. From 1
                // outward, they stay at 0.8 and 0.6.
                float scale = 1f - (1f - MIN_SCALE) * distance;
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
            }
        });
    }
}
