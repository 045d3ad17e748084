/*
 * Draws a one-shot burst: 8 dots spread evenly around the centre of the view, moving outward while
 * they shrink and fade over 500ms. playAnimation drives the field progress from 0 to 1 with
 * deceleration, and onDraw derives every dot's position, size and alpha from it. Nothing is drawn
 * at rest, before the first play or after the burst ends.
 */
package com.gm88.v2.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 点赞时的散点动画：一圈小圆点从中心向外扩散并淡出。
 */
public class DotsView extends View {

    private static final int DOTS_COUNT = 8;
    private static final long DURATION = 500;
    /**
     * The colours are used in turn: dot i takes COLORS[i % 4], so every colour appears twice among
     * the 8 dots.
     */
    private static final int[] COLORS = {0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFFF44336};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress = 0f;
    private ValueAnimator animator;

    public DotsView(Context context) {
        super(context);
    }

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void playAnimation() {
        if (animator != null) {
            // Cancelling the previous run lets a quick repeat tap restart the burst from the
            // centre, instead of two animators fighting over progress.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator from invalidating a view that is no longer attached.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At exactly 0 or 1 the dots would sit on the centre or have zero size, so the view draws
        // nothing and stays invisible when idle.
        if (progress <= 0f || progress >= 1f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: in an 80×80 view, maxRadius is 40. At progress 0.5 each dot is 20px from the
        // centre, has a radius of 2.5px and an alpha of 127.
        float maxRadius = Math.min(cx, cy);
        float maxDot = maxRadius / 8f;
        float distance = maxRadius * progress;
        float dotRadius = maxDot * (1f - progress);
        for (int i = 0; i < DOTS_COUNT; i++) {
            // Spaces the dots 45° apart, with dot 0 pointing right.
            double angle = 2 * Math.PI * i / DOTS_COUNT;
            paint.setColor(COLORS[i % COLORS.length]);
            paint.setAlpha((int) (255 * (1f - progress)));
            canvas.drawCircle(cx + (float) (distance * Math.cos(angle)), cy + (float) (distance * Math.sin(angle)), dotRadius, paint);
        }
    }
}
