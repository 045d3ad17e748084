/*
 * Draws the drawable through drawMatrix, the product of two matrices. baseMatrix fits the image
 * centred and is rebuilt whenever the drawable or view size changes; suppMatrix holds the user's
 * zoom and pan. Gesture callbacks change only suppMatrix and then call applyMatrix. Rebuilding the
 * base also resets suppMatrix, so a new image or a resize always starts unzoomed.
 */
package com.gm88.game.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放的大图：双指缩放、放大后拖动、双击在原始大小与两倍之间切换，单击回调 setSingleTapListener 设置的监听。
 */
public class DFScaleImageView extends AppCompatImageView {

    /**
     * Scale limits are measured on suppMatrix alone, so 1 means the fitted size, not the image's
     * pixel size.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private View.OnClickListener singleTapListener;

    public DFScaleImageView(Context context) {
        this(context, null);
    }

    public DFScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX is required for setImageMatrix to change what is drawn.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = getCurrentScale() * detector.getScaleFactor();
                // A step that would leave the 1 to 4 range is dropped whole, not clamped: at 3.8,
                // a factor of 1.1 gives 4.18 and is ignored. Returning true still ends the step,
                // so the next factor is measured from this event.
                if (target < MIN_SCALE || target > MAX_SCALE) {
                    return true;
                }
                suppMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onClick(DFScaleImageView.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 goes back to the fitted view; at 1, the image doubles around
                // the tapped point.
                if (getCurrentScale() > MIN_SCALE) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning is off at fitted size, and onTouchEvent then also lets the parent
                // intercept a one-finger drag.
                if (getCurrentScale() <= MIN_SCALE) {
                    return false;
                }
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setSingleTapListener(View.OnClickListener listener) {
        this.singleTapListener = listener;
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // The x scale equals the zoom because scaling is always uniform and nothing rotates;
        // translations leave it unchanged.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大时不让外层 ViewPager 抢走拖动
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getCurrentScale() > MIN_SCALE || event.getPointerCount() > 1);
        }
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造期间可能调用，此时矩阵字段尚未初始化
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /**
     * 初始按 FIT_CENTER 显示整张图。
     */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        // With no drawable, no laid-out size, or no positive intrinsic size (a colour drawable
        // reports -1), the base stays identity and the image draws at its own size from the
        // top-left.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the user transform after the fit, so gesture focus points and drag
        // distances act in view coordinates.
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }
}
