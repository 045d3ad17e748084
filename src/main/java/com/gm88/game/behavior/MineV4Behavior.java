/*
 * Animates the profile header as the app bar collapses. The title bar stays pinned and blends from
 * a transparent grey-white to opaque white, while the title appears once scrolling passes 56dp.
 * The avatar shrinks down to 40% and, after 56dp of scroll, is moved down by any extra scroll.
 * Views and dp sizes are looked up on the first call and cached in fields, so they must be in the
 * layout by the first dependency change.
 */
package com.gm88.game.behavior;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.gm88.game.utils.DensityUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.lanlara.game.R;

public class MineV4Behavior extends AppBarLayout.ScrollingViewBehavior {

    private float lastOffset;
    private View titleLayout, titleView, avatarView, dividerView;
    /**
     * Pixel sizes converted from dp once, when the avatar view is first looked up.
     */
    private int avatarScrollThreshold, avatarMinHeightPx, avatarPaddingPx;

    public MineV4Behavior() {
    }

    public MineV4Behavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (titleLayout == null) {
            titleLayout = parent.findViewById(R.id.mine_title_ll);
        }
        if (titleView == null) {
            titleView = titleLayout.findViewById(R.id.mine_title);
        }
        if (dividerView == null) {
            dividerView = titleLayout.findViewById(R.id.mine_title_divider);
        }
        if (avatarView == null) {
            avatarView = parent.findViewById(R.id.vip_avatar_rl);
            avatarScrollThreshold = DensityUtil.dpToPx(parent.getContext(), 56);
            avatarPaddingPx = DensityUtil.dpToPx(parent.getContext(), 30);
            avatarMinHeightPx = DensityUtil.dpToPx(parent.getContext(), 70);
        }

        titleLayout.setTranslationY(-dependency.getY());

        // The fraction is measured against the app bar height less 75dp, the same basis as percent
        // below.
        float offset = Math.abs(dependency.getY() / (dependency.getHeight() - DensityUtil.dpToPx(parent.getContext(), 75)));

        // The fraction at which the scroll reaches 56dp. For example 168px / 420px = 0.4, so the
        // title shows at that point.
        float percent = avatarScrollThreshold *1.0f / (dependency.getHeight() - DensityUtil.dpToPx(parent.getContext(), 75));
        ArgbEvaluator evaluator = new ArgbEvaluator();
        // ArgbEvaluator blends each channel, alpha included, between the transparent grey and
        // opaque white.
        int currentColor = (int)evaluator.evaluate(offset, Color.parseColor("#00F4F5F7"), Color.parseColor("#FFFFFFFF"));
        titleLayout.setBackgroundColor(currentColor);

        if (lastOffset < percent && offset >= percent) {
            titleView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else if (lastOffset > percent && offset <= percent) {
            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            // Below the threshold the avatar translation is not set again, so it is reset here so
            // the avatar does not keep its last shifted position.
            avatarView.setTranslationY(0);
        }

        // This runs after the crossing checks, so in the end the divider shows only when the
        // fraction is exactly 1.
        dividerView.setVisibility(offset == 1 ? View.VISIBLE : View.GONE);

        float scrollWhole = -dependency.getY();
        if (scrollWhole >= avatarScrollThreshold) {
            // Past 56dp the avatar is moved down by the scroll beyond the threshold. For example,
            // 100px of scroll with a 168px threshold leaves it unchanged.
            avatarView.setTranslationY(-dependency.getY() - avatarScrollThreshold);
        }
        // The fraction 0.25 gives scale 0.75; 0.6 or more gives the floor of 0.4.
        avatarView.setScaleX(Math.max((1 - offset), 0.4f));
        avatarView.setScaleY(Math.max((1 - offset), 0.4f));

        lastOffset = offset;
        return super.onDependentViewChanged(parent, child, dependency);
    }

}
