/*
 * Fades the background of a caller-supplied view from transparent to white as the app bar scrolls,
 * reaching full opacity after half the app bar height. It must be built with the View constructor,
 * because the XML constructor leaves targetView unset.
 */
package com.gm88.game.behavior;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class MissionHomeBehavior extends AppBarLayout.ScrollingViewBehavior {
    private View targetView;

    public MissionHomeBehavior(View targetView) {
        super();
        this.targetView = targetView;
    }

    public MissionHomeBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Turns a scroll fraction into a two-digit hex alpha value.
    private String toAlphaHex(float offset) {
        // For example 1.5 becomes 1, which gives "ff".
        if (offset >= 1.0) {
            offset = 1.0f;
        }
        int value = (int) (offset * 255);
        String alpha = Integer.toHexString(value);
        if (alpha.length() == 1) {
            alpha = "0" + alpha;
        }
        return alpha;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // getHeight() / 2 is integer division, so a height of 401 gives 200. With y = -50 the
        // fraction is 0.25, which gives alpha 63 and "3f".
        float offset = Math.abs(dependency.getY() / (dependency.getHeight() / 2));
        targetView.setBackgroundColor(Color.parseColor("#" + toAlphaHex(offset) + "ffffff"));
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
