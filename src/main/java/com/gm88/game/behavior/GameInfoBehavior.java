/*
 * Keeps the game-info title bar pinned while the app bar scrolls and switches it between a
 * see-through look with white icons and a solid white look with dark icons. The collapse fraction
 * is the app bar's y divided by its height less 50dp. When the video container is not visible, the
 * solid look is applied on every call and the fade is skipped. Otherwise the background alpha
 * follows the fraction, and the icons, game name and divider change only on the call where the
 * fraction crosses 0.6, which is detected through lastOffset.
 */
package com.gm88.game.behavior;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.view.DownloadCountAnimView;
import com.google.android.material.appbar.AppBarLayout;
import com.lanlara.game.R;

public class GameInfoBehavior extends AppBarLayout.ScrollingViewBehavior {
    float lastOffset;

    public GameInfoBehavior() {
    }

    public GameInfoBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Turns a scroll fraction into a two-digit hex alpha value.
    private String toAlphaHex(float offset) {
        // Above 0.6 the alpha jumps to full, so the bar is opaque once the icons have turned dark.
        // For example 0.5 gives 127 and "7f".
        if (offset > 0.6) {
            offset = 1.0f;
        }
        int valueHex = (int) (offset * 255);
        String alpha = Integer.toHexString(valueHex);
        // Color.parseColor needs eight hex digits for #AARRGGBB, so a one-digit alpha such as "5"
        // (from 0.02) is padded to "05".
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
        // With height 600px and 50dp = 150px, y = -225 gives 0.5. The fraction reaches 1 once the
        // bar has moved by its height less 50dp.
        float offset = Math.abs(dependency.getY() / (dependency.getHeight() - DensityUtil.dpToPx(parent.getContext(),50)));
        title.setTranslationY(-dependency.getY());
        View gameVideoL = parent.findViewById(R.id.game_video_Rl);
        // True when the video container is shown, which is the only case where the title fades.
        boolean filterNavigate = gameVideoL.getVisibility() == View.VISIBLE;
        // This branch returns early, so lastOffset is not updated while the video container is
        // hidden.
        if (!filterNavigate) {
            title.setBackgroundColor(Color.parseColor("#FFFFFF"));
            ((ImageView) title.findViewById(R.id.gameInfoTitleBackBtn)).setImageResource(R.drawable.ic_sign_back);
            ((DownloadCountAnimView) title.findViewById(R.id.game_info_title_download_iv)).setPaintColor(R.color.v2_text_color_first);
            ((ImageView) title.findViewById(R.id.game_info_title_share_iv)).setImageResource(R.drawable.ic_share_black);
            title.findViewById(R.id.gameInfoTitleGameName).setVisibility(View.VISIBLE);
            title.findViewById(R.id.gameInfoTitleDivider).setVisibility(View.VISIBLE);
            return super.onDependentViewChanged(parent, child, dependency);
        }
        // For example, fraction 0.3 gives alpha 76, "4c" and the colour #4cffffff.
        title.setBackgroundColor(Color.parseColor("#" + toAlphaHex(offset) + "ffffff"));
        // Rising past 0.6 gives dark icons, the game name and the divider. Falling back to 0.6 or
        // below restores white icons and hides the name and divider.
        if (lastOffset < 0.6 && offset >= 0.6) {
            ((ImageView) title.findViewById(R.id.gameInfoTitleBackBtn)).setImageResource(R.drawable.ic_sign_back);
            ((DownloadCountAnimView) title.findViewById(R.id.game_info_title_download_iv)).setPaintColor(R.color.v2_text_color_first);
            ((ImageView) title.findViewById(R.id.game_info_title_share_iv)).setImageResource(R.drawable.ic_share_black);
            title.findViewById(R.id.gameInfoTitleGameName).setVisibility(View.VISIBLE);
            title.findViewById(R.id.gameInfoTitleDivider).setVisibility(View.VISIBLE);
        } else if (lastOffset > 0.6 && offset <= 0.6) {
            ((ImageView) title.findViewById(R.id.gameInfoTitleBackBtn)).setImageResource(R.drawable.ic_back_white);
            ((DownloadCountAnimView) title.findViewById(R.id.game_info_title_download_iv)).setPaintColor(R.color.white);
            ((ImageView) title.findViewById(R.id.game_info_title_share_iv)).setImageResource(R.drawable.ic_share_white);
            title.findViewById(R.id.gameInfoTitleGameName).setVisibility(View.GONE);
            title.findViewById(R.id.gameInfoTitleDivider).setVisibility(View.GONE);
        }
        // Saved only on the video path, for the crossing test on the next call.
        lastOffset = offset;
        return super.onDependentViewChanged(parent, child, dependency);
    }



}
