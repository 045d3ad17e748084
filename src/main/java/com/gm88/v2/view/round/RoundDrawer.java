/*
 * Draw hooks that a rounding strategy runs around the host's content drawing, plus a layout hook.
 */
package com.gm88.v2.view.round;

import android.graphics.Canvas;

public interface RoundDrawer {
    void beforeDraw(Canvas canvas);
    void afterDraw(Canvas canvas);
    void onLayout(int l, int t, int r, int b);
}
