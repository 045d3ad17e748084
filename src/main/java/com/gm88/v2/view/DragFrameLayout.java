/*
 * Makes a floating FrameLayout draggable by changing its translation, without changing its layout
 * position. The intercept and touch handlers share the down position and the dragging flag set by
 * startTouch. A drag begins only after the touch moves beyond the system touch slop, so taps still
 * reach children or performClick. Releasing a drag and the delayed showTask both animate
 * translationX to the nearest side edge, as computed by edgeTranslation. hideAside does the same,
 * but leaves half the width off screen. Each new touch cancels any pending show and any running
 * animation.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮入口：拖动后松手吸附到最近的左右边缘；列表滚动时 hideAside 把它半藏到边缘，
 * showAfterDelay 在停止滚动一段时间后让它完整露出。
 */
public class DragFrameLayout extends FrameLayout {

    private static final long ANIM_DURATION = 250;

    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float downTranslationX;
    private float downTranslationY;
    private boolean dragging;

    /**
     * Posted by showAfterDelay. It is removed by hideAside, by each touch and on detach, so a late
     * run cannot move the view back out during a drag.
     */
    private final Runnable showTask = new Runnable() {
        @Override
        public void run() {
            animate().translationX(edgeTranslation(false)).setDuration(ANIM_DURATION).start();
        }
    };

    public DragFrameLayout(Context context) {
        this(context, null);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void showAfterDelay(long delay) {
        // Removing the task first restarts the delay, so only the latest call's timer fires.
        removeCallbacks(showTask);
        postDelayed(showTask, delay);
    }

    public void hideAside() {
        removeCallbacks(showTask);
        animate().translationX(edgeTranslation(true)).setDuration(ANIM_DURATION).start();
    }

    /**
     * 贴靠所在一侧边缘时的 translationX；half 为 true 时藏起一半。
     */
    private float edgeTranslation(boolean half) {
        View parent = (View) getParent();
        // Without a parent there is no edge to compare against, so the current translation is
        // kept.
        if (parent == null) {
            return getTranslationX();
        }
        float center = getLeft() + getTranslationX() + getWidth() / 2f;
        // The side is chosen from the view's current on-screen centre, including translation,
        // compared with the parent's middle.
        boolean right = center >= parent.getWidth() / 2f;
        float hidden = half ? getWidth() / 2f : 0f;
        if (right) {
            // Example: with a parent width of 1080 and the view laid out from 900 to 1000, this
            // returns 80 to touch the right edge, or 130 with half hidden.
            return parent.getWidth() - getRight() + hidden;
        } else {
            // Moves the left edge to x = 0, or to half the width past it when hidden.
            return -getLeft() - hidden;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger passes the slop, the gesture is taken from the children, and the
                // rest of it arrives in onTouchEvent with dragging already true.
                if (Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                // Returning true on down is needed to receive the following move and up events
                // when no child consumed the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // This repeats the slop test for touches that landed directly on this view, where
                // interception never ran.
                if (!dragging && (Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    // The new translation is the translation at touch down plus the total finger
                    // movement in raw screen coordinates. Raw coordinates keep the view's own
                    // motion from feeding back into the delta.
                    moveTo(downTranslationX + event.getRawX() - downRawX, downTranslationY + event.getRawY() - downRawY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    animate().translationX(edgeTranslation(false)).setDuration(ANIM_DURATION).start();
                } else {
                    // A touch that never passed the slop counts as a click on this layout.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag is left where it is, without snapping to an edge.
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startTouch(MotionEvent ev) {
        removeCallbacks(showTask);
        // Stops any edge animation so the drag starts from the translation the view has right now.
        animate().cancel();
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        downTranslationX = getTranslationX();
        downTranslationY = getTranslationY();
        dragging = false;
    }

    private void moveTo(float translationX, float translationY) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            // 不拖出父布局
            translationX = Math.max(-getLeft(), Math.min(parent.getWidth() - getRight(), translationX));
            translationY = Math.max(-getTop(), Math.min(parent.getHeight() - getBottom(), translationY));
        }
        setTranslationX(translationX);
        setTranslationY(translationY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending show so it cannot run against a detached view.
        removeCallbacks(showTask);
        super.onDetachedFromWindow();
    }
}
