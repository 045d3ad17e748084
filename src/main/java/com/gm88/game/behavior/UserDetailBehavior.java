/*
 * Collapses the user detail header as the app bar scrolls. The title is pinned, and the
 * description and user-list entry fade out. Compact user info appears in the title when the
 * fraction crosses 0.9, and from 0.96 the user-list entry is disabled and the tab bar gets a plain
 * white background. All views are looked up on the first call.
 */
package com.gm88.game.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.gm88.game.utils.DensityUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.lanlara.game.R;

public class UserDetailBehavior extends AppBarLayout.ScrollingViewBehavior {

    private float lastOffset;
    private View titleLayout, userDescView, gotoUserListParentView, gotoUserListView, tabLayoutView, titleUserInfoView;

    public UserDetailBehavior() {
    }

    public UserDetailBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // All six views are cached together behind the titleLayout check, so they must all be in
        // the layout on the first call.
        if (titleLayout == null) {
            titleLayout = parent.findViewById(R.id.titleRl);
            titleUserInfoView = parent.findViewById(R.id.titleUserInfoLl);
            userDescView = parent.findViewById(R.id.user_desc);
            gotoUserListParentView = parent.findViewById(R.id.gotoUserListParent);
            gotoUserListView = parent.findViewById(R.id.gotoUserList);
            tabLayoutView = parent.findViewById(R.id.tabLayout);
        }

        titleLayout.setTranslationY(-dependency.getY());

        // The fraction is measured against the height less 115dp. For example y = -270 with 900px
        // - 345px = 555px gives about 0.49.
        float offset = Math.abs(dependency.getY() / (dependency.getHeight() - DensityUtil.dpToPx(parent.getContext(), 115)));
        // Alpha falls as the header collapses: fraction 0.3 gives 0.7, and 1 makes the views fully
        // transparent.
        userDescView.setAlpha(1 - offset);
        gotoUserListParentView.setAlpha(1 - offset);

        // Rising to 0.9 shows the compact user info, and falling back to 0.9 shows it no more.
        // Between crossings lastOffset keeps the state unchanged.
        if (lastOffset < 0.9f && offset >= 0.9f) {
            titleUserInfoView.setVisibility(View.VISIBLE);
        } else if (lastOffset > 0.9f && offset <= 0.9f) {
            titleUserInfoView.setVisibility(View.GONE);
        }

        // Set on every call, just past the 0.9 switch, so the nearly hidden entry stops taking
        // taps and the tab bar loses its rounded top.
        if(offset>=0.96){
            gotoUserListView.setEnabled(false);
            gotoUserListView.setClickable(false);
            tabLayoutView.setBackgroundResource(R.color.white);
        }else{
            gotoUserListView.setEnabled(true);
            gotoUserListView.setClickable(true);
            tabLayoutView.setBackgroundResource(R.drawable.bg_white_with_top_corner20);
        }
        lastOffset = offset;
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
