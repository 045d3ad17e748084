/*
 * An image view that can round its corners, draw a border and size its height from its width. The
 * constructor reads the radius, ratio, border and icon tag from attributes. A positive radius
 * creates a RoundHelper, which dispatchDraw calls before and after drawing and onLayout keeps
 * sized. onMeasure may replace that helper when the icon tag asks for a radius derived from the
 * width, and setDefaultRound replaces it the same way.
 */
package com.gm88.v2.view.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.lanlara.game.R;

/**
 * 圆角图片
 *
 */
public class RoundImageView extends AppCompatImageView {
    /**
     * When iconTag equals this value, onMeasure derives the radius from the measured width.
     */
    private static final String GAME_ICON_TYPE = "game_icon";

    //按比例获取图片高度
    private float ratio = 0;
    //通用圆角半径
    private int radius = 0;
    //图片类型
    private String iconTag = "";
    //四个角圆角半径
    private int topLeftRadius = 0, topRightRadius = 0, bottomRightRadius = 0, bottomLeftRadius = 0;

    //边框
    private RoundHelper roundHelper;
    private Paint borderPaint;
    private int borderWidth = 0;
    private int borderColorRes;

    public RoundImageView(Context context) {
        super(context);
    }

    /**
     * The radii array holds x,y pairs in the order top-left, top-right, bottom-right, bottom-left,
     * which differs from the parameter order. A radius of zero or below leaves that corner square.
     */
    private Path createRoundPath(int topLeft, int bottomLeft, int topRight, int bottomRight) {
        Path path = new Path();
        float[] resizeOut = new float[8];
        if (topLeft > 0) {
            resizeOut[0] = resizeOut[1] = topLeft;
        }
        if (topRight > 0) {
            resizeOut[2] = resizeOut[3] = topRight;
        }
        if (bottomRight > 0) {
            resizeOut[4] = resizeOut[5] = bottomRight;
        }
        if (bottomLeft > 0) {
            resizeOut[6] = resizeOut[7] = bottomLeft;
        }

        RectF rectF = new RectF(0, 0, getWidth(), getHeight());

        path.addRoundRect(rectF, resizeOut, Path.Direction.CW);
        return path;
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
    }

    /**
     * Attribute indexes follow the RoundImageView styleable. With no attributes set, every
     * dimension is 0, so the view gets neither a helper nor a border paint.
     */
    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.RoundImageView, defStyleAttr, 0);
        ratio = a.getFloat(0, 0);
        radius = a.getDimensionPixelSize(1, 0);
        iconTag = a.getString(6);
        topLeftRadius = a.getDimensionPixelSize(3, 0);
        topRightRadius = a.getDimensionPixelSize(2, 0);
        bottomRightRadius = a.getDimensionPixelSize(5, 0);
        bottomLeftRadius = a.getDimensionPixelSize(4, 0);
        borderWidth = a.getDimensionPixelSize(8, 0);
        borderColorRes = a.getResourceId(7, R.color.color_lucency);
        if (radius > 0) {
            roundHelper = new RoundHelper(this, radius);
        }

        if (borderWidth > 0)
            initBorderPaint();
        a.recycle();
    }

    private void initBorderPaint() {
        borderPaint = new Paint();
        // The color is resolved from a resource id, so setBorder expects a color resource rather
        // than a color value.
        borderPaint.setColor(ContextCompat.getColor(getContext(), borderColorRes));
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorder(int borderWidth , int colorRes){
        this.borderWidth = borderWidth;
        this.borderColorRes = colorRes;
        initBorderPaint();
        invalidate();
    }

    /**
     * Wrapping super.dispatchDraw lets the strategy open a layer or set clipping before content is
     * drawn and apply its mask afterwards.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (roundHelper != null)
            roundHelper.beforeDraw(canvas);
        super.dispatchDraw(canvas);
        if (roundHelper != null)
            roundHelper.afterDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(borderPaint != null){
            RectF rectF = new RectF(0,0,getWidth(),getHeight());
            canvas.drawRoundRect(rectF,radius,radius,borderPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (roundHelper != null)
            roundHelper.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if(widthMode == MeasureSpec.EXACTLY && ratio > 0){
            // Height becomes the padded content width times ratio, rounded to nearest. For
            // example, an exact width of 400 with side padding 10 each and ratio 0.5 gives (380 *
            // 0.5 + 0.5) truncated to 190, plus the vertical padding.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ( ((widthSize-getPaddingLeft()-getPaddingRight())*ratio) + 0.5f) + getPaddingTop() + getPaddingBottom(),MeasureSpec.EXACTLY);
        }

        if(GAME_ICON_TYPE.equals(iconTag)){
            //根据图标宽度设置圆角半径
            int radius = (int) (widthSize * 0.23333333333333334);
            // Only a changed positive radius rebuilds the helper, so repeated measure passes reuse
            // it.
            if(radius > 0 && radius != this.radius){
                this.radius = radius;
                this.roundHelper = new RoundHelper(this,radius);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The ratio is read in onMeasure, so the new value applies on the next measure pass.
     */
    public void setDefaultRatio(float ratio){
        this.ratio = ratio;
        invalidate();
    }

    /**
     * 设置通用圆角
     *
     * @param radius 圆角半径
     */
    public void setDefaultRound(int radius ){
        this.radius = radius;
        // A helper is built even for radius 0, and its strategy then does no rounding.
        roundHelper = new RoundHelper(this,radius);
        invalidate();
    }

}
