/*
 * Carousel pager: a main-thread Handler reposts scrollTask every four seconds while scrolling is
 * true, advancing one page or jumping back to the start at the end. setAutoScroll enables the
 * feature, startAutoScroll and stopAutoScroll arm and disarm it, and touches and window attach
 * reschedule it. Each selected page is passed to the listener together with the tag_obj tag, and
 * the nested adapter multiplies the page count for looping.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播用 ViewPager：可自动翻页（setAutoScroll + startAutoScroll），circle 时配合 Kate4ViewPagerAdapter
 * 的循环模式无限左右滑动。触摸时暂停自动翻页，松手后继续。
 */
public class Kate4ViewPager extends ViewPager {

    private static final long AUTO_SCROLL_INTERVAL = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoScroll;
    private boolean circle;
    /**
     * True between startAutoScroll and stopAutoScroll; it survives touches and detaching so the
     * task can be rescheduled later.
     */
    private boolean scrolling;
    private OnPageSelectedListener onPageSelectedListener;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!scrolling) {
                return;
            }
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                int next = getCurrentItem() + 1;
                if (next >= count) {
                    // 到最后一页后回到起点：循环模式回到中间，否则回到第一页
                    setCurrentItem(circle ? count / 2 : 0, false);
                } else {
                    setCurrentItem(next, true);
                }
            }
            // The task reposts itself, so one post keeps the loop going until stopAutoScroll or
            // detach removes it.
            handler.postDelayed(this, AUTO_SCROLL_INTERVAL);
        }
    };

    public Kate4ViewPager(Context context) {
        this(context, null);
    }

    public Kate4ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onPageSelectedListener != null) {
                    onPageSelectedListener.onPageSelected2(position, getTag(R.id.tag_obj));
                }
            }
        });
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        // Enabling alone starts nothing; startAutoScroll must follow.
        if (!autoScroll) {
            stopAutoScroll();
        }
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    /**
     * An overload taking OnPageSelectedListener; it sets the single listener that the
     * constructor's page-change callback forwards to.
     */
    public void setOnPageChangeListener(OnPageSelectedListener listener) {
        this.onPageSelectedListener = listener;
    }

    public void startAutoScroll() {
        if (!autoScroll) {
            return;
        }
        // Removes any pending post so repeated starts never run two loops.
        handler.removeCallbacks(scrollTask);
        scrolling = true;
        handler.postDelayed(scrollTask, AUTO_SCROLL_INTERVAL);
    }

    /**
     * 恢复自动翻页（从列表回到可见时调用），等一个间隔后再翻第一页。
     */
    public void startAutoScrollDelayed() {
        startAutoScroll();
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // DOWN only cancels the pending page turn; scrolling stays true, so UP or CANCEL
                // restarts the full interval from the moment of release.
                handler.removeCallbacks(scrollTask);
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrolling) {
                handler.removeCallbacks(scrollTask);
                handler.postDelayed(scrollTask, AUTO_SCROLL_INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach removed the callbacks but kept scrolling, so a reattached carousel resumes after
        // a full interval.
        if (scrolling) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, AUTO_SCROLL_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    public interface OnPageSelectedListener {
        /**
         * @param position 页码（循环模式下为虚拟页码，用 adapter 的 getRealPosition 换算）
         * @param tag      pager 上 tag_obj 保存的对象
         */
        void onPageSelected2(int position, Object tag);
    }

    /**
     * 轮播适配器。loop 为 true 时页数为真实数量的 LOOP_FACTOR 倍，页码通过 getRealPosition 取余换算。
     */
    public abstract static class Kate4ViewPagerAdapter<T> extends PagerAdapter {

        public static final int LOOP_FACTOR = 10000;

        protected Context context;
        protected List<T> items;
        protected boolean loop;

        public Kate4ViewPagerAdapter(Context context, List<T> items, boolean loop) {
            this.context = context;
            this.items = items == null ? new ArrayList<T>() : items;
            this.loop = loop;
        }

        public int getRealCount() {
            return items.size();
        }

        public int getRealPosition(int position) {
            int size = items.size();
            // Maps a virtual page back into the list: position 15002 with 3 items gives 2; an
            // empty list gives 0.
            return size == 0 ? 0 : position % size;
        }

        @Override
        public int getCount() {
            // Looping needs at least two items; a single item gives a count of 1 and no wrapping.
            return loop && items.size() > 1 ? items.size() * LOOP_FACTOR : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem, left to subclasses, must return the added View itself, because
            // identity is what this compares.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
