/*
 * Connects a PayCancelHintWindow to its layout. The constructor fills the days field and sends
 * clicks on both buttons to onViewClicked, which tells them apart by id. unbind() nulls the field,
 * removes both listeners and throws if called a second time.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class PayCancelHintWindow_ViewBinding implements Unbinder {
  private PayCancelHintWindow target;

  /**
   * The buttons have no fields in the window, so these references exist only for unbind() to
   * detach their listeners.
   */
  private View leftBtnView;

  private View rightBtnView;

  @UiThread
  public PayCancelHintWindow_ViewBinding(PayCancelHintWindow target, View source) {
    this.target = target;

    View view;
    target.days = Utils.findRequiredViewAsType(source, R.id.days, "field 'days'", TextView.class);
    view = Utils.findRequiredView(source, R.id.leftBtn, "method 'onViewClicked'");
    leftBtnView = view;
    // Both buttons share one handler, and DebouncingOnClickListener drops quick repeated taps on
    // each.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightBtn, "method 'onViewClicked'");
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayCancelHintWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.days = null;

    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
