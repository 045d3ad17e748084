/*
 * Binds PayWindow's annotated fields and click handlers to views in an inflated root, and undoes
 * that binding later. The constructor looks up each id in source, casts the view to the field's
 * type and assigns it into the target. It routes the four clickable rows plus close to
 * onViewClicked through debouncing listeners. unbind nulls those fields, detaches the listeners,
 * and uses a null target to reject a second call.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlara.game.R;

public class PayWindow_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; that null is the marker checked against a repeated unbind.
   */
  private PayWindow target;

  /**
   * This and the following click-view fields are kept only so unbind can remove their listeners.
   */
  private View aliClickView;

  private View wxClickView;

  private View payButtonView;

  private View vipProtocolView;

  private View closeView;

  @UiThread
  public PayWindow_ViewBinding(PayWindow target, View source) {
    this.target = target;

    target.pay_icon = Utils.findRequiredViewAsType(source, R.id.pay_icon, "field 'pay_icon'", ImageView.class);
    target.pay_title = Utils.findRequiredViewAsType(source, R.id.pay_title, "field 'pay_title'", TextView.class);
    target.pay_fees = Utils.findRequiredViewAsType(source, R.id.pay_fees, "field 'pay_fees'", TextView.class);
    View view;
    // The description string is used only in the error raised when the view is missing or of the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.pay_ali_ll, "field 'pay_ali_ll' and method 'onViewClicked'");
    target.pay_ali_ll = Utils.castView(view, R.id.pay_ali_ll, "field 'pay_ali_ll'", LinearLayout.class);
    aliClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view until
    // its reset runs on the main thread. This stops rapid double taps from entering onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pay_start_ll = Utils.findRequiredViewAsType(source, R.id.pay_start_ll, "field 'pay_start_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pay_wx_ll, "field 'pay_wx_ll' and method 'onViewClicked'");
    target.pay_wx_ll = Utils.castView(view, R.id.pay_wx_ll, "field 'pay_wx_ll'", LinearLayout.class);
    wxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pay_ali_iv = Utils.findRequiredViewAsType(source, R.id.pay_ali_iv, "field 'pay_ali_iv'", ImageView.class);
    target.pay_wx_iv = Utils.findRequiredViewAsType(source, R.id.pay_wx_iv, "field 'pay_wx_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'pay_btn' and method 'onViewClicked'");
    target.pay_btn = Utils.castView(view, R.id.pay_btn, "field 'pay_btn'", TextView.class);
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pay_ing_rl = Utils.findRequiredViewAsType(source, R.id.pay_ing_rl, "field 'pay_ing_rl'", RelativeLayout.class);
    target.pay_ing_anim = Utils.findRequiredViewAsType(source, R.id.pay_ing_anim, "field 'pay_ing_anim'", LottieAnimationView.class);
    target.pay_ing_hint = Utils.findRequiredViewAsType(source, R.id.pay_ing_hint, "field 'pay_ing_hint'", TextView.class);
    target.pay_end_rl = Utils.findRequiredViewAsType(source, R.id.pay_end_rl, "field 'pay_end_rl'", RelativeLayout.class);
    target.pay_end_tv = Utils.findRequiredViewAsType(source, R.id.pay_end_tv, "field 'pay_end_tv'", TextView.class);
    target.pay_end_tv2 = Utils.findRequiredViewAsType(source, R.id.pay_end_tv2, "field 'pay_end_tv2'", TextView.class);
    target.window_title = Utils.findRequiredViewAsType(source, R.id.window_title, "field 'window_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vip_protocol, "field 'vip_protocol' and method 'onViewClicked'");
    target.vip_protocol = Utils.castView(view, R.id.vip_protocol, "field 'vip_protocol'", LinearLayout.class);
    vipProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vip_protocol_tv = Utils.findRequiredViewAsType(source, R.id.vip_protocol_tv, "field 'vip_protocol_tv'", TextView.class);
    // close has no field on PayWindow, so only its click handler is wired.
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    closeView = view;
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
    PayWindow target = this.target;
    // Calling unbind twice throws here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_icon = null;
    target.pay_title = null;
    target.pay_fees = null;
    target.pay_ali_ll = null;
    target.pay_start_ll = null;
    target.pay_wx_ll = null;
    target.pay_ali_iv = null;
    target.pay_wx_iv = null;
    target.pay_btn = null;
    target.pay_ing_rl = null;
    target.pay_ing_anim = null;
    target.pay_ing_hint = null;
    target.pay_end_rl = null;
    target.pay_end_tv = null;
    target.pay_end_tv2 = null;
    target.window_title = null;
    target.vip_protocol = null;
    target.vip_protocol_tv = null;

    // Listeners are removed so the views can no longer call into the released PayWindow.
    aliClickView.setOnClickListener(null);
    aliClickView = null;
    wxClickView.setOnClickListener(null);
    wxClickView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    vipProtocolView.setOnClickListener(null);
    vipProtocolView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
