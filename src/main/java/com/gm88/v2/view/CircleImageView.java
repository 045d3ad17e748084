/*
 * Extends RoundImageView so the corner radius always equals half the shorter side, which turns the
 * image into a circle or a pill. loadAvatar handles only the avatar frame shown in a separate
 * overlay ImageView supplied by the caller. The avatar bitmap itself is set elsewhere, except for
 * the default image used when there is no user.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.gm88.v2.bean.VipUserInfo;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.view.round.RoundImageView;
import com.lanlara.game.R;

/**
 * 圆形头像：圆角取宽高较小者的一半；loadAvatar 把用户的头像装扮放到叠在头像上的 vipAvatarView 里。
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius is recalculated on every size change, so the image stays circular after
        // relayout. For a 100×80 view the radius is 40.
        setDefaultRound(Math.min(w, h) / 2);
    }

    /**
     * 头像装扮：有装扮地址时显示在 vipAvatarView 上，否则隐藏它。头像本身由调用方加载；没有用户时显示默认头像。
     */
    public void loadAvatar(VipUserInfo user, ImageView vipAvatarView) {
        // Execution deliberately continues after this, so a null user also clears and hides the
        // frame below.
        if (user == null) {
            setImageResource(R.drawable.default_user);
        }
        // Without an overlay view there is nothing more to update. The default avatar set above
        // still applies.
        if (vipAvatarView == null) {
            return;
        }
        String cover = user == null ? null : user.getAvatar_cover();
        if (TextUtils.isEmpty(cover)) {
            // The drawable is cleared as well as hidden, so a frame from an earlier user cannot
            // reappear if the view is later made visible.
            vipAvatarView.setImageDrawable(null);
            vipAvatarView.setVisibility(View.GONE);
        } else {
            vipAvatarView.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(getContext(), vipAvatarView, cover, 0, 0, 0);
        }
    }
}
