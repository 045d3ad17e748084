package com.gm88.v2.view.round;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

/**
 * Rounds the corners by clearing drawn content outside the round path with a DST_OUT paint, for
 * platforms without outline clipping.
 */
public class XfermodeRoundStrategy extends RoundStrategy{

    private RectF bounds;
    /**
     * A paint with {@link android.graphics.PorterDuff.Mode#DST_OUT} to cut off the background.
     */
    private Paint maskPaint;
    /**
     * Target path
     */
    private Path clipPath;

    public XfermodeRoundStrategy(View view, int radius) {
        super(view, radius);
        init();
    }

    private void init(){
        bounds = new RectF();
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clipPath = new Path();
        clipPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    private void updatePath(){
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    public void beforeDraw(Canvas canvas) {
        if(canvas != null && radius > 0){
            // Only saves when radius is positive, matching the same check in afterDraw so save and
            // restore stay balanced.
            canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        }
    }

    @Override
    public void afterDraw(Canvas canvas) {
        if(canvas != null && radius > 0) {
            // draw the inverse round path with the DST_OUT mask paint so only the content inside it stays visible
            canvas.drawPath(clipPath, maskPaint);
            //  pairs with canvas.saveLayer() in {@link #beforeDraw}
            canvas.restore();
        }
    }

    @Override
    public void onLayout(int l, int t, int r, int b) {
        if (radius > 0) {
            //  get the rect area size.
            bounds.set(0, 0, view.getWidth(), view.getHeight());
            updatePath();
        }
    }
}
