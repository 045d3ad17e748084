/*
 * Draws a download icon with a Path onto the largest square that fits inside the padding. The icon
 * is an open tray and a downward arrow. startAnimation loops offset from 0 to 1 every second.
 * onDraw turns offset into a vertical shift of the arrow, so the arrow sweeps down repeatedly.
 * stopAnimation and detaching the view cancel the loop and park offset at 0.5, which puts the
 * arrow in its resting spot. setPaintColor takes a colour resource id, not a colour value.
 */
package com.gm88.v2.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.lanlara.game.R;

/**
 * 标题栏的下载入口图标：一个向下的箭头落在托盘上；有任务在下载时箭头循环下落（startAnimation），
 * 没有时静止（stopAnimation）。颜色随标题栏背景通过 setPaintColor 切换。
 */
public class DownloadCountAnimView extends View {

    private static final long ANIM_DURATION = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * 0.5 is the resting value: in onDraw it gives a vertical shift dy of 0.
     */
    private float offset = 0.5f;
    private ValueAnimator animator;

    public DownloadCountAnimView(Context context) {
        this(context, null);
    }

    public DownloadCountAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadCountAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(ContextCompat.getColor(context, R.color.v2_text_color_first));
    }

    /**
     * @param colorRes 颜色资源 id
     */
    public void setPaintColor(int colorRes) {
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void startAnimation() {
        // Repeated calls while the arrow is moving do not stack animators.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIM_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            // The animator is set to null so a later startAnimation creates a fresh one. Its
            // isRunning check would otherwise see a cancelled animator.
            animator = null;
        }
        offset = 0.5f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Every coordinate below is a fraction of this square side, so the icon scales with the
        // view and stays centred.
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (w - size) / 2f;
        float top = getPaddingTop() + (h - size) / 2f;
        // Example: a 48px square gives a 4px stroke.
        paint.setStrokeWidth(size / 12f);

        // 托盘
        path.reset();
        path.moveTo(left + size * 0.15f, top + size * 0.65f);
        path.lineTo(left + size * 0.15f, top + size * 0.85f);
        path.lineTo(left + size * 0.85f, top + size * 0.85f);
        path.lineTo(left + size * 0.85f, top + size * 0.65f);
        canvas.drawPath(path, paint);

        // 箭头：下载中时在上方 0.3 个尺寸内循环下落
        canvas.save();
        // Limits the arrow to the top 80% of the square, so it never reaches the tray's bottom
        // edge at 85% while moving.
        canvas.clipRect(left, top, left + size, top + size * 0.8f);
        // offset from 0 to 1 moves the arrow from 0.15·size above its resting place to 0.15·size
        // below it. For a 48px square this is −7.2px to +7.2px.
        float dy = (offset - 0.5f) * size * 0.3f;
        float cx = left + size / 2f;
        canvas.drawLine(cx, top + size * 0.15f + dy, cx, top + size * 0.6f + dy, paint);
        path.reset();
        path.moveTo(cx - size * 0.18f, top + size * 0.42f + dy);
        path.lineTo(cx, top + size * 0.6f + dy);
        path.lineTo(cx + size * 0.18f, top + size * 0.42f + dy);
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
