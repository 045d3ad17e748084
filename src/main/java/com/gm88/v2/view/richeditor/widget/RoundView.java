/*
 * Paints a round swatch: a filled circle in a stored color, plus a white check mark while
 * selected. The color is read from the roundView styleable at construction and can be replaced
 * through setBackgroundColor. Both setters repaint through invalidate, and getBackgroundColor
 * reports the color as hex text.
 */
package com.gm88.v2.view.richeditor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanlara.game.R;

public class RoundView extends View {
    private boolean selected;
    private Paint paint;
    private int color;

    public RoundView(Context context) {
        this(context,null);
    }

    public RoundView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.roundView);
        // Reads the first attribute of the styleable as a color, falling back to white when it is
        // not set.
        color = typedArray.getColor(0, Color.WHITE);
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke width only matters for the two check mark lines; the circle is drawn in fill
        // style.
        paint.setStrokeWidth(4);
    }

    public String getBackgroundColor(){
        // Masks off the alpha byte and prints six uppercase hex digits, so 0x8000FF00 gives
        // "#00FF00".
        return String.format("#%06X", 0xFFFFFF & color);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = canvas.getWidth();
        int h = canvas.getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // The circle's radius is half the width, so a 64 wide canvas gives center (32, h/2) and
        // radius 32.
        canvas.drawCircle(w / 2, h / 2, w / 2, paint);


        if(selected){
            paint.setColor(Color.WHITE);
            // The check runs from (5/16 w, 1/2 h) down to (7/16 w, 5/8 h), then up to (11/16 w,
            // 3/8 h).
            canvas.drawLine(w * 5 / 16, h / 2, w * 7 / 16, h * 5 / 8, paint);
            canvas.drawLine(w * 7 / 16, h * 5 / 8, w * 11 / 16, h * 3 / 8, paint);
        }

    }

    @Override
    public void setBackgroundColor(int color) {
        // Keeps the color in a field for onDraw, which lets the circle change color.
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }
}
