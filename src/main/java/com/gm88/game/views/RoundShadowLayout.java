/*
 * A FrameLayout that insets its children by shadowSize on every side, clips them to a rounded
 * rectangle with an optional stroke, and paints a shadow bitmap as its own background. The
 * constructor reads the radii, stroke and shadow once from attributes. onMeasure and onLayout
 * reserve the shadowSize border around the children. onSizeChanged renders the shadow into a
 * background bitmap when shadowSize is positive. dispatchDraw draws the children into an offscreen
 * layer, composites the stroke and corner mask onto it, then restores. The clip path is rebuilt on
 * every draw from the current size.
 */
package com.gm88.game.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

public class RoundShadowLayout extends FrameLayout {
    private Paint maskPaint;
    private Path clipPath;
    private RectF contentRect;
    /**
     * contentRect is the view bounds inset by shadowSize; shadowRect is that area shrunk further
     * by the shadow offsets and is used only to build the background.
     */
    private RectF shadowRect;

    private Path shadowPath;
    private Paint shadowPaint;
    private Paint strokePaint;


    private int strokeColor;
    /**
     * 阴影颜色
     */
    private int shadowColor;
    /**
     * 阴影大小
     */
    private float shadowSize = 0;

    /**
     * 阴影在dx方向的偏移量
     */
    private float shadowDx;

    /**
     * 阴影在dy方向的偏移量
     */
    private float shadowDy;
    /**
     * 边缘宽度
     */
    private float strokeWidth = 0;
    /**
     * 圆角半径
     */
    private float[] cornerRadii = new float[8];

    public RoundShadowLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without attrs every radius, the stroke width and shadowSize stay 0, so no mask, stroke
        // or shadow background is produced.
        float topLeft = 0, topRight = 0, bottomLeft = 0, bottomRight = 0;
        if (attrs != null) {  // 获取atribute属性
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundShadowLayout);
            //圆角半径
            float cornerRadius = typedArray.getDimension(2, 0);
            // Each corner falls back to the shared radius, so one radius rounds all four corners
            // and a per-corner value overrides it.
            topLeft = typedArray.getDimension(9, cornerRadius);
            topRight = typedArray.getDimension(10, cornerRadius);
            bottomLeft = typedArray.getDimension(0, cornerRadius);
            bottomRight = typedArray.getDimension(1, cornerRadius);

            // Stroke width and shadow size are read as whole pixels, while offsets and radii keep
            // fractional dimensions.
            strokeWidth = typedArray.getDimensionPixelSize(8, 0);
            strokeColor = typedArray.getColor(7, 0x88000000);

            shadowSize = typedArray.getDimensionPixelSize(4, 0);
            shadowColor = typedArray.getColor(3, 0x88757575);
            shadowDx = typedArray.getDimension(5, 0);
            shadowDy = typedArray.getDimension(6, 0);

