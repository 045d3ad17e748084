/*
 * Ties the enabled state of a supplied DFSwipeRefreshLayout to the app bar position, checking it
 * again on every dependency change. Layout of the scrolling child is left to
 * ScrollingViewBehavior.
 */
package com.gm88.game.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.gm88.game.views.DFSwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

public class PostListInCommunityBhavior extends AppBarLayout.ScrollingViewBehavior {
    protected DFSwipeRefreshLayout refreshLayout;

    public PostListInCommunityBhavior(DFSwipeRefreshLayout refreshLayout) {
        super();
        this.refreshLayout = refreshLayout;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Pull-to-refresh only while the header is fully expanded
        if (dependency.getY() == 0) {
            // The check is an exact float match with 0, so even one pixel of collapse disables the
            // refresh layout.
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }

        return super.onDependentViewChanged(parent, child, dependency);
    }


}
