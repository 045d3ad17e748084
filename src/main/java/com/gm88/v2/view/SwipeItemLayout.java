/*
 * Lays the first child over the full bounds and the second just past the right edge, then reveals
 * the second by scrolling the layout sideways. The nested listener, attached to a RecyclerView,
 * decides when a drag is horizontal and feeds finger movement to dragBy. On release it settles the
 * row open or closed and keeps track of one opened row.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑菜单条目：第一个子 View 为内容，第二个子 View 为藏在右侧的菜单（如删除按钮）。
 * 由列表上的 OnSwipeItemTouchListener 处理左滑展开、右滑收起，同一时间只展开一项。
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * The menu's measured width is the largest scroll offset. It reads 0 until the menu has been
     * measured.
     */
    int getMenuWidth() {
        View menu = getMenuView();
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    void open() {
        scrollTo(getMenuWidth(), 0);
    }

    void close() {
        scrollTo(0, 0);
    }

    /**
     * Clamps the scroll to the range 0 to menuWidth. With a menu of 120, scrollX 100 and dx 50,
     * the result is 120.
     */
    void dragBy(int dx) {
        int target = Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx));
        scrollTo(target, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        if (content == null) {
            setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
            return;
        }
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        View menu = getMenuView();
        if (menu != null) {
            // The menu is measured at its own natural width but forced to the row's height.
            menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = getContentView();
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        View menu = getMenuView();
        if (menu != null) {
            // Placed from width to width + menu width, the menu stays off screen until scrollX
            // grows.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), height);
        }
    }

    /**
     * 挂在 RecyclerView 上，处理 SwipeItemLayout 条目的横向滑动。
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        /**
         * A move must go further than this scaled platform slop before a drag counts as a swipe.
         */
        private final int touchSlop;
        private SwipeItemLayout touchedItem;
        private SwipeItemLayout openedItem;
        private float downX;
        private float downY;
        private float lastX;
        private boolean swiping;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = lastX = e.getX();
                    downY = e.getY();
                    swiping = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    // Only a SwipeItemLayout that is itself the item's root view can be swiped.
                    touchedItem = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // 点到别处时收起已展开的条目，并吃掉这次点击
                    if (openedItem != null && openedItem != touchedItem) {
                        // Touching the row that is already open skips this branch, so that row can
                        // be dragged closed.
                        openedItem.close();
                        openedItem = null;
                        // Returning true hands the rest of the gesture to onTouchEvent. There
                        // swiping is false, so nothing more happens until the next down event.
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (touchedItem == null) {
                        break;
                    }
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    // The drag must exceed the slop and be more horizontal than vertical, so
                    // vertical scrolling of the list still wins.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        swiping = true;
                        // lastX restarts here, so the distance covered within the slop does not
                        // move the row.
                        lastX = e.getX();
                        // Stops the RecyclerView's ancestors from taking over the gesture.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    break;
                }
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (touchedItem == null || !swiping) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left gives a positive delta, which scrolls the row toward
                    // the menu.
                    touchedItem.dragBy((int) (lastX - e.getX()));
                    lastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Settles at half the menu width. With a menu of 120, a release at scrollX 70
                    // opens the row and one at 60 closes it.
                    if (touchedItem.getScrollX() > touchedItem.getMenuWidth() / 2) {
                        touchedItem.open();
                        openedItem = touchedItem;
                    } else {
                        touchedItem.close();
                        if (openedItem == touchedItem) {
                            openedItem = null;
                        }
                    }
                    swiping = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