            typedArray.recycle();
        }

        //四个圆角的圆角半径，左上角、右上角、右下角、左下角
        cornerRadii[0] = topLeft;
        // Each corner gets the same x and y radius, which gives circular rather than elliptical
        // arcs.
        cornerRadii[1] = topLeft;
        cornerRadii[2] = topRight;
        cornerRadii[3] = topRight;
        cornerRadii[4] = bottomRight;
        cornerRadii[5] = bottomRight;
        cornerRadii[6] = bottomLeft;
        cornerRadii[7] = bottomLeft;

        maskPaint = new Paint();
        clipPath = new Path();
        contentRect = new RectF();

        shadowRect = new RectF();
        shadowPath = new Path();
        shadowPaint = new Paint();
        strokePaint = new Paint();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // For example, a 200x100 view with shadowSize 10 gives (10,10)-(190,90), the area where
        // onLayout placed the children.
        contentRect.set(shadowSize, shadowSize, getWidth() - shadowSize, getHeight() - shadowSize);
        // 存储canvas的快照，临时生成一个layer
        canvas.saveLayer(contentRect, null, Canvas.ALL_SAVE_FLAG);
        // The children draw into the layer first, so the stroke and mask below blend only with
        // their pixels, not with the shadow background beneath the layer.
        super.dispatchDraw(canvas);

        clipPath.reset();
        clipPath.addRoundRect(contentRect, cornerRadii, Path.Direction.CW);

        drawStroke(canvas);
        // Only the even indices are checked, since x and y radii are equal per corner; when all
        // are zero the content stays a plain rectangle.
        if (cornerRadii[0] != 0 || cornerRadii[2] != 0 || cornerRadii[4] != 0 || cornerRadii[6] != 0) {
            drawCornerMask(canvas);
        }
        //保存的快照绘制到canvas
        canvas.restore();
    }

    /**
     * On API 27 and below, the filled rounded path is drawn with DST_IN, which keeps layer pixels
     * where the path covers them. On newer levels, a full-view rectangle with the rounded path
     * subtracted is drawn with DST_OUT, which erases layer pixels outside the rounded rectangle.
     */
    private void drawCornerMask(Canvas canvas) {
        maskPaint.setColor(0xFFFFFFFF);
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);

        // 圆角矩形
        if (Build.VERSION.SDK_INT <= 27) {
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(clipPath, maskPaint);
        } else {
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Path clip = new Path();
            clip.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if(Build.VERSION.SDK_INT>=19){
                //针对4.4版本以上
                clip.op(clipPath, Path.Op.DIFFERENCE);
            }
            canvas.drawPath(clip, maskPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are placed from the top-left after the shadow inset, padding and left/top
        // margins, so FrameLayout gravity is not applied. The MarginLayoutParams cast holds
        // because FrameLayout.LayoutParams extends it.
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) childAt.getLayoutParams();
            int childLeft = (int) shadowSize + lp.leftMargin + getPaddingLeft();
            int childTop = (int) shadowSize + lp.topMargin + getPaddingTop();
            int childRight = childLeft + childAt.getMeasuredWidth();
            int childBottom = childTop + childAt.getMeasuredHeight();
            childAt.layout(childLeft, childTop, childRight, childBottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;

        // 找到最大的view尺寸
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            ViewGroup.LayoutParams lp = childAt.getLayoutParams();

            // A MeasureSpec keeps its mode in the top two bits, so subtracting from the whole int
            // shrinks only the size. For example, EXACTLY 300 with shadowSize 10 becomes EXACTLY
            // 280.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec - (int) shadowSize * 2, 0, lp.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec - (int) shadowSize * 2, 0, lp.height);
            measureChild(childAt, childWidthSpec, childHeightSpec);

            MarginLayoutParams mLp = (MarginLayoutParams) childAt.getLayoutParams();
            int childWidth = childAt.getMeasuredWidth() + mLp.leftMargin + mLp.rightMargin;
            int childHeight = childAt.getMeasuredHeight() + mLp.topMargin + mLp.bottomMargin;
            maxWidth = Math.max(maxWidth, childWidth);
            maxHeight = Math.max(maxHeight, childHeight);
        }
        // The incoming spec's size is not applied. For example, a 100x50 child with 5px margins,
        // no padding and shadowSize 10 measures 130x80 even under EXACTLY.
        setMeasuredDimension(maxWidth + getPaddingLeft() + getPaddingRight() + (int) shadowSize * 2,
                maxHeight + getPaddingTop() + getPaddingBottom() + (int) shadowSize * 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With shadowSize 0 no bitmap is set, which leaves any background from XML in place.
        if (w > 0 && h > 0 && shadowSize > 0) {
            updateBackground(w, h);
        }
    }

    private void drawStroke(Canvas canvas) {
        if (strokeWidth > 0) {
            // The stroke is drawn twice: DST_OUT first clears the layer under the band, then
            // SRC_OVER paints strokeColor, so a translucent color is not mixed with child pixels.
            // The width is doubled because a stroke is centred on the path and its outer half lies
            // outside the layer, leaving an inner band of strokeWidth.
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth * 2);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, strokePaint);
            // 重置模式
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            strokePaint.setColor(strokeColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, strokePaint);
        }
    }

    private void updateBackground(int width, int height) {
        // The bitmap spans the whole view, border included, and sits beneath the layer that
        // dispatchDraw composites.
        Bitmap pic = createShadowBitmap(width, height, shadowSize, shadowDx, shadowDy, shadowColor);
        BitmapDrawable bgDrawable = new BitmapDrawable(getResources(), pic);
        setBackground(bgDrawable);
    }

    private Bitmap createShadowBitmap(int width, int height, float shadowSize, float dx, float dy, int shadowColor) {
        Bitmap pic = ImageUtils.obtainBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pic);

        //去掉Shadow大小，得到内容所占区域
        shadowRect.set(shadowSize, shadowSize, width - shadowSize, height - shadowSize);
        if (dy > 0) { // 底部阴影
            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) { // 顶部阴影
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }
        if (dx > 0) {  // 右边阴影
            shadowRect.left += dx;
            shadowRect.right -= dx;
        } else if (dx < 0) {// 左边阴影
            shadowRect.left += Math.abs(dx);
            shadowRect.right -= Math.abs(dx);
        }

        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(shadowColor);
        // In the layout editor no shadow layer is set, so only the flat rounded fill appears.
        if (!isInEditMode()) {
            // 调用setShadowLayer是为了制造阴影,这样dx,dy也就有了值
            shadowPaint.setShadowLayer(shadowSize, dx, dy, shadowColor);
        }

        // 画出内容部分的圆角矩形为阴影
        shadowPath.reset();
        shadowPath.addRoundRect(shadowRect, cornerRadii, Path.Direction.CW);
        // The rounded fill itself is painted in shadowColor together with its blurred copy.
        canvas.drawPath(shadowPath, shadowPaint);
        return pic;
    }
}
