/*
 * Keeps the game list's title layout pinned while the AppBarLayout it depends on scrolls.
 * Positioning the scrolling child is left to ScrollingViewBehavior.
 */
package com.gm88.game.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.lanlara.game.R;

public class GameListBehavior extends AppBarLayout.ScrollingViewBehavior {

    public GameListBehavior() {
    }

    public GameListBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        RelativeLayout title = parent.findViewById(R.id.layout_title);
        // A negative y means the app bar has scrolled up, so the title is moved down by the same
        // amount.
        title.setTranslationY(-dependency.getY());
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
