package com.gm88.v2.view.round;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds the corners through the view outline, which needs Lollipop or later.
 */
public class OutlineRoundStrategy extends RoundStrategy{

    public OutlineRoundStrategy(View view, int radius) {
        super(view, radius);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void beforeDraw(Canvas canvas) {
        // Turns outline clipping on every frame while there is a radius, and off for a radius
        // of 0; the outline provider is set in afterDraw.
        view.setClipToOutline(radius > 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void afterDraw(Canvas canvas) {
        if(radius > 0) {
            // A new provider is set on every draw, so the outline tracks the current view size.
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
        }
    }

    /**
     * Nothing to do here, because the outline reads the view size itself.
     */
    @Override
    public void onLayout(int l, int t, int r, int b) {
    }
}
