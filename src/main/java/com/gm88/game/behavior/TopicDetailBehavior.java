/*
 * Drives the topic detail title bar from how far the app bar has collapsed. Each call pins the
 * title, fades in its FAFAFA background using a fraction measured against the height less 75dp,
 * and sets dark or light icons and list-type title colour depending on whether the fraction is at
 * least 0.6. It also decides which of two title texts shows by comparing their positions on
 * screen. On the call where the fraction crosses 0.5, it toggles the bottom line and the status
 * bar font colour. The y, height and title positions are logged at debug level, and the child's
 * context must be an Activity.
 */
package com.gm88.game.behavior;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.common.Logger;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.view.DownloadCountAnimView;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;

public class TopicDetailBehavior extends AppBarLayout.ScrollingViewBehavior {
    private float lastOffset;

    public TopicDetailBehavior() {
        super();
    }

    public TopicDetailBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Turns a scroll fraction into a two-digit hex alpha value, capped at ff.
    private String toAlphaHex(float offset) {
        // For example 1.3 gives 331, which is capped to 255 ("ff"), and 0.02 gives 5, which is
        // padded to "05".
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
        Logger.logDebug("TopicListBehavior.onDependentViewChanged",""+dependency.getY());
        Logger.logDebug("TopicListBehavior.onDependentViewChanged",""+dependency.getHeight());
        LinearLayout title = parent.findViewById(R.id.titleLayout);
        TextView titleListType = parent.findViewById(R.id.list_type_title);
        TextView pageTitle = parent.findViewById(R.id.txt_title_v2);
        float offset = Math.abs(dependency.getY() / (dependency.getHeight() - DensityUtil.dpToPx(parent.getContext(), 75)));
        title.setTranslationY(-dependency.getY());
        // Fraction 0.5 gives alpha 127 and the colour #7fFAFAFA.
        title.setBackgroundColor(Color.parseColor("#" + toAlphaHex(offset) + "FAFAFA"));

        // Applied on every call, with no crossing test, so the icons always match the current
        // fraction.
        if (offset >= 0.6) {
            ((ImageView) title.findViewById(R.id.img_title_left_v2)).setImageResource(R.drawable.ic_sign_back);
            ((DownloadCountAnimView) title.findViewById(R.id.downloadAnimView)).setPaintColor(R.color.v2_text_color_first);
            ((ImageView) title.findViewById(R.id.rl_message_iv)).setImageResource(R.drawable.ic_main_message);
            ((ImageView) title.findViewById(R.id.rl_share_iv)).setImageResource(R.drawable.ic_share_black);
            // The list-type title is recoloured along with the icons so it stays readable on the
            // background.
            titleListType.setTextColor(titleListType.getResources().getColor(R.color.v2_text_color_first));
        } else if (offset < 0.6) {
            ((ImageView) title.findViewById(R.id.img_title_left_v2)).setImageResource(R.drawable.ic_back_white);
            ((DownloadCountAnimView) title.findViewById(R.id.downloadAnimView)).setPaintColor(R.color.white);
            ((ImageView) title.findViewById(R.id.rl_message_iv)).setImageResource(R.drawable.ic_main_message_white);
            ((ImageView) title.findViewById(R.id.rl_share_iv)).setImageResource(R.drawable.ic_share_white);
            titleListType.setTextColor(titleListType.getResources().getColor(R.color.white));
        }

        Logger.logDebug("TopicListBehavior.onDependentViewChanged title.getTop()",""+(titleListType.getTop()+dependency.getY()));
        Logger.logDebug("TopicListBehavior.onDependentViewChanged pageTitle.getTop()",""+pageTitle.getTop());
        // This adds y to the list-type title's top to get where it sits after the scroll. For
        // example top 600 and y = -400 give 200. That is then compared with the page title's top
        // plus 25dp, for example 50 + 75 = 125. Since 200 > 125 the list-type title shows; at y =
        // -500 it is 100, so the page title takes over. INVISIBLE keeps each view's space, so
        // these positions stay stable.
        if (titleListType.getTop()+dependency.getY() <= pageTitle.getTop()+ DensityUtil.dpToPx(titleListType.getContext(), 25)) {
            titleListType.setVisibility(View.INVISIBLE);
            pageTitle.setVisibility(View.VISIBLE);
        } else {
            titleListType.setVisibility(View.VISIBLE);
            pageTitle.setVisibility(View.INVISIBLE);
            pageTitle.setTranslationX(0);
        }


        // Each 0.5 crossing fires once, since >= and < split the range at one point. This happens
        // before the 0.6 icon switch.
        if (offset >= 0.5 && lastOffset < 0.5) {
            title.findViewById(R.id.title_bottom_line).setVisibility(View.VISIBLE);
            ImmersionBar.with((Activity) child.getContext())
                    .statusBarDarkFont(true).init();
        } else if (offset < 0.5 && lastOffset >= 0.5) {
            title.findViewById(R.id.title_bottom_line).setVisibility(View.GONE);
            ImmersionBar.with((Activity) child.getContext())
                    .statusBarDarkFont(false).init();
        }
        // Saved so the next call can detect a 0.5 crossing.
        lastOffset = offset;
        return super.onDependentViewChanged(parent, child, dependency);
    }



}
