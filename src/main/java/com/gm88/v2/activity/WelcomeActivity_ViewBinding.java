/*
 * Binds WelcomeActivity's annotated fields to views in its layout and sends taps on the ad image
 * and the skip label to onViewClicked. The constructor looks up each id as a required view of the
 * expected type and installs the click listeners, keeping the two clickable views. unbind uses
 * those views to detach the listeners, clears every field, and may run only once.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.lanlara.game.R;

public class WelcomeActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    /**
     * Cleared by unbind; a second unbind finds it null and throws.
     */
    private WelcomeActivity target;

    /**
     * Kept only so that unbind can remove their listeners.
     */
    private View welcomeUrlView;
    private View jump2NextView;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        // Uses the window's decor view as the root, so any id in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.adRoot = null;
        target.welcomeIV = null;
        target.welcomeIVDefault = null;
        target.jump2Next = null;
        target.rlMessageIv = null;
        target.publish = null;
        target.llRightLayout = null;
        target.app_logo_rl = null;
        target.welcomeUrlRL = null;
        target.welcomeADRL = null;
        // The listeners capture the target activity, so they are detached to release it.
        welcomeUrlView.setOnClickListener(null);
        welcomeUrlView = null;
        jump2NextView.setOnClickListener(null);
        jump2NextView = null;
        super.unbind();
    }

    @UiThread
    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        super(target, source);

        this.target = target;

        // The lookup fails with the given description if the view is missing or has a different
        // type.
        target.adRoot = Utils.findRequiredViewAsType(source, R.id.adRoot, "field 'adRoot'", RelativeLayout.class);
        View view;
        // A view that is both a field and a click target is looked up once, then cast, stored and
        // wired.
        view = Utils.findRequiredView(source, R.id.welcomeUrl, "field 'welcomeIV' and method 'onViewClicked'");
        target.welcomeIV = Utils.castView(view, R.id.welcomeUrl, "field 'welcomeIV'", ImageView.class);
        welcomeUrlView = view;
        // The debouncing listener ignores a second tap that follows the first too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.welcomeIVDefault = Utils.findRequiredViewAsType(source, R.id.welcomeUrlDefault, "field 'welcomeIVDefault'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.jump2Next, "field 'jump2Next' and method 'onViewClicked'");
        target.jump2Next = Utils.castView(view, R.id.jump2Next, "field 'jump2Next'", TextView.class);
        jump2NextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlMessageIv = Utils.findRequiredViewAsType(source, R.id.rl_message_iv, "field 'rlMessageIv'", ImageView.class);
        target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", ImageView.class);
        target.llRightLayout = Utils.findRequiredViewAsType(source, R.id.ll_right_layout, "field 'llRightLayout'", LinearLayout.class);
        target.app_logo_rl = Utils.findRequiredViewAsType(source, R.id.app_logo_rl, "field 'app_logo_rl'", RelativeLayout.class);
        target.welcomeUrlRL = Utils.findRequiredViewAsType(source, R.id.welcomeUrlRL, "field 'welcomeUrlRL'", RelativeLayout.class);
        target.welcomeADRL = Utils.findRequiredViewAsType(source, R.id.welcomeADRL, "field 'welcomeADRL'", RelativeLayout.class);
    }
}
