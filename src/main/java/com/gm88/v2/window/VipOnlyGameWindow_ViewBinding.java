/*
 * Wires VipOnlyGameWindow to its inflated layout by storing the ad_close ImageView in adClose and
 * routing clicks on ad_close and becomeVip to onViewClicked. It keeps its own references to both
 * views so unbind can detach their listeners as well as clear the target's field.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class VipOnlyGameWindow_ViewBinding implements Unbinder {
    private VipOnlyGameWindow target;

    private View adCloseView;
    private View becomeVipView;

    @UiThread
    public VipOnlyGameWindow_ViewBinding(VipOnlyGameWindow target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description if the id is missing; castView then
        // checks that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.ad_close, "field 'adClose' and method 'onViewClicked'");
        target.adClose = Utils.castView(view, R.id.ad_close, "field 'adClose'", ImageView.class);
        adCloseView = view;
        // ButterKnife's debouncing listener runs before the ClickGuard check inside onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // becomeVip has no field on the target, only a click listener, so only the view reference
        // is kept.
        view = Utils.findRequiredView(source, R.id.becomeVip, "method 'onViewClicked'");
        becomeVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VipOnlyGameWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any second unbind call throw at the check above.
        this.target = null;

        target.adClose = null;

        // Removing the listeners stops the views from holding a reference to the window through
        // the anonymous listeners.
        adCloseView.setOnClickListener(null);
        adCloseView = null;
        becomeVipView.setOnClickListener(null);
        becomeVipView = null;
    }
}
