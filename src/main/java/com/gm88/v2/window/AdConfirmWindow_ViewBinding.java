/*
 * Binds AdConfirmWindow to its layout. The leftBtn view, the rightBtn view (stored in the field
 * tightBtn) and the payVip layout are found, cast and given debouncing click listeners that call
 * onViewClicked. The found views are kept so that unbind can detach their listeners.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class AdConfirmWindow_ViewBinding implements Unbinder {
  private AdConfirmWindow target;

  private View leftBtnView;
  private View tightBtnView;
  private View payVipView;

  @UiThread
  public AdConfirmWindow_ViewBinding(final AdConfirmWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.leftBtn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.leftBtn, "field 'leftBtn'", TextView.class);
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener hands the clicked view to onViewClicked, whose switch on the view id picks
        // the branch.
        target.onViewClicked(p0);
      }
    });
    // The layout id rightBtn fills the field tightBtn, so renaming either side means changing this
    // lookup and its description together.
    view = Utils.findRequiredView(source, R.id.rightBtn, "field 'tightBtn' and method 'onViewClicked'");
    target.tightBtn = Utils.castView(view, R.id.rightBtn, "field 'tightBtn'", TextView.class);
    tightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payVip, "field 'payVip' and method 'onViewClicked'");
    target.payVip = Utils.castView(view, R.id.payVip, "field 'payVip'", RelativeLayout.class);
    payVipView = view;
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
    AdConfirmWindow target = this.target;
    // unbind works only once: target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.tightBtn = null;
    target.payVip = null;

    // Listeners are removed through the saved views because the window's fields are already
    // cleared.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    tightBtnView.setOnClickListener(null);
    tightBtnView = null;
    payVipView.setOnClickListener(null);
    payVipView = null;
  }
}
