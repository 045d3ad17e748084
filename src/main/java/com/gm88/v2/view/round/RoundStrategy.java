/*
 * Holds the host view and corner radius that the concrete rounding strategies share.
 */
package com.gm88.v2.view.round;

import android.view.View;

public abstract class RoundStrategy implements RoundDrawer {

    protected float radius = 0;
    protected View view;

    public RoundStrategy(View view, int radius) {
        this.view = view;
        this.radius = radius;
    }


}
