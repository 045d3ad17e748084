/*
 * Drives the game-sheet detail title bar from how far the app bar has collapsed. On each call the
 * title is pinned by translation, and its white background fades in with a fraction measured
 * against the app bar height less 75dp. Dark or white icons and tag styling are reapplied on every
 * call, depending on whether the fraction is at least 0.6. Only the bottom line and the status bar
 * font colour use lastOffset: they change once when the fraction crosses 0.5. The child's context
 * must be an Activity for the ImmersionBar calls.
 */
package com.gm88.game.behavior;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.gm88.game.utils.DensityUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;

public class GameSheetDetailBehavior extends AppBarLayout.ScrollingViewBehavior {
    private float lastOffset;

    public GameSheetDetailBehavior() {
    }

    public GameSheetDetailBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Turns a scroll fraction into a two-digit hex alpha value, capped at ff.
    private String toAlphaHex(float offset) {
        // The fraction can exceed 1, so the value is capped. For example 1.2 gives 306, which is
        // capped to 255 ("ff"); 0.03 gives 7, which is padded to "07" so parseColor gets eight
        // digits.
        int value = (int) (offset * 255);
        if (value > 255) {
            value = 255;
        }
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
        RelativeLayout title = parent.findViewById(R.id.titleLayout);
        TextView pageTitle = parent.findViewById(R.id.pageTitleInLeft);
        // With height 500px and 75dp = 225px, y = -165 gives 0.6, the point where the icons turn
        // dark.
        float offset = Math.abs(dependency.getY() / (dependency.getHeight() - DensityUtil.dpToPx(parent.getContext(),75)));
        title.setTranslationY(-dependency.getY());
        title.setBackgroundColor(Color.parseColor("#" + toAlphaHex(offset) + "FFFFFF"));

        // Styling is set on every call, not only on a crossing, so it is right from the first
        // layout. The two branches together cover every fraction.
        if (offset >= 0.6) {
            ((ImageView) title.findViewById(R.id.img_title_left_v2)).setImageResource(R.drawable.ic_sign_back);
            ((ImageView) title.findViewById(R.id.rl_share_iv)).setImageResource(R.drawable.ic_share_black);
            ((TextView) title.findViewById(R.id.tag_test)).setTextColor(child.getContext().getResources().getColor(R.color.colorPrimary));
            ((TextView) title.findViewById(R.id.tag_test)).setBackgroundResource(R.drawable.bg_corner3_primary_stroke);
            pageTitle.setVisibility(View.VISIBLE);
        } else if (offset < 0.6) {
            ((ImageView) title.findViewById(R.id.img_title_left_v2)).setImageResource(R.drawable.ic_back_white);
            ((ImageView) title.findViewById(R.id.rl_share_iv)).setImageResource(R.drawable.ic_share_white);
            ((TextView) title.findViewById(R.id.tag_test)).setTextColor(child.getContext().getResources().getColor(R.color.white));
            ((TextView) title.findViewById(R.id.tag_test)).setBackgroundResource(R.drawable.bg_strokewhite_corner3);
            pageTitle.setVisibility(View.GONE);
        }

        // Rising to 0.5 or more shows the line and dark status bar text, and dropping below 0.5
        // undoes it. The two conditions split the range at one point, so each crossing fires
        // exactly once, before the icons switch at 0.6.
        if (offset >= 0.5 && lastOffset < 0.5) {
            title.findViewById(R.id.title_bottom_line).setVisibility(View.VISIBLE);
            // The cast throws ClassCastException unless the child's context is an Activity itself.
            ImmersionBar.with((Activity) child.getContext())
                    .statusBarDarkFont(true).init();
        } else if (offset < 0.5 && lastOffset >= 0.5) {
            title.findViewById(R.id.title_bottom_line).setVisibility(View.GONE);
            ImmersionBar.with((Activity) child.getContext())
                    .statusBarDarkFont(false).init();
        }
        lastOffset = offset;
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
