/*
 * Draws one dot per real page of a Kate4ViewPager, with the selected dot white and the others
 * half-transparent white. attachViewPager reads the page count, subscribes pageChangeListener, and
 * hides the whole view when there are fewer than two pages. In loop mode the pager's raw positions
 * are folded back with realPosition so the highlight cycles over the real pages. onMeasure and
 * onDraw share the same width formula: count dots of diameter 2·radius, separated by count−1
 * spacings.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gm88.game.utils.DensityUtil;

/**
 * 轮播圆点指示器：每个真实页面一个点，当前页为白色实心，其余半透明。
 */
public class CircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int spacing;

    private int count;
    private int current;
    private boolean loop;
    private Kate4ViewPager viewPager;

    /**
     * Kept as a field so the same instance can be removed when the indicator is attached to a
     * different pager.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            current = realPosition(position);
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DensityUtil.dip2px(context, 3);
        spacing = DensityUtil.dip2px(context, 6);
    }

    /**
     * @param loop pager 的适配器是否为循环模式（页码需对真实数量取余）
     */
    public void attachViewPager(Kate4ViewPager pager, boolean loop) {
        // Unsubscribing from the previous pager keeps its page changes from moving this
        // indicator's highlight.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = pager;
        this.loop = loop;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter instanceof Kate4ViewPager.Kate4ViewPagerAdapter) {
            // A Kate4ViewPagerAdapter reports its real page count separately from getCount, and
            // this is the number of dots drawn.
            count = ((Kate4ViewPager.Kate4ViewPagerAdapter<?>) adapter).getRealCount();
        } else {
            count = adapter == null ? 0 : adapter.getCount();
        }
        current = realPosition(pager.getCurrentItem());
        pager.addOnPageChangeListener(pageChangeListener);
        setVisibility(count > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    private int realPosition(int position) {
        // The count > 0 guard avoids a modulo by zero. For example, with loop on and 3 real pages,
        // raw position 7 maps to dot 1.
        return loop && count > 0 ? position % count : position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 dots with a radius of 3dp and spacing of 6dp need 3·6 + 2·6 = 30dp, plus
        // horizontal padding.
        int width = count <= 0 ? 0 : count * radius * 2 + (count - 1) * spacing + getPaddingLeft() + getPaddingRight();
        int height = radius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 1) {
            return;
        }
        int total = count * radius * 2 + (count - 1) * spacing;
        // Centres the dot row in the actual width, in case the parent gave more or less space than
        // was measured. x starts at the centre of the first dot.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + spacing;
        }
    }
}
