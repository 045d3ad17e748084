/*
 * Keeps the community page's title bar pinned while the AppBarLayout it depends on scrolls, and
 * shows or hides a second name view in that bar when the collapse fraction crosses 0.4. The
 * fraction is the app bar's y divided by its full height, and lastOffset holds the previous call's
 * fraction so the visibility change runs only on the call that crosses the threshold.
 */
package com.gm88.game.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.lanlara.game.R;

public class CommunityBehavior extends AppBarLayout.ScrollingViewBehavior {
    /**
     * Fraction from the previous call, compared with the new one to detect a crossing; it starts
     * at 0.
     */
    float lastOffset;

    public CommunityBehavior() {
    }

    public CommunityBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Turns a scroll fraction into a two-digit hex alpha value.
    private String toAlphaHex(float offset) {
        if (offset > 0.6) {
            offset = 1.0f;
        }
        int valueHex = (int) (offset * 255);
        String alpha = Integer.toHexString(valueHex);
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
        LinearLayout title = parent.findViewById(R.id.gameInfoTitle);
        // For example y = -300 and height 600 give 0.5.
        float offset = Math.abs(dependency.getY() / dependency.getHeight());
        // Moving the title down by as much as the app bar has moved up keeps it at the same place
        // on screen.
        title.setTranslationY(-dependency.getY());
        // Going from 0.3 to 0.5 shows the name, and going from 0.5 to 0.3 hides it; calls that
        // stay on one side of 0.4 leave it alone.
        if (lastOffset < 0.4 && offset >= 0.4) {
            title.findViewById(R.id.community_name2).setVisibility(View.VISIBLE);

        } else if (lastOffset > 0.4 && offset <= 0.4) {
            title.findViewById(R.id.community_name2).setVisibility(View.GONE);
        }
        lastOffset = offset;
        return super.onDependentViewChanged(parent, child, dependency);
    }



}
